/*
 * Shows four tab buttons above a four-column icon grid fed from IconUtils, with a feed ad loaded
 * into flFeed. A tab click swaps the icon list, while an icon click only records the tapped index
 * and calls requestAd. The Intent to ThActivity is built later in startSelectedIcon, and showAd is
 * the only code here that runs it. startSelectedIcon rebuilds the icon list from selectedTab, so
 * the stored index is read against the list the chosen tab shows. The BindView fields are assigned
 * by IconFragment_ViewBinding.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quamedex.yjhtub.kbdwry.util.IconUtils;
import com.quamedex.yjhtub.kbdwry.activity.ThActivity;
import com.quamedex.yjhtub.kbdwry.ad.AdFragment;
import com.quamedex.yjhtub.kbdwry.adapter.IconAdapter;
import com.quamedex.yjhtub.kbdwry.adapter.IconTypeAdapter;
import com.quamedex.yjhtub.kbdwry.decoration.GridSpaceItemDecoration;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.Arrays;

import jzfd.yjhtub.kbdwry.R;

public class IconFragment extends AdFragment {
    @BindView(R.id.recycler_mb)
    RecyclerView recyclerMb;

    @BindView(R.id.recycler_sc)
    RecyclerView recyclerSc;

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    /**
     * One drawable per tab, and their order gives the tab positions 0 to 3 that onTabClick and
     * startSelectedIcon switch on.
     */
    private Integer[] tabIcons = {R.mipmap.tab2_menu01, R.mipmap.tab2_menu02, R.mipmap.tab2_menu03, R.mipmap.tab2_menu04};

    private IconAdapter iconAdapter = new IconAdapter();

    private IconTypeAdapter typeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_icon;
    }

    @Override
    protected void init() {
        loadFeedAd(flFeed);

        recyclerMb.setLayoutManager(new GridLayoutManager(activity, 4));
        // The spacing values are given in dp and converted to pixels for the screen density.
        recyclerMb.addItemDecoration(new GridSpaceItemDecoration(4, QMUIDisplayHelper.dp2px(context, 0), QMUIDisplayHelper.dp2px(context, 25)));
        typeAdapter = new IconTypeAdapter(Arrays.asList(tabIcons));
        recyclerMb.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(this::onTabClick);

        recyclerSc.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerSc.addItemDecoration(new GridSpaceItemDecoration(4, QMUIDisplayHelper.dp2px(context, 15), QMUIDisplayHelper.dp2px(context, 15)));
        recyclerSc.setAdapter(iconAdapter);
        iconAdapter.setOnItemClickListener(this::onIconClick);

        // The grid opens on the tab 0 list, which matches the initial value of selectedTab.
        iconAdapter.setList(IconUtils.getRmdIconIds());
    }

    private void onTabClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        typeAdapter.selectPosition(position);
        // Stored so startSelectedIcon can fetch the same list again. A position outside 0 to 3 is
        // still stored, but it leaves the icons unchanged here.
        selectedTab = position;
        ArrayList<Integer> iconIds = null;
        switch (position) {
            case 0:
                iconIds = IconUtils.getRmdIconIds();
                break;
            case 1:
                iconIds = IconUtils.getJddIconIds();
                break;
            case 2:
                iconIds = IconUtils.getKtdIconIds();
                break;
            case 3:
                iconIds = IconUtils.getGddIconIds();
                break;
        }
        if (iconIds != null)
            iconAdapter.setList(iconIds);
    }

    private void onIconClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        selectedIcon = position;
        requestAd();
    }

    // Remembered so the click can be acted on once the ad flow has finished.
    int selectedIcon = -1;
    /**
     * Starts at 0 because the grid is first filled with the tab 0 list.
     */
    int selectedTab = 0;

    private void startSelectedIcon() {
        Intent intent = new Intent();
        intent.setClass(activity, ThActivity.class);
        ArrayList<Integer> iconIds = null;
        switch (selectedTab) {
            case 0:
                iconIds = IconUtils.getRmdIconIds();
                break;
            case 1:
                iconIds = IconUtils.getJddIconIds();
                break;
            case 2:
                iconIds = IconUtils.getKtdIconIds();
                break;
            case 3:
                iconIds = IconUtils.getGddIconIds();
                break;
        }
        if (iconIds == null) return;
        // For example, with tab 2 and icon 5 selected, the "path" extra is the Integer at index 5
        // of getKtdIconIds(). This holds as long as IconUtils returns each list in the same order
        // on every call.
        intent.putExtra("path", iconIds.get(selectedIcon));
        startActivity(intent);
    }

    @Override
    protected void showAd() {
        // Navigation is posted to run on a later pass of the UI thread.
        flFeed.post(this::startSelectedIcon);
    }
}
