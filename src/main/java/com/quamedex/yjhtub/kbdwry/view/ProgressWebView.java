/*
 * A WebView with a thin horizontal progress bar over its top edge. Every chrome client set on it
 * is wrapped in ProgressClient, including none at all. The wrapper moves the bar with load
 * progress and passes the progress on to the wrapped client.
 */
package com.quamedex.yjhtub.kbdwry.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 顶部带细进度条的WebView。设置的WebChromeClient只收到 onProgressChanged，进度条由本类更新。
 */
public class ProgressWebView extends WebView {
    private final ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 3 dp converted to pixels, so at density 2.0 the bar is 6 px high.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // WebView is an AbsoluteLayout, so the bar takes AbsoluteLayout params at x 0, y 0, as
        // wide as the view.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        addView(progressBar);
        // Installs the wrapper even if the caller never sets a client, so the bar updates from the
        // first load.
        setWebChromeClient(null);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(new ProgressClient(client));
    }

    private class ProgressClient extends WebChromeClient {
        private final WebChromeClient client;

        ProgressClient(WebChromeClient client) {
            this.client = client;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // Reaching 100 hides the bar, and any lower value shows it again.
            progressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
            if (client != null) {
                client.onProgressChanged(view, newProgress);
            }
        }
    }
}
