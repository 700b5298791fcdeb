package com.landicorp.android.scan.util;

/**
 * Small helpers for the log lines of every class.
 */
public class Util {

	/**
	 * The calling method's name and line, read from the stack, as a log prefix, e.g. "[init:120] ".
	 */
	public static String getMethodLine() {
		StackTraceElement caller = new Throwable().getStackTrace()[1];
		return "[" + caller.getMethodName() + ":" + caller.getLineNumber() + "] ";
	}

	/**
	 * The bytes as hex text, e.g. {0x1A, 0x02} gives "1A 02" with withSpace, else "1A02".
	 */
	public static String byte2string(byte[] data, boolean withSpace) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			if (withSpace && i > 0) {
				sb.append(' ');
			}
			sb.append(String.format("%02X", data[i] & 0xFF));
		}
		return sb.toString();
	}
}
