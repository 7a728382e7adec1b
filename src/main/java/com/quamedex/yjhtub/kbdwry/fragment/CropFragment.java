/*
 * Hosts a crop panel for an HbActivity. initView wires a close button and a reset button to the
 * host activity's hideEditPanel and resetEditPanel. It also fills a four-column grid whose item
 * clicks mark the tapped cell and send a matching CropImageView aspect-ratio mode to the host
 * through setCropMode. Views are looked up by id through findCachedView, whose cache lasts only as
 * long as the fragment's current view. The host activity is fetched lazily through
 * getHostActivity.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.quamedex.yjhtub.kbdwry.util.IconUtils;
import com.quamedex.yjhtub.kbdwry.activity.HbActivity;
import com.quamedex.yjhtub.kbdwry.adapter.CropAdpter;
import com.quamedex.yjhtub.kbdwry.base.BaseFragment;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.yyx.beautifylib.view.CropImageView;

import java.util.HashMap;

import jzfd.yjhtub.kbdwry.R;

public final class CropFragment extends BaseFragment {
    /**
     * Set by the one-argument constructor; null after the no-argument one until getHostActivity
     * fills it.
     */
    private HbActivity hostActivity;
    /**
     * Maps view ids to found views; created on the first lookup and emptied when the view is
     * destroyed.
     */
    private HashMap viewCache;

    public CropFragment() {// 系统重建时用，hostActivity 在 getHostActivity 中取回
    }

    public CropFragment(HbActivity activity) {
        super();
        this.hostActivity = activity;
    }

    /**
     * Static so the anonymous listeners can reach the host. requireActivity throws if the fragment
     * is not attached, and the cast fails if the host is not an HbActivity.
     */
    public static final HbActivity getHostActivity(CropFragment fragment) {
        if (fragment.hostActivity == null) {
            fragment.hostActivity = (HbActivity) fragment.requireActivity();
        }
        return fragment.hostActivity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_crop;
    }

    @Override
    protected void initView() {
        ((QMUIAlphaImageButton) this.findCachedView(R.id.qib_close)).setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CropFragment.getHostActivity(CropFragment.this).hideEditPanel();
            }
        }));
        ((QMUIAlphaImageButton) this.findCachedView(R.id.qib_reset)).setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CropFragment.getHostActivity(CropFragment.this).resetEditPanel();
            }
        }));
        final CropAdpter cropAdapter = new CropAdpter(IconUtils.getSelectedIconIds());
        RecyclerView view = (RecyclerView) this.findCachedView(R.id.rv);
        view.setLayoutManager(new GridLayoutManager(this.getContext(), 4, RecyclerView.VERTICAL, false));
        view.setAdapter(cropAdapter);
        cropAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View itemView, int position) {
                // The selection is updated before the switch, so a tap past position 3 still shows
                // as selected but changes no crop mode.
                cropAdapter.setSelectedPosition(position);
                HbActivity activity;
                CropImageView.CropMode mode;
                // Position maps to a ratio; for example, a tap on position 2 sends RATIO_3_4 to
                // the host.
                switch (position) {
                    case 0:
                        activity = CropFragment.getHostActivity(CropFragment.this);
                        mode = CropImageView.CropMode.RATIO_1_1;
                        break;
                    case 1:
                        activity = CropFragment.getHostActivity(CropFragment.this);
                        mode = CropImageView.CropMode.RATIO_4_3;
                        break;
                    case 2:
                        activity = CropFragment.getHostActivity(CropFragment.this);
                        mode = CropImageView.CropMode.RATIO_3_4;
                        break;
                    case 3:
                        activity = CropFragment.getHostActivity(CropFragment.this);
                        mode = CropImageView.CropMode.RATIO_16_9;
                        break;
                    default:
                        return;
                }

                activity.setCropMode(mode);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache after the view is gone stops later lookups from returning views of
        // the old hierarchy.
        this.clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Returns null while no view exists. A miss from findViewById stores null, and since get then
     * yields null, that id is searched again on the next call.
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
