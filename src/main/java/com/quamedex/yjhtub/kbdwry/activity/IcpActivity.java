/*
 * Shows the page named by the icp_url string resource in a ProgressWebView under a top bar. Butter
 * Knife injects both views through the generated binding. init then reads the WebView's settings,
 * applies them and loads the page. Both the top bar's back button and the back handler step back
 * through the page history before closing the screen.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.quamedex.yjhtub.kbdwry.App;
import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.quamedex.yjhtub.kbdwry.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.yjhtub.kbdwry.R;

public class IcpActivity extends AdActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;
    private WebSettings webSettings;

    /**
     * Routes the top bar's left button through the same back handling as the system back key.
     */
    private void onTopBarBackClick(View v) {
        handleBackPress();
    }

    /**
     * After the base handling, this goes back one page while the WebView has history, and closes
     * the activity only once there is none left.
     */
    @Override
    protected void handleBackPress() {
        super.handleBackPress();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void setupWebSettings() {
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Replaces the whole default user agent with this literal string instead of appending to
        // it.
        webSettings.setUserAgentString("User-Agent:Android");

        // 启用 JavaScript 及自动弹出窗口
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Every load goes to the network rather than using cached responses.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);

        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_icp;
    }

    @Override
    protected void init() {
        this.topBar.addLeftTextButton("返回", R.id.top_bar_right_image).setOnClickListener(this::onTopBarBackClick);

        // This static call exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        topBar.setTitle("ICP/IP地址/域名信息备案管理系统").setTextColor(Color.BLACK);
        // The field has to be set before setupWebSettings, which reads it without a null check.
        webSettings = webView.getSettings();
        setupWebSettings();
        webView.setWebChromeClient(new WebChromeClient());
        // The address is read through the App context from the icp_url string resource.
        webView.loadUrl(App.getContext().getString(R.string.icp_url));
    }
}
