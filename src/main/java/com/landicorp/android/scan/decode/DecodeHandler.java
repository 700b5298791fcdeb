/*
 * Runs on a decode thread's Looper and turns each preview frame request into one native decode. It
 * reports the outcome to either the scan module's or the capture activity's handler. A decode
 * request (105) carries the frame bytes, with width and height in arg1 and arg2; a quit request
 * (106) stops this thread's Looper. Preferences read on every frame decide whether to skip
 * decoding, cut a narrow strip for laser-line mode, and save raw images under /tmp. Preview,
 * success and failure counters persist across frames and travel with each reply in a Bundle.
 */
package com.landicorp.android.scan.decode;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.landicorp.android.scan.camera.CameraManager;
import com.landicorp.android.scan.scanDecoder.CaptureActivity;
import com.landicorp.android.scan.scanDecoder.PreferencesManager;
import com.landicorp.android.scan.scanDecoder.ScanDecoderParameter;
import com.landicorp.android.scan.scanDecoder.ScanModule_internal;
import com.landicorp.android.scan.util.FileUtils;
import com.landicorp.android.scan.util.LogUtils;
import com.landicorp.android.scan.util.PlanarYUVLuminanceSource;
import com.landicorp.android.scan.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * decode is called only from handleMessage, so the counters are touched only on this handler's
 * Looper thread.
 */
public class DecodeHandler extends Handler {

	private static final String TAG = "ScanDecoder_DecodeHandler";
	private CaptureActivity activity = null;
	private ScanModule_internal mScanModule = null;
	private PlanarYUVLuminanceSource planar;
	private int success_counts = 0;
	private int fail_counts = 0;
	private int preview_counts = 0;
	private int jni_cost_time = 0;
	private List<Bitmap> bitmapList = new ArrayList<Bitmap >();
	private nativeMethod mNativeMethod = null;

	/**
	 * Activity-driven setup: mScanModule stays null, so getScanModuleMode must be false while this
	 * handler decodes.
	 */
	DecodeHandler(CaptureActivity activity) {
	    LogUtils.i(TAG, Util.getMethodLine()+"DecodeHandler create");
		this.activity = activity;

		planar = new PlanarYUVLuminanceSource();

		success_counts = 0;
		fail_counts = 0;
		preview_counts = 0; 
		jni_cost_time = 0;

		mNativeMethod =  nativeMethod.getInstance();

		if(PreferencesManager.getOnlyPreview()){
			LogUtils.d(TAG, "only preview");
		}
	}
	
	/**
	 * Module-driven setup: activity stays null, so getScanModuleMode must be true while this
	 * handler decodes.
	 */
	DecodeHandler(ScanModule_internal scan_module) {
	    LogUtils.i(TAG, Util.getMethodLine()+"DecodeHandler create");
		mScanModule = scan_module;

		planar = new PlanarYUVLuminanceSource();

		success_counts = 0;
		fail_counts = 0;
		preview_counts = 0; 
		jni_cost_time = 0;

		mNativeMethod =  nativeMethod.getInstance();

		if(PreferencesManager.getOnlyPreview()){
			LogUtils.d(TAG, "only preview");
		}
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {

		case 105: // decode request
			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case 106: // quit request
			LogUtils.i(TAG, Util.getMethodLine() + "handleMessage--MSG_ID_QUIT");

			if(PreferencesManager.getOnlyPreview()){
				LogUtils.d(TAG, "only preview");
			}
			LogUtils.i(TAG, Util.getMethodLine() + "begin Looper.myLooper().quit()");
			// myLooper is the Looper of the thread handling this message, so this ends that
			// thread's message loop.
			Looper.myLooper().quit();
			break;
		}
	}

