/*
 * Names a group and holds a list of Integer values. The constructor and setter store the caller's
 * list itself, not a copy, so later changes to that list show here.
 */
package com.quamedex.yjhtub.kbdwry.entity;

import java.util.ArrayList;

public class Scmodel {

    private String name;
    private ArrayList<Integer> imagelist;

    public Scmodel(String name, ArrayList<Integer> imagelist) {
        this.name = name;
        this.imagelist = imagelist;
    }

    public ArrayList<Integer> getImagelist() {
        return imagelist;
    }

    public String getName() {
        return name;
    }

    public void setImagelist(ArrayList<Integer> imagelist) {
        this.imagelist = imagelist;
    }

    public void setName(String name) {
        this.name = name;
    }
}
