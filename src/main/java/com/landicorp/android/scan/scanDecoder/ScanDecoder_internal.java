/*
 * Keeps one shared scan decoder. Create opens a camera through CaptureActivity's static methods,
 * reads the native library version, sets the beep mode and code order from it, and starts the
 * native decoder. startScanDecode then launches CaptureActivity to do the scanning, and Destroy
 * closes the camera, resets the decode properties and shuts the decoder down. The createSuccess
 * flag sets the call order: Create must succeed before a scan can start, and only Destroy clears
 * the flag so Create can run again. Decode results are read back through CaptureActivity's static
 * getters.
 */
package com.landicorp.android.scan.scanDecoder;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.landicorp.android.scan.decode.nativeMethod;
import com.landicorp.android.scan.util.FileUtils;
import com.landicorp.android.scan.util.Util;
import com.landicorp.android.scanview.ScanLayout;

import java.util.ArrayList;
import java.util.Map;

public class ScanDecoder_internal {
	private static final String TAG = "ScanDecoder_internal";
	
	private nativeMethod mNativeMethod = null;
	/**
	 * Set true only at the very end of a successful Create_internal. While true, a repeated Create
	 * returns 2 and startScanDecode is allowed.
	 */
	private boolean createSuccess = false;	
	/**
	 * Comes from the flash-light Create overload and is sent to CaptureActivity as the
	 * PAR_FLASH_LIGHT extra. Reset to 0 when that Create fails and on Destroy.
	 */
	private int mFlashLight = 0;
	private static ScanDecoder_internal instance = null;

	protected ScanDecoder_internal() {
		createSuccess = false;
	}	
	
	/**
	 * Created lazily on the first call, then the same instance is returned on every later call.
	 */
	protected static ScanDecoder_internal getInstance() {
		if (instance == null) {
			Log.i(TAG, Util.getMethodLine() + "ScanDecoder_internal=null, create it");
			instance = new ScanDecoder_internal();
		} else { // 如果已经被创建则直接使用
			Log.i(TAG, Util.getMethodLine() + "ScanDecoder_internal exist, use it");
  		 }
		return instance;
	}
	
	/**
	 * Return codes: 0 success, 1 decoder init failed, 2 already created, 3 camera open failed, 4
	 * license activation failed, 5 decode library not found, 6 enabling the default codes failed.
	 */
	private int Create_internal(int cameraID, ScanDecoder.ResultCallback cb) {
		int ret = 0;	
		Log.i(TAG, Util.getMethodLine() + "ScanDecoder Version=" + ScanDecoder.version);	
		Log.i(TAG, Util.getMethodLine() + "Create ScanDecoder");
					
		if (createSuccess) {
			Log.i(TAG, Util.getMethodLine() + "you has Created once");
			return 2; // 已经成功创建过，则返回
		}
			
		// The callback is registered before the camera opens, so it stays set even when a later
		// step fails.
		CaptureActivity.setResultCallback(cb);
		if (cameraID != 0) {
			Log.i(TAG, Util.getMethodLine() + "open front camera");
			int frontCameraID = 1;
			
			// get front CAMERA_ID
			byte[] data = new byte[10];
			for (int i=0; i<data.length; ++i) {
				data[i] = 0;
			}		
			// Reads at most 10 bytes, but only the first byte is used. A missing or empty file
			// keeps the front camera at 1.
			int len = FileUtils.readFile("/usr/sysdata/roprvpara/scanmodule_id", data, data.length);
			if (len <= 0) {
				Log.i(TAG, Util.getMethodLine() + "len=" + len + ", set frontCameraID to default 1");
				frontCameraID = 1;
				
			} else {
				// Turns one ASCII digit into a number: a stored '2' (0x32) gives camera 2.
				frontCameraID = data[0] - 0x30; // 0x30为字符0		
				Log.i(TAG, Util.getMethodLine() + "len=" + len + ", set frontCameraID to " + frontCameraID);
			}
			ret = CaptureActivity.openCamera(frontCameraID); 
			
			// 前置扫描
			ScanDecoderParameter.setMaxDecodeCounts(55);
		} else {
			Log.i(TAG, Util.getMethodLine() + "open back camera");
			ret = CaptureActivity.openCamera(0); 
			
			// 后置扫描
			ScanDecoderParameter.setMaxDecodeCounts(100);
		}
		// Any nonzero result from openCamera ends creation here, before the native decoder is
		// touched.
		if (ret != 0) {
			Log.i(TAG, Util.getMethodLine() + "open camera failed");
			return 3;
		}
		
		mNativeMethod = nativeMethod.getInstance();
		int jniLibVer = 0;
        // If the JNI library lacks this method, the version is treated as 0, so both version
        // checks below take their older-library branch.
        try {
			jniLibVer = mNativeMethod.GetJniLibVersion(0);
        } catch (UnsatisfiedLinkError e) {
	    	e.printStackTrace();
			Log.i(TAG, Util.getMethodLine() + "No implementation in libjni_decode.so for GetJniLibVersion");	    	
	    	jniLibVer = 0;
		}
		Log.i(TAG, Util.getMethodLine() + "jniLibVer=" + jniLibVer);
		ScanDecoderParameter.setJniLibVersion(jniLibVer);	
		
		// Below this version the beep mode is requested with argument 1 (beep off); at or above
		// it, with 0.
		if (jniLibVer < 1130225) {
			ScanDecoderParameter.setBeepMode(mNativeMethod.GetBeepMode(1)); // 1:关闭蜂鸣
		} else {
			ScanDecoderParameter.setBeepMode(mNativeMethod.GetBeepMode(0));
		}
			
		// Older libraries get the code order enabled here, before init. Newer ones enable the
		// default codes after init instead (see below).
		if (jniLibVer < 1210614) {	
			ScanDecoderParameter.EnableCodeOrder();
		}
		
		ret = mNativeMethod.InitDecoder(0, ScanDecoderParameter.getMaxDecodeCounts(), null);
		Log.i(TAG, Util.getMethodLine() + "NativeInitDecoder ret=" + ret);
		// The camera is closed before the native code is mapped to a return value: 4 stays 4, 20
		// becomes 5, and anything else becomes 1.
		if (ret != 0) {
			CaptureActivity.closeCamera();
			
			if (ret == 4) {
				Log.i(TAG, Util.getMethodLine() + "activate license failed");
				return 4;		
				
			} else if (ret == 20) {
				Log.i(TAG, Util.getMethodLine() + "can not find correct decode lib");		
				return 5;
				
			} else {
				Log.i(TAG, Util.getMethodLine() + "mNativeMethod.InitDecoder failed");
				return 1;
			}
		}			
		
		if (jniLibVer >= 1210614) {
			ret = ScanDecoderParameter.enableDefaultCode();
			if (ret != 0) {
				Log.i(TAG, Util.getMethodLine() + "ScanDecoderParameter.enableDefaultCode failed");

				// 如果使能失败，则执行Destroy函数内部的销毁动作
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
				    e.printStackTrace();
				}			
				CaptureActivity.closeCamera();				
				ret = DecodeProperty.resetAllProperty(); // 复位所有的属性
				if (ret != 0) {
					Log.i(TAG, Util.getMethodLine() + "exit disableAll failed");
					Log.e(TAG, "resetAllProperty ret=" + ret);
				}
				mNativeMethod.ExitDecoder(0);

				return 6;
			}	
		}	
		
