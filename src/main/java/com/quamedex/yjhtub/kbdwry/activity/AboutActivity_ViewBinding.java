/*
 * Connects AboutActivity to its inflated layout. The constructor fills the two view fields by id
 * and gives four views click listeners. Each listener forwards to AboutActivity.onClick, which
 * tells them apart by id. It runs on the UI thread once the layout exists.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.yjhtub.kbdwry.R;

public class AboutActivity_ViewBinding implements Unbinder {

	@UiThread
	public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        // findRequiredViewAsType throws if source has no view with this id or the view has another
        // type, so a layout change that drops or retypes these views fails here rather than later.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
        // The debouncing listener ignores a click that arrives right after another one, so a quick
        // double tap starts only one screen.
        Utils.findRequiredView(source, R.id.qib_user, "method 'onClick'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View s) { target.onClick(s); }
                });
        Utils.findRequiredView(source, R.id.qib_private, "method 'onClick'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View s) { target.onClick(s); }
                });
        Utils.findRequiredView(source, R.id.tv_icp, "method 'onClick'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View s) { target.onClick(s); }
                });
        Utils.findRequiredView(source, R.id.tv, "method 'onClick'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View s) { target.onClick(s); }
                });
    }

    /**
     * Releases nothing; the fields and listeners set above stay attached.
     */
    @Override
    public void unbind() {
    }
}
