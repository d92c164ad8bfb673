/*
 * SurfaceView that is handed an already opened Camera and the two callbacks. When its surface is
 * created, it attaches the preview, installs the frame callback, starts the preview and asks for
 * focus.
 */
package scan;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows the camera's preview; once its surface exists the preview starts with the scan
 * callback and autofocus.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private Camera mCamera;
	private Camera.PreviewCallback previewCallback;
	private Camera.AutoFocusCallback autoFocusCallback;

	public CameraPreview(Context context, Camera camera, Camera.PreviewCallback previewCb, Camera.AutoFocusCallback autoFocusCb) {
		super(context);
		mCamera = camera;
		previewCallback = previewCb;
		autoFocusCallback = autoFocusCb;
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (Exception e) {
			// A failed setPreviewDisplay is only logged; the preview is still started.
			Log.d("CameraPreview", "setPreviewDisplay: " + e.getMessage());
		}
		mCamera.setPreviewCallback(previewCallback);
		mCamera.startPreview();
		// autoFocus needs a running preview, so it is called after startPreview.
		mCamera.autoFocus(autoFocusCallback);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
