/*
 * Stores a picture's path and date as strings, persisted through LitePal and parcelable. Both
 * fields are written and read in the order path, then date.
 */
package com.quamedex.yjhtub.kbdwry.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.litepal.crud.LitePalSupport;

public class PictureModel extends LitePalSupport implements Parcelable {
    public PictureModel(){ }

    /**
     * Reads path before date, the order writeToParcel uses; swapping either side would exchange
     * the two values.
     */
    protected PictureModel(Parcel in) {
        path = in.readString();
        date = in.readString();
    }

    public static final Creator<PictureModel> CREATOR = new Creator<PictureModel>() {
        @Override
        public PictureModel createFromParcel(Parcel in) {
            return new PictureModel(in);
        }

        @Override
        public PictureModel[] newArray(int size) {
            return new PictureModel[size];
        }
    };

    private String path;
    private String date;

    public String getDate() {
        return date;
    }

    public String getPath() {
        return path;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Logs both fields at debug level under tag Q_TAG. There is no separator between the two
     * parts, so the output reads like path='a'date='b'.
     */
    public void printModel() {
        Log.d("Q_TAG","PictureModel" + "{"
                + "path='" + path + '\''
                + "date='" + date + '\''
                + '}');
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(date);
    }
}
