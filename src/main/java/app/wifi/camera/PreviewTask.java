/*
 * Timer task that asks the camera for one more preview frame on each tick and routes it to the
 * CameraPreview's shared PreviewFrameCallback.
 */
package app.wifi.camera;

import java.util.TimerTask;

class PreviewTask extends TimerTask
{

	final CameraPreview preview;

	PreviewTask(CameraPreview cameraPreview)
	{
		preview = cameraPreview;
	}

	@Override
	public void run()
	{
		preview.camera.setOneShotPreviewCallback(preview.previewCallback);
	}
}
