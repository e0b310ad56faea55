/*
 * Every read looks the view up again by id in the activity's current content, and !! throws
 * NullPointerException when no such view exists, so these properties work only after
 * activity_compass is set as the content.
 */
package kotlinx.android.synthetic.main.activity_compass

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import nwh.cpcsyp.mjowyh.R

// Views of layout activity_compass that CompassActivity uses: Kotlin Android Extensions' synthetic properties, written out.
val Activity.tp: QMUITopBarLayout get() = findViewById<QMUITopBarLayout>(R.id.tp)!!
val Activity.fl_bottom1: FrameLayout get() = findViewById<FrameLayout>(R.id.fl_bottom1)!!
val Activity.fl_bottom2: FrameLayout get() = findViewById<FrameLayout>(R.id.fl_bottom2)!!
val Activity.iv_compass: ImageView get() = findViewById<ImageView>(R.id.iv_compass)!!
val Activity.tv_compass: TextView get() = findViewById<TextView>(R.id.tv_compass)!!
