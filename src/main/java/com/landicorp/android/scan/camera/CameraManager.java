package com.landicorp.android.scan.camera;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.landicorp.android.scan.scanDecoder.CaptureActivity;
import com.landicorp.android.scan.scanDecoder.PreferencesManager;
import com.landicorp.android.scan.util.LogUtils;
import com.landicorp.android.scan.util.Util;

import java.io.IOException;

/**
 * This object wraps the Camera service object and expects to be the only one
 * talking to it. The implementation encapsulates the steps needed to take
 * preview-sized images, which are used for both preview and decoding.
 * 
 * 该对象用来打开／关闭相机，并持有这个相机实例
 * 
 */
public final class CameraManager {

	private static final String TAG = "ScanDecoder_CameraManager";

	/**
	 * Single shared instance: init creates it only once, later init calls reuse it, and exit only
	 * drops this reference without releasing the camera.
	 */
	private static CameraManager cameraManager;

	static final int SDK_INT;
	private static CaptureActivity mActivity;
	
	
	static {
		int sdkInt;
		try {
			sdkInt = Build.VERSION.SDK_INT;
		} catch (NumberFormatException nfe) {
			// Just to be safe
			sdkInt = 10000;
		}
		SDK_INT = sdkInt;
	}


	public static void init(Context context){
		// This overload clears the activity even when an existing instance is reused, so
		// getCaptureActivity returns null after it.
		mActivity = null;
		if(cameraManager == null){
			Log.d(TAG, "cameraManager=null,create a new instance");
			cameraManager = new CameraManager(context);
		}else {
			Log.d(TAG, "cameraManager instance exist, use it");
		}

	}
	
	public static void init(Context context, CaptureActivity activity){
		// On reuse only the static activity changes; the existing configManager keeps the context
		// and activity of the call that created it.
		mActivity = activity;
		if(cameraManager == null){
			Log.d(TAG, "cameraManager=null,create a new instance");
			cameraManager = new CameraManager(context, activity);
		}else {
			Log.d(TAG, "cameraManager instance exist, use it");
		}
		
	}
	
	public static void exit(){
		if(cameraManager != null){
			cameraManager = null;
		}
	}
	

	public CaptureActivity getCaptureActivity(){
		return mActivity;
	}
	
	public static CameraManager get() {
		return cameraManager;
	}

	/**
	 * Static, so the open camera outlives exit() and any instance; only closeDriver releases it.
	 */
	private static Camera mCamera;
	private final CameraConfigurationManager configManager;
	private boolean initialized = false;
	private boolean previewing = false;
	private boolean autoFocusing = false;
	private final boolean useOneShotPreviewCallback;
	/**
	 * Preview frames are delivered here, which we pass on to the registered
	 * handler. Make sure to clear the handler so it will only receive one
	 * message.
	 */
	private final PreviewCallback previewCallback;
	/** Autofocus callbacks arrive here, and are dispatched to the Handler which requested them. */
	private final AutoFocusCallback autoFocusCallback;
	/**
	 * The rectangle to be scanned in preview, which is a rectangle relative to
	 * preview image resolution.
	 */
	private Rect framingRectInPreview;
	
	private Camera.Parameters parameter;

	private CameraManager(Context context) {
		this.configManager = new CameraConfigurationManager(context);
		// On SDK above 3 a one-shot callback is registered per frame; otherwise a persistent
		// callback is used, which stopPreview must clear itself.
		useOneShotPreviewCallback = SDK_INT > 3; // 3 is Cupcake
		previewCallback = new PreviewCallback(configManager, useOneShotPreviewCallback);
		autoFocusCallback = new AutoFocusCallback();
	}

	private CameraManager(Context context, CaptureActivity activity){
		this.configManager = new CameraConfigurationManager(context,activity);
		useOneShotPreviewCallback = SDK_INT > 3; // 3 is Cupcake
		previewCallback = new PreviewCallback(configManager, useOneShotPreviewCallback);
		autoFocusCallback = new AutoFocusCallback();
	}
	
	
	/**
	 * Returns 0 when a camera is held and 1 when opening fails; if a camera is already open,
	 * cameraID is ignored and 0 is returned.
	 */
	@SuppressLint("NewApi")
	public static int openCamera(int cameraID) throws IOException {

		try {
			if (mCamera == null) {
				Log.d(TAG, "cameraID=" + cameraID);
				mCamera = Camera.open(cameraID);
			}
		} catch (RuntimeException e) {
			Log.e(TAG, "open camera failed");
			return 1;
		}
		if (mCamera != null) {
			return 0;
		} else {
			return 1;
		}

	}


