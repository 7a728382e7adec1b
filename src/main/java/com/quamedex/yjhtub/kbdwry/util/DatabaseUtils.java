/*
 * Serves reads from a prepackaged SQLite file. openDatabase copies data.db from the assets into
 * the app's database directory the first time, then opens it. queryByTag opens it through the
 * application instance, runs one LIKE search and maps the rows to DataModel objects. Each query
 * opens and closes its own connection, so no handle is kept between calls.
 */
package com.quamedex.yjhtub.kbdwry.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.quamedex.yjhtub.kbdwry.App;
import com.quamedex.yjhtub.kbdwry.entity.DataModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseUtils {
    /**
     * The tag is wrapped as %tag%, so "cat" matches any tags value that contains cat. LIMIT 40,100
     * skips the first 40 matches and returns at most the next 100. With 30 matches the list is
     * empty; with 150 it holds 100.
     */
    public static List<DataModel> queryByTag(String tag) {
        SQLiteDatabase db = new DatabaseUtils().openDatabase(App.getInstance());
        Cursor cursor = db.rawQuery("select * from staticmodel where tags like ? limit 40,100", new String[]{"%" + tag + "%"});
        //遍历结果
        List<DataModel> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                DataModel dataModel = new DataModel();
                // Columns map as follows: tags to title, smallpicture to img, bigpicture to
                // content and type2 to type.
                dataModel.setTitle(cursor.getString(cursor.getColumnIndex("tags")));
                dataModel.setImg(cursor.getString(cursor.getColumnIndex("smallpicture")));
                dataModel.setContent(cursor.getString(cursor.getColumnIndex("bigpicture")));
                dataModel.setType(cursor.getString(cursor.getColumnIndex("type2")));
                list.add(dataModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    //打开数据库
    public SQLiteDatabase openDatabase(Context context) {
        //获取数据库路径
        String path = context.getDatabasePath("data.db").getParent();

        //数据库所在完整路径
        String dbfile = path + "/data.db";

        File file = new File(dbfile);

        //存在直接读取数据库
        if (file.exists()) {
            Log.i("test", "存在数据库");
            // Once the copy below has run, calls take this branch and open the existing file.
            return SQLiteDatabase.openOrCreateDatabase(file, null);
        } else {
            //否则，获取输入流，复制到数据流，然后调用自己获取数据库
            File pathfile = new File(path);
            Log.i("test", "pathStr=" + pathfile);
            // mkdir creates only the last directory level. Its result is only logged; a failure
            // shows up as an IOException when the output file is opened.
            boolean success = pathfile.mkdir();
            Log.i("test", success ? "创建成功" : "创建失败");

            try {
                InputStream is = context.getAssets().open("data.db");
                Log.i("test", "" + is);
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }

                fos.flush();
                fos.close();

                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy returns null instead of a database.
                return null;
            }

            // Calls itself once more. The file now exists, so the second call opens it through the
            // first branch instead of copying again.
            return openDatabase(context);
        }
    }

}
