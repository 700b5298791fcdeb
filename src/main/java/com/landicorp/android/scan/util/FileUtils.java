package com.landicorp.android.scan.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	private static final String TAG = "ScanDecoder_FileUtils";

	/**
	 * Reads up to len bytes of the file into buf and returns how many were read, or -1 when the
	 * file cannot be read.
	 */
	public static int readFile(String path, byte[] buf, int len) {
		try (FileInputStream in = new FileInputStream(path)) {
			int count = 0;
			int n;
			while (count < len && (n = in.read(buf, count, len - count)) > 0) {
				count += n;
			}
			return count;
		} catch (IOException e) {
			Log.i(TAG, Util.getMethodLine() + "can not read " + path + ": " + e.getMessage());
			return -1;
		}
	}

	/**
	 * Writes the first len bytes of data, a width x height luminance image, to dir/name.
	 */
	public static void saveRawImg_absulutePath(byte[] data, String dir, String name, int width, int height, int len) {
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data, 0, len);
			Log.i(TAG, Util.getMethodLine() + "saved " + width + "x" + height + " image to " + file);
		} catch (IOException e) {
			Log.e(TAG, Util.getMethodLine() + "can not save " + file + ": " + e.getMessage());
		}
	}
}
