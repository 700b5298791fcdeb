/*
 * Holds process-wide scanner decoding settings in static fields and turns the chosen barcode set
 * into calls on the native decoder. Callers store a symbology bitmask through setCodeOrder. They
 * then either pass that mask to the native singleton with EnableCodeOrder, or let
 * enableDefaultCode turn it into a fixed series of DecodeProperty settings. The beep mode, library
 * id and maximum decode count sit alongside with plain getters and setters; every setter logs the
 * new value and none checks its range. All state is static, so a change made by one caller is seen
 * by every caller in the process.
 */
package com.landicorp.android.scan.scanDecoder;

import android.util.Log;

import com.landicorp.android.scan.decode.nativeMethod;
import com.landicorp.android.scan.util.Util;

/**
 * Every field is public and static, so code outside the class can assign mCodeOrder or the others
 * directly, skipping the logging setters.
 */
public class ScanDecoderParameter {
	private static final String TAG = "ScanDecoderParameter";
	/**
	 * Values meant for mBeepMode via setBeepMode; BEEP_UNKNOWN is the starting value, and this
	 * class only stores the choice without acting on it.
	 */
	public static final int BEEP_UNKNOWN = 0;
	public static final int USE_SPEAKER = 1;
	public static final int USE_PWM_BEEP = 2;
	public static final int USE_GPIO_BEEP = 3;
	
	/**
	 * Values meant for mJniLibVer via setJniLibVersion; LIB_ID_H is the starting value.
	 */
	public static final int LIB_ID_H = 0;
	public static final int LIB_ID_P = 1;
	public static final int LIB_ID_T = 2;
	public static final int LIB_ID_Z = 3;
	public static final int LIB_ID_TEST = 4;
	
	
	/**
	 * Each symbology constant is a distinct single bit, so sets of them combine with bitwise OR
	 * into one long mask; all of them fit in the low 31 bits.
	 */
	public static final long CODE_2D_AZTEC                   = 0x00000002 ; //Aztec       
	public static final long CODE_1D_CODABAR                 = 0x00000004 ; //Codabar     
	public static final long CODE_1D_CODABLOCK_A             = 0x00000008 ; //Codablock A 
	public static final long CODE_1D_CODABLOCK_F             = 0x00000010 ; //Codablock F 
	public static final long CODE_1D_CODE_11                 = 0x00000020 ; //Code 11     
	public static final long CODE_1D_CODE_128                = 0x00000040 ; //Code128     
	public static final long CODE_1D_CODE_39                 = 0x00000080 ; //Code39      
	public static final long CODE_1D_CODE_93                 = 0x00000100 ; //Code93      
	public static final long CODE_2D_COMPOSITE_CODE          = 0x00000200 ; //Composite Code
	public static final long CODE_2D_DATA_MATRIX             = 0x00000400 ; //Data Matrix 
	public static final long CODE_1D_HONG_KONG_2_OF_5        = 0x00000800 ; //Hong Kong 2 of 5
	public static final long CODE_2D_HANXIN                  = 0x00001000 ; //Han Xin     
	public static final long CODE_1D_INTERLEAVED_2_OF_5      = 0x00002000 ; //Interleaved 2 of 5
	public static final long CODE_1D_KOREA_POST              = 0x00004000 ; //Korea Post  
	public static final long CODE_1D_MATRIX_2_OF_5           = 0x00008000 ; //Matrix 2 of 5
	public static final long CODE_2D_MAXICODE                = 0x00010000 ; //Maxicode    
	public static final long CODE_2D_MICRO_PDF417            = 0x00020000 ; //Micro PDF417
	public static final long CODE_1D_MSI_PLESSEY             = 0x00040000 ; //MSI Plessey 
	public static final long CODE_1D_NEC_2_OF_5              = 0x00080000 ; //NEC 2 of 5  
	public static final long CODE_2D_PDF417                  = 0x00100000 ; //PDF417      
	public static final long CODE_1D_PHARMACODE              = 0x00200000 ; //Pharmacode  
	public static final long CODE_1D_POSTAL                  = 0x00400000 ; //Postal (UK, Aus, Japan)
	public static final long CODE_2D_QR_CODE                 = 0x00800000 ; //QR Code     
	public static final long CODE_1D_REDUCED_SPACE_SYMBOLOGY = 0x01000000 ; //Reduced Space Symbology 
	public static final long CODE_1D_STRAIGHT_2_OF_5_2SS     = 0x02000000 ; //Straight 2 of 5 (IATA)
	public static final long CODE_1D_STRAIGHT_2_OF_5_3SS     = 0x04000000 ; //Straight 2 of 5 (Industrial)
	public static final long CODE_1D_TELEPEN                 = 0x08000000 ; //Telepen     
	public static final long CODE_1D_TRIOPTIC_CODE_39        = 0x10000000 ; //Trioptic Code 39 
	public static final long CODE_1D_UPC_EAN_JAN             = 0x20000000 ; //UPC, EAN and JAN 
	public static final long CODE_2D_GM                      = 0x40000000 ; //GM

