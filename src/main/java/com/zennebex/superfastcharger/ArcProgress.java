/*
 * Draws a 270-degree gauge with its gap at the bottom: a grey track, a coloured arc over it sized
 * by progress, and the number with a percent sign centred inside. setProgress stores the value and
 * invalidates the view so onDraw repaints it.
 */
package com.zennebex.superfastcharger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An arc filled in proportion to its progress out of 100, with the number in its middle.
 */
public class ArcProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    int progress;

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The gauge is drawn in a square whose side is the smaller view dimension. The stroke is a
        // twelfth of that side, so 240 px gives 20 px, and the oval is inset by the stroke to keep
        // the line inside the view.
        float stroke = size / 12;
        oval.set(stroke, stroke, size - stroke, size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(Color.parseColor("#FF21b1c9"));
        // The sweep scales with progress out of 100: 45 gives 121.5 degrees, and 100 fills the
        // whole track.
        canvas.drawArc(oval, 135, 270 * progress / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(size / 4);
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits 0.35 text heights below the centre so the digits look vertically
        // centred: size 240 gives text 60 and baseline 141.
        canvas.drawText(progress + "%", size / 2, (size + paint.getTextSize() * 0.7f) / 2, paint);
    }
}
