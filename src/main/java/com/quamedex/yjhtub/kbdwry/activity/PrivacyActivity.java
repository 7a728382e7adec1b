/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the "type" extra
 * passed to start. init enables JavaScript and installs a page-finished hook. It then asks the
 * policy endpoint for a page URL, using a fixed umengid and the channel id. A response with code
 * 200 loads the remote page; any other code, or a request error, loads a bundled asset instead.
 * After each page loads, the company name and app name are pushed into it through JavaScript.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.quamedex.yjhtub.kbdwry.base.BaseActivity;
import com.quamedex.yjhtub.kbdwry.entity.ChannelIdConfig;
import com.quamedex.yjhtub.kbdwry.entity.PolicyInfoModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import jzfd.yjhtub.kbdwry.R;

public class PrivacyActivity extends BaseActivity {
    /**
     * Assigned by PrivacyActivity_ViewBinding from the layout before init runs.
     */
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    /**
     * Shows a loading indicator and requests the policy page info. Every terminal callback hides
     * the indicator, and a WebView load follows in both the success and error paths.
     */
    private void loadPrivacyPolicy() {
        showLoading("加载中...");
        RxHttpFormParam request = RxHttp.postForm("api/getPolicyInfo");
        request.add("umengid", "jzfd.yjhtub.kbdwry");
        request.add("channelId", ChannelIdConfig.getValue()); // 使用渠道ID参数

        // RxLife.toMain delivers callbacks on the main thread, bound to this activity's lifecycle,
        // so webView is touched only from the UI thread.
        request.asClass(PolicyInfoModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<PolicyInfoModel>() {

            @Override
            public void onComplete() {
                System.out.println("onComplete");
                hideLoading();
            }

            @Override
            public void onNext(PolicyInfoModel obj) {
                System.out.println("onNext: " + obj);
                hideLoading();
                if (obj.getCode() == 200) {
                    // A page URL is built by appending the server's relative pageUrl to the fixed
                    // base address.
                    String pageUrl = "https://policy.example/m/" + obj.getObj().getPageUrl();
                    webView.loadUrl(pageUrl);
                } else {
                    // A non-200 code falls back to the bundled privacy policy, just as a request
                    // error does.
                    webView.loadUrl("file:///android_asset/privacy_policy.html");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                System.out.println("onError: " + throwable.getMessage());
                webView.loadUrl("file:///android_asset/privacy_policy.html");
            }
        });
    }

    /**
     * Follows the same flow as loadPrivacyPolicy. Only the umengid has the ".UserRule" suffix and
     * the fallback asset is the user agreement.
     */
    private void loadUserAgreement() {
        showLoading("加载中...");
        RxHttpFormParam request = RxHttp.postForm("api/getPolicyInfo");
        request.add("umengid", "jzfd.yjhtub.kbdwry.UserRule");
        request.add("channelId", ChannelIdConfig.getValue()); // 使用渠道ID参数


        request.asClass(PolicyInfoModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<PolicyInfoModel>() {

            @Override
            public void onComplete() {
                System.out.println("onComplete");
                hideLoading();
            }

            @Override
            public void onNext(PolicyInfoModel obj) {
                System.out.println("onNext: " + obj);
                hideLoading();
                if (obj.getCode() == 200) {
                    String pageUrl = "https://policy.example/m/" + obj.getObj().getPageUrl();
                    webView.loadUrl(pageUrl);

                } else {
                    webView.loadUrl("file:///android_asset/user_agreement.html");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                System.out.println("onError: " + throwable.getMessage());
                webView.loadUrl("file:///android_asset/user_agreement.html");
            }
        });
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * A type of 0 opens the privacy policy; any other value opens the user agreement.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void init() {
        // If the extra is missing, type defaults to 0, so the privacy policy is shown.
        int type = getIntent().getIntExtra("type", 0);
        android.webkit.WebSettings ws = webView.getSettings();
        //设置支持js脚本
        ws.setJavaScriptEnabled(true);
        //默认编码
        ws.setDefaultTextEncodingName("UTF-8");
        // Runs after every page load. It calls setCompany and textModify inside the page, and both
        // calls rely on JavaScript being enabled above. The results are ignored.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //填充公司名
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
                //填充软件名
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }
        });

        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
    }
}
