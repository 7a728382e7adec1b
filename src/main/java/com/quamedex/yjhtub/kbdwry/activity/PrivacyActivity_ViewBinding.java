/*
 * Butter Knife binding that looks up the web view and top bar and assigns them to the activity's
 * fields. findRequiredViewAsType fails if either view is missing or of another type. unbind clears
 * nothing.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.yjhtub.kbdwry.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
    @UiThread
    public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    }

    public void unbind() {
    }
}
