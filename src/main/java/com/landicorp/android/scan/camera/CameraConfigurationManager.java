package com.landicorp.android.scan.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.landicorp.android.scan.scanDecoder.CaptureActivity;
import com.landicorp.android.scan.scanDecoder.PreferencesManager;
import com.landicorp.android.scan.util.Util;

import java.util.List;

/**
 * Picks the preview size and sets the camera parameters from PreferencesManager.
 */
final class CameraConfigurationManager {

	private static final String TAG = "ScanDecoder_CameraConfigurationManager";

	private final Context context;
	private Point screenResolution;
	private Point cameraResolution;

	CameraConfigurationManager(Context context) {
		this.context = context;
	}

	/**
	 * The scan screen is itself the context that gives the display.
	 */
	CameraConfigurationManager(Context context, CaptureActivity activity) {
		this(context);
	}

	void initFromCameraParameters(Camera camera) {
		screenResolution = new Point();
		getDisplay().getSize(screenResolution);
		Log.i(TAG, Util.getMethodLine() + "Screen resolution: " + screenResolution);
		cameraResolution = getBestCameraResolution(camera);
		Log.i(TAG, Util.getMethodLine() + "Camera resolution: " + cameraResolution);
	}

	/**
	 * The supported preview size equal to the front or back preview size of PreferencesManager
	 * ("WIDTHxHEIGHT"), else the supported one nearest to it.
	 */
	Point getBestCameraResolution(Camera camera) {
		String wanted = PreferencesManager.getFrontFaceCamera()
				? PreferencesManager.getFrontCameraPreviewSize()
				: PreferencesManager.getBackCameraPreviewSize();
		String[] sizeSplit = wanted.split("x");
		int wantedWidth = Integer.parseInt(sizeSplit[0]);
		int wantedHeight = Integer.parseInt(sizeSplit[1]);

		Camera.Size best = null;
		int bestDiff = Integer.MAX_VALUE;
		for (Camera.Size size : camera.getParameters().getSupportedPreviewSizes()) {
			int diff = Math.abs(size.width - wantedWidth) + Math.abs(size.height - wantedHeight);
			if (diff < bestDiff) {
				best = size;
				bestDiff = diff;
			}
		}
		Log.i(TAG, Util.getMethodLine() + "wanted " + wanted + ", best " + best.width + "x" + best.height);
		return new Point(best.width, best.height);
	}

	/**
	 * Preview size, focus mode and exposure compensation where the camera supports them, the torch
	 * when the flash light is on, and the display orientation.
	 */
	void setDesiredCameraParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);

		String focusMode = PreferencesManager.getFocusMode();
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (focusModes != null && focusModes.contains(focusMode)) {
			parameters.setFocusMode(focusMode);
		} else {
			Log.i(TAG, Util.getMethodLine() + "focus mode " + focusMode + " not supported");
		}

		int exposure = Integer.parseInt(PreferencesManager.getExposureCompensationIndex());
		if (exposure >= parameters.getMinExposureCompensation()
				&& exposure <= parameters.getMaxExposureCompensation()) {
			parameters.setExposureCompensation(exposure);
		}

		List<String> flashModes = parameters.getSupportedFlashModes();
		if (PreferencesManager.getFlashLight() && flashModes != null
				&& flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		}

		camera.setParameters(parameters);
		camera.setDisplayOrientation(getCameraDisplayOrientation());
	}

	Point getCameraResolution() {
		return cameraResolution;
	}

	Point getScreenResolution() {
		return screenResolution;
	}

	/**
	 * The rotation that shows the preview upright: from the sensor orientation of the first camera
	 * that faces as PreferencesManager says, and the display's rotation.
	 */
	int getCameraDisplayOrientation() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == PreferencesManager.getFrontFaceCamera()) {
				break;
			}
		}
		int degrees = getDisplay().getRotation() * 90;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// the front camera's preview is mirrored
			return (360 - (info.orientation + degrees) % 360) % 360;
		}
		return (info.orientation - degrees + 360) % 360;
	}

	private Display getDisplay() {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}
}
