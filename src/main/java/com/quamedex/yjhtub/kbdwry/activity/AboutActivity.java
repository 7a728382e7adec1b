/*
 * Shows a fixed about screen. init sets the top bar title and adds a back button that finishes the
 * activity, then fills the version label with a constant string. Taps on four views go through
 * onClick, which opens PrivacyActivity or IcpActivity.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quamedex.yjhtub.kbdwry.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.yjhtub.kbdwry.R;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void init() {
        topBar.setTitle("关于我们")
                .setTextColor(Color.BLACK);
        // The button is created with the id R.id.top_bar_right_image, and its click handler ends
        // this screen.
        topBar.addLeftTextButton("返回", R.id.top_bar_right_image)
                .setOnClickListener(this::onBackClick);
        version.setText("当前版本： 1.0.0");
    }

    @OnClick({R.id.qib_user, R.id.qib_private, R.id.tv_icp, R.id.tv})
    public void onClick(View v){
        // qib_user and qib_private both open PrivacyActivity and differ only in the int they pass
        // (1 versus 0). tv_icp falls through to tv, so both open IcpActivity. Any other id does
        // nothing.
        switch (v.getId()){
            case R.id.qib_user:
                PrivacyActivity.start(activity, 1);
                break;
            case R.id.qib_private:
                PrivacyActivity.start(activity, 0);
                break;
            case R.id.tv_icp:
            case R.id.tv:
                startActivity(new Intent(context, IcpActivity.class));
                break;
        }
    }

    private void onBackClick(View view) {
        finish();
    }
}
