/*
 * Builds one decode result from either text or raw bytes and keeps both forms in step. The text
 * constructor derives the bytes by UTF-8 encoding. The byte constructor copies a prefix of the
 * input and decodes it with a detected charset. After construction only the raw image and its two
 * dimensions can change, through setters.
 */
package com.landicorp.android.scan.decode;

import android.util.Log;

import com.landicorp.android.scan.scanDecoder.CodeType;
import com.landicorp.android.scan.util.FileEncodingDetect;
import com.landicorp.android.scan.util.LogUtils;
import com.landicorp.android.scan.util.Util;

import java.io.UnsupportedEncodingException;

/**
 * Holds one decode outcome: code type, text, the bytes the text came from, and an optional raw
 * image with its width and height. mCodeType starts at CodeType.UNKNOW_CODE.
 */
public class Result {
    private static final String TAG = "ScanDecoder_Result";
    public static final String KEY_SUCCESS_COUNTS="KEY_SUCCESS_COUNTS";
    public static final String KEY_FAIL_COUNTS="KEY_FAIL_COUNTS";
    public static final String KEY_PREVIEW_COUNTS="KEY_PREVIEW_COUNTS";
    public static final String KEY_JNI_COST_TIME="KEY_JNI_COST_TIME";
    public static final String KEY_BITMAP="KEY_BITMAP";
    public static final String KEY_IMG_WIDTH="KEY_IMG_WIDTH";
    public static final String KEY_IMG_HEIGHT="KEY_IMG_HEIGHT";
    public static final int RESULT_STRING_MODE=0;
    public static final int RESULT_BYTES_MODE=1;
    /**
     * Both constructors overwrite this with their codeType argument, so this initial value never
     * survives construction.
     */
    private int mCodeType=CodeType.UNKNOW_CODE;
    private String mBarcodeText=null;
    private byte [] mBarcodeBytes=null;
    /**
     * Holds the length the caller reports. The byte constructor also uses it as the copy size. The
     * string constructor stores it without comparing it to the encoded byte length.
     */
    private int mDecodeLenght=0;
    private byte [] mRawImg=null;
    private int mImgWidth=0;
    private int mImgHeight=0;

    /**
     * Text is primary here. str must be non-null because getBytes is called on it. decodeLenght is
     * stored as given, so for "é" the byte array holds 2 UTF-8 bytes whatever length was passed.
     */
    public Result(String str,int codeType,int decodeLenght)
    {
        Log.i(TAG,"Result:codeType="+codeType+",length="+decodeLenght+",barcodeText="+str);
        mBarcodeText=str;
        mCodeType=codeType;
        mDecodeLenght=decodeLenght;
        try {
            this.mBarcodeBytes = mBarcodeText.getBytes("UTF8");
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bytes are primary here. Exactly decodeLenght leading bytes are copied, so bytes must hold at
     * least that many. For example, a 64-byte buffer with decodeLenght 12 keeps bytes 0 to 11 and
     * ignores the rest. A negative length throws NegativeArraySizeException at the array
     * allocation.
     */
    public Result(byte bytes[],int codeType,int decodeLenght)
    {
        Log.i(TAG,Util.getMethodLine()+"Result:codeType="+codeType+",length="+decodeLenght);
        LogUtils.printLargeData(TAG,Util.byte2string(bytes,true));
        mCodeType=codeType;
        mDecodeLenght=decodeLenght;
        mBarcodeBytes=new byte[decodeLenght];
        for(int i=0;i<decodeLenght;i++)
        {
            mBarcodeBytes[i]=bytes[i];
        }
        // The charset is guessed from the copied prefix only, so leftover bytes past decodeLenght
        // in the caller's buffer cannot sway the guess.
        String strEncodeType= FileEncodingDetect.getInstance().detectEncoding(mBarcodeBytes);
        Log.i(TAG,Util.getMethodLine()+"strEncodeType="+strEncodeType);
        // Falls back to UTF-8 when detection yields no name.
        if(strEncodeType==null){
            strEncodeType="UTF-8";
        }
        try {
            // If the detected name is not a charset this runtime supports, the constructor still
            // completes. The bytes are kept and the text is left null.
            mBarcodeText=new String(mBarcodeBytes,strEncodeType);
        }catch (UnsupportedEncodingException e){
            Log.i(TAG,"UnsupportedEncodingException catch");
            e.printStackTrace();
            mBarcodeText=null;
        }
        if(mBarcodeText!=null){
            Log.i(TAG,Util.getMethodLine()+"mBarcodeText="+mBarcodeText);
        }else{
            Log.i(TAG,Util.getMethodLine()+"mBarcodeText=null");
        }
    }

    public int getCodeType() {
        return mCodeType;
    }

    public String getmBarcodeText() {
        return mBarcodeText;
    }

    /**
     * Returns the internal array itself, so a caller that changes it changes this Result.
     */
    public byte[] getmBarcodeBytes() {
        return mBarcodeBytes;
    }

    public int getmDecodeLenght() {
        return mDecodeLenght;
    }

    public byte[] getRawImg() {
        return mRawImg;
    }

    public int getRawImgWidth() {
        return mImgWidth;
    }

    public int getRawHeight(){
        return mImgHeight;
    }

    /**
     * Stores the caller's array reference. Width and height are set separately and are not checked
     * against its length.
     */
    public void setRawImg(byte[] RawImg) {
        this.mRawImg = RawImg;
    }

    public void setRawImgWidth(int imgWidth) {
        this.mImgWidth = imgWidth;
    }

    public void setRawImgHeight(int imgHeight) {
        this.mImgHeight = imgHeight;
    }
}
