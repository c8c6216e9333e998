/*
 * Draws 48 vertical bars rising from the bottom edge, each as tall in pixels as the waveform byte
 * at its index; nothing is drawn while waveform is null.
 */
package com.Welrerio.LEDWifiMagicHome.Record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class VisualizerView extends View {

    private byte[] waveform;
    private float[] points;
    private Rect bounds = new Rect();
    private int barCount = 48;
    private Paint paint = new Paint();

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        waveform = null;
        paint.setStrokeWidth(8f);
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(0, 128, 255));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (waveform == null) return;
        // Reused between frames; the loop reads the first 48 bytes, so waveform needs at least 48
        // entries.
        if (points == null || points.length < waveform.length * 4) {
            points = new float[waveform.length * 4];
        }
        bounds.set(0, 0, getWidth(), getHeight());
        // A 480-pixel-wide view gives 10-pixel slots, so bar i is centered at x = 10i + 5.
        int barWidth = bounds.width() / barCount;
        int baseline = bounds.height();
        for (int i = 0; i < barCount; i++) {
            // Negative bytes are overwritten in waveform with 127, which draws a full-height bar.
            if (waveform[i] < 0) {
                waveform[i] = Byte.MAX_VALUE;
            }
            int center = barWidth * i + barWidth / 2;
            this.points[i * 4] = center;
            this.points[i * 4 + 1] = baseline;
            this.points[i * 4 + 2] = center;
            this.points[i * 4 + 3] = baseline - this.waveform[i];
        }
        canvas.drawLines(points, paint);
    }
}
