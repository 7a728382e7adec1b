/*
 * Editor for one theme's icon set. The theme arrives as the "data" extra. Its icons file at the
 * theme path plus /icons is a zip archive, read through IconUtils into a grid. Tapping a cell
 * remembers its position and opens IconsPickerActivity. When a picture path comes back, the zip
 * entry with the tapped icon's name is replaced by that file and the grid reloads. The apply
 * button forwards the same theme to ThemeApplyActivity.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.quamedex.yjhtub.kbdwry.adapter.IconsAdapter;
import com.quamedex.yjhtub.kbdwry.entity.IconModel;
import com.quamedex.yjhtub.kbdwry.entity.ThemeModel;
import com.quamedex.yjhtub.kbdwry.util.IconUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.zeroturnaround.zip.FileSource;
import org.zeroturnaround.zip.ZipUtil;

import java.io.File;
import java.util.ArrayList;

import jzfd.yjhtub.kbdwry.R;

/**
 * @描述 主题图标编辑：点击图标从图标库选图替换 <主题>/icons 中的同名图标
 */
public class IconsActivity extends AdActivity {

    private ThemeModel themeModel;
    private IconsAdapter iconsAdapter;
    /**
     * Position tapped before launching the picker; onIconPicked uses it to find which entry to
     * replace.
     */
    private int pickedPosition;
    private ActivityResultLauncher<Intent> pickIconLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_icons;
    }

    @Override
    protected void init() {
        themeModel = getIntent().getParcelableExtra("data");
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(themeModel.getName());
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        // Registered during init, which runs inside onCreate; the Activity Result API requires
        // registration before the activity is started.
        pickIconLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onIconPicked);

        iconsAdapter = new IconsAdapter(new ArrayList<>());
        iconsAdapter.setOnItemClickListener(this::onItemClick);
        RecyclerView rv = findViewById(R.id.rv_icons);
        rv.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv.setAdapter(iconsAdapter);
        loadIcons();

        findViewById(R.id.btn_apply).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ThemeApplyActivity.class);
            intent.putExtra("data", themeModel);
            startActivity(intent);
        });
    }

    private void loadIcons() {
        ArrayList<IconModel> icons = new ArrayList<>();
        // Groups are flattened in their given order, and the whole list is rebuilt on each call.
        for (ArrayList<IconModel> group : IconUtils.loadThemeIcons(mContext, getIconsFile().getAbsolutePath())) {
            icons.addAll(group);
        }
        iconsAdapter.setList(icons);
    }

    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        pickedPosition = position;
        pickIconLauncher.launch(new Intent(mContext, IconsPickerActivity.class));
    }

    private void onIconPicked(ActivityResult result) {
        // A back press or a result without data leaves the archive untouched.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        String iconPath = result.getData().getStringExtra("iconPath");
        String name = iconsAdapter.getItem(pickedPosition).getName();
        // Writes into the zip in place: an entry with that name is replaced, otherwise a new one
        // is added.
        ZipUtil.addOrReplaceEntries(getIconsFile(), new FileSource[]{new FileSource(name, new File(iconPath))});
        loadIcons();
    }

    private File getIconsFile() {
        return new File(themeModel.getPath() + "/icons");
    }
}
