/*
 * Picker screen that lists installed apps from IconUtils in a four-column grid. It returns the
 * tapped app to its caller as the "icon" extra with RESULT_OK.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.quamedex.yjhtub.kbdwry.adapter.IconkjAdapter;
import com.quamedex.yjhtub.kbdwry.entity.IconkjModel;
import com.quamedex.yjhtub.kbdwry.util.IconUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;

import jzfd.yjhtub.kbdwry.R;

/**
 * @描述 选择关联应用：列出已安装的可启动应用，点击返回 "icon"
 */
public class IconActivity extends AdActivity {

    private IconkjAdapter appsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_icon;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("选择应用");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        ArrayList<IconkjModel> apps = new ArrayList<>();
        for (ArrayList<IconkjModel> group : IconUtils.getInstalledApps()) {
            // Each group is inserted at the front, so groups end up in reverse order while items
            // inside a group keep their order. Example: groups [A, B] then [C] give [C, A, B].
            apps.addAll(0, group);
        }
        appsAdapter = new IconkjAdapter(apps);
        appsAdapter.setOnItemClickListener(this::onItemClick);
        RecyclerView rv = findViewById(R.id.rv_apps);
        rv.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv.setAdapter(appsAdapter);
    }

    /**
     * Reads the item from appsAdapter rather than from the generic adapter argument, then closes
     * the screen so the caller receives the result.
     */
    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("icon", appsAdapter.getItem(position));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
