/*
 * Shows a guidance dialog that counts how many times the user has acknowledged it and then closes.
 * Back presses and outside taps cannot close it. The count is kept under "showCount" in the
 * "theme_guidance" store, and an optional finish listener attached through the chainable setter
 * runs after dismissal.
 */
package com.quamedex.yjhtub.kbdwry.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.quamedex.yjhtub.kbdwry.util.PrefsHelper;

import jzfd.yjhtub.kbdwry.R;

public class GuidanceDialog extends Dialog {
    private final PrefsHelper prefs;
    private OnFinishListener finishListener;

    public GuidanceDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        this.prefs = new PrefsHelper(context, "theme_guidance");
    }

    private void setupListeners() {
        findViewById(R.id.rb_know).setOnClickListener(this::onKnowClicked);
    }

    private void onKnowClicked(View v) {
        // Read-then-write increment: on the first click the default 0 is read and 1 is stored.
        int count = prefs.getInt("showCount", 0);
        prefs.putInt("showCount", count + 1);
        // Dismissal happens before the listener runs, so the listener sees the dialog already
        // closed.
        dismiss();
        // A listener is optional; when none was set, the click only counts and closes.
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    /**
     * Returns this so the call can be chained straight onto the constructor.
     */
    public GuidanceDialog setOnFinishListener(OnFinishListener listener) {
        this.finishListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_theme_guidance);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setupListeners();
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
