package kotlinx.android.synthetic.main.activity_ruler

import android.app.Activity
import android.widget.ImageView
import nwh.cpcsyp.mjowyh.R

// Views of layout activity_ruler that RulerActivity uses: Kotlin Android Extensions' synthetic properties, written out.
val Activity.ib_back: ImageView get() = findViewById<ImageView>(R.id.ib_back)!!
