/*
 * Helpers for colour and bitmap handling. The colour transform pushes saturation up and dark
 * values to black, using WifiUtils.interpolate for the remapping. The intent builder asks a crop
 * activity for a square JPEG written to a given uri. The bitmap helpers produce a copy framed in
 * white and read a view's drawing cache.
 */
package app.wifi.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

public class ImageUtils {

	/**
	 * 提高图像饱和度
	 * @param color        需要转换的颜色值
	 */
	public static int boostSaturation(int color) {
		float[] hsb = new float[3];

		Color.colorToHSV(color, hsb);
		// Saturation above 0.2 is remapped from the range 0.2–1 to 0.8–1, so 0.5 becomes 0.875,
		// and results of 0.95 or more snap to full; saturation of 0.2 or less is left unchanged.
		if (hsb[1] > 0.2f) {
			hsb[1] = WifiUtils.interpolate(0.2f, 1, 0.8f, 1, hsb[1]);
			if (hsb[1] >= 0.95f) {
				hsb[1] = 1f;
			}
		}
		// Brightness under 0.2 becomes 0, which turns very dark colours black whatever their hue.
		if (hsb[2] < 0.2) {
			hsb[2] = 0;
		}
		return Color.HSVToColor(hsb);
	}

	/**
	 * 裁剪图片
	 * @param orig        原图的uri
	 * @param dest        生成图片的uri
	 */
	public static Intent cropIntent(Uri orig, Uri dest) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(orig, "image/*");
		intent.putExtra("crop", "true");
		// Requests a 1:1 crop scaled to 1000×1000; with return-data false the result is expected
		// at dest rather than inside the returned intent.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 1000);
		intent.putExtra("outputY", 1000);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, dest);

		intent.putExtra(
			"return-data",
			false
		);
		intent.putExtra(
			"outputFormat",
			Bitmap.CompressFormat.JPEG.toString()
		);
		intent.putExtra(
			"noFaceDetection",
			true
		); // no face detection
		return intent;
	}
	public static Bitmap addBorder(Bitmap bitmap, int borderSize) {
		Paint paint = new Paint();
		paint.setColor(
			Color.WHITE
		);

		// create a white bitmap enlarged by the border size

		Bitmap bmpWithBorder = Bitmap.createBitmap(
			bitmap.getWidth() + borderSize,
			bitmap.getHeight() + borderSize,
			Bitmap.Config.RGB_565
		);

		Canvas canvas = new Canvas(bmpWithBorder);
		// Filling the whole bitmap white already forms the border; the rectangles below repaint
		// parts of it in the same colour.
		canvas.drawColor(
			Color.WHITE
		);
		canvas.drawRect(
			0,
			0,
			bitmap.getWidth() + borderSize,
			borderSize / 2,
			paint
		);
		canvas.drawRect(
			0,
			borderSize / 2,
			borderSize / 2,
			bitmap.getHeight() + borderSize / 2,
			paint
		);
		canvas.drawRect(
			bitmap.getWidth() + borderSize / 2,
			bitmap.getWidth() + borderSize,
			bitmap.getHeight() + borderSize / 2,
			bitmap.getHeight() + borderSize / 2,
			paint
		);
		canvas.drawRect(
			0,
			bitmap.getHeight() + borderSize / 2,
			bitmap.getWidth() + borderSize,
			bitmap.getHeight() + borderSize,
			paint
		);

		// The source is drawn at borderSize / 2 from the top-left corner; an odd size such as 11
		// leaves 5 pixels before the image and 6 after it.
		canvas.drawBitmap(
			bitmap,
			borderSize / 2,
			borderSize / 2,
			null
		);

		return bmpWithBorder;
	}
	public static Bitmap captureView(View v) {
		v.buildDrawingCache();
		return v.getDrawingCache();
	}
}
