/*
 * Runs a single-screen picture editor built around one BeautifyImageView. On start it loads a
 * default background and sizes the rlall container to the ratio picked by the "type" extra. Four
 * tabs each store a mode number in hbMode, switch which buttons are visible, and fill the shared
 * rv list with colors or backgrounds, open SuckActivity for a sticker, or show the crop fragment.
 * The color picker, the list taps and the result callbacks read that mode or write straight into
 * the editor view. The "完成" button asks for storage permission before calling showAd, and
 * saveEditedPicture writes the image, records its path in a PictureModel and closes the screen.
 */
package com.quamedex.yjhtub.kbdwry.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.InputType
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.quamedex.yjhtub.kbdwry.App
import com.quamedex.yjhtub.kbdwry.ad.AdActivity
import com.quamedex.yjhtub.kbdwry.adapter.ColorAdapter
import com.quamedex.yjhtub.kbdwry.adapter.ImageviewAdpter
import com.quamedex.yjhtub.kbdwry.base.BaseFragment
import com.quamedex.yjhtub.kbdwry.entity.PictureModel
import com.quamedex.yjhtub.kbdwry.fragment.CropFragment
import com.quamedex.yjhtub.kbdwry.util.DensityUtils
import com.quamedex.yjhtub.kbdwry.util.IconUtils
import com.quamedex.yjhtub.kbdwry.view.BeautifyImageView
import com.quamedex.yjhtub.kbdwry.view.ColorPickerDialog
import com.quamedex.yjhtub.kbdwry.view.DividerItemDecoration
import com.muzhi.camerasdk.library.utils.PhotoUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.quexin.pickmedialib.ImageUtils
import com.quexin.pickmedialib.MediaPickerParameter
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.permission.PermissionHelper
import com.yyx.beautifylib.view.CropImageView
import jzfd.yjhtub.kbdwry.R
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.startActivity

/**
 * Uses mActivity, showAd, loadAds and the saveEditedPicture hook from AdActivity, and overrides
 * getLayoutId and init from it.
 */
class HbActivity : AdActivity() {
    /**
     * Null until init registers the picker contract; the qib_pics click handler reads it through
     * ?.let, so it reads the field at tap time rather than at the moment the listener is set.
     */
    private var pickMediaLauncher: ActivityResultLauncher<MediaPickerParameter>? = null
    /**
     * Made on the first tap of the crop tab and kept, so later taps pass the same instance to
     * showFragment, which then shows it instead of adding it again.
     */
    private var cropFragment: CropFragment? = null
    /**
     * Holds the fragment that showFragment last displayed, so a later call can hide it when a
     * different fragment is shown; starts null, so the first call hides nothing.
     */
    private var currentFragment: BaseFragment? = null
    // 活动自己的列表，在裁剪面板（其列表也叫 rv）加入前查找一次
    private val rv by lazy { findViewById<RecyclerView>(R.id.rv) }

    /**
     * Puts the ratio code under the "type" extra that init reads. A null context makes the safe
     * call do nothing, and no activity is started.
     */
    companion object Launcher {
        fun start(
            context: Context?,
            type: Int
        ) {
            context?.startActivity<HbActivity>("type" to type)
        }
    }

