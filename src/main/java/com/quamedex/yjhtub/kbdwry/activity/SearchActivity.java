/*
 * Shows a three-column image grid of items whose tag matches the "title" extra; tapping an item
 * opens a full-screen preview. init builds the grid and adapter, then posts loadData. loadData
 * queries DatabaseUtils on the main thread, and the adapter receives the results 500 ms later
 * through updateAdapterData.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quamedex.yjhtub.kbdwry.util.DatabaseUtils;
import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.quamedex.yjhtub.kbdwry.adapter.ImageAdapter;
import com.quamedex.yjhtub.kbdwry.decoration.GridSpaceItemDecoration;
import com.quamedex.yjhtub.kbdwry.entity.DataModel;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import jzfd.yjhtub.kbdwry.R;

public class SearchActivity extends AdActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    private ImageAdapter imageAdapter;
    /**
     * Starts empty so the adapter's empty layout shows until the query result replaces this list.
     */
    private List<DataModel> dataList = new ArrayList<>();
    private String title;

    private void onBackClick(View v) {
        finish();
    }

    /**
     * pos indexes imageAdapter's current list. The item's content is passed to ImagePreview, which
     * can be closed by tapping the image or the close button.
     */
    private void onItemClick(BaseQuickAdapter adapter, View v, int pos) {
        ImagePreview preview = ImagePreview.getInstance();
        preview.setContext(mActivity);
        preview.setImage(imageAdapter.getItem(pos).getContent());
        preview.setEnableClickClose(true);
        preview.setShowCloseButton(true);
        preview.start();

    }

    private void updateAdapterData() {
        imageAdapter.setList(dataList);
    }

    /**
     * Replaces dataList with the query result for the title. The adapter picks it up only when the
     * delayed updateAdapterData runs.
     */
    private void loadData() {
        dataList = DatabaseUtils.queryByTag(title); // 查询数据
        // 延迟更新列表
        topBar.postDelayed(this::updateAdapterData, 500);
    }

    /**
     * post queues loadData on the UI thread instead of running it inside init, so the query runs
     * after init returns.
     */
    private void loadDataAsync() {
        topBar.post(this::loadData);
    }

    /**
     * Passes the search term as "title", which init uses both for the query and the title bar.
     */
    public static void start(Context context, String title, int type) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        title = getIntent().getStringExtra("title");
        topBar.setTitle(title + "搜索结果");
        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Three columns with 10 dp horizontal and vertical gaps, matching the GridLayoutManager
        // span count above.
        rv.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext, 10), QMUIDisplayHelper.dp2px(mContext, 10)));
        imageAdapter = new ImageAdapter();
        rv.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(this::onItemClick);
        // The empty layout stays visible while the list is empty, including the time before the
        // delayed update.
        imageAdapter.setEmptyView(R.layout.empty_layout);

        loadDataAsync();
    }
}
