/*
 * Runs the scan loop on a Looper. Construction starts a DecodeThread and the camera preview, then
 * requests the first frame and focus. Frames go to the decode thread's handler, and focus outcomes
 * come back here and trigger another focus request. Outcomes, with their counts in the message
 * Bundle, go to the single owner given: the scan screen or the scan module. After a failure
 * another frame is requested, and quitSynchronously stops preview and thread together.
 */
package com.landicorp.android.scan.decode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.landicorp.android.scan.camera.CameraManager;
import com.landicorp.android.scan.scanDecoder.CaptureActivity;
import com.landicorp.android.scan.scanDecoder.PreferencesManager;
import com.landicorp.android.scan.scanDecoder.ScanModule_internal;
import com.landicorp.android.scan.util.LogUtils;
import com.landicorp.android.scan.util.Util;

/**
 * Drives a scan: it asks the camera for frames and focus, gives the frames to the decode thread
 * and reports each outcome to its owner, the scan screen or the scan module.
 * Messages: 101 next frame and focus, 102 focus, 103 decoded, 104 not decoded; 105 and 106 go to
 * the DecodeHandler (decode a frame, quit).
 */
public final class CaptureActivityHandler extends Handler {

	private static final String TAG = "ScanDecoder_CaptureActivityHandler";

	private final CaptureActivity activity;
	private final ScanModule_internal scanModule;
	private final DecodeThread decodeThread;
	/**
	 * scanTime passed to owners is measured from here, so it covers the whole scan, not one frame.
	 */
	private final long scanStartTime;

	public CaptureActivityHandler(CaptureActivity activity) {
		this(activity, null, Looper.getMainLooper());
	}

	/**
	 * Used by the scan module: outcomes go to it, and messages run on the given looper instead of
	 * the main one.
	 */
	public CaptureActivityHandler(ScanModule_internal scanModule, Looper looper) {
		this(null, scanModule, looper);
	}

	/**
	 * One of activity and scanModule is null; handleMessage chooses the owner by testing activity.
	 */
	private CaptureActivityHandler(CaptureActivity activity, ScanModule_internal scanModule, Looper looper) {
		super(looper);
		this.activity = activity;
		this.scanModule = scanModule;
		scanStartTime = System.currentTimeMillis();
		// The decode thread gets the same owner, so its handler reports to the same place.
		decodeThread = new DecodeThread(activity, scanModule);
		decodeThread.start();
		CameraManager.get().startPreview();
		requestFrameAndFocus();
	}

	private void requestFrameAndFocus() {
		// getHandler blocks until the decode thread has made its handler, so this waits if the
		// thread has just started.
		CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), 105);
		CameraManager.get().requestAutoFocus(this, 102);
	}

	@Override
	public void handleMessage(Message message) {
		// A missing key reads as 0, so messages 101 and 102 with empty data pass these reads
		// harmlessly.
		Bundle bundle = message.getData();
		int previewCounts = bundle.getInt(Result.KEY_PREVIEW_COUNTS);
		int successCounts = bundle.getInt(Result.KEY_SUCCESS_COUNTS);
		int failCounts = bundle.getInt(Result.KEY_FAIL_COUNTS);
		int jniCostTime = bundle.getInt(Result.KEY_JNI_COST_TIME);
		// An int holds about 24 days of milliseconds, far beyond any scan.
		int scanTime = (int) (System.currentTimeMillis() - scanStartTime);
		switch (message.what) {
		case 101: // next frame
			requestFrameAndFocus();
			break;
		case 102: // focus again
			CameraManager.get().requestAutoFocus(this, 102);
			break;
		case 103: // decoded
			LogUtils.i(TAG, Util.getMethodLine() + "decode succeeded");
			// No new frame is requested after a success, so the loop stops here.
			Result result = (Result) message.obj;
			if (activity != null) {
				activity.decodeSuccessful_Callback(result, previewCounts, successCounts, failCounts, jniCostTime, scanTime);
			} else {
				scanModule.decodeSuccessful_Callback(result, previewCounts, successCounts, failCounts, jniCostTime, scanTime);
			}
			break;
		case 104: // not decoded, or only previewing
			LogUtils.i(TAG, Util.getMethodLine() + "decode failed");
			if (PreferencesManager.getOnlyPreview()) {
				if (activity != null) {
					activity.displayPreveiwCounts(previewCounts);
				} else {
					scanModule.displayPreveiwCounts(previewCounts);
				}
			} else {
				byte[] img = (byte[]) message.obj;
				int width = bundle.getInt(Result.KEY_IMG_WIDTH);
				int height = bundle.getInt(Result.KEY_IMG_HEIGHT);
				if (activity != null) {
					activity.displayDecodeResult(false, img, width, height, previewCounts, successCounts, failCounts, jniCostTime, scanTime);
				} else {
					scanModule.displayDecodeResult(false, img, width, height, previewCounts, successCounts, failCounts, jniCostTime, scanTime);
				}
			}
			// Asking again after every failure keeps the loop going until success or
			// quitSynchronously.
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), 105);
			break;
		}
	}

	/**
	 * Stops the preview and the decode thread, and drops the outcomes not yet handled.
	 */
	public void quitSynchronously() {
		CameraManager.get().stopPreview();
		// Join waits until the decode thread's looper has ended, so no frame is decoded after this
		// returns.
		Message.obtain(decodeThread.getHandler(), 106).sendToTarget();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
			LogUtils.e(TAG, Util.getMethodLine() + "interrupted");
			// Restores the interrupt flag so the caller still sees it.
			Thread.currentThread().interrupt();
		}
		// Outcomes the decode thread posted before stopping are dropped, so no owner callback runs
		// after quitting.
		removeMessages(103);
		removeMessages(104);
	}
}
