/*
 * Describes one app entry (name, title, package, icon bitmap, id, main activity and uid) that is
 * stored through LitePal and can be passed as a Parcelable. writeToParcel and the Parcel
 * constructor must write and read the fields in the same order, or every later field is misread.
 */
package com.quamedex.yjhtub.kbdwry.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

public class IconkjModel extends LitePalSupport implements Parcelable {
    private String name;
    private String title;
    /**
     * The field name is capitalized as Package, so setPackage assigns it without this because the
     * parameter name differs.
     */
    private String Package;
    private Bitmap icon;
    private Long id;
    private String mainAct;
    private int uid;

    protected IconkjModel(Parcel in) {
        this.name = in.readString();
        this.title = in.readString();
        this.Package = in.readString();
        // Passing the Bitmap class loader lets the nested Parcelable be recreated, and a null icon
        // round-trips as null.
        this.icon = in.readParcelable(Bitmap.class.getClassLoader());
        // A flag byte comes before the id: 0 means null and no long follows, and any other value
        // means a long follows, mirroring writeToParcel.
        this.id = in.readByte() == 0 ? null : in.readLong();
        this.mainAct = in.readString();
        this.uid = in.readInt();
    }

    /**
     * Creates an empty entry whose fields are then filled through the setters.
     */
    public IconkjModel() {
    }

    /**
     * The static factory required by the Parcelable contract; createFromParcel delegates to the
     * protected constructor.
     */
    public static final Creator<IconkjModel> CREATOR = new Creator<IconkjModel>() {
        @Override
        public IconkjModel createFromParcel(Parcel source) {
            return new IconkjModel(source);
        }

        @Override
        public IconkjModel[] newArray(int size) {
            return new IconkjModel[size];
        }
    };

    public Bitmap getIcon() {
        return icon;
    }

    public Long getId() {
        return id;
    }

    public String getMainAct() {
        return mainAct;
    }

    public String getName() {
        return name;
    }

    public String getPackage() {
        return Package;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMainAct(String mainAct) {
        this.mainAct = mainAct;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackage(String aPackage) {
        Package = aPackage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.Package);
        dest.writeParcelable(this.icon, flags);
        // For example, id 42 writes byte 1 and then long 42, while a null id writes only byte 0.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        // mainAct and uid follow the id block, matching the read order.
        dest.writeString(this.mainAct);
        dest.writeInt(this.uid);
    }
}
