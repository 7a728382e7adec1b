/*
 * Describes an installed theme package and builds it from disk. loadModels lists the App theme
 * directory, and getModel turns each entry into a model by reading its modification time, an icon
 * from the icons archive and an English title from description.xml. Models are Parcelable, and
 * getModelsName flattens a list of them into an array of names.
 */
package com.quamedex.yjhtub.kbdwry.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.quamedex.yjhtub.kbdwry.App;
import com.quamedex.yjhtub.kbdwry.util.IconUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ThemeModel implements Parcelable {

    private String name;
    private String nameEn;
    private String nameCn;
    private String author;
    private String designer;
    private String version;
    private String des;
    private Bitmap icon;
    private String time;
    private String path;

    public ThemeModel() { }

    /**
     * The read order must match writeToParcel exactly; icon is a nested Parcelable restored with
     * the Bitmap class loader.
     */
    protected ThemeModel(Parcel in) {
        name = in.readString();
        nameEn = in.readString();
        nameCn = in.readString();
        author = in.readString();
        designer = in.readString();
        version = in.readString();
        des = in.readString();
        icon = in.readParcelable(Bitmap.class.getClassLoader());
        time = in.readString();
        path = in.readString();
    }

    public static final Creator<ThemeModel> CREATOR = new Creator<ThemeModel>() {
        @Override
        public ThemeModel createFromParcel(Parcel in) {
            return new ThemeModel(in);
        }

        @Override
        public ThemeModel[] newArray(int size) {
            return new ThemeModel[size];
        }
    };

    public String getAuthor() {
        return author;
    }

    public String getDes() {
        return des;
    }

    public String getDesigner() {
        return designer;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getNameCn() {
        return nameCn;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getPath() {
        return path;
    }

    public String getTime() {
        return time;
    }

    public String getVersion() {
        return version;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setDesigner(String designer) {
        this.designer = designer;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static ThemeModel getModel(String path, String name) {
        // A formatter is made per call, which avoids sharing a SimpleDateFormat, a class that is
        // not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA);
        File file = new File(path, name);
        ThemeModel model = new ThemeModel();
        // path becomes the absolute path of the directory plus the entry name, and the icon and
        // description lookups below are built from it.
        model.setPath(file.getAbsolutePath());
        model.setName(file.getName());
        // File.lastModified returns 0 for a missing file, which would format as the epoch in the
        // local time zone.
        model.setTime(sdf.format(file.lastModified()));
        // The icon is read from an entry with a fixed name inside the icons archive under the
        // theme path.
        model.setIcon(IconUtils.readBitmapFromZip(model.getPath() + "/icons", "com.huawei.android.thememanager.png"));

        String xmlContent = IconUtils.readTextFile(model.getPath() + "/description.xml");
        // Adding 7, the length of <title>, skips past the tag; when the tag is absent, indexOf
        // gives -1 and start becomes 6.
        int start = xmlContent.indexOf("<title>") + 7;
        int end = xmlContent.indexOf("</title>");
        // For example, "<title>Blue</title>" gives start 7 and end 11, so nameEn is "Blue". A
        // missing <title> makes start 6 and fails the first check, and a missing close tag makes
        // end -1 and fails the second, leaving nameEn null.
        if (start >= 7 && end >= start) {
            model.setNameEn(xmlContent.substring(start, end));
        }

        return model;
    }

    /**
     * The array length equals the list size and the names keep list order; an empty list gives an
     * empty array.
     */
    public static String[] getModelsName(ArrayList<ThemeModel> models) {
        String[] names = new String[models.size()];
        for (int i = 0; i < models.size(); i++) {
            names[i] = models.get(i).getName();
        }
        return names;
    }

    /**
     * 读取主题目录当前所有主题包，转换为对象列表返回
     */
    public static ArrayList<ThemeModel> loadModels() {
        ArrayList<ThemeModel> models = new ArrayList<>();
        File themeDir = App.getInstance().getThemeDir();

        // File.list returns null when themeDir is not a readable directory, and the check below
        // turns that into an empty result. Each entry becomes a model, file or folder, in the
        // order list returns, which is unspecified.
        String[] themes = themeDir.list();

        if (themes != null && themes.length > 0) {
            for (String theme : themes) {
                models.add(getModel(themeDir.getAbsolutePath(), theme));
            }
        }
        return models;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(nameEn);
        dest.writeString(nameCn);
        dest.writeString(author);
        dest.writeString(designer);
        dest.writeString(version);
        dest.writeString(des);
        dest.writeParcelable(icon, flags);
        dest.writeString(time);
        dest.writeString(path);
    }
}
