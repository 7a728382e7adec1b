/*
 * Plain holder for one theme icon. IconsActivity uses its name as the zip entry to replace when
 * the user picks a new picture.
 */
package com.quamedex.yjhtub.kbdwry.entity;

import android.graphics.Bitmap;

/**
 * 主题包里的一个图标：文件名、显示名和图片
 */
public class IconModel {
    private String name;
    private String title;
    private Bitmap icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}
