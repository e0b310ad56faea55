/*
 * Shows two grids of app icons loaded off the main thread and returns the tapped icon to the
 * caller as an activity result. A loading indicator shows while the data is built on a plain
 * Thread; then both grids are bound and the list is revealed on the UI thread.
 */
package com.elbeto.dvzc.jkchy.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.elbeto.dvzc.jkchy.ad.AdActivity
import com.elbeto.dvzc.jkchy.adapter.IconsAdapter
import com.elbeto.dvzc.jkchy.data.IconRepository
import com.elbeto.dvzc.jkchy.entity.IconModel
import kotlinx.android.synthetic.main.activity_icons.*
import nwh.cpcsyp.mjowyh.R

class IconsActivity : AdActivity(), OnItemClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_icons
    }

    override fun init() {
        tp.addLeftBackImageButton().setOnClickListener { finish() }
        tp.setTitle("选择应用")

        showLoading("正在加载图标...")
        Thread(Runnable {
            val dataList = IconRepository.loadIcons()
            runOnUiThread {
                bindIcons(dataList)
                ll_icons.visibility = View.VISIBLE
            }
        }).start()

        showBannerAd(fl_bottom1, fl_bottom2)
    }

    /**
     * Expects at least two groups: group 0 fills the first grid and group 1 the second, each four
     * columns wide.
     */
    private fun bindIcons(dataList: ArrayList<ArrayList<IconModel>>){
        val adapter = IconsAdapter(dataList[0]).apply {
            setOnItemClickListener(this@IconsActivity)
        }
        recycler_icons1.layoutManager = GridLayoutManager(this, 4)
        recycler_icons1.adapter = adapter

        val adapter2 = IconsAdapter(dataList[1]).apply {
            setOnItemClickListener(this@IconsActivity)
        }
        recycler_icons2.layoutManager = GridLayoutManager(this, 4)
        recycler_icons2.adapter = adapter2
        hideLoading()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Both adapters share this listener, so the item is read from whichever adapter was
        // clicked and sent back under the "icon" extra with RESULT_OK.
        val iconModel: IconModel = adapter.data[position] as IconModel
        val intent = Intent()
        intent.putExtra("icon", iconModel)
        setResult(RESULT_OK, intent)
        finish()
    }
}
