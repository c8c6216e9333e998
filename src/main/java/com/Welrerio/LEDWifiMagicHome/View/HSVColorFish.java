/*
 * Shows a square wheel image divided into twelve 30-degree sectors; a touch in the outer half of
 * the wheel snaps to one sector and moves a small crosshair to that sector's middle. getSectorAt
 * turns a point into a sector number from 1 to 12, or -1 for the inner half, and rewrites the
 * shared hsv array that onDraw reads to place the marker. Only lifting the finger on a sector
 * reports it to the listener. setColor moves the marker from an outside color.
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
public class HSVColorFish extends View {
    private final Context context;
    private int cellSize;
    private int cellColumns;
    private int cellRows;
    private float center;
    private float radius;
    private float innerRadius;
    private float outerRadius;
    private float ringWidth;
    private int padding;
    // Here only 3 dp, a smaller crosshair than on the other wheels, which also shrinks padding.
    private int crossSize;
    private Rect bounds;
    private Paint paint = new Paint();
    private Point markerPoint = new Point();

    private ColorFishListener listener;
    // Starting saturation 0 puts the marker at the center until the first sector touch or
    // setColor.
    float[] hsv = {0, 0, 1.0f};

    private Bitmap bitmap;
    private int[] wheelPixels;
    private int[] bitmapPixels;

    public HSVColorFish(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HSVColorFish(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public HSVColorFish(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void loadBitmap() {
        if (!isInEditMode()) {
            this.bitmap = BitmapLoader.load(getContext(), R.drawable.fishwheelpicker);
        }
        invalidate();
    }

    // At density 2.0: stroke 4 px, crosshair arm 6 px, padding 3 px.
    private void init() {
        float density = this.context.getResources().getDisplayMetrics().density;
        this.cellSize = (int) (2.0f * density);
        this.crossSize = (int) (3.0f * density);
        this.paint.setStrokeWidth((float) this.cellSize);
        this.padding = this.crossSize / 2;
    }

    // Returns the 1-based sector, counted from hue 0 in 30-degree steps, or -1 when the point is
    // within half the radius of center. hsv[0] and hsv[1] are written before that check, so a -1
    // result still leaves the raw hue and clamped distance in hsv. Example: a touch straight above
    // center gives hue 90, which falls in sector 3 with hue 75.
    public int getSectorAt(int x, int y, float[] hsv) {
        int color = 0;
        int x2 = (int) (((float) x) - this.center);
        int y2 = (int) (((float) y) - this.center);
        double distance = Math.sqrt((double) ((x2 * x2) + (y2 * y2)));
        double angle = Math.atan2((double) y2, (double) x2);  
        hsv[0] = (float) ((angle / 3.141592653589793d) * 180.0d);
        hsv[0] = hsv[0] + 180.0f;
        // Distance over radius, clamped to 0..1, so touches outside the wheel count as its rim.
        hsv[1] = (float) (distance / ((double) this.radius));
        hsv[1] = Math.max(0.0f, Math.min(1.0f, hsv[1]));
        // only the outer half counts; snap the hue to the middle of one of twelve 30-degree sectors
        if(hsv[1] > 0.5f){
            // Fixing saturation at 0.73 puts the marker at 73% of the radius in onDraw for every
            // sector.
            hsv[1] = 0.73f;	   
            // Each boundary belongs to the lower sector: a hue of exactly 30 gives sector 1. Hues
            // from the math above lie within 0..360, so one branch always matches.
            if(hsv[0] <= 30.0f){
                hsv[0] = 15.0f;
                color = 1;
            }
            else if(hsv[0] > 30.0f && hsv[0] <= 60.0f){
                hsv[0] = 45.0f;
                color = 2;
            }
            else if(hsv[0] > 60.0f && hsv[0] <= 90.0f){
                hsv[0] = 75.0f;
                color = 3;
            }
            else if(hsv[0] > 90.0f && hsv[0] <= 120.0f){
                hsv[0] = 105.0f;
                color = 4;
            }
            else if(hsv[0] > 120.0f && hsv[0] <= 150.0f){
                hsv[0] = 135.0f;
                color = 5;
            }
            else if(hsv[0] > 150.0f&& hsv[0] <= 180.0f){
                hsv[0] = 165.0f;
                color = 6;
            }
            else if(hsv[0] > 180.0f && hsv[0] <= 210.0f){
                hsv[0] = 195.0f;
                color = 7;
            }
            else if(hsv[0] > 210.0f && hsv[0] <= 240.0f){
                hsv[0] = 225.0f;
                color = 8;
            }
            else if(hsv[0] > 240.0f && hsv[0] <= 270.0f){
                hsv[0] = 255.0f;
                color = 9;
            }
            else if(hsv[0] > 270.0f && hsv[0] <= 300.0f){
                hsv[0] = 285.0f;
                color = 10;
            }
            else if(hsv[0] > 300.0f && hsv[0] <= 330.0f){
                hsv[0] = 315.0f;
                color = 11;
            }
            else if(hsv[0] > 330.0f && hsv[0] <= 360.0f){
                // A touch straight left of center gives hue 360 and lands here.
                hsv[0] = 345.0f;
                color = 12;
            }
        }
        else
            color = -1;           
        return color;
    }

    // The image is drawn with a null paint, without the smoothing flags the brightness and ring
    // wheels add. Marker example: hue 75 gives -cos ≈ -0.26 and -sin ≈ -0.97, times 0.73 × radius,
    // placing it up and slightly left of center, which is where sector 3 was touched.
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

    // Forces a square from the smaller offered size whatever the spec mode.
    protected void onMeasure(int i, int i2) {
        int min = Math.min(MeasureSpec.getSize(i), MeasureSpec.getSize(i2));
        setMeasuredDimension(min, min);
    }

    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // With the smaller padding at density 2.0 on a 400 px view, bounds span 3 to 397, center
        // is 197 and radius about 191.1.
        this.bounds = new Rect(this.padding, this.padding, i - this.padding, i2 - this.padding);
        this.bitmap = Bitmap.createBitmap(i - (this.padding * 2), i2 - (this.padding * 2), Bitmap.Config.ARGB_8888);
        int min = Math.min(this.bounds.width(), this.bounds.height()) / 2;
        this.center = (float) min;
        this.radius = ((float) min) * 0.97f;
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

    // Down and move redraw only when the finger is on a sector; up also calls onColorSelected with
    // the sector number. Dragging through the inner half still rewrites hsv without a redraw, and
    // all three actions are consumed.
    public boolean onTouchEvent(MotionEvent event) {
        int position;
        switch (event.getActionMasked()) {	
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                position = getSectorAt((int) event.getX(), (int) event.getY(), this.hsv);
                if (position != -1) {
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                Logger.logDebug("onTouchEvent ACTION_UP");
                position = getSectorAt((int) event.getX(), (int) event.getY(), this.hsv);
                if (position != -1) {
                    if(this.listener != null){
                        this.listener.onColorSelected(position);
                    }
                    invalidate();
                }
                return true;								  									
            default:
                return super.onTouchEvent(event);
        }
    }

    // Takes hue and saturation from an ARGB color without snapping to a sector, forces value to 1,
    // and does not call the listener.
    public void setColor(int color) {
        Color.colorToHSV(color, this.hsv);
        this.hsv[2] = 1.0f;
        invalidate();
    }

    public void setListener(ColorFishListener listener) {
        this.listener = listener;
    }

    public interface ColorFishListener {
        /**
         * position is a sector number from 1 to 12; -1 never reaches the listener.
         */
        void onColorSelected(Integer position);
    }
}
