/*
 * Butter Knife binding for SetPersonalizedActivity. It assigns the top bar and the toggle image,
 * and it routes clicks on the toggle to viewClick. The toggle is looked up once and reused both
 * for the field cast and for the click listener.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.yjhtub.kbdwry.R;

public class SetPersonalizedActivity_ViewBinding implements Unbinder {
    @UiThread
    public SetPersonalizedActivity_ViewBinding(final SetPersonalizedActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.qib_personalized_ad, "field 'qibPersonalizedAd' and method 'viewClick'");
        target.qibPersonalizedAd = Utils.castView(view, R.id.qib_personalized_ad, "field 'qibPersonalizedAd'", ImageView.class);
        // DebouncingOnClickListener drops a click that arrives while a previous one is still
        // pending, so a fast double tap cannot flip the setting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewClick(clicked);
            }
        });
    }

    public void unbind() {
    }
}
