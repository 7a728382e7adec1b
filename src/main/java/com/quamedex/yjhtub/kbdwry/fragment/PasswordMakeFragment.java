/*
 * Password generator screen: four checkboxes act as one exclusive choice of type 0 to 3, and the
 * num field holds a length kept between 6 and 30. qib_start clamps that length and calls showAd,
 * while onFirstShow posts refreshPassword, which fills tv5 from RandomStrings.generate(type, len).
 * qib_copy copies tv5, and qib_pre and qib_next step the length by one.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quamedex.yjhtub.kbdwry.App;
import com.quamedex.yjhtub.kbdwry.util.RandomStrings;
import com.quamedex.yjhtub.kbdwry.ad.AdFragment;

import jzfd.yjhtub.kbdwry.R;

public class PasswordMakeFragment extends AdFragment {


    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.num)
    EditText num;
    @BindView(R.id.cb_num)
    CheckBox cbNum;
    @BindView(R.id.cb_letter)
    CheckBox cbLetter;
    @BindView(R.id.cb_num_letter)
    CheckBox cbNumLetter;
    @BindView(R.id.cb_num_letter_icon)
    CheckBox cbNumLetterIcon;
    /**
     * Default 3 is the value the cb_num_letter_icon branch sets; the default len of 12 equals the
     * fallback used for an empty field.
     */
    private int type = 3;
    private int len = 12;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_password_make;
    }

    @Override
    protected void initView() {
        loadFeedAd(flFeed);
    }

    /**
     * With no ids listed here, the ViewBinding class routes the clicks; each checkbox branch
     * unchecks the other three so only one stays checked.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_num:
                type = 0;
                cbNum.setChecked(true);
                cbLetter.setChecked(false);
                cbNumLetter.setChecked(false);
                cbNumLetterIcon.setChecked(false);
                break;
            case R.id.cb_letter:
                type = 1;
                cbNum.setChecked(false);
                cbLetter.setChecked(true);
                cbNumLetter.setChecked(false);
                cbNumLetterIcon.setChecked(false);
                break;
            case R.id.cb_num_letter:
                type = 2;
                cbNum.setChecked(false);
                cbLetter.setChecked(false);
                cbNumLetter.setChecked(true);
                cbNumLetterIcon.setChecked(false);
                break;
            case R.id.cb_num_letter_icon:
                type = 3;
                cbNum.setChecked(false);
                cbLetter.setChecked(false);
                cbNumLetter.setChecked(false);
                cbNumLetterIcon.setChecked(true);
                break;
            case R.id.qib_start:
                // Clamping example: 45 becomes 30 with a tip, 3 becomes 6 with a tip, empty
                // becomes 12; parseInt throws NumberFormatException on text that is not a plain
                // integer.
                if (TextUtils.isEmpty(num.getText())) {
                    num.setText("12");
                    len = 12;
                } else {
                    if (Integer.parseInt(num.getText().toString()) > 29) {
                        num.setText("30");
                        showTip(flFeed, "密码最长长度为30");
                    }
                    if (Integer.parseInt(num.getText().toString()) < 6) {
                        showTip(flFeed, "密码最短长度为6");
                        num.setText("6");
                    }
                    len = Integer.parseInt(num.getText().toString());
                }
                showAd();
                break;
            case R.id.qib_copy:
                App.getInstance().copyText(tv5.getText().toString());
                break;
            case R.id.qib_pre:
                len = TextUtils.isEmpty(num.getText()) ? 12 : Integer.parseInt(num.getText().toString());//以输入框为准，空则为12
                // Checked before decrementing, so 7 steps down to 6 and 6 stays; len already holds
                // the field value even when the tip returns early.
                if (len < 7) {
                    showTip(flFeed, "密码最短长度为6");
                    return;
                }
                len -= 1;
                num.setText(len + "");
                break;
            case R.id.qib_next:
                len = TextUtils.isEmpty(num.getText()) ? 12 : Integer.parseInt(num.getText().toString());//以输入框为准，空则为12
                // Likewise 29 steps up to 30, and 30 stays with a tip.
                if (len > 29) {
                    showTip(flFeed, "密码最长长度为30");
                    return;
                }
                len += 1;
                num.setText(len + "");
                break;
        }
    }

    /**
     * 生成密码
     */
    private void refreshPassword() {
        String res = RandomStrings.generate(type, len);
        tv5.setText(res);
    }

    @Override
    protected void onFirstShow() {
        // Generation waits until the UI work already queued is done and uses type and len as
        // onClick last set them.
        flFeed.post(this::refreshPassword);
    }
}
