package com.landicorp.android.scan.decode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.landicorp.android.scan.scanDecoder.CodeType;
import com.landicorp.android.scan.scanDecoder.DecodeProperty;
import com.landicorp.android.scan.scanDecoder.ScanDecoderParameter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the device's native decoder libjni_decode.so, which cannot be had off the device: a
 * Robolectric shadow of nativeMethod (registered in robolectric.properties) that decodes with ZXing
 * and keeps the decoder's settings in plain fields. It holds no licence and takes no key:
 * InitDecoder always refuses activation (4).
 */
@Implements(nativeMethod.class)
public class ShadowNativeMethod {

	/** A symbology: its ZXing format, its code-order bit, its enable key and the bits of that key that turn it on. */
	private static final class Symbology {
		final BarcodeFormat format;
		final long orderBit;
		final int enableKey;
		final int enableMask;
		final int codeType;

		Symbology(BarcodeFormat format, long orderBit, int enableKey, int enableMask, int codeType) {
			this.format = format;
			this.orderBit = orderBit;
			this.enableKey = enableKey;
			this.enableMask = enableMask;
			this.codeType = codeType;
		}
	}

	private static final Symbology[] SYMBOLOGIES = {
		new Symbology(BarcodeFormat.QR_CODE, ScanDecoderParameter.CODE_2D_QR_CODE, DecodeProperty.KEY_QR_ENABLE, 3, CodeType.CODETYPE_QR),
		new Symbology(BarcodeFormat.DATA_MATRIX, ScanDecoderParameter.CODE_2D_DATA_MATRIX, DecodeProperty.KEY_DATA_MATRIX_ENABLE, -1, CodeType.CODETYPE_DATAMATRIX),
		new Symbology(BarcodeFormat.PDF_417, ScanDecoderParameter.CODE_2D_PDF417, DecodeProperty.KEY_PDF417_ENABLE, -1, CodeType.CODETYPE_PDF417),
		new Symbology(BarcodeFormat.AZTEC, ScanDecoderParameter.CODE_2D_AZTEC, DecodeProperty.KEY_AZTEC_ENABLE, -1, CodeType.CODETYPE_AZTEC),
		new Symbology(BarcodeFormat.MAXICODE, ScanDecoderParameter.CODE_2D_MAXICODE, DecodeProperty.KEY_MAXICODE_ENABLE, -1, CodeType.CODETYPE_MAXICODE),
		new Symbology(BarcodeFormat.CODE_128, ScanDecoderParameter.CODE_1D_CODE_128, DecodeProperty.KEY_C128_ENABLE, -1, CodeType.CODETYPE_C128),
		new Symbology(BarcodeFormat.CODE_39, ScanDecoderParameter.CODE_1D_CODE_39, DecodeProperty.KEY_C39_ENABLE, -1, CodeType.CODETYPE_C39),
		new Symbology(BarcodeFormat.CODE_93, ScanDecoderParameter.CODE_1D_CODE_93, DecodeProperty.KEY_C93_ENABLE, -1, CodeType.CODETYPE_C93),
		new Symbology(BarcodeFormat.CODABAR, ScanDecoderParameter.CODE_1D_CODABAR, DecodeProperty.KEY_CODABAR_ENABLE, -1, CodeType.CODETYPE_CBAR),
		new Symbology(BarcodeFormat.ITF, ScanDecoderParameter.CODE_1D_INTERLEAVED_2_OF_5, DecodeProperty.KEY_IT25_ENABLE, -1, CodeType.CODETYPE_ITF25),
		new Symbology(BarcodeFormat.EAN_13, ScanDecoderParameter.CODE_1D_UPC_EAN_JAN, DecodeProperty.KEY_UPC_EAN_JAN_ENABLE, -1, CodeType.CODETYPE_EAN13),
		new Symbology(BarcodeFormat.EAN_8, ScanDecoderParameter.CODE_1D_UPC_EAN_JAN, DecodeProperty.KEY_UPC_EAN_JAN_ENABLE, -1, CodeType.CODETYPE_EAN8),
		new Symbology(BarcodeFormat.UPC_A, ScanDecoderParameter.CODE_1D_UPC_EAN_JAN, DecodeProperty.KEY_UPC_EAN_JAN_ENABLE, -1, CodeType.CODETYPE_UPCA),
		new Symbology(BarcodeFormat.UPC_E, ScanDecoderParameter.CODE_1D_UPC_EAN_JAN, DecodeProperty.KEY_UPC_EAN_JAN_ENABLE, -1, CodeType.CODETYPE_UPCE),
		new Symbology(BarcodeFormat.RSS_14, ScanDecoderParameter.CODE_1D_REDUCED_SPACE_SYMBOLOGY, DecodeProperty.KEY_RSS_ENABLE,
				DecodeProperty.VALUE_RSS_14_ENABLE | DecodeProperty.VALUE_RSS_14_STACKED_ENABLE, CodeType.CODETYPE_RSS_14),
		new Symbology(BarcodeFormat.RSS_EXPANDED, ScanDecoderParameter.CODE_1D_REDUCED_SPACE_SYMBOLOGY, DecodeProperty.KEY_RSS_ENABLE,
				DecodeProperty.VALUE_RSS_EXPANDED_ENABLE | DecodeProperty.VALUE_RSS_EXPANDED_STACKED_ENABLE, CodeType.CODETYPE_RSS_EXP),
	};

