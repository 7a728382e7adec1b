/*
 * Image browsing screen: a six-label category grid loads a three-column image grid from
 * DatabaseUtils on a background thread, and a banner shows ten images of one fixed tag. Each user
 * action (tapping an image or banner item, searching, or pressing qib1 to qib3) only stores a
 * pending request in selectValue, keyWord or which and calls showAd. onFirstShow then carries out
 * at most one request, checking selectValue first, then keyWord, then which. The picker launcher
 * registered in onAttach hands the first picked path to HeadMakeActivity.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quamedex.yjhtub.kbdwry.util.DatabaseUtils;
import com.quamedex.yjhtub.kbdwry.activity.HbActivity;
import com.quamedex.yjhtub.kbdwry.activity.HeadMakeActivity;
import com.quamedex.yjhtub.kbdwry.activity.IconsPickerActivity;
import com.quamedex.yjhtub.kbdwry.activity.SearchActivity;
import com.quamedex.yjhtub.kbdwry.ad.AdFragment;
import com.quamedex.yjhtub.kbdwry.adapter.CheckAdapter;
import com.quamedex.yjhtub.kbdwry.adapter.ImageAdapter;
import com.quamedex.yjhtub.kbdwry.adapter.ImageTitleAdapter;
import com.quamedex.yjhtub.kbdwry.decoration.GridSpaceItemDecoration;
import com.quamedex.yjhtub.kbdwry.entity.DataModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.MediaPickerParameter;
import com.quexin.pickmedialib.MediaPickerResult;
import com.youth.banner.Banner;
import com.youth.banner.indicator.DrawableIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.Arrays;
import java.util.List;

import jzfd.yjhtub.kbdwry.R;

public class ImageFragment extends AdFragment {
    /**
     * Tag of the current category; it drives the first load and is compared in updateData to drop
     * results from an outdated selection.
     */
    private String category="美女";
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    @BindView(R.id.checkList)
    RecyclerView checkList;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.qib_search)
    QMUIAlphaImageButton qibSearch;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.indicator)
    DrawableIndicator indicator;
    private CheckAdapter checkAdapter;
    private ImageAdapter imageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image;
    }

    private List<DataModel> list;
    private ActivityResultLauncher<MediaPickerParameter> launcher;
    private String keyWord;
    /**
     * Image source of the tapped grid or banner item, handed to ImagePreview by onFirstShow.
     */
    private String selectValue;
    private int which =-1;//被点击按钮的id，-1表示没有

    @Override
    protected void initView() {
        loadFeedAd(flFeed);
        qibSearch.setOnClickListener(this::onSearch);
        search.setOnKeyListener(new View.OnKeyListener() {//添加按键监听
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter triggers the search, so one press does not run
                // it twice; returning false in every case leaves the event to the EditText's
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {//判断是否是回车键
                    //执行查询搜索
                    keyWord = search.getText().toString();
                    com.qmuiteam.qmui.util.QMUIKeyboardHelper.hideKeyboard(search);
                    if (TextUtils.isEmpty(keyWord)) {
                        showMessage("未输入关键词");
                        return false;
                    }
                    showAd();
                }
                return false;
            }
        });
        // subList(10, 20) takes indexes 10 to 19, ten items, so the query must return at least 20
        // rows or subList throws IndexOutOfBoundsException; this query runs on the calling thread.
        banner.setAdapter(new ImageTitleAdapter(DatabaseUtils.queryByTag("明星").subList(10, 20)));
        banner.setLoopTime(4000);//设置自动轮播间隔
        // false keeps the indicator where the layout places it instead of adding it into the
        // banner.
        banner.setIndicator(indicator, false);//设置指示器
        banner.setBannerGalleryEffect(30, 10);//开启画廊模式效果
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {//点击某一项
                selectValue = ((DataModel) data).getContent();
                showAd();
            }
        });

        // Six columns with the six labels from categories put every label on one row.
        checkList.setLayoutManager(new GridLayoutManager(mContext, 6));
        checkAdapter = new CheckAdapter(Arrays.asList(categories));
        checkList.setAdapter(checkAdapter);
        checkAdapter.setOnItemClickListener(this::onCheckClick);


        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Both spacing values are 4dp converted to pixels for the screen density.
        rv.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext, 4), QMUIDisplayHelper.dp2px(mContext, 4)));
        imageAdapter = new ImageAdapter();
        rv.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(this::onItemClick);
        updateData(category);
    }

    /**
     * The shown labels come from categories, while the database tag is chosen here by position, so
     * both must keep the same order; a position outside 0 to 5 leaves category unchanged and
     * reloads it.
     */
    private void onCheckClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        checkAdapter.selectPosition(position);
        switch (position){
            case 0:
                category="美女";
                break;
            case 1:
                category="明星";
                break;
            case 2:
                category="风景";
                break;
            case 3:
                category="动漫";
                break;
            case 4:
                category="可爱";
                break;
            case 5:
                category="炫";
                break;
        }
        updateData(category);
    }

    private void updateData(String tag){
        // The query runs off the main thread, and the result is applied on the UI thread, where
        // category is also written, so the check below sees the latest selection. Example: tapping
        // one tag and then another before the first query returns gives the first result a tag
        // that no longer equals category, so it is discarded.
        new Thread(()->{
              List<DataModel> result=DatabaseUtils.queryByTag(tag);
              mActivity.runOnUiThread(()->{
                  if (tag.equals(category)) {//只显示最后选中的分类
                      list=result;
                      updateAdapter();
                  }
              });

        }).start();
    }
    private void updateAdapter(){
        imageAdapter.setList(list);//更新适配器
    }
    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        selectValue = imageAdapter.getItem(position).getContent();
        showAd();
    }

    private void onSearch(View view) {
        keyWord = search.getText().toString();
        // keyWord is assigned before the emptiness check, so an empty search leaves it as an empty
        // string.
        com.qmuiteam.qmui.util.QMUIKeyboardHelper.hideKeyboard(search);
        if (TextUtils.isEmpty(keyWord)) {
            showMessage("未输入关键词");
            return;
        }
        showAd();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The Activity Result API needs registration before the fragment reaches the created
        // state, which is why this happens in onAttach and not when the picker opens in
        // onFirstShow.
        launcher = registerForActivityResult(new PickerMediaContract(), this::analysisResult);

    }

    private void analysisResult(MediaPickerResult result) {
        if (result.isPicked()) {//选择成功
            // Only the first picked item is used; a picked result is expected to hold at least one
            // entry.
            HeadMakeActivity.Companion.start(mContext, result.getResultData().get(0).getPath());
        }
    }

    @OnClick({R.id.qib1, R.id.qib2, R.id.qib3})
    public void onClick(View view) {
        which=view.getId();
        showAd();
    }

    @Override
    protected void onFirstShow() {
        // Posting to flFeed runs the pending action on the main thread after the UI work already
        // queued.
        flFeed.post(() -> {
            if (selectValue != null) {
                ImagePreview preview = ImagePreview.getInstance();
                // ImagePreview is a shared instance, so it is configured in full before each
                // start.
                preview.setContext(requireContext());
                preview.setImage(selectValue);
                preview.setEnableClickClose(true);
                preview.setShowCloseButton(true);
                preview.start();
            } else if (keyWord != null) {//如果是从搜索过来的，跳转到搜索页面搜索
                SearchActivity.start(mContext, keyWord, 0);
            } else if (which != -1) {
                switch (which){
                    case  R.id.qib1:
                        HbActivity.Launcher.start(mActivity,1);
                        break;
                    case  R.id.qib2:
                        // picture() limits the picker to images; the result arrives in
                        // analysisResult.
                        MediaPickerParameter pickMediaRequest = new MediaPickerParameter();
                        pickMediaRequest.picture();
                        launcher.launch(pickMediaRequest);
                        break;
                    case  R.id.qib3:
                        startActivity(new Intent(mContext, IconsPickerActivity.class));
                        break;
                }
            }
            // Clearing these keeps a later call from repeating the same preview or search.
            keyWord = null;
            selectValue = null;
        });
    }

    /**
     * Labels for checkList; as a field initializer it is set at construction, before initView
     * reads it, even though it is declared last.
     */
    private String[] categories={"热门","最新","高清","动漫","可爱","炫酷"};
}
