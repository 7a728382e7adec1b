/*
 * LitePal-persisted record whose nine public String fields are read and written directly, with no
 * accessors or defaults.
 */
package com.quamedex.yjhtub.kbdwry.entity;

import org.litepal.crud.LitePalSupport;

public class YouxiModel extends LitePalSupport {
    public String sysId;
    public String title;
    public String type;
    public String yunyingshang;
    public String huamian;
    public String renqi;
    public String score;
    public String image;
    public String biaoqian;
}
