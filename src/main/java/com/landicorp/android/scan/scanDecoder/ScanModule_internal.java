/*
 * Wraps camera opening, native decoder setup, scan start and stop, and shutdown behind one lazily
 * created shared instance, and passes decode results back to a caller's callback. The init
 * overloads choose a code order and call init_internal, which opens the front or back camera and
 * initializes the native decoder; inited becomes true only when every step succeeds. startScan and
 * startScan_laser require inited, apply fixed preview preferences, open the camera driver and
 * create a CaptureActivityHandler on the main looper, and stopScan quits that handler.
 * decodeSuccessful_Callback stores the results that the getters return, and exit undoes init so
 * init can run again.
 */
package com.landicorp.android.scan.scanDecoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.landicorp.android.scan.camera.CameraManager;
import com.landicorp.android.scan.decode.CaptureActivityHandler;
import com.landicorp.android.scan.decode.Result;
import com.landicorp.android.scan.decode.nativeMethod;
import com.landicorp.android.scan.util.FileUtils;
import com.landicorp.android.scan.util.Util;

import java.io.IOException;

public class ScanModule_internal {
	private static final String TAG = "ScanDecoder_ScanModule_internal";

	private nativeMethod mNativeMethod = null;
	/**
	 * Set true only at the very end of a fully successful init_internal and false by exit;
	 * startScan_internal, stopScan and exit check it first.
	 */
	private boolean inited = false;
	private ScanDecoder.ResultCallback mResultCallback = null;
	private CaptureActivityHandler mCaptureActivityHandler;
	/**
	 * Shared instance, created by the first getInstance call and returned unchanged by every later
	 * one.
	 */
	private static ScanModule_internal mScanModule_internal = null;
	private int mCameraID = 1; //0:back camera, 1:front camera 
	/**
	 * Last successful decode's bytes and length, overwritten on each success and read through the
	 * getters below.
	 */
	private byte[] mDecodeResultBytes = null;
	private int mDecodeLength = 0;
	private int mCodeType = CodeType.UNKNOW_CODE;
	
	protected static ScanModule_internal getInstance() {
		if (mScanModule_internal == null) {
			Log.i(TAG, Util.getMethodLine()+"mScanModule_internal=null, create it");
			mScanModule_internal = new ScanModule_internal();
		} else {
			Log.i(TAG, Util.getMethodLine()+"mScanModule_internal exist, use it");
		}
		return mScanModule_internal;
	}

