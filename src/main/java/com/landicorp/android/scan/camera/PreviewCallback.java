package com.landicorp.android.scan.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

import com.landicorp.android.scan.util.Util;

/**
 * Hands a preview frame to the handler that asked for it, as its message with the camera
 * resolution in arg1 and arg2.
 */
final class PreviewCallback implements Camera.PreviewCallback {

	private static final String TAG = "ScanDecoder_PreviewCallback";

	private final CameraConfigurationManager configManager;
	private final boolean useOneShotPreviewCallback;
	private Handler previewHandler;
	private int previewMessage;

	PreviewCallback(CameraConfigurationManager configManager, boolean useOneShotPreviewCallback) {
		this.configManager = configManager;
		this.useOneShotPreviewCallback = useOneShotPreviewCallback;
	}

	void setHandler(Handler previewHandler, int previewMessage) {
		this.previewHandler = previewHandler;
		this.previewMessage = previewMessage;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Point cameraResolution = configManager.getCameraResolution();
		if (previewHandler != null) {
			previewHandler.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
			// a one-shot request gets one frame
			if (useOneShotPreviewCallback) {
				previewHandler = null;
			}
		} else {
			Log.d(TAG, Util.getMethodLine() + "Got preview callback, but no handler for it");
		}
	}
}