	/**
	 * The six 1D flags ORed together give 0x200021C4 (0x4|0x40|0x80|0x100|0x2000|0x20000000);
	 * enableDefaultCode compares mCodeOrder against this exact value.
	 */
	public static long ENABLE_CODE_1D = CODE_1D_CODABAR | CODE_1D_CODE_128 | CODE_1D_CODE_39 | 
			CODE_1D_CODE_93 | CODE_1D_INTERLEAVED_2_OF_5 | CODE_1D_UPC_EAN_JAN;
	
	/**
	 * Data Matrix, PDF417 and QR ORed together give 0x900400, the other exact value
	 * enableDefaultCode tests for.
	 */
	public static long ENABLE_CODE_2D = CODE_2D_DATA_MATRIX | CODE_2D_PDF417 | CODE_2D_QR_CODE;
	
	/**
	 * Evaluated once at class initialisation to 0x209021C4; since these masks are not final,
	 * reassigning ENABLE_CODE_1D or ENABLE_CODE_2D later does not change this value.
	 */
	public static long ENABLE_CODE_DEFAULT = ENABLE_CODE_1D | ENABLE_CODE_2D;
	
	public static long ENABLE_CODE_ALL = 513783782L;
	
	//默认值55
	public static int mMaxDecodeCounts = 55;
	//默认值ENABLE_CODE_DEFAULT
	public static long mCodeOrder = ENABLE_CODE_DEFAULT;
	//默认值BEEP_UNKNOWN
	public static int mBeepMode = BEEP_UNKNOWN;
	//默认值LIB_ID_H
	public static int mJniLibVer = LIB_ID_H;
	
	public static int getMaxDecodeCounts() {
		return mMaxDecodeCounts;
	}
	
	/**
	 * Only stored and logged; there is no bounds check, so zero or negative counts are kept as
	 * given.
	 */
	public static void setMaxDecodeCounts(int MaxDecodeCounts) {
		Log.i(TAG, Util.getMethodLine() + "MaxDecodeCounts=" + MaxDecodeCounts);
		mMaxDecodeCounts = MaxDecodeCounts;
	}
	/**
	 * Only updates the static mask; the decoder sees it after EnableCodeOrder or enableDefaultCode
	 * runs, so call this first.
	 */
	public static void setCodeOrder(long codeOrder) {
		Log.i(TAG, Util.getMethodLine() + "codeOrder=" + codeOrder);
		mCodeOrder = codeOrder;
	}
	
	public static int getBeepMode() {
		return mBeepMode;
	}
	
	/**
	 * No check against the four BEEP_ constants; any int is stored.
	 */
	public static void setBeepMode(int beepMode) {
		Log.i(TAG, Util.getMethodLine() + "beepMode=" + beepMode);
		mBeepMode = beepMode;
	}
	public static int getJniLibVersion() {
		return mJniLibVer;
	}
	
	/**
	 * Unlike the other setters this logs after the assignment, echoing the stored field; any int
	 * is accepted, not only the LIB_ID_ values.
	 */
	public static void setJniLibVersion(int ver) {
		mJniLibVer = ver;
		Log.i(TAG, Util.getMethodLine() + "mJniLibVer=" + mJniLibVer);
	}
	
