package com.landicorp.android.scan.scanDecoder;

import static com.landicorp.android.scan.TestSupport.await;
import static com.landicorp.android.scan.TestSupport.camera;
import static com.landicorp.android.scan.TestSupport.qr;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.landicorp.android.scan.TestSupport;
import com.landicorp.android.scanview.ScanLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScanDecoderTest {
	private final ScanDecoder decoder = new ScanDecoder();
	private final List<String> results = new ArrayList<>();
	private Activity host;
	private ActivityController<CaptureActivity> screen;

	@Before
	public void setUp() {
		TestSupport.reset();
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		if (screen != null) {
			screen.pause().destroy();
		}
		decoder.Destroy();
	}

	/** The rest of Create_internal behind the licence check. */
	private void passLicenceCheck() {
		ReflectionHelpers.setField(ScanDecoder_internal.getInstance(), "createSuccess", true);
		CaptureActivity.openCamera(0);
	}

	/** Starts the scan screen from the intent that startScanDecode sent, up to its surface. */
	private CaptureActivity startScreen(Map<String, String> par, ArrayList<View> views) {
		assertEquals(0, decoder.startScanDecode(host, par, views));
		ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(1001, started.requestCode);
		screen = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup();
		SurfaceView surfaceView = (SurfaceView) ((ScanLayout) shadowOf(screen.get()).getContentView()).getChildAt(0);
		SurfaceHolder holder = surfaceView.getHolder();
		for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		return screen.get();
	}

	@Test
	public void scanScreenDecodesAQrFrameForTheApp() throws Exception {
		assertEquals(4, decoder.Create(0, results::add));
		passLicenceCheck();
		ArrayList<View> views = new ArrayList<>();
		views.add(new TextView(host));
		CaptureActivity activity = startScreen(Map.of("PAR_SCAN_TIMEOUT", "30"), views);
		ScanLayout layout = (ScanLayout) shadowOf(activity).getContentView();
		assertEquals(2, layout.getChildCount());
		assertSame(views.get(0), layout.getChildAt(1));
		assertTrue(shadowOf(camera()).isPreviewing());

		shadowOf(camera()).invokePreviewCallback(qr("CAPTURE-QR", 640, 480));
		await(() -> !results.isEmpty());
		assertEquals(List.of("CAPTURE-QR"), results);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(CodeType.CODETYPE_QR, decoder.getCodeType());
		assertArrayEquals("CAPTURE-QR".getBytes(StandardCharsets.UTF_8), decoder.getDecodeResultBytes());
		assertEquals(10, decoder.getDecodeResultLength());
	}

	@Test
	public void refusedCreateStartsNoScreen() {
		assertEquals(4, decoder.Create(0, results::add));
		assertNull(camera());
		assertEquals(1, decoder.startScanDecode(host, null));
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void timeoutCancelsTheScreen() {
		decoder.Create(0, results::add);
		passLicenceCheck();
		CaptureActivity activity = startScreen(Map.of("PAR_SCAN_TIMEOUT", "5"), null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertFalse(activity.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertTrue(results.isEmpty());
	}

	@Test
	public void flashAndDevelopTestMode() throws Exception {
		assertEquals(4, decoder.Create(0, results::add, 1));
		passLicenceCheck();
		// ScanDecoder_internal keeps the flash of a Create that reached the camera
		ReflectionHelpers.setField(ScanDecoder_internal.getInstance(), "mFlashLight", 1);
		Camera.Parameters parameters = camera().getParameters();
		shadowOf(parameters).setSupportedFlashModes("off", "torch");
		CaptureActivity activity = startScreen(Map.of("PAR_DEVELOP_TEST", "1"), null);
		assertEquals("torch", camera().getParameters().getFlashMode());

		shadowOf(camera()).invokePreviewCallback(TestSupport.blank(640, 480));
		ScanLayout layout = (ScanLayout) shadowOf(activity).getContentView();
		TextView counts = (TextView) layout.getChildAt(layout.getChildCount() - 1);
		await(() -> counts.getText().toString().startsWith("preview=1 success=0 fail=1"));
	}

	@Test
	public void destroyReleasesTheCameraAndTheDecoder() {
		decoder.Create(0, results::add);
		passLicenceCheck();
		decoder.Destroy();
		assertNull(camera());
		assertTrue(TestSupport.decoder().decoderExited);
		assertEquals(0, DecodeProperty.GetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_QR_ENABLE));
		assertEquals(1, decoder.startScanDecode(host, null));
		assertEquals(ScanDecoderParameter.LIB_ID_TEST, decoder.getDecodeLibID());
		decoder.enableBeep(false);
		assertEquals(ScanDecoderParameter.BEEP_UNKNOWN, ScanDecoderParameter.getBeepMode());
		decoder.enableBeep(true);
		assertEquals(ScanDecoderParameter.USE_SPEAKER, ScanDecoderParameter.getBeepMode());
	}
}
