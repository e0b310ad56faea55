package kotlinx.android.synthetic.main.activity_ruler

import android.app.Activity
import android.widget.ImageView
import nwh.cpcsyp.mjowyh.R

/** The ids of activity_ruler that RulerActivity uses, looked up on the activity. */
val Activity.ib_back: ImageView get() = findViewById<ImageView>(R.id.ib_back)!!
