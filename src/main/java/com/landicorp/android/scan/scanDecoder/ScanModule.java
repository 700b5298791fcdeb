/*
 * A public facade in which every method forwards to the single ScanModule_internal instance and
 * returns its result unchanged. Because of that, all ScanModule objects share the same state:
 * initialization, scanning, results and beep setting.
 */
package com.landicorp.android.scan.scanDecoder;

import android.content.Context;

public class ScanModule {
  private static final String TAG = "ScanDecoder_ScanModule";

  /**
   * The overloads without a cameraID leave the camera choice to ScanModule_internal. The Boolean
   * pair chooses 1D-only or 2D-only decoding.
   */
  public int init(int cameraID, ScanDecoder.ResultCallback cb) {
    return ScanModule_internal.getInstance().init(cameraID, cb);
  }

  public int init(ScanDecoder.ResultCallback cb) {
    return ScanModule_internal.getInstance().init(cb);
  }

  public int init(int cameraID, ScanDecoder.ResultCallback cb, Boolean enable_1d, Boolean enable_2d) {
    return ScanModule_internal.getInstance().init(cameraID, cb, enable_1d, enable_2d);
  }

  public int init(ScanDecoder.ResultCallback cb, Boolean enable_1d, Boolean enable_2d) {
    return ScanModule_internal.getInstance().init(cb, enable_1d, enable_2d);
  }

  public int startScan(Context context) {
    return ScanModule_internal.getInstance().startScan(context);
  }

  public int startScan_laser(Context context) {
    return ScanModule_internal.getInstance().startScan_laser(context);
  }

  public int stopScan() {
    return ScanModule_internal.getInstance().stopScan();
  }

  public void exit() {
    ScanModule_internal.getInstance().exit();
  }

  /**
   * Result getters hold meaningful values only after a scan has completed.
   */
  public int getCodeType() {
    return ScanModule_internal.getInstance().getCodeType();
  }

  public byte[] getDecodeResultBytes() {
    return ScanModule_internal.getInstance().getDecodeResultBytes();
  }

  public int getDecodeResultLength() {
    return ScanModule_internal.getInstance().getDecodeResultLength();
  }

  public void enableBeep(boolean enable) {
    ScanModule_internal.getInstance().enableBeep(enable);
  }

}
