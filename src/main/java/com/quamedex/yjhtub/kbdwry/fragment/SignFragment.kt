/*
 * Runs an image editor screen around the BeautifyImageView biv_picture_edit, offering four edit
 * modes: text, sticker, background and crop. Either the cb_picture_edit tabs or the rv_edit grid
 * can switch mode. Switching sets editMode, toggles qib_pics, qib_color and rv_background,
 * restyles the tabs and loads the panel for that mode. Text goes from a color strip or the color
 * dialog to a text dialog and then to addText. Stickers come back from SuckActivity through
 * onActivityResult. Backgrounds come from drawables, a picked photo or a solid-color bitmap. The
 * scale grid resizes the rlall container to a fixed aspect ratio, and saveImage renders the view
 * and stores the path in a PictureModel.
 */
package com.quamedex.yjhtub.kbdwry.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.quamedex.yjhtub.kbdwry.App
import com.quamedex.yjhtub.kbdwry.activity.SuckActivity
import com.quamedex.yjhtub.kbdwry.ad.AdFragment
import com.quamedex.yjhtub.kbdwry.adapter.ColorAdapter
import com.quamedex.yjhtub.kbdwry.adapter.IconTypeAdapter
import com.quamedex.yjhtub.kbdwry.adapter.ImageviewAdpter
import com.quamedex.yjhtub.kbdwry.base.BaseFragment
import com.quamedex.yjhtub.kbdwry.decoration.GridSpaceItemDecoration
import com.quamedex.yjhtub.kbdwry.entity.PictureModel
import com.quamedex.yjhtub.kbdwry.util.IconUtils
import com.quamedex.yjhtub.kbdwry.view.BeautifyImageView
import com.quamedex.yjhtub.kbdwry.view.ColorPickerDialog
import com.muzhi.camerasdk.library.utils.PhotoUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.quexin.pickmedialib.ImageUtils
import com.quexin.pickmedialib.MediaPickerParameter
import com.quexin.pickmedialib.MediaPickerResult
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.permission.PermissionHelper
import com.yyx.beautifylib.view.CropImageView
import jzfd.yjhtub.kbdwry.R
import org.jetbrains.anko.textColorResource

class SignFragment : AdFragment() {
    /**
     * Stays null until initView registers it; the qib_pics handler goes through ?.let, so a tap
     * before registration does nothing.
     */
    private var pickerLauncher : ActivityResultLauncher<MediaPickerParameter>? = null

    /**
     * Icons for the rv_scale grid; position i is passed to updateAspectLayout as type i + 1, so
     * the order here fixes which ratio each icon selects.
     */
    private val scaleIcons = arrayOf(
        R.mipmap.scale_type01,
        R.mipmap.scale_type02,
        R.mipmap.scale_type03,
        R.mipmap.scale_type04,
    )
    /**
     * Icons for the rv_edit grid; position 0 to 3 runs the same steps as the cb_picture_edit1 to
     * cb_picture_edit4 tab handlers, so the order must match the tabs.
     */
    private val editIcons = arrayOf(
        R.mipmap.edit_menu01,
        R.mipmap.edit_menu02,
        R.mipmap.edit_menu03,
        R.mipmap.edit_menu04,
    )

    /**
     * Both adapters are assigned in initView; touching either before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scaleAdapter: IconTypeAdapter
    private lateinit var editAdapter: IconTypeAdapter

    /**
     * Read by the color dialog listener, which acts only for modes 1 and 3; any other value makes
     * a chosen color do nothing.
     */
    var editMode = 1  // 1文字 2素材 3背景 4裁剪
    /**
     * Created on the first crop selection and reused afterwards, so switchFragment adds it to the
     * child manager only once.
     */
    private var cropFragment : SignCropFragment? = null
    /**
     * Remembers which child fragment is showing in fl_picture_edit, so switchFragment can hide it
     * when another one is shown.
     */
    private var currentFragment : BaseFragment? = null

