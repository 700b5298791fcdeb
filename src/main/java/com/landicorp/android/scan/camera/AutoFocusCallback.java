/*
 * Passes the camera's auto-focus outcome, as a Boolean in obj, to the handler registered with
 * setHandler, after a delay.
 */
package com.landicorp.android.scan.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

import com.landicorp.android.scan.util.Util;

/**
 * Tells the handler that asked for focus, after a short pause, that the focus has completed.
 */
final class AutoFocusCallback implements Camera.AutoFocusCallback {

	private static final String TAG = "ScanDecoder_AutoFocusCallback";

	/**
	 * The 1.5 s delay paces focusing, since the receiving handler may ask for focus again at once.
	 */
	private static final long AUTOFOCUS_INTERVAL_MS = 1500L;

	private Handler autoFocusHandler;
	private int autoFocusMessage;

	void setHandler(Handler autoFocusHandler, int autoFocusMessage) {
		this.autoFocusHandler = autoFocusHandler;
		this.autoFocusMessage = autoFocusMessage;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (autoFocusHandler != null) {
			autoFocusHandler.sendMessageDelayed(autoFocusHandler.obtainMessage(autoFocusMessage, success), AUTOFOCUS_INTERVAL_MS);
			// Cleared so each setHandler call gets one message; later callbacks are only logged
			// until the next registration.
			autoFocusHandler = null;
		} else {
			Log.d(TAG, Util.getMethodLine() + "Got auto-focus callback, but no handler for it");
		}
	}
}
