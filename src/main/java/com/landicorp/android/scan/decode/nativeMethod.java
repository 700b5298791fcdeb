/*
 * Exposes the native decoding library to Java through one shared instance. Each public method
 * forwards its arguments unchanged to a private native method of matching name and returns the
 * native result. Only the three decode entry points log a line first. The library is loaded once
 * when the class initialises, and the native methods can run only if that load succeeded. The
 * calls cover decoder start-up and shutdown, image decoding into Result objects, decode properties
 * and code order, focus, flash, laser-line and centre geometry, and a COM start, read and stop
 * set.
 */
package com.landicorp.android.scan.decode;

import android.util.Log;

import com.landicorp.android.scan.util.LogUtils;
import com.landicorp.android.scan.util.Util;

public class nativeMethod {
    private static final String TAG="ScanDecoder_nativeMethod";
    /**
     * Cached instance, created on the first getInstance call and reused after that.
     */
    private static nativeMethod mNativeMethod=null;

    /**
     * Builds an instance only when the cached field is null, and every later call returns that
     * same object. Both branches log at error level, including the normal reuse path.
     */
    public static nativeMethod getInstance(){
        if(mNativeMethod==null)
        {
            LogUtils.e(TAG,"mNativeMethod==null");
            mNativeMethod=new nativeMethod();
            return mNativeMethod;

        }else{
            LogUtils.e(TAG,"mNativeMethod exist");
            return mNativeMethod;
        }
    }
    static {
        try{
            System.loadLibrary("jni_decode");
        }catch(UnsatisfiedLinkError e)
        {
            Log.e(TAG, "load jni_decode failed");
        }
    }

    /**
     * Logs decode_times under the label "reserve", then passes the image buffer, its width and
     * height, and result_mode to the native decoder. Returns the Result object the native call
     * produces.
     */
    public Result Decode(int decode_times,byte [] bmpRgbData,int dataWidth,int dataHeigh,int result_mode)
    {
        LogUtils.i(TAG,Util.getMethodLine()+"reserve="+decode_times);
        return nativeDecode(decode_times,bmpRgbData,dataWidth,dataHeigh,result_mode);
    }

    /**
     * Same path as Decode but through the separate laser native entry point.
     */
    public Result DecodeLaser(int decode_times,byte [] bmpRgbData,int dataWidth,int dataHeigh,int result_mode)
    {
        LogUtils.i(TAG,Util.getMethodLine()+"reserve="+decode_times);
        return nativeDecodeLaser(decode_times,bmpRgbData,dataWidth,dataHeigh,result_mode);
    }

    /**
     * Passes the buffer length, reserve value and key string to the native initialiser. The int
     * status it returns is not interpreted on the Java side.
     */
    public int InitDecoder(int codeBuffLen,int reserve,String str_ker_key)
    {
        return nativeInitDecoder(codeBuffLen,reserve,str_ker_key);
    }

    public int ExitDecoder(int reserve)
    {
        return nativeExitDecoder(reserve);
    }

    /**
     * The code order is a long, so the full 64-bit value reaches the native side.
     */
    public int EnableCodeOrder(long codeOrder)
    {
        return nativeEnableCodeOrder(codeOrder);
    }

    /**
     * propertyClass and propertyId together address one setting. Its value comes back as a plain
     * int.
     */
    public int GetDecodeProperty(int propertyClass,int propertyId)
    {
        return nativeGetDecodeProperty(propertyClass,propertyId);
    }

    public int SetDecodeProperty(int propertyClass,int propertyId,int propertyVal)
    {
        return nativeSetDecodeProperty(propertyClass, propertyId, propertyVal);
    }

    public int GetBeepMode(int reserve)
    {
        return nativeGetBeepMode(reserve);
    }

    public int GetJniLibVersion(int reserve)
    {
        return nativeGetJniLibVersion(reserve);
    }

    public int GetDecodeLibID(int reserve)
    {
        return nativeGetDecodeLibID(reserve);
    }

    public int EnableFixFocus(int enable)
    {
        return nativeEnableFixFocus(enable);
    }

    public int SetFixFocusDistance(int mode,int newFixDist)
    {
        return nativeSetFixFocusDistance(mode,newFixDist);
    }

    public int EnableScanFlash(int enable)
    {
        return nativeEnableScanFlash(enable);
    }