	@TargetApi(9)
	@SuppressLint("NewApi")
	private void openCamera() {

		int numbers = Camera.getNumberOfCameras();
		if (numbers == 0) {
			Log.w(TAG, "No cameras!");
			return;
		}

		int index = 0;
		while (index < numbers) {
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(index, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				break;
			}
			index++;
		}


		// index equals numbers when no back-facing camera was found, so the fallback picks camera
		// #1 if there are two or more, else #0.
		if (index < numbers) {
			Log.i(TAG, "Opening camera #" + index);
			mCamera = Camera.open(index);
		} else if (numbers >= 2) {
			Log.i(TAG, "No camera facing back; returning camera #1");
			mCamera = Camera.open(1);
		} else {
			Log.i(TAG, "No camera facing back; returning camera #0");
			mCamera = Camera.open(0);
		}
	}

	@TargetApi(9)
	@SuppressLint("NewApi")
	public void openDriver(SurfaceHolder holder) throws IOException {
		// openCamera must have succeeded first; without a camera this throws an IOException with
		// no message.
		if (mCamera == null) {
			throw new IOException();
		}
		mCamera.setPreviewDisplay(holder);
		if (!initialized) {
			configManager.initFromCameraParameters(mCamera);
		}
		// Desired parameters are applied on every call, not only on first initialization.
		configManager.setDesiredCameraParameters(mCamera);
	}


	/*
	 * 获取cameraview的分辨率
	 */
	public Point getCameraResolution() {
		return configManager.getCameraResolution();
	}

	/**
	 * Calculates the scan area in terms of the preview frame, centered in the
	 * camera resolution and sized by the configured preview cut size.
	 * 
	 * @return {@link Rect} expressing barcode scan area in terms of the preview
	 *         size
	 */
	public Rect getFramingRectInPreview() {

		// Preference must read "WIDTHxHEIGHT"; a missing part or non-number throws. Example:
		// resolution 1280x720 with cut 640x480 gives offsets 320 and 120 and the rect
		// (320,120,960,600).
		String PreviewCutSize = PreferencesManager.getPreviewCutSize();
		String[] sizeSplit = PreviewCutSize.split("x");
		int previewCutWidth = Integer.parseInt(sizeSplit[0]);
		int previewCutHeight = Integer.parseInt(sizeSplit[1]);

		Point cutPoint = new Point(previewCutWidth, previewCutHeight);

		Point cameraResolution = configManager.getCameraResolution();


		// 根据相机的camera、view尺寸、可设定的扫码区域的大小，在内存中新建一个合法的扫码区域
		int diffCamera_CutPoint_x = (cameraResolution.x - cutPoint.x);
		int diffCamera_CutPoint_y = (cameraResolution.y - cutPoint.y);

		int leftOffset = 0;
		int topOffset = 0;

		// If the cut is larger than the resolution the offset stays 0 and the rect extends past
		// the frame edge.
		if (diffCamera_CutPoint_x > 0) {
			leftOffset = diffCamera_CutPoint_x / 2;
		}

		if (diffCamera_CutPoint_y > 0) {
			topOffset = diffCamera_CutPoint_y / 2;
		}


		// Returns null only before the first rect exists and while no camera is open; afterwards
		// the same Rect object is updated and returned, so callers share it.
		if (framingRectInPreview == null) {
			if (mCamera == null) {
				return null;
			}

			framingRectInPreview = new Rect(leftOffset, topOffset, 
					(leftOffset + cutPoint.x), 
					(topOffset + cutPoint.y));
		} else {
			framingRectInPreview.set(leftOffset, topOffset, 
					(leftOffset + cutPoint.x), 
					(topOffset + cutPoint.y));
		}
		return framingRectInPreview;
	}
	
	
	public int getCameraOritation(){
		return configManager.getCameraDisplayOrientation();
	}
	

