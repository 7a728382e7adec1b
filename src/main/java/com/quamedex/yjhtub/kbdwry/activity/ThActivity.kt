/*
 * Lets the user pin a launcher shortcut that shows the chosen icon under a typed name and is
 * linked to an app picked in IconActivity. Picking an app fills iconModel and sets appLinked, both
 * of which the create button requires before it assigns a uid and id from LitePal. createShortcut
 * then builds the shortcut under that uid. Its ShortcutAction saves the model on create and
 * updates it by id on update.
 */
package com.quamedex.yjhtub.kbdwry.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.pm.ShortcutInfoCompat
import com.quamedex.yjhtub.kbdwry.ad.AdActivity
import com.quamedex.yjhtub.kbdwry.entity.IconkjModel
import com.hjq.permissions.XXPermissions
import com.muugi.shortcut.core.Executor
import com.muugi.shortcut.core.Shortcut
import com.muugi.shortcut.core.ShortcutAction
import com.muugi.shortcut.core.ShortcutInfoCompatExt
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import jzfd.yjhtub.kbdwry.R
import kotlinx.android.synthetic.main.activity_th.*
import org.litepal.LitePal

class ThActivity : AdActivity() {
  /**
   * Resource id of the icon drawn on the shortcut, replaced in init by the "path" extra.
   */
  private var iconResId = R.mipmap.rmd01
  var iconModel = IconkjModel()
  /**
   * Set only after IconActivity returns an icon; the create button refuses to continue while it is
   * false.
   */
  private var appLinked = false
  private lateinit var resultLauncher: ActivityResultLauncher<Intent>
  /**
   * Runs for every returned result, but only an OK result with an "icon" extra replaces iconModel;
   * the creation callback is registered in either case.
   */
  private val resultCallback = ActivityResultCallback<ActivityResult> {
    if (it.resultCode == Activity.RESULT_OK && it.data != null) {
      val icon = it.data!!.getParcelableExtra<IconkjModel>("icon")
      if (icon != null) {
        linkApp.text = icon.title
        iconModel = icon
        appLinked = true
      }
    }
    Shortcut.singleInstance.addShortcutCallback(createCallback)
  }
  private val createCallback by lazy {
    object : Shortcut.Callback {
      override fun onAsyncCreate(id: String, label: String) {
        // On Huawei and Samsung devices only a debug log is written; on every other maker a
        // success toast is shown.
        if (!Build.MANUFACTURER.equals("huawei", ignoreCase = true) &&
          !Build.MANUFACTURER.equals("samsung", ignoreCase = true)
        ) {
          Toast.makeText(this@ThActivity, "创建成功", Toast.LENGTH_SHORT).show()
        } else {
          Log.d("TAG", "onAsyncCreate: 系统会提示")
        }
      }
    }
  }
  private val updateCallback by lazy {
    object : ShortcutAction {
      /**
       * A new shortcut inserts the model; its id was left null in init when no saved icon had this
       * name.
       */
      override fun onCreateAction(isSupport: Boolean, flag: Int, executor: Executor) {
        iconModel.save()
      }

      override fun onUpdateAction(isSupport: Boolean) {
        iconModel.update(iconModel.id)
        Toast.makeText(this@ThActivity, "更新成功", Toast.LENGTH_SHORT).show()
      }

      override fun showPermissionDialog(context: Context, status: Int, executor: Executor) {

      }
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_th
  }

  /**
   * Wires the views, reads the icon resource, and registers the result launcher that the linkApp
   * button uses.
   */
  override fun init() {
    topBar.setTitle("替换")
    topBar.addLeftBackImageButton().setOnClickListener { finish() }
    iconResId = intent.getIntExtra("path", R.mipmap.rmd01)
    iconView.setImageResource(iconResId)
    createBtn.setOnClickListener {
      QMUIKeyboardHelper.hideKeyboard(name)
      iconModel.name = name.text.toString()
      if (name.text.toString().trim().isEmpty()) {
        Toast.makeText(activity, "请输入图标名称", Toast.LENGTH_LONG).show()
        return@setOnClickListener
      } else if (!appLinked) {
        Toast.makeText(activity, "请选择关联应用", Toast.LENGTH_LONG).show()
        return@setOnClickListener
      }
      // Reuse the uid of a saved icon with the same name, otherwise take the next free uid
      with(LitePal.where("name = ?", iconModel.name).findFirst(IconkjModel::class.java)) {
        // The uid becomes the shortcut id, so a repeated name reuses its old id; for a new name
        // with saved uids 3 and 7, the uid is 7 + 1 = 8.
        iconModel.uid = (this?.uid ?: (LitePal.max(IconkjModel::class.java, "uid", Int::class.java) + 1))
        iconModel.id = this?.id
      }
      createShortcut()
    }
    resultLauncher = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult(),
      resultCallback
    )
    linkApp.setOnClickListener {
      resultLauncher.launch(Intent(this, IconActivity::class.java))
    }
    permission.setOnClickListener {
      // Opens the permission settings page for the launcher's install-shortcut permission.
      XXPermissions.startPermissionActivity(activity, "com.android.launcher.permission.INSTALL_SHORTCUT")
    }

    showBanner(bannerView, bannerView2)
  }

  private fun createShortcut() {
    with(ShortcutInfoCompat.Builder(this, iconModel.uid.toString())) {
      setShortLabel(iconModel.name)
      setAlwaysBadged()
      ShortcutInfoCompatExt.setIcon(this, iconResId, this@ThActivity)
      val intent = Intent(this@ThActivity, TransparentActivity::class.java)
      intent.putExtra("name", iconModel.name)
      // The uid travels as a string, matching the shortcut id, together with the name and an
      // isShortcut flag for TransparentActivity.
      intent.putExtra("id", "${iconModel.uid}")
      intent.putExtra("isShortcut", true)
      ShortcutInfoCompatExt.setIntent(this, intent, Intent.ACTION_VIEW)
      Shortcut.singleInstance.requestPinShortcut(
        this@ThActivity, this.build(), callback = updateCallback
      )
    }
  }
}
