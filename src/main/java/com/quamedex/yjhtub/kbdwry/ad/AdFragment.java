/*
 * Fragment counterpart of AdActivity. Feed slots are cleared and hidden, and ad requests chain
 * through AdSdkManager before running subclass hooks.
 */
package com.quamedex.yjhtub.kbdwry.ad;

import android.view.View;
import android.view.ViewGroup;

import com.quamedex.yjhtub.kbdwry.base.BaseFragment;

/**
 * 带广告的Fragment：广告之后的流程由 onFirstShow()/lazyLoad()/saveImage() 继续（requestAd() 之后由 showAd() 继续）。
 * 广告SDK没有广告可填充时，流程直接继续，信息流容器隐藏。
 */
public abstract class AdFragment extends BaseFragment {

    public void loadFeedAd(ViewGroup container) {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    public void requestAd() {
        // Two interstitial attempts in a row: this one continues into showAd, which tries again
        // before the hooks run.
        AdSdkManager.showInterstitialAd(requireActivity(), this::showAd);
    }

    protected void showAd() {
        // These onFirstShow and lazyLoad calls come on top of BaseFragment's first onResume call,
        // so overrides may run twice.
        AdSdkManager.showInterstitialAd(requireActivity(), () -> {
            onFirstShow();
            lazyLoad();
            saveImage();
        });
    }

    protected void saveImage() {
    }
}
