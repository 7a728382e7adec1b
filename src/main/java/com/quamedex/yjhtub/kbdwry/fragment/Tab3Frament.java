/*
 * Hosts a theme list where three taps (a row's add button, create, and my themes) each store an
 * action code, call showAd, and are dispatched later from lazyLoad. Action 0 picks a saved work
 * and rebuilds its archive on a CopyThemeRunnable thread, whose ApplyThemeRunnable opens
 * ThemeApplyActivity or calls installTheme. Action 1 opens a name dialog that creates a work, and
 * action 2 opens MyztActivity. Background results return through runOnUiThread and check isAdded
 * first.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.yjhtub.kbdwry.App;
import com.quamedex.yjhtub.kbdwry.util.IconUtils;
import com.quamedex.yjhtub.kbdwry.activity.IconsActivity;
import com.quamedex.yjhtub.kbdwry.activity.MyztActivity;
import com.quamedex.yjhtub.kbdwry.activity.ThemeGuidanceActivity;
import com.quamedex.yjhtub.kbdwry.ad.AdFragment;
import com.quamedex.yjhtub.kbdwry.adapter.QpAdapter;
import com.quamedex.yjhtub.kbdwry.entity.ThemeModel;
import com.quamedex.yjhtub.kbdwry.view.InputDialog;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quexin.pickmedialib.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import jzfd.yjhtub.kbdwry.R;

public final class Tab3Frament extends AdFragment {

	private InputDialog nameDialog;
	private HashMap viewCache;
	/**
	 * action picks lazyLoad's branch (0, 1 or 2; -1 matches none), and position is the adapter row
	 * of the last tapped add button; both start at -1 and stay set after use.
	 */
	private int action = -1,
		position = -1;

	public final int getAction() {
		return this.action;
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	public final void setAction(int action) {
		this.action = action;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_tab3;
	}

	private QpAdapter adapter = new QpAdapter();

	@Override
	protected void initViews() {
		((QMUITopBarLayout) this.findCachedView(R.id.topBar)).setTitle("主题气泡");
		RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.list);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		recyclerView.setAdapter(this.adapter);
		this.adapter.addChildClickViewIds(R.id.qibadd);

		this.adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
			@Override
			public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// Position is stored before showAd because shareThemeToWeChat later reads this
				// row's path from it.
				Tab3Frament.this.setPosition(position);
				Tab3Frament.this.setAction(0);
				Tab3Frament.this.showAd();
			}
		});

		((QMUIAlphaImageButton) this.findCachedView(R.id.qibCreate)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				Tab3Frament.this.setAction(1);
				Tab3Frament.this.showAd();
			}
		});

		((QMUIAlphaImageButton) this.findCachedView(R.id.qibThemes)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				Tab3Frament.this.setAction(2);
				Tab3Frament.this.showAd();
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the cache stops findCachedView from returning views of the destroyed tree after
		// the view is rebuilt.
		this.clearViewCache();
	}

	@Override
	protected void lazyLoad() {
		super.lazyLoad();
		((QMUITopBarLayout) this.findCachedView(R.id.topBar)).post(new Runnable() {
			@Override
			public final void run() {
				switch (Tab3Frament.this.getAction()) {
					case 0:
						Tab3Frament.this.showModelChooser();
						break;
					case 1:
						Tab3Frament.this.showNameDialog();
						break;
					case 2:
						requireActivity().startActivity(new Intent(requireActivity(), MyztActivity.class));
						break;
				}
			}
		});
	}

	private void showNameDialog() {
		// The dialog is built once and reused, so later calls only show it again.
		if (this.nameDialog == null) {
			InputDialog dialog = new InputDialog(this.getContext());
			dialog.setThemeNameListener(new InputDialog.ThemeNameListener() {
				@Override
				public final void onConfirm(InputDialog inputDialog, String text) {
					Context context;
					String message;
					if (text.length() == 0) {
						context = Tab3Frament.this.getContext();
						message = "请输入作品名称！";
					} else {
						// 1: the work already exists, 2: created
						int result = IconUtils.copyThemeAssets(Tab3Frament.this.getContext(), text);
						// Only result 2 closes the dialog and opens IconsActivity with a model
						// built from the cache theme file and the typed name. An empty name, a
						// result of 1 or any other value only shows a toast and leaves the dialog
						// open.
						if (result != 1) {
							if (result == 2) {
								inputDialog.dismiss();
								App app = App.getContext();
								File file = app.getCacheThemeFile();
								ThemeModel model = ThemeModel.getModel(file.getAbsolutePath(), text);
								requireActivity().startActivity(new Intent(requireActivity(), IconsActivity.class).putExtra("data", model));
								return;
							}
							context = Tab3Frament.this.getContext();
							message = "创建失败";
						} else {
							context = Tab3Frament.this.getContext();
							message = "作品已存在！";
						}
					}
					Toast.makeText(context, message, Toast.LENGTH_LONG).show();
				}
			});
			this.nameDialog = dialog;
		}
		InputDialog inputDialog = this.nameDialog;
		if (inputDialog != null) {
			inputDialog.show();
		}
	}

	/**
	 * Copies the model's theme.hwt on a new thread into the getHuaweiThemeFile directory under its
	 * English name, so nameEn "abc" gives ".../abc.hwt". The outcome is then reported on the UI
	 * thread.
	 */
	final void installTheme(final ThemeModel themeModel) {
		new Thread(() -> {
			String themePath = themeModel.getPath();
			boolean copied = FileUtils.copyFile(themePath + "/theme.hwt", App.getContext().getHuaweiThemeFile().getAbsolutePath() +
				'/' + themeModel.getNameEn() + ".hwt");
			FragmentActivity host = this.getActivity();
			if (host == null) {// 页面已关闭
				return;
			}
			host.runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					// The check is repeated here because the fragment may detach during the copy,
					// and requireActivity would then throw.
					if (!Tab3Frament.this.isAdded()) {
						return;
					}
					Tab3Frament.this.hideLoading();
					FragmentActivity toastActivity;
					String message;
					if (copied) {
						requireActivity().startActivity(new Intent(requireActivity(), ThemeGuidanceActivity.class).putExtra("isApply", true));
						toastActivity = Tab3Frament.this.getActivity();
						message = "使用成功！";
					} else {
						toastActivity = Tab3Frament.this.getActivity();
						message = "使用败，请稍后再试！";
					}

					Toast.makeText(toastActivity, message, Toast.LENGTH_SHORT).show();
				}
			});
		}).start();
	}

	private final void showModelChooser() {
		final ArrayList<ThemeModel> models = ThemeModel.loadModels();
		// With no saved works, a message dialog explains this and DismissListener closes it.
		if (models.isEmpty()) {
			QMUIDialog.MessageDialogBuilder messageBuilder = new QMUIDialog.MessageDialogBuilder(this.getContext());
			messageBuilder.setMessage("您还没有作品可以使用微信主题气泡哦~\n您可以先到首页创建~");
			messageBuilder.addAction("确定", DismissListener.INSTANCE);
			messageBuilder.show();
		} else {
			QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(this.getContext());
			builder.setTitle("选择作品");
			// The tapped index i is used directly on models, so getModelsName must keep the list's
			// order.
			builder.addItems(ThemeModel.getModelsName(models), new DialogInterface.OnClickListener() {

				@Override
				public final void onClick(DialogInterface dialogInterface, int i) {
					dialogInterface.dismiss();
					Tab3Frament.this.shareThemeToWeChat(models.get(i));
				}
			});
			builder.show();
		}
	}

	private final void shareThemeToWeChat(final ThemeModel themeModel) {
		// The model comes from the chooser but the asset path comes from the adapter row in
		// position, so an add-button tap must have set position first.
		String path = adapter.getData().get(position).path;

		// An empty path shows no loading view and starts no thread.
		if (!path.isEmpty()) {
			this.showLoading("");
			(new Thread(new CopyThemeRunnable(this, themeModel, path))).start();
		}
	}

	/**
	 * Memoizes views by boxed id in viewCache. When the fragment has no view yet, this returns
	 * null and caches nothing. A null from findViewById is stored, but get also returns null for
	 * it, so the next call searches again.
	 */
	public View findCachedView(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View cached = (View) this.viewCache.get(id);
		View view;
		if (cached == null) {
			View root = this.getView();
			if (root == null) {
				return null;
			}

			view = root.findViewById(id);
			this.viewCache.put(id, view);
		} else {
			view = cached;
		}

		return view;
	}

	public void clearViewCache() {
		if (this.viewCache != null) {
			this.viewCache.clear();
		}

	}

}
