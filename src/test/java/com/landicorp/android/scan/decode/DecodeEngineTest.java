package com.landicorp.android.scan.decode;

import static com.landicorp.android.scan.TestSupport.code128;
import static com.landicorp.android.scan.TestSupport.qr;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.landicorp.android.scan.TestSupport;
import com.landicorp.android.scan.scanDecoder.CodeType;
import com.landicorp.android.scan.scanDecoder.DecodeProperty;
import com.landicorp.android.scan.scanDecoder.ScanDecoderParameter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DecodeEngineTest {
	private final DecodeEngine engine = new DecodeEngine();

	@Before
	public void setUp() {
		TestSupport.reset();
	}

	/** What a successful init leaves: the rest of init_internal behind the licence check. */
	private void passLicenceCheck() {
		ReflectionHelpers.setField(DecodeEngine_internal.getInstance(), "isInited", true);
	}

	@Test
	public void decodesAQrImageBehindTheLicenceCheck() throws Exception {
		byte[] image = qr("DECODE-ENGINE-42", 200, 200);
		assertEquals(3, engine.init());
		assertNull(engine.decode(image, 200, 200));
		assertNull(engine.getResultString());

		passLicenceCheck();
		assertEquals("DECODE-ENGINE-42", engine.decode(image, 200, 200));
		assertEquals(CodeType.CODETYPE_QR, engine.getCodeType());
		assertEquals("DECODE-ENGINE-42", engine.getResultString());
		byte[] bytes = "DECODE-ENGINE-42".getBytes(StandardCharsets.UTF_8);
		assertArrayEquals(bytes, engine.getResultBytes());
		assertArrayEquals(bytes, engine.decode_bytes(image, 200, 200));
	}

	@Test
	public void laserDecodesCode128AndABlankImageGivesNothing() throws Exception {
		engine.init();
		passLicenceCheck();
		assertEquals("LASER-128", engine.decode_laser(code128("LASER-128", 200, 100), 200, 100));
		assertEquals(CodeType.CODETYPE_C128, engine.getCodeType());
		assertArrayEquals("LASER-128".getBytes(StandardCharsets.UTF_8), engine.decode_laser_bytes(code128("LASER-128", 200, 100), 200, 100));
		assertNull(engine.decode_laser(TestSupport.blank(200, 100), 200, 100));
		assertEquals(CodeType.UNKNOW_CODE, engine.getCodeType());
	}

	@Test
	public void initFlagsChooseTheCodeOrderThatEnableDefaultCodeApplies() throws Exception {
		engine.init(false, true);
		assertEquals(ScanDecoderParameter.ENABLE_CODE_2D, ScanDecoderParameter.mCodeOrder);
		engine.init(true, true);
		assertEquals(ScanDecoderParameter.ENABLE_CODE_DEFAULT, ScanDecoderParameter.mCodeOrder);
		engine.init(true, false);
		assertEquals(ScanDecoderParameter.ENABLE_CODE_1D, ScanDecoderParameter.mCodeOrder);

		assertEquals(0, ScanDecoderParameter.enableDefaultCode());
		passLicenceCheck();
		assertNull(engine.decode(qr("TWO-D", 200, 200), 200, 200));
		assertEquals("ONE-D", engine.decode(code128("ONE-D", 200, 100), 200, 100));
	}

	@Test
	public void exitResetsThePropertiesAndEndsTheDecoder() throws Exception {
		engine.init();
		passLicenceCheck();
		engine.exit();
		assertTrue(TestSupport.decoder().decoderExited);
		assertEquals(DecodeProperty.VALUE_QR_DISABLE, DecodeProperty.GetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_QR_ENABLE));
		assertNull(engine.decode(qr("AFTER-EXIT", 200, 200), 200, 200));
	}
}
