/*
 * Lists the user's saved themes and lets the user create, open and delete them, all behind the
 * storage permission. init wires the top bar and create button, then requests the permission. The
 * grant callback builds the list once, and on a create tap it shows either a guidance dialog or
 * the name dialog. Creating or deleting a theme updates themeAdapter and then updateEmptyView, so
 * the empty placeholder follows the item count. Views are fetched through findCachedView, which
 * memoises findViewById results in viewCache.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quamedex.yjhtub.kbdwry.App;
import com.quamedex.yjhtub.kbdwry.util.PrefsHelper;
import com.quamedex.yjhtub.kbdwry.util.IconUtils;
import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.quamedex.yjhtub.kbdwry.adapter.Main1Adapter;
import com.quamedex.yjhtub.kbdwry.entity.ThemeModel;
import com.quamedex.yjhtub.kbdwry.view.SlideRecyclerView;
import com.quamedex.yjhtub.kbdwry.view.InputDialog;
import com.quamedex.yjhtub.kbdwry.view.GuidanceDialog;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quexin.pickmedialib.FileUtils;
import com.quexin.pickmedialib.permission.PermissionHelper;

import java.io.File;
import java.util.HashMap;

import jzfd.yjhtub.kbdwry.R;

/**
 * 我的主题
 */
