/*
 * Reads corner radius, oval flag and border from layout attributes. Each draw rebuilds one path,
 * clips the image to it and then strokes the same path as the border.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.Welrerio.LEDWifiMagicHome.StyleableIds;

/**
 * ImageView clipped to a rounded rectangle or an oval (attrs riv_corner_radius, riv_oval), with an
 * optional border (riv_border_width, riv_border_color).
 */
public class RoundedImageView extends ImageView {
    /**
     * Ignored when oval is true.
     */
    private final float radius;
    private final boolean oval;
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.RoundedImageView);
        radius = a.getDimension(StyleableIds.RoundedImageView_riv_corner_radius, 0);
        oval = a.getBoolean(StyleableIds.RoundedImageView_riv_oval, false);
        border.setStrokeWidth(a.getDimension(StyleableIds.RoundedImageView_riv_border_width, 0));
        border.setColor(a.getColor(StyleableIds.RoundedImageView_riv_border_color, Color.BLACK));
        a.recycle();
        border.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke width is inset, so the border stays inside the view; a 4px border on a
        // 100px view uses the rectangle 2..98.
        float s = border.getStrokeWidth() / 2;
        RectF r = new RectF(s, s, getWidth() - s, getHeight() - s);
        clip.reset();
        // The path is rebuilt on every draw, so it follows size changes.
        if (oval) clip.addOval(r, Path.Direction.CW);
        else clip.addRoundRect(r, radius, radius, Path.Direction.CW);
        // save and restore confine the clip to the image, so the border drawn afterwards is not
        // cut by it.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        // With a zero width, which is the default, no border is drawn.
        if (s > 0) canvas.drawPath(clip, border);
    }
}