	// every symbology is in the order until EnableCodeOrder is first called
	private long codeOrder = -1L;
	// (class << 32 | key) -> value; a key never set reads as on (1)
	private final Map<Long, Integer> properties = new HashMap<>();
	public boolean decoderExited = false;
	private int fixFocusEnable;
	private int fixFocusMode;
	private int fixFocusDistance;
	private int scanFlash;
	private int[] laserLineCoordinate = new int[6];
	private byte[] moduleName = new byte[0];
	private byte[] deviceName = new byte[0];
	private int[] laserLineCenter = new int[2];
	private int[] decodeResultCenter = new int[2];
	private boolean comOpen = false;

	@Implementation
	protected Result nativeDecode(int decode_times, byte[] bmpRgbData, int dataWidth, int dataHeigh, int result_mode) {
		return decodeImage(bmpRgbData, dataWidth, dataHeigh, result_mode);
	}

	@Implementation
	protected Result nativeDecodeLaser(int decode_times, byte[] bmpRgbData, int dataWidth, int dataHeigh, int result_mode) {
		return decodeImage(bmpRgbData, dataWidth, dataHeigh, result_mode);
	}

	@Implementation
	protected Result nativeDecodeCom(int libID, byte[] bmpRgbData, int dataWidth, int dataHeigh, int result_mode) {
		return decodeImage(bmpRgbData, dataWidth, dataHeigh, result_mode);
	}

	/** No licence is held here, so activation is refused. */
	@Implementation
	protected int nativeInitDecoder(int resolution, int reserve, String str_ker_key) {
		return 4;
	}

	@Implementation
	protected synchronized int nativeExitDecoder(int reserve) {
		decoderExited = true;
		return 0;
	}

	@Implementation
	protected synchronized int nativeEnableCodeOrder(long CodeOrder) {
		codeOrder = CodeOrder;
		return 0;
	}

	@Implementation
	protected synchronized int nativeGetDecodeProperty(int PropertyClass, int key) {
		return properties.getOrDefault(propertyId(PropertyClass, key), 1);
	}

	@Implementation
	protected synchronized int nativeSetDecodeProperty(int PropertyClass, int key, int value) {
		properties.put(propertyId(PropertyClass, key), value);
		return 0;
	}

	/** 1 turns the beep off; any other value plays it on the speaker. */
	@Implementation
	protected int nativeGetBeepMode(int reserve) {
		return reserve == 1 ? ScanDecoderParameter.BEEP_UNKNOWN : ScanDecoderParameter.USE_SPEAKER;
	}

	@Implementation
	protected int nativeGetJniLibVersion(int reserve) {
		return 1210614;
	}

	@Implementation
	protected int nativeGetDecodeLibID(int reserve) {
		return ScanDecoderParameter.LIB_ID_TEST;
	}

	@Implementation
	protected int nativeEnableFixFocus(int reserve) {
		fixFocusEnable = reserve;
		return 0;
	}

	@Implementation
	protected int nativeSetFixFocusDistance(int fixMode, int fixVal) {
		fixFocusMode = fixMode;
		fixFocusDistance = fixVal;
		return 0;
	}

	@Implementation
	protected int nativeEnableScanFlash(int enableFlash) {
		scanFlash = enableFlash;
		return 0;
	}

