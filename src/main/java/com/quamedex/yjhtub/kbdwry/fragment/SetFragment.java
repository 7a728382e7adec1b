/*
 * Settings screen whose buttons, told apart by view id in viewClick, open FeedbackActivity,
 * AboutActivity or SetPersonalizedActivity, start PrivacyActivity, or share a text message through
 * a chooser.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quamedex.yjhtub.kbdwry.activity.AboutActivity;
import com.quamedex.yjhtub.kbdwry.activity.FeedbackActivity;
import com.quamedex.yjhtub.kbdwry.activity.PrivacyActivity;
import com.quamedex.yjhtub.kbdwry.activity.SetPersonalizedActivity;
import com.quamedex.yjhtub.kbdwry.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.yjhtub.kbdwry.R;

/**
 * 设置界面，包括反馈、关于、分享等
 *
 */
public class SetFragment extends AdFragment {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return jzfd.yjhtub.kbdwry.R.layout.fragment_set;
    }

    @Override
    protected void initView() {
    }

    @OnClick
    public void viewClick(View view) {
        // The three cases that only build an Intent fall through to the single startActivity at
        // the end; privacy and share start their own screen and return, and an unknown id returns
        // without starting anything.
        Intent intent;
        switch (view.getId()) {
            case jzfd.yjhtub.kbdwry.R.id.qib_feedback:
                intent = new Intent(mActivity, FeedbackActivity.class);
                break;
            case jzfd.yjhtub.kbdwry.R.id.qib_about:
                intent = new Intent(mActivity, AboutActivity.class);
                break;
            case jzfd.yjhtub.kbdwry.R.id.qib_ad_set:
                intent = new Intent(mActivity, SetPersonalizedActivity.class);
                break;
            case jzfd.yjhtub.kbdwry.R.id.qib_private:
                PrivacyActivity.start(mActivity, 0);
                return;
            case jzfd.yjhtub.kbdwry.R.id.qib_share:
                // The message embeds the app name read from resources.
                shareText(mActivity, "这么有趣的APP,赶快搜索" + mActivity.getString(R.string.app_name) + "来下载体验下吧!");
                return;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * 分享
     */
    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));
    }

}
