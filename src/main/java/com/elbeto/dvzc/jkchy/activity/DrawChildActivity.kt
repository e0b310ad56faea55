/*
 * Lets the user draw over an image whose file path arrives in the "path" intent extra, then saves
 * the result as a JPEG in the image media store. Toolbar clicks go through onClick, which either
 * acts on drawBoardView directly or, for drawing tools, sets its draw mode and closes the mode
 * popup. The popup reuses one inflated content view that init measures, so its offset can be
 * computed before the view is first laid out. Saving runs on the IO dispatcher and records and
 * broadcasts the saved path before the activity closes.
 */
package com.elbeto.dvzc.jkchy.activity

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.widget.PopupWindowCompat
import androidx.lifecycle.lifecycleScope
import com.elbeto.dvzc.jkchy.ad.AdActivity
import com.elbeto.dvzc.jkchy.entity.DrawLocalFileBean
import com.elbeto.dvzc.jkchy.entity.DrawPathEvent
import com.elbeto.dvzc.jkchy.view.ColorPickerDialog
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.quexin.pickmedialib.UriUtils
import kotlinx.android.synthetic.main.activity_draw_child.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nwh.cpcsyp.mjowyh.R
import org.greenrobot.eventbus.EventBus

class DrawChildActivity : AdActivity() {

    override fun getLayoutId(): Int = R.layout.activity_draw_child

    /**
     * Inflated once on first use and shared by every PopupWindow that showModePopup creates.
     */
    private val contentView by lazy { LayoutInflater.from(this).inflate(R.layout.draw_pop_select, null) }

    private var popupWindow: PopupWindow? = null

    override fun init() {
        QMUIStatusBarHelper.translucent(this)
        // 预先测量，用于计算弹窗偏移
        popContentView.measure(0, 0)
        ivDrawMode.measure(0, 0)

        tp.setTitle("草稿纸")
        tp.addLeftBackImageButton().setOnClickListener {
            finish()
        }

        drawBoardView.isShowSelectedBox = true
        drawBoardView.paintColor = Color.RED
        drawBoardView.drawText = "DrawBoard"

        val path = intent.getStringExtra("path")
        drawBoardView.setImageBitmap(loadBitmap(path))
    }

    /**
     * Dispatches by view id; each drawing tool passes a mode number together with the icon that
     * ivDrawMode then shows.
     */
    fun onClick(v: View) {
        when(v.id) {
            R.id.ivDrawMode -> showModePopup()
            R.id.ivClear -> drawBoardView.clear()
            R.id.ivUndo -> drawBoardView.undo()
            R.id.ivRedo -> drawBoardView.redo()
            R.id.ivPen -> {
                // The dialog starts at the primary colour, not the current paint colour; on
                // confirm the chosen colour becomes the paint colour and the pen button's
                // background.
                ColorPickerDialog(false)
                    .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                    .setOnColorListener(object : ColorPickerDialog.OnColorListener {
                        override fun onEnsure(color: Int) {
                            drawBoardView.paintColor = color
                            ivPen.setBackgroundColor(color)
                        }
                    })
                    .show(supportFragmentManager, "COLOR_SELECT")
            }
            R.id.ivPath -> updateDrawMode(1, R.mipmap.btn_menu_path)
            R.id.ivLine -> updateDrawMode(3, R.mipmap.btn_menu_line)
            R.id.ivRect -> updateDrawMode(4, R.mipmap.btn_menu_rect)
            R.id.ivOval -> updateDrawMode(5, R.mipmap.btn_menu_oval)
            R.id.ivText -> updateDrawMode(7, R.mipmap.btn_menu_text)
            R.id.ivBitmap -> updateDrawMode(8, R.mipmap.btn_menu_bitmap)
            R.id.ivEraser -> updateDrawMode(9, R.mipmap.btn_menu_eraser)
            R.id.ivMosaic -> updateDrawMode(10, R.mipmap.btn_menu_mosaic)
            R.id.ivSave -> saveBitmap()
        }
    }

    /**
     * Closing the popup here means that picking a tool from it also hides it.
     */
    private fun updateDrawMode(mode: Int, @DrawableRes iconRes: Int) {
        drawBoardView.drawMode = mode
        popupWindow?.dismiss()
        ivDrawMode.setImageResource(iconRes)
    }

    private fun loadBitmap(path: String?): Bitmap {
        return BitmapFactory.decodeFile(path)
    }

    private fun showModePopup() {
        // A second tap on the mode button while the popup is open just closes it.
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
            return
        }
        popupWindow = PopupWindow(this)
        popupWindow?.isOutsideTouchable = true
        popupWindow?.contentView = popContentView

        val r = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics
        ).toInt()

        val xOffset = -r
        // The negative offset lifts the popup above the button: with a 200 px popup, a 48 px
        // button and r of 36 px at density 3, yOffset is -284.
        val yOffset = -(popContentView.measuredHeight + ivDrawMode.measuredHeight + r)
        PopupWindowCompat.showAsDropDown(
                popupWindow!!, ivDrawMode, xOffset, yOffset, Gravity.CENTER_HORIZONTAL
        )
    }

    private val popContentView: View
        get() = contentView

    private fun saveBitmap() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "draw_${System.currentTimeMillis()}")
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                // RELATIVE_PATH exists only from Android Q, so older versions omit it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(
                            MediaStore.Images.Media.RELATIVE_PATH,
                            Environment.DIRECTORY_PICTURES + "/drawboard"
                    )
                }

                val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                // Writes the whole board at JPEG quality 100 into the new media entry.
                contentResolver.openOutputStream(uri!!)?.use { fos ->
                    drawBoardView.resultBitmap
                            .compress(Bitmap.CompressFormat.JPEG, 100, fos)
                }


                // The path resolved from the uri is stored and posted as a DrawPathEvent for
                // subscribers.
                val bean = DrawLocalFileBean()
                bean.path = UriUtils.getPath(baseContext, uri)
                bean.save()
                EventBus.getDefault().post(DrawPathEvent(bean))
            }
            // Runs back on the main thread after withContext returns, so finish and the toast
            // happen only after the file is written.
            finish()
            Toast.makeText(this@DrawChildActivity, "保存成功", Toast.LENGTH_SHORT).show()
        }
    }

}
