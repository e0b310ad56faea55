/*
 * Shows the ruler layout with its own back button, no ads and swipe-back turned off.
 */
package com.elbeto.dvzc.jkchy.activity

import android.view.View
import android.view.ViewGroup
import com.elbeto.dvzc.jkchy.ad.AdActivity
import com.qmuiteam.qmui.arch.SwipeBackLayout
import kotlinx.android.synthetic.main.activity_ruler.*
import nwh.cpcsyp.mjowyh.R

class RulerActivity : AdActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_ruler
    }

    override fun init() {
        ib_back.setOnClickListener {
            finish()
        }

        // 关闭侧滑返回
        val rootView = findViewById<View>(android.R.id.content) as? ViewGroup
        // Swipe-back is disabled only when the content view's first child is a SwipeBackLayout;
        // otherwise nothing changes.
        if(rootView?.getChildAt(0) is SwipeBackLayout){
            (rootView?.getChildAt(0) as SwipeBackLayout).setEnableSwipeBack(false)
        }
    }

    override fun showAd(): Boolean = false

}
