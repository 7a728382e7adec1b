// View accessors of activity_theme_apply.xml, in place of the retired kotlin-android-extensions plugin's generated code.
package kotlinx.android.synthetic.main.activity_theme_apply

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import jzfd.yjhtub.kbdwry.R

/**
 * The lookup is repeated on each read and nothing is held between reads. Read these only once the
 * activity's content view holds these ids.
 */
val Activity.topBar: QMUITopBarLayout get() = findViewById(R.id.topBar)
val Activity.applyBtn: View get() = findViewById(R.id.applyBtn)
/**
 * Five text fields numbered 1 to 5 and three radio buttons numbered 1 to 3, each found by its own
 * id.
 */
val Activity.et_theme_apply1: EditText get() = findViewById(R.id.et_theme_apply1)
val Activity.et_theme_apply2: EditText get() = findViewById(R.id.et_theme_apply2)
val Activity.et_theme_apply3: EditText get() = findViewById(R.id.et_theme_apply3)
val Activity.et_theme_apply4: EditText get() = findViewById(R.id.et_theme_apply4)
val Activity.et_theme_apply5: EditText get() = findViewById(R.id.et_theme_apply5)
val Activity.rb_theme_apply1: RadioButton get() = findViewById(R.id.rb_theme_apply1)
val Activity.rb_theme_apply2: RadioButton get() = findViewById(R.id.rb_theme_apply2)
val Activity.rb_theme_apply3: RadioButton get() = findViewById(R.id.rb_theme_apply3)
/**
 * topBar, bannerView and bannerView2 share their names with the activity_th accessors, so a file
 * that imports both packages has to choose one by import.
 */
val Activity.bannerView: ViewGroup get() = findViewById(R.id.bannerView)
val Activity.bannerView2: ViewGroup get() = findViewById(R.id.bannerView2)
