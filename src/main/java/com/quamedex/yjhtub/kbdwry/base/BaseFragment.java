/*
 * Base for pages. It inflates getLayoutId, binds ButterKnife to the view and calls setup hooks in
 * a fixed order. On the first onResume of each instance it runs lazyLoad and then onFirstShow,
 * once. Loading dialogs are delegated to the host activity.
 */
package com.quamedex.yjhtub.kbdwry.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach from the host; all three names point to the same object.
     */
    protected FragmentActivity mActivity, activity, hostActivity;
    protected Context mContext, context, hostContext;
    private Unbinder unbinder;
    /**
     * Never reset, so the first-show hooks run once per fragment object even if its view is
     * destroyed and recreated.
     */
    private boolean shown;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        mActivity = activity = hostActivity = requireActivity();
        mContext = context = hostContext = ctx;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound before the hooks so they can use the bound views; the binding is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Hooks run in this order: initTopBar, init, initView, initViews, initWidget. Each is
        // empty by default.
        initTopBar();
        init();
        initView();
        initViews();
        initWidget();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!shown) {
            shown = true;
            lazyLoad();
            onFirstShow();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected void initTopBar() {
    }

    protected void init() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initWidget() {
    }

    protected void lazyLoad() {
    }

    protected void onFirstShow() {
    }

    public void showMessage(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void showTip(View view, String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Requires the host to be a BaseActivity; otherwise the cast throws ClassCastException.
     */
    public void showLoading(String msg) {
        ((BaseActivity) mActivity).showLoading(msg);
    }

    public void hideLoading() {
        ((BaseActivity) mActivity).hideLoading();
    }
}
