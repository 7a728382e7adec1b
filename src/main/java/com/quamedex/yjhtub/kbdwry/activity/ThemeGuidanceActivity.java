/*
 * Instructions screen that doubles as the success page after a theme is applied. When the
 * "isApply" extra is true, it also changes the title and passes 1 under "applied" to a PrefsHelper
 * for the "theme_guidance" store.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.quamedex.yjhtub.kbdwry.util.PrefsHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.yjhtub.kbdwry.R;

/**
 * @描述 主题使用说明；"isApply" 为 true 时表示主题刚应用成功并记录
 */
public class ThemeGuidanceActivity extends AdActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_theme_guidance;
    }

    @Override
    protected void init() {
        boolean isApply = getIntent().getBooleanExtra("isApply", false);
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(isApply ? "应用成功" : "使用说明");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        if (isApply) {
            new PrefsHelper(mContext, "theme_guidance").putInt("applied", 1);
        }
    }
}
