/*
 * Turns one raw preview frame into a small Bitmap for the CameraPreview listener. onPreviewFrame
 * reads the current preview size and format and crops a 50×50 square from the centre of the frame.
 * It compresses that square to JPEG, decodes it back through decodeJpeg and calls onFrame. Any
 * exception along the way goes to onError instead. Both reports use the owning preview's listener
 * and self fields and are skipped when no listener is set.
 */
package app.wifi.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

class PreviewFrameCallback implements android.hardware.Camera.PreviewCallback
{

	final CameraPreview preview;

	PreviewFrameCallback(CameraPreview cameraPreview)
	{
		preview = cameraPreview;
	}

	public Bitmap decodeJpeg(byte data[], int length, android.hardware.Camera.Size size, int point[])
	{

		return BitmapFactory.decodeByteArray(data, 0, length);
	}

	@Override
	public void onPreviewFrame(byte data[], Camera camera)
	{
		try
		{
			android.hardware.Camera.Parameters parameters = camera.getParameters();
			android.hardware.Camera.Size size = parameters.getPreviewSize();
			int width = size.width;
			int height = size.height;
			// Origin of the centre crop: a 640×480 preview gives left 295 and top 215, so the
			// rectangle spans 295–345 by 215–265.
			int left = (size.width - 50) / 2;
			int top = (size.height - 50) / 2;
			// YuvImage accepts only NV21 or YUY2 data; any other preview format throws here and is
			// reported through onError.
			YuvImage yuvImage = new YuvImage(data, parameters.getPreviewFormat(), size.width, size.height, null);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// A quality of 15 out of 100 trades detail for a small, fast encode of the patch.
			yuvImage.compressToJpeg(new Rect(left, top, left + 50, top + 50), 15, stream);
			// decodeJpeg leaves point untouched, so x and y reach the listener as 0.
			int point[] = new int[2];
			Bitmap bitmap = decodeJpeg(stream.toByteArray(), stream.size(), size, point);
			stream.close();
			int x = point[0];
			int y = point[1];

			if (preview.listener != null)
				preview.listener.onFrame(preview.self, bitmap, x, y);

		}
		catch (Exception exception)
		{
			if (preview.listener != null)
				preview.listener.onError(preview.self, exception);
		}
	}
}
