/*
 * Screen that loads a photo from a file path and lets the user pick a frame from a grid of
 * drawable resources, shown over the photo. On save it composes a square picture. start() passes
 * the path as an extra; init decodes it and wires the grid. save() reads the photo and the last
 * chosen frame from fields.
 */
package com.quamedex.yjhtub.kbdwry.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamedex.yjhtub.kbdwry.ad.AdActivity
import com.quamedex.yjhtub.kbdwry.adapter.MobAdpter
import com.quamedex.yjhtub.kbdwry.util.IconUtils
import com.quamedex.yjhtub.kbdwry.util.ImageUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import jzfd.yjhtub.kbdwry.R

// 头像制作：照片上叠加头像框，保存合成后的图片
class HeadMakeActivity : AdActivity() {
    /**
     * Decoded once in init; init closes the screen when decoding fails.
     */
    private var photo: Bitmap? = null
    /**
     * Drawable resource id of the chosen frame. 0 means none has been picked yet, and save then
     * writes the photo alone.
     */
    private var frameId = 0

    companion object {
        fun start(context: Context, path: String) {
            val intent = Intent(context, HeadMakeActivity::class.java)
            intent.putExtra("path", path)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_head_make
    }

    override fun init() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle("头像制作")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightTextButton("保存", R.id.top_bar_right_image).setOnClickListener { save() }

        // decodeFile gives null for a missing path or an unreadable file, and the check below
        // handles that.
        photo = BitmapFactory.decodeFile(intent.getStringExtra("path"))
        if (photo == null) {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        findViewById<ImageView>(R.id.iv_photo).setImageBitmap(photo)

        val frameAdapter = MobAdpter(IconUtils.getHeadIconIds())
        frameAdapter.setOnItemClickListener { _, _, position ->
            frameId = frameAdapter.getItem(position)
            findViewById<ImageView>(R.id.iv_frame).setImageResource(frameId)
        }
        val rv = findViewById<RecyclerView>(R.id.rv_frames)
        rv.layoutManager = GridLayoutManager(this, 4)
        rv.adapter = frameAdapter
    }

    // 照片居中裁成正方形，头像框铺满其上
    private fun save() {
        val src = photo!!
        // Example: a 1200x800 photo gives size 800, left 200 and top 0, so the middle 800x800
        // square is copied unscaled.
        val size = Math.min(src.width, src.height)
        val result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val left = (src.width - size) / 2
        val top = (src.height - size) / 2
        canvas.drawBitmap(src, Rect(left, top, left + size, top + size), Rect(0, 0, size, size), null)
        if (frameId != 0) {
            // The frame is stretched over the full square whatever its own aspect ratio is.
            val frame = getDrawable(frameId)!!
            frame.setBounds(0, 0, size, size)
            frame.draw(canvas)
        }
        val path = ImageUtils.saveBitmapToDefaultDir(this, result)
        if (path == null) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_LONG).show()
            return
        }
        Toast.makeText(this, "保存成功：$path", Toast.LENGTH_LONG).show()
    }
}
