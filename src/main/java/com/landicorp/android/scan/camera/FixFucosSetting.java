package com.landicorp.android.scan.camera;

import android.util.Log;

import com.landicorp.android.scan.decode.nativeMethod;
import com.landicorp.android.scan.util.Util;

/*
 * 支持同一个App实例多次调用该接口
 * 
 */
public class FixFucosSetting {

	// Tag
	private static final String TAG = "FixFucosSetting";

	// 定焦设置
	public static final int FIX_FOCUS_ENABLE = 1;
	public static final int FIX_FOCUS_DISABLE = 0;

	// 定焦距离设置

	public static final int FIX_FOCUS_DISTANCE_MODE_USER_DEFINE = 0;
	public static final int FIX_FOCUS_DISTANCE_MODE_BASE_SCAN = 1;
	public static final int FIX_FOCUS_DISTANCE_MODE_HAND_SCAN = 2;
	public static final int FIX_FOCUS_DISTANCE_MODE_CAPTURE = 3;

	private nativeMethod mNativeMethod = null;

	public FixFucosSetting() {

		// Each instance keeps the native wrapper, so the calls below may be repeated on one
		// instance.
		mNativeMethod = nativeMethod.getInstance();

	}

	public int EnableFixFocus(int enable) {

		Log.i(TAG, Util.getMethodLine() + "enable=" + enable);
		// Returns the native result, or 1 when the native method is missing.
		int ret = 0;
		try {
			ret = mNativeMethod.EnableFixFocus(enable);

		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			Log.i(TAG, Util.getMethodLine() + "No implementation in libjni_decode.so for EnableFixFocus");
			ret = 1;
		}

		return ret;
	}

	/**
	 * Sets the fixed focus distance through the native library.
	 * 
	 * @param mode one of the FIX_FOCUS_DISTANCE_MODE_* values
	 * @param reserve distance value, only checked for the user defined mode
	 * @return 0 or the native result on success, 2 for an invalid parameter,
	 *         3 if the native method is missing
	 */
	public int SetFixFocusDistance(int mode, int reserve) {

		Log.i(TAG, Util.getMethodLine() + "mode=" + mode + ",reserve=0x" + Integer.toHexString(reserve));

		// Only the user defined mode checks reserve, inclusive at both bounds; other modes pass it
		// to the native call unchecked.
		if (mode == FIX_FOCUS_DISTANCE_MODE_USER_DEFINE) {
			// 检验参数的合法性
			if (reserve < 0x0b2 || reserve > 0x3F9) {
				Log.i(TAG, Util.getMethodLine() + "parameter is wrong. For "
						+ "FIX_FOCUS_DISTANCE_MODE_USER_DEFINE, the reserve range is [0x0b2，0x3F9]");
				return 2;
			}

		}

		int ret = 0;
		try {
			ret = mNativeMethod.SetFixFocusDistance(mode, reserve);

		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			Log.i(TAG, Util.getMethodLine() + "No implementation in libjni_decode.so for SetFixFocusDistance");
			ret = 3;
		}

		return ret;

	}

}
