package kotlinx.android.synthetic.main.activity_draw_child

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.elbeto.dvzc.jkchy.view.DrawBoardView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import nwh.cpcsyp.mjowyh.R

// Views of layout activity_draw_child that DrawChildActivity uses: Kotlin Android Extensions' synthetic properties, written out.
val Activity.tp: QMUITopBarLayout get() = findViewById<QMUITopBarLayout>(R.id.tp)!!
val Activity.drawBoardView: DrawBoardView get() = findViewById<DrawBoardView>(R.id.drawBoardView)!!
val Activity.ivDrawMode: ImageView get() = findViewById<ImageView>(R.id.ivDrawMode)!!
val Activity.ivPen: View get() = findViewById<View>(R.id.ivPen)!!
