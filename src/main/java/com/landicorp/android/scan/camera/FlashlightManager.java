/*
 * Declares a package-private class whose only member is a logging tag.
 */
package com.landicorp.android.scan.camera;

final class FlashlightManager {

  /**
   * getSimpleName makes this "ScanDecoder_FlashlightManager", matching the other classes' tag
   * prefix.
   */
  private static final String TAG = "ScanDecoder_" + FlashlightManager.class.getSimpleName();

}