	/**
	 * Hands the whole current mask to the native singleton in one call. By contrast,
	 * enableDefaultCode sets symbologies one property at a time and only asks whether the mask
	 * equals one of the two group masks.
	 */
	public static void EnableCodeOrder(){
		nativeMethod.getInstance().EnableCodeOrder(mCodeOrder);
	}
	
	/**
	 * Returns 0 when every property call succeeded, else the first nonzero code from
	 * DecodeProperty.SetDecodeProperty. The sequence stops at that point, so settings already
	 * applied stay in effect and later ones are never sent.
	 */
	public static int enableDefaultCode(){
		 int ret = 0;
		 // Exact equality decides the branch: only a mask equal to ENABLE_CODE_1D (0x200021C4) or
		 // ENABLE_CODE_2D (0x900400) narrows decoding. Any other value, including
		 // ENABLE_CODE_DEFAULT, zero, or a single flag such as CODE_1D_CODE_128 (0x40), falls to
		 // the last branch and turns both groups on.
		 boolean default_1d = false;
		 boolean default_2d = false;
		 //1.enable 1D and 2D Decode 
		 if (mCodeOrder == ENABLE_CODE_1D) {
			 Log.i(TAG, Util.getMethodLine() + "decode only 1d");
			 default_1d = true;
			 default_2d = false;
		 } else if (mCodeOrder == ENABLE_CODE_2D) {
			 Log.i(TAG, Util.getMethodLine() + "decode only 2d");
			 default_1d = false;
			 default_2d = true;
		 } else {
			 Log.i(TAG, Util.getMethodLine() + "decode 1d and 2d");
			 default_1d = true;
			 default_2d = true;
		 }
		 
		 // With 1D on, each symbology is enabled and then its options are written. Code128 block
		 // conflict suppression is disabled, check digits are off for Code39, Codabar and
		 // Interleaved 2 of 5, Code39 full ASCII is on, and UPC expansion and supplements are off.
		 if (default_1d == true) {
			 //2.Code128
			 ret = DecodeProperty.SetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_C128_ENABLE, DecodeProperty.VALUE_C128_ENABLE);
			 // Every call is followed by this same check: a nonzero result is logged with the key
			 // name and returned at once.
			 if (ret != 0) {
			 	 Log.i(TAG, Util.getMethodLine() + "SetDecodeProperty KEY_C128_ENABLE failed");
				 return ret;
			 }
			 ret = DecodeProperty.SetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_C128_SUPPRESS_CB_CONFLICT, DecodeProperty.VALUE_C128_SUPPRESS_CB_CONFLICT_DISABLE);
			 if (ret != 0) {
			 	 Log.i(TAG, Util.getMethodLine() + "SetDecodeProperty KEY_C128_SUPPRESS_CB_CONFLICT failed");
				 return ret;
			 }
			 //3.Code39
			 ret = DecodeProperty.SetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_C39_ENABLE, DecodeProperty.VALUE_C39_ENABLE);
			 if (ret != 0) {
			 	 Log.i(TAG, Util.getMethodLine() + "SetDecodeProperty KEY_C39_ENABLE failed");
				 return ret;
			 }
			 ret = DecodeProperty.SetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_C39_CHECKSUM, DecodeProperty.VALUE_C39_CHECKSUM_DISABLE);
			 if (ret != 0) {
			 	 Log.i(TAG, Util.getMethodLine() + "SetDecodeProperty KEY_C39_CHECKSUM failed");
				 return ret;
			 }
			 ret = DecodeProperty.SetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_C39_FULL_ASCII,DecodeProperty.VALUE_C39_FULL_ASCII_ENABLE);
			 if (ret != 0) {
			 	Log.i(TAG, Util.getMethodLine() + "SetDecodeProperty KEY_C39_FULL_ASCII failed");
				 return ret;
			 }
			 //4.Code93
			 ret = DecodeProperty.SetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_C93_ENABLE, DecodeProperty.VALUE_C93_ENABLE);
			 if (ret != 0) {
			 	 Log.i(TAG, Util.getMethodLine() + "SetDecodeProperty KEY_C93_ENABLE failed");
				 return ret;
			 }
			 //5.Codabar
			 ret = DecodeProperty.SetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_CODABAR_ENABLE, DecodeProperty.VALUE_CODABAR_ENABLE);
			 if (ret != 0) {
			 	 Log.i(TAG, Util.getMethodLine() + "SetDecodeProperty KEY_CODABAR_ENABLE failed");
				 return ret;
			 }
			 
			 ret = DecodeProperty.SetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_CODABAR_CHECKSUM, DecodeProperty.VALUE_CODABAR_CHECKSUM_DISABLE);
			 if (ret != 0) {
			 	 Log.i(TAG, Util.getMethodLine() + "SetDecodeProperty KEY_CODABAR_CHECKSUM failed");
				 return ret;
			 }
			 //6.Interleaver 2 of 5
			 ret = DecodeProperty.SetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_IT25_ENABLE, DecodeProperty.VALUE_IT25_ENABLE);
			 if (ret != 0) {
			 	 Log.i(TAG, Util.getMethodLine() + "SetDecodeProperty KEY_IT25_ENABLE failed");
				 return ret;
			 }
			 
			 ret = DecodeProperty.SetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_IT25_CHECKSUM, DecodeProperty.VALUE_IT25_CHECKSUM_DISABLE);
			 if (ret != 0) {
			 	 Log.i(TAG, Util.getMethodLine() + "SetDecodeProperty KEY_IT25_CHECKSUM failed");
				 return ret;
			 }

			 //7.UPC_EAN/JAN
			 ret = DecodeProperty.SetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_UPC_EAN_JAN_ENABLE, DecodeProperty.VALUE_UPC_EAN_JAN_ENABLE);
			 if (ret != 0) {
			 	 Log.i(TAG, Util.getMethodLine() + "SetDecodeProperty KEY_UPC_EAN_JAN_ENABLE failed");
				 return ret;
			 }
			 
			 ret = DecodeProperty.SetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_UPC_EXPANSION, DecodeProperty.VALUE_UPC_EXPANSION_DISABLE);
			 if (ret != 0) {
			 	 Log.i(TAG, Util.getMethodLine() + "SetDecodeProperty KEY_UPC_EXPANSION failed");
				 return ret;
			 }
			 
			 ret = DecodeProperty.SetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_UPC_EAN_JAN_SUPPLEMENT, DecodeProperty.VALUE_UPC_EAN_JAN_SUPPLEMENT_DISABLE);
			 if (ret != 0) {
			 	 Log.i(TAG, Util.getMethodLine() + "SetDecodeProperty KEY_UPC_EAN_JAN_SUPPLEMENT failed");
				 return ret;
			 }
		 } else {
			 //2.Code128
			 ret = DecodeProperty.SetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_C128_ENABLE, DecodeProperty.VALUE_C128_DISABLE);
			 if (ret != 0) {
			 	Log.i(TAG, Util.getMethodLine() + "SetDecodeProperty KEY_C128_ENABLE failed");
				 return ret;
			 }
			 //3.Code39
			 ret = DecodeProperty.SetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_C39_ENABLE, DecodeProperty.VALUE_C39_DISABLE);
			 if (ret != 0) {
			 	Log.i(TAG, Util.getMethodLine() + "SetDecodeProperty KEY_C39_ENABLE failed");
				 return ret;
			 }
			 //4.Code93
			 ret = DecodeProperty.SetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_C93_ENABLE, DecodeProperty.VALUE_C93_DISABLE);
			 if (ret != 0) {
			 	 Log.i(TAG, Util.getMethodLine() + "SetDecodeProperty KEY_C93_ENABLE failed");
				 return ret;
			 }
			 //5.Codabar
			 ret = DecodeProperty.SetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_CODABAR_ENABLE, DecodeProperty.VALUE_CODABAR_DISABLE);
			 if (ret != 0) {
			 	Log.i(TAG, Util.getMethodLine() + "SetDecodeProperty KEY_CODABAR_ENABLE failed");
				 return ret;
			 }
			 
			 //6.Interleaver 2 of 5
			 ret = DecodeProperty.SetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_IT25_ENABLE, DecodeProperty.VALUE_IT25_DISABLE);
			 if (ret != 0) {
			 	 Log.i(TAG, Util.getMethodLine() + "SetDecodeProperty KEY_IT25_ENABLE failed");
				 return ret;
			 }
			 
			 //7.UPC_EAN/JAN
			 ret = DecodeProperty.SetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_UPC_EAN_JAN_ENABLE, DecodeProperty.VALUE_UPC_EAN_JAN_DISABLE);
			 if (ret != 0) {
				 Log.i(TAG, Util.getMethodLine() + "SetDecodeProperty KEY_UPC_EAN_JAN_ENABLE failed");
				 return ret;
			 }
		 }
		 
		 // The 2D settings run after all the 1D ones, so any 1D failure means no 2D property is
		 // sent at all.
		 if (default_2d == true) {
			 //8.QR Code

			 ret = DecodeProperty.SetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_QR_ENABLE, DecodeProperty.VALUE_QR_NORMAL_INVERSE_ENABLE|DecodeProperty.VALUE_MICRO_QR_NORMAL_INVERSE_ENABLE);
			 if (ret != 0) {
				 Log.i(TAG, Util.getMethodLine() + "SetDecodeProperty KEY_QR_ENABLE failed");
				 return ret;
			 } 

			 //9.Micro PDF417
			 ret = DecodeProperty.SetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_MICRO_PDF417_ENABLE, DecodeProperty.VALUE_MICRO_PDF417_ENABLE);
			 if (ret != 0) {
			 	 Log.i(TAG, Util.getMethodLine() + "SetDecodeProperty KEY_MICRO_PDF417_ENABLE failed");
				 return ret;
			 }
			 
			 //10.PDF417
			 ret = DecodeProperty.SetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_PDF417_ENABLE, DecodeProperty.VALUE_PDF417_ENABLE);
			 if (ret != 0) {
			 	 Log.i(TAG, Util.getMethodLine() + "SetDecodeProperty KEY_PDF417_ENABLE failed");
				 return ret;
			 }
			 
			 //11.DataMatrix
			 ret = DecodeProperty.SetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_DATA_MATRIX_ENABLE, DecodeProperty.VALUE_DATA_MATRIX_NORMAL_INVERSE_ENABLE);
			 if (ret != 0) {
			 	 Log.i(TAG, Util.getMethodLine() + "SetDecodeProperty KEY_DATA_MATRIX_ENABLE failed");
				 return ret;
			 }
		 } else {
			 //8.QR Code
			 ret = DecodeProperty.SetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_QR_ENABLE, DecodeProperty.VALUE_QR_DISABLE);
			 if (ret != 0) {
				 Log.i(TAG, Util.getMethodLine() + "SetDecodeProperty KEY_QR_ENABLE failed");
				 return ret;
			 }
			 //9.Micro PDF417
			 ret = DecodeProperty.SetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_MICRO_PDF417_ENABLE, DecodeProperty.VALUE_MICRO_PDF417_DISABLE);
			 if (ret != 0) {
				 Log.i(TAG, Util.getMethodLine() + "SetDecodeProperty KEY_MICRO_PDF417_ENABLE failed");
				 return ret;
			 }
			 
			 //10.PDF417
			 ret = DecodeProperty.SetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_PDF417_ENABLE, DecodeProperty.VALUE_PDF417_DISABLE);
			 if (ret != 0) {
			 	 Log.i(TAG, Util.getMethodLine() + "SetDecodeProperty KEY_PDF417_ENABLE failed");
				 return ret;
			 }
			 //11.DataMatrix
			 ret = DecodeProperty.SetDecodeProperty(DecodeProperty.CLASS_CODE, DecodeProperty.KEY_DATA_MATRIX_ENABLE, DecodeProperty.VALUE_DATA_MATRIX_DISABLE);
			 if (ret != 0) {
			 	 Log.i(TAG, Util.getMethodLine() + "SetDecodeProperty KEY_DATA_MATRIX_ENABLE failed");
				 return ret;
			 }
		 }
		 
		 // Reached only when every call returned 0, because each nonzero result returns early, so
		 // this value is always 0.
		 return ret;
	}
}
