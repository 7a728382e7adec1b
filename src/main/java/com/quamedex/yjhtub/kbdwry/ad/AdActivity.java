/*
 * Base for ad-bearing screens. showAd goes through AdSdkManager's interstitial and then calls
 * saveEditedPicture, which subclasses override. Banner slots are only cleared and hidden.
 */
package com.quamedex.yjhtub.kbdwry.ad;

import android.view.View;
import android.view.ViewGroup;

import com.quamedex.yjhtub.kbdwry.base.BaseActivity;

/**
 * 带广告的Activity：插屏广告之后继续 saveEditedPicture()，横幅广告放在给定的容器里。
 * 广告SDK没有广告可填充时，流程直接继续，容器隐藏。
 */
public abstract class AdActivity extends BaseActivity {
    /**
     * Static and shared across the process. AdSdkManager reads adDelay as milliseconds and writes
     * lastAdShowTime when an ad is shown.
     */
    public static int adDelay;
    public static long lastAdShowTime;
    public static long lastAdLoadTime;
    public static boolean isColdStart;

    public void showAd() {
        AdSdkManager.showInterstitialAd(this, this::saveEditedPicture);
    }

    protected void saveEditedPicture() {
    }

    public void showBanner(ViewGroup bannerView, ViewGroup bannerView2) {
        hideContainer(bannerView);
        hideContainer(bannerView2);
    }

    public void loadAds(ViewGroup topContainer, ViewGroup bottomContainer) {
        showBanner(topContainer, bottomContainer);
    }

    /**
     * Null-safe, so callers may pass a missing container.
     */
    private static void hideContainer(ViewGroup container) {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }
}
