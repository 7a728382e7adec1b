/*
 * Edits a theme folder's description and packs it into a Huawei theme file. init takes a
 * ThemeModel from the "data" extra, or finishes when it is absent. loadThemeDetails then reads
 * description.xml tag by tag into the model and the form. On apply, validateInputs copies the form
 * back into the model, and applyTheme writes a new description, zips it with the icons folder into
 * theme.hwt and copies that file into the app's Huawei theme directory.
 */
package com.quamedex.yjhtub.kbdwry.activity

import android.text.TextUtils
import android.widget.Toast
import com.quamedex.yjhtub.kbdwry.App
import com.quamedex.yjhtub.kbdwry.ad.AdActivity
import com.quamedex.yjhtub.kbdwry.entity.ThemeModel
import com.quamedex.yjhtub.kbdwry.util.IconUtils
import com.quexin.pickmedialib.FileUtils
import org.zeroturnaround.zip.FileSource
import org.zeroturnaround.zip.ZipUtil
import java.io.File
import jzfd.yjhtub.kbdwry.R
import kotlinx.android.synthetic.main.activity_theme_apply.*
import org.jetbrains.anko.startActivity

class ThemeApplyActivity : AdActivity() {
  /**
   * Set in init before any method reads it.
   */
  private lateinit var themeModel: ThemeModel

  override fun getLayoutId(): Int {
    return R.layout.activity_theme_apply
  }

  override fun init() {
    topBar.setTitle("应用到主题")
    topBar.addLeftBackImageButton().setOnClickListener { finish() }

    val data = intent.getParcelableExtra<ThemeModel>("data")
    if (data == null) {
      finish()
      return
    }
    themeModel = data
    loadThemeDetails()

    applyBtn.setOnClickListener {
      if (validateInputs()) {
        applyTheme()
      }
    }

    showBanner(bannerView, bannerView2)
  }

  private fun loadThemeDetails() {
    val descPath = "${themeModel.path}/description.xml"
    val desc = IconUtils.readTextFile(descPath)

    // title
    val startTag = "<title>"
    val endTag = "</title>"
    // Takes the text between the first opening tag and the first closing tag, so each pair must be
    // present with the closing tag after the opening one. For "<title>Blue</title>" the start is 0
    // + 7 = 7 and the end is 11, giving "Blue". "<title>" cannot match "<title-cn>", because the
    // '>' must directly follow "title".
    val title = desc.substring(desc.indexOf(startTag) + startTag.length, desc.indexOf(endTag))
    themeModel.nameEn = title
    et_theme_apply1.setText(themeModel.nameEn)

    // title-cn
    val startTagCn = "<title-cn>"
    val endTagCn = "</title-cn>"
    val titleCn = desc.substring(desc.indexOf(startTagCn) + startTagCn.length, desc.indexOf(endTagCn))
    themeModel.nameCn = titleCn
    et_theme_apply2.setText(themeModel.nameCn)

    // author
    val startTagAuthor = "<author>"
    val endTagAuthor = "</author>"
    val author = desc.substring(desc.indexOf(startTagAuthor) + startTagAuthor.length, desc.indexOf(endTagAuthor))
    themeModel.author = author
    et_theme_apply3.setText(themeModel.author)

    // designer
    val startTagDesigner = "<designer>"
    val endTagDesigner = "</designer>"
    val designer = desc.substring(desc.indexOf(startTagDesigner) + startTagDesigner.length, desc.indexOf(endTagDesigner))
    themeModel.designer = designer
    et_theme_apply4.setText(themeModel.designer)

    // briefinfo
    val startTagBriefinfo = "<briefinfo>"
    val endTagBriefinfo = "</briefinfo>"
    val briefinfo = desc.substring(desc.indexOf(startTagBriefinfo) + startTagBriefinfo.length, desc.indexOf(endTagBriefinfo))
    themeModel.des = briefinfo
    et_theme_apply5.setText(themeModel.des)

    // version
    val startTagVersion = "<version>"
    val endTagVersion = "</version>"
    val version = desc.substring(desc.indexOf(startTagVersion) + startTagVersion.length, desc.indexOf(endTagVersion))
    themeModel.version = version
    // Any version other than the two listed checks the third button, which validateInputs turns
    // into "11.0.0". For example, a read "12.0.0" is written back as "11.0.0".
    when (themeModel.version) {
      "9.0.100" -> rb_theme_apply1.isChecked = true
      "10.0.100" -> rb_theme_apply2.isChecked = true
      else -> rb_theme_apply3.isChecked = true
    }
  }

  /**
   * Each field is copied into the model before it is checked, so fields before the first empty one
   * stay updated. Checking stops at that field, and text made only of spaces counts as filled.
   */
  private fun validateInputs(): Boolean {
    themeModel.nameEn = et_theme_apply1.text.toString()
    if (TextUtils.isEmpty(themeModel.nameEn)) {
      Toast.makeText(this, "请输入主题名称-EN", Toast.LENGTH_LONG).show()
      return false
    }
    themeModel.nameCn = et_theme_apply2.text.toString()
    if (TextUtils.isEmpty(themeModel.nameCn)) {
      Toast.makeText(this, "请输入主题名称-CN", Toast.LENGTH_LONG).show()
      return false
    }
    themeModel.author = et_theme_apply3.text.toString()
    if (TextUtils.isEmpty(themeModel.author)) {
      Toast.makeText(this, "请输入开发者", Toast.LENGTH_LONG).show()
      return false
    }
    themeModel.designer = et_theme_apply4.text.toString()
    if (TextUtils.isEmpty(themeModel.designer)) {
      Toast.makeText(this, "请输入设计师", Toast.LENGTH_LONG).show()
      return false
    }
    themeModel.des = et_theme_apply5.text.toString()
    if (TextUtils.isEmpty(themeModel.des)) {
      Toast.makeText(this, "请输入主题简介", Toast.LENGTH_LONG).show()
      return false
    }
    themeModel.version = when {
      rb_theme_apply1.isChecked -> "9.0.100"
      rb_theme_apply2.isChecked -> "10.0.100"
      else -> "11.0.0"
    }
    return true
  }

  private fun applyTheme() {
    // A null return means the description could not be written, and nothing is zipped or copied.
    val descFile = IconUtils.writeDescriptionXml(themeModel)
    if (descFile != null) {
      val iconDir = File("${themeModel.path}/icons")
      val hwtFile = File("${themeModel.path}/theme.hwt")
      // theme.hwt is treated as a zip file: the description.xml and icons entries are added, or
      // replaced if they already exist.
      ZipUtil.addOrReplaceEntries(hwtFile, arrayOf(FileSource("description.xml", descFile), FileSource("icons", iconDir)))
      val newPath = "${themeModel.path}/theme.hwt"
      // The destination is named after the English name, so two themes with the same English name
      // map to the same path.
      val oldPath = "${App.getContext().huaweiThemeFile.absolutePath}/${themeModel.nameEn}.hwt"
      if (FileUtils.copyFile(newPath, oldPath)) {
        // Only a successful copy opens the guidance screen with isApply set and closes this
        // screen.
        startActivity<ThemeGuidanceActivity>(Pair("isApply", true))
        Toast.makeText(this, "应用成功！", Toast.LENGTH_LONG).show()
        finish()
      } else {
        Toast.makeText(this, "应用失败，请稍后再试！", Toast.LENGTH_LONG).show()
      }
    } else {
      Toast.makeText(this, "应用失败！", Toast.LENGTH_LONG).show()
    }
  }
}
