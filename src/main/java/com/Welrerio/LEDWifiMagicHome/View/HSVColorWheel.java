/*
 * Shows a square touch view for picking a color on a hue and saturation disc: the touch angle sets
 * the hue, the distance from the center sets saturation, and value is held at 1. onTouchEvent
 * passes each touch through getColorAt, which writes the shared hsv array, then reports the color
 * as changing during down and move and as selected on up. onDraw puts a crosshair at the matching
 * polar position, and setColor updates the same array from an outside color. HSVColorRingWheel
 * uses ColorWheelListener as well.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import image.util.bitmap.BitmapLoader;

@SuppressLint({"Instantiatable"})
public class HSVColorWheel extends View {
    private final Context context;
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

    private ColorWheelListener listener;
    // Starting saturation 0 places the marker at the center.
    float[] hsv = {0, 0, 1.0f};

    private Bitmap bitmap;
    private int[] wheelPixels;
    private int[] bitmapPixels;

    public HSVColorWheel(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HSVColorWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public HSVColorWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void loadBitmap() {
        if (!isInEditMode()) {
            this.bitmap = BitmapLoader.load(getContext(), R.drawable.hsv_color_wheel);
        }
        invalidate();
    }

    // At density 2.0: stroke 4 px, crosshair arm 20 px, padding 10 px.
    private void init() {
        float density = this.context.getResources().getDisplayMetrics().density;
        this.strokeWidth = (int) (2.0f * density);
        this.crossSize = (int) (10.0f * density);
        this.paint.setStrokeWidth((float) this.strokeWidth);
        this.padding = this.crossSize / 2;
    }

    // Example with radius 184: a touch 92 px straight right of center gives hue 180 and saturation
    // 0.5, while one 15 px away gives 0.08, which snaps to 0, so the result is white whatever the
    // hue.
    public int getColorAt(int x, int y, float[] hsv) {
        int x2 = (int) (((float) x) - this.center);
        int y2 = (int) (((float) y) - this.center);
        double distance = Math.sqrt((double) ((x2 * x2) + (y2 * y2)));
        double angle = Math.atan2((double) y2, (double) x2);
        hsv[0] = (float) ((angle / 3.141592653589793d) * 180.0d);
        hsv[0] = hsv[0] + 180.0f;
        // saturation grows with the distance from the center; near the center it snaps to white
        hsv[1] = (float) (distance / ((double) this.radius));
        // Clamping keeps touches outside the disc at full saturation on the rim.
        hsv[1] = Math.max(0.0f, Math.min(1.0f, hsv[1]));
        if(hsv[1] <= 0.1f)
            hsv[1] = 0.0f;
        return Color.HSVToColor(hsv);
    }

    // The marker's distance from center is hsv[1] × radius, so a snapped saturation of 0 draws it
    // exactly at center. The image is drawn with a null paint, so no smoothing flags are applied.
    protected void onDraw(Canvas canvas) {
        if (this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, (Rect) null, this.bounds, null);
            float angle = this.hsv[0] / 180.0f * 3.1415927f;
            Point point = this.markerPoint;
            int i = this.bounds.left;
            double d = -Math.cos((double) angle);
            double saturation = (double) this.hsv[1];
            d = d * saturation;
            point.x = i + ((int) ((d * (double) this.radius) + (double) this.center));
            point = this.markerPoint;
            i = this.bounds.top;
            double sin = -Math.sin((double) angle);
            saturation = (double) this.hsv[1];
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

    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        this.bounds = new Rect(this.padding, this.padding, i - this.padding, i2 - this.padding);
        // At density 2.0 on a 400 px view, bounds span 10 to 390, center is 190 and radius about
        // 184.3.
        this.bitmap = Bitmap.createBitmap(i - (this.padding * 2), i2 - (this.padding * 2), Bitmap.Config.ARGB_8888);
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

    // Down and move call onColorChanged, and up calls onColorSelected with the color at the lift
    // point. The listener check also skips getColorAt, so without a listener the marker does not
    // move.
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {	
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                if (this.listener != null) {
                    this.listener.onColorChanged(Integer.valueOf(getColorAt((int) event.getX(), (int) event.getY(), this.hsv)));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                Logger.logDebug("onTouchEvent ACTION_UP");
                if (this.listener != null) {
                    this.listener.onColorSelected(Integer.valueOf(getColorAt((int) event.getX(), (int) event.getY(), this.hsv)));
                }
                invalidate();
                return true;								  									
            default:
                return super.onTouchEvent(event);
        }
    }

    // Copies hue and saturation from the given color and forces value to 1, matching the disc,
    // without notifying the listener.
    public void setColor(int color) {
        Color.colorToHSV(color, this.hsv);
        this.hsv[2] = 1.0f;
        invalidate();
    }

    public void setListener(ColorWheelListener listener) {
        this.listener = listener;
    }

    // Both methods receive packed colors from Color.HSVToColor, with alpha 255.
    public interface ColorWheelListener {
        void onColorSelected(Integer integer);
        void onColorChanged(Integer integer);	
    }
}
