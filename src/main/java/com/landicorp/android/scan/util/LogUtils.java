package com.landicorp.android.scan.util;

import android.util.Log;

/**
 * Log lines go to android.util.Log.
 */
public class LogUtils {

	// logcat cuts a line at about 4000 bytes, so long data goes out in pieces of this size
	private static final int MAX_PIECE = 3000;

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void printLargeData(String tag, String data) {
		for (int start = 0; start < data.length(); start += MAX_PIECE) {
			Log.i(tag, data.substring(start, Math.min(data.length(), start + MAX_PIECE)));
		}
	}
}