	@Implementation
	protected int nativeSetLaserLineCoordinate(int minWidthLimit, int minHeightLimit, int interval, int stableLimit,
			int maxWidthLimit, int maxHeightLimit) {
		laserLineCoordinate = new int[] {minWidthLimit, minHeightLimit, interval, stableLimit, maxWidthLimit, maxHeightLimit};
		return 0;
	}

	/** The six values in the order they were set, four bytes each, high byte first. */
	@Implementation
	protected byte[] nativeGetLaserLineCoordinate(int reserve) {
		return toBytes(laserLineCoordinate);
	}

	@Implementation
	protected int nativeSetLaserCameraModuleInfo(byte[] fac, byte[] dev) {
		moduleName = fac.clone();
		deviceName = dev.clone();
		return 0;
	}

	/** The module name, then the device name, each ended by a 0 byte. */
	@Implementation
	protected byte[] nativeGetLaserCameraModuleInfo(int reserve) {
		return ByteBuffer.allocate(moduleName.length + deviceName.length + 2)
				.put(moduleName).put((byte) 0).put(deviceName).put((byte) 0).array();
	}

	@Implementation
	protected int nativeSetLaserLineCenter(int centerX, int centerY) {
		laserLineCenter = new int[] {centerX, centerY};
		return 0;
	}

	@Implementation
	protected byte[] nativeGetLaserLineCenter(int reserve) {
		return toBytes(laserLineCenter);
	}

	@Implementation
	protected int nativeSetDecodeResultCenter(int centerX, int centerY) {
		decodeResultCenter = new int[] {centerX, centerY};
		return 0;
	}

	@Implementation
	protected byte[] nativeGetDecodeResultCenter(int reserve) {
		return toBytes(decodeResultCenter);
	}

	@Implementation
	protected int nativeStartCOM(int reserve) {
		comOpen = true;
		return 0;
	}

	@Implementation
	protected int nativeStopCOM(int reserve) {
		comOpen = false;
		return 0;
	}

	/** Nothing ever arrives on the port here: 0 bytes while it is open, -1 when it is closed. */
	@Implementation
	protected int nativeReadCOM(int reserve) {
		return comOpen ? 0 : -1;
	}

	private static long propertyId(int propertyClass, int key) {
		return ((long) propertyClass << 32) | (key & 0xFFFFFFFFL);
	}

	private static byte[] toBytes(int[] values) {
		ByteBuffer buffer = ByteBuffer.allocate(values.length * 4);
		for (int value : values) {
			buffer.putInt(value);
		}
		return buffer.array();
	}

	/**
	 * Decodes the luminance plane (the first width*height bytes), as it is and turned by 90
	 * degrees, with the symbologies that the code order and the enable properties leave on.
	 */
	private synchronized Result decodeImage(byte[] data, int width, int height, int resultMode) {
		List<BarcodeFormat> formats = new ArrayList<>();
		for (Symbology symbology : SYMBOLOGIES) {
			if ((codeOrder & symbology.orderBit) != 0
					&& (nativeGetDecodeProperty(DecodeProperty.CLASS_CODE, symbology.enableKey) & symbology.enableMask) != 0) {
				formats.add(symbology.format);
			}
		}
		if (formats.isEmpty()) {
			return null;
		}
		Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		MultiFormatReader reader = new MultiFormatReader();
		reader.setHints(hints);

		byte[] turned = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				turned[x * height + (height - 1 - y)] = data[y * width + x];
			}
		}
		LuminanceSource[] sources = {
			new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false),
			new PlanarYUVLuminanceSource(turned, height, width, 0, 0, height, width, false),
		};
		for (LuminanceSource source : sources) {
			try {
				com.google.zxing.Result found = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
				int codeType = CodeType.UNKNOW_CODE;
				for (Symbology symbology : SYMBOLOGIES) {
					if (symbology.format == found.getBarcodeFormat()) {
						codeType = symbology.codeType;
					}
				}
				String text = found.getText();
				if (resultMode == Result.RESULT_BYTES_MODE) {
					byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
					return new Result(bytes, codeType, bytes.length);
				}
				return new Result(text, codeType, text.length());
			} catch (NotFoundException e) {
				reader.reset();
			}
		}
		return null;
	}
}