    /**
     * Wires the four mode tabs; each handler sets the visibility of the three mode controls, sets
     * editMode, restyles the tabs, then loads the panel for that mode.
     */
    private fun initEditTabs() {
        // 文字按钮点击
        requireView().findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit1).setOnClickListener {
            editMode = 1
            // Text mode hides the photo button but keeps the color button and the color strip.
            requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_pics).visibility = View.GONE
            requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_color).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_background).visibility = View.VISIBLE

            // setCompoundDrawables draws using the drawable's own bounds, unlike
            // setCompoundDrawablesWithIntrinsicBounds, so without setBounds the icon would have
            // zero size and not appear.
            val zt =resources.getDrawable(R.mipmap.ic_wzs)
            zt.setBounds(0, 0, zt.minimumWidth, zt.minimumHeight)

            updateTabStyle(requireView().findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit1),zt)
            // Replaces the rv_background adapter with color swatches; a tap on one opens the text
            // dialog in that color.
            showColorPicker()
        }

        // 图片按钮点击
        requireView().findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit2).setOnClickListener {
            requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_pics).visibility = View.GONE
            requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_color).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_background).visibility = View.GONE

            editMode = 2
            val tp =resources.getDrawable(R.mipmap.ic_scs)
            tp.setBounds(0, 0, tp.minimumWidth, tp.minimumHeight)

            updateTabStyle(requireView().findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit2),tp)

            // Turns off editing and the drag box before leaving for the sticker picker; the chosen
            // sticker comes back in onActivityResult under request code 200.
            requireView().findViewById<BeautifyImageView>(R.id.biv_picture_edit).setEditEnabled(false)
            requireView().findViewById<BeautifyImageView>(R.id.biv_picture_edit).showDragBox(false)
            val intent = Intent(hostActivity, SuckActivity::class.java)
            intent.putExtra("flagtype", 2)
            startActivityForResult(intent, 200)
        }

        // 背景按钮点击
        requireView().findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit3).setOnClickListener {
            // Background mode is the only mode that shows all three controls: photo, color and the
            // thumbnail strip.
            requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_pics).visibility = View.VISIBLE
            requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_color).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_background).visibility = View.VISIBLE
            editMode = 3
            val bg =resources.getDrawable(R.mipmap.ic_bgs)
            bg.setBounds(0, 0, bg.minimumWidth, bg.minimumHeight)

            updateTabStyle(requireView().findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit3), bg)
            // Swaps the shared rv_background strip from color swatches to background thumbnails.
            showBackgroundPicker()
        }

        // 裁剪按钮点击
        requireView().findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit4).setOnClickListener {
            requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_pics).visibility = View.GONE
            requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_color).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_background).visibility = View.GONE
            editMode = 4
            val cj =resources.getDrawable(R.mipmap.ic_cjs)
            cj.setBounds(0, 0, cj.minimumWidth, cj.minimumHeight)

            updateTabStyle(requireView().findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit4), cj)
            // The same SignCropFragment instance is kept for the life of this fragment and gets
            // this fragment so it can call the public methods here.
            if (cropFragment == null) {
                cropFragment = SignCropFragment(this@SignFragment)
            }
            switchFragment(cropFragment!!)

            requireView().findViewById<BeautifyImageView>(R.id.biv_picture_edit).setEditEnabled(false)
            // In crop mode the drag box is shown while general editing stays off.
            requireView().findViewById<BeautifyImageView>(R.id.biv_picture_edit).showDragBox(true)
        }
        // performClick runs the tab-1 handler right away, so the screen opens with editMode 1,
        // text styling and the color strip loaded.
        requireView().findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit1).performClick()
    }

    /**
     * Adds the target to fl_picture_edit on first use and shows it afterwards, hiding the previous
     * child when it differs. On the first crop tap the transaction holds only an add; on a second
     * tap it holds a show, and no hide because the current child equals the target.
     */
    private fun switchFragment(targetFragment: BaseFragment) {
        println("updateFragment: " + targetFragment)
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        if (!targetFragment.isAdded) {
            transaction.add(R.id.fl_picture_edit, targetFragment)
        } else {
            transaction.show(targetFragment)
        }
        currentFragment?.let {
            if (it != targetFragment) {
                transaction.hide(it)
            }
        }
        // Updated before the commit so the next call hides the right fragment even if this one is
        // still being processed.
        currentFragment = targetFragment
        transaction.commitNow() // 立即提交，连点时第二次已是 isAdded，不会重复添加
        // The container is made visible 100 ms after the commit, and hideEditPanel sets it back to
        // GONE.
        requireView().findViewById<FrameLayout>(R.id.fl_picture_edit).postDelayed({
            requireView().findViewById<FrameLayout>(R.id.fl_picture_edit).visibility = View.VISIBLE
        }, 100)
    }
    /**
     * Called from onActivityResult with a drawable resource id and adds it as a sticker on the
     * editor.
     */
    fun applyResourceImage(img : Int){
        requireView().findViewById<BeautifyImageView>(R.id.biv_picture_edit).addSticker(img)
    }
    /**
     * Hides the panel without removing the child fragment; currentFragment keeps pointing at it,
     * so the next switchFragment only shows it again.
     */
    fun hideEditPanel() {
        requireView().findViewById<FrameLayout>(R.id.fl_picture_edit).visibility = View.GONE
        requireView().findViewById<BeautifyImageView>(R.id.biv_picture_edit).showDragBox(false)
        requireView().findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit3).isSelected = false
    }
    /**
     * hideEditPanel runs first, then the editor's own reset.
     */
    fun resetEditor() {
        hideEditPanel()
        requireView().findViewById<BeautifyImageView>(R.id.biv_picture_edit).reset()
    }
    /**
     * Forwards a crop mode to the editor view; no code in this class calls it.
     */
    fun setCropMode(mode : CropImageView.CropMode){
        requireView().findViewById<BeautifyImageView>(R.id.biv_picture_edit).setCropMode(mode)
    }
    /**
     * Builds a new adapter on every call. Thumbnails come from getBgxIconIds, but a tap loads
     * getBgIconIds at the same position, so the two lists must line up by index.
     */
    fun showBackgroundPicker(){
        val adapter = ImageviewAdpter(IconUtils.getBgxIconIds())
        requireView().findViewById<RecyclerView>(R.id.rv_background).layoutManager = LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_background).adapter = adapter
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The background drawable is turned into a bitmap and replaces the editor image;
                // only then is the tapped thumbnail marked as selected.
                val bitmap = ImageUtils.drawableToBitmap(hostActivity.getDrawable(IconUtils.getBgIconIds()[position]))
                requireView().findViewById<BeautifyImageView>(R.id.biv_picture_edit).setImage(bitmap)
                adapter.setSelectedPosition(position)
            }
        })
    }

    /**
     * Puts all four tabs in their unselected text color and unselected icon, then gives only the
     * passed view the selected drawable and color. The reset must come first, or it would
     * overwrite the highlight.
     */
    fun updateTabStyle(view: QMUIAlphaTextView, drawable : Drawable) {
        listOf(R.id.cb_picture_edit1, R.id.cb_picture_edit2, R.id.cb_picture_edit3, R.id.cb_picture_edit4).forEach {
            requireView().findViewById<QMUIAlphaTextView>(it).textColorResource = R.color.hbtvu
        }
        var zt =resources.getDrawable(R.mipmap.ic_wzu)
        zt.setBounds(0, 0, zt.minimumWidth, zt.minimumHeight)
        requireView().findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit1).setCompoundDrawables(null,zt, null, null)
        var tp =resources.getDrawable(R.mipmap.ic_scu)
        tp.setBounds(0, 0, zt.minimumWidth, zt.minimumHeight)
        requireView().findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit2).setCompoundDrawables(null,tp,null, null)
        var bg =resources.getDrawable(R.mipmap.ic_bju)
        bg.setBounds(0, 0, zt.minimumWidth, zt.minimumHeight)
        requireView().findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit3).setCompoundDrawables(null,bg,null, null)
        var bj =resources.getDrawable(R.mipmap.ic_cju)
        bj.setBounds(0, 0, zt.minimumWidth, zt.minimumHeight)
        requireView().findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit4).setCompoundDrawables(null,bj,null, null)
        view.setCompoundDrawables(null,drawable,null,null)
        view.textColorResource = R.color.hbtv
    }

    /**
     * Fills the shared strip with theme colors. A tap resolves the color resource to an ARGB int
     * with getColor and opens the text dialog in that color.
     */
    fun showColorPicker(){
        val adapter = ColorAdapter(IconUtils.getThemeColorIds())
        requireView().findViewById<RecyclerView>(R.id.rv_background).layoutManager = LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_background).adapter = adapter
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                adapter.setSelectedPosition(position)
                showTextInputDialog(resources.getColor(IconUtils.getThemeColorIds()[position]))
            }
        })
    }
    /**
     * Shows a single-line text dialog. Cancel just closes it. Confirm trims the input, so "  hi "
     * becomes "hi" and is added in the given color. Input of only spaces trims to empty, shows a
     * toast and leaves the dialog open.
     */
    fun showTextInputDialog(color : Int) {
        val builder = QMUIDialog.EditTextDialogBuilder(hostActivity)
        builder.setPlaceholder("请输入内容")
        builder.setInputType(InputType.TYPE_CLASS_TEXT)
        builder.addAction("取消",object : QMUIDialogAction.ActionListener {
            override fun onClick(dialog: QMUIDialog, index: Int) {
                dialog.dismiss()
            }
        })
        builder.addAction("确定",object : QMUIDialogAction.ActionListener {
            override fun onClick(dialog: QMUIDialog, index: Int) {
                // The EditText is read at click time, so the text used is whatever is in the box
                // when confirm is pressed.
                val editText = builder.editText
                val inputText = editText.text.toString().trim()
                if (inputText.isNotEmpty()) {
                    requireView().findViewById<BeautifyImageView>(R.id.biv_picture_edit).addText(inputText,color)
                    dialog.dismiss()
                } else {
                    Toast.makeText(hostActivity, "请输入内容", Toast.LENGTH_SHORT).show()
                }
            }
        })
        builder.show()
    }
    /**
     * Opens the color dialog with colora4 preselected and routes the chosen color by editMode.
     * Mode 1 opens the text dialog; mode 3 replaces the image with a solid bitmap. The qib_color
     * button that opens this dialog is visible only in those two modes.
     */
    fun showColorPickerDialog() {
        ColorPickerDialog().apply {
            setDefaultColorRes(R.color.colora4)
            setOnColorSelectedListener(object : ColorPickerDialog.OnColorSelectedListener {
                override fun onColorSelected(color: Int) {
                    when (editMode) {
                        1 -> {
                            showTextInputDialog(color)
                        }
                        3 -> {
                            // eraseColor fills every pixel of the 800 by 800 bitmap. RGB_565 has
                            // no alpha channel, so any transparency in the chosen color is
                            // dropped.
                            val bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.RGB_565)
                            bitmap.eraseColor(color)
                            // Inside apply the receiver is the dialog, so the call is qualified to
                            // reach this fragment's view instead.
                            this@SignFragment.requireView().findViewById<BeautifyImageView>(R.id.biv_picture_edit).setImage(bitmap)
                        }
                    }
                }
            })
        } .show(childFragmentManager, "color_picker")
    }

    /**
     * Layout inflated for this screen.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_sign
    }

    /**
     * Order matters: the tabs are wired and tab 1 selected before the aspect layout, buttons,
     * launcher and grids are set up.
     */
    override fun initView() {
        super.initView()
        // 模式选择按钮
        initEditTabs()
        // Starts with the square ratio, matching scale position 0.
        updateAspectLayout(1)
        // 申请存储权限
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_save).setOnClickListener {
            // A save tap only asks for MANAGE_EXTERNAL_STORAGE; when it is granted, showAd is
            // called.
            PermissionHelper.request(
                hostActivity,
                App.getContext().getString(R.string.permission_storage),
                object : PermissionHelper.Callback {
                    override fun onGranted() {
                        showAd()
                    }
                },
                Manifest.permission.MANAGE_EXTERNAL_STORAGE,
            )
        }
        // 颜色选择
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_color).setOnClickListener {
            showColorPickerDialog()
        }
        // 从相册选择图片
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_pics).setOnClickListener {
            pickerLauncher?.let {
                val pickOptions = MediaPickerParameter()
                pickOptions.picture()
                // Request code 1 is tagged on the pick, and the callback below checks for it.
                pickOptions.requestCode(1)
                it.launch(pickOptions)
            }
        }
        // registerForActivityResult must be called before the fragment reaches STARTED, so it has
        // to stay in this setup path rather than in a click handler.
        pickerLauncher = registerForActivityResult(
            PickerMediaContract(),
            ActivityResultCallback<MediaPickerResult> {
                // Ignores cancelled picks and any other request code, and uses only the first
                // picked item as the new editor image.
                if (it.isPicked && it.requestCode == 1) {
                    val result = it.resultData[0]
                    // Decodes the picked file from its path and replaces the current editor image
                    // with it.
                    val bitmap = PhotoUtils.getBitmap(result.path)
                    requireView().findViewById<BeautifyImageView>(R.id.biv_picture_edit).setImage(bitmap)

                }
            }
        )
        // 比例图标
        requireView().findViewById<RecyclerView>(R.id.rv_scale).layoutManager = GridLayoutManager(hostActivity, 4)
        // Four-column spacing for the scale grid, with 0 dp and 25 dp converted to pixels for the
        // current screen density.
        requireView().findViewById<RecyclerView>(R.id.rv_scale).addItemDecoration(
            GridSpaceItemDecoration(
                4,
                QMUIDisplayHelper.dp2px(hostContext, 0),
                QMUIDisplayHelper.dp2px(hostContext, 25)
            )
        )
        // The array is copied into an ArrayList for the adapter.
        scaleAdapter = IconTypeAdapter(ArrayList<Int>(scaleIcons.toList()))
        requireView().findViewById<RecyclerView>(R.id.rv_scale).adapter = scaleAdapter
        // 图标点击事件
        scaleAdapter.setOnItemClickListener { _, _, position ->
            scaleAdapter.selectPosition(position)
            // Position 0 gives 1 (square), 1 gives 2 (2:3), 2 gives 3 (3:4) and 3 gives 4 (9:16);
            // any other position changes nothing.
            when (position) {
                0 -> updateAspectLayout(1)
                1 -> updateAspectLayout(2)
                2 -> updateAspectLayout(3)
                3 -> updateAspectLayout(4)
            }
        }
        // 编辑图标
        requireView().findViewById<RecyclerView>(R.id.rv_edit).layoutManager = GridLayoutManager(hostActivity, 4)
        requireView().findViewById<RecyclerView>(R.id.rv_edit).addItemDecoration(
            GridSpaceItemDecoration(
                4,
                QMUIDisplayHelper.dp2px(hostContext, 0),
                QMUIDisplayHelper.dp2px(hostContext, 25)
            )
        )
        editAdapter = IconTypeAdapter(ArrayList<Int>(editIcons.toList()))
        requireView().findViewById<RecyclerView>(R.id.rv_edit).adapter = editAdapter
        // Each branch repeats the matching cb_picture_edit click handler step for step, so a
        // change to a mode has to be made in both places.
        editAdapter.setOnItemClickListener { adapter, view, position ->
            editAdapter.selectPosition(position)
            when (position) {
                0 -> {
                    editMode = 1
                    requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_pics).visibility = View.GONE
                    requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_color).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.rv_background).visibility = View.VISIBLE

                    val zt =resources.getDrawable(R.mipmap.ic_wzs)
                    zt.setBounds(0, 0, zt.minimumWidth, zt.minimumHeight)

                    updateTabStyle(requireView().findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit1),zt)
                    showColorPicker()
                }
                1 -> {
                    requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_pics).visibility = View.GONE
                    requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_color).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.rv_background).visibility = View.GONE

                    editMode = 2
                    val tp =resources.getDrawable(R.mipmap.ic_scs)
                    tp.setBounds(0, 0, tp.minimumWidth, tp.minimumHeight)

                    updateTabStyle(requireView().findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit2),tp)

                    requireView().findViewById<BeautifyImageView>(R.id.biv_picture_edit).setEditEnabled(false)
                    requireView().findViewById<BeautifyImageView>(R.id.biv_picture_edit).showDragBox(false)
                    val intent = Intent(hostActivity, SuckActivity::class.java)
                    intent.putExtra("flagtype", 2)
                    startActivityForResult(intent, 200)
                }
                2 -> {
                    requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_pics).visibility = View.VISIBLE
                    requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_color).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.rv_background).visibility = View.VISIBLE
                    editMode = 3
                    val bg =resources.getDrawable(R.mipmap.ic_bgs)
                    bg.setBounds(0, 0, bg.minimumWidth, bg.minimumHeight)

                    updateTabStyle(requireView().findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit3), bg)
                    showBackgroundPicker()
                }
                3 -> {
                    requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_pics).visibility = View.GONE
                    requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_color).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.rv_background).visibility = View.GONE
                    editMode = 4
                    val cj =resources.getDrawable(R.mipmap.ic_cjs)
                    cj.setBounds(0, 0, cj.minimumWidth, cj.minimumHeight)

                    updateTabStyle(requireView().findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit4), cj)
                    if (cropFragment == null) {
                        cropFragment = SignCropFragment(this@SignFragment)
                    }
                    switchFragment(cropFragment!!)

                    requireView().findViewById<BeautifyImageView>(R.id.biv_picture_edit).setEditEnabled(false)
                    requireView().findViewById<BeautifyImageView>(R.id.biv_picture_edit).showDragBox(true)
                }
            }
        }
    }

    /**
     * Resets rlall to full width, loads the first background, then registers a one-shot pre-draw
     * listener that resizes rlall for the chosen ratio. Any type outside 1 to 7 only does the
     * reset and the image reload.
     */
    private fun updateAspectLayout(type: Int) {
        // 先恢复宽度铺满，再按新比例计算，避免上一个比例缩小的宽度被沿用
        requireView().findViewById<RelativeLayout>(R.id.rlall).layoutParams = requireView().findViewById<RelativeLayout>(R.id.rlall).layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Each ratio change replaces the editor image with the first entry of getBgIconIds.
        requireView().findViewById<BeautifyImageView>(R.id.biv_picture_edit).setImage(ImageUtils.drawableToBitmap(hostActivity.getDrawable(IconUtils.getBgIconIds()[0])))

        when (type) {
            // Square: the height is set to the measured width, so a width of 1080 gives 1080 by
            // 1080.
            1 -> {
                requireView().findViewById<RelativeLayout>(R.id.rlall).viewTreeObserver.addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            // Removing the listener first makes it run once. Returning true lets
                            // the current frame draw, and the new layout params take effect on the
                            // next pass.
                            requireView().findViewById<RelativeLayout>(R.id.rlall).viewTreeObserver.removeOnPreDrawListener(this)
                            val layoutParams1 = requireView().findViewById<RelativeLayout>(R.id.rlall).layoutParams
                            layoutParams1.height = requireView().findViewById<RelativeLayout>(R.id.rlall).width
                            requireView().findViewById<RelativeLayout>(R.id.rlall).layoutParams = layoutParams1
                            return true
                        }
                    }
                )
            }

            // 2:3 uses integer math: with w 1080 the target height is 540 * 3 = 1620. If that is
            // not above the current height (say 2000), the height becomes 1620; otherwise the
            // width is set to (w / 3) * 2 = 720.
            2 -> {
                requireView().findViewById<RelativeLayout>(R.id.rlall).viewTreeObserver.addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            requireView().findViewById<RelativeLayout>(R.id.rlall).viewTreeObserver.removeOnPreDrawListener(this)
                            val layoutParams2 = requireView().findViewById<RelativeLayout>(R.id.rlall).layoutParams
                            if ((requireView().findViewById<RelativeLayout>(R.id.rlall).width / 2) * 3 > requireView().findViewById<RelativeLayout>(R.id.rlall).height) {
                                layoutParams2.width = (requireView().findViewById<RelativeLayout>(R.id.rlall).width / 3) * 2
                            } else {
                                layoutParams2.height = (requireView().findViewById<RelativeLayout>(R.id.rlall).width / 2) * 3
                            }
                            requireView().findViewById<RelativeLayout>(R.id.rlall).layoutParams = layoutParams2
                            return true
                        }
                    }
                )
            }

            // 3:4: with w 1080 the target height is 360 * 4 = 1440. If it fits, the height becomes
            // 1440; otherwise the width is set to 270 * 3 = 810.
            3 -> {
                requireView().findViewById<RelativeLayout>(R.id.rlall).viewTreeObserver.addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            requireView().findViewById<RelativeLayout>(R.id.rlall).viewTreeObserver.removeOnPreDrawListener(this)
                            val layoutParams3 = requireView().findViewById<RelativeLayout>(R.id.rlall).layoutParams
                            if ((requireView().findViewById<RelativeLayout>(R.id.rlall).width / 3) * 4 > requireView().findViewById<RelativeLayout>(R.id.rlall).height) {
                                layoutParams3.width = (requireView().findViewById<RelativeLayout>(R.id.rlall).width / 4) * 3
                            } else {
                                layoutParams3.height = (requireView().findViewById<RelativeLayout>(R.id.rlall).width / 3) * 4
                            }
                            requireView().findViewById<RelativeLayout>(R.id.rlall).layoutParams = layoutParams3
                            return true
                        }
                    }
                )
            }

            // 9:16: with w 1080 the target height is 120 * 16 = 1920. If the container is shorter
            // than that, the width becomes (1080 / 16) * 9 = 67 * 9 = 603.
            4 -> {
                requireView().findViewById<RelativeLayout>(R.id.rlall).viewTreeObserver.addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            requireView().findViewById<RelativeLayout>(R.id.rlall).viewTreeObserver.removeOnPreDrawListener(this)
                            val layoutParams4 = requireView().findViewById<RelativeLayout>(R.id.rlall).layoutParams
                            if ((requireView().findViewById<RelativeLayout>(R.id.rlall).width / 9) * 16 > requireView().findViewById<RelativeLayout>(R.id.rlall).height) {
                                layoutParams4.width = (requireView().findViewById<RelativeLayout>(R.id.rlall).width / 16) * 9
                            } else {
                                layoutParams4.height = (requireView().findViewById<RelativeLayout>(R.id.rlall).width / 9) * 16
                            }
                            requireView().findViewById<RelativeLayout>(R.id.rlall).layoutParams = layoutParams4
                            return true
                        }
                    }
                )
            }

            // Compares (w / 3) * 2 with the height; with w 1080 that is 720, so on a taller
            // container the height becomes 720.
            5 -> {
                requireView().findViewById<RelativeLayout>(R.id.rlall).viewTreeObserver.addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            requireView().findViewById<RelativeLayout>(R.id.rlall).viewTreeObserver.removeOnPreDrawListener(this)
                            val layoutParams5 = requireView().findViewById<RelativeLayout>(R.id.rlall).layoutParams
                            if ((requireView().findViewById<RelativeLayout>(R.id.rlall).width / 3) * 2 > requireView().findViewById<RelativeLayout>(R.id.rlall).height) {
                                layoutParams5.width = (requireView().findViewById<RelativeLayout>(R.id.rlall).width / 2) * 3
                            } else {
                                layoutParams5.height = (requireView().findViewById<RelativeLayout>(R.id.rlall).width / 3) * 2
                            }
                            requireView().findViewById<RelativeLayout>(R.id.rlall).layoutParams = layoutParams5
                            return true
                        }
                    }
                )
            }

            // Whichever branch runs, the height ends as (w / 4) * 3, which is 810 for w 1080; the
            // width changes only when that value is above the current height.
            6 -> {
                requireView().findViewById<RelativeLayout>(R.id.rlall).viewTreeObserver.addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            requireView().findViewById<RelativeLayout>(R.id.rlall).viewTreeObserver.removeOnPreDrawListener(this)
                            val layoutParams6 = requireView().findViewById<RelativeLayout>(R.id.rlall).layoutParams
                            if ((requireView().findViewById<RelativeLayout>(R.id.rlall).width / 4) * 3 > requireView().findViewById<RelativeLayout>(R.id.rlall).height) {
                                layoutParams6.width = (requireView().findViewById<RelativeLayout>(R.id.rlall).width / 3) * 4
                            } else {
                                layoutParams6.height = (requireView().findViewById<RelativeLayout>(R.id.rlall).width / 4) * 3
                            }
                            layoutParams6.height = (requireView().findViewById<RelativeLayout>(R.id.rlall).width / 4) * 3
                            requireView().findViewById<RelativeLayout>(R.id.rlall).layoutParams = layoutParams6
                            return true
                        }
                    }
                )
            }

            // Sets only the height to (w / 16) * 9, so w 1080 gives 67 * 9 = 603.
            7 -> {
                requireView().findViewById<RelativeLayout>(R.id.rlall).viewTreeObserver.addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            requireView().findViewById<RelativeLayout>(R.id.rlall).viewTreeObserver.removeOnPreDrawListener(this)
                            val layoutParams7 = requireView().findViewById<RelativeLayout>(R.id.rlall).layoutParams
                            layoutParams7.height = (requireView().findViewById<RelativeLayout>(R.id.rlall).width / 16) * 9
                            requireView().findViewById<RelativeLayout>(R.id.rlall).layoutParams = layoutParams7
                            return true
                        }
                    }
                )
            }

            else -> {}
        }

        // The worker thread only hands the work back to the UI thread. There the first background
        // is set once more after a further 100 ms, and the local reference is then cleared.
        Thread {
            hostActivity.runOnUiThread {
                var bitmap = ImageUtils.drawableToBitmap(
                    hostActivity.getDrawable(IconUtils.getBgIconIds()[0])
                )
                requireView().findViewById<BeautifyImageView>(R.id.biv_picture_edit).postDelayed(
                    {
                        requireView().findViewById<BeautifyImageView>(R.id.biv_picture_edit).setImage(bitmap)
                        bitmap = null
                    },
                    100
                )
            }
        }.start()
    }


    /**
     * For request 200 with RESULT_OK, "pos" selects a category and "flag" an index within it, both
     * defaulting to 0. For example, pos 2 and flag 5 add the sixth id of category 2; an index past
     * the list's end throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            200 -> if (resultCode == Activity.RESULT_OK && data != null) {
                val stickerIndex = data.getIntExtra("flag", 0)
                val imageIds = IconUtils.getCategoryIconIds(data.getIntExtra("pos", 0))
                val resourceId = imageIds[stickerIndex]
                applyResourceImage(resourceId)
            }

        }
    }

    /**
     * Work is posted to the save button's queue. Final mode is set and the drag box hidden before
     * the view saves itself. A null path means failure and stops with a toast; otherwise the path
     * is recorded in a new PictureModel.
     */
    override fun saveImage() {
        super.saveImage()
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_save).post {
            requireView().findViewById<BeautifyImageView>(R.id.biv_picture_edit).setFinalMode(true)
            requireView().findViewById<BeautifyImageView>(R.id.biv_picture_edit).showDragBox(false)
            val path = requireView().findViewById<BeautifyImageView>(R.id.biv_picture_edit).saveImage()
            if (path == null) {
                Toast.makeText(hostActivity, "保存失败", Toast.LENGTH_LONG).show()
                return@post
            }
            val picture = PictureModel()
            picture.setPath(path)
            picture.save() // 主线程保存到数据库
            Toast.makeText(hostActivity, "保存成功！", Toast.LENGTH_LONG).show()
        }
    }
}
