/*
 * Displays the string passed in the "text" extra in tv_result. Other screens open it through the
 * companion start(), which keeps the extra key private to this class. A null text leaves the view
 * empty.
 */
package com.elbeto.dvzc.jkchy.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import nwh.cpcsyp.mjowyh.R

/** Shows a scanned code's text. */
class ScanResultActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_result)
        findViewById<TextView>(R.id.tv_result)!!.text = intent.getStringExtra(EXTRA_TEXT)
    }

    companion object {
        private const val EXTRA_TEXT = "text"

        fun start(context: Context, text: String?) {
            context.startActivity(Intent(context, ScanResultActivity::class.java).putExtra(EXTRA_TEXT, text))
        }
    }
}
