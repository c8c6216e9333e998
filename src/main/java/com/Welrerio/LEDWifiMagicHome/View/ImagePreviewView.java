/*
 * Darkens everything outside a centred preview rectangle, outlines that rectangle in faint red and
 * draws a small white cross at the view centre. The rectangle defaults to 500 by 500 pixels and is
 * changed through setPreviewSize.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ImagePreviewView extends View {

	int previewWidth=500, previewHeight=500;
	Paint shadePaint;
	Paint borderPaint;
	Paint crossPaint;

	public ImagePreviewView(Context context) {
		this(context, null);
	}

	public ImagePreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);

		shadePaint=new Paint();
		shadePaint.setColor(Color.argb(150, 128, 128, 128));

		borderPaint=new Paint();
		borderPaint.setColor(Color.argb(80, 255, 0, 0));
		borderPaint.setStrokeWidth(2);

		crossPaint=new Paint();
		crossPaint.setColor(Color.argb(200,  255, 255, 255));
		crossPaint.setStrokeWidth(4);
		
	}

	/**
	 * Does not call invalidate, so the new size shows at the next redraw.
	 */
	public void setPreviewSize(int width, int height) {
		previewWidth=width;
		previewHeight=height;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int w=getWidth();
		int h=getHeight();

		//	Compute the rectangle to shade

		int 					y1=(h-previewHeight)/2;
		// (x2,y1) is top left, (x3,y3) top right, (x2,y2) bottom left and (x4,y4) bottom right;
		// for example, a 1000x800 view gives a box from (250,150) to (750,650).
		int x2=(w-previewWidth)/2, 	y2=(h+previewHeight)/2;
		int x3=(w+previewWidth)/2,	y3=(h-previewHeight)/2;
		int x4=(w+previewWidth)/2,	y4=(h+previewHeight)/2;

		//	Shade the surrounding zone

		canvas.drawRect(0, 0, w, y1, shadePaint); // top
		// The side bands span only y1..y2, so they do not overlap the top and bottom bands and
		// darken the corners twice with the translucent paint.
		canvas.drawRect(0, y1, x2, y2, shadePaint); // left
		canvas.drawRect(x3, y1, w, y2, shadePaint); // right
		canvas.drawRect(0, y2, w, h, shadePaint); // bottom

		//	Draw red square

		canvas.drawLine(x2, y1, x3, y3, borderPaint);
		canvas.drawLine(x2, y1, x2, y2, borderPaint);
		canvas.drawLine(x2, y2, x4, y4, borderPaint);
		canvas.drawLine(x3, y1, x4, y4, borderPaint);

		// Each cross arm reaches 15 px from the centre, in raw pixels rather than dp.
		canvas.drawLine(getWidth()/2, ((getHeight()/2)+15), getWidth()/2, ((getHeight()/2)-15), crossPaint);
		canvas.drawLine(((getWidth()/2)-15), getHeight()/2, ((getWidth()/2)+15), getHeight()/2, crossPaint);
		
	}

}
