/*
 * Wraps a shared native barcode decoder behind one engine object. init, or its two-flag overload,
 * sets the shared ScanDecoderParameter settings (code order, beep mode, decode limit) and starts
 * the native decoder. Each decode method then passes one grayscale frame to the native side and
 * records the text, bytes and code type for the getters. A decode returns null without calling
 * native code until an init has returned 0. The JNI library version read during init decides how
 * beep mode and code order are set and whether a code type is reported. exit resets properties and
 * releases the native decoder so init can run again.
 */
package com.landicorp.android.scan.decode;

import android.util.Log;

import com.landicorp.android.scan.scanDecoder.CodeType;
import com.landicorp.android.scan.scanDecoder.DecodeProperty;
import com.landicorp.android.scan.scanDecoder.ScanDecoder;
import com.landicorp.android.scan.scanDecoder.ScanDecoderParameter;
import com.landicorp.android.scan.util.LogUtils;
import com.landicorp.android.scan.util.Util;

/**
 * The init, decode and exit methods are synchronized on this instance; the getters and enableBeep
 * are not.
 */
public class DecodeEngine_internal{

	private static final String TAG = "ScanDecoder_DecodeEngine_internal";
	/**
	 * Set only after native init and, for newer libraries, default-code setup have both succeeded;
	 * exit clears it in every case.
	 */
	private boolean isInited = false;
	private nativeMethod mNativeMethod = null;
	private static DecodeEngine_internal instance = null;
	/**
	 * These three hold the outcome of the latest decode call. Each decode clears them first, so
	 * after a failed decode the getters return null and UNKNOW_CODE.
	 */
	private int mCodeType = CodeType.UNKNOW_CODE;
	private byte[] mResultBytes = null;
	private String mResultString = null;
	
	/**
	 * Creates the engine on the first call and returns that same object on every later call.
	 */
	protected static DecodeEngine_internal getInstance(){
			if(instance == null){
			    Log.i(TAG, Util.getMethodLine()+ "DecodeEngine_internal=null, create it");
				instance =  new DecodeEngine_internal();
			}else {
				Log.i(TAG, Util.getMethodLine()+ "DecodeEngine_internal exist, use it");
			}
		return instance;
	}
	
