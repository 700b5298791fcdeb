/*
 * Shows the camera preview under a ScanLayout and runs one scan between surfaceCreated, which
 * opens the camera driver and makes a CaptureActivityHandler, and onPause, which stops it. Intent
 * extras set flash, test mode and a timeout before any camera work. The camera facing comes from
 * the static that openCamera sets. A success stores code type, bytes and length in static fields
 * and passes the text to the static callback, so the static getters still return the last result
 * after the screen has finished.
 */
package com.landicorp.android.scan.scanDecoder;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.landicorp.android.scan.camera.CameraManager;
import com.landicorp.android.scan.decode.CaptureActivityHandler;
import com.landicorp.android.scan.decode.Result;
import com.landicorp.android.scan.util.Util;
import com.landicorp.android.scanview.ScanLayout;

import java.io.IOException;

/**
 * The scan screen that ScanDecoder starts: the camera preview with the app's views over it. It
 * ends with RESULT_OK after a decode, or RESULT_CANCELED when PAR_SCAN_TIMEOUT seconds pass first.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {
	private static final String TAG = "ScanDecoder_CaptureActivity";

	private static ScanDecoder.ResultCallback mResultCallback = null;
	/**
	 * Set by openCamera before the screen starts; onCreate turns it into the shared front-facing
	 * flag.
	 */
	private static boolean mBackCamera = true;
	/**
	 * Left at the last success's value until the next one replaces it.
	 */
	private static int mCodeType = CodeType.UNKNOW_CODE;
	private static byte[] mDecodeResultBytes = null;
	private static int mDecodeLength = 0;

	private CaptureActivityHandler handler;
	private final Handler mTimeoutHandler = new Handler(Looper.getMainLooper());
	// shows the counts in develop test mode, else null
	private TextView mCountsView;

	/**
	 * Ends the scan as cancelled; posted in onCreate, removed on success and in onDestroy.
	 */
	private final Runnable mTimeoutRunnable = new Runnable() {
		@Override
		public void run() {
			Log.i(TAG, Util.getMethodLine() + "scan timeout");
			setResult(RESULT_CANCELED);
			finish();
		}
	};

	public static void setResultCallback(ScanDecoder.ResultCallback cb) {
		mResultCallback = cb;
	}

	/**
	 * Returns 0 when the camera is open, else 1.
	 */
	public static int openCamera(int cameraID) {
		// Only ID 0 counts as the back camera; any other ID makes the screen use front-facing
		// settings.
		mBackCamera = (cameraID == 0);
		try {
			return CameraManager.openCamera(cameraID);
		} catch (IOException e) {
			e.printStackTrace();
			return 1;
		}
	}

	public static void closeCamera() {
		CameraManager.closeDriver();
	}

	public static int getCodeType() {
		return mCodeType;
	}

	public static byte[] getDecodeResultBytes() {
		return mDecodeResultBytes;
	}

	public static int getDecodeResultLength() {
		return mDecodeLength;
	}

	public CaptureActivityHandler getHandler() {
		return handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Seconds; 0 or absent disables the timeout. For example, 10 posts the cancel after 10000
		// ms.
		int timeout = getIntent().getIntExtra("PAR_SCAN_TIMEOUT", 0);
		PreferencesManager.setFlashLight(getIntent().getIntExtra("PAR_FLASH_LIGHT", 0) != 0);
		PreferencesManager.setTestMode(getIntent().getIntExtra("PAR_DEVELOP_TEST", 0) != 0);
		PreferencesManager.setFrontFaceCamera(!mBackCamera);
		// false marks the screen, not the scan module, as the one driving the camera.
		PreferencesManager.setScanModuleMode(false);
		Log.i(TAG, Util.getMethodLine() + "timeout=" + timeout + "s, testMode=" + PreferencesManager.getTestMode());

		SurfaceView surfaceView = new SurfaceView(this);
		// Camera work waits for surfaceCreated, because openDriver needs the surface holder.
		surfaceView.getHolder().addCallback(this);
		ScanLayout layout = new ScanLayout(this, surfaceView);
		if (PreferencesManager.getTestMode()) {
			mCountsView = new TextView(this);
			layout.addView(mCountsView);
		}
		setContentView(layout);

		if (timeout > 0) {
			mTimeoutHandler.postDelayed(mTimeoutRunnable, timeout * 1000L);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing handler lets surfaceCreated make a fresh one when the surface returns.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Removed so a pending timeout cannot call finish on a destroyed screen.
		mTimeoutHandler.removeCallbacks(mTimeoutRunnable);
		super.onDestroy();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		CameraManager.init(this, this);
		try {
			CameraManager.get().openDriver(holder);
		} catch (IOException | RuntimeException e) {
			Log.e(TAG, Util.getMethodLine() + "open camera driver failed: " + e);
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		// Keeps a single handler if the surface is created again without a pause in between.
		if (handler == null) {
			handler = new CaptureActivityHandler(this);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	public void decodeSuccessful_Callback(Result result, int preview_counts, int success_counts, int fail_counts, int jni_cost_time, int scanAndDecodeTime) {
		Log.i(TAG, Util.getMethodLine() + "decodeSuccessful_Callback, scanAndDecodeTime=" + scanAndDecodeTime);
		// Cancelled first so the timeout cannot replace RESULT_OK after this finishes.
		mTimeoutHandler.removeCallbacks(mTimeoutRunnable);
		// older native libraries do not report the code type
		if (ScanDecoderParameter.getJniLibVersion() < 1140511) {
			mCodeType = CodeType.NO_SUPPORT;
		} else {
			mCodeType = result.getCodeType();
		}
		mDecodeLength = result.getmDecodeLenght();
		mDecodeResultBytes = result.getmBarcodeBytes();
		// The callback may be null; the result is stored in the statics either way.
		if (mResultCallback != null) {
			mResultCallback.onResult(result.getmBarcodeText());
		}
		setResult(RESULT_OK);
		finish();
	}

	public void displayDecodeResult(Boolean decodeSuccess, byte[] RawImg, int ImgWidth, int ImgHeight, int preview_counts, int success_counts, int fail_counts, int jni_cost_time, int scanAndDecodeTime) {
		// Only test mode creates mCountsView, so in a normal scan both display methods do nothing.
		if (mCountsView != null) {
			mCountsView.setText("preview=" + preview_counts + " success=" + success_counts + " fail=" + fail_counts
					+ " jni=" + jni_cost_time + "ms image=" + ImgWidth + "x" + ImgHeight);
		}
	}

	public void displayPreveiwCounts(int preview_counts) {
		if (mCountsView != null) {
			mCountsView.setText("preview=" + preview_counts);
		}
	}
}