    /**
     * The six limits are passed in the same order as the native signature, so swapping arguments
     * here would swap them silently, since all are ints.
     */
    public int SetLaserLineCoordinate(int minWidthLimit, int minHeightLimit, int interval,
                                      int stableLimit, int maxWidthLimit, int maxHeightLimit)
    {
        return nativeSetLaserLineCoordinate(minWidthLimit, minHeightLimit, interval, stableLimit, maxWidthLimit, maxHeightLimit);
    }

    /**
     * Returns the byte array the native side fills. Its layout is not parsed in Java.
     */
    public byte[] GetLaserLineCoordinate(int reserve)
    {
        return nativeGetLaserLineCoordinate(reserve);
    }

    /**
     * Names are passed as byte arrays rather than Strings, so the caller chooses their encoding.
     */
    public int SetLaserCameraModuleInfo(byte[] moduleName, byte[] deviceName) {
        return nativeSetLaserCameraModuleInfo(moduleName, deviceName);
    }

    public byte[] GetLaserCameraModuleInfo(int reserve) {
        return nativeGetLaserCameraModuleInfo(reserve);
    }
    
    public int SetLaserLineCenter(int x, int y) {
        return nativeSetLaserLineCenter(x, y);
    }

    /**
     * Reads back the centre point that SetLaserLineCenter passes down, as a native-built byte
     * array rather than two ints.
     */
    public byte[] GetLaserLineCenter(int reserve) {
        return nativeGetLaserLineCenter(reserve);
    }

    public int SetDecodeResultCenter(int x, int y) {
        return nativeSetDecodeResultCenter(x, y);
    }

    public byte[] GetDecodeResultCenter(int reserve) {
        return nativeGetDecodeResultCenter(reserve);
    }

    /**
     * Start of the COM trio. Each call takes a reserve value and returns the native int status
     * unchanged.
     */
    public int StartCOM(int reserve)
    {
        return nativeStartCOM(reserve);
    }

    public int StopCOM(int reserve)
    {
        return nativeStopCOM(reserve);
    }

    public int ReadCOM(int reserve)
    {
        return nativeReadCOM(reserve);
    }

    /**
     * Logs libID in place of a decode count. Otherwise it has the same image, size and mode
     * arguments as Decode.
     */
    public Result DecodeCom(int libID,byte [] bmpRgbData,int dataWidth,int dataHeigh,int result_mode)
    {
        LogUtils.i(TAG,Util.getMethodLine()+"libID="+libID);
        return nativeDecodeCom(libID, bmpRgbData, dataWidth, dataHeigh,result_mode);
    }

    /**
     * These are private, so outside code goes through the wrappers above. The native library binds
     * them by class, method name and signature, so renaming them, the class or its package, or
     * changing a parameter type, breaks the link.
     */
    private native Result nativeDecode(int decode_times,byte []bmpRgbData,int dataWidth,int dataHeigh,int result_mode);
    private native Result nativeDecodeLaser(int decode_times,byte []bmpRgbData,int dataWidth,int dataHeigh,int result_mode);
    private native int nativeInitDecoder(int resolution,int reserve,String str_ker_key);
    private native int nativeExitDecoder(int reserve);
    private native int nativeEnableCodeOrder(long CodeOrder);
    private native int nativeGetDecodeProperty(int PropertyClass,int key);
    private native int nativeSetDecodeProperty(int PropertyClass,int key,int value);
    private native int nativeGetBeepMode(int reserve);
    private native int nativeGetJniLibVersion(int reserve);
    private native int nativeGetDecodeLibID(int reserve);
    private native int nativeEnableFixFocus(int reserve);
    private native int nativeSetFixFocusDistance(int fixMode,int fixVal);
    private native int nativeEnableScanFlash(int enableFlash);
    private native int nativeSetLaserLineCoordinate(int minWidthLimit, int minHeightLimit,
                                                    int interval, int stableLimit,
                                                    int maxWidthLimit, int maxHeightLimit);
    private native byte[] nativeGetLaserLineCoordinate(int reserve);
    private native int nativeSetLaserCameraModuleInfo(byte[] fac, byte [] dev);
    private native byte[] nativeGetLaserCameraModuleInfo(int reserve);
    private native int nativeSetLaserLineCenter(int centerX, int centerY);
    private native byte[] nativeGetLaserLineCenter(int reserve);
    private native int nativeSetDecodeResultCenter(int centerX, int centerY);
    private native byte[] nativeGetDecodeResultCenter(int reserve);
    private native int nativeStartCOM(int reserve);
    private native int nativeStopCOM(int reserve);
    private native int nativeReadCOM(int reserve);
    private native Result nativeDecodeCom(int libID,byte []bmpRgbData,int dataWidth,int dataHeigh,int result_mode);
}
