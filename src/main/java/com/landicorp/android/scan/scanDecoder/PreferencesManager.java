/*
 * Holds scan settings as static fields, written by the scan screen or the scan module before a
 * scan and read by the camera and decode code. CameraConfigurationManager reads facing, preview
 * sizes, focus, exposure and flash from here, and CaptureActivityHandler reads the only-preview
 * flag. Nothing is synchronized or saved. A setter affects every later reader in the process until
 * it is set again.
 */
package com.landicorp.android.scan.scanDecoder;

/**
 * Process-wide scan settings in static fields. The first values are those that
 * ScanModule_internal.startScan_internal gives; every caller shares one copy.
 */
public class PreferencesManager {

	/**
	 * CaptureActivity.onCreate overwrites it; preview size and display orientation are chosen by
	 * it.
	 */
	private static boolean mFrontFaceCamera = true;
	/**
	 * Set from PAR_DEVELOP_TEST; when true the scan screen adds a view showing frame counts.
	 */
	private static boolean mTestMode = false;
	private static boolean mShouldPlayBeep = false;
	private static boolean mShouldVibrate = false;
	private static boolean mContinuousScan = false;
	/**
	 * When true, and the camera lists torch among its flash modes, the torch is set with the other
	 * parameters.
	 */
	private static boolean mFlashLight = false;
	private static boolean mUseGifPicture = false;
	private static boolean mNoPreview = true;
	/**
	 * When true, a frame that did not decode is reported only as a preview count, without the
	 * image.
	 */
	private static boolean mOnlyPreview = false;
	private static boolean mShowResult = false;
	private static boolean mSaveBitmapJustOnce = false;
	private static boolean mSaveBitmapContinuous = false;
	private static boolean mSaveBitmapOnSuccessful = false;
	/**
	 * "WIDTHxHEIGHT" strings split on 'x' and parsed as ints; the supported size with the least
	 * summed width and height difference is used. For example, wanting 640x480 with 640x360 and
	 * 800x600 offered, the differences are 120 and 280, so 640x360 wins.
	 */
	private static String mFrontCameraPreviewSize = "640x480";
	private static String mBackCameraPreviewSize = "1280x720";
	private static String mPreviewCutSize = "640x480";
	/**
	 * Applied only if the camera lists it among its supported focus modes; otherwise the camera
	 * keeps its own mode.
	 */
	private static String mFocusMode = "fixed";
	/**
	 * Parsed as an int and applied only within the camera's min to max compensation. For example,
	 * "2" with range -4..4 is set, while "6" is skipped.
	 */
	private static String mExposureCompensationIndex = "0";
	// true while ScanModule drives the camera, false for CaptureActivity
	private static boolean mScanModuleMode = false;
	private static boolean mLaserLineDecodeFlag = false;

	public static boolean getFrontFaceCamera() {
		return mFrontFaceCamera;
	}

	public static void setFrontFaceCamera(boolean frontFaceCamera) {
		mFrontFaceCamera = frontFaceCamera;
	}

	public static boolean getTestMode() {
		return mTestMode;
	}

	public static void setTestMode(boolean testMode) {
		mTestMode = testMode;
	}

	public static void setShouldPlayBeep(boolean shouldPlayBeep) {
		mShouldPlayBeep = shouldPlayBeep;
	}

	public static void setShouldVibrate(boolean shouldVibrate) {
		mShouldVibrate = shouldVibrate;
	}

	public static boolean getContinuousScan() {
		return mContinuousScan;
	}

	public static void setContinuousScan(boolean continuousScan) {
		mContinuousScan = continuousScan;
	}

	public static boolean getFlashLight() {
		return mFlashLight;
	}

	public static void setFlashLight(boolean flashLight) {
		mFlashLight = flashLight;
	}

	public static void setUseGifPicture(boolean useGifPicture) {
		mUseGifPicture = useGifPicture;
	}

	public static void setNoPreview(boolean noPreview) {
		mNoPreview = noPreview;
	}

	public static boolean getOnlyPreview() {
		return mOnlyPreview;
	}

	public static void setOnlyPreview(boolean onlyPreview) {
		mOnlyPreview = onlyPreview;
	}

	public static void setShowResult(boolean showResult) {
		mShowResult = showResult;
	}

	public static boolean getSaveBitmapJustOnce() {
		return mSaveBitmapJustOnce;
	}

	public static void setSaveBitmapJustOnce(boolean saveBitmapJustOnce) {
		mSaveBitmapJustOnce = saveBitmapJustOnce;
	}

	public static boolean getSaveBitmapContinuous() {
		return mSaveBitmapContinuous;
	}

	public static void setSaveBitmapContinuous(boolean saveBitmapContinuous) {
		mSaveBitmapContinuous = saveBitmapContinuous;
	}

	public static boolean getSaveBitmapOnSuccessful() {
		return mSaveBitmapOnSuccessful;
	}

	public static void setSaveBitmapOnSuccessful(boolean saveBitmapOnSuccessful) {
		mSaveBitmapOnSuccessful = saveBitmapOnSuccessful;
	}

	public static String getFrontCameraPreviewSize() {
		return mFrontCameraPreviewSize;
	}

	public static void setFrontCameraPreviewSize(String size) {
		mFrontCameraPreviewSize = size;
	}

	public static String getBackCameraPreviewSize() {
		return mBackCameraPreviewSize;
	}

	public static void setBackCameraPreviewSize(String size) {
		mBackCameraPreviewSize = size;
	}

	public static String getPreviewCutSize() {
		return mPreviewCutSize;
	}

	public static void setPreviewCutSize(String size) {
		mPreviewCutSize = size;
	}

	public static String getFocusMode() {
		return mFocusMode;
	}

	public static void setFocusMode(String focusMode) {
		mFocusMode = focusMode;
	}

	public static String getExposureCompensationIndex() {
		return mExposureCompensationIndex;
	}

	public static void setExposureCompensationIndex(String index) {
		mExposureCompensationIndex = index;
	}

	public static boolean getScanModuleMode() {
		return mScanModuleMode;
	}

	public static void setScanModuleMode(boolean scanModuleMode) {
		mScanModuleMode = scanModuleMode;
	}

	public static boolean getLaserLineDecodeFlag() {
		return mLaserLineDecodeFlag;
	}

	public static void setLaserLineDecodeFlag(boolean laserLineDecodeFlag) {
		mLaserLineDecodeFlag = laserLineDecodeFlag;
	}
}
