/*
 * Shows the theme colour resources from IconUtils as a four-column grid of swatches inside a
 * dialog fragment, with the swatch for defaultColorRes marked as selected. A tap turns the tapped
 * resource into a colour value, hands it to the listener and closes the dialog. setDefaultColorRes
 * only takes effect if it is called before the view is created, because onCreateView reads it
 * once. The listener is read at tap time, so it can be set at any point before a tap.
 */
package com.quamedex.yjhtub.kbdwry.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quamedex.yjhtub.kbdwry.adapter.ColorAdapter;
import com.quamedex.yjhtub.kbdwry.util.IconUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

/**
 * @描述 取色对话框：点击色块回调所选颜色并关闭
 */
public class ColorPickerDialog extends DialogFragment {

    private final List<Integer> colorIds = IconUtils.getThemeColorIds();
    private int defaultColorRes;
    private OnColorSelectedListener listener;

    public void setDefaultColorRes(int colorRes) {
        defaultColorRes = colorRes;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int padding = QMUIDisplayHelper.dp2px(requireContext(), 16);
        RecyclerView rv = new RecyclerView(requireContext());
        rv.setPadding(padding, padding, padding, padding);
        rv.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        ColorAdapter adapter = new ColorAdapter(colorIds);
        // indexOf gives -1 when defaultColorRes is not in the list, for example when
        // setDefaultColorRes was never called. Math.max turns that -1 into 0, so the first swatch
        // is marked instead.
        adapter.setSelectedPosition(Math.max(0, colorIds.indexOf(defaultColorRes)));
        adapter.setOnItemClickListener(this::onColorClick);
        rv.setAdapter(adapter);
        return rv;
    }

    private void onColorClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (listener != null) {
            // The listener receives a resolved colour int, not the resource id held in colorIds.
            // dismiss runs even when no listener is set, so a tap always closes the dialog.
            listener.onColorSelected(getResources().getColor(colorIds.get(position)));
        }
        dismiss();
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }
}
