/*
 * Two-pane sticker picker: a category list on one side and a three-column grid of that category's
 * drawables on the other. The current category is kept in a field that both click handlers share.
 * That way the result reports the category together with the index inside it.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.quamedex.yjhtub.kbdwry.adapter.MobAdpter;
import com.quamedex.yjhtub.kbdwry.adapter.SucAdpter;
import com.quamedex.yjhtub.kbdwry.util.IconUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.yjhtub.kbdwry.R;

/**
 * @描述 素材选择：左侧分类，右侧素材，点击返回 "pos"(分类) 和 "flag"(素材序号)
 */
public class SuckActivity extends AdActivity {

    private SucAdpter categoryAdapter;
    private MobAdpter stickerAdapter;
    /**
     * Starts at 0, so the grid first shows the first category's items; it is updated on each
     * category tap.
     */
    private int category;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suck;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("素材");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        categoryAdapter = new SucAdpter(IconUtils.categoryNames());
        categoryAdapter.setOnItemClickListener(this::onCategoryClick);
        RecyclerView rvCategory = findViewById(R.id.rv_category);
        rvCategory.setLayoutManager(new LinearLayoutManager(mContext));
        rvCategory.setAdapter(categoryAdapter);

        stickerAdapter = new MobAdpter(IconUtils.getCategoryIconIds(category));
        stickerAdapter.setOnItemClickListener(this::onStickerClick);
        RecyclerView rvSticker = findViewById(R.id.rv_sticker);
        rvSticker.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvSticker.setAdapter(stickerAdapter);
    }

    private void onCategoryClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        category = position;
        // Highlights the tapped row and swaps the grid contents, so earlier grid positions no
        // longer apply.
        categoryAdapter.setSelectedPosition(position);
        stickerAdapter.setList(IconUtils.getCategoryIconIds(position));
    }

    private void onStickerClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Intent intent = new Intent();
        // Only indices travel back. To recover the drawable, pos and flag index the same lists
        // that IconUtils.getCategoryIconIds returns here.
        intent.putExtra("pos", category);
        intent.putExtra("flag", position);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
