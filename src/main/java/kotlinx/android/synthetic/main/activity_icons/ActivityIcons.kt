/*
 * Each property repeats findViewById on every read and throws NullPointerException through !! if
 * the id is absent. tp, fl_bottom1 and fl_bottom2 are also declared, with the same ids and types,
 * in activity_compass's package, so either package's versions find the same view.
 */
package kotlinx.android.synthetic.main.activity_icons

import android.app.Activity
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import nwh.cpcsyp.mjowyh.R

// Views of layout activity_icons that IconsActivity uses: Kotlin Android Extensions' synthetic properties, written out.
val Activity.tp: QMUITopBarLayout get() = findViewById<QMUITopBarLayout>(R.id.tp)!!
val Activity.ll_icons: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_icons)!!
val Activity.recycler_icons1: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_icons1)!!
val Activity.recycler_icons2: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_icons2)!!
val Activity.fl_bottom1: FrameLayout get() = findViewById<FrameLayout>(R.id.fl_bottom1)!!
val Activity.fl_bottom2: FrameLayout get() = findViewById<FrameLayout>(R.id.fl_bottom2)!!
