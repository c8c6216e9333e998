/*
 * Shows a square wheel image and lets the user pick a hue by the angle of a touch around the
 * center, with a crosshair marking the chosen angle. onSizeChanged sizes the drawing area and
 * loads the image. onTouchEvent turns each touch into a hue through getColorAt and reports it to
 * the listener. onDraw places the marker from the shared hsv array, and setAngle writes that same
 * array from outside, so touches and callers both move the marker through hsv[0].
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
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
import com.Welrerio.LEDWifiMagicHome.StyleableIds;
import image.util.bitmap.BitmapLoader;

@SuppressLint({"Instantiatable"})
public class HSVBrightnessWheel extends View {
    private final Context context;
    // Crosshair stroke width in pixels (2 dp); it is also the unit in which cellColumns, cellRows
    // and the ring radii are counted.
    private int cellSize;
    private int cellColumns;
    private int cellRows;
    // Half the smaller side of bounds, measured from the top-left corner of bounds rather than of
    // the view.
    private float center;
    private float radius;
    private float innerRadius;
    private float outerRadius;
    private float ringWidth;
    // Inset of bounds from every view edge, half of crossSize.
    private int padding;
    private int crossSize;
    private Rect bounds;
    private Paint paint = new Paint();
    private Point markerPoint = new Point();

    private BrightnessListener listener;
    // hsv[0] is the hue in degrees that places the marker; nothing in this class changes hsv[1],
    // so the marker sits at 90% of the radius.
    float[] hsv = {0, 0.9f, 1.0f};

    private Bitmap bitmap;
    private int[] wheelPixels;
    private int[] bitmapPixels;
    // Set only by the attribute constructors; the single-argument constructor reads no attributes
    // and leaves it 0.
    int wheelResId;

    public HSVBrightnessWheel(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HSVBrightnessWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.HSVBrightnessWheel);
        // Attribute index 0 of the StyleableIds.HSVBrightnessWheel set picks the wheel image, with
        // hsv_coolcolor_wheel when the attribute is absent.
        wheelResId = a.getResourceId(0, R.drawable.hsv_coolcolor_wheel);

        this.context = context;
        init();
    }

    public HSVBrightnessWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.HSVBrightnessWheel);
        wheelResId = a.getResourceId(0, R.drawable.hsv_coolcolor_wheel);

        this.context = context;
        init();
    }

    // Decodes the image named by wheelResId through BitmapLoader; invalidate schedules onDraw
    // whether or not the image was loaded.
    private void loadBitmap() {
        if (!isInEditMode()) {
            this.bitmap = BitmapLoader.load(getContext(), this.wheelResId);
        }
        invalidate();
    }

    // Converts fixed dp sizes to pixels: at density 2.0 the stroke is 4 px, each crosshair arm 20
    // px and padding 10 px. onSizeChanged relies on cellSize and padding, so this must run in
    // every constructor.
    private void init() {
        float density = this.context.getResources().getDisplayMetrics().density;
        this.cellSize = (int) (2.0f * density);
        this.crossSize = (int) (10.0f * density);
        this.paint.setStrokeWidth((float) this.cellSize);
        this.padding = this.crossSize / 2;
    }

    // Writes only hsv[0] and returns the color for the whole array. atan2 gives -180..180 degrees
    // with y growing downward, and adding 180 moves that into 0..360: a touch straight left of
    // center gives 180 and hue 360, one straight above gives -90 and hue 90.
    public int getColorAt(int x, int y, float[] hsv) {
        int x2 = (int) (((float) x) - this.center);
        int y2 = (int) (((float) y) - this.center);
        double distance = Math.sqrt((double) ((x2 * x2) + (y2 * y2)));
        double angle = Math.atan2((double) y2, (double) x2);
        // hue follows the touch angle around the center
        hsv[0] = (float) ((angle / 3.141592653589793d) * 180.0d);
        hsv[0] = hsv[0] + 180.0f;

        Logger.logDebug("---------hsv[0]:" + hsv[0] + "---------hsv[1]:" + hsv[1]);

        return Color.HSVToColor(hsv);
    }

    // Draws nothing until a bitmap exists. The marker placement undoes the +180 shift of
    // getColorAt by negating cos and sin: a touch right of center gives hue 180, -cos(pi) = 1, and
    // the marker lands 0.9 × radius right of center.
    protected void onDraw(Canvas canvas) {
        if (this.bitmap != null) {
            Paint paint = new Paint(1);
            paint.setAntiAlias(true);
            // Adds the anti-alias and bitmap-filter paint flags to every draw on this canvas, so
            // the stretched image is smoothed.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
            canvas.drawBitmap(this.bitmap, (Rect) null, this.bounds, paint);
            float angle = this.hsv[0] / 180.0f * 3.1415927f;
            Point point = this.markerPoint;
            int i = this.bounds.left;
            double d = -Math.cos((double) angle);
            double saturation = (double) this.hsv[1];
            d = d * saturation;
            // Adding bounds.left converts from the bounds-relative frame, where center is
            // measured, to view coordinates.
            point.x = i + ((int) ((d * (double) this.radius) + (double) this.center));
            point = this.markerPoint;
            i = this.bounds.top;
            double sin = -Math.sin((double) angle);
            saturation = (double) this.hsv[1];
            point.y = i + ((int) ((sin * saturation * (double) this.radius) + (double) this.center));
            point = this.markerPoint;
            // Two lines crossing at the marker form a plus sign, each arm crossSize long and
            // cellSize thick.
            canvas.drawLine((float) (point.x - this.crossSize), (float) point.y, (float) (this.markerPoint.x + this.crossSize), (float) this.markerPoint.y, this.paint);
            point = this.markerPoint;
            canvas.drawLine((float) point.x, (float) (this.markerPoint.y - this.crossSize), (float) this.markerPoint.x, (float) (this.markerPoint.y + this.crossSize), this.paint);
        }
    }

    // Forces a square from the smaller offered size whatever the spec mode: 400 by 600 becomes 400
    // by 400.
    protected void onMeasure(int i, int i2) {
        int min = Math.min(MeasureSpec.getSize(i), MeasureSpec.getSize(i2));
        setMeasuredDimension(min, min);
    }

    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // At density 2.0 on a 400 px view, bounds span 10 to 390, so center is 190 and radius
        // about 184.3.
        this.bounds = new Rect(this.padding, this.padding, i - this.padding, i2 - this.padding);
        // A blank bitmap the size of bounds; loadBitmap below replaces it except in the layout
        // editor, where this blank one is what gets drawn.
        this.bitmap = Bitmap.createBitmap(i - (this.padding * 2), i2 - (this.padding * 2), Bitmap.Config.ARGB_8888);
        int min = Math.min(this.bounds.width(), this.bounds.height()) / 2;
        this.center = (float) min;
        this.radius = ((float) min) * 0.97f;
        // Counted in cellSize units: with 4 px cells the 380 px bounds give 95 columns and
        // innerRadius 47.
        this.cellColumns = this.bounds.width() / this.cellSize;
        this.cellRows = this.bounds.height() / this.cellSize;
        min = Math.min(this.cellColumns, this.cellRows) / 2;
        this.innerRadius = (float) min;
        this.outerRadius = 0.97f * this.innerRadius;
        this.ringWidth = this.innerRadius - this.outerRadius;
        this.wheelPixels = new int[(this.cellColumns * this.cellRows)];
        this.bitmapPixels = new int[(this.bounds.width() * this.bounds.height())];
        loadBitmap();
    }

    // Down and move report the live hue through onAngleChanged, and up reports the final one
    // through onAngleSelected, both truncated to whole degrees. Without a listener getColorAt is
    // skipped, so the marker stays put though the event is still consumed. Other actions go to
    // View.
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {	
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                if (this.listener != null) {
                    getColorAt((int) event.getX(), (int) event.getY(), this.hsv);
                    this.listener.onAngleChanged((int)this.hsv[0]);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                Logger.logDebug("onTouchEvent ACTION_UP");
		if (this.listener != null) {
                    getColorAt((int) event.getX(), (int) event.getY(), this.hsv);
                    this.listener.onAngleSelected((int)this.hsv[0]);								
                }
                invalidate();
                return true;								  									
            default:
                return super.onTouchEvent(event);
        }
    }

    // Sets the marker's hue in degrees without notifying the listener.
    public void setAngle(int angle) {
        this.hsv[0] = (float) angle;
        invalidate();
    }

    public void setListener(BrightnessListener listener) {
        this.listener = listener;
    }

    // Both methods receive the hue in whole degrees, within 0..360.
    public interface BrightnessListener {
        void onAngleChanged(int i);
		
        void onAngleSelected(int i);		
    }
}
