// View accessors of activity_th.xml, in place of the retired kotlin-android-extensions plugin's generated code.
package kotlinx.android.synthetic.main.activity_th

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import jzfd.yjhtub.kbdwry.R

/**
 * Each getter calls findViewById on the activity every time it is read, taking the view type from
 * the property type. Nothing is cached, so a read works only after setContentView with a layout
 * that holds that id.
 */
val Activity.topBar: QMUITopBarLayout get() = findViewById(R.id.topBar)
val Activity.iconView: ImageView get() = findViewById(R.id.iconView)
val Activity.name: EditText get() = findViewById(R.id.name)
val Activity.linkApp: TextView get() = findViewById(R.id.linkApp)
val Activity.createBtn: View get() = findViewById(R.id.createBtn)
val Activity.permission: View get() = findViewById(R.id.permission)
/**
 * These names are also declared in the activity_theme_apply package, and a caller gets one set or
 * the other by its import.
 */
val Activity.bannerView: ViewGroup get() = findViewById(R.id.bannerView)
val Activity.bannerView2: ViewGroup get() = findViewById(R.id.bannerView2)
