package com.landicorp.android.scan.scanDecoder;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

/**
 * Public facade with no state of its own: each call goes to the ScanDecoder_internal singleton,
 * which opens the camera and the native decoder and starts the CaptureActivity scan screen.
 */
public class ScanDecoder {
	private static final String TAG = "ScanDecoder_ScanDecoder";

	public static final String version = "1.0.0";

	/**
	 * Receives the decoded text of a successful scan.
	 */
	public interface ResultCallback {
		void onResult(String result);
	}

	// set to 1 while ScanModule scans with the back camera, 0 after
	private static int mBackCameraScanPar = 0;

	public static void setBackCameraScanPar(int par) {
		mBackCameraScanPar = par;
	}

	public int Create(int cameraID, ResultCallback cb) {
		return ScanDecoder_internal.getInstance().Create(cameraID, cb);
	}

	public int Create(int cameraID, ResultCallback cb, Boolean enable_1d, Boolean enable_2d) {
		return ScanDecoder_internal.getInstance().Create(cameraID, cb, enable_1d, enable_2d);
	}

	public int Create(int cameraID, ResultCallback cb, int flashLight) {
		return ScanDecoder_internal.getInstance().Create(cameraID, cb, flashLight);
	}

	public int startScanDecode(Activity activity, Map<String, String> par) {
		return ScanDecoder_internal.getInstance().startScanDecode(activity, par);
	}

	public int startScanDecode(Activity activity, Map<String, String> par, ArrayList<View> viewList) {
		return ScanDecoder_internal.getInstance().startScanDecode(activity, par, viewList);
	}

	public void Destroy() {
		ScanDecoder_internal.getInstance().Destroy();
	}

	public int getCodeType() {
		return ScanDecoder_internal.getInstance().getCodeType();
	}

	public byte[] getDecodeResultBytes() {
		return ScanDecoder_internal.getInstance().getDecodeResultBytes();
	}

	public int getDecodeResultLength() {
		return ScanDecoder_internal.getInstance().getDecodeResultLength();
	}

	public int getDecodeLibID() {
		return ScanDecoder_internal.getInstance().getDecodeLibID();
	}

	public void enableBeep(boolean enable) {
		ScanDecoder_internal.getInstance().enableBeep(enable);
	}
}
