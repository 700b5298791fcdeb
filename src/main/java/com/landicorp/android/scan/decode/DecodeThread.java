package com.landicorp.android.scan.decode;

import android.os.Handler;
import android.os.Looper;

import com.landicorp.android.scan.scanDecoder.CaptureActivity;
import com.landicorp.android.scan.scanDecoder.ScanModule_internal;
import com.landicorp.android.scan.util.LogUtils;
import com.landicorp.android.scan.util.Util;

import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes: its looper runs a DecodeHandler for the scan screen or for the scan
 * module, whichever is given.
 */
final class DecodeThread extends Thread {

	private static final String TAG = "ScanDecoder_DecodeThread";

	private final CaptureActivity activity;
	private final ScanModule_internal scanModule;
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Handler handler;

	DecodeThread(CaptureActivity activity, ScanModule_internal scanModule) {
		this.activity = activity;
		this.scanModule = scanModule;
	}

	/**
	 * Waits until the thread has created its DecodeHandler.
	 */
	Handler getHandler() {
		try {
			handlerInitLatch.await();
		} catch (InterruptedException e) {
			LogUtils.e(TAG, Util.getMethodLine() + "interrupted");
			Thread.currentThread().interrupt();
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = activity != null ? new DecodeHandler(activity) : new DecodeHandler(scanModule);
		handlerInitLatch.countDown();
		Looper.loop();
		LogUtils.i(TAG, Util.getMethodLine() + "decode thread ends");
	}
}