	public static void closeDriver() {
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
		
	
	}

	/**
	 * Asks the camera hardware to begin drawing preview frames to the screen.
	 */
	public void startPreview() {
		if (mCamera != null && !previewing) {
				mCamera.startPreview();
				previewing = true;
		}
	}

	/**
	 * Tells the camera to stop drawing preview frames.
	 */
	public void stopPreview() {
		if (mCamera != null && previewing) {
				// A one-shot callback is dropped by the camera after its frame, so only the
				// persistent mode needs explicit clearing.
				if (!useOneShotPreviewCallback) {
					mCamera.setPreviewCallback(null);
				}
				mCamera.stopPreview();
				// Detaching the handlers keeps frames or focus results that arrive after stopping
				// from being dispatched.
				previewCallback.setHandler(null, 0);
				autoFocusCallback.setHandler(null, 0);
				previewing = false;
		}
	}

	/**
	 * Requests one single preview frame, which will be delivered to the handler
	 * provided in this method.
	 * 
	 * @param handler
	 *            The handler to send the message to.
	 * @param message
	 *            The what field of the message to be sent.
	 */
	public void requestPreviewFrame(Handler handler, int message) {
		// Local copy keeps the check and the use on one reference even if closeDriver clears the
		// static field meanwhile.
		Camera theCamera = mCamera;
		if (theCamera != null && previewing) {
			// Handler is set before registering so a frame delivered immediately already has a
			// target.
			previewCallback.setHandler(handler, message);
			if (useOneShotPreviewCallback) {
				theCamera.setOneShotPreviewCallback(previewCallback);
			} else {
				theCamera.setPreviewCallback(previewCallback);
			}
		}else {
			if (theCamera == null) {
				LogUtils.i(TAG, Util.getMethodLine() + "mCamera == null");
			}
			
			if (!previewing) {
				LogUtils.i(TAG, Util.getMethodLine() + "previewing == false");
			}
		}
	}

	/**
	 * Asks the camera hardware to perform an autofocus.
	 * 
	 * @param handler
	 *            The Handler to notify when the autofocus completes.
	 * @param message
	 *            The message to deliver.
	 */
	public void requestAutoFocus(Handler handler, int message) {
		if (mCamera != null && previewing) {
			autoFocusCallback.setHandler(handler, message);
			
			String focusMode = PreferencesManager.getFocusMode();
			LogUtils.i(TAG, Util.getMethodLine() + "focusMode=" + focusMode);
			// Fixed, infinity, EDOF and continuous modes skip autoFocus: the handler is stored but
			// this request sends nothing to it.
			if (focusMode == null) {
				LogUtils.i(TAG, Util.getMethodLine() + "focusMode==null, not call autoFocus");
			} else if (focusMode.equals(Camera.Parameters.FOCUS_MODE_INFINITY)
					|| focusMode.equals(Camera.Parameters.FOCUS_MODE_FIXED)
					|| focusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)
					|| focusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
					|| focusMode.equals(Camera.Parameters.FOCUS_MODE_EDOF)) {
				LogUtils.i(TAG,
						Util.getMethodLine() + focusMode + " focusMode not need call autoFocus");
			} else {
				LogUtils.i(TAG, Util.getMethodLine() + focusMode + " focusMode need call autoFocus");				
				mCamera.autoFocus(autoFocusCallback);
				// Lets cancelAutoFocus skip the camera call when no autofocus was started.
				autoFocusing = true;
			}
		}
	}

	/**
	 * Cancels any autofocus actions already in progress.
	 */
	public void cancelAutoFocus() {
		if (mCamera != null && previewing && autoFocusing) {
			mCamera.cancelAutoFocus();
			autoFocusing = false;
		}
	}

	
	public Camera getCamera(){
		
		return mCamera;
	}

	
	public Point getDefaultPreviewSize(){
		return configManager.getCameraResolution();
	}
	
	public Point getBestPreviewSize(){
		 return configManager.getBestCameraResolution(mCamera);
	}
	public Point getScreenResolution(){
		return configManager.getScreenResolution();
	}

	public Point getBestCameraResolution() {
		return configManager.getBestCameraResolution(mCamera);
	}

}
