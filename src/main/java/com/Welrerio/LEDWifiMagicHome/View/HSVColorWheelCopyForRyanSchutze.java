/*
 * Variant of the wheel that snaps touches into bands and reports either a colour or one of two
 * neutral choices. Every DOWN, MOVE and UP goes through pickColor, which rewrites the shared hsv
 * array and then calls the listener; fromUser is false while dragging and true on release.
 * Low-saturation touches near the middle do not yield a colour: they report a left or right
 * neutral, depending on which half of the wheel was touched. onSizeChanged sets the geometry and
 * loads the bitmap before anything is drawn, and onDraw places the crosshair from the snapped hsv,
 * so the thumb shows where the snap put it.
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
import image.util.bitmap.BitmapLoader;

@SuppressLint("Instantiatable")
public class HSVColorWheelCopyForRyanSchutze extends View {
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

	float[] hsv = { 0, 0, 1 };
	private Rect bounds;
	private Point thumbPoint = new Point();
	private final Context context;

	public HSVColorWheelCopyForRyanSchutze(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public HSVColorWheelCopyForRyanSchutze(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public HSVColorWheelCopyForRyanSchutze(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void loadWheelBitmap() {
		if (!isInEditMode())
			wheelBitmap = BitmapLoader.load(getContext(), R.drawable.hsv_color_wheel_ryan);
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

	public void pickColor(final int x, final int y, final float[] hsv, final boolean fromUser) {
		final int dx = (int) (x - center);
		final int dy = (int) (y - center);
		final double distance = Math.sqrt(dx * dx + dy * dy);

		// Same angle convention as onDraw: right of center is hue 180, left is 0 or 360, top is 90
		// and bottom is 270.
		hsv[0] = (float) (Math.atan2(dy, dx) / Math.PI * 180) + 180;

		hsv[1] = Math.max(0F, Math.min(1F, (float) (distance / radius)));

		// Saturation between 0.35 and 0.53 jumps to 0.53, and anything under 0.1 rises to 0.1,
		// leaving only 0.1..0.35 or 0.53..1. For example, 0.4 becomes 0.53 and takes the colour
		// branch.
		if (hsv[1] > 0.35F && hsv[1] < 0.53F) {
			hsv[1] = 0.53f;
		} else if(hsv[1] < 0.1F){
			hsv[1] = 0.1f;
		}

		// Only the 0.1..0.35 band gets here. Hues within 20 degrees of the vertical axis (90 at
		// the top, 270 at the bottom) are pushed out to 70 or 110 and to 250 or 290, so the thumb
		// sits clearly in one half; exactly 270 goes to 250 and exactly 90 goes to 110.
		if(hsv[1] < 0.5f){
			if (hsv[0] <= 270 && hsv[0] > 250) {
				hsv[0] = 250;
			} else if (hsv[0] >= 270 && hsv[0] < 290) {
				hsv[0] = 290;
			} else if (hsv[0] >= 90 && hsv[0] < 110) {
				hsv[0] = 110;
			} else if (hsv[0] <= 90 && hsv[0] > 70) {
				hsv[0] = 70;
			}

			if(listener != null) {
				// Hues below 90 or above 270 form the left half and the rest the right half. For
				// example, hue 265 at saturation 0.2 becomes 250 and reports right neutral. No
				// colour is passed for neutrals.
				if(hsv[0] < 90 || hsv[0] > 270){
					listener.onLeftNeutralSelected(fromUser);
				} else {
					listener.onRightNeutralSelected(fromUser);
				}
			}
		} else {
			// Colour from the snapped hue and saturation, with value 1.
			if(listener != null) listener.onColorSelected(Color.HSVToColor(hsv),fromUser);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (wheelBitmap != null) {
			canvas.drawBitmap(wheelBitmap, null, bounds, null);

			final float hueRad = hsv[0] / 180f * (float) Math.PI;

			thumbPoint.x = bounds.left + (int) (-Math.cos(hueRad) * hsv[1] * radius + center);
			thumbPoint.y = bounds.top + (int) (-Math.sin(hueRad) * hsv[1] * radius + center);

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
		final int min = Math.min(widthSize, heightSize); // use the min of the
		// two
		setMeasuredDimension(min, min);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		bounds = new Rect(padding, padding, w - padding, h - padding);

		wheelBitmap = Bitmap.createBitmap(w - 2 * padding, h - 2 * padding, Bitmap.Config.ARGB_8888);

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
				// false marks a drag in progress and true marks the release; the same hsv array is
				// updated in both.
				pickColor((int) event.getX(), (int) event.getY(), hsv, false);
				break;

			case MotionEvent.ACTION_UP:
				pickColor((int) event.getX(), (int) event.getY(), hsv, true);
				break;

			default:
				return super.onTouchEvent(event);
		}

		// Redraws for every handled action so the thumb follows the snapped position.
		invalidate();
		return true;
	}

	/**
	 * Only moves the thumb; unlike a touch, it does not snap or call the listener.
	 */
	public void setColor(final int color) {

		Color.colorToHSV(color, hsv);

		hsv[2] = 1;

		invalidate();
	}

	private OnColorSelectListener listener;

	public interface OnColorSelectListener {
        void onColorSelected(int color, boolean b);
        void onLeftNeutralSelected(boolean b);
		void onRightNeutralSelected(boolean b);
	}

	public void setListener(final OnColorSelectListener listener) {
		this.listener = listener;
	}
}
