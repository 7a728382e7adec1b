/*
 * Collects feedback on one screen: a description, a phone field and an optional picture from a
 * media picker. init registers the picker launcher, and its result shows the chosen image in
 * qivChoice. onViewClick either starts the picker or checks the form. On submit, the text is read
 * only to check that one field is filled; then a success toast appears and the screen closes.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.MediaPickerParameter;
import com.quexin.pickmedialib.MediaPickerResult;

import java.util.List;

import jzfd.yjhtub.kbdwry.R;

public class FeedbackActivity extends AdActivity {
    @BindView(R.id.qiv_choice)
    QMUIRadiusImageView2 qivChoice;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.edit_des)
    EditText editDes;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    /**
     * Set in init and used by the qiv_choice click, so init must have run before that view is
     * tapped.
     */
    private ActivityResultLauncher<MediaPickerParameter> photoLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        topBar.setTitle("意见反馈").setTextColor(Color.BLACK);
        topBar.addLeftTextButton("返回", R.id.top_bar_right_image)
                .setOnClickListener(this::onBackClick);
        // registerForActivityResult must be called before the activity is started, so it belongs
        // here in setup rather than inside the click handler.
        photoLauncher = registerForActivityResult(new PickerMediaContract(), this::onPhotoPicked);
    }

    @OnClick({R.id.qiv_choice, R.id.btnSubmit})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                String des = editDes.getText().toString();
                String phone = editPhone.getText().toString();
                // Submission is refused only when both fields are blank after trimming. A
                // description of "  " with an empty phone shows the prompt, while an empty
                // description with phone "123" goes through.
                if (des.trim().isEmpty() && phone.trim().isEmpty()) {
                    Toast.makeText(activity, "请输入您的意见或建议", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(activity, "反馈成功，根据您提出的问题，我们会尽快给您解决，感谢您的支持！", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case R.id.qiv_choice:
                MediaPickerParameter params = new MediaPickerParameter();
                // Limits the picker to pictures and to a single item, so a successful result holds
                // one entry.
                params.picture();
                params.max(1);
                photoLauncher.launch(params);
                break;
        }

    }

    private void onPhotoPicked(MediaPickerResult result) {
        // A cancelled pick leaves the current image in place. On success only the first path is
        // loaded, and the placeholder shows until Glide finishes.
        if (result.isPicked()) {
            List<MediaModel> selectList = result.getResultList();

            Glide.with(activity)
                    .load(selectList.get(0).getPath())
                    .placeholder(R.mipmap.feed_ic_empty)
                    .into(qivChoice);
        }
    }

    private void onBackClick(View view) {
        finish();
    }
}
