/*
 * Horizontal brightness bar for the current hue and saturation, with a gray marker at the current
 * value. The gradient is a one-pixel-high bitmap built in rebuildGradient and stretched over the
 * whole view in onDraw; it is rebuilt after size changes, applyColor and touches. hsv[2] is the
 * slider position, 0 at the left edge.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HSVValueSlider extends View {
	float[] hsv = { 0, 0, 1 };

	private Bitmap bitmap;
	private int[] pixels;

	private Rect barRect;
	private Rect destRect;

	public HSVValueSlider(final Context context) {
		super(context);
	}

	public HSVValueSlider(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public HSVValueSlider(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Needs onSizeChanged to have created bitmap and pixels first.
	 */
	private void rebuildGradient() {
		if (bitmap == null)
			return;

		final int width = getWidth();

		final float[] gradHSV = new float[3];

		gradHSV[0] = hsv[0];
		gradHSV[1] = hsv[1];
		gradHSV[2] = 1;

		// Marker column; for example, width 200 and value 0.5 give columns 99..101.
		final int hueX = (int) (hsv[2] * width);

		float v = 0;
		float dv = 1F / width;

		for (int x = 0; x < width; x++) {
			// Incremented before use, so column x shows value (x+1)/width and the last column
			// reaches 1.
			v += dv;

			if (x >= hueX - 1 && x <= hueX + 1)
				pixels[x] = 0xff000000 | ((255 - (int) (255 * v)) * 0x010101);
			else {
				gradHSV[2] = v;
				pixels[x] = Color.HSVToColor(gradHSV);
			}
		}

		bitmap.setPixels(pixels, 0, width, 0, 0, width, 1);

		invalidate();
	}

	public void applyColor(final int color, final boolean fakeCompat) {
		// With fakeCompat the earlier value survives, so the slider position stays put while hue
		// and saturation change.
		final float v = hsv[2];

		Color.colorToHSV(color, hsv);

		if (fakeCompat)
			hsv[2] = v;

		if (listener != null)
			listener.onColorChanged(Color.HSVToColor(hsv));

		rebuildGradient();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		if (bitmap != null)
			canvas.drawBitmap(bitmap, barRect, destRect, null);
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		barRect = new Rect(0, 0, w, 1);
		destRect = new Rect(0, 0, w, h);
		bitmap = Bitmap.createBitmap(w, 1, Bitmap.Config.ARGB_8888);
		pixels = new int[w];

		rebuildGradient();
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:

				// get position
				final int pos = Math.max(0, Math.min(bitmap.getWidth() - 1, (int) event.getX()));

				final float v = (float) pos / bitmap.getWidth();

				// Skips the callback and the rebuild when the position has not changed.
				if (hsv[2] == v) {
					return true;
				}

				hsv[2] = v;

				if (listener != null)
					listener.onColorChanged(Color.HSVToColor(hsv));

				rebuildGradient();

				invalidate();

				return true;

			default:
				return super.onTouchEvent(event);
		}
	}


	private HSVColorWheel.ColorWheelListener listener;

	public void setListener(final HSVColorWheel.ColorWheelListener listener) {
		this.listener = listener;
	}
}
