/*
 * A ring with a percentage label. setProgress clamps and stores the value, and onDraw computes the
 * geometry from the current size on every draw.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress: a grey ring filled clockwise from the top as progress (0..1) grows, with the
 * percentage in the middle.
 */
public class StartScanProgressView extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG), text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public StartScanProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(6 * d);
        text.setTextSize(20 * d);
        text.setTextAlign(Paint.Align.CENTER);
        text.setColor(Color.DKGRAY);
    }

    public void setProgress(float progress) {
        // Values outside 0..1 are clamped, so 1.3 shows as 100%.
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring's stroke width is taken off the size so its outer half stays in the view: a
        // 200x300 view with a 12px stroke gives a 188px box from (6,56) to (194,244).
        float s = ring.getStrokeWidth(), size = Math.min(getWidth(), getHeight()) - s;
        RectF box = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        ring.setColor(Color.LTGRAY);
        canvas.drawOval(box, ring);
        ring.setColor(Color.rgb(0x33, 0x99, 0xdd));
        // -90 degrees is twelve o'clock, and a positive sweep runs clockwise; 0.25 sweeps 90
        // degrees.
        canvas.drawArc(box, -90, 360 * progress, false, ring);
        // ascent is negative, so this baseline centres the text vertically; 0.456 rounds to "46%".
        canvas.drawText(Math.round(progress * 100) + "%", getWidth() / 2f, (getHeight() - text.ascent() - text.descent()) / 2, text);
    }
}
