/*
 * Entry screen that gates the app on the privacy dialog. On the first launch, agreeing opens
 * LauncherActivity and disagreeing just closes this screen. On later launches it goes straight to
 * LauncherActivity.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.content.Intent;

import com.quamedex.yjhtub.kbdwry.base.BaseActivity;
import com.quamedex.yjhtub.kbdwry.view.PrivacyDialog;

import jzfd.yjhtub.kbdwry.R;

public class StartActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void init() {
        // showIfFirstLaunch returns whether it handled a first launch. In that case, navigation
        // waits for the callback.
        boolean isFirstLaunch = PrivacyDialog.showIfFirstLaunch(this,new PrivacyDialog.PrivacyCallback() {
            @Override
            public void onDisagree() {
                finish();
            }

            @Override
            public void onAgree() {
                startActivity(new Intent(mActivity, LauncherActivity.class));
                finish();
            }
        });

        // When no first-launch dialog is shown, LauncherActivity opens immediately. finish removes
        // this screen from the back stack.
        if (!isFirstLaunch) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }
}
