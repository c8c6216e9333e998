/*
 * Shows a square color-temperature picker: a drawable bitmap scaled over the whole view, with a
 * black crosshair at the picked point. A touch's x position is mapped through
 * WifiUtils.interpolate from the view's width onto 2000..9000 for the listener. The full touch
 * point is kept in hsv as an angle and a fraction of the radius, so onDraw can redraw the
 * crosshair under the finger. setColorTemperatrue goes the other way and places the crosshair from
 * a temperature. onSizeChanged must run first, since it sets the bounds, center and radius that
 * drawing and picking use.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.wifi.camera.WifiUtils;
import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.App;
import image.util.bitmap.BitmapLoader;
import lib.color.util.ColorBlender;

public class ColorTemperatureView extends View {

    /**
     * Receives whole-number temperatures: onTemperatureChanging on each press and drag event, and
     * onTemperatureReleased once when the finger lifts.
     */
    public interface OnColorTemperatureSelectedListener {
        void onTemperatureChanging(int temperature);
        void onTemperatureReleased(int temperature);
    }


    private Paint colorPaint, shadowPaint, crosshairPaint;
    public static final int crosshairHalfLength = (int) App.scaleByDensity(10);
    /** Hue (0.0 to 360.0), Saturation (0.0 to 1.0), Value (0.0 to 1.0) */
    float[] hsv = new float[]{ 0.0f, 0.0f, 1.0f };
    private Bitmap gradientBitmap;
    private Rect bounds;
    public static final int handleStrokeWidth = (int) App.scaleByDensity(2);
    private OnColorTemperatureSelectedListener listener = null;

    public ColorTemperatureView(Context context) {
        super(context);
        initPaints();
    }

    public ColorTemperatureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public ColorTemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void refreshBitmap() {

        // In the layout editor preview the drawable is not loaded, so the blank bitmap made in
        // onSizeChanged is what gets drawn.
        if (!isInEditMode()) {
            gradientBitmap = BitmapLoader.load(getContext(), R.drawable.hsv_color_temperature);
        }
        this.invalidate();
    }

    private void initPaints() {
        gradientBitmap = BitmapLoader.load(getContext(), R.drawable.hsv_color_temperature);
        colorPaint = new Paint();
        colorPaint.setColor(ColorBlender.colorFromTemperature(5500));

        shadowPaint = new Paint();
        shadowPaint.setColor(0xCCAAAAAA);
        colorPaint.setAntiAlias(true);
        shadowPaint.setAntiAlias(true);
        crosshairPaint = new Paint();
        crosshairPaint.setColor(0xFF000000);
        crosshairPaint.setStyle(Paint.Style.STROKE);
        crosshairPaint.setStrokeWidth(handleStrokeWidth);
    }

    private Point thumbPoint = new Point();
    private float radius;
    private float center;

    @Override
    protected void onDraw(Canvas canvas) {

        if (gradientBitmap != null) {
            canvas.drawBitmap(gradientBitmap, null, bounds, null);
            float rotationRads = hsv[0] / 180.0f * (float) Math.PI;
            // The negated cosine and sine put angle 0 on the left of the center: with hsv = {0,
            // 1}, x = center - radius and y = center, while angle 180 lands on the right.
            thumbPoint.x = bounds.left + (int) (-Math.cos(rotationRads) * hsv[1] * radius + center);
            thumbPoint.y = bounds.top + (int) (-Math.sin(rotationRads) * hsv[1] * radius + center);

            canvas.drawLine(thumbPoint.x, thumbPoint.y - crosshairHalfLength, thumbPoint.x, thumbPoint.y + crosshairHalfLength, crosshairPaint);
            canvas.drawLine(thumbPoint.x - crosshairHalfLength, thumbPoint.y, thumbPoint.x + crosshairHalfLength, thumbPoint.y, crosshairPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the smaller of the two offered sizes whatever the spec mode, so the view is always
        // square; 600 by 400 measures as 400 by 400.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        bounds = new Rect(0, 0, w, h);
        gradientBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        // The halving is integer division before the float assignment, so a width of 401 gives
        // center 200; radius is 1% smaller to keep the crosshair inside the edge.
        center = Math.min(bounds.width(), bounds.height()) / 2;
        radius = center * 0.99f;

        refreshBitmap();
    }

    private float pickTemperature(int width, int x, int y) {

        // Only x, scaled against the 0..width span onto 2000..9000, sets the temperature; y
        // affects just the crosshair position stored below.
        float temperature = WifiUtils.interpolate(0f, width, 2000f, 9000f, x);

        colorPaint.setColor(ColorBlender.colorFromTemperature((int) temperature));


        int x1 = (int) (x - center);
        int y1 = (int) (y - center);
        hsv[1] = Math.max(0.0f, Math.min(1.0f, (float) (Math.sqrt(x1 * x1 + y1 * y1) / radius)));
        // Adding 180 degrees to atan2 undoes the negation in onDraw: a touch at the left edge
        // gives atan2 180, stored as 360, which draws back on the left.
        hsv[0] = (float) (Math.atan2(y1, x1) / Math.PI * 180.0) + 180.0f;

        if (hsv[1] > 0.99) {
            hsv[1] = 0.99f;
        }

        return temperature;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int x;
        int y;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:

            // ACTION_DOWN falls through, so a press reports a changing temperature just like a
            // drag; returning true keeps the rest of the gesture coming here.
            case MotionEvent.ACTION_MOVE:
                x = (int) event.getX();
                y = (int) event.getY();
                float colorTemp = pickTemperature(this.getWidth(), x, y);

                if (listener != null) {
                    listener.onTemperatureChanging((int) colorTemp);
                }

                invalidate();
                return true;

            case MotionEvent.ACTION_UP:
                x = (int) event.getX();
                y = (int) event.getY();
                colorTemp = pickTemperature(this.getWidth(), x, y);
                if (listener != null) {
                    listener.onTemperatureReleased((int) colorTemp);
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }


    public void setColorTemperatrue(int temperature) {
        float value = WifiUtils.interpolate(2000f, 9000f, 0f, 1f, temperature);

        // Both branches place the crosshair (2 × value − 1) radii right of center, so value 0.25
        // lands half a radius to the left whichever branch runs.
        if (temperature < 5500) {
            hsv[0] = 0f;
            hsv[1] = 1f - (value * 2f);
        } else {
            hsv[0] = 180f;
            hsv[1] = (value * 2f) - 1f;
        }

        int color = ColorBlender.colorFromTemperature(temperature);

        colorPaint.setColor(color);

        invalidate();

    }

    public void setOnColorSelecteListener(OnColorTemperatureSelectedListener listener){
        this.listener = listener;
    }


}
