/*
 * Presents the consent text with two tappable titles that open PrivacyActivity, and records
 * consent so the dialog keeps reappearing until the user agrees. showIfFirstLaunch reads the
 * "first" flag from the "LuckyPrivacy" preferences and shows a dialog while it is still true,
 * which is its default. Agreeing writes false; disagreeing writes nothing. onCreate inflates the
 * layout, then initViews binds the views and sets a first text, and setupPrivacyText replaces that
 * text with the styled link version. show() rebuilds the text on every display.
 */
package com.quamedex.yjhtub.kbdwry.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quamedex.yjhtub.kbdwry.activity.PrivacyActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import jzfd.yjhtub.kbdwry.R;

public class PrivacyDialog extends Dialog {
    private QMUIAlphaImageButton disagreeButton;

    private QMUIAlphaImageButton agreeButton;

    private TextView messageView;

    /**
     * Assigned by the constructor; both button handlers call it without a null check before
     * dismissing.
     */
    public PrivacyCallback callback;

    public interface PrivacyCallback {
        void onDisagree();
        void onAgree();
    }

    public PrivacyDialog(Context context, PrivacyCallback callback) {
        super(context, R.style.CustomDialog);
        this.callback = callback;
    }

    /**
     * Must run before setupPrivacyText and setupClickListeners, because it assigns messageView and
     * both buttons that those methods dereference.
     */
    private void initViews() {
        disagreeButton = findViewById(R.id.disagree);
        agreeButton = findViewById(R.id.agree);
        messageView = findViewById(R.id.message);

        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("我们将通过《用户协议》及《隐私政策》帮助您了解我们提供的服务，以及收集、处理个人信息的方式。\n" +
                "现向您做如下说明：\n" +
                "1.获取您的存储权限：用于查询手机里的图片、音频及视频文件及保存编辑后的图片、音频及视频文件。\n" +
                "2.集成穿山甲 SDK ，用于产品运营策略优化，在您同意隐私政策后方可生效，该 SDK在使用过程或者后台时，SDK会尝试获取位置信息、手机基本信息（如机型、品牌、设备信息、序列号、 ANDROID _ ID 、 OAID 等）、无线网 SSID 名称、 WiFi 路由器 MAC 地址（ BSSID )、 IP 、 MEID 、设备的 MAC 地址、设备标识符（如 IMEI 、 SN 、 IMSI 、 ICCID 、 GAID （仅 GMS 服务）、 MEID 、设备序列号 build _ serial ，具体字段因软硬件版本不同而存在差异）、应用安装列表，主要用于识别和统计用户使用情况，优化产品运营策略。详见隐私政策：https://www.csjplatform.com/privacy\n" +
                "3.为给您提供发布服务，我们可能会申请手机存储权限，用于数据采集存储；\n" +
                "4.我们会申请系统设备权限收集设备信息、日志信息；其中包括：安卓 ID 、运营商信息，应用列表、移动设备型号、移动设备系统版本、 APP 版本号、互联网服务提供商、网络状态、 IP 地址、 MAC 地址、 IMEI 、 SIM 卡 IMSI 信息、地理位置。用于统计 APP 的使用情况、定位错误问题和不断提供 APP 稳定性、安全性；\n" +
                "5.获取您的移动网络信息和通话状态权限用于网络连接，数据更新\n" +
                "6.获取位置信息权限：用于基于 GPS 、基站、 Wi - Fi 等网络源获取位置信息。\n" +
                "7.我们会努力采取各种安全技术保护您的个人信息，未经您的同意，我们不会从第三方获取、共享或对外提供您的信息；\n" +
                "如您已阅读并同意政策，请点击\"同意\"，开始使用我们的产品和服务。上述权限以及摄像头、麦克风、相册、存储空间、 GPS 、日历等敏感权限均不会默认或强制开启收集信息。");

        ClickableSpan link1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The user-agreement span passes 1 to PrivacyActivity.start, and the
                // privacy-policy span below passes 0.
                PrivacyActivity.start(getContext(), 1);
            }

        };
        ClickableSpan link2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.start(getContext(), 0);
            }

        };


        // The text and spans set in this method stay visible only until onCreate calls
        // setupPrivacyText, which replaces the whole text.
        spannable.setSpan(link1, 40, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(link2, 47, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This first setText runs before the colour spans are added; the second setText below
        // shows the coloured version.
        messageView.setText(spannable);

        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#B984FC"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#B984FC"));
        spannable.setSpan(colorSpan1, 40, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(colorSpan2, 47, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what delivers taps on a ClickableSpan to its onClick; without it
        // the titles render but do nothing.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(spannable);
    }

    private void setupClickListeners() {
        agreeButton.setOnClickListener(v -> onAgreeClicked(v));
        disagreeButton.setOnClickListener(v -> onDisagreeClicked(v));
    }

    private void onAgreeClicked(View v) {
        Context context = getContext();
        // Uses the same file and key that showIfFirstLaunch reads. Writing false stops any later
        // automatic display; apply() saves the change asynchronously.
        SharedPreferences prefs = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("first", false).apply();
        // The caller is notified before the dialog closes.
        callback.onAgree();
        dismiss();
    }

    private void onDisagreeClicked(View v) {
        // No preference is written, so "first" stays true and the next showIfFirstLaunch call
        // shows the dialog again.
        callback.onDisagree();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        setCanceledOnTouchOutside(false); // 禁止点击外部取消
        setCancelable(false); // 禁止返回键取消
        // The order is required: views are bound first, then the text is built on messageView,
        // then the buttons receive listeners.
        initViews();
        setupPrivacyText();
        setupClickListeners();
    }

    @Override
    public void show() {
        // On a dialog's first show, super.show() triggers onCreate, which binds messageView.
        // Rebuilding the text before this call would hit a null view on a fresh dialog.
        super.show();
        // 确保每次显示都重新设置文本
        setupPrivacyText();
    }

    private void setupPrivacyText() {
        // A new builder on each call keeps repeated show() calls from stacking spans on an old
        // text.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("我们将通过《用户协议》及《隐私政策》帮助您了解我们提供的服务，以及收集、处理个人信息的方式。\n" +
                "现向您做如下说明：\n" +
                "1.获取您的存储权限：用于查询手机里的图片、音频及视频文件及保存编辑后的图片、音频及视频文件。\n" +
                "2.集成穿山甲 SDK ，用于产品运营策略优化，在您同意隐私政策后方可生效，该 SDK在使用过程或者后台时，SDK会尝试获取位置信息、手机基本信息（如机型、品牌、设备信息、序列号、 ANDROID _ ID 、 OAID 等）、无线网 SSID 名称、 WiFi 路由器 MAC 地址（ BSSID )、 IP 、 MEID 、设备的 MAC 地址、设备标识符（如 IMEI 、 SN 、 IMSI 、 ICCID 、 GAID （仅 GMS 服务）、 MEID 、设备序列号 build _ serial ，具体字段因软硬件版本不同而存在差异）、应用安装列表，主要用于识别和统计用户使用情况，优化产品运营策略。详见隐私政策：https://www.csjplatform.com/privacy\n" +
                "3.为给您提供发布服务，我们可能会申请手机存储权限，用于数据采集存储；\n" +
                "4.我们会申请系统设备权限收集设备信息、日志信息；其中包括：安卓 ID 、运营商信息，应用列表、移动设备型号、移动设备系统版本、 APP 版本号、互联网服务提供商、网络状态、 IP 地址、 MAC 地址、 IMEI 、 SIM 卡 IMSI 信息、地理位置。用于统计 APP 的使用情况、定位错误问题和不断提供 APP 稳定性、安全性；\n" +
                "5.获取您的移动网络信息和通话状态权限用于网络连接，数据更新\n" +
                "6.获取位置信息权限：用于基于 GPS 、基站、 Wi - Fi 等网络源获取位置信息。\n" +
                "7.我们会努力采取各种安全技术保护您的个人信息，未经您的同意，我们不会从第三方获取、共享或对外提供您的信息；\n" +
                "如您已阅读并同意政策，请点击\"同意\"，开始使用我们的产品和服务。上述权限以及摄像头、麦克风、相册、存储空间、 GPS 、日历等敏感权限均不会默认或强制开启收集信息。");

        // 《用户协议》和《隐私政策》的点击事件
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.start(getContext(), 1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#B984FC"));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
                ds.setTypeface(Typeface.DEFAULT_BOLD);
            }
        };

        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.start(getContext(), 0);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#B984FC"));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
                ds.setTypeface(Typeface.DEFAULT_BOLD);
            }
        };

        // The end offset is exclusive. 《 sits at 5, 用户协议 at 6–9 and 》 at 10; 《 sits at 12 and 隐私政策
        // at 13–16. So ranges 6–10 and 13–17 link only the titles and leave the brackets plain.
        // Editing the opening sentence shifts these offsets.
        spannable.setSpan(userAgreementSpan, 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // 《用户协议》
        spannable.setSpan(privacyPolicySpan, 13, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // 《隐私政策》

        // The movement method is set again here because this method also runs from show(),
        // independently of initViews.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(spannable);
    }

    public static boolean showIfFirstLaunch(Context context, PrivacyCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        // The default true means a fresh install, or cleared preferences, counts as a first
        // launch.
        boolean isFirst = prefs.getBoolean("first", true);
        if (isFirst) {
            // show() returns without waiting for a choice; the user's answer arrives later through
            // the callback.
            new PrivacyDialog(context,callback).show();
        }
        // The result tells only whether the dialog was shown. When it is false, the caller can
        // proceed at once, because consent was already recorded.
        return isFirst;
    }
}