	private void decode(byte[] yuvdata, int previewWidth, int previewHeight) {
		preview_counts ++;
		Handler handler ;
		// The reply target is chosen on each frame. When it is null no reply is sent, and the
		// success and failure counters stay unchanged.
		if(PreferencesManager.getScanModuleMode())
			handler= mScanModule.getHandler();
		else
			handler =  activity.getHandler();

		// Preview-only mode counts the frame but never decodes, and replies with zero success,
		// failure and timing values.
		if(PreferencesManager.getOnlyPreview()){
			LogUtils.d(TAG, "only preview");
			if(handler != null){
				// reported as a failed decode (104)
				Message message = Message.obtain(handler, 104);
				Bundle bundle = new Bundle();
				bundle.putInt(Result.KEY_SUCCESS_COUNTS, 0); 
				bundle.putInt(Result.KEY_FAIL_COUNTS, 0);
				bundle.putInt(Result.KEY_PREVIEW_COUNTS, preview_counts);
				bundle.putInt(Result.KEY_JNI_COST_TIME, 0);
				message.setData(bundle);
				message.sendToTarget();
			}
			return;
		}

		LogUtils.d(TAG, "begin decode");
		byte[] decodeData = null;
		boolean needCut = false;
		int decodeWidth = 0;
		int decodeHeight = 0;
		if(PreferencesManager.getLaserLineDecodeFlag()){
			Log.i(TAG, Util.getMethodLine() + "is LaserLine Decode");	
			needCut = true;
		}else{
			Log.i(TAG, Util.getMethodLine() + "normal Decode");	
		}

		if(needCut){
			// cut a 40 pixel wide vertical strip from the middle of the preview
			decodeWidth = 40;
			decodeHeight = previewHeight;
			// With previewWidth 640: start = 320 - 1 - 19 = 300 and end = 320 + 19 = 339. Columns
			// 300 to 339 are exactly 40, which fills decodeData row by row.
			int decodeWidthStart = previewWidth/2 - 1 - (decodeWidth/2 - 1);
			int decodeWidthEnd = previewWidth/2 +  (decodeWidth/2 - 1);
			int index = 0;
			Log.i(TAG, Util.getMethodLine() + "decodeWidth="+ decodeWidth
					+",decodeHeight="+decodeHeight
					+",decodeWidthStart="+decodeWidthStart
					+",decodeWidthEnd="+decodeWidthEnd );	
			decodeData = new byte[decodeWidth*decodeHeight];
			for (int row = 0; row < previewHeight; row++) {
				for (int col = decodeWidthStart ; col <= decodeWidthEnd; col++) {
					// Reads only the first width times height bytes of the frame, one byte per
					// pixel.
					decodeData[index] = yuvdata[row * previewWidth + col];
					index++;
				}		
			}
		}else{
			decodeWidth = previewWidth;
			decodeHeight = previewHeight;
			decodeData = yuvdata;
		}

		if(PreferencesManager.getSaveBitmapContinuous()){
			// Copies exactly the area that will be decoded: the strip in laser mode, otherwise the
			// whole frame.
			byte[] saveImg = new byte[decodeWidth * decodeHeight];
			for(int i=0;i<saveImg.length;i++){
				saveImg[i] = decodeData[i];
			}
			String name = "decodeImageConti_" + decodeWidth+"x"+decodeHeight;
			LogUtils.w(TAG+Util.getMethodLine(), "save image to /tmp/" + name);
			FileUtils.saveRawImg_absulutePath(saveImg, "/tmp", name, decodeWidth, decodeHeight, decodeWidth*decodeHeight);
		}

		Result result = null;
		long start = System.currentTimeMillis();
		// Laser mode tries 1D codes on the strip first and falls back to 2D codes on the full
		// frame.
		if(PreferencesManager.getLaserLineDecodeFlag()){
			Log.i(TAG, Util.getMethodLine() + "decode 1d first");	
			mNativeMethod.EnableCodeOrder(ScanDecoderParameter.ENABLE_CODE_1D);
			result = mNativeMethod.Decode(0, decodeData, decodeWidth, decodeHeight, 1);
			
			if(result == null){
				Log.i(TAG, Util.getMethodLine() + "decode 1d failed, now decode 2d");	
				mNativeMethod.EnableCodeOrder(ScanDecoderParameter.ENABLE_CODE_2D);
				result = mNativeMethod.Decode(0, yuvdata, previewWidth, previewHeight, 1);
			}		
		}else{
			result = mNativeMethod.Decode(0, decodeData, decodeWidth, decodeHeight, 1);
		}
		long end = System.currentTimeMillis();
		// The time covers both attempts when the laser fallback runs.
		jni_cost_time = (int) (end - start);
		LogUtils.w(TAG+Util.getMethodLine()+"Time", "jniCostTime =" + jni_cost_time + " ms");

		if(result != null){
			LogUtils.w(TAG+Util.getMethodLine()+"Time", "decode successful");

			if(handler != null){
				success_counts ++;
				// the save-just-once setting is read but not applied; every success is saved
				PreferencesManager.getSaveBitmapJustOnce();
				// save the decoded raw image to /tmp as decodeImageSuccess_<width>x<height>
				if(PreferencesManager.getSaveBitmapOnSuccessful())
				{
					byte[] saveImg = new byte[decodeWidth * decodeHeight];
					for(int i=0;i<saveImg.length;i++){
						saveImg[i] = decodeData[i];
					}
					String name = "decodeImageSuccess_" + decodeWidth+"x"+decodeHeight;
					LogUtils.w(TAG+Util.getMethodLine(), "save image to /tmp/" + name);
					FileUtils.saveRawImg_absulutePath(saveImg, "/tmp", name, decodeWidth, decodeHeight, decodeWidth*decodeHeight);
				}
				// Attaches the image that was passed to the first decode attempt, with its size,
				// to the result sent as message 103.
				result.setRawImg(decodeData);
				result.setRawImgWidth(decodeWidth);
				result.setRawImgHeight(decodeHeight);
				Message message = Message.obtain(handler, 103, result);
				Bundle bundle = new Bundle();
				bundle.putInt(Result.KEY_SUCCESS_COUNTS, success_counts);
				bundle.putInt(Result.KEY_FAIL_COUNTS, fail_counts);
				bundle.putInt(Result.KEY_PREVIEW_COUNTS, preview_counts);
				bundle.putInt(Result.KEY_JNI_COST_TIME, jni_cost_time);
				message.setData(bundle);
				message.sendToTarget(); 
			}

		}else{
			LogUtils.w(TAG+Util.getMethodLine()+"Time", "decode failed!!!!!" );

			if(handler != null){
				fail_counts++;
				// The failure reply carries the decoded image and its width and height, so the
				// receiver can interpret the bytes.
				Message message = Message.obtain(handler, 104, decodeData);

				Bundle bundle = new Bundle();
				bundle.putInt(Result.KEY_SUCCESS_COUNTS, success_counts);
				bundle.putInt(Result.KEY_FAIL_COUNTS, fail_counts);
				bundle.putInt(Result.KEY_PREVIEW_COUNTS, preview_counts);
				bundle.putInt(Result.KEY_JNI_COST_TIME, jni_cost_time);
				bundle.putInt(Result.KEY_IMG_WIDTH, decodeWidth);
				bundle.putInt(Result.KEY_IMG_HEIGHT, decodeHeight);
				message.setData(bundle);
				message.sendToTarget(); 
			} 
		}
	}

	/**
	 * Asks the CameraManager singleton for the framing rectangle in preview coordinates.
	 */
	private Rect getInPreviewRect(){
		return CameraManager.get().getFramingRectInPreview();
	}
}
