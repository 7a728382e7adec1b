/*
 * Screen-less relay: it looks up an icon record by the "id" extra, launches that record's package,
 * and finishes within the same onCreate.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.quamedex.yjhtub.kbdwry.entity.IconkjModel;

import org.litepal.LitePal;

/**
 * @描述 快捷方式的入口：按 "id"(uid) 找到保存的图标，启动其关联应用后关闭
 */
public class TransparentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra("id");
        // findLast takes the last matching row, so duplicate uids resolve to a single record.
        IconkjModel model = id == null ? null : LitePal.where("uid = ?", id).findLast(IconkjModel.class);
        // Null when the package is gone or has no launcher activity, which leads to the toast
        // below.
        Intent launch = model == null ? null : getPackageManager().getLaunchIntentForPackage(model.getPackage());
        if (launch != null) {
            startActivity(launch);
        } else {
            Toast.makeText(this, "关联应用不存在", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
