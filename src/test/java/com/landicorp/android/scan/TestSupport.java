package com.landicorp.android.scan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.landicorp.android.scan.camera.CameraManager;
import com.landicorp.android.scan.decode.DecodeEngine_internal;
import com.landicorp.android.scan.decode.ShadowNativeMethod;
import com.landicorp.android.scan.decode.nativeMethod;
import com.landicorp.android.scan.scanDecoder.PreferencesManager;
import com.landicorp.android.scan.scanDecoder.ScanDecoderParameter;
import com.landicorp.android.scan.scanDecoder.ScanDecoder_internal;
import com.landicorp.android.scan.scanDecoder.ScanModule_internal;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** Fresh singletons for each test, test images, and waiting for the decode thread. */
public final class TestSupport {

	/** Drops the process-wide singletons and settings that one test leaves for the next. */
	public static void reset() {
		ReflectionHelpers.setStaticField(nativeMethod.class, "mNativeMethod", null);
		ReflectionHelpers.setStaticField(DecodeEngine_internal.class, "instance", null);
		ReflectionHelpers.setStaticField(ScanModule_internal.class, "mScanModule_internal", null);
		ReflectionHelpers.setStaticField(ScanDecoder_internal.class, "instance", null);
		CameraManager.closeDriver();
		CameraManager.exit();
		ScanDecoderParameter.setCodeOrder(ScanDecoderParameter.ENABLE_CODE_DEFAULT);
		ScanDecoderParameter.setJniLibVersion(ScanDecoderParameter.LIB_ID_H);
		PreferencesManager.setContinuousScan(false);
		PreferencesManager.setLaserLineDecodeFlag(false);
	}

	public static ShadowNativeMethod decoder() {
		return Shadow.extract(nativeMethod.getInstance());
	}

	public static Camera camera() {
		return ReflectionHelpers.getStaticField(CameraManager.class, "mCamera");
	}

	/** A width x height luminance image, white, with the matrix drawn black from (left, top). */
	private static byte[] draw(BitMatrix matrix, int width, int height, int left, int top, boolean turned) {
		byte[] image = new byte[width * height * 3 / 2];
		java.util.Arrays.fill(image, (byte) 255);
		for (int y = 0; y < matrix.getHeight(); y++) {
			for (int x = 0; x < matrix.getWidth(); x++) {
				if (matrix.get(x, y)) {
					image[turned ? (top + x) * width + left + y : (top + y) * width + left + x] = 0;
				}
			}
		}
		return image;
	}

	/** An NV21 frame (or, with its first width*height bytes, a luminance image) of a QR code. */
	public static byte[] qr(String text, int width, int height) throws Exception {
		int size = Math.min(width, height) - 40;
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
		return draw(matrix, width, height, (width - size) / 2, (height - size) / 2, false);
	}

	/** A Code 128 image with its bars upright across the whole width. */
	public static byte[] code128(String text, int width, int height) throws Exception {
		BitMatrix matrix = new Code128Writer().encode(text, BarcodeFormat.CODE_128, width, height / 2);
		return draw(matrix, width, height, 0, height / 4, false);
	}

	/** A Code 128 frame whose bars lie across the middle 40 columns, read from top to bottom. */
	public static byte[] laserCode128(String text, int width, int height) throws Exception {
		BitMatrix matrix = new Code128Writer().encode(text, BarcodeFormat.CODE_128, height, 40);
		return draw(matrix, width, height, width / 2 - 20, 0, true);
	}

	public static byte[] blank(int width, int height) {
		return draw(new BitMatrix(1), width, height, 0, 0, false);
	}

	/** Runs the main looper until the condition holds, while the decode thread works. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
	}
}
