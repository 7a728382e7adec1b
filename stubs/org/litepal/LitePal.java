// Stand-in for LitePal (not served by any registry): a small ORM over the platform SQLite in "litepal.db".
// Table per model class (lower-case simple name), one column per simple instance field, "id" the row id.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {
    private static SQLiteDatabase db;
    private static final Set<Class<?>> created = new HashSet<>();

    public static void initialize(Context context) {
        if (db != null) {
            db.close();
        }
        created.clear();
        db = context.getApplicationContext().openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
    }

    public static FluentQuery where(String conditions, String... args) {
        return new FluentQuery(conditions, args);
    }

    @SuppressWarnings("unchecked")
    public static <T> T max(Class<?> modelClass, String columnName, Class<T> columnType) {
        try (Cursor c = table(modelClass).rawQuery("SELECT MAX(" + columnName + ") FROM " + tableName(modelClass), null)) {
            c.moveToFirst();
            return (T) read(c, 0, columnType);
        }
    }

    public static long insert(LitePalSupport model) {
        long id = table(model.getClass()).insert(tableName(model.getClass()), null, values(model));
        if (id > 0) {
            setId(model, id);
        }
        return id;
    }

    public static int update(LitePalSupport model, long id) {
        return table(model.getClass()).update(tableName(model.getClass()), values(model), "id = ?",
                new String[]{String.valueOf(id)});
    }

    static <T> List<T> query(Class<T> modelClass, String conditions, String[] args, String orderBy, String limit) {
        List<T> list = new ArrayList<>();
        List<Field> fields = columns(modelClass);
        try (Cursor c = table(modelClass).query(tableName(modelClass), null, conditions, args, null, null, orderBy, limit)) {
            while (c.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field f : fields) {
                    f.set(model, read(c, c.getColumnIndexOrThrow(f.getName()), f.getType()));
                }
                setId((LitePalSupport) model, c.getLong(c.getColumnIndexOrThrow("id")));
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    private static SQLiteDatabase table(Class<?> modelClass) {
        if (!created.add(modelClass)) {
            return db;
        }
        // Tables are only ever created, never altered, so a field added to a model after its table
        // exists has no column and query's getColumnIndexOrThrow then throws, unlike LitePal,
        // which upgrades tables when the litepal.xml version rises.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(modelClass))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(modelClass)) {
            Class<?> t = f.getType();
            String type = t == String.class ? "TEXT"
                    : t == float.class || t == Float.class || t == double.class || t == Double.class ? "REAL" : "INTEGER";
            sql.append(", ").append(f.getName()).append(' ').append(type);
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }

    // Simple-typed instance fields of the model and its superclasses below LitePalSupport, "id" left out.
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> k = modelClass; k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                // Fields of any type outside simple(), such as java.util.Date, are neither stored
                // nor read, unlike LitePal, which keeps a Date field as a column.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.getName().equals("id") || !simple(f.getType())) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static boolean simple(Class<?> t) {
        return t == String.class || t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class || t == float.class || t == Float.class
                || t == double.class || t == Double.class;
    }

    private static ContentValues values(LitePalSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(model.getClass())) {
                Object v = f.get(model);
                if (v instanceof Boolean) {
                    v = (Boolean) v ? 1 : 0;
                }
                values.put(f.getName(), v == null ? null : v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (c.isNull(i)) {
            return t.isPrimitive() ? read0(t) : null;
        }
        if (t == String.class) return c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        return c.getDouble(i);
    }

    private static Object read0(Class<?> t) {
        if (t == boolean.class) return false;
        if (t == int.class) return 0;
        if (t == long.class) return 0L;
        if (t == float.class) return 0f;
        return 0d;
    }

    // Keeps the row id on the object (LitePalSupport.baseObjId) and in the model's own "id" field if it has one.
    private static void setId(LitePalSupport model, long id) {
        try {
            Field base = LitePalSupport.class.getDeclaredField("baseObjId");
            base.setAccessible(true);
            base.setLong(model, id);
            for (Class<?> k = model.getClass(); k != LitePalSupport.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (f.getName().equals("id") && !Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        Class<?> t = f.getType();
                        f.set(model, t == int.class || t == Integer.class ? (Object) (int) id : (Object) id);
                        return;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
