/*
 * Touches are mapped through toImage into picture pixels and build current: ACTION_DOWN starts a
 * Stroke with the present settings, moves extend it, and ACTION_UP appends it to strokes and
 * empties undone. onDraw concatenates toView and calls drawContent, the same routine resultBitmap
 * runs unscaled, so the screen and the export show the same strokes. fit needs both a picture and
 * a measured size, and with no picture every touch is refused.
 */
package com.elbeto.dvzc.jkchy.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import nwh.cpcsyp.mjowyh.R
import kotlin.math.max
import kotlin.math.min

/**
 * Draw board over a picture, shown fit-centred. Strokes are kept in picture coordinates, so
 * resultBitmap is the picture at its own size with every stroke on it. drawMode: 1 path, 3 line,
 * 4 rect, 5 oval, 7 text (drawText at the touch point), 8 bitmap (a picture stamped into the
 * dragged box), 9 eraser (brings the picture back), 10 mosaic (paints the pixelated picture).
 */
class DrawBoardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /** Shows a dashed box around the shape being dragged (not part of the result). */
    var isShowSelectedBox = false
    /**
     * These are read only when ACTION_DOWN creates a Stroke, which keeps its own copies, so a
     * change affects the next stroke and never one already drawn.
     */
    var paintColor = Color.RED
    var drawText = ""
    var drawMode = 1

    private class Stroke(val mode: Int, val color: Int, val width: Float, val text: String) {
        val path = Path()
        var x0 = 0f
        var y0 = 0f
        var x1 = 0f
        var y1 = 0f
        /**
         * Orders the corners so that an up-left drag still gives a proper rect: down (50,80) and
         * up (10,20) give (10,20,50,80). Each read allocates a new RectF.
         */
        val box get() = RectF(min(x0, x1), min(y0, y1), max(x0, x1), max(y0, y1))
    }

    private var image: Bitmap? = null
    private var mosaic: Bitmap? = null
    private val stamp by lazy { BitmapFactory.decodeResource(resources, R.mipmap.btn_menu_bitmap) }
    private val strokes = ArrayList<Stroke>()
    /**
     * The latest undone stroke sits at the end of undone; committing any new stroke empties it, so
     * redo only works straight after undo.
     */
    private val undone = ArrayList<Stroke>()
    private var current: Stroke? = null
    private val toView = Matrix()
    private val toImage = Matrix()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.GRAY
        pathEffect = DashPathEffect(floatArrayOf(12f, 8f), 0f)
    }

    fun setImageBitmap(bitmap: Bitmap) {
        image = bitmap
        // Shrinking by block and scaling back without filtering turns each block into one flat
        // square. An 800x600 picture gives block 15 and a 53x40 copy; any picture under 160 px on
        // its short side uses the floor of 4.
        val block = max(4, min(bitmap.width, bitmap.height) / 40)
        val small = Bitmap.createScaledBitmap(bitmap, max(1, bitmap.width / block), max(1, bitmap.height / block), false)
        mosaic = Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, false)
        strokes.clear()
        undone.clear()
        fit()
        invalidate()
    }

    fun undo() {
        if (strokes.isNotEmpty()) undone.add(strokes.removeAt(strokes.size - 1))
        invalidate()
    }

    fun redo() {
        if (undone.isNotEmpty()) strokes.add(undone.removeAt(undone.size - 1))
        invalidate()
    }

    fun clear() {
        strokes.clear()
        undone.clear()
        invalidate()
    }

    /** The picture with all strokes, at the picture's size (the view's size when there is none). */
    val resultBitmap: Bitmap
        get() {
            val src = image
            // This is drawn without toView, so one picture pixel is one output pixel. The white
            // fill shows through transparent parts, an in-progress stroke is included, and the
            // dashed box is not.
            val out = Bitmap.createBitmap(src?.width ?: max(1, width), src?.height ?: max(1, height), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(out)
            canvas.drawColor(Color.WHITE)
            drawContent(canvas)
            return out
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fit()
    }

    private fun fit() {
        val src = image ?: return
        // Skipped until the view is measured; onSizeChanged calls fit again, so whichever of
        // picture and size comes last sets the matrices.
        if (width == 0 || height == 0) return
        // For a 1080x1500 view and a 2000x1000 picture, scale is min(0.54, 1.5) = 0.54, so the
        // picture fills 1080x540 and is moved down by (1500-540)/2 = 480.
        val scale = min(width.toFloat() / src.width, height.toFloat() / src.height)
        toView.setScale(scale, scale)
        toView.postTranslate((width - src.width * scale) / 2, (height - src.height * scale) / 2)
        toView.invert(toImage)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.concat(toView)
        drawContent(canvas)
        val stroke = current
        if (isShowSelectedBox && stroke != null && stroke.mode in listOf(3, 4, 5, 7, 8)) {
            boxPaint.strokeWidth = stroke.width / 2
            canvas.drawRect(bounds(stroke), boxPaint)
        }
        canvas.restore()
    }

    private fun drawContent(canvas: Canvas) {
        image?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        strokes.forEach { draw(canvas, it) }
        current?.let { draw(canvas, it) }
    }

    private fun draw(canvas: Canvas, s: Stroke) {
        // paint is shared by every stroke and by bounds, so it is reset here to drop the previous
        // stroke's shader or text size.
        paint.reset()
        paint.isAntiAlias = true
        paint.color = s.color
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = s.width
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        when (s.mode) {
            3 -> canvas.drawLine(s.x0, s.y0, s.x1, s.y1, paint)
            4 -> canvas.drawRect(s.box, paint)
            5 -> canvas.drawOval(s.box, paint)
            7 -> {
                paint.style = Paint.Style.FILL
                paint.textSize = s.width * 6
                canvas.drawText(s.text, s.x1, s.y1, paint)
            }
            8 -> canvas.drawBitmap(stamp, null, bounds(s), null)
            9, 10 -> {
                // Both canvases work in picture coordinates, so the shader pixel under each path
                // point is that same point of the picture or of its mosaic. Drawing with it paints
                // that image back along a path three times wider than a line.
                val src = (if (s.mode == 9) image else mosaic) ?: return
                paint.shader = BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                paint.strokeWidth = s.width * 3
                canvas.drawPath(s.path, paint)
            }
            else -> canvas.drawPath(s.path, paint)
        }
    }

    /** The box a stroke covers; a tap in bitmap mode stamps a square around the point. */
    private fun bounds(s: Stroke): RectF {
        if (s.mode == 7) {
            paint.textSize = s.width * 6
            val r = Rect()
            paint.getTextBounds(s.text, 0, s.text.length, r)
            return RectF(r).apply { offset(s.x1, s.y1) }
        }
        val box = s.box
        // A tap, or a drag thinner than the stroke width on either axis, gets a square of
        // half-side 6 widths around the last point: width 10 gives 120x120.
        if (s.mode == 8 && (box.width() < s.width || box.height() < s.width)) {
            val half = s.width * 6
            return RectF(s.x1 - half, s.y1 - half, s.x1 + half, s.y1 + half)
        }
        return box
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (image == null) return false
        val p = floatArrayOf(event.x, event.y)
        toImage.mapPoints(p)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                // Converts 4 dp on screen into picture pixels. mapRadius(1f) is the number of
                // picture pixels per view pixel, so at density 3 and scale 0.54 the width is
                // 12/0.54, about 22.
                val strokeWidth = 4 * resources.displayMetrics.density * toImage.mapRadius(1f)
                current = Stroke(drawMode, paintColor, strokeWidth, drawText).apply {
                    x0 = p[0]; y0 = p[1]; x1 = p[0]; y1 = p[1]
                    path.moveTo(p[0], p[1])
                }
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> current?.let {
                it.path.lineTo(p[0], p[1])
                it.x1 = p[0]
                it.y1 = p[1]
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    strokes.add(it)
                    undone.clear()
                    current = null
                }
            }
            MotionEvent.ACTION_CANCEL -> current = null
        }
        invalidate()
        return true
    }
}
