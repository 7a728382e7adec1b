/*
 * Wires FeedbackActivity to its layout. The constructor assigns the four view fields by id and
 * sends clicks on the picture view and the submit button to onViewClick, which tells them apart by
 * id. Each lookup throws if the id is missing or the view has an unexpected type.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.yjhtub.kbdwry.R;

public class FeedbackActivity_ViewBinding implements Unbinder {

	@UiThread
	public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.editDes = Utils.findRequiredViewAsType(source, R.id.edit_des, "field 'editDes'", EditText.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
        // qiv_choice is both a field and a click target. It is looked up once and cast, and that
        // same view object then receives the listener.
        View _qiv = Utils.findRequiredView(source, R.id.qiv_choice, "field 'qivChoice' and method 'onViewClick'");
        target.qivChoice = Utils.castView(_qiv, R.id.qiv_choice, "field 'qivChoice'", QMUIRadiusImageView2.class);
        // Debouncing keeps a quick double tap from launching the picker twice.
        _qiv.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View s) { target.onViewClick(s); }
                });
        // The submit button is only a click target and is not stored on the activity.
        Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClick'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View s) { target.onViewClick(s); }
                });
    }

    /**
     * Releases nothing; the fields and listeners stay as set above.
     */
    @Override
    public void unbind() {
    }
}