	/**
	 * Result codes: 0 success, 2 already inited, 3 camera open failed, 4 license activation
	 * failed, 5 decode library not found, 1 any other InitDecoder failure, 6 default code enabling
	 * failed.
	 */
	private int init_internal(int cameraID, ScanDecoder.ResultCallback cb) {
		int ret = 0;

		Log.i(TAG, Util.getMethodLine()+"ScanModule Version="+ScanDecoder.version);
		Log.i(TAG, Util.getMethodLine()+"ScanModule init");
		// Returns before mCameraID and mResultCallback are assigned, so a second init keeps the
		// first camera and callback until exit is called.
		if (inited == true) {
			Log.i(TAG, Util.getMethodLine()+"you has inited once");
			return 2;
		}

		mCameraID = cameraID;
		mResultCallback = cb;

		// Only the value 1 takes the front-camera path; any other cameraID, not just 0, opens
		// camera 0.
		if (mCameraID == 1) {
			int frontCameraID = 1;
			Log.i(TAG, Util.getMethodLine()+"open front camera");
			byte[] data = new byte[10];
			for (int i=0;i<data.length;i++) data[i]=0;
			// the first byte of the id file holds the front camera id as an ASCII digit
			int len = FileUtils.readFile("/usr/sysdata/roprvpara/scanmodule_id", data, data.length);
			// A failed or empty read keeps the default front camera id 1.
			if(len<=0){
				Log.i(TAG, Util.getMethodLine()+"len="+len+", set frontCameraID to default "+frontCameraID);
			} else {
				// For example, a first byte of '2' (50) gives 50 - 48 = 2.
				frontCameraID = data[0] - '0';
				Log.i(TAG, Util.getMethodLine()+"len="+len+", set frontCameraID to "+frontCameraID);
			}
			try {
				ret = CameraManager.openCamera(frontCameraID);
			} catch (IOException e) {
				e.printStackTrace();
				ret = 1;
			}
		} else {
			Log.i(TAG, Util.getMethodLine()+"open back camera");
			// exit() and a failed init set this back to 0.
			ScanDecoder.setBackCameraScanPar(1);
			try {
				ret = CameraManager.openCamera(0);
			} catch (IOException e) {
				e.printStackTrace();
				ret = 1;
			}
		}

		if (ret != 0) {
			Log.i(TAG, Util.getMethodLine()+"open camera failed");
			// Only the back-camera path set this parameter, so only that path clears it.
			if (mCameraID == 0) ScanDecoder.setBackCameraScanPar(0);
			return 3;
		}
		// This count is passed to InitDecoder below.
		ScanDecoderParameter.setMaxDecodeCounts(55);
		mNativeMethod = nativeMethod.getInstance();
		int jniLibVer=0;
		try{
			jniLibVer = mNativeMethod.GetJniLibVersion(0);
		} catch(UnsatisfiedLinkError e){
			e.printStackTrace();
			Log.i(TAG, Util.getMethodLine()+"No implementation in libjni_decode.so for GetJniLibVersion");
			jniLibVer=0;
		}
		Log.i(TAG, Util.getMethodLine()+"jniLibVer="+jniLibVer);
		ScanDecoderParameter.setJniLibVersion(jniLibVer);
			// Libraries below this version start with the argument that enableBeep(false) passes;
			// newer ones start with the argument that enableBeep(true) passes.
			if(jniLibVer < 1130225){
				ScanDecoderParameter.setBeepMode(mNativeMethod.GetBeepMode(1));
			} else {
				ScanDecoderParameter.setBeepMode(mNativeMethod.GetBeepMode(0));
			}
		// From version 1210614 on, code order is handled by enableDefaultCode after InitDecoder
		// instead.
		if(jniLibVer < 1210614){
			ScanDecoderParameter.EnableCodeOrder();
		}
		
		ret = mNativeMethod.InitDecoder(0, ScanDecoderParameter.getMaxDecodeCounts(), null);
		Log.i(TAG, Util.getMethodLine()+"NativeInitDecoder ret="+ret);

		// The camera is closed and the back-camera parameter reset before returning; native result
		// 4 maps to 4, 20 to 5, and any other nonzero value to 1.
		if (ret != 0) {
			CaptureActivity.closeCamera();
			if (mCameraID == 0) ScanDecoder.setBackCameraScanPar(0);
			if (ret == 4) {// license failed
				Log.i(TAG, Util.getMethodLine()+"activate license failed");
				return 4;
			} else if (ret == 20) {
				Log.i(TAG, Util.getMethodLine()+"can not find correct decode lib");
				return 5;

			} else {
				Log.i(TAG, Util.getMethodLine()+"mNativeMethod.InitDecoder failed");
				return 1;
			}
		}

		if(jniLibVer >= 1210614){
			ret = ScanDecoderParameter.enableDefaultCode();
			// The decoder is already initialized here, so the teardown mirrors exit (pause, close
			// driver, reset properties, ExitDecoder) before returning 6 with inited still false.
			if (ret != 0) {
				Log.i(TAG, Util.getMethodLine()+"ScanDecoderParameter.enableDefaultCode failed");
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				CameraManager.closeDriver();
				CameraManager.exit();
				ret = DecodeProperty.resetAllProperty();
				if(ret != 0) {
					Log.i(TAG, Util.getMethodLine()+"exit disableAll failed");
					Log.e(TAG,"resetAllProperty ret="+ret);
				}
				mNativeMethod.ExitDecoder(0);
				if (mCameraID == 0) ScanDecoder.setBackCameraScanPar(0);
				return 6;
			}
		}

		inited = true;

		return 0;
	}
	
	/**
	 * Overloads without a camera id always pass 1, the front-camera path.
	 */
	protected synchronized int init(ScanDecoder.ResultCallback cb){
		ScanDecoderParameter.setCodeOrder(ScanDecoderParameter.ENABLE_CODE_DEFAULT);
		return init_internal(1, cb);
	}

	protected synchronized int init(int cameraID, ScanDecoder.ResultCallback cb){
		ScanDecoderParameter.setCodeOrder(ScanDecoderParameter.ENABLE_CODE_DEFAULT);
		return init_internal(cameraID, cb);
	}

