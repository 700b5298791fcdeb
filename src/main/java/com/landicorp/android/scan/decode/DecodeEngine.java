/*
 * Decodes images the caller already has, with no camera. Each method forwards to the
 * DecodeEngine_internal singleton, so every DecodeEngine object shares one engine and its state.
 * Creating several facades therefore changes nothing, and a call through one affects the others.
 */
package com.landicorp.android.scan.decode;

/**
 * Public facade with no state of its own: each call goes to the DecodeEngine_internal singleton,
 * which decodes images that the caller already has, without a camera.
 */
public class DecodeEngine {
	private static final String TAG = "ScanDecoder_DecodeEngine";

	public int init() {
		return DecodeEngine_internal.getInstance().init();
	}

	/**
	 * The boxed flags are passed on unchanged, null included.
	 */
	public int init(Boolean enable_1d, Boolean enable_2d) {
		return DecodeEngine_internal.getInstance().init(enable_1d, enable_2d);
	}

	public String decode(byte[] imageData, int imageWidth, int imageHeight) {
		return DecodeEngine_internal.getInstance().decode(imageData, imageWidth, imageHeight);
	}

	/**
	 * Same input as decode, with the result returned as a byte array instead of a String.
	 */
	public byte[] decode_bytes(byte[] imageData, int imageWidth, int imageHeight) {
		return DecodeEngine_internal.getInstance().decode_bytes(imageData, imageWidth, imageHeight);
	}

	/**
	 * The laser variants take the same image arguments and return text or bytes like the plain
	 * ones.
	 */
	public String decode_laser(byte[] imageData, int imageWidth, int imageHeight) {
		return DecodeEngine_internal.getInstance().decode_laser(imageData, imageWidth, imageHeight);
	}

	public byte[] decode_laser_bytes(byte[] imageData, int imageWidth, int imageHeight) {
		return DecodeEngine_internal.getInstance().decode_laser_bytes(imageData, imageWidth, imageHeight);
	}

	public void exit() {
		DecodeEngine_internal.getInstance().exit();
	}

	public int getCodeType() {
		return DecodeEngine_internal.getInstance().getCodeType();
	}

	public byte[] getResultBytes() {
		return DecodeEngine_internal.getInstance().getResultBytes();
	}

	public String getResultString() {
		return DecodeEngine_internal.getInstance().getResultString();
	}

	public void enableBeep(boolean enable) {
		DecodeEngine_internal.getInstance().enableBeep(enable);
	}
}
