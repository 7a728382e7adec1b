/*
 * Assigns IconFragment's three BindView fields by finding each id in the source view and checking
 * its type.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jzfd.yjhtub.kbdwry.R;

public class IconFragment_ViewBinding implements Unbinder {

    @UiThread
    public IconFragment_ViewBinding(IconFragment target, View source) {
        // findRequiredViewAsType throws if the id is absent or the view has another type, and
        // names the field in its message.
        target.recyclerMb = Utils.findRequiredViewAsType(source, R.id.recycler_mb, "field 'recyclerMb'", RecyclerView.class);
        target.recyclerSc = Utils.findRequiredViewAsType(source, R.id.recycler_sc, "field 'recyclerSc'", RecyclerView.class);
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
