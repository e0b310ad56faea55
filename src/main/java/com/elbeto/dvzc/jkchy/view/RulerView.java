package com.elbeto.dvzc.jkchy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ruler along the left edge: a tick every millimetre, a longer one every 5 mm and a numbered
 * one every centimetre, spaced by the screen's real density (ydpi).
 */
public class RulerView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density / 2));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    /** Pixels in one millimetre of this screen. */
    public float pxPerMm() {
        return getResources().getDisplayMetrics().ydpi / 25.4f;
    }

    /** Whole millimetres that fit on the view. */
    public int millimetres() {
        return (int) (getHeight() / pxPerMm());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float mm = pxPerMm();
        for (int i = 0; i <= millimetres(); i++) {
            float y = i * mm;
            float length = i % 10 == 0 ? 6 * mm : i % 5 == 0 ? 4.5f * mm : 3 * mm;
            canvas.drawLine(0, y, length, y, linePaint);
            if (i % 10 == 0 && i > 0) {
                canvas.drawText(String.valueOf(i / 10), length + mm, y + textPaint.getTextSize() / 3, textPaint);
            }
        }
        canvas.drawText("cm", 8 * mm, textPaint.getTextSize() + mm, textPaint);
    }
}
