package com.landicorp.android.scan.util;

import org.mozilla.universalchardet.UniversalDetector;

/**
 * Guesses the charset of decoded barcode bytes.
 */
public class FileEncodingDetect {
	private static FileEncodingDetect instance = null;

	public static synchronized FileEncodingDetect getInstance() {
		if (instance == null) {
			instance = new FileEncodingDetect();
		}
		return instance;
	}

	/**
	 * The charset name that juniversalchardet detects, or null when it detects none.
	 */
	public String detectEncoding(byte[] data) {
		UniversalDetector detector = new UniversalDetector();
		detector.handleData(data, 0, data.length);
		detector.dataEnd();
		return detector.getDetectedCharset();
	}
}