	/**
	 * Returns 0 on success and 2 if already initialised. If native init fails it returns 3 for
	 * native code 4 (license activation), 5 for native code 20 (decode lib not found) and 1 for
	 * any other code. It returns 6 when enabling default codes fails. Both init overloads set the
	 * code order before calling here.
	 */
	private int init_internal() {
		int ret = 0;
		Log.i(TAG, Util.getMethodLine() + "DecodeEngine-ScanDecoder Version=" + ScanDecoder.version);
		Log.i(TAG, Util.getMethodLine()+ "DecodeEngine-init");

		if(isInited) {
		    Log.i(TAG, Util.getMethodLine()+ "you has inited once");
			// Returns before any native call, though the caller has already overwritten the code
			// order setting.
			return 2;
		}

		//set default max decode times
		ScanDecoderParameter.setMaxDecodeCounts(100);
		mNativeMethod = nativeMethod.getInstance();

		// A library without the version symbol reports 0, so it takes every older-version branch
		// below.
		int jniLibVer = GetJniLibVersion();
        Log.i(TAG, Util.getMethodLine()+ "jniLibVer=" +jniLibVer);

        ScanDecoderParameter.setJniLibVersion(jniLibVer);
        // Libraries below 1130225 always get GetBeepMode(1), the value enableBeep(false) uses.
        // Newer ones map a nonzero stored mode and otherwise use GetBeepMode(0).
        if(jniLibVer < 1130225){
        	ScanDecoderParameter.setBeepMode(mNativeMethod.GetBeepMode(1));
        }else{
        	if(ScanDecoderParameter.getBeepMode() != 0){
        		ScanDecoderParameter.setBeepMode(mNativeMethod.GetBeepMode(ScanDecoderParameter.getBeepMode()));
        	}else{
        		ScanDecoderParameter.setBeepMode(mNativeMethod.GetBeepMode(0));
        	}
        }
		
        // Older libraries get the code order applied before native init. Libraries at 1210614 or
        // above instead call enableDefaultCode after init succeeds.
        if(jniLibVer < 1210614){
        	ScanDecoderParameter.EnableCodeOrder();
        }
		
		
		// Passes the decode limit set a few lines above, so it is always 100 here.
		ret = mNativeMethod.InitDecoder(0, ScanDecoderParameter.getMaxDecodeCounts(), null);
		Log.i(TAG, Util.getMethodLine()+ "NativeInitDecoder ret=" + ret);
		if(ret != 0){
			if(ret == 4){
			    Log.i(TAG, Util.getMethodLine()+ "activate license failed");
				return 3;
			}else if(ret == 20){
			    Log.i(TAG, Util.getMethodLine()+ "can not find correct decode lib");
				return 5;
			}else {
			    Log.i(TAG, Util.getMethodLine()+ "mNativeMethod.InitDecoder failed");
				return 1;
			}
		}
		
		if(jniLibVer >= 1210614){

			
			ret = ScanDecoderParameter.enableDefaultCode();
			if(ret != 0){
			    Log.i(TAG, Util.getMethodLine()+ "ScanDecoderParameter.enableDefaultCode failed");
				try {
					// Waits 50 ms, then shuts the native decoder down; isInited stays false, so a
					// later init can retry.
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mNativeMethod.ExitDecoder(0);
				return 6;
			}			
		}
		
		isInited = true;
		return 0;
	}

	/**
	 * Selects the default code set, then runs the shared init.
	 */
	protected synchronized int init() {
	
		ScanDecoderParameter.setCodeOrder(ScanDecoderParameter.ENABLE_CODE_DEFAULT);
		return init_internal();
	}

	/**
	 * Only exactly one true flag narrows the code order; both true or both false give the default
	 * set. The Boolean arguments are unboxed, so a null throws NullPointerException.
	 */
	protected synchronized int init(Boolean enable_1d, Boolean enable_2d) {

	    Log.i(TAG, Util.getMethodLine()+ "init(char enable_1d, char enable_2d) begin");
	    Log.i(TAG, Util.getMethodLine()+ "enable_1d=" +enable_1d+",enable_2d="+enable_2d);
	    
		if(enable_1d && !enable_2d){
			ScanDecoderParameter.setCodeOrder(ScanDecoderParameter.ENABLE_CODE_1D);
		}else if((!enable_1d) && enable_2d){
			ScanDecoderParameter.setCodeOrder(ScanDecoderParameter.ENABLE_CODE_2D);
		}else{
			ScanDecoderParameter.setCodeOrder(ScanDecoderParameter.ENABLE_CODE_DEFAULT);
		}

		return init_internal();
	}

	/**
	 * Returns the barcode text, or null when not initialised or when nothing was decoded. Text and
	 * bytes are also kept for getResultString and getResultBytes.
	 */
	protected synchronized String decode(byte[] imageData, int imageWidth, int imageHeight) {
		Result result = null;
		String decodeText = null;
		mResultBytes = null;
        mResultString = null;
		int jniLibVer = 0;
        if(!isInited) {
            Log.i(TAG, Util.getMethodLine() + "DecodeEngine no init");
            return null;
        }
		mCodeType = CodeType.UNKNOW_CODE;
		result = mNativeMethod.Decode(0, imageData, imageWidth, imageHeight, 1);
		if (result != null) {
		    LogUtils.w(TAG, Util.getMethodLine() + "decode successful");

			decodeText = result.getmBarcodeText();
			mResultString = result.getmBarcodeText();
            mResultBytes = result.getmBarcodeBytes();
            
			//jni libs before version 1140511 do not report the code type
			jniLibVer = ScanDecoderParameter.getJniLibVersion();
			// For example, a library reporting 1130225 is below 1140511, so a successful decode
			// still gives NO_SUPPORT.
			if(jniLibVer < 1140511){
				mCodeType = CodeType.NO_SUPPORT;
			}else{
				mCodeType = result.getCodeType();
			}
		}else{
		    LogUtils.w(TAG, Util.getMethodLine() + "decode failed");
		}

		return decodeText;
	}

	/**
	 * Same flow as decode, but returns the raw barcode bytes instead of the text.
	 */
	protected synchronized byte[] decode_bytes(byte[] imageData, int imageWidth, int imageHeight) { 
		Result result = null;
		byte[] resultBytes = null;
		mResultBytes = null;
        mResultString = null;
		int jniLibVer = 0;

		if(!isInited) {
			Log.i(TAG, Util.getMethodLine() + "DecodeEngine no init");
			return null;
		}
		mCodeType = CodeType.UNKNOW_CODE;
		result = mNativeMethod.Decode(0, imageData, imageWidth, imageHeight, 1);
		if (result != null) {
		    LogUtils.w(TAG, Util.getMethodLine() + "decode successful");

			resultBytes = result.getmBarcodeBytes();
			mResultString = result.getmBarcodeText();
            mResultBytes = result.getmBarcodeBytes();       
			//jni libs before version 1140511 do not report the code type
			jniLibVer = ScanDecoderParameter.getJniLibVersion();
			if(jniLibVer < 1140511){
				mCodeType = CodeType.NO_SUPPORT;
			}else{
				mCodeType = result.getCodeType();
			}
		}else{
		    LogUtils.w(TAG, Util.getMethodLine() + "decode failed");
		}

		return resultBytes;
	}
	
	/**
	 * Calls the native laser-line decode. If the loaded library lacks that entry point, the
	 * UnsatisfiedLinkError is caught and null is returned with the result fields cleared.
	 */
	protected synchronized String decode_laser(byte[] imageData, int imageWidth, int imageHeight) {
		Result result = null;
		String decodeText = null;
		mResultBytes = null;
        mResultString = null;
		int jniLibVer = 0;
		if(!isInited) {
		    Log.i(TAG, Util.getMethodLine()+ "DecodeEngine no init");
			return null;
		}
		mCodeType = CodeType.UNKNOW_CODE;
		try{
	        result = mNativeMethod.DecodeLaser(0, imageData, imageWidth, imageHeight, 1);
	        if (result != null) {
	            LogUtils.w(TAG, Util.getMethodLine() + "decode successful");

	            decodeText = result.getmBarcodeText();
	            mResultString = result.getmBarcodeText();
	            mResultBytes = result.getmBarcodeBytes();	            
	            //jni libs before version 1140511 do not report the code type
	            jniLibVer = ScanDecoderParameter.getJniLibVersion();
	            if(jniLibVer < 1140511){
	            	mCodeType = CodeType.NO_SUPPORT;
	            }else{
	            	mCodeType = result.getCodeType();
	            }
	        }else{
	            LogUtils.w(TAG, Util.getMethodLine() + "decode failed");
	        }	
		}catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			Log.i(TAG, Util.getMethodLine() + "No implementation in libjni_decode.so for DecodeLaser");
	        return null;
		}

		return decodeText;
	}
	
	
	/**
	 * Byte-returning form of decode_laser, with the same handling when the entry point is missing.
	 */
	protected synchronized byte[] decode_laser_bytes(byte[] imageData, int imageWidth, int imageHeight) {
		Result result = null;
		byte[] resultBytes = null;
		mResultBytes = null;
		mResultString = null;
		int jniLibVer = 0;
		if(!isInited) {
			Log.i(TAG, Util.getMethodLine()+ "DecodeEngine no init");
			return null;
		}
		mCodeType = CodeType.UNKNOW_CODE;
		try{
			result = mNativeMethod.DecodeLaser(0, imageData, imageWidth, imageHeight, 1);
			if (result != null) {
				LogUtils.w(TAG, Util.getMethodLine() + "decode successful");

				resultBytes = result.getmBarcodeBytes();
				mResultString = result.getmBarcodeText();
				mResultBytes = result.getmBarcodeBytes();			
				//jni libs before version 1140511 do not report the code type
				jniLibVer = ScanDecoderParameter.getJniLibVersion();
				if(jniLibVer < 1140511){
					mCodeType = CodeType.NO_SUPPORT;
				}else{
					mCodeType = result.getCodeType();
				}
			}else{
				LogUtils.w(TAG, Util.getMethodLine() + "decode failed");
			}
		}catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			Log.i(TAG, Util.getMethodLine() + "No implementation in libjni_decode.so for DecodeLaser");
			return null;
		}
		
