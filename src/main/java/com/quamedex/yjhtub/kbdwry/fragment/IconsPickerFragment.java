/*
 * Shows one of five fixed groups of mipmap icons in a four-column grid. On a tap it passes the
 * tapped icon's resource id to IconsPickerActivity.openThActivity. The group number is kept both
 * in a field and in the fragment arguments. initView reads it back from the arguments, which also
 * survive when the system rebuilds the fragment through the no-argument constructor. The host
 * activity is kept in a field when one is given and otherwise taken lazily from requireActivity.
 * Views are looked up through an id cache that is emptied in onDestroyView.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.yjhtub.kbdwry.activity.IconsPickerActivity;
import com.quamedex.yjhtub.kbdwry.adapter.IconsPickerAdapter;
import com.quamedex.yjhtub.kbdwry.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import jzfd.yjhtub.kbdwry.R;

public final class IconsPickerFragment extends BaseFragment {
    /**
     * Overwritten from the arguments in initView, so the arguments, not this field, decide which
     * group is shown.
     */
    private int iconGroup;
    /**
     * Null after the no-argument constructor until getHostActivity fills it.
     */
    private IconsPickerActivity hostActivity;
    private HashMap viewCache;

    public IconsPickerFragment() {// 系统重建时用，分组从 arguments、hostActivity 在 getHostActivity 中取回
    }

    public IconsPickerFragment(int iconGroup, IconsPickerActivity activity) {
        super();
        this.iconGroup = iconGroup;
        this.hostActivity = activity;
        // Stored under the key "iconGroup", which initView reads back, so the two keys must stay
        // identical.
        Bundle args = new Bundle();
        args.putInt("iconGroup", iconGroup);
        this.setArguments(args);
    }

    /**
     * requireActivity throws if the fragment is not attached, and the cast fails if the host is
     * not an IconsPickerActivity.
     */
    public static final IconsPickerActivity getHostActivity(IconsPickerFragment fragment) {
        if (fragment.hostActivity == null) {
            fragment.hostActivity = (IconsPickerActivity) fragment.requireActivity();
        }
        return fragment.hostActivity;
    }

    /**
     * Each set method builds a new mutable list on every call. Sets 1, 2 and 4 hold 28 ids each,
     * set 3 holds 20 and set 5 holds 16.
     */
    private final ArrayList<Integer> getIconSet1() {
        return new ArrayList<>(Arrays.asList(R.mipmap.ic_icons1_01, R.mipmap.ic_icons1_02, R.mipmap.ic_icons1_03, R.mipmap.ic_icons1_04, R.mipmap.ic_icons1_05, R.mipmap.ic_icons1_06, R.mipmap.ic_icons1_07, R.mipmap.ic_icons1_08, R.mipmap.ic_icons1_09, R.mipmap.ic_icons1_10, R.mipmap.ic_icons1_11, R.mipmap.ic_icons1_12, R.mipmap.ic_icons1_13, R.mipmap.ic_icons1_14, R.mipmap.ic_icons1_15, R.mipmap.ic_icons1_16, R.mipmap.ic_icons1_17, R.mipmap.ic_icons1_18, R.mipmap.ic_icons1_19, R.mipmap.ic_icons1_20, R.mipmap.ic_icons1_21, R.mipmap.ic_icons1_22, R.mipmap.ic_icons1_23, R.mipmap.ic_icons1_24, R.mipmap.ic_icons1_25, R.mipmap.ic_icons1_26, R.mipmap.ic_icons1_27, R.mipmap.ic_icons1_28));
    }

    private final ArrayList<Integer> getIconSet2() {
        return new ArrayList<>(Arrays.asList(R.mipmap.ic_icons2_01, R.mipmap.ic_icons2_02, R.mipmap.ic_icons2_03, R.mipmap.ic_icons2_04, R.mipmap.ic_icons2_05, R.mipmap.ic_icons2_06, R.mipmap.ic_icons2_07, R.mipmap.ic_icons2_08, R.mipmap.ic_icons2_09, R.mipmap.ic_icons2_10, R.mipmap.ic_icons2_11, R.mipmap.ic_icons2_12, R.mipmap.ic_icons2_13, R.mipmap.ic_icons2_14, R.mipmap.ic_icons2_15, R.mipmap.ic_icons2_16, R.mipmap.ic_icons2_17, R.mipmap.ic_icons2_18, R.mipmap.ic_icons2_19, R.mipmap.ic_icons2_20, R.mipmap.ic_icons2_21, R.mipmap.ic_icons2_22, R.mipmap.ic_icons2_23, R.mipmap.ic_icons2_24, R.mipmap.ic_icons2_25, R.mipmap.ic_icons2_26, R.mipmap.ic_icons2_27, R.mipmap.ic_icons2_28));
    }

    private final ArrayList<Integer> getIconSet3() {
        return new ArrayList<>(Arrays.asList(R.mipmap.ic_icons3_01, R.mipmap.ic_icons3_02, R.mipmap.ic_icons3_03, R.mipmap.ic_icons3_04, R.mipmap.ic_icons3_05, R.mipmap.ic_icons3_06, R.mipmap.ic_icons3_07, R.mipmap.ic_icons3_08, R.mipmap.ic_icons3_09, R.mipmap.ic_icons3_10, R.mipmap.ic_icons3_11, R.mipmap.ic_icons3_12, R.mipmap.ic_icons3_13, R.mipmap.ic_icons3_14, R.mipmap.ic_icons3_15, R.mipmap.ic_icons3_16, R.mipmap.ic_icons3_17, R.mipmap.ic_icons3_18, R.mipmap.ic_icons3_19, R.mipmap.ic_icons3_20));
    }

    private final ArrayList<Integer> getIconSet4() {
        return new ArrayList<>(Arrays.asList(R.mipmap.ic_icons4_01, R.mipmap.ic_icons4_02, R.mipmap.ic_icons4_03, R.mipmap.ic_icons4_04, R.mipmap.ic_icons4_05, R.mipmap.ic_icons4_06, R.mipmap.ic_icons4_07, R.mipmap.ic_icons4_08, R.mipmap.ic_icons4_09, R.mipmap.ic_icons4_10, R.mipmap.ic_icons4_11, R.mipmap.ic_icons4_12, R.mipmap.ic_icons4_13, R.mipmap.ic_icons4_14, R.mipmap.ic_icons4_15, R.mipmap.ic_icons4_16, R.mipmap.ic_icons4_17, R.mipmap.ic_icons4_18, R.mipmap.ic_icons4_19, R.mipmap.ic_icons4_20, R.mipmap.ic_icons4_21, R.mipmap.ic_icons4_22, R.mipmap.ic_icons4_23, R.mipmap.ic_icons4_24, R.mipmap.ic_icons4_25, R.mipmap.ic_icons4_26, R.mipmap.ic_icons4_27, R.mipmap.ic_icons4_28));
    }

    private final ArrayList<Integer> getIconSet5() {
        return new ArrayList<>(Arrays.asList(R.mipmap.ic_icons5_01, R.mipmap.ic_icons5_02, R.mipmap.ic_icons5_03, R.mipmap.ic_icons5_04, R.mipmap.ic_icons5_05, R.mipmap.ic_icons5_06, R.mipmap.ic_icons5_07, R.mipmap.ic_icons5_08, R.mipmap.ic_icons5_09, R.mipmap.ic_icons5_10, R.mipmap.ic_icons5_11, R.mipmap.ic_icons5_12, R.mipmap.ic_icons5_13, R.mipmap.ic_icons5_14, R.mipmap.ic_icons5_15, R.mipmap.ic_icons5_16));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_icons_picker;
    }

    @Override
    protected void initView() {
        final ArrayList<Integer> iconList;
        // requireArguments throws when no bundle was set. A bundle without the key gives 0, which
        // falls through to the default set.
        this.iconGroup = this.requireArguments().getInt("iconGroup");
        // Groups 1 to 4 each pick their own set; any other value, such as 0 or 6, shows set 5.
        switch (this.iconGroup) {
            case 1:
                iconList = this.getIconSet1();
                break;
            case 2:
                iconList = this.getIconSet2();
                break;
            case 3:
                iconList = this.getIconSet3();
                break;
            case 4:
                iconList = this.getIconSet4();
                break;
            default:
                iconList = this.getIconSet5();
        }

        BaseQuickAdapter<Integer, BaseViewHolder> adapter = new IconsPickerAdapter(iconList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> clickedAdapter, View itemView, int position) {
                IconsPickerActivity activity = IconsPickerFragment.getHostActivity(IconsPickerFragment.this);
                // Positions index the same list the adapter was built with, so in group 3 a tap at
                // position 0 passes R.mipmap.ic_icons3_01.
                activity.openThActivity(iconList.get(position));
            }
        });
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.recycler_icons_picker);
        // With four columns, set 3's 20 icons fill five rows and set 5's 16 icons fill four.
        recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 4));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache after the view is gone keeps a rebuilt view from being served views
        // of the old hierarchy.
        this.clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Works like CropFragment's cache: it returns null while no view exists. A lookup that finds
     * nothing stores null, so that id is searched again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
