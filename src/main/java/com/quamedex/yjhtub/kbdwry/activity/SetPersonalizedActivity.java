/*
 * Settings screen with one toggle for personalised ads. The toggle's icon reflects AdSdkManager's
 * flag, both when the screen opens and after each tap, and each tap writes the inverted flag back
 * to AdSdkManager.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.quamedex.yjhtub.kbdwry.ad.AdSdkManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.yjhtub.kbdwry.R;

public class SetPersonalizedActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib_personalized_ad)
    ImageView qibPersonalizedAd;

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_personalized;
    }

    @Override
    protected void init() {
        topBar.setTitle("设置").setTextColor(Color.BLACK);
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        // The icon is derived from the stored flag, so reopening the screen shows the saved
        // choice.
        qibPersonalizedAd.setImageResource(AdSdkManager.isPersonalizedAdEnabled() ? R.mipmap.icon_set_notice_open : R.mipmap.icon_set_notice_close);
    }

    @OnClick(R.id.qib_personalized_ad)
    public void viewClick(View v) {
        if (v.getId() == R.id.qib_personalized_ad) {
            boolean personalizedAd;
            // Inverts the current flag: enabled becomes disabled with the closed icon, and
            // disabled becomes enabled with the open icon. The icon is set before the new value is
            // saved.
            if (AdSdkManager.isPersonalizedAdEnabled()) {
                qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_close);
                personalizedAd = false;
            } else {
                qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_open);
                personalizedAd = true;
            }
            AdSdkManager.setPersonalizedAdEnabled(personalizedAd);
        }
    }
}
