package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pulsing disc for the music and microphone screens: its radius follows the sound level and its
 * fill is the colour being sent.
 */
public class CircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float level;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** level 0..1 is the share of the largest disc that fits; color the fill. */
    public void setLevel(float level, int color) {
        // Clamped so the disc never grows past the view.
        this.level = Math.max(0, Math.min(1, level));
        // Alpha is forced opaque, so a colour given without alpha still shows.
        paint.setColor(color | 0xFF000000);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At level 1 the diameter is the shorter side; for example, 200x100 at 0.5 gives radius
        // 25.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, level * Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