		return resultBytes;
	}
	
	/**
	 * Acts only when initialised: a failed property reset is logged, but the native decoder is
	 * still released.
	 */
	protected synchronized void exit() {
	    Log.i(TAG, Util.getMethodLine()+ "DecodeEngine-exit");
		int ret;
		if(isInited) {

			ret = DecodeProperty.resetAllProperty();
			if(ret != 0){
			    Log.i(TAG, Util.getMethodLine()+ "exit disableAll failed");
			    Log.e(TAG, "resetAllProperty ret=" + ret);
			}
			
			mNativeMethod.ExitDecoder(0);
		}else {
		    Log.i(TAG, Util.getMethodLine()+ "DecodeEngine no init");
		}
		isInited = false;
	}
	
	private int GetJniLibVersion(){
		int jniLibVer = 0;
		try{
			jniLibVer = nativeMethod.getInstance().GetJniLibVersion(0);
		}catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			Log.i(TAG, Util.getMethodLine() + "No implementation in libjni_decode.so for GetJniLibVersion");
			jniLibVer = 0;
		}
		return jniLibVer;
	}
	
	protected int getCodeType(){
		return mCodeType;
	}
	
	protected byte[] getResultBytes(){
		return mResultBytes;
	}
	
	protected String getResultString(){
		return mResultString;
	}
	
	/**
	 * Sets the beep mode through the shared parameters without checking isInited: false maps to
	 * GetBeepMode(1) and true to GetBeepMode(0). The local variable shadows the field, so this
	 * works even before init has set it.
	 */
	protected void enableBeep(boolean enable){
		nativeMethod mNativeMethod = nativeMethod.getInstance();

	    if(enable == false){
			Log.i(TAG, Util.getMethodLine() + "disable beep");			
			ScanDecoderParameter.setBeepMode(mNativeMethod.GetBeepMode(1));
			
		}else{
			Log.i(TAG, Util.getMethodLine() + "enable beep");
			ScanDecoderParameter.setBeepMode(mNativeMethod.GetBeepMode(0));
		}

	}

}
