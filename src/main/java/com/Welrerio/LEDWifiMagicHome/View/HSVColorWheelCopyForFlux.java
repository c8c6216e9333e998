/*
 * Shows a hue/saturation colour wheel from a drawable, draws a crosshair thumb at the current
 * colour, and turns touches into colours for a listener. onSizeChanged sets bounds, center and
 * radius and loads the bitmap; until it has run, onDraw draws nothing because wheelBitmap is null.
 * Touch handling writes hue and saturation into the shared hsv array through pickColor, and onDraw
 * reads that array back to place the thumb, so both use the same angle convention. hsv[2] starts
 * at 1 and setColor resets it to 1, so colours always have full value.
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
import com.Welrerio.LEDWifiMagicHome.Common.App;
import image.util.bitmap.BitmapLoader;

@SuppressLint("Instantiatable")
public class HSVColorWheelCopyForFlux extends View {
	private Paint crosshairPaint = new Paint();
	private Paint circlePaint = new Paint();

	private Bitmap wheelBitmap;
	private int[] pixels;
	private int[] gridPixels;

	private float radius;
	private float center;
	private float innerRadius, gridRadius;
	private float ringWidth;
	private int strokeWidth;
	private int thumbRadius; // per default 10dp
	private int padding;
	private int gridWidth;
	private int gridHeight;

	/**
	 * Hue in degrees, saturation 0..1, then value; shared between touch handling and onDraw.
	 */
	float[] hsv = { 0, 0, 1 };
	private Rect bounds;
	private Point thumbPoint = new Point();
	private final Context context;

	public HSVColorWheelCopyForFlux(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public HSVColorWheelCopyForFlux(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public HSVColorWheelCopyForFlux(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void loadWheelBitmap() {
		// In the layout editor the blank bitmap made in onSizeChanged is kept instead of the
		// drawable.
		if (!isInEditMode())
			wheelBitmap = BitmapLoader.load(getContext(), R.drawable.hsv_color_wheel);
		invalidate();
	}

	private void init() {
		float density = context.getResources().getDisplayMetrics().density;
		strokeWidth = (int) (2 * density);
		thumbRadius = (int) (10 * density);
		crosshairPaint.setStrokeWidth(strokeWidth);
		padding = thumbRadius / 2;
		circlePaint.setColor(Color.WHITE);
	}

	/**
	 * Measures the touch from center without subtracting bounds.left. Adding 180 to the angle puts
	 * hue in 0..360: a point straight right of center gives atan2 0 and hue 180, and a point
	 * straight left gives 360. Writes into the caller's array, which is the view's own hsv when
	 * called from a touch.
	 */
	public int pickColor(final int x, final int y, final float[] hsv) {
		final int dx = (int) (x - center);
		final int dy = (int) (y - center);
		final double distance = Math.sqrt(dx * dx + dy * dy);

		hsv[0] = (float) (Math.atan2(dy, dx) / Math.PI * 180) + 180;

		// Distance over radius, clamped to 0..1. With radius 281, a touch 45 px out gives about
		// 0.16, which the next line turns into 0, so a small area around the middle picks white.
		hsv[1] = Math.max(0F, Math.min(1F, (float) (distance / radius)));

		if (hsv[1] <= 0.16F) hsv[1] = 0;

		return Color.HSVToColor(hsv);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (wheelBitmap != null) {
			canvas.drawBitmap(wheelBitmap, null, bounds, null);

			final float hueRad = hsv[0] / 180f * (float) Math.PI;

			// Inverse of pickColor: the negated cos and sin undo the +180 offset, so hue 180 with
			// saturation 1 lands one radius to the right of center.
			thumbPoint.x = bounds.left + (int) (-Math.cos(hueRad) * hsv[1] * radius + center);
			thumbPoint.y = bounds.top + (int) (-Math.sin(hueRad) * hsv[1] * radius + center);

			// White disc of 20 dp at the view centre, drawn over the wheel and under the
			// crosshair.
			canvas.drawCircle(getWidth()/2, getHeight()/2, App.getInstance().dpToPx(20), circlePaint);
			canvas.drawLine(thumbPoint.x - thumbRadius, thumbPoint.y, thumbPoint.x
				+ thumbRadius, thumbPoint.y, crosshairPaint);
			canvas.drawLine(thumbPoint.x, thumbPoint.y - thumbRadius, thumbPoint.x, thumbPoint.y
				+ thumbRadius, crosshairPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// Forces a square using the smaller size; the MeasureSpec mode is not consulted.
		final int min = Math.min(widthSize, heightSize); // use the min of the
		// two
		setMeasuredDimension(min, min);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Insets the drawing area by padding, half the thumb radius, on every side. Example at
		// density 2 in a 600 px view: thumbRadius 20, padding 10, bounds 580 wide, center 290,
		// radius about 281.
		bounds = new Rect(padding, padding, w - padding, h - padding);

		wheelBitmap = Bitmap.createBitmap(w - 2 * padding, h - 2 * padding, Bitmap.Config.ARGB_8888);

		// Integer division happens before the float store, so an odd width loses half a pixel;
		// radius is kept at 97% of this.
		center = Math.min(bounds.width(), bounds.height()) / 2;
		radius = center * 0.97f;

		gridWidth = bounds.width() / strokeWidth;
		gridHeight = bounds.height() / strokeWidth;
		gridRadius = Math.min(gridWidth, gridHeight) / 2;

		innerRadius = gridRadius * 0.97f;
		ringWidth = gridRadius - innerRadius;

		gridPixels = new int[gridWidth * gridHeight];
		pixels = new int[bounds.width() * bounds.height()];

		loadWheelBitmap();
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		switch (event.getActionMasked()) {

			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:

				// pickColor runs only when a listener is set, so without one neither hsv nor the
				// thumb changes on touch.
				if (listener != null)
					listener.onColorChanging(pickColor((int) event.getX(), (int) event.getY(), hsv));

				// Returning true keeps this view receiving the MOVE and UP events of the gesture.
				invalidate();
				return true;

			case MotionEvent.ACTION_UP:
				if (listener != null)

					listener.onColorSelected(pickColor((int) event.getX(), (int) event.getY(), hsv));
				invalidate();
				return true;

			default:
				return super.onTouchEvent(event);
		}
	}

	/**
	 * Takes hue and saturation from the colour but forces full value to match the wheel; no
	 * listener call is made.
	 */
	public void setColor(final int color) {

		Color.colorToHSV(color, hsv);

		hsv[2] = 1;

		invalidate();
	}

	private OnColorChangeListener listener;

	public interface OnColorChangeListener {
        void onColorChanging(Integer color);
        void onColorSelected(Integer color);
	}

	public void setListener(final OnColorChangeListener listener) {
		this.listener = listener;
	}
}
