/*
 * Assigns Tab4Fragment's list and topbar fields from the inflated layout through Butterknife's
 * Utils, which throw when an id is missing or has the wrong type; unbind leaves both fields set.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.yjhtub.kbdwry.R;

public class Tab4Fragment_ViewBinding implements Unbinder {
	@UiThread
	public Tab4Fragment_ViewBinding(final Tab4Fragment target, View source) {
		target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
		target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
	}

	@Override
	public void unbind() {
	}
}
