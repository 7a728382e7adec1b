/*
 * Binding that fills LauncherActivity's mSplashContainer from the source view by id, throwing if
 * it is missing or not a FrameLayout; unbind leaves the field as it is.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jzfd.yjhtub.kbdwry.R;

public class LauncherActivity_ViewBinding implements Unbinder {
    @UiThread
    public LauncherActivity_ViewBinding(LauncherActivity launcherActivity, View view) {
        launcherActivity.mSplashContainer = Utils.findRequiredViewAsType(view, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
