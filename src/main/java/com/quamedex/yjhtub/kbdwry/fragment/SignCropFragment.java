/*
 * Crop-ratio panel for a SignFragment: close and reset call hideEditPanel and resetEditor on that
 * fragment, and a four-column grid lets the user pick a ratio passed to setCropMode. Child views
 * come through findCachedView, whose id-keyed cache is emptied in onDestroyView.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.quamedex.yjhtub.kbdwry.util.IconUtils;
import com.quamedex.yjhtub.kbdwry.adapter.CropAdpter;
import com.quamedex.yjhtub.kbdwry.base.BaseFragment;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.yyx.beautifylib.view.CropImageView;

import java.util.HashMap;

import jzfd.yjhtub.kbdwry.R;

/**
 * 裁剪
 *
 */
public final class SignCropFragment extends BaseFragment {
    private SignFragment signFragment;

    public SignCropFragment() {// 系统重建时用，signFragment 在 initWidget 中取回
    }

    /**
     * Used when the owning fragment is known at creation; initWidget then skips the parent lookup.
     */
    public SignCropFragment(final SignFragment signFragment) {
        this.signFragment = signFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_crop;
    }

    @Override
    protected void initWidget() {
        // requireParentFragment throws IllegalStateException when this fragment is not nested in
        // another, and the cast assumes the parent is a SignFragment.
        if (signFragment == null) {
            signFragment = (SignFragment) requireParentFragment();
        }
        ((QMUIAlphaImageButton) findCachedView(R.id.qib_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                signFragment.hideEditPanel();
            }
        });
        ((QMUIAlphaImageButton) findCachedView(R.id.qib_reset)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                signFragment.resetEditor();
            }
        });

        // Items come from IconUtils.getSelectedIconIds; only the tapped position matters to the
        // click handler below.
        final CropAdpter cropAdapter = new CropAdpter(IconUtils.getSelectedIconIds());

        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rv);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(cropAdapter);
        cropAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Positions 0 to 3 map to 1:1, 4:3, 3:4 and 16:9; any other position is marked
                // selected and then returns without changing the mode.
                cropAdapter.setSelectedPosition(position);
                if (position == 0) {
                    signFragment.setCropMode(CropImageView.CropMode.RATIO_1_1);
                } else if (position == 1) {
                    signFragment.setCropMode(CropImageView.CropMode.RATIO_4_3);
                } else if (position == 2) {
                    signFragment.setCropMode(CropImageView.CropMode.RATIO_3_4);
                } else {
                    if (position != 3) {
                        return;
                    }
                    signFragment.setCropMode(CropImageView.CropMode.RATIO_16_9);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy, so emptying the cache makes the next
        // lookup search the new view.
        clearViewCache();
    }

    /**
     * Raw map from view id, boxed as Integer, to the found View; findCachedView creates it on
     * first use.
     */
    private HashMap cachedViews;

    public void clearViewCache() {
        if(cachedViews != null) {
            cachedViews.clear();
        }

    }

    // 按 id 缓存查找到的子 View
    public View findCachedView(int key) {
        if(this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View)this.cachedViews.get(key);
        // A null entry, cached when findViewById found nothing, also leads to a fresh lookup here;
        // null is returned while the fragment has no view.
        if(view == null) {
            View root = this.getView();
            if(root == null) {
                return null;
            }
            view = root.findViewById(key);
            this.cachedViews.put(key, view);
        }
        return view;
    }
}
