/*
 * Lets the user choose an icon either from bundled drawables or from the device gallery, and hands
 * the choice on. The boolean extra "isMask" picks the layout: a four-column grid of eight mask
 * drawables, where a tap opens ThActivity with that drawable's resource id, or a tabbed pager of
 * five IconsPickerFragment pages that each receive this activity. The top bar's right button
 * launches the media picker for a single picture, and a picked file's path goes back to the caller
 * as the "iconPath" extra with RESULT_OK. All view lookups go through findCachedView, which
 * remembers each id's view in a map.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.quamedex.yjhtub.kbdwry.adapter.FragmentAdapter;
import com.quamedex.yjhtub.kbdwry.adapter.IconsPickerAdapter;
import com.quamedex.yjhtub.kbdwry.base.BaseFragment;
import com.quamedex.yjhtub.kbdwry.fragment.IconsPickerFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.MediaPickerParameter;
import com.quexin.pickmedialib.MediaPickerResult;
import com.quexin.pickmedialib.PickerMediaContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import jzfd.yjhtub.kbdwry.R;

public final class IconsPickerActivity extends AdActivity {
    /**
     * Raw map from view id to the View found for it, created on the first findCachedView call.
     */
    private HashMap viewCache;
    /**
     * Assigned only at the end of init; the right button's click checks it for null before
     * launching.
     */
    private ActivityResultLauncher<MediaPickerParameter> mediaPickerLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_icons_picker;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).setTitle("选择图标");
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).addRightTextButton("相册", R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ActivityResultLauncher<MediaPickerParameter> launcher = mediaPickerLauncher;
                if (launcher != null) {
                    // Asks for pictures only, at most one, so the result handler can safely read
                    // index 0 of the returned list.
                    MediaPickerParameter pickerOptions = new MediaPickerParameter();
                    pickerOptions.picture();
                    pickerOptions.max(1);
                    launcher.launch(pickerOptions);
                }
            }
        });
        // Mask mode shows a fixed grid of mask icons instead of the category tabs
        if (getIntent().getBooleanExtra("isMask", false)) {
            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.ll_icons_picker);
            linearLayout.setVisibility(View.GONE);
            RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recycler_icons_picker);
            recyclerView.setVisibility(View.VISIBLE);
            final IconsPickerAdapter iconsAdapter = new IconsPickerAdapter(getMaskIcons());
            iconsAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // The adapter's data are the resource ids from getMaskIcons, so position 0
                    // yields R.mipmap.ic_mask01 and position 7 yields R.mipmap.ic_mask08.
                    openThActivity(iconsAdapter.getData().get(position));
                }
            });
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            recyclerView.setAdapter(iconsAdapter);
        } else {
            // The numbers 1 to 5 pair with the titles on the next line by list position, so page 1
            // shows under the first title and page 5 under the last.
            ArrayList<BaseFragment> fragments = new ArrayList<>(Arrays.asList(new IconsPickerFragment(1, this), new IconsPickerFragment(2, this), new IconsPickerFragment(3, this), new IconsPickerFragment(4, this), new IconsPickerFragment(5, this)));
            ArrayList<String> titles = new ArrayList<>(Arrays.asList("明星", "游戏", "动漫", "美女", " 拼图"));
            QMUIViewPager viewPager = (QMUIViewPager) findCachedView(R.id.vp_icons_picker);
            // The tab strip takes its labels from this adapter's titles once it is set up with the
            // same pager.
            viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, titles));
            ((TabLayout) findCachedView(R.id.tab_icons_picker)).setupWithViewPager((QMUIViewPager) findCachedView(R.id.vp_icons_picker));
        }
        // Registered after the layout branch, so the gallery result is handled the same way in
        // mask mode and tab mode.
        this.mediaPickerLauncher = this.registerForActivityResult(new PickerMediaContract(), (MediaPickerResult it) -> {
            // A cancelled pick leaves this screen open and sets no result.
            if (it.isPicked()) {
                Intent intent = new Intent();
                // Only the first item is read, which matches the limit of one set when launching.
                MediaModel resultData = it.getResultData().get(0);
                intent.putExtra("iconPath", resultData.getPath());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * On a miss the view comes from findViewById and is stored; a missing id stores null, so it is
     * looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * The drawable's resource id travels as an int extra under the key "path"; finishing right
     * after starting means Back from ThActivity does not come back to this picker.
     */
    public final void openThActivity(int iconResId) {
        Intent intent = new Intent();
        intent.setClass(this.context, ThActivity.class);
        intent.putExtra("path", iconResId);
        startActivity(intent);
        finish();
    }

    /**
     * Builds a new list on each call, holding the eight mask drawables in the order they appear in
     * the grid.
     */
    private final ArrayList<Integer> getMaskIcons() {
        return new ArrayList<>(Arrays.asList(R.mipmap.ic_mask01, R.mipmap.ic_mask02, R.mipmap.ic_mask03, R.mipmap.ic_mask04, R.mipmap.ic_mask05, R.mipmap.ic_mask06, R.mipmap.ic_mask07, R.mipmap.ic_mask08));
    }
}
