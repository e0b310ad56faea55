/*
 * Shows a compass by rotating the compass image against the orientation sensor's azimuth and
 * printing the degree and a Chinese direction name. init looks up the sensors once and stores
 * whether all three needed types exist. onResume and onStop register and unregister the listener
 * only when that flag is true. Each orientation event animates the image from the last stored
 * angle to the new one and updates the text.
 */
package com.elbeto.dvzc.jkchy.activity

import android.annotation.SuppressLint
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import com.elbeto.dvzc.jkchy.ad.AdActivity
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import kotlinx.android.synthetic.main.activity_compass.*
import nwh.cpcsyp.mjowyh.R

class CompassActivity : AdActivity(), SensorEventListener {

    /**
     * 上一次的角度
     */
    private var lastAzimuth = 0f

    /**
     * 传感器管理器
     */
    private var sensorManager: SensorManager? = null

    /**
     * 方向传感器
     */
    private var sensor: Sensor? = null

    /**
     * Set once in init; when false the listener is never registered or unregistered.
     */
    private var sensorAvailable = true

    override fun getLayoutId(): Int = R.layout.activity_compass

    @SuppressLint("SetTextI18n")
    override fun init() {
        tp.setTitle("指南针")
        tp.addLeftBackImageButton().setOnClickListener {
            finish()
        }

        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // TYPE_ORIENTATION方向传感器
        sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        // Must run after sensor is assigned, because the check reads it.
        sensorAvailable = checkSensorsAvailable()
        showBannerAd(fl_bottom1, fl_bottom2)
    }

    /**
     * 检查所需传感器是否存在，缺少时弹出提示
     */
    private fun  checkSensorsAvailable(): Boolean {
        if(sensor == null
            || sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null
            || sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null){
            QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("未检测到相关的传感器，指南针无法运作！")
                .addAction("确认",DialogDismissListener)
                .create()
                .show()
            return false
        }
        return true
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onResume() {
        super.onResume()
        if(sensorAvailable){
            // 注册一个事件的监听
            sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onStop() {
        super.onStop()
        if(sensorAvailable){
            // 取消监听
            sensorManager?.unregisterListener(this)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onSensorChanged(event: SensorEvent?) {
        if(event != null && event.sensor != null){
            if(event.sensor.type == Sensor.TYPE_ORIENTATION){
                // For the orientation sensor, values[0] is the azimuth in degrees, from 0 up to
                // 360.
                val azimuth = event.values[0] // 仅考虑角度改编
                // The image turns by the negated azimuth so that its north keeps pointing north;
                // for example, moving from 10 to 40 animates from -10 to -40 degrees around the
                // image centre.
                val rotation = RotateAnimation(lastAzimuth, -azimuth, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f)
                rotation.duration = 200

                iv_compass.startAnimation(rotation)
                lastAzimuth = -azimuth

                val degree = azimuth.toInt()
                // The four main directions own their band edges: 45 gives "45°东北" and 30 counts as
                // north, while anything above 300 and below 330 falls to the else branch as
                // northwest.
                val headingText = "$degree°" + when {
                    azimuth >= 330 || azimuth <= 30 -> "北"
                    azimuth > 30 && azimuth < 60 -> "东北"
                    azimuth >= 60 && azimuth <= 120 -> "东"
                    azimuth > 120 && azimuth < 150 -> "东南"
                    azimuth >= 150 && azimuth <= 210 -> "南"
                    azimuth > 210 && azimuth < 240 -> "西南"
                    azimuth >= 240 && azimuth <= 300 -> "西"
                    else -> "西北"
                }
                tv_compass.text = headingText
            }
        }
    }

}
