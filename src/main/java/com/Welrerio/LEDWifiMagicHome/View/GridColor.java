/*
 * Draws a color picker around a center point: a filled circle showing the picked color, a hue ring
 * painted with a sweep gradient, an optional shade bar running from black through that color to
 * white, and a grayscale bar with black and white halves. Touch coordinates are shifted to the
 * same origin that onDraw translates to and are then hit-tested against each region. The region
 * where a press begins is remembered. While the finger stays inside that region, each event sets
 * the center paint's color, which feeds currentColor and the changed listener. Lifting inside the
 * center circle after pressing there fires the click listener.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.StyleableIds;

public class GridColor extends View {
    private Paint centerPaint;                   //颜色内容
    private int initialColor;                    //选中颜色
    private OnColorChangedListener changedListener;
    private OnColorClickListener clickListener;

    private boolean downInCircle;  //按下在中心圆内
    private boolean downInCenter;  //按下后移出中心圆

    private static float density;

    private Paint ringPaint;
    private Paint rectPaint;
    private Paint borderPaint;

    private Paint grayscalePaint;

    private float ringRadius;
    private float centerRadius;
    private int currentColor;

    private Shader rectGradient;
    private Boolean downInRect = null;

    private float rectLeft;
    private float rectTop;
    private float rectRight;
    private float rectBottom;

    private float grayLeft;
    private float grayTop;
    private float grayRight;
    private float grayBottom;

    private boolean downInRing = true;
    private boolean downInSlider = false;
    private boolean enabled = true;

    private final int[] grayscaleColors = new int[]{Color.BLACK, Color.BLACK, 0xFF666666, 0xFF999999, Color.WHITE,
            Color.WHITE};
    private final int[] ringColors = {Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN,
            Color.GREEN, Color.YELLOW, Color.RED};

    private final int[] shadeColors;

    public GridColor(Context context,  AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();//获取屏幕分辨率
        Logger.logTagged(String.valueOf(dm.density), "led:dm");
        density = dm.density;//屏幕密度
        ringPaint = new Paint();
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.GridColor);
        // Attribute 0 (default 320) only feeds minHeight; ringRadius is overwritten below from
        // attribute 1.
        int integer = a.getInteger(0, 320);
        ringRadius = integer * density;
        int integer2 = a.getInteger(1, 250);
        float strokeWidth = integer2 * density;//画笔宽度
        int color = a.getColor(2, 0xFFFFFFFF);
        initialColor = color;
        // With density 1 and the defaults, minHeight = 0.8 × 320 = 256 and minWidth = (int) (0.767
        // × 250) = 191.
        minHeight = (int) (0.8 * ringRadius) ;
        minWidth = (int) (0.767 * strokeWidth) ;
        this.setMinimumHeight(minHeight);
        this.setMinimumWidth(minWidth);
        // Centered on 0,0 because onDraw translates the canvas origin to the ring's center.
        SweepGradient s = new SweepGradient(0, 0, ringColors, null);//扫描渐变
        //Paint.ANTI_ALIAS_FLAG：抗锯齿
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//画笔
        ringPaint.setShader(s);// 设置渐变
        ringPaint.setStyle(Paint.Style.STROKE);//画笔样式 只描边
        ringPaint.setStrokeWidth(strokeWidth / 4f);//粗细
        //宽度的一半 * 0.7f - 画笔宽度的一半
        ringRadius = (strokeWidth / 2) * 0.7f - ringPaint.getStrokeWidth() * 0.5f;
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//画笔
        centerPaint.setColor(initialColor);//设置画笔默认颜色

        currentColor = initialColor;

        centerPaint.setStrokeWidth(5);// 粗细
        centerRadius = (ringRadius - ringPaint.getStrokeWidth() / 2f) * 0.7f;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//画笔
        borderPaint.setColor(Color.parseColor("#72A1D1"));
        borderPaint.setStrokeWidth(2);//线宽
        shadeColors = new int[]{Color.BLACK, centerPaint.getColor(), Color.WHITE};
        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//画笔
        // rectVisible is set by its field initializer before this body runs, so the shade bar's
        // bounds are always computed here; setRectVisible later only toggles drawing and
        // hit-testing.
        if (rectVisible) {
            //矩形位置
            rectPaint.setStrokeWidth(5);
            // The bar spans the ring's outer diameter and starts 60 × density below the ring's
            // outer edge; the grayscale bar starts 22 × density below it, and both are 30 ×
            // density tall, leaving the grayscale bar just above the shade bar.
            rectLeft = -ringRadius - ringPaint.getStrokeWidth() * 0.5f;
            rectTop = ringRadius + ringPaint.getStrokeWidth() * 0.5f + borderPaint.getStrokeMiter() * 0.5f + 60 * density;
            rectRight = ringRadius + ringPaint.getStrokeWidth() * 0.5f;
            rectBottom = rectTop + 30 * density;
        }
        //灰度
        grayscalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);//画笔
        grayscalePaint.setStrokeWidth(5);
        grayLeft = -ringRadius - ringPaint.getStrokeWidth() * 0.5f;
        grayTop = ringRadius + ringPaint.getStrokeWidth() * 0.5f + borderPaint.getStrokeMiter() * 0.5f + 22 * density;
        grayRight = ringRadius + ringPaint.getStrokeWidth() * 0.5f;
        grayBottom = grayTop + 30 * density;
    }

    private int lerpColor(int c0, int c1, float p) {//按比例插值单个颜色分量
        // Rounds the blend of one 0-255 channel; for 0 to 255 at p = 0.5 it returns 0 +
        // round(127.5) = 128.
        return c0 + Math.round(p * (c1 - c0));
    }

    private int grayscaleColor(int[] colors, float x) {
        int c;
        // Only the sign of x decides: at or left of the center gives black, right of it gives 0xFE
        // gray, matching the black and white halves drawn in onDraw.
        if (x > 0) {
            c = 0xfe;
        } else {
            c = 0x00;
        }
        return Color.rgb(c, c, c);
    }

    private boolean inGrayscaleRect(float x, float y) {
        return x <= grayRight && x >= grayLeft && y <= grayBottom && y >= grayTop;
    }

    private boolean inCircle(float x, float y, float radius) {
        // Multiplying both sides by PI leaves a plain x*x + y*y < r*r test; points on the edge
        // count as outside.
        return (x * x + y * y) * Math.PI < radius * Math.PI * radius;
    }

    private boolean inRing(float x, float y, float outRadius, float inRadius) {
        return (x * x + y * y) * Math.PI < outRadius * Math.PI * outRadius
                && (x * x + y * y) * Math.PI > inRadius * Math.PI * inRadius;
    }

    private int interpolateColors(int[] colors, float unit) {
        if (unit <= 0) {
            return colors[0];
        }
        if (unit >= 1) {
            return colors[colors.length - 1];
        }

        // Splits 0..1 into colors.length − 1 equal segments and blends within one; with the 7 ring
        // colors, unit 0.25 gives p = 1.5, blending MAGENTA and BLUE halfway to 0xFF8000FF. The
        // end checks above keep i + 1 inside the array.
        float p = unit * (colors.length - 1);
        int i = (int) p;
        p -= i;
        // now p is just the fractional part [0...1) and i is the index
        int c0 = colors[i];
        int c1 = colors[i + 1];
        int a = lerpColor(Color.alpha(c0), Color.alpha(c1), p);
        int r = lerpColor(Color.red(c0), Color.red(c1), p);
        int g = lerpColor(Color.green(c0), Color.green(c1), p);
        int b = lerpColor(Color.blue(c0), Color.blue(c1), p);

        return Color.argb(a, r, g, b);
    }

    private boolean inColorRect(float x, float y) {
        return x <= rectRight && x >= rectLeft && y <= rectBottom && y >= rectTop;
    }

    private int shadeColor(int[] colors, float x) {
        int a;
        int r;
        int g;
        int b;
        int c0;
        int c1;
        float p;

        // The bar is symmetric about x = 0 (rectLeft is −rectRight), so each half maps to p in
        // 0..1: x = −rectRight/2 gives p = 0.5, halfway from black to the center color.
        // inColorRect keeps x inside the bar, so p needs no clamping.
        if (x < 0) {
            c0 = colors[0];
            c1 = colors[1];
            p = (x + rectRight) / rectRight;
        } else {
            c0 = colors[1];
            c1 = colors[2];
            p = x / rectRight;
        }

        a = lerpColor(Color.alpha(c0), Color.alpha(c1), p);
        r = lerpColor(Color.red(c0), Color.red(c1), p);
        g = lerpColor(Color.green(c0), Color.green(c1), p);
        b = lerpColor(Color.blue(c0), Color.blue(c1), p);
        return Color.argb(a, r, g, b);
    }

    /**
     * Changes only the displayed color; currentColor, and so getColor, stay as they were.
     */
    public void setCenterColor(int color) {
        centerPaint.setColor(color);
        invalidate();//请求重绘
    }

    public String getColor() {

        // Hex of the ARGB int without its first two digits, the alpha: 0xFF8000FF gives "8000ff".
        return Integer.toHexString(currentColor).toString().substring(2);
    }

    public int getColorInt() {

        return currentColor;
    }

    private boolean rectVisible = true;

    public boolean getEnabled() {
        return enabled;
    }

    private int minHeight;
    private int minWidth;

    @Override
    protected void onDraw(Canvas canvas) {
        // Moves the origin to the ring center; onTouchEvent subtracts the same offsets, so hit
        // tests and listener x, y use these coordinates.
        canvas.translate(minWidth / 2, minHeight / 2 - 50);
        canvas.drawCircle(0, 0, centerRadius, centerPaint);

        // Outline around the center circle while pressed: full alpha while the finger is inside,
        // 0x90 after it slides out.
        if (downInCircle || downInCenter) {
            int oldColor = centerPaint.getColor();

            centerPaint.setStyle(Paint.Style.STROKE);

            if (downInCircle) {
                centerPaint.setAlpha(0xFF);
            } else if (downInCenter) {
                centerPaint.setAlpha(0x90);
            }

            canvas.drawCircle(0, 0,
                    centerRadius + centerPaint.getStrokeWidth(), centerPaint);

            centerPaint.setStyle(Paint.Style.FILL);
            // setAlpha changed the paint's color, so restoring oldColor also restores its alpha
            // for later fills.
            centerPaint.setColor(oldColor);
        }

        canvas.drawOval(new RectF(-ringRadius, -ringRadius, ringRadius, ringRadius), ringPaint);

        if (rectVisible) {
            // The shade bar's middle stop follows the center color only while downInRing is true,
            // so dragging on the shade or grayscale bar does not reshape the bar under the finger.
            if (downInRing) {
                shadeColors[1] = centerPaint.getColor();
            }
            // Rebuilt on every draw because its stops may have changed.
            rectGradient = new LinearGradient(rectLeft, 0, rectRight, 0, shadeColors, null, Shader.TileMode.MIRROR);
            rectPaint.setShader(rectGradient);
            canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, rectPaint);
        }
        //灰度
        Paint grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayPaint.setColor(Color.parseColor("#000000"));
        canvas.drawRect(grayLeft, grayTop, grayLeft + (grayRight - grayLeft) / 2, grayBottom, grayPaint);
        grayPaint.setColor(Color.parseColor("#FFFFFF"));
        canvas.drawRect((grayRight - grayLeft) / 2 + grayLeft, grayTop, grayRight, grayBottom, grayPaint);

        // Each border line sits half a stroke outside the fill and overruns by a full stroke at
        // each end, so the corners close.
        float offset = borderPaint.getStrokeWidth() / 2f;
        if (rectVisible) {
            canvas.drawLine(rectLeft - offset, rectTop - offset * 2f, rectLeft - offset, rectBottom + offset * 2f, borderPaint);
            canvas.drawLine(rectLeft - offset * 2f, rectTop - offset, rectRight + offset * 2f, rectTop - offset, borderPaint);
            canvas.drawLine(rectRight + offset, rectTop - offset * 2f, rectRight + offset, rectBottom + offset * 2f, borderPaint);
            canvas.drawLine(rectLeft - offset * 2f, rectBottom + offset, rectRight + offset * 2f, rectBottom + offset, borderPaint);
        }
        canvas.drawLine(grayLeft - offset, grayTop - offset * 2f, grayLeft - offset, grayBottom + offset * 2f, borderPaint);
        canvas.drawLine(grayLeft - offset * 2f, grayTop - offset, grayRight + offset * 2f, grayTop - offset, borderPaint);
        canvas.drawLine(grayRight + offset, grayTop - offset * 2f, grayRight + offset, grayBottom + offset * 2f, borderPaint);
        canvas.drawLine(grayLeft - offset * 2f, grayBottom + offset, grayRight + offset * 2f, grayBottom + offset, borderPaint);

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // minWidth and minHeight are passed as raw specs whose mode bits are zero, meaning
        // UNSPECIFIED, so View.onMeasure measures the suggested minimum size set in the
        // constructor and ignores the parent's limits.
        super.onMeasure(minWidth, minHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {//触摸事件
        //面板不可用则不响应触摸操作
        if (!enabled) {
            return false;
        }

        float x = event.getX() - minWidth / 2;
        float y = event.getY() - minHeight / 2 + 50;

        boolean inRing = inRing(x, y, ringRadius + ringPaint.getStrokeWidth() / 2
                , ringRadius - ringPaint.getStrokeWidth() / 2);
        boolean inCircle = inCircle(x, y, centerRadius);
        boolean inRect = rectVisible && inColorRect(x, y);
        boolean inGrayscaleRect = inGrayscaleRect(x, y);

        // ACTION_DOWN records which region the press began in and, like ACTION_MOVE, falls out of
        // the switch to pick a color; ACTION_UP and all other actions return early without
        // picking.
        switch (event.getAction()) {//判定触摸事件的状态
            case MotionEvent.ACTION_DOWN:
                downInRing = inRing;
                downInSlider = inRect;
                downInRect = inGrayscaleRect;
                downInCircle = inCircle;
                break;
            case MotionEvent.ACTION_MOVE:      //手指移动触发ACTION_MOVE
                break;
            case MotionEvent.ACTION_UP:
                // A click needs the press to start and end in the center circle; downInCircle is
                // true again if the finger left and came back.
                if (downInCircle && inCircle && clickListener != null) {
                    int color = centerPaint.getColor();
                    clickListener.onColorClick(color, Color.red(color), Color.green(color),
                            Color.blue(color), x, y);
                }
                if (downInRing) {
                    downInRing = false;
                }
                if (downInSlider) {
                    downInSlider = false;
                }
                if (downInCircle) {
                    downInCircle = false;
                }
                if (downInCenter) {
                    downInCenter = false;
                }
                invalidate();//请求重绘
                return true;
            default:
                return true;
        }

        // Only the region the press began in reacts, and only while the finger is inside it,
        // checked in ring, shade bar, grayscale order.
        if (downInRing && inRing) {
            float angle = (float) Math.atan2(y, x);
            // need to turn angle [-PI ... PI] into unit [0....1]
            float unit = (float) (angle / (2 * Math.PI));
            if (unit < 0) {
                unit += 1;
            }
            centerPaint.setColor(interpolateColors(ringColors, unit));

            if (changedListener != null) {
                int color = centerPaint.getColor();
                // currentColor is set only inside the listener check, so without a changed
                // listener getColor and getColorInt keep the older color while the circle shows
                // the new one.
                currentColor = color;
                changedListener.onColorChanged(color, Color.red(color), Color.green(color),
                        Color.blue(color), x, y);
            }
        } else if (downInSlider && inRect) {
            centerPaint.setColor(shadeColor(shadeColors, x));

            if (changedListener != null) {
                int color = centerPaint.getColor();
                currentColor = color;
                changedListener.onColorChanged(color, Color.red(color), Color.green(color),
                        Color.blue(color), x, y);
            }
        } else if (downInRect && inGrayscaleRect) {
            centerPaint.setColor(grayscaleColor(grayscaleColors, x));

            if (changedListener != null) {
                int color = centerPaint.getColor();
                currentColor = color;
                changedListener.onColorChanged(color, Color.red(color), Color.green(color),
                        Color.blue(color), x, y);
            }
        }


        // Keeps the press highlight in step with the finger: inside the circle it is full, outside
        // it fades, and moving back in restores it.
        if ((downInCircle && inCircle) || (downInCenter && inCircle)) {
            downInCircle = true;
            downInCenter = false;
        } else if (downInCircle || downInCenter) {
            downInCircle = false;
            downInCenter = true;
        } else {
            downInCircle = false;
            downInCenter = false;
        }

        invalidate();//请求重绘
        return true;
    }

    public void setChangedListener(OnColorChangedListener changedListener) {
        this.changedListener = changedListener;
    }

    /**
     * Unlike setCenterColor, also updates the value getColor returns.
     */
    public void setCurrentColor(int color) {
        this.currentColor = color;
        setCenterColor(color);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Stores only the flag that onTouchEvent checks; it does not call super, so View's own
        // enabled state is untouched.
        this.enabled = enabled;
    }

    public void setOnClick(OnColorClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Bar positions are fixed in the constructor, so hiding the shade bar leaves the grayscale bar
     * where it was.
     */
    public void setRectVisible(boolean visible) {
        this.rectVisible = visible;
        invalidate();
    }

    /**
     * x and y, here and in the click listener, are relative to the ring center, as computed in
     * onTouchEvent.
     */
    public interface OnColorChangedListener {
        void onColorChanged(int color, int red, int green, int blue, float x, float y);
    }

    public interface OnColorClickListener {
        void onColorClick(int color, int red, int green, int blue, float x, float y);
    }

}