	protected synchronized int init(ScanDecoder.ResultCallback cb, Boolean enable_1d, Boolean enable_2d) {
		Log.i(TAG, Util.getMethodLine()+"init(ResultCallback cb, char enable_1d, char enable_2d) begin");
		Log.i(TAG, Util.getMethodLine()+"enable_1d="+enable_1d+",enable_2d="+enable_2d);
		// Only exactly one flag set to true picks 1D-only or 2D-only; both true or both false fall
		// back to the default order.
		if(enable_1d == true && enable_2d == false) ScanDecoderParameter.setCodeOrder(ScanDecoderParameter.ENABLE_CODE_1D);
		else if(enable_1d == false && enable_2d == true) ScanDecoderParameter.setCodeOrder(ScanDecoderParameter.ENABLE_CODE_2D);
		else ScanDecoderParameter.setCodeOrder(ScanDecoderParameter.ENABLE_CODE_DEFAULT);

		return init_internal(1, cb);
	}

	
	protected synchronized int init(int cameraID, ScanDecoder.ResultCallback cb, Boolean enable_1d, Boolean enable_2d) {
		Log.i(TAG, Util.getMethodLine()+"init(ResultCallback cb, char enable_1d, char enable_2d) begin");
		Log.i(TAG, Util.getMethodLine()+"enable_1d="+enable_1d+",enable_2d="+enable_2d);
		if(enable_1d == true && enable_2d == false) ScanDecoderParameter.setCodeOrder(ScanDecoderParameter.ENABLE_CODE_1D);
		else if(enable_1d == false && enable_2d == true) ScanDecoderParameter.setCodeOrder(ScanDecoderParameter.ENABLE_CODE_2D);
		else ScanDecoderParameter.setCodeOrder(ScanDecoderParameter.ENABLE_CODE_DEFAULT);

		return init_internal(cameraID, cb);
	}
	
	/**
	 * Returns 1 if init has not succeeded, 2 if opening the driver throws, otherwise 0.
	 */
	protected synchronized int startScan_internal(Context context) {
		Log.i(TAG, Util.getMethodLine()+"ScanModule startScan_internal");
		if (inited == false) {
			Log.i(TAG, Util.getMethodLine()+"ScanModule no init");
			return 1;
		}

		// Give default value
		PreferencesManager.setFrontFaceCamera(true);
		PreferencesManager.setTestMode(false);
		PreferencesManager.setShouldPlayBeep(false);
		PreferencesManager.setShouldVibrate(false);
		PreferencesManager.setContinuousScan(false);
		PreferencesManager.setFlashLight(false);
		PreferencesManager.setUseGifPicture(false);
		PreferencesManager.setNoPreview(true);
		PreferencesManager.setOnlyPreview(false);
		PreferencesManager.setShowResult(false);
		PreferencesManager.setSaveBitmapJustOnce(false);
		PreferencesManager.setSaveBitmapContinuous(false);
		PreferencesManager.setSaveBitmapOnSuccessful(false);
		// The back-camera path also sets the front preview size, to 1280x720; the back preview
		// size is 1280x720 either way.
		if(mCameraID == 1) {
			PreferencesManager.setFrontCameraPreviewSize("640x480");
            PreferencesManager.setFocusMode("fixed");
		} else {
			PreferencesManager.setFrontCameraPreviewSize("1280x720");
            PreferencesManager.setFocusMode("fixed");
		}
		PreferencesManager.setBackCameraPreviewSize("1280x720");
		PreferencesManager.setPreviewCutSize("640x480");
		PreferencesManager.setExposureCompensationIndex("0");
		
		PreferencesManager.setScanModuleMode(true);
		CameraManager.init(context);
		// getCodeType reports UNKNOW_CODE until a decode succeeds during this scan.
		mCodeType = CodeType.UNKNOW_CODE;
			try {
				// Open the camera
				CameraManager.get().openDriver(null);
			} catch (IOException ioe) {
				ioe.printStackTrace();
				return 2;
			} catch (RuntimeException e) {
				e.printStackTrace();
				return 2;
			}
			
			// An existing handler is reused; one built on the main looper handles its messages on
			// the main thread.
			if (mCaptureActivityHandler == null) {
				mCaptureActivityHandler = new CaptureActivityHandler(this, Looper.getMainLooper());
			}

		return 0;
	}

	protected synchronized int startScan(Context context) {
		Log.i(TAG, Util.getMethodLine()+"ScanModule startScan");
		PreferencesManager.setLaserLineDecodeFlag(false);
		return startScan_internal(context);
	}

	protected synchronized int startScan_laser(Context context) {
		Log.i(TAG, Util.getMethodLine()+"ScanModule startScan_laser");
		PreferencesManager.setLaserLineDecodeFlag(true);
		int ret = startScan_internal(context);
		// A failed laser start clears the flag, so it leaves the same state as a failed plain
		// startScan.
		if(ret != 0) {
			PreferencesManager.setLaserLineDecodeFlag(false);
		}
		return ret;
	}
	
	protected synchronized int stopScan() {
		Log.i(TAG, Util.getMethodLine()+"ScanModule stopScan");
		if (inited == false) {
			Log.i(TAG, Util.getMethodLine()+"ScanModule no init");
			return 1;
		}
		// Clearing the reference makes the next startScan create a fresh handler.
		if (mCaptureActivityHandler != null) {
			mCaptureActivityHandler.quitSynchronously();
			mCaptureActivityHandler = null;
		}
		PreferencesManager.setLaserLineDecodeFlag(false);

		return 0;
	}