public final class MyztActivity extends AdActivity {
    /**
     * The theme-name dialog, created lazily on the first create tap and reused afterwards, so its
     * listener is registered only once.
     */
    private InputDialog inputDialog;
    /**
     * Stays null until storage permission is granted; setupRecycler checks it so the list is built
     * only once, and the other callbacks skip adapter updates while it is null.
     */
    private Main1Adapter themeAdapter;
    /**
     * Opened lazily under the "theme_guidance" name; its "showCount" value decides whether the
     * guidance dialog appears before the create dialog.
     */
    private PrefsHelper guidancePrefs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myzt;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) findCachedView(R.id.top_bar)).setTitle("首页");
        ((QMUITopBarLayout) findCachedView(R.id.top_bar)).addRightTextButton("帮助", R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                startActivity(new Intent(MyztActivity.this, ThemeGuidanceActivity.class));
            }
        });
        ((QMUIAlphaImageButton) findCachedView(R.id.qib_create_theme)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MyztActivity.this.checkStoragePermission(true);
            }
        });
        // This first request only loads the list; showCreate is false, so no dialog opens at
        // startup.
        checkStoragePermission(false);
    }

    /**
     * Each call runs a new permission request. Once access is granted, the list is set up if it
     * does not exist yet, and showCreate then picks the dialog path.
     */
    private final void checkStoragePermission(final boolean showCreate) {
        PermissionHelper.request(mActivity, App.getContext().getString(R.string.permission_storage), new PermissionHelper.Callback() {
            @Override
            public final void onGranted() {
                if (MyztActivity.this.themeAdapter == null) {
                    MyztActivity.this.setupRecycler();
                }
                if (showCreate) {
                    if (MyztActivity.this.guidancePrefs == null) {
                        guidancePrefs = new PrefsHelper(mContext, "theme_guidance");
                    }
                    // showCount defaults to 0 when absent. A stored 4 or more skips the guide and
                    // opens the name dialog directly; 0 to 3 shows the guidance dialog first, and
                    // its finish listener then opens the name dialog.
                    if (guidancePrefs.getInt("showCount", 0) > 3) {
                        MyztActivity.this.showCreateDialog();
                    } else {
                        GuidanceDialog guidanceDialog = new GuidanceDialog(mContext);
                        guidanceDialog.setOnFinishListener(new GuidanceDialog.OnFinishListener() {
                            @Override
                            public final void onFinish() {
                                MyztActivity.this.showCreateDialog();
                            }
                        });
                        guidanceDialog.show();
                    }
                }
            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private final void showCreateDialog() {
        if (inputDialog == null) {
            InputDialog createDialog = new InputDialog(mActivity);
            createDialog.setThemeNameListener(new InputDialog.ThemeNameListener() {
                @Override
                public final void onConfirm(InputDialog dialog, String text) {
                    // An empty name leaves the dialog open with a warning, so the user can type
                    // again.
                    if (text.length() == 0) {
                        Toast.makeText(MyztActivity.this.mActivity, "请输入作品名称！", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // copyThemeAssets returns a status code: 1 means the name already exists, 2
                    // means the theme was created, and any other value is reported as a failure.
                    // On every failure the dialog stays open.
                    switch (IconUtils.copyThemeAssets(mActivity, text)) {
                        default:
                            Toast.makeText(MyztActivity.this.mActivity, "创建失败", Toast.LENGTH_LONG).show();
                            return;
                        case 1:
                            Toast.makeText(MyztActivity.this.mActivity, "作品已存在！", Toast.LENGTH_LONG).show();
                            return;
                        case 2:
                            dialog.dismiss();
                            // The new model is built from the cache theme directory plus the
                            // entered name. It is appended to the list, the empty view is
                            // refreshed, and the model is passed to IconsActivity under the "data"
                            // extra.
                            File themeDir = App.getContext().getCacheThemeFile();
                            ThemeModel model = ThemeModel.getModel(themeDir.getAbsolutePath(), text);
                            Main1Adapter adapter = themeAdapter;
                            if (adapter != null) {
                                adapter.addData(model);
                            }
                            updateEmptyView();
                            startActivity(new Intent(MyztActivity.this, IconsActivity.class).putExtra("data", model));
                            return;
                    }
                }
            });
            this.inputDialog = createDialog;
        }
        InputDialog dialog = this.inputDialog;
        if (dialog != null) {
            dialog.show();
        }
    }


    /**
     * Asks for confirmation. The cancel button only dismisses; confirm deletes the theme's path
     * and removes the item from the list only when deleteFile reports success.
     */
    private final void showDeleteDialog(final ThemeModel model) {

        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mActivity);
        builder.setMessage("确定删除此作品？");
        builder.addAction("取消", DismissClickListener.INSTANCE);
        builder.addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public final void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                if ((FileUtils.deleteFile(model.getPath()))) {
                    Toast.makeText(mActivity, "删除成功！", Toast.LENGTH_LONG).show();
                    Main1Adapter adapter = themeAdapter;
                    if (adapter != null) {
                        adapter.remove(model);
                    }
                    updateEmptyView();
                } else {
                    Toast.makeText(mActivity, "删除失败！", Toast.LENGTH_LONG).show();
                }
            }
        });
        builder.show();
    }

    private final void setupRecycler() {

        // The list is filled from ThemeModel.loadModels when permission is granted; later changes
        // go through addData and remove rather than a reload.
        Main1Adapter adapter = new Main1Adapter(ThemeModel.loadModels());
        themeAdapter = adapter;
        if (adapter != null) {
            adapter.setListener(new Main1Adapter.ItemActionListener() {
                @Override
                public void onItemClick(ThemeModel item) {
                    // Opening an existing theme uses the same "data" extra as a newly created one.
                    startActivity(new Intent(MyztActivity.this, IconsActivity.class).putExtra("data", item));
                }

                @Override
                public void onItemDelete(ThemeModel item) {
                    MyztActivity.this.showDeleteDialog(item);
                }

            });
        }

        SlideRecyclerView recyclerView = (SlideRecyclerView) findCachedView(R.id.recycler_main1);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(themeAdapter);
        // Called after the adapter is attached, so the placeholder matches the initial item count.
        updateEmptyView();
    }

    /**
     * The placeholder is shown when there is no adapter yet or the adapter has zero items, and
     * hidden when it has one or more.
     */
    private final void updateEmptyView() {
        int visibility;

        ImageView emptyView = (ImageView) findCachedView(R.id.iv_main1_empty);
        if (this.themeAdapter != null) {

            if (themeAdapter.getItemCount() > 0) {
                visibility = View.GONE;
            } else {
                visibility = View.VISIBLE;
            }
        } else {
            visibility = View.VISIBLE;
        }
        emptyView.setVisibility(visibility);
    }

    /**
     * Maps a boxed view id to the view that findViewById returned.
     */
    private HashMap viewCache;

    /**
     * Returns the cached view for the id. If the cache holds none, it calls findViewById and
     * stores the result. A null result is stored too, but because get then returns null, that id
     * is looked up again on each call.
     */
    public View findCachedView(int id) {

        if (this.viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
