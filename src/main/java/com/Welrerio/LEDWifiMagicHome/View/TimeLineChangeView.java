/*
 * Draws a brightness-over-time chart: a tinted plot area, ten horizontal brightness rows labelled
 * 0%, 50% and 100%, a time axis of ticks labelled "HH:mm", a rotated axis caption, and a single
 * line from a start level to an end level. setSchedule fills the two TimePoints, fixes the axis at
 * ten 10-minute columns starting at the scheduled minute rounded down to a multiple of ten, and
 * asks for a redraw. Every drawing helper maps data through timeToX and levelToY, which read
 * viewRect, so drawing relies on onSizeChanged having stored the view size first.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.App;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("SimpleDateFormat")
public class TimeLineChangeView extends View {

    /**
     * 24-hour format; its calendar is set to the one being formatted before each use in
     * drawTimeAxis.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

    /**
     * Full view bounds, assigned only in onSizeChanged and null before it.
     */
    private Rect viewRect;

    /**
     * The four paddings are set in init from dp values and inset the plot area; the left one also
     * holds the level labels.
     */
    private int topPadding = 0;

    private int rightPadding = 0;

    private int bottomPadding = 0;

    private int leftPadding = 0;

    /**
     * Number of time columns; a float because it is compared with the tick index and used in
     * timeToX's divisor. It is 8 until setSchedule sets it to 10.
     */
    private float intervalCount = 8.0f;

    /**
     * Minutes per time column: 5 by default, 10 after setSchedule.
     */
    private int intervalMinutes = 5;

    /**
     * Left edge of the time axis, kept at a minute that is a multiple of intervalMinutes with
     * seconds zeroed.
     */
    private Calendar startTime = Calendar.getInstance();

    /**
     * setSchedule leaves exactly two entries here: the start point, then the end point.
     */
    ArrayList<TimePoint> points = new ArrayList<>();

    Paint textPaint = new Paint();

    Paint bluePaint = new Paint();

    Paint redPaint = new Paint();

    Paint greenPaint = new Paint();

    Paint backgroundPaint = new Paint();

    private Paint gridPaint = new Paint();

    private final Context context;

    /**
     * One chart point: a moment on the time axis and a level that levelToY maps to a height.
     */
    public class TimePoint {

        public Calendar time;

        /* Brightness as a fraction from 0 to 1 */
        public float brightness;

        public TimePoint() {
        }
    }

    public TimeLineChangeView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TimeLineChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TimeLineChangeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Maps a 0..1 level linearly onto the plot: 0 gives the bottom edge (height - bottomPadding),
     * 1 gives topPadding. With height 200, top 5 and bottom 15, level 0.5 gives 185 - 180 * 0.5 =
     * 95.
     */
    private float levelToY(float input) {
        int height = this.viewRect.height();
        return ((float) (height - this.bottomPadding)) - (((float) (height - this.topPadding - this.bottomPadding)) * input);
    }

    /**
     * Pixels per second are the plot width divided by the axis span in seconds (intervalMinutes *
     * 60 * intervalCount), multiplied by whole seconds since startTime. With width 330, paddings
     * 30 and 15, and ten 10-minute columns, 1800 s after the start maps to 30 + 285 * 1800 / 6000
     * = 115.5. Times before startTime land left of the plot.
     */
    private float timeToX(Calendar time) {
        int width = this.viewRect.width();
        return ((float) this.leftPadding) + ((((float) (width - this.leftPadding - this.rightPadding)) / (((float) (this.intervalMinutes * 60)) * this.intervalCount)) * ((float) ((int) ((time.getTimeInMillis() - this.startTime.getTimeInMillis()) / 1000))));
    }

    private void init() {
        // Rounds the current minute down to a multiple of intervalMinutes, so with the default 5 a
        // time of 14:17 starts the axis at 14:15.
        this.startTime.set(Calendar.MINUTE, (this.intervalMinutes * ((int) Math.floor((((float) this.startTime.get(Calendar.MINUTE)) * 1.0f) / ((float) this.intervalMinutes)))));
        this.startTime.set(Calendar.SECOND, 0);
        this.gridPaint.setColor(-7829368);
        this.topPadding = (int) App.getInstance().dpToPx(5.0f);
        this.leftPadding = (int) App.getInstance().dpToPx(30.0f);
        this.bottomPadding = (int) App.getInstance().dpToPx(15.0f);
        this.rightPadding = (int) App.getInstance().dpToPx(15.0f);
        // textPaint is replaced here, so only settings made after this line apply to it.
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(App.getInstance().dpToPx(10.0f));
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setFlags(1);
        this.backgroundPaint.setDither(true);
        this.redPaint.setColor(Color.parseColor("#FFFF0000"));
        this.redPaint.setStrokeWidth(App.getInstance().dpToPx(1.5f));
        this.redPaint.setAntiAlias(true);
        this.redPaint.setFlags(1);
        this.greenPaint.setColor(Color.parseColor("#FF00FF00"));
        this.greenPaint.setStrokeWidth(App.getInstance().dpToPx(1.5f));
        this.greenPaint.setAntiAlias(true);
        this.greenPaint.setFlags(1);
        this.bluePaint.setColor(Color.parseColor("#FF0000FF"));
        this.bluePaint.setStrokeWidth(App.getInstance().dpToPx(1.5f));
        this.bluePaint.setAntiAlias(true);
        this.bluePaint.setFlags(1);
    }

    /**
     * Draws one straight segment between points 0 and 1, so the list must hold at least two
     * entries.
     */
    private void drawLevelLine(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(-16777216);
        paint.setStrokeWidth(App.getInstance().dpToPx(1.0f));
        paint.setAntiAlias(true);
        paint.setFlags(1);
        canvas.drawLine(timeToX(this.points.get(0).time), levelToY(this.points.get(0).brightness), timeToX(this.points.get(1).time), levelToY(this.points.get(1).brightness), paint);
    }

    /**
     * Rotates the canvas 90 degrees about (2dp, left) so the caption runs down the left edge,
     * draws it with textPaint, then rotates back so later drawing is not turned.
     */
    private void drawBrightnessLabel(Canvas canvas, float left) {
        String brightness = this.context.getString(R.string.str_Brightness);
        float w3 = this.textPaint.measureText(brightness);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(App.getInstance().dpToPx(13.0f));
        float temp2 = App.getInstance().dpToPx(2);
        canvas.rotate(90.0f, temp2, left);
        canvas.drawText(brightness, temp2, left, this.textPaint);
        canvas.rotate(-90.0f, temp2, left);
    }

    /**
     * Centres the label on x; subtracting fm.top, which is negative, puts the top of the text at
     * y.
     */
    private void drawCenteredLabel(Canvas canvas, float x, float y, String label) {
        Paint.FontMetrics fm = this.textPaint.getFontMetrics();
        float w = this.textPaint.measureText(label);
        canvas.drawText(label, x - (w / 2.0f), y - fm.top, this.textPaint);
    }

    /**
     * Right-aligns the label 5 px left of the plot's left edge; when not aligned to the bottom, y
     * moves down by twice the descent so the text sits under its grid line.
     */
    private void drawLevelText(Canvas canvas, float y, String label, boolean align_bottom) {
        Paint.FontMetrics fm = this.textPaint.getFontMetrics();
        float w = this.textPaint.measureText(label);
        float x = ((float) this.leftPadding) - w;
        if (align_bottom) {
            x -= 5.0f;
        } else {
            x -= 5.0f;
            y += fm.descent * 2.0f;
        }
        canvas.drawText(label, x, y, this.textPaint);
    }

    /**
     * Draws the baseline across the full width, then ten rows; row i lies at h - bottomPadding - i
     * * cellh, the same height levelToY gives for level i / 10, so labels match the plotted line.
     */
    private void drawGrid(Canvas canvas) {
        int w = this.viewRect.width();
        int h = this.viewRect.height();
        canvas.drawLine(0.0f, (float) (h - this.bottomPadding), (float) w, (float) (h - this.bottomPadding), this.gridPaint);
        float max_level = (float) h;
        int grid_bottom_padding = this.bottomPadding;
        drawLevelText(canvas, max_level - ((float) grid_bottom_padding) - 2.0f, "0%",/*aligned bottom*/true);
        /*Horizontal grid lines*/
        float cellh = ((float) (h - (this.topPadding + this.bottomPadding))) / 10.0f;
        float grid_wpadding = (float) (w - this.rightPadding);
        for (int i = 1; i <= 10; i++) {
            /* Draw horizontal line and label for desired brightness*/
            float height_base1 = (((float) h) - (((float) i) * cellh)) - ((float) this.bottomPadding);
            canvas.drawLine((float) this.leftPadding, height_base1, grid_wpadding, height_base1, this.gridPaint);
            if (i == 5)
                drawLevelText(canvas, height_base1, "50%", false);
            else if (i == 10)
                drawLevelText(canvas, height_base1, "100%", false);
        }
    }

    /**
     * Left-aligns the label 5 px right of x with its top at y.
     */
    private void drawStartLabel(Canvas canvas, float x, float y, String label) {
        Paint.FontMetrics fm = this.textPaint.getFontMetrics();
        float w = this.textPaint.measureText(label);
        canvas.drawText(label, (float) (((double) x) + 5.0d), y - fm.top, this.textPaint);
    }

    /**
     * Draws the vertical axis at leftPadding, labels startTime at the bottom-left, then draws a
     * tick for each column boundary and labels every second one. With ten 10-minute columns from
     * 14:30, labels read 14:30, 14:50, 15:10 and so on to 16:30.
     */
    private void drawTimeAxis(Canvas canvas) {
        int w = this.viewRect.width();
        float temp1 = (float) this.viewRect.height();
        float temp2 = (float) this.bottomPadding;
        float base_height = temp1 - temp2;
        canvas.drawLine((float) this.leftPadding, 0.0f, (float) this.leftPadding, (float) this.viewRect.height(), this.gridPaint);
        this.dateFormat.setCalendar(this.startTime);
        String timetext = this.dateFormat.format(this.startTime.getTime());
        drawStartLabel(canvas, (float) this.leftPadding, base_height, timetext);
        for (int i = 1; ((float) i) <= this.intervalCount; i++) {
            Calendar cal1 = Calendar.getInstance();
            // A fresh copy, so adding minutes never moves the axis start.
            cal1.setTimeInMillis(this.startTime.getTimeInMillis());
            // Field 12 is Calendar.MINUTE.
            cal1.add(12, this.intervalMinutes * i);
            float left = timeToX(cal1);
            canvas.drawLine(left, (float) this.topPadding, left, base_height, this.gridPaint);
            if (i % 2 == 0) {
                this.dateFormat.setCalendar(cal1);
                drawCenteredLabel(canvas, left, base_height, this.dateFormat.format(cal1.getTime()));
            }
        }
    }

    /**
     * Fills only the inset plot rectangle, leaving the padding margins unpainted.
     */
    private void drawBackground(Canvas canvas) {
        int w = (this.viewRect.width() - this.leftPadding) - this.rightPadding;
        int h = (this.viewRect.height() - this.topPadding) - this.bottomPadding;
        int col1 = Color.rgb(230, 250, 255);
        this.backgroundPaint.setColor(col1);
        canvas.drawRect((float) this.leftPadding, (float) this.topPadding, (float) (this.leftPadding + w), (float) (this.topPadding + h), this.backgroundPaint);
    }

    /**
     * Brightness arguments are 0..255 and are scaled to 0..1. Fields 11, 12 and 13 are
     * Calendar.HOUR_OF_DAY, MINUTE and SECOND on today's date. The axis then covers 10 × 10 = 100
     * minutes, so an end time later than that maps right of the plot.
     */
    public void setSchedule(int start_brightness, int end_brightness, int duration_minutes, int hour, int minute) {
        this.intervalMinutes = 10;
        this.intervalCount = 10.0f;
        if (this.points == null) {
            this.points = new ArrayList<>();
        } else {
            this.points.clear();
        }
        Calendar start_time = Calendar.getInstance();
        start_time.set(11, hour);
        start_time.set(12, minute);
        start_time.set(13, 0);
        // Minute rounded down to a multiple of ten: 37 gives 30.
        int start_time_val = ((int) Math.floor((((float) minute) * 1.0f) / ((float) this.intervalMinutes))) * this.intervalMinutes;
        // Copies the start moment so the axis gets the same date and hour, then replaces its
        // minute with the rounded value.
        this.startTime.setTimeInMillis(start_time.getTimeInMillis());
        this.startTime.set(Calendar.MINUTE, start_time_val);
        this.startTime.set(13, 0);
        TimePoint p1 = new TimePoint();
        p1.time = start_time;
        p1.brightness = ((float) start_brightness) * 1.0f / 255.0f;
        this.points.add(p1);
        Calendar end_time = Calendar.getInstance();
        // Minutes can exceed 59 here; Calendar's default lenient mode carries them into the hour,
        // so 22:50 plus 90 minutes sets hour 23 and minute 80, which becomes 00:20 the next day.
        end_time.set(11, hour + (duration_minutes / 60));
        end_time.set(12, minute + (duration_minutes % 60));
        end_time.set(13, 0);
        TimePoint p2 = new TimePoint();
        p2.time = end_time;
        p2.brightness = ((float) end_brightness) * 1.0f / 255.0f;
        this.points.add(p2);
        // Schedules onDraw so the new points and axis are painted.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.viewRect.height();
        drawBackground(canvas);
        drawGrid(canvas);
        drawTimeAxis(canvas);
        drawBrightnessLabel(canvas, App.getInstance().dpToPx((float) 20));
        // the level line needs the two points setSchedule makes
        if (this.points.size() > 1)
            drawLevelLine(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Stores the new size that every coordinate helper reads.
        this.viewRect = new Rect(0, 0, w, h);
    }
}
