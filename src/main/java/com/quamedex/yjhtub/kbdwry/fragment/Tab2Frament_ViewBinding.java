/*
 * Wires Tab2Frament's views from the inflated layout by assigning the top bar and seven
 * image-button fields. Each button also gets a click listener that forwards to the fragment's
 * single onClick. Lookups go through Butterknife's Utils, which throw when a required id is
 * missing or has the wrong type, so the layout must contain all eight ids.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.yjhtub.kbdwry.R;

public class Tab2Frament_ViewBinding implements Unbinder {
	@UiThread
	public Tab2Frament_ViewBinding(final Tab2Frament target, View source) {
		target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
		View view;
		// The one view variable is reused for every button. The cast field and the listener must
		// both use the view just found, before the next lookup overwrites it.
		view = Utils.findRequiredView(source, R.id.qib2, "field 'qib2' and method 'onClick'");
		target.qib2 = Utils.castView(view, R.id.qib2, "field 'qib2'", QMUIAlphaImageButton.class);
		// DebouncingOnClickListener ignores a click that arrives while an earlier click is still
		// pending, so a rapid double tap forwards only one click to onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.qib3, "field 'qib3' and method 'onClick'");
		target.qib3 = Utils.castView(view, R.id.qib3, "field 'qib3'", QMUIAlphaImageButton.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.qib4, "field 'qib4' and method 'onClick'");
		target.qib4 = Utils.castView(view, R.id.qib4, "field 'qib4'", QMUIAlphaImageButton.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		// The order of the buttons here does not matter, because each listener passes its own view
		// and onClick switches on that view's id.
		view = Utils.findRequiredView(source, R.id.qib6, "field 'qib6' and method 'onClick'");
		target.qib6 = Utils.castView(view, R.id.qib6, "field 'qib6'", QMUIAlphaImageButton.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.qib5, "field 'qib5' and method 'onClick'");
		target.qib5 = Utils.castView(view, R.id.qib5, "field 'qib5'", QMUIAlphaImageButton.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.qib7, "field 'qib7' and method 'onClick'");
		target.qib7 = Utils.castView(view, R.id.qib7, "field 'qib7'", QMUIAlphaImageButton.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.qib8, "field 'qib8' and method 'onClick'");
		target.qib8 = Utils.castView(view, R.id.qib8, "field 'qib8'", QMUIAlphaImageButton.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
	}

	/**
	 * Nothing is released here, so the bound fields stay set on the target after unbind.
	 */
	@Override
	public void unbind() {
	}
}
