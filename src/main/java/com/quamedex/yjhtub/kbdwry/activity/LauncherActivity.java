/*
 * Splash screen that fetches remote settings, decides whether ads run and whether a splash ad is
 * shown, then opens MainActivity. init resets AdActivity's static ad timing and picks one of two
 * config requests. Each request writes its results into static fields of AdConfig, retries on
 * network errors and then calls scheduleSplash. After 500 ms, scheduleSplash calls initAdSdk,
 * which either goes straight to the main screen or loads a splash ad into mSplashContainer. The
 * splash ad's failure and close callbacks both go on to navigateToMain, which finishes this
 * activity.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.quamedex.yjhtub.kbdwry.MainActivity;
import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.quamedex.yjhtub.kbdwry.ad.AdConfig;
import com.quamedex.yjhtub.kbdwry.ad.AdSdkManager;
import com.quamedex.yjhtub.kbdwry.ad.ScreenUtils;
import com.quamedex.yjhtub.kbdwry.base.BaseActivity;
import com.quamedex.yjhtub.kbdwry.entity.AdConfigModel;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import java.util.Map;

import jzfd.yjhtub.kbdwry.R;

public class LauncherActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * Attempt counter shared by both config requests, starting at 1: after errors it becomes 2,
     * then 3, and the third error (3 > 2) stops retrying, so there are at most three attempts.
     */
    private int retryCount = 1;

    /**
     * Clears any splash ad view from the container before this activity closes.
     */
    private void navigateToMain() {
        startActivity(new Intent(this, MainActivity.class));
        if (this.mSplashContainer != null) {
            this.mSplashContainer.removeAllViews();
        }
        finish();
    }


    /**
     * Posts the key from AdConfig.getConfigKey; RxLife.toMain delivers the callbacks on the main
     * thread, tied to this activity's lifecycle.
     */
    private void requestAdConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", AdConfig.getConfigKey());
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<AdConfigModel>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(AdConfigModel adConfigModel) {
                Log.i("广告TAG","http--"+adConfigModel.toString());
                if (adConfigModel.getCode() == 200) {
                    Map<String, String> obj = adConfigModel.getObj();
                    if (obj != null) {
                        // Ads are closed when "status" is "0" and the entry named by this build's
                        // channel string equals "1.0.0", ignoring case; in this branch adClosed is
                        // only ever set to true, never cleared.
                        if ("0".equals(obj.get("status")) && "1.0.0".equalsIgnoreCase(obj.get(getString(R.string.channel)))) {
                            AdConfig.adClosed = true;
                        }
                        if (adConfigModel.getCloseAd() == 1) {
                            AdConfig.adClosed = true;
                        }
                        // The vacation value is the default, and an "adMode" entry of "1" to "5"
                        // overrides it; for example "3" gives 3, while "7" or a missing entry
                        // keeps the vacation value.
                        AdConfig.adMode = adConfigModel.getVacation();
                        String adMode = obj.get("adMode");
                        if ("1".equals(adMode))
                            AdConfig.adMode = 1;
                        else if ("2".equals(adMode)) {
                            AdConfig.adMode = 2;
                        } else if ("3".equals(adMode)) {
                            AdConfig.adMode = 3;
                        } else if ("4".equals(adMode)) {
                            AdConfig.adMode = 4;
                        } else if ("5".equals(adMode)) {
                            AdConfig.adMode = 5;
                        }
                        String adDelay = obj.get("adDelay");
                        if (!TextUtils.isEmpty(adDelay)) {
                            // For example "2" gives 2 × 60 × 1000 = 120000 ms; text that is not a
                            // number leaves the previous delay in place.
                            try {
                                // adDelay is given in minutes
                                AdActivity.adDelay = Integer.parseInt(adDelay) * 60 * 1000;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // The splash is shown when "zol" is empty or absent and adMode is not 3,
                        // or whenever isAdRestricted is false; for example, a non-empty "zol"
                        // together with a true isAdRestricted turns it off.
                        if ((TextUtils.isEmpty(obj.get("zol")) && AdConfig.adMode != 3) || !AdConfig.isAdRestricted()) {
                            AdConfig.showSplash = true;
                        } else {
                            AdConfig.showSplash = false;
                        }
                    } else {
                        // Unlike the branch above, this plain assignment can also set adClosed
                        // back to false when closeAd is not 1.
                        AdConfig.adClosed = adConfigModel.getCloseAd() == 1;
                    }
                } else {
                    AdConfig.adClosed = adConfigModel.getCloseAd() == 1;
                }
                // Any response that arrives continues startup; the code and closeAd only change
                // which flags are set first.
                scheduleSplash();
            }

            @Override
            public void onError(Throwable e) {
                // Once the attempts are used up, startup goes on with whatever AdConfig already
                // holds.
                if (retryCount > 2) {
                    scheduleSplash();
                } else {
                    retryCount++;
                    requestAdConfig();
                }
            }
        });
    }

    /**
     * Starts analytics with the stored key and this build's channel, and turns on automatic page
     * collection; it runs only when ads are not closed.
     */
    private void initAnalytics() {
        UMConfigure.init(this, AdConfig.umengKey, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Closed ads go straight to the main screen; otherwise a failed SDK init also closes ads
     * before navigating, and a successful one either loads the splash or navigates, depending on
     * showSplash.
     */
    private void initAdSdk() {
        if (!AdConfig.adClosed) {
            initAnalytics();
            Log.i("广告TAG","开始初始化");
            AdSdkManager.init(new TTAdSdk.Callback() {
                @Override
                public void fail(int code, String message) {
                    Log.i("广告TAG","初始化失败");
                    AdConfig.adClosed = true;
                    runOnUiThread(() -> {
                        navigateToMain();
                    });
                }

                @Override
                public void success() {
                    Log.i("广告TAG","初始化成功");
                    if (AdConfig.showSplash) {
                        loadSplashAd2();
                    } else {
                        runOnUiThread(() -> {
                            navigateToMain();
                        });
                    }
                }
            });
        } else {
            navigateToMain();
        }
    }

    private void loadSplashAd2() {
        if (!AdSdkManager.isInitialized()) {
            return;
        }
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(realDisplayMetrics);
        int widthPx = ScreenUtils.getScreenWidth(this);
        int heightPx = ScreenUtils.getScreenHeight(this);
        float widthDp = ScreenUtils.getScreenWidthDp(this);
        float heightDp = ScreenUtils.pxToDp(this, heightPx);
        // The express size is given in dp and the image size in pixels, and both cover the full
        // screen reported by ScreenUtils.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(widthDp, heightDp)
                .setImageAcceptedSize(widthPx, heightPx)
                .setAdLoadType(TTAdLoadType.LOAD).build();

        // The 5000 passed after the listener is the load timeout in milliseconds.
        AdSdkManager.getAdManager().createAdNative(this)
                .loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                    @Override
                    public void onSplashLoadFail(CSJAdError error) {
                        Log.d("广告TAG", "onSplashLoadFail--"+error.getCode()+"--"+error.getMsg());
                        navigateToMain();
                    }

                    // Loading alone shows nothing; the ad is attached only when rendering
                    // succeeds.
                    @Override
                    public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                    }

                    @Override
                    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                        Log.d("广告TAG", "csjAdError-:"+csjAdError.getCode()+"---"+csjAdError.getMsg());
                        navigateToMain();
                    }

                    @Override
                    public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                        if (csjSplashAd == null) {
                            return;
                        }
                        // The container is made visible before the ad view is placed in it;
                        // closing the ad in any way leads to the main screen.
                        mSplashContainer.setVisibility(View.VISIBLE);
                        csjSplashAd.showSplashView(mSplashContainer);
                        csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                            @Override
                            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                                Log.d("广告TAG", "onAdClicked");
                            }

                            @Override
                            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                                navigateToMain();
                            }

                            @Override
                            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                                Log.d("广告TAG", "onAdShow");
                            }
                        });
                    }
                }, 5000);
    }

    /**
     * Uses a fixed key, and besides the same ad fields it stores the app name and five more
     * entries through AdConfig setters; unlike requestAdConfig, it has no status or channel check
     * and shares the same retryCount.
     */
    private void requestAppConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", "jzfd.yjhtub.kbdwry");
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<AdConfigModel>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(AdConfigModel adConfigModel) {
                if (adConfigModel.getCode() == 200) {
                    Map<String, String> obj = adConfigModel.getObj();
                    if (obj != null) {
                        AdConfig.setAppName(obj.get("appName"));
                        AdConfig.setHuawei(obj.get("huawei"));
                        AdConfig.setVivo(obj.get("vivo"));
                        AdConfig.setXiaomi(obj.get("xiaomi"));
                        AdConfig.setOppo(obj.get("oppo"));
                        AdConfig.setThree(obj.get("three"));
                        if (adConfigModel.getCloseAd() == 1) {
                            AdConfig.adClosed = true;
                        }
                        AdConfig.adMode = adConfigModel.getVacation();
                        String adMode = obj.get("adMode");
                        if ("1".equals(adMode))
                            AdConfig.adMode = 1;
                        else if ("2".equals(adMode)) {
                            AdConfig.adMode = 2;
                        } else if ("3".equals(adMode)) {
                            AdConfig.adMode = 3;
                        } else if ("4".equals(adMode)) {
                            AdConfig.adMode = 4;
                        } else if ("5".equals(adMode)) {
                            AdConfig.adMode = 5;
                        }
                        String adDelay = obj.get("adDelay");
                        if (!TextUtils.isEmpty(adDelay)) {
                            try {
                                // adDelay is given in minutes
                                AdActivity.adDelay = Integer.parseInt(adDelay) * 60 * 1000;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        if ((TextUtils.isEmpty(obj.get("zol")) && AdConfig.adMode != 3) || !AdConfig.isAdRestricted()) {
                            AdConfig.showSplash = true;
                        } else {
                            AdConfig.showSplash = false;
                        }
                    } else {
                        AdConfig.adClosed = adConfigModel.getCloseAd() == 1;
                    }
                } else {
                    AdConfig.adClosed = adConfigModel.getCloseAd() == 1;
                }
                scheduleSplash();
            }

            @Override
            public void onError(Throwable e) {
                if (retryCount > 2) {
                    scheduleSplash();
                } else {
                    retryCount++;
                    requestAppConfig();
                }
            }
        });
    }

    private void scheduleSplash() {
        Log.i("广告TAG","showMain--"+AdConfig.adClosed);
        // Without a splash code id there is nothing to load, so ads are marked closed and
        // initAdSdk navigates directly.
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.adClosed = true;
        }
        // The Handler is bound to the calling thread's looper, which is the main thread here
        // because the response callbacks arrive there.
        new Handler().postDelayed(() -> {
            initAdSdk();
        }, 500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    /**
     * Turns off the exit animation each time the activity finishes, including from navigateToMain.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void init() {
        // Relaunched from the launcher while the task already runs: just close this screen
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Zeroes the last show and load times kept in AdActivity and flags a cold start, so its ad
        // timing begins fresh on every launch.
        AdActivity.lastAdShowTime = 0;
        AdActivity.lastAdLoadTime = 0;
        AdActivity.isColdStart = true;
        // For example, a config key of "1", or an empty splash code id, leads to requestAppConfig;
        // any other key with a code id leads to requestAdConfig.
        if (!"1".equals(AdConfig.getConfigKey()) && !TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            Log.i("广告TAG","开始InitAdConfig");
            requestAdConfig();
            return;
        }
        requestAppConfig();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        // These window calls come before super.onCreate because window features must be requested
        // before any content view is set.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        super.onCreate(bundle);
    }

    /**
     * Pauses and resumes analytics for this screen together with the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