	/**
	 * Stops the scan, waits 50 ms, closes the camera, resets properties and exits the native
	 * decoder, in that order.
	 */
	protected synchronized void exit() {
		Log.i(TAG, Util.getMethodLine()+"ScanModule exit");
		if (inited == false) {
			Log.i(TAG, Util.getMethodLine()+"ScanModule no init");
		} else {

			stopScan();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			CameraManager.closeDriver();
			CameraManager.exit();
			int ret = DecodeProperty.resetAllProperty();
			if(ret != 0) {
				Log.i(TAG, Util.getMethodLine()+"exit disableAll failed");
				Log.e(TAG,"resetAllProperty ret="+ret);
			}
			mNativeMethod.ExitDecoder(0);
			if (mCameraID == 0) {
				ScanDecoder.setBackCameraScanPar(0);
			}

			PreferencesManager.setLaserLineDecodeFlag(false);
		}

		// Cleared even when init never succeeded, so calling exit twice is harmless and init can
		// run again.
		inited = false;
	}
	
	/**
	 * Null before the first start, after stopScan, and after a non-continuous successful decode.
	 */
	public Handler getHandler() {
		return mCaptureActivityHandler;
	}

	/**
	 * Posts empty message 101 after delayMS; does nothing once the handler has been cleared.
	 */
	private synchronized void restartPreviewAfterDelay(long delayMS) {
		if (mCaptureActivityHandler != null) {
			mCaptureActivityHandler.sendEmptyMessageDelayed(101, delayMS);
		}
	}
	
	public void decodeSuccessful_Callback(Result result, int preview_counts, int success_counts, int fail_counts, int jni_cost_time, int scanAndDecodeTime) {
		Log.i(TAG, Util.getMethodLine()+"decodeSuccessful_Callback");
		int jniLibVer = ScanDecoderParameter.getJniLibVersion();
		// older native libraries do not report the code type
		if(jniLibVer < 1140511){
			mCodeType = CodeType.NO_SUPPORT;
		} else {
			mCodeType = result.getCodeType();
		}		
		mDecodeLength = result.getmDecodeLenght();
		mDecodeResultBytes = result.getmBarcodeBytes();
		

		// In continuous mode the preview restarts at once and the callback is not invoked.
		if(PreferencesManager.getContinuousScan() == true){
			restartPreviewAfterDelay(0);
		} else {
			// Handler teardown is locked like stopScan; the callback runs after the lock is
			// released.
			synchronized (this) {
				if (mCaptureActivityHandler != null) {
					mCaptureActivityHandler.quitSynchronously();
					mCaptureActivityHandler = null;
				}
			}
			if(mResultCallback!=null) mResultCallback.onResult(result.getmBarcodeText());
		}
	}

	/**
	 * Only logs; the image and counts are ignored.
	 */
	public void displayDecodeResult(Boolean decodeSuccess, byte[] RawImg, int ImgWidth, int ImgHeight, int preview_counts, int success_counts, int fail_counts, int jni_cost_time, int scanAndDecodeTime) {
		Log.i(TAG, Util.getMethodLine()+"displayDecodeResult");
	}

	public void displayPreveiwCounts(int preview_counts) {
		Log.i(TAG, Util.getMethodLine()+"displayPreveiwCounts");
	}
	
	/**
	 * Returns NO_SUPPORT for libraries below version 1140511, as set in decodeSuccessful_Callback.
	 */
	protected int getCodeType(){
		return mCodeType;
	}
	
	/**
	 * Null until the first successful decode; the stored array reference is returned without a
	 * copy.
	 */
	protected byte[] getDecodeResultBytes(){
		return mDecodeResultBytes;
	}
	
	protected int getDecodeResultLength(){
		return mDecodeLength;
	}
	
	/**
	 * Fetches the native instance into a local instead of the field, so it does not depend on init
	 * having set mNativeMethod.
	 */
	protected void enableBeep(boolean enable){
		nativeMethod mNativeMethod = nativeMethod.getInstance();
		if(enable == false){
			Log.i(TAG, Util.getMethodLine()+"disable beep");
			ScanDecoderParameter.setBeepMode(mNativeMethod.GetBeepMode(1));
		} else {
			Log.i(TAG, Util.getMethodLine()+"enable beep");
			ScanDecoderParameter.setBeepMode(mNativeMethod.GetBeepMode(0));
		}
	}

}
