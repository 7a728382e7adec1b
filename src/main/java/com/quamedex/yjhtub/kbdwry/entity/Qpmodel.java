/*
 * Pairs a mipmap icon resource id with a relative theme path.
 */
package com.quamedex.yjhtub.kbdwry.entity;

import java.util.ArrayList;
import java.util.List;

import jzfd.yjhtub.kbdwry.R;

public class Qpmodel {
    public Integer icon;
    public String path;

    public Qpmodel(Integer icon, String path) {
        this.icon = icon;
        this.path = path;
    }

    /**
     * Builds a new list on each call with six entries in the order v4, v5, v6, v1, v2, v3; each
     * path is relative, for example theme/v4.
     */
    public static List<Qpmodel> getlist() {
        List<Qpmodel> list = new ArrayList<>();
        list.add(new Qpmodel(R.mipmap.ic_v_theme4_01, "theme/v4"));
        list.add(new Qpmodel(R.mipmap.ic_v_theme5_01, "theme/v5"));
        list.add(new Qpmodel(R.mipmap.ic_v_theme6_01, "theme/v6"));
        list.add(new Qpmodel(R.mipmap.ic_v_theme1_01, "theme/v1"));
        list.add(new Qpmodel(R.mipmap.ic_v_theme2_01, "theme/v2"));
        list.add(new Qpmodel(R.mipmap.ic_v_theme3_01, "theme/v3"));
        return list;
    }
}