		createSuccess = true;
		return 0;
	}
		
	/**
	 * Uses the default code order, then runs the shared creation path.
	 */
	protected synchronized int Create(int cameraID, ScanDecoder.ResultCallback cb) {
		ScanDecoderParameter.setCodeOrder(ScanDecoderParameter.ENABLE_CODE_DEFAULT);
		return Create_internal(cameraID, cb);
	}
	
	protected synchronized int Create(int cameraID, ScanDecoder.ResultCallback cb, Boolean enable_1d, Boolean enable_2d) {	
		Log.i(TAG, Util.getMethodLine() + "Create(int cameraID, ResultCallback cb, char enable_1d, char enable_2d) begin");
		Log.i(TAG, Util.getMethodLine() + "enable_1d=" + enable_1d + ",enable_2d=" + enable_2d);		
		
		// Exactly one of the two flags selects only 1D or only 2D; both true or both false fall
		// back to the default order.
		if (enable_1d && !enable_2d) {
			ScanDecoderParameter.setCodeOrder(ScanDecoderParameter.ENABLE_CODE_1D);
		} else if (!enable_1d && enable_2d) {
			ScanDecoderParameter.setCodeOrder(ScanDecoderParameter.ENABLE_CODE_2D);
		} else {
			ScanDecoderParameter.setCodeOrder(ScanDecoderParameter.ENABLE_CODE_DEFAULT);
		}
			
		return Create_internal(cameraID, cb);	
	}
	// 提供一个闪光灯的特殊处理接口
	protected synchronized int Create(int cameraID, ScanDecoder.ResultCallback cb, int flashLight) {	
		int ret = 0;
		Log.i(TAG, Util.getMethodLine() + "Create(int cameraID, ResultCallback cb, int flashLight) begin");	

		mFlashLight = flashLight;
		ScanDecoderParameter.setCodeOrder(ScanDecoderParameter.ENABLE_CODE_DEFAULT);
		ret = Create_internal(cameraID, cb);	
		// Any nonzero result clears the flash value, including 2 (already created), so a repeated
		// call discards its flashLight argument.
		if (ret != 0) {
			mFlashLight = 0;
		}
 
		return ret;
	}
	
	protected synchronized int startScanDecode(Activity activity, Map<String, String> par, ArrayList<View> viewList) {
		Log.i(TAG, Util.getMethodLine() + "ScanDecoder Version=" + ScanDecoder.version);
		Log.i(TAG, Util.getMethodLine() + "startScanDecode(activity, par, viewList)");
		
		// The views are handed to ScanLayout before the activity starts, so CaptureActivity can
		// pick them up.
		ScanLayout.setViewList(viewList);
		
		return startScanDecode(activity, par);
	}

	protected synchronized int startScanDecode(Activity activity, Map<String, String> par) {
		Log.i(TAG, Util.getMethodLine() + "ScanDecoder Version=" + ScanDecoder.version);
		Log.i(TAG, Util.getMethodLine() + "startScanDecode(activity, par)");
				
		// Returns 1 without starting anything until a Create call has succeeded.
		if (!createSuccess) {
			Log.i(TAG, Util.getMethodLine() + "ScanDecoder no create");
			return 1;
		}
		
		Intent intent = new Intent(activity, CaptureActivity.class);
		
		// Both keys are optional. A value that is present but not numeric makes Integer.parseInt
		// throw NumberFormatException.
		if (par != null) {
			String strParDevelopTest_value = par.get("PAR_DEVELOP_TEST");
			if (strParDevelopTest_value != null) {
				int iParDevelopTest_value = Integer.parseInt(strParDevelopTest_value);				
				intent.putExtra("PAR_DEVELOP_TEST", iParDevelopTest_value);
				Log.i(TAG, Util.getMethodLine() + "open develop test mode");
			}
			
			String strParTimeout_value = par.get("PAR_SCAN_TIMEOUT");
			if (strParTimeout_value != null) {
				int iParTimeout_value = Integer.parseInt(strParTimeout_value);
				intent.putExtra("PAR_SCAN_TIMEOUT", iParTimeout_value);
				Log.i(TAG, Util.getMethodLine() + "scanTimeout=" + iParTimeout_value);
			}
		}
		
		intent.putExtra("PAR_FLASH_LIGHT", mFlashLight);
		Log.i(TAG, Util.getMethodLine() + "mFlashLight=" + mFlashLight);

		// Request code 1001; the activity's result comes back in the caller's onActivityResult.
		// Returning 0 only means the activity was launched, not that a code was decoded.
		activity.startActivityForResult(intent, 1001);
		return 0;
	}
	
	protected synchronized void Destroy() {
		Log.i(TAG, Util.getMethodLine() + "ScanDecoder Version=" + ScanDecoder.version);	
		Log.i(TAG, Util.getMethodLine() + "Destroy ScanDecoder");
		
		// Teardown runs only after a successful Create, so the native decoder is never exited
		// without having been started.
		if (createSuccess) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			    e.printStackTrace();
			}
			
			CaptureActivity.closeCamera();
			int ret = DecodeProperty.resetAllProperty(); // 复位所有的属性
			if (ret != 0) {
				Log.i(TAG, Util.getMethodLine() + "exit disableAll failed");
				Log.e(TAG, "resetAllProperty ret=" + ret);
			}
			mNativeMethod.ExitDecoder(0);
		}else{
			Log.i(TAG, Util.getMethodLine() + "ScanDecoder no create");
		}
		
		// Cleared even when nothing was created, so Destroy can safely be called more than once.
		createSuccess = false;
		mFlashLight = 0;
	}
	
	/**
	 * These getters read CaptureActivity's static state; their values mean something only after a
	 * scan has finished.
	 */
	protected int getCodeType() {
		return CaptureActivity.getCodeType();
	}
	
	protected byte[] getDecodeResultBytes() {
		return CaptureActivity.getDecodeResultBytes();
	}
	
	protected int getDecodeResultLength() {
		return CaptureActivity.getDecodeResultLength();
	}
	
	protected int getDecodeLibID() {
		// Overwrites the shared field, so this works even before Create. A library without this
		// method gives 0.
		mNativeMethod = nativeMethod.getInstance();
		int decodeLibId = 0;
        try {
        	decodeLibId = mNativeMethod.GetDecodeLibID(0);
        } catch (UnsatisfiedLinkError e) {
	    	e.printStackTrace();
			Log.i(TAG, Util.getMethodLine() + "No implementation in libjni_decode.so for GetDecodeLibID");	    	
	    	decodeLibId = 0;
		}
        return decodeLibId;
	}

	protected void enableBeep(boolean enable) {
		// A local variable is used here, so beep mode can be changed without Create and without
		// touching the field.
		nativeMethod mNativeMethod = nativeMethod.getInstance();
		
		if (!enable) {
			Log.i(TAG, Util.getMethodLine() + "disable beep");
			ScanDecoderParameter.setBeepMode(mNativeMethod.GetBeepMode(1)); // 1:关闭蜂鸣
		} else {
			Log.i(TAG, Util.getMethodLine() + "enable beep");
			ScanDecoderParameter.setBeepMode(mNativeMethod.GetBeepMode(0));
		}	
	}

}
