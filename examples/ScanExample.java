import android.app.Activity;

import com.landicorp.android.scan.decode.DecodeEngine;
import com.landicorp.android.scan.scanDecoder.ScanDecoder;
import com.landicorp.android.scan.scanDecoder.ScanModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the host app under Robolectric and calls the library's public API as an app would,
 * printing what each call returns. With the decoder stand-in of stubs/ every init stops at the
 * licence check, so the scans after it answer "not created".
 */
@RunWith(RobolectricTestRunner.class)
public class ScanExample {

	@Test
	public void run() {
		Activity app = Robolectric.buildActivity(Activity.class).setup().get();
		ScanDecoder.ResultCallback cb = result -> System.out.println("decoded: " + result);

		ScanDecoder scanDecoder = new ScanDecoder();
		System.out.println("ScanDecoder.Create(0, cb) = " + scanDecoder.Create(0, cb));
		Map<String, String> par = new HashMap<>();
		par.put("PAR_SCAN_TIMEOUT", "10");
		System.out.println("ScanDecoder.startScanDecode(app, par) = " + scanDecoder.startScanDecode(app, par));
		scanDecoder.Destroy();
		System.out.println("ScanDecoder.Destroy() done");

		ScanModule scanModule = new ScanModule();
		System.out.println("ScanModule.init(cb) = " + scanModule.init(cb));
		System.out.println("ScanModule.startScan(app) = " + scanModule.startScan(app));
		scanModule.exit();
		System.out.println("ScanModule.exit() done");

		DecodeEngine engine = new DecodeEngine();
		System.out.println("DecodeEngine.init() = " + engine.init());
		System.out.println("DecodeEngine.decode(image) = " + engine.decode(new byte[200 * 200], 200, 200));
		engine.exit();
		System.out.println("DecodeEngine.exit() done");
	}
}
