/*
 * Base for screens. onCreate sets the layout from getLayoutId, binds ButterKnife views and then
 * calls init, so subclasses build their UI in init with views already bound. It also keeps a
 * single loading dialog, which is dismissed on destroy.
 */
package com.quamedex.yjhtub.kbdwry.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Every one of these names refers to this same instance, set before init runs.
     */
    protected BaseActivity mActivity, activity;
    protected Context mContext, context;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void init();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = activity = this;
        mContext = context = this;
        // The layout must be set before bind and init, or bound fields and findViewById would find
        // nothing.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        init();
    }

    public void showLoading(String msg) {
        // Dismisses any previous dialog first, so at most one is open at a time.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showErrorTip(View view, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showTip(View view, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void handleBackPress() {
    }

    @Override
    protected void onDestroy() {
        // Dismissed before teardown so that no dialog outlives its window.
        hideLoading();
        super.onDestroy();
    }
}
