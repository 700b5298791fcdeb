package com.landicorp.android.scan.decode;

import static com.landicorp.android.scan.TestSupport.code128;
import static com.landicorp.android.scan.TestSupport.qr;
import static com.landicorp.android.scan.scanDecoder.DecodeProperty.CLASS_CODE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;

import com.landicorp.android.scan.TestSupport;
import com.landicorp.android.scan.camera.CameraManager;
import com.landicorp.android.scan.camera.FixFucosSetting;
import com.landicorp.android.scan.scanDecoder.CodeType;
import com.landicorp.android.scan.scanDecoder.DecodeProperty;
import com.landicorp.android.scan.scanDecoder.PreferencesManager;
import com.landicorp.android.scan.scanDecoder.ScanDecoderParameter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DecoderSettingsTest {
	private final DecodeEngine engine = new DecodeEngine();
	private byte[] qrImage;
	private byte[] code128Image;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		engine.init();
		ReflectionHelpers.setField(DecodeEngine_internal.getInstance(), "isInited", true);
		qrImage = qr("SETTINGS-QR", 200, 200);
		code128Image = code128("SETTINGS-128", 200, 100);
	}

	private String decodeQr() {
		return engine.decode(qrImage, 200, 200);
	}

	private String decodeCode128() {
		return engine.decode(code128Image, 200, 100);
	}

	@Test
	public void aPropertySwitchesASymbologyOffAndOn() {
		assertEquals(0, DecodeProperty.SetDecodeProperty(CLASS_CODE, DecodeProperty.KEY_QR_ENABLE, DecodeProperty.VALUE_QR_DISABLE));
		assertEquals(0, DecodeProperty.GetDecodeProperty(CLASS_CODE, DecodeProperty.KEY_QR_ENABLE));
		assertNull(decodeQr());
		DecodeProperty.SetDecodeProperty(CLASS_CODE, DecodeProperty.KEY_QR_ENABLE, DecodeProperty.VALUE_QR_NORMAL_INVERSE_ENABLE);
		assertEquals("SETTINGS-QR", decodeQr());
	}

	@Test
	public void resetAllPropertyLeavesEverySymbologyOff() {
		assertEquals(0, DecodeProperty.resetAllProperty());
		int[] offKeys = {DecodeProperty.KEY_CODABAR_ENABLE, DecodeProperty.KEY_C11_ENABLE, DecodeProperty.KEY_C128_ENABLE,
				DecodeProperty.KEY_C39_ENABLE, DecodeProperty.KEY_IT25_ENABLE, DecodeProperty.KEY_UPC_EAN_JAN_ENABLE,
				DecodeProperty.KEY_RSS_ENABLE, DecodeProperty.KEY_DATA_MATRIX_ENABLE, DecodeProperty.KEY_PDF417_ENABLE,
				DecodeProperty.KEY_QR_ENABLE};
		for (int key : offKeys) {
			assertEquals(0, DecodeProperty.GetDecodeProperty(CLASS_CODE, key));
		}
		assertEquals(DecodeProperty.VALUE_C11_CHECKSUM_TWO_DIGIT, DecodeProperty.GetDecodeProperty(CLASS_CODE, DecodeProperty.KEY_C11_CHECKSUM));
		assertEquals(1, DecodeProperty.GetDecodeProperty(CLASS_CODE, DecodeProperty.KEY_C128_SUPPRESS_CB_CONFLICT));
		assertNull(decodeQr());
		assertNull(decodeCode128());
	}

	@Test
	public void theCodeOrderAndEnableDefaultCodeChooseTheSymbologies() {
		ScanDecoderParameter.setCodeOrder(ScanDecoderParameter.ENABLE_CODE_2D);
		ScanDecoderParameter.EnableCodeOrder();
		assertNull(decodeCode128());
		assertEquals("SETTINGS-QR", decodeQr());

		ScanDecoderParameter.setCodeOrder(ScanDecoderParameter.ENABLE_CODE_DEFAULT);
		ScanDecoderParameter.EnableCodeOrder();
		DecodeProperty.resetAllProperty();
		assertEquals(0, ScanDecoderParameter.enableDefaultCode());
		assertEquals(DecodeProperty.VALUE_QR_NORMAL_INVERSE_ENABLE | DecodeProperty.VALUE_MICRO_QR_NORMAL_INVERSE_ENABLE,
				DecodeProperty.GetDecodeProperty(CLASS_CODE, DecodeProperty.KEY_QR_ENABLE));
		assertEquals(1, DecodeProperty.GetDecodeProperty(CLASS_CODE, DecodeProperty.KEY_C128_ENABLE));
		assertEquals("SETTINGS-128", decodeCode128());

		ScanDecoderParameter.setCodeOrder(ScanDecoderParameter.ENABLE_CODE_2D);
		ScanDecoderParameter.enableDefaultCode();
		for (int key : new int[] {DecodeProperty.KEY_C128_ENABLE, DecodeProperty.KEY_C39_ENABLE, DecodeProperty.KEY_UPC_EAN_JAN_ENABLE}) {
			assertEquals(0, DecodeProperty.GetDecodeProperty(CLASS_CODE, key));
		}
		assertEquals(DecodeProperty.VALUE_DATA_MATRIX_NORMAL_INVERSE_ENABLE, DecodeProperty.GetDecodeProperty(CLASS_CODE, DecodeProperty.KEY_DATA_MATRIX_ENABLE));

		ScanDecoderParameter.setCodeOrder(ScanDecoderParameter.ENABLE_CODE_1D);
		ScanDecoderParameter.enableDefaultCode();
		for (int key : new int[] {DecodeProperty.KEY_QR_ENABLE, DecodeProperty.KEY_PDF417_ENABLE, DecodeProperty.KEY_DATA_MATRIX_ENABLE}) {
			assertEquals(0, DecodeProperty.GetDecodeProperty(CLASS_CODE, key));
		}
		assertEquals(1, DecodeProperty.GetDecodeProperty(CLASS_CODE, DecodeProperty.KEY_C39_ENABLE));
	}

	@Test
	public void fixFocusChecksTheUserDefinedDistance() {
		FixFucosSetting setting = new FixFucosSetting();
		assertEquals(0, setting.EnableFixFocus(FixFucosSetting.FIX_FOCUS_ENABLE));
		assertEquals(2, setting.SetFixFocusDistance(FixFucosSetting.FIX_FOCUS_DISTANCE_MODE_USER_DEFINE, 0x50));
		assertEquals(0, (int) ReflectionHelpers.getField(TestSupport.decoder(), "fixFocusDistance"));
		assertEquals(0, setting.SetFixFocusDistance(FixFucosSetting.FIX_FOCUS_DISTANCE_MODE_USER_DEFINE, 0x100));
		assertEquals(0x100, (int) ReflectionHelpers.getField(TestSupport.decoder(), "fixFocusDistance"));
		assertEquals(0, setting.SetFixFocusDistance(FixFucosSetting.FIX_FOCUS_DISTANCE_MODE_HAND_SCAN, 0x50));
	}

	@Test
	public void codeTypeNames() {
		assertEquals("CODETYPE_QR", CodeType.getCodeTypeString(CodeType.CODETYPE_QR));
		assertEquals("UNKNOW_CODE", CodeType.getCodeTypeString(47));
	}

	@Test
	public void framingRectIsTheCutSizeCentredInThePreview() throws Exception {
		CameraManager.openCamera(0);
		shadowOf(TestSupport.camera().getParameters()).addSupportedPreviewSize(1280, 720);
		PreferencesManager.setFrontFaceCamera(false);
		PreferencesManager.setBackCameraPreviewSize("1280x720");
		PreferencesManager.setPreviewCutSize("640x480");
		CameraManager.init(RuntimeEnvironment.getApplication());
		CameraManager.get().openDriver(null);
		assertEquals(new Rect(320, 120, 960, 600), CameraManager.get().getFramingRectInPreview());
	}
}
