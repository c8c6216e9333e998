/*
 * Draws the bitmap scaled to fill the view and clipped to the inscribed circle, then strokes that
 * circle as a white ring. setBitmap only stores the image and asks for a redraw.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Magnifier loupe shown over the finger while a lamp is dragged: the crop under the finger, drawn
 * in a ringed circle.
 */
public class SceneShaderView extends View {
    private Bitmap bitmap;
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circle = new Path();

    public SceneShaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(Color.WHITE);
        // 3dp, for example 9px at density 3.
        ring.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF box = new RectF(0, 0, getWidth(), getHeight());
        // The circle is rebuilt from the current size on every draw.
        circle.reset();
        circle.addOval(box, Path.Direction.CW);
        if (bitmap != null) {
            canvas.save();
            canvas.clipPath(circle);
            // A null source rectangle takes the whole bitmap, stretched into the box.
            canvas.drawBitmap(bitmap, null, box, null);
            canvas.restore();
        }
        // The ring is drawn even when no bitmap is set.
        canvas.drawPath(circle, ring);
    }
}
