package com.landicorp.android.scan.scanDecoder;

import static com.landicorp.android.scan.TestSupport.await;
import static com.landicorp.android.scan.TestSupport.camera;
import static com.landicorp.android.scan.TestSupport.qr;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;

import com.landicorp.android.scan.TestSupport;
import com.landicorp.android.scan.camera.CameraManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanModuleTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final ScanModule module = new ScanModule();
	private final List<String> results = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		assertEquals(4, module.init(1, results::add));
		assertNull(camera());
		// the rest of init_internal behind the licence check
		ReflectionHelpers.setField(ScanModule_internal.getInstance(), "inited", true);
		CameraManager.openCamera(1);
	}

	@After
	public void tearDown() {
		module.exit();
	}

	private void feed(byte[] frame) {
		shadowOf(camera()).invokePreviewCallback(frame);
	}

	@Test
	public void scansAQrFrameToTheCallback() throws Exception {
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertEquals(0, module.startScan(context));
		assertTrue(shadowOf(camera()).isPreviewing());
		feed(qr("SCAN-MODULE-QR", 640, 480));
		await(() -> !results.isEmpty());

		assertEquals(List.of("SCAN-MODULE-QR"), results);
		assertEquals(CodeType.CODETYPE_QR, module.getCodeType());
		assertArrayEquals("SCAN-MODULE-QR".getBytes(StandardCharsets.UTF_8), module.getDecodeResultBytes());
		assertEquals(14, module.getDecodeResultLength());
		assertNull(ScanModule_internal.getInstance().getHandler());
	}

	@Test
	public void aFrameWithNothingAsksForTheNext() throws Exception {
		module.startScan(context);
		byte[] second = qr("SECOND-FRAME", 640, 480);
		feed(TestSupport.blank(640, 480));
		// the QR frame is only taken once the failure has asked for the next frame
		await(() -> {
			feed(second);
			return !results.isEmpty();
		});
		assertEquals(List.of("SECOND-FRAME"), results);
	}

	@Test
	public void continuousScanUpdatesTheGettersWithoutCallback() throws Exception {
		module.startScan(context);
		PreferencesManager.setContinuousScan(true);
		feed(qr("FIRST", 640, 480));
		await(() -> module.getDecodeResultLength() == 5);
		byte[] second = qr("SECOND!", 640, 480);
		await(() -> {
			feed(second);
			return module.getDecodeResultLength() == 7;
		});
		assertTrue(results.isEmpty());
		assertNotNull(ScanModule_internal.getInstance().getHandler());
	}

	@Test
	public void laserScanReadsTheStripFirstAndRetriesTheWholeFrameIn2D() throws Exception {
		assertEquals(0, module.startScan_laser(context));
		feed(TestSupport.laserCode128("LASER-STRIP", 640, 480));
		await(() -> !results.isEmpty());
		assertEquals(CodeType.CODETYPE_C128, module.getCodeType());

		module.startScan_laser(context);
		feed(qr("LASER-QR", 640, 480));
		await(() -> results.size() == 2);
		assertEquals(List.of("LASER-STRIP", "LASER-QR"), results);
		assertEquals(CodeType.CODETYPE_QR, module.getCodeType());
	}

	@Test
	public void stopAndExitReleaseEverything() throws Exception {
		module.startScan(context);
		Thread decodeThread = ReflectionHelpers.getField(ReflectionHelpers.getField(ScanModule_internal.getInstance(), "mCaptureActivityHandler"), "decodeThread");
		assertEquals(0, module.stopScan());
		assertTrue(!decodeThread.isAlive());
		module.exit();
		assertNull(CameraManager.get());
		assertNull(camera());
		assertTrue(TestSupport.decoder().decoderExited);
		assertEquals(3, DecodeProperty.GetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_C11_CHECKSUM));

		module.enableBeep(false);
		assertEquals(ScanDecoderParameter.BEEP_UNKNOWN, ScanDecoderParameter.getBeepMode());
		module.enableBeep(true);
		assertEquals(ScanDecoderParameter.USE_SPEAKER, ScanDecoderParameter.getBeepMode());
	}

	@Test
	public void mistakesTheCodeChecksFor() throws Exception {
		assertEquals(2, module.init(1, results::add));
		module.exit();
		assertEquals(1, module.startScan(context));
		assertEquals(1, module.stopScan());
	}
}
