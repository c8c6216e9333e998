/*
 * Shows a camera preview on a surface and samples it on a timer, passing decoded frames to a
 * listener. The surface callbacks attach the camera to the holder, rotate the image and start the
 * preview, and they set focus and picture format when the surface changes. startTimer launches a
 * Timer whose PreviewTask registers the shared PreviewFrameCallback as a one-shot preview callback
 * on every tick. That callback reads this object's listener and self fields to report each frame
 * or error. Frames arrive only while the preview runs and the timer is active, and only to a
 * listener set beforehand.
 */
package app.wifi.camera;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;

import java.io.IOException;
import java.util.List;
import java.util.Timer;

public class CameraPreview implements android.view.SurfaceHolder.Callback
{

	public CameraPreview(android.hardware.Camera camera)
	{
		timer = null;
		// PreviewFrameCallback passes this field, not its own reference, to the listener
		// callbacks.
		self = this;
		// One callback instance serves every timer tick, because PreviewTask registers the same
		// object again each time.
		previewCallback = new PreviewFrameCallback(this);
		this.camera = camera;
	}

	public void setListener(PreviewListener listener)
	{
		this.listener = listener;
	}

	public void startTimer()
	{
		// A cancelled Timer cannot take new tasks, so any running one is dropped and a fresh Timer
		// is built; calling startTimer twice still leaves a single sampler.
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		// The first tick fires at once and then one fires every 200 ms, so at most five frames per
		// second reach the listener.
		timer.schedule(new PreviewTask(this), 0L, 200L);
	}

	public void stopTimer()
	{
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}

	public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height)
	{
		android.hardware.Camera.Parameters parameters = camera.getParameters();
		List<String> list = parameters.getSupportedFocusModes();
		parameters.setPictureFormat(256);

		// Continuous focus is set only when the camera lists it; otherwise the camera keeps its
		// current focus mode.
		if (list.contains("continuous-picture"))
			parameters.setFocusMode("continuous-picture");

		camera.setParameters(parameters);
	}

	public void surfaceCreated(SurfaceHolder surfaceholder)
	{
		try
		{
			camera.setPreviewDisplay(surfaceholder);
			// Rotates only the on-screen preview; the frame bytes that PreviewFrameCallback
			// decodes keep the sensor orientation.
			camera.setDisplayOrientation(90);
			camera.startPreview();
			return;
		}
		catch (IOException ioexception)
		{
			// On failure the error is only logged and the preview is not started, so later timer
			// ticks get no frames.
			Logger.logError((new StringBuilder("Error setting camera preview: ")).append(ioexception.getMessage()).toString());
		}
	}

	public void surfaceDestroyed(SurfaceHolder surfaceholder)
	{
	}

	android.hardware.Camera.PreviewCallback previewCallback;
	/**
	 * May stay null, in which case frame and error reports are dropped.
	 */
	PreviewListener listener;
	android.hardware.Camera camera;
	CameraPreview self;
	Timer timer;

	public static interface PreviewListener
	{
		public abstract void onFrame(CameraPreview cameraPreview, Bitmap bitmap, int i, int j);

		public abstract void onError(CameraPreview cameraPreview, Exception exception);
	}

}