    /**
     * Layout that supplies every view id looked up below.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_hb
    }

    /**
     * The steps run in a fixed order: tab listeners, then the aspect ratio and default background,
     * the top bar, the list divider, an optional sticker from the extras, the two tool buttons,
     * the picker registration and finally the ads.
     */
    override fun init() {
        initTabListeners()//初始化控件

        // A missing extra falls back to 1, which gives a square container in applyAspectRatio.
        val type = intent.getIntExtra("type", 1)//接收比例参数
        applyAspectRatio(type)//设置比例

        findViewById<QMUITopBarLayout>(R.id.top_bar).setTitle("logo制作")

        // Closes the screen without saving anything.
        findViewById<QMUITopBarLayout>(R.id.top_bar).addLeftBackImageButton()
            .setOnClickListener {
                finish()
            }

        // The done button needs WRITE_EXTERNAL_STORAGE before it goes on. Only onGranted is
        // overridden, so a refused permission leaves the screen as it is.
        findViewById<QMUITopBarLayout>(R.id.top_bar).addRightTextButton(
            "完成",
            R.id.top_bar_right_image
        ).setOnClickListener {
            PermissionHelper.request(
                mActivity,
                App.getContext().getString(R.string.permission_storage),
                object : PermissionHelper.Callback {
                    override fun onGranted() {
                        showAd()
                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

        // Adds a 10 dp white divider once. It stays on rv when showColorList and
        // showBackgroundList later swap the adapter and layout manager.
        rv.addItemDecoration(
            DividerItemDecoration(
                mActivity, LinearLayoutManager.VERTICAL, DensityUtils.dp2px(
                    mActivity,
                    10f
                ), resources.getColor(R.color.white)
            )
        )

        //接收网格列表传递参数并修改图片资原
        if (intent.hasExtra("pos")) {
            // Both values default to 0. pos picks the icon category and flag the index inside it;
            // for example pos=2, flag=5 adds the sixth icon of category 2. A flag past the end of
            // that category throws.
            val flag = intent.getIntExtra("flag", 0)
            val pos = intent.getIntExtra("pos", 0)

            val id = IconUtils.getCategoryIconIds(pos)[flag]

            setPictureResource(id)
        }

        //跳转至取色器
        findViewById<QMUIAlphaImageButton>(R.id.qib_color).setOnClickListener {
            // What a chosen color does depends on the current edit mode; see showColorPicker.
            showColorPicker()
        }

        //打开相册选择图片
        findViewById<QMUIAlphaImageButton>(R.id.qib_pics).setOnClickListener {
            // Asks for pictures only, one at most, so the result callback reads only index 0.
            pickMediaLauncher?.let { launcher ->
                val pickOptions: MediaPickerParameter = MediaPickerParameter()
                pickOptions.picture()
                pickOptions.max(1)
                launcher.launch(pickOptions)
            }
        }

        // Runs only for a real pick of picture type. The file at the path becomes the editor's
        // base image and replaces any background chosen earlier.
        pickMediaLauncher = registerForActivityResult(
            PickerMediaContract()
        ) { result ->
            if (result.isPicked() && result.getType() == MediaPickerParameter.TYPE_PICTURE) {
                val localMedia = result.resultData[0]
                val bm = PhotoUtils.getBitmap(
                    localMedia.path
                )
                findViewById<BeautifyImageView>(R.id.biv_picture_edit).setImage(bm)
            }
        }

        //广告
        loadAds(
            findViewById(R.id.topAdContainer),
            findViewById(R.id.bottomAdContainer)
        )

    }

    // Fragment切换方法
    private fun showFragment(fragment: BaseFragment) {

        // Logs the fragment passed in to standard output.
        println("updateFragment: $fragment")
        val transaction = supportFragmentManager.beginTransaction()

        // A fragment that is already added is only shown again. Any other is added into
        // fl_picture_edit, the same container that hideEditPanel hides.
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.fl_picture_edit, fragment)
        }

        // 在事务commit前隐藏之前的fragment
        currentFragment?.let { previousFragment ->
            if (previousFragment != fragment) {
                transaction.hide(previousFragment)
            }
        }

        // 更新当前fragment引用
        currentFragment = fragment
        // Hide, show and add all go in one transaction, so the old and new panels switch together.
        transaction.commitNow() // 立即提交，连点时第二次已是 isAdded，不会重复添加

        // The container is made visible again 100 ms after the commit. This is the only place in
        // this class that undoes the GONE set by hideEditPanel.
        findViewById<FrameLayout>(R.id.fl_picture_edit).postDelayed({
            findViewById<FrameLayout>(R.id.fl_picture_edit).visibility = View.VISIBLE
        }, 100)
    }

    // 保存编辑后的图片
    override fun saveEditedPicture() {
        // The superclass step runs first. The rest is posted to the top bar's message queue, so it
        // runs after the work already queued on the UI thread.
        super.saveEditedPicture()

        findViewById<QMUITopBarLayout>(R.id.top_bar).post {
            //设置最终效果
            findViewById<BeautifyImageView>(R.id.biv_picture_edit).setFinalMode(
                true
            )
            //隐藏拖动方块
            findViewById<BeautifyImageView>(R.id.biv_picture_edit).showDragBox(false)

            //获取图片路径并保存至数据库
            val path = findViewById<BeautifyImageView>(R.id.biv_picture_edit).saveImage()
            // On failure a toast is shown and the screen stays open. The view keeps the final mode
            // and the hidden drag box set just above.
            if (path == null) {
                Toast.makeText(mActivity, "保存失败", Toast.LENGTH_LONG).show()
                return@post
            }
            // Only the file path is stored in the record. The activity finishes only after the
            // record is saved.
            val model = PictureModel()
            model.path = path
            model.save()

            Toast.makeText(mActivity, "保存成功！", Toast.LENGTH_LONG).show()
            finish()
        }
    }

    /**
     * Adds the drawable with this resource id as a sticker on the editor. It is used both for the
     * extras in init and for the result from SuckActivity.
     */
    fun setPictureResource(id: Int) {
        findViewById<BeautifyImageView>(R.id.biv_picture_edit).addSticker(id)
    }
    //初始化控件
    private fun initTabListeners() {
        //文字说
        findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit1).setOnClickListener(object : View.OnClickListener {
            // Tab 1, text mode: shows the color button and the color list and hides the gallery
            // button. Tapping a color in the list then opens the text dialog.
            override fun onClick(v: View?) {
                setEditMode(1)
                findViewById<QMUIAlphaImageButton>(R.id.qib_pics).visibility = View.GONE
                findViewById<QMUIAlphaImageButton>(R.id.qib_color).visibility = View.VISIBLE
                rv.visibility = View.VISIBLE

                //修改图标颜色
                val drawable = resources.getDrawable(R.mipmap.ic_wzs)
                // setCompoundDrawables draws a drawable at its bounds, so the bounds are set to
                // the icon's minimum size first; without them the icon would have zero size.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                updateTabIcons(findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit1), drawable)
                showColorList()
            }
        })

        findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit2).setOnClickListener(object :
            View.OnClickListener {
            // Tab 2, sticker mode: hides both tool buttons and the list, stops editing and the
            // drag box on the image, and opens SuckActivity with flagtype 2. The chosen sticker
            // comes back through onActivityResult under request code 200.
            override fun onClick(v: View) {
                findViewById<QMUIAlphaImageButton>(R.id.qib_pics).visibility = View.GONE
                findViewById<QMUIAlphaImageButton>(R.id.qib_color).visibility = View.GONE
                rv.visibility = View.GONE
                setEditMode(2)

                //修改图标颜色
                val drawable = resources.getDrawable(R.mipmap.ic_scs)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                updateTabIcons(findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit2), drawable)
                findViewById<BeautifyImageView>(R.id.biv_picture_edit).setEditEnabled(false)
                findViewById<BeautifyImageView>(R.id.biv_picture_edit).showDragBox(false)
                val intent = Intent(this@HbActivity, SuckActivity::class.java)
                intent.putExtra("flagtype", 2)
                startActivityForResult(intent, 200)
            }
        })

        findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit3).setOnClickListener(object :
            View.OnClickListener {
            // Tab 3, background mode: shows both tool buttons and fills the list with backgrounds.
            // In this mode the color picker makes a solid-color background.
            override fun onClick(v: View) {
                findViewById<QMUIAlphaImageButton>(R.id.qib_pics).visibility = View.VISIBLE
                findViewById<QMUIAlphaImageButton>(R.id.qib_color).visibility = View.VISIBLE
                rv.visibility = View.VISIBLE
                setEditMode(3)

                //修改图标颜色
                val drawable = resources.getDrawable(R.mipmap.ic_bgs)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                updateTabIcons(findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit3), drawable)
                showBackgroundList()
            }
        })

        findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit4).setOnClickListener(object :
            View.OnClickListener {
            // Tab 4, crop mode: hides the tools and the list and shows the crop fragment. Editing
            // is turned off on the image, but its drag box is shown, unlike tab 2.
            override fun onClick(v: View) {
                findViewById<QMUIAlphaImageButton>(R.id.qib_pics).visibility = View.GONE
                findViewById<QMUIAlphaImageButton>(R.id.qib_color).visibility = View.GONE
                rv.visibility = View.GONE

                setEditMode(4)

                //修改图标颜色
                val drawable = resources.getDrawable(R.mipmap.ic_cjs)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)

                updateTabIcons(findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit4), drawable)

                // 切换到裁剪Fragment
                if (cropFragment == null) {
                    // The fragment is built with this activity passed in and is reused on every
                    // later tap.
                    cropFragment= CropFragment(this@HbActivity)
                }
                showFragment(cropFragment!!)

                findViewById<BeautifyImageView>(R.id.biv_picture_edit).setEditEnabled(false)
                findViewById<BeautifyImageView>(R.id.biv_picture_edit).showDragBox(true)
            }
        })
    }

    //设置比例
    private fun applyAspectRatio(type: Int) {
        // Sets background index 0 right away, before the ratio is applied.
        val id = IconUtils.getBgIconIds()[0]
        val bitmap = ImageUtils.drawableToBitmap(getDrawable(id))
        findViewById<BeautifyImageView>(R.id.biv_picture_edit).setImage(bitmap)
        when (type) {
            1 -> {
                // Sizes must wait for layout, because before that the container's width and height
                // are 0. A pre-draw listener runs once at the first drawn frame; it removes itself
                // first so that the layout change below does not trigger it again. Returning true
                // lets that frame draw. Type 1 sets the height equal to the width, for example
                // 1080 becomes 1080×1080.
                findViewById<RelativeLayout>(R.id.rlall).viewTreeObserver.addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean { // Remove the listener before proceeding
                            findViewById<RelativeLayout>(R.id.rlall).viewTreeObserver.removeOnPreDrawListener(
                                this
                            )
                            findViewById<RelativeLayout>(R.id.rlall)
                                .layoutParams
                                .let { params ->
                                    params.height =
                                        findViewById<RelativeLayout>(R.id.rlall).width
                                    findViewById<RelativeLayout>(R.id.rlall).layoutParams =
                                        params
                                }
                            return true
                        }
                    })
            }

            2 -> {
                findViewById<RelativeLayout>(R.id.rlall).viewTreeObserver.addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean { // Remove the listener before proceeding
                            findViewById<RelativeLayout>(R.id.rlall).viewTreeObserver.removeOnPreDrawListener(
                                this
                            )
                            // Type 2: the height target is width/2*3, so 1080 gives 1620. If that
                            // is taller than the current height, for example 1500, the height is
                            // left alone and the width becomes 1080/3*2 = 720.
                            findViewById<RelativeLayout>(R.id.rlall)
                                .layoutParams
                                .let { params ->
                                    val height =
                                        findViewById<RelativeLayout>(R.id.rlall).width / 2 * 3
                                    if (height > findViewById<RelativeLayout>(R.id.rlall).height) {
                                        params.width =
                                            findViewById<RelativeLayout>(R.id.rlall).width / 3 * 2
                                    } else {
                                        params.height = height
                                    }
                                    findViewById<RelativeLayout>(R.id.rlall).layoutParams =
                                        params
                                }
                            return true
                        }
                    })
            }

            3 -> {
                findViewById<RelativeLayout>(R.id.rlall).viewTreeObserver.addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean { // Remove the listener before proceeding
                            findViewById<RelativeLayout>(R.id.rlall).viewTreeObserver.removeOnPreDrawListener(
                                this
                            )
                            // Type 3: the target height is width/3*4, so 1080 gives 1440. If it
                            // does not fit, the width becomes 1080/4*3 = 810.
                            findViewById<RelativeLayout>(R.id.rlall)
                                .layoutParams
                                .let { params ->
                                    val height =
                                        findViewById<RelativeLayout>(R.id.rlall).width / 3 * 4
                                    if (height > findViewById<RelativeLayout>(R.id.rlall).height) {
                                        params.width =
                                            findViewById<RelativeLayout>(R.id.rlall).width / 4 * 3
                                    } else {
                                        params.height = height
                                    }
                                    findViewById<RelativeLayout>(R.id.rlall).layoutParams =
                                        params
                                }
                            return true
                        }
                    })
            }

            4 -> {
                findViewById<RelativeLayout>(R.id.rlall).viewTreeObserver.addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean { // Remove the listener before proceeding
                            findViewById<RelativeLayout>(R.id.rlall).viewTreeObserver.removeOnPreDrawListener(
                                this
                            )
                            // Type 4: integer division runs before the multiply, so a width of
                            // 1080 gives 1080/9*16 = 1920. If that does not fit, the width becomes
                            // 1080/16*9 = 67*9 = 603, because 67.5 is cut to 67.
                            findViewById<RelativeLayout>(R.id.rlall)
                                .layoutParams
                                .let { params ->
                                    val height =
                                        findViewById<RelativeLayout>(R.id.rlall).width / 9 * 16
                                    if (height > findViewById<RelativeLayout>(R.id.rlall).height) {
                                        params.width =
                                            findViewById<RelativeLayout>(R.id.rlall).width / 16 * 9
                                    } else {
                                        params.height = height
                                    }
                                    findViewById<RelativeLayout>(R.id.rlall).layoutParams =
                                        params
                                }
                            return true
                        }
                    })
            }

            5 -> {
                findViewById<RelativeLayout>(R.id.rlall).viewTreeObserver.addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean { // Remove the listener before proceeding
                            findViewById<RelativeLayout>(R.id.rlall).viewTreeObserver.removeOnPreDrawListener(
                                this
                            )
                            // Type 5: the target height is width/3*2, so 1080 gives 720. Only if
                            // that is taller than the container is the width set to height/2*3,
                            // which is computed from the current height instead of the width.
                            findViewById<RelativeLayout>(R.id.rlall)
                                .layoutParams
                                .let { params ->
                                    val height =
                                        findViewById<RelativeLayout>(R.id.rlall).width / 3 * 2
                                    if (height > findViewById<RelativeLayout>(R.id.rlall).height) {
                                        params.width =
                                            findViewById<RelativeLayout>(R.id.rlall).height / 2 * 3
                                    } else {
                                        params.height = height
                                    }
                                    findViewById<RelativeLayout>(R.id.rlall).layoutParams =
                                        params
                                }
                            return true
                        }
                    })
            }

            6 -> {
                findViewById<RelativeLayout>(R.id.rlall).viewTreeObserver.addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {
                        // Type 6 follows the same pattern: the target height is width/4*3, so 1080
                        // gives 810. Only if that does not fit is the width set to height/3*4.
                        override fun onPreDraw(): Boolean {
                            // Remove the listener before proceeding
                            findViewById<RelativeLayout>(R.id.rlall).viewTreeObserver.removeOnPreDrawListener(
                                this
                            )

                            // Calculate the new width and height
                            val width = findViewById<RelativeLayout>(R.id.rlall).width
                            val height = width / 4 * 3

                            // Update the layout parameters
                            findViewById<RelativeLayout>(R.id.rlall).layoutParams.let { params ->
                                if (height > findViewById<RelativeLayout>(R.id.rlall).height) {
                                    params.width =
                                        findViewById<RelativeLayout>(R.id.rlall).height / 3 * 4
                                } else { // Set the height as usual
                                    params.height = height
                                }

                                // Apply the updated parameters
                                findViewById<RelativeLayout>(R.id.rlall).layoutParams = params
                            }
                            return true
                        }
                    })
            }

            7 -> {
                findViewById<RelativeLayout>(R.id.rlall).viewTreeObserver.addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {
                        // Type 7 has no fit check. The height is always width/16*9, so 1080 gives
                        // 603. Any type outside 1–7 adds no listener and keeps the layout's own
                        // size.
                        override fun onPreDraw(): Boolean {
                            // Remove the listener before proceeding
                            findViewById<RelativeLayout>(R.id.rlall).viewTreeObserver.removeOnPreDrawListener(
                                this
                            )

                            // Calculate the new width and height
                            val width = findViewById<RelativeLayout>(R.id.rlall).width
                            val height = width / 16 * 9

                            // Update the layout parameters
                            findViewById<RelativeLayout>(R.id.rlall).layoutParams.let { params ->
                                params.height = height
                                // Apply the updated parameters
                                findViewById<RelativeLayout>(R.id.rlall).layoutParams = params
                            }
                            return true
                        }
                    })
            }
        }
        // The thread hands its work straight back to the UI thread. About 100 ms later the same
        // index-0 background is set a second time, so a background set within that window is
        // replaced. The local reference is then cleared.
        Thread(object : Runnable {
            override fun run() {
                runOnUiThread {
                    val id = IconUtils.getBgIconIds()[0]
                    var delayedBitmap: Bitmap? = ImageUtils.drawableToBitmap(this@HbActivity.getDrawable(id))
                    findViewById<BeautifyImageView>(R.id.biv_picture_edit).postDelayed(
                        {
                            findViewById<BeautifyImageView>(R.id.biv_picture_edit).setImage(delayedBitmap)
                            delayedBitmap = null
                        }, 100
                    )
                }
            }
        }).start()
    }

    //打开颜色列表
    fun showColorList() {
        // Builds a new ColorAdapter on every call and puts it on rv with a horizontal layout. A
        // tap marks the item as selected and turns its color resource into a color value before
        // opening the text dialog. This needs getThemeColorIds to return the same order on each
        // call.
        val colorAdapter = ColorAdapter(IconUtils.getThemeColorIds())

        rv.layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)

        rv.adapter = colorAdapter

        colorAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                colorAdapter.setSelectedPosition(position)
                showTextInputDialog(
                    resources.getColor(
                        IconUtils.getThemeColorIds()[position]
                    )
                )
            }
        })
    }

    //打开背景列表
    fun showBackgroundList() {
        // The list shows getBgxIconIds, but a tap loads getBgIconIds at the same position. Both
        // lists must be in the same order, and the second must be at least as long as the first.
        val imageAdapter = ImageviewAdpter(IconUtils.getBgxIconIds())

        rv.layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)

        rv.adapter = imageAdapter

        imageAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val id = IconUtils.getBgIconIds()[position]
                val bitmap = ImageUtils.drawableToBitmap(getDrawable(id))
                findViewById<BeautifyImageView>(R.id.biv_picture_edit).setImage(bitmap)
                imageAdapter.setSelectedPosition(position)
            }
        })
    }

    //输入文字对话框
    fun showTextInputDialog(color: Int) {
        // Cancel only closes the dialog. Confirm trims the input; if nothing is left, it shows a
        // toast and leaves the dialog open, so the user can type again.
        val builder = QMUIDialog.EditTextDialogBuilder(mActivity)
        builder.setPlaceholder("请输入内容") // 设置标题
        builder.setInputType(InputType.TYPE_CLASS_TEXT) // 设置输入类型
        builder.addAction("取消", QMUIDialogAction.ActionListener { dialog, _ -> dialog.dismiss() }) // 添加取消按钮
        builder.addAction(
            "确定",
            object : QMUIDialogAction.ActionListener {
                override fun onClick(
                    dialog: QMUIDialog,
                    index: Int
                ) {
                    val et = builder.editText // 获取EditText实例
                    val text = et.getText().toString().trim()
                    if (text.length > 0) {

                        // The trimmed text is added in the color passed in, which comes from
                        // either the color list or the color picker.
                        findViewById<BeautifyImageView>(R.id.biv_picture_edit).addText(text, color)

                        dialog.dismiss()
                    } else {
                        Toast.makeText(mActivity, "请输入内容", Toast.LENGTH_SHORT).show()
                    }
                }
            })
        builder.show() // 对话框显示
    }

    //打开取色器
    fun showColorPicker() {
        // The picker opens on colora4. What it does with a chosen color depends on hbMode: mode 1
        // opens the text dialog, mode 3 makes a background, and modes 2 and 4 ignore the color.
        val dialog = ColorPickerDialog()
        dialog.setDefaultColorRes(R.color.colora4)
        dialog.setOnColorSelectedListener(object : ColorPickerDialog.OnColorSelectedListener {
            override fun onColorSelected(color: Int) {
                val mode = getEditMode()
                if (mode == 1) {
                    showTextInputDialog(color)
                } else if (mode == 3) {
                    // 背景模式下用纯色图片作为背景
                    val bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.RGB_565)
                    bitmap.eraseColor(color)
                    findViewById<BeautifyImageView>(R.id.biv_picture_edit).setImage(bitmap)
                }
            }
        })
        dialog.show(supportFragmentManager, "color_picker")
    }

    //获取当前模式
    fun getEditMode(): Int {
        return hbMode
    }

    /**
     * Passes the crop mode straight to the editor view.
     */
    fun setCropMode(mode: CropImageView.CropMode) {
        findViewById<BeautifyImageView>(R.id.biv_picture_edit).setCropMode(mode)
    }

    //设置模式
    fun setEditMode(mode: Int) {
        hbMode = mode
    }

    /**
     * Starts at 1 to match tab 1. Only setEditMode changes it, and the four tab listeners call
     * that with 1, 2, 3 and 4.
     */
    private var hbMode: Int = 1 // 默认为文字模式

    //隐藏操作面板
    fun hideEditPanel() {
        // Hides the fragment container and the drag box, and clears the selected state of the
        // background tab; showFragment is what makes the container visible again.
        findViewById<FrameLayout>(R.id.fl_picture_edit).visibility = View.GONE
        findViewById<BeautifyImageView>(R.id.biv_picture_edit).showDragBox(false)
        findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit3).isSelected = false
    }

    /**
     * Hides the panel as hideEditPanel does, then calls reset on the editor view.
     */
    fun resetEditPanel() {
        hideEditPanel() // 复用现有的隐藏逻辑
        findViewById<BeautifyImageView>(R.id.biv_picture_edit).reset() // 重置图片变换
    }

    //切换选中的标签图标
    fun updateTabIcons(
        activeTab: QMUIAlphaTextView,
        activeDrawable: Drawable
    ) {
        // Every tab is reset to the inactive text color and icon first, and only then does the
        // active tab get its own look. Doing it the other way round would let the reset overwrite
        // the active tab.
        findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit1).textColorResource = R.color.hbtvu // 重置所有标签的文字颜色
        findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit2).textColorResource = R.color.hbtvu
        findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit3).textColorResource = R.color.hbtvu
        findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit4).textColorResource = R.color.hbtvu


        //未选中图标
        val drawable1 = resources.getDrawable(R.mipmap.ic_wzu)
        drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
        findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit1).setCompoundDrawables(
            null,
            drawable1,
            null,
            null
        )

        val drawable2 = resources.getDrawable(R.mipmap.ic_scu)
        // Icons 2 to 4 take their bounds from drawable1's minimum size, so all four inactive icons
        // are drawn at the size of the first.
        drawable2.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
        findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit2).setCompoundDrawables(
            null,
            drawable2,
            null,
            null
        )

        val drawable3 = resources.getDrawable(R.mipmap.ic_bju)
        drawable3.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
        findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit3).setCompoundDrawables(
            null,
            drawable3,
            null,
            null
        )

        val drawable4 = resources.getDrawable(R.mipmap.ic_cju)
        drawable4.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
        findViewById<QMUIAlphaTextView>(R.id.cb_picture_edit4).setCompoundDrawables(
            null,
            drawable4,
            null,
            null
        )

        // 设置活动图标
        activeTab.setCompoundDrawables(null, activeDrawable, null, null)
        // Only the active tab gets the hbtv color; the other three stay hbtvu from the reset
        // above.
        activeTab.textColorResource = R.color.hbtv
    }

    // 处理返回结果
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to request 200 from the sticker tab with RESULT_OK and a non-null intent.
        // flag and pos default to 0 and are looked up the same way as the extras in init.
        if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            val flag = data.getIntExtra("flag", 0)
            val pos = data.getIntExtra("pos", 0)

            val id = IconUtils.getCategoryIconIds(pos)[flag]

            setPictureResource(id)
        }
    }
}
