/*
 * A dialog with a text field and cancel and confirm buttons. Cancel dismisses it. Confirm passes
 * the dialog and the trimmed text to the listener and leaves dismissing to it, so the listener can
 * keep the dialog open, for example on blank input. With no listener, confirm does nothing.
 */
package com.quamedex.yjhtub.kbdwry.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;

import jzfd.yjhtub.kbdwry.R;

/**
 * 输入作品名称的对话框：取消关闭，确定把去掉首尾空白的文字交给监听者
 */
public class InputDialog extends Dialog {
    private ThemeNameListener listener;

    public InputDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
    }

    public void setThemeNameListener(ThemeNameListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);
        EditText input = findViewById(R.id.et_input);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (listener != null) {
                // Trimming turns "  " into "", so blank input reaches the listener as an empty
                // string.
                listener.onConfirm(this, input.getText().toString().trim());
            }
        });
    }

    public interface ThemeNameListener {
        void onConfirm(InputDialog dialog, String text);
    }
}
