/*
 * Shows a square touch view for picking a hue on a ring image: the angle of a touch around the
 * center sets the hue, while saturation and value stay at 1 as far as this class goes. Touch down
 * and move send the resulting color to an HSVColorWheel.ColorWheelListener through onColorChanged.
 * onDraw places a crosshair at that hue on a fixed ring, and setColor drives the same hsv array
 * from an outside color.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import image.util.bitmap.BitmapLoader;

public class HSVColorRingWheel extends View {
    private final Context context;
    /**
     * Crosshair stroke width in pixels (2 dp), also the unit for cellColumns, cellRows and the
     * ring radii.
     */
    private int strokeWidth;
    private int cellColumns;
    private int cellRows;
    private float center;
    private float radius;
    private float innerRadius;
    private float outerRadius;
    private float ringWidth;
    private int padding;
    private int crossSize;
    private Rect bounds;
    private Paint paint = new Paint();
    private Point markerPoint = new Point();

    private HSVColorWheel.ColorWheelListener listener;
    /**
     * Starts at hue 0, fully saturated and bright; touches change only hsv[0].
     */
    float[] hsv = {0, 1.0f, 1.0f};

    private Bitmap bitmap;
    private int[] wheelPixels;
    private int[] bitmapPixels;

    /**
     * Only the two attribute constructors exist, so the view is built from a layout or with
     * explicit attributes.
     */
    public HSVColorRingWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public HSVColorRingWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void loadBitmap() {
        if (!isInEditMode()) {
            this.bitmap = BitmapLoader.load(getContext(), R.drawable.hsv_cct_ring_wheel);
        }
        invalidate();
    }

    private void init() {
        // At density 2.0: stroke 4 px, crosshair arm 20 px, padding 10 px.
        float density = this.context.getResources().getDisplayMetrics().density;
        this.strokeWidth = (int) (2.0f * density);
        this.crossSize = (int) (10.0f * density);
        this.paint.setStrokeWidth((float) this.strokeWidth);
        this.padding = this.crossSize / 2;
    }

    /**
     * Any touch sets a hue whatever its distance from center: a touch straight below center gives
     * atan2 90 and hue 270, and a touch exactly at center gives atan2(0, 0) = 0 and hue 180.
     */
    public int getColorAt(int x, int y, float[] hsv) {
        int x2 = (int) (((float) x) - this.center);
        int y2 = (int) (((float) y) - this.center);
        double distance = Math.sqrt((double) ((x2 * x2) + (y2 * y2)));
        double angle = Math.atan2((double) y2, (double) x2);
        // only the hue changes; saturation and value stay as they are
        hsv[0] = (float) ((angle / 3.141592653589793d) * 180.0d);
        hsv[0] = hsv[0] + 180.0f;
        Logger.logDebug("---------hsv[0]:" + String.valueOf(hsv[0]) + "---------hsv[1]:" + String.valueOf(hsv[1]) + "---------hsv[2]:" + String.valueOf(hsv[2]));
        return Color.HSVToColor(hsv);
    }

    /**
     * Smoothed drawing as on the brightness wheel, then the marker on the fixed ring: hue 270
     * gives -cos = 0 and -sin = 1, placing it 0.7 × radius below center, where that hue was
     * touched.
     */
    protected void onDraw(Canvas canvas) {
        if (this.bitmap != null) {
            Paint paint = new Paint(1);
            paint.setAntiAlias(true);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
            canvas.drawBitmap(this.bitmap, (Rect) null, this.bounds, paint);
            float angle = this.hsv[0] / 180.0f * 3.1415927f;
            // the marker sits on a fixed ring at 70% of the radius
            Point point = this.markerPoint;
            int i = this.bounds.left;
            double d = -Math.cos((double) angle);
            double saturation = (double) 0.7f;
            d = d * saturation;
            point.x = i + ((int) ((d * (double) this.radius) + (double) this.center));
            point = this.markerPoint;
            i = this.bounds.top;
            double sin = -Math.sin((double) angle);
            point.y = i + ((int) ((sin * saturation * (double) this.radius) + (double) this.center));
            point = this.markerPoint;
            canvas.drawLine((float) (point.x - this.crossSize), (float) point.y, (float) (this.markerPoint.x + this.crossSize), (float) this.markerPoint.y, this.paint);
            point = this.markerPoint;
            canvas.drawLine((float) point.x, (float) (this.markerPoint.y - this.crossSize), (float) this.markerPoint.x, (float) (this.markerPoint.y + this.crossSize), this.paint);
        }
    }

    protected void onMeasure(int i, int i2) {
        int min = Math.min(MeasureSpec.getSize(i), MeasureSpec.getSize(i2));
        setMeasuredDimension(min, min);
    }

    /**
     * outerRadius is the larger value here and innerRadius 97% of it, the reverse of the
     * brightness and fish views; both are in strokeWidth units.
     */
    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        this.bounds = new Rect(this.padding, this.padding, i - this.padding, i2 - this.padding);
        this.bitmap = Bitmap.createBitmap(i - (this.padding * 2), i2 - (this.padding * 2), Bitmap.Config.ARGB_8888);
        // At density 2.0 on a 400 px view, bounds span 10 to 390, center is 190 and radius about
        // 184.3.
        int min = Math.min(this.bounds.width(), this.bounds.height()) / 2;
        this.center = (float) min;
        this.radius = ((float) min) * 0.97f;
        this.cellColumns = this.bounds.width() / this.strokeWidth;
        this.cellRows = this.bounds.height() / this.strokeWidth;
        min = Math.min(this.cellColumns, this.cellRows) / 2;
        this.outerRadius = (float) min;
        this.innerRadius = 0.97f * this.outerRadius;
        this.ringWidth = this.outerRadius - this.innerRadius;
        this.wheelPixels = new int[(this.cellColumns * this.cellRows)];
        this.bitmapPixels = new int[(this.bounds.width() * this.bounds.height())];
        loadBitmap();
    }

    /**
     * Down and move report each color through onColorChanged. With no up case, lifting the finger
     * goes to View's own handling, so this view never calls onColorSelected. Without a listener
     * getColorAt is skipped and the marker stays put, though the view still redraws.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (this.listener != null) {
                    this.listener.onColorChanged(Integer.valueOf(getColorAt((int) event.getX(), (int) event.getY(), this.hsv)));
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Keeps only the hue of the given color; saturation and value are forced to 1, matching what
     * touches on the ring produce, and the listener is not called.
     */
    public void setColor(int color) {
        Color.colorToHSV(color, this.hsv);
        this.hsv[1] = 1.0f;
        this.hsv[2] = 1.0f;
        invalidate();
    }

    public void setListener(HSVColorWheel.ColorWheelListener listener) {
        this.listener = listener;
    }
}
