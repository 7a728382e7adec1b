/*
 * Plain holder for one image record's four strings. img and content can be read back, while title
 * and type can only be set.
 */
package com.quamedex.yjhtub.kbdwry.entity;

/**
 * data.db 里的一张图片：tags、小图、大图、类型
 */
public class DataModel {
    private String title;
    private String img;
    private String content;
    private String type;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
