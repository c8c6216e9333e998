package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Scene picture: the photo fills a width-by-width square at the bottom; the white area above it is
 * the "white zone" where lamps take plain white.
 */
public class SceneView extends View {
    private Bitmap image;

    public SceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap image) {
        this.image = image;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (image != null) {
            // The square's side equals the width and sits on the bottom edge; for example,
            // 1080x1500 leaves white in 0..420. When the view is shorter than it is wide, the top
            // of the photo is cut off.
            canvas.drawBitmap(image, null, new Rect(0, getHeight() - getWidth(), getWidth(), getHeight()), null);
        }
    }
}
