/*
 * Maps barcode decoder settings to integer class, key and value codes and passes them to a native
 * decoder through nativeMethod. GetDecodeProperty and SetDecodeProperty each fetch the
 * nativeMethod singleton into the shared static mNativeMethod and ask the native library for its
 * version. They forward the call only when that version is at least 1200306. Otherwise, or when
 * the version call itself has no native implementation, they return -6. resetAllProperty drives
 * SetDecodeProperty through a fixed sequence of writes that leaves every symbology it touches
 * disabled, and it stops at the first non-zero result. Each key packs a symbology number in its
 * high byte and an attribute number in its low byte.
 */
package com.landicorp.android.scan.scanDecoder;

import android.util.Log;

import com.landicorp.android.scan.decode.nativeMethod;
import com.landicorp.android.scan.util.Util;

/**
 * All members are static, so callers use the class without creating an instance.
 */
public  class DecodeProperty {
	
	private static final String TAG = "ScanDecoder_DecodeProperty";
	
	/**
	 * Reassigned from nativeMethod.getInstance() at the start of every get or set call, so it
	 * stays null until the first such call; both methods share this one field.
	 */
	private static nativeMethod mNativeMethod = null;
	
	/***********************************************************************************************/
	// 通用参数定义  定义参数大类
	public static int CLASS_CODE 		= (1);			// 一维码
	/**
	 * CLASS_USER_DEFINE evaluates to 255, the largest value that fits in one byte. CLASS_CODE (1)
	 * is the class resetAllProperty passes for every key it writes.
	 */
	public static int CLASS_USER_DEFINE	= ((1<<8)-1);	// 用户自定义
	
	/***********************************************************************************************/
	// 一维码KEY，高字节表示码类，低字节表示该码类下的属性
	public static int KEY_CODABAR_ENABLE 				= ((1<<8) + 1);
	/**
	 * Each key is the symbology number times 256 plus an attribute number, so KEY_CODABAR_CHECKSUM
	 * is 256+2 = 258. Every enable key uses attribute 1; for example KEY_C39_ENABLE is 6*256+1 =
	 * 1537.
	 */
	public static int KEY_CODABAR_CHECKSUM  			= ((1<<8) + 2);
	public static int KEY_CODABLOCK_A_ENABLE 			= ((2<<8) + 1);
	public static int KEY_CODABLOCK_F_ENABLE			= ((3<<8) + 1);
	public static int KEY_C11_ENABLE					= ((4<<8) + 1);
	public static int KEY_C11_CHECKSUM					= ((4<<8) + 2);
	public static int KEY_C128_ENABLE 					= ((5<<8) + 1);
	public static int KEY_C128_SUPPRESS_CB_CONFLICT 	= ((5<<8) + 2);
	public static int KEY_C39_ENABLE 					= ((6<<8) + 1);
	public static int KEY_C39_CHECKSUM 					= ((6<<8) + 2);
	/**
	 * Code39 has the most attributes of any symbology here, numbered 1 to 4 in the low byte;
	 * KEY_C39_FULL_ASCII is 1536+3 = 1539.
	 */
	public static int KEY_C39_FULL_ASCII					= ((6<<8) + 3);
	public static int KEY_C39_SUPPRESS_CB_CONFLICT		= ((6<<8) + 4);
	public static int KEY_C93_ENABLE 					= ((7<<8) + 1);
	public static int KEY_HK25_ENABLE 					= ((8<<8) + 1);
	public static int KEY_IT25_ENABLE 					= ((9<<8) + 1);
	public static int KEY_IT25_CHECKSUM					= ((9<<8) + 2);
	public static int KEY_KOREA_POST_ENABLE				= ((10<<8) + 1);
	public static int KEY_KOREA_POST_CHECKSUM			= ((10<<8) + 2);
	public static int KEY_KOREA_POST_REVERSE				= ((10<<8) + 3);
	public static int KEY_MATRIX25_ENABLE				= ((11<<8) + 1);
	public static int KEY_MATRIX25_CHECKSUM				= ((11<<8) + 2);
	public static int KEY_MSI_PLESSEY_ENABLE				= ((12<<8) + 1);
	public static int KEY_MSI_PLESSEY_CHECKSUM			= ((12<<8) + 2);
	public static int KEY_NEC25_ENABLE					= ((13<<8) + 1);
	public static int KEY_NEC25_CHECKSUM					= ((13<<8) + 2);
	public static int KEY_PHARMA_ENABLE					= ((14<<8) + 1);
	public static int KEY_POSTAL_ENABLE					= ((15<<8) + 1);
	public static int KEY_RSS_ENABLE						= ((16<<8) + 1);
	public static int KEY_STRAIGHT25_2SS_ENABLE			= ((17<<8) + 1);
	public static int KEY_STRAIGHT25_3SS_ENABLE			= ((18<<8) + 1);
	public static int KEY_TELEPEN_ENABLE					= ((19<<8) + 1);
	public static int KEY_TRIOPTIC_ENABLE 				= ((20<<8) + 1);
	/**
	 * UPC/EAN/JAN uses symbology number 21, so its three keys are 5377, 5378 and 5379.
	 */
	public static int KEY_UPC_EAN_JAN_ENABLE				= ((21<<8) + 1);
	public static int KEY_UPC_EXPANSION					= ((21<<8) + 2);
	public static int KEY_UPC_EAN_JAN_SUPPLEMENT			= ((21<<8) + 3);
	/***********************************************************************************************/
	// 二维码KEY
	public static int KEY_AZTEC_ENABLE 					= ((22<<8) + 1);
	/**
	 * Two-dimensional symbologies continue the same numbering from 22 to 29, and each defines only
	 * an enable key; for example KEY_QR_ENABLE is 29*256+1 = 7425.
	 */
	public static int KEY_COMPOSITE_ENABLE 				= ((23<<8) + 1);
	public static int KEY_DATA_MATRIX_ENABLE 			= ((24<<8) + 1);
	public static int KEY_HANXIN_ENABLE 					= ((25<<8) + 1);
	public static int KEY_MAXICODE_ENABLE				= ((26<<8) + 1);
	public static int KEY_MICRO_PDF417_ENABLE			= ((27<<8) + 1);
	public static int KEY_PDF417_ENABLE 					= ((28<<8) + 1);
	public static int KEY_QR_ENABLE 						= ((29<<8) + 1);
	/***********************************************************************************************/
	
	// 一维码VALUE
	public static int VALUE_CODABAR_DISABLE 						= (0);
	/**
	 * Values are plain ints read against a particular key, so the same number means different
	 * things under different keys. Under KEY_CODABAR_ENABLE, 1 turns Codabar on; under
	 * KEY_CODABAR_CHECKSUM, 1 selects checking with the digit kept.
	 */
	public static int VALUE_CODABAR_ENABLE  						= (1);
	/**
	 * Codabar, Code39, Interleaved 2 of 5, Matrix 2 of 5 and NEC25 share one checksum scheme: 0
	 * for off, 1 to check and keep the digit, and 2 to check and strip it.
	 */
	public static int VALUE_CODABAR_CHECKSUM_DISABLE  				= (0); 	/* disable checksum check*/
	public static int VALUE_CODABAR_CHECKSUM_ENABLE  				= (1); 	/* enable checksum check but keep the checksum digit*/
	public static int VALUE_CODABAR_CHECKSUM_ENABLE_STRIP 			= (2); 	/* enable checksum check but strip the checksum digit*/
	public static int VALUE_CODABLOCK_A_DISABLE  					= (0);
	public static int VALUE_CODABLOCK_A_ENABLE  						= (1);
	public static int VALUE_CODABLOCK_F_DISABLE  					= (0);
	public static int VALUE_CODABLOCK_F_ENABLE  						= (1);
	public static int VALUE_C11_DISABLE  							= (0);
	public static int VALUE_C11_ENABLE  								= (1);
	/**
	 * Code11 checksum values start at 1, and no value 0 is defined for KEY_C11_CHECKSUM.
	 * resetAllProperty writes 3 (two digits).
	 */
	public static int VALUE_C11_CHECKSUM_ONE_DIGIT  				= (1); 	/* get only one checksum digit*/
	public static int VALUE_C11_CHECKSUM_ONE_DIGIT_STRIP  			= (2); 	/* get only one checksum digit and strip it*/
	public static int VALUE_C11_CHECKSUM_TWO_DIGIT   				= (3); 	/* get two checksum digits*/
	public static int VALUE_C11_CHECKSUM_TWO_DIGIT_STRIP   			= (4); 	/* get two checksum digits and strip them*/
	public static int VALUE_C128_DISABLE  							= (0);
	public static int VALUE_C128_ENABLE  							= (1);
	public static int VALUE_C128_SUPPRESS_CB_CONFLICT_DISABLE  		= (0); 	/* disable resolving conflict between Codabar and Code128 */
	public static int VALUE_C128_SUPPRESS_CB_CONFLICT_ENABLE  		= (1); 	/* enable resolving conflict between Codabar and Code128*/
	public static int VALUE_C39_DISABLE  							= (0);
	public static int VALUE_C39_ENABLE  								= (1);
	public static int VALUE_C39_CHECKSUM_DISABLE  					= (0); 	/* disable checksum*/
	public static int VALUE_C39_CHECKSUM_ENABLE  					= (1); 	/*enable checksum but keep the checksum digit*/
	public static int VALUE_C39_CHECKSUM_ENABLE_STRIP  				= (2); 	/*enable checksum but strip the checksum digit*/
	public static int VALUE_C39_FULL_ASCII_DISABLE					= (0); 	/*disable full Ascii*/
	public static int VALUE_C39_FULL_ASCII_ENABLE					= (1); 	/*ebable Code39 full Ascii*/
	public static int VALUE_C39_SUPPRESS_CB_CONFLICT_DISABLE  		= (0); 	/* disable resolving conflict between Codabar and Code39 */
	public static int VALUE_C39_SUPPRESS_CB_CONFLICT_ENABLE  		= (1); 	/* enable resolving conflict between Codabar and Code39*/
	public static int VALUE_C93_DISABLE  							= (0);
	public static int VALUE_C93_ENABLE  								= (1);
	public static int VALUE_HK25_DISABLE  							= (0);
	public static int VALUE_HK25_ENABLE  							= (1);
	public static int VALUE_IT25_DISABLE  							= (0);
	public static int VALUE_IT25_ENABLE  							= (1);
	public static int VALUE_IT25_CHECKSUM_DISABLE  					= (0); 	/* disable checksum */
	public static int VALUE_IT25_CHECKSUM_ENABLE  					= (1); 	/* enable checksum but keep the checksum digit*/
	public static int VALUE_IT25_CHECKSUM_ENABLE_STRIP  				= (2); 	/* enable checksum but strip the checksum digit*/
	public static int VALUE_KOREA_POST_DISABLE  						= (0);
	public static int VALUE_KOREA_POST_ENABLE  						= (1);
	/**
	 * Korea Post defines no checksum-disable constant. Here 0 is named ENABLE and 1 is named
	 * ENABLE_STRIP, so the 0 that resetAllProperty writes selects the ENABLE setting, unlike the
	 * DISABLE writes it makes for other checksums.
	 */
	public static int VALUE_KOREA_POST_CHECKSUM_ENABLE  				= (0);
	public static int VALUE_KOREA_POST_CHECKSUM_ENABLE_STRIP  		= (1);
	public static int VALUE_KOREA_POST_REVERSE_DISABLE  				= (0); 	/*disable inverse barcode data*/
	public static int VALUE_KOREA_POST_REVERSE_ENABLE  				= (1); 	/*ebable inverse barcode data*/
	public static int VALUE_MATRIX25_DISABLE  						= (0);
	public static int VALUE_MATRIX25_ENABLE  						= (1);
	public static int VALUE_MATRIX25_CHECKSUM_DISABLE  				= (0); 	/* disable checksum*/
	public static int VALUE_MATRIX25_CHECKSUM_ENABLE  				= (1); 	/*enable checksum but keep the checksum digit*/
	public static int VALUE_MATRIX25_CHECKSUM_ENABLE_STRIP  			= (2); 	/*enable checksum but strip the checksum digit*/ 
	public static int VALUE_MSI_PLESSEY_DISABLE  					= (0);
	public static int VALUE_MSI_PLESSEY_ENABLE  						= (1);
	public static int VALUE_MSI_PLESSEY_CHECKSUM_DISABLE				= (0); 	/* disable checksum */
	/**
	 * Each non-zero MSI Plessey checksum mode comes as a pair. The odd value keeps the check
	 * digits and the next even value uses the same method with stripping, so 5 and 6 both use Mod
	 * 11 then Mod 10.
	 */
	public static int VALUE_MSI_PLESSEY_CHECKSUM_ENABLE_ONE_MOD10   	= (1); 	/* get only checksum digit using Mod 10 method*/
	public static int VALUE_MSI_PLESSEY_CHECKSUM_ENABLE_ONE_MOD10_STRIP   	= (2); 	/* get only checksum digit using Mod 10 method and strip it*/
	public static int VALUE_MSI_PLESSEY_CHECKSUM_ENABLE_TWO_MOD10   	= (3); 	/* get two check digits using Mod 10 method*/
	public static int VALUE_MSI_PLESSEY_CHECKSUM_ENABLE_TWO_MOD10_STRIP	= (4); 	/* get two check digits using Mod 10 method and strip*/
	public static int VALUE_MSI_PLESSEY_CHECKSUM_ENABLE_MOD11_MOD10  = (5); 	/* get two check digits using M11 and M10 method*/
	public static int VALUE_MSI_PLESSEY_CHECKSUM_ENABLE_MOD11_MOD10_STRIP= (6); 	/* get two check digits using M11 and M10 method and strip it*/
	public static int VALUE_NEC25_DISABLE  							= (0);
	public static int VALUE_NEC25_ENABLE  							= (1);
	public static int VALUE_NEC25_CHECKSUM_DISABLE  							= (0); 	/* disable checksum*/
	public static int VALUE_NEC25_CHECKSUM_ENABLE  					= (1); 	/* enable checksum but keep the checksum digit */
	public static int VALUE_NEC25_CHECKSUM_ENABLE_STRIP  			= (2); 	/*enable checksum but strip the checksum digit */ 
	public static int VALUE_PHARMA_DISABLE  							= (0);
	public static int VALUE_PHARMA_ENABLE  							= (1);
	public static int VALUE_POSTAL_DISABLE  							= (0);
	public static int VALUE_POSTAL_AUSTRALIA_POST_ENABLE  			= (1);
	public static int VALUE_RSS_DISABLE  							= (0);
	/**
	 * The RSS values are single bits (1, 2, 4, 8, 16), so several variants can be held in one int
	 * by OR-ing them; for example EXPANDED | LIMITED = 1 | 4 = 5. VALUE_RSS_DISABLE (0) has no
	 * bits set.
	 */
	public static int VALUE_RSS_EXPANDED_ENABLE  					= (1);
	public static int VALUE_RSS_EXPANDED_STACKED_ENABLE  			= (1<<1); 		// 2
	public static int VALUE_RSS_LIMITED_ENABLE  						= (1<<2); 		// 4
	public static int VALUE_RSS_14_ENABLE							= (1<<3);		// 8
	public static int VALUE_RSS_14_STACKED_ENABLE					= (1<<4);		// 16
	public static int VALUE_STRAIGHT25_2SS_DISABLE					= (0);
	public static int VALUE_STRAIGHT25_2SS_ENABLE					= (1);
	public static int VALUE_STRAIGHT25_3SS_DISABLE					= (0);
	public static int VALUE_STRAIGHT25_3SS_ENABLE					= (1);
	public static int VALUE_TELEPEN_DISABLE  						= (0);
	public static int VALUE_TELEPEN_ENABLE  							= (1);
	public static int VALUE_TRIOPTIC_DISABLE  						= (0);
	public static int VALUE_TRIOPTIC_ENABLE							= (1);
	public static int VALUE_UPC_EAN_JAN_DISABLE					= (0);
	public static int VALUE_UPC_EAN_JAN_ENABLE					= (1);
	public static int VALUE_UPC_EXPANSION_DISABLE  					= (0);
	public static int VALUE_UPC_EXPANSION_ENABLE  					= (1);
	public static int VALUE_UPC_EAN_JAN_SUPPLEMENT_DISABLE  			= (0);
	public static int VALUE_UPC_EAN_JAN_SUPPLEMENT_ENABLE  			= (1);
	
	// 二维码VALUE
	public static int VALUE_AZTEC_DISABLE									= (0);
	/**
	 * Aztec and Data Matrix both use 1 for normal, 2 for inverse and 3 for both, where 3 is the
	 * sum of the other two.
	 */
	public static int VALUE_AZTEC_NORMAL_ENABLE  							= (1);
	public static int VALUE_AZTEC_INVERSE_ENABLE  							= (2);
	public static int VALUE_AZTEC_NORMAL_INVERSE_ENABLE  					= (3);
	public static int VALUE_COMPOSITE_DISABLE								= (0);
	public static int VALUE_COMPOSITE_ENABLE								= (1);
	public static int VALUE_DATA_MATRIX_DISABLE							= (0);
	public static int VALUE_DATA_MATRIX_NORMAL_ENABLE						= (1);
	public static int VALUE_DATA_MATRIX_INVERSE_ENABLE					= (2);
	public static int VALUE_DATA_MATRIX_NORMAL_INVERSE_ENABLE				= (3);
	public static int VALUE_HANXIN_DISABLE									= (0);
	public static int VALUE_HANXIN_ENABLE									= (1);
	public static int VALUE_MAXICODE_DISABLE								= (0);
	public static int VALUE_MAXICODE_ENABLE								= (1);
	public static int VALUE_MICRO_PDF417_DISABLE							= (0);
	public static int VALUE_MICRO_PDF417_ENABLE							= (1);
	public static int VALUE_PDF417_DISABLE									= (0);
	public static int VALUE_PDF417_ENABLE									= (1);
	public static int VALUE_QR_DISABLE										= (0);	
	public static int VALUE_QR_NORMAL_ENABLE								= (1);
	public static int VALUE_QR_INVERSE_ENABLE								= (1<<1);			// 2
	/**
	 * QR values are bit flags. Bits 0 and 1 select normal and inverse QR, and bits 2 and 3 do the
	 * same for Micro QR. So NORMAL_INVERSE is 1+2 = 3 and MICRO_QR_NORMAL_INVERSE is 4+8 = 12, and
	 * the QR and Micro QR bits do not overlap.
	 */
	public static int VALUE_QR_NORMAL_INVERSE_ENABLE						= (1<<1)+(1<<0);	// 3
	public static int VALUE_MICRO_QR_NORMAL_ENABLE		  					= (1<<2);			// 4
	public static int VALUE_MICRO_QR_INVERSE_ENABLE  						= (1<<3); 			// 8
	public static int VALUE_MICRO_QR_NORMAL_INVERSE_ENABLE  					= (1<<2)+(1<<3);	// 12
	
	
	
/************************************************************************************************************/
	// 说明：设置属性值返回为0 表示成功，其他表示失败；获取属性值返回值为负数，表示错误码，正数则为有效属性值
	// 注意：属性的设置和获取需要JNI库版本不低于1200306，否则返回-6。
	/**
	 * 获取解码的各种属性
	 * @param PropertyClass 属性大类，如CLASS_CODE
	 * @param key 即字段名，如KEY_XXX
	 * @return 值
	 */
	public static int GetDecodeProperty(int PropertyClass, int key)
	{
		int dwJniLibVersion=0;
		
		// Refreshes the shared static handle on every call rather than relying on an earlier call
		// having set it.
		mNativeMethod = nativeMethod.getInstance();
		try
		{
			// The version is queried before the native getter so that a library below 1200306
			// never receives the property call. The argument 0 is passed through unchanged.
			dwJniLibVersion = mNativeMethod.GetJniLibVersion(0);
		}
		catch(UnsatisfiedLinkError e)
		{
			// An UnsatisfiedLinkError here means the loaded native library has no
			// GetJniLibVersion. It is caught so the caller gets -6, the same code as for a too-old
			// version, so a caller cannot tell the two cases apart from the result alone.
			e.printStackTrace();
			Log.i(TAG, Util.getMethodLine()+"No implementation in libjni_decode.so for GetJniLibVersion");
			return -6;
		}
		
		// For example, version 1200305 fails this test and yields -6, while 1200306 or higher
		// reaches the native getter.
		if (dwJniLibVersion>=1200306)
		{
			// Only the version call sits inside the try, so a link error raised by this call is
			// not caught here. Its result, whether a negative error code or a positive value, is
			// returned unchanged.
			return mNativeMethod.GetDecodeProperty(PropertyClass, key);
		}
		else
		{
			return -6;
		}
		
	}
	
	
	/**
	 * 设置解码的各种属性
	 * @param PropertyClass 属性大类，如CLASS_CODE
	 * @param key 即字段名，如KEY_XXX
	 * @param value 设置的属性值
	 * @return 0表示设置成功
	 */
	public static int SetDecodeProperty(int PropertyClass, int key, int value)
	{
		int dwJniLibVersion=0;
		
		mNativeMethod = nativeMethod.getInstance();
		try
		{
			// This is the same version gate as in GetDecodeProperty. Because it runs on every
			// write, resetAllProperty triggers one native version query per property it sets.
			dwJniLibVersion = mNativeMethod.GetJniLibVersion(0);
		}
		catch(UnsatisfiedLinkError e)
		{
			e.printStackTrace();
			// A missing GetJniLibVersion is reported as -6, the same code as an old library. That
			// code makes resetAllProperty stop at its very first write.
			Log.i(TAG, Util.getMethodLine()+"No implementation in libjni_decode.so for GetJniLibVersion");
			return -6;
		}
		
		if (dwJniLibVersion>=1200306)
		{
			// value goes to the native side with no range check here. The native result is
			// returned as is, and only 0 counts as success for resetAllProperty.
			return mNativeMethod.SetDecodeProperty(PropertyClass, key, value);
		}
		else
		{
			return -6;
		}
		
	}
	
	
	/**
	* 重置所有解码的各种属性到默认值
	* @return 0表示设置成功
	*/
	public static int resetAllProperty() 
	{
		// -1 is only a starting value. Every return path hands back a result produced by
		// SetDecodeProperty.
		int ret = -1;
		// Every write in this method uses CLASS_CODE as the class, including the writes for the
		// Aztec, Data Matrix, Han Xin, MaxiCode, PDF417 and QR keys.
		int iClassIndex = CLASS_CODE; 
		int iKeyIndex = KEY_CODABAR_ENABLE;
		// The first write uses this initial value, which turns Codabar on before its checksum is
		// set.
		int iValueIndex = VALUE_CODABAR_ENABLE;
		
		// 打开Codabar，并关闭Checksum
		iKeyIndex = KEY_CODABAR_ENABLE;
		// Each step has the same shape: write one key, and on a non-zero result log and return
		// that result at once. Writes already made are not undone, so a failure partway leaves
		// earlier symbologies reset and later ones untouched.
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_CODABAR_ENABLE failed");
			return ret;
		}
		
		iKeyIndex = KEY_CODABAR_CHECKSUM;
		iValueIndex = VALUE_CODABAR_CHECKSUM_DISABLE;
		// Codabar, Code11, Code128, Code39, Interleaved 2 of 5, Korea Post, Matrix 2 of 5, MSI
		// Plessey and UPC/EAN/JAN all follow one pattern. Each is turned on, its sub-options are
		// written, and then it is turned off, so the sub-options end at the values chosen here
		// while the symbology itself ends disabled.
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_CODABAR_ENABLE failed");
			return ret;
		}
		
		// Disable Codabar
		iKeyIndex = KEY_CODABAR_ENABLE;
		// After this write Codabar is off, and its checksum setting stays at DISABLE from the
		// previous step.
		iValueIndex = VALUE_CODABAR_DISABLE;
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_CODABAR_ENABLE failed");
			return ret;
		}
		
		// Disable KEY_CODABLOCK_A_ENABLE
		iKeyIndex = KEY_CODABLOCK_A_ENABLE;
		// Symbologies with no sub-options written here, such as Codablock A and F, get a single
		// disable write.
		iValueIndex = VALUE_CODABLOCK_A_DISABLE;
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_CODABLOCK_A_ENABLE failed");
			return ret;
		}
		
		// Disable KEY_CODABLOCK_F_ENABLE
		iKeyIndex = KEY_CODABLOCK_F_ENABLE;
		iValueIndex = VALUE_CODABLOCK_F_DISABLE;
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_CODABLOCK_F_ENABLE failed");
			return ret;
		}
		
		// 打开KEY_C11_ENABLE
		iKeyIndex = KEY_C11_ENABLE;	
		iValueIndex = VALUE_C11_ENABLE;
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_C11_ENABLE failed");
			// This is the only step that also logs the returned code, and it logs it at error
			// level.
			Log.e(TAG, "set KEY_C11_ENABLE ret="+ret);
			return ret;
		}
		
		iKeyIndex = KEY_C11_CHECKSUM;
		// VALUE_C11_CHECKSUM_TWO_DIGIT is 3. Code11 has no checksum-off constant, so this reset
		// leaves a two-digit check configured.
		iValueIndex = VALUE_C11_CHECKSUM_TWO_DIGIT;
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_C11_ENABLE failed");
			return ret;
		}
		
		// Disable KEY_C11_ENABLE
		iKeyIndex = KEY_C11_ENABLE;
		iValueIndex = VALUE_C11_DISABLE;	
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_C11_ENABLE failed");
			return ret;
		}
		
		// 打开KEY_C128_ENABLE
		iKeyIndex = KEY_C128_ENABLE;		
		iValueIndex = VALUE_C128_ENABLE;
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_C128_ENABLE failed");
			return ret;
		}
		
		iKeyIndex = KEY_C128_SUPPRESS_CB_CONFLICT;		
		// Code128's Codabar-conflict suppression is set to ENABLE (1), while Code39's is set to
		// DISABLE a few steps below.
		iValueIndex = VALUE_C128_SUPPRESS_CB_CONFLICT_ENABLE;
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_C128_ENABLE failed");
			return ret;
		}
		
		// Disable Code128
		iKeyIndex = KEY_C128_ENABLE;		
		iValueIndex = VALUE_C128_DISABLE;	
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_C128_ENABLE failed");
			return ret;
		}
		
		
		iKeyIndex = KEY_C39_ENABLE;		
		iValueIndex = VALUE_C39_ENABLE;	
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_C39_ENABLE failed");
			return ret;
		}
		
		iKeyIndex = KEY_C39_CHECKSUM;		
		iValueIndex = VALUE_C39_CHECKSUM_DISABLE;	
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_C39_ENABLE failed");
			return ret;
		}
		
		iKeyIndex = KEY_C39_FULL_ASCII;		
		// Full ASCII is written as 0 while Code39 is still on, just before the symbology itself is
		// disabled.
		iValueIndex = VALUE_C39_FULL_ASCII_DISABLE;	
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_C39_ENABLE failed");
			return ret;
		}
		
		iKeyIndex = KEY_C39_SUPPRESS_CB_CONFLICT;		
		iValueIndex = VALUE_C39_SUPPRESS_CB_CONFLICT_DISABLE;
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_C39_ENABLE failed");
			return ret;
		}
		
		// Disable Code39
		iKeyIndex = KEY_C39_ENABLE;		
		iValueIndex = VALUE_C39_DISABLE;	
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_C39_ENABLE failed");
			return ret;
		}
		
		// Disable Code93
		iKeyIndex = KEY_C93_ENABLE;		
		iValueIndex = VALUE_C93_DISABLE;	
		// Code93 and HK25 have only an enable key, so each gets one disable write.
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_C93_ENABLE failed");
			return ret;
		}
		
		// Disable HK25
		iKeyIndex = KEY_HK25_ENABLE;		
		iValueIndex = VALUE_HK25_DISABLE;	
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_HK25_ENABLE failed");
			return ret;
		}
		
		// 打开Interleaved 25, 并关闭Checksum
		iKeyIndex = KEY_IT25_ENABLE;		
		iValueIndex = VALUE_IT25_ENABLE;	
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_IT25_ENABLE failed");
			return ret;
		}
		
		iKeyIndex = KEY_IT25_CHECKSUM;		
		iValueIndex = VALUE_IT25_CHECKSUM_DISABLE;	
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_IT25_ENABLE failed");
			return ret;
		}
		
		// Disable IT25
		iKeyIndex = KEY_IT25_ENABLE;		
		iValueIndex = VALUE_IT25_DISABLE;	
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_IT25_ENABLE failed");
			return ret;
		}
		
		// 打开Korea Post, 设置Checksum, 并关闭反转Barcode
		iKeyIndex = KEY_KOREA_POST_ENABLE;		
		iValueIndex = VALUE_KOREA_POST_ENABLE;	
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_KOREA_POST_ENABLE failed");
			return ret;
		}
		
		iKeyIndex = KEY_KOREA_POST_CHECKSUM;		
		// This writes 0, which for Korea Post is the constant named ENABLE rather than a disable
		// value.
		iValueIndex = VALUE_KOREA_POST_CHECKSUM_ENABLE;	
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_KOREA_POST_ENABLE failed");
			return ret;
		}
		
		iKeyIndex = KEY_KOREA_POST_REVERSE;		
		iValueIndex = VALUE_KOREA_POST_REVERSE_DISABLE;	
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_KOREA_POST_ENABLE failed");
			return ret;
		}
		
		// Disable KOREA_POST
		iKeyIndex = KEY_KOREA_POST_ENABLE;		
		iValueIndex = VALUE_KOREA_POST_DISABLE;	
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_KOREA_POST_ENABLE failed");
			return ret;
		}
		
		// 打开Matrix 2 of 5, 并关闭Checksum
		iKeyIndex = KEY_MATRIX25_ENABLE;		
		iValueIndex = VALUE_MATRIX25_ENABLE;	
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_MATRIX25_ENABLE failed");
			return ret;
		}
		
		iKeyIndex = KEY_MATRIX25_CHECKSUM;		
		iValueIndex = VALUE_MATRIX25_CHECKSUM_DISABLE;	
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_MATRIX25_ENABLE failed");
			return ret;
		}
		
		// Disable Matrix 2 of 5
		iKeyIndex = KEY_MATRIX25_ENABLE;		
		iValueIndex = VALUE_MATRIX25_DISABLE;	
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_MATRIX25_ENABLE failed");
			return ret;
		}
		
		// 打开MSI_PLESSEY, 并关闭Checksum
		iKeyIndex = KEY_MSI_PLESSEY_ENABLE;		
		iValueIndex = VALUE_MSI_PLESSEY_ENABLE;	
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_MSI_PLESSEY_ENABLE failed");
			return ret;
		}
		
		iKeyIndex = KEY_MSI_PLESSEY_CHECKSUM;		
		// VALUE_MSI_PLESSEY_CHECKSUM_DISABLE is 0, the only MSI checksum value that selects no
		// check-digit method.
		iValueIndex = VALUE_MSI_PLESSEY_CHECKSUM_DISABLE;	
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_MSI_PLESSEY_ENABLE failed");
			return ret;
		}
		
		// Disable MSI_PLESSEY
		iKeyIndex = KEY_MSI_PLESSEY_ENABLE;		
		iValueIndex = VALUE_MSI_PLESSEY_DISABLE;	
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_MSI_PLESSEY_ENABLE failed");
			return ret;
		}
		
		// Disable RSS
		iKeyIndex = KEY_RSS_ENABLE;	
		// A single 0 clears every RSS variant bit at once, because the RSS values are bit flags.
		iValueIndex = VALUE_RSS_DISABLE;			
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_RSS_ENABLE failed");
			return ret;
		}
		
		// Disable 2 straight
		iKeyIndex = KEY_STRAIGHT25_2SS_ENABLE;	
		iValueIndex = VALUE_STRAIGHT25_2SS_DISABLE;			
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_STRAIGHT25_2SS_ENABLE failed");
			return ret;
		}
		
		// Disable 3 straight
		iKeyIndex = KEY_STRAIGHT25_3SS_ENABLE;	
		iValueIndex = VALUE_STRAIGHT25_3SS_DISABLE;			
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_STRAIGHT25_3SS_ENABLE failed");
			return ret;
		}
		
		// UPC_EAN_JAN打开，UPC_EXPANSION，UPC_EAN_JAN_SUPPLEMENT关闭
		iKeyIndex = KEY_UPC_EAN_JAN_ENABLE;	
		iValueIndex = VALUE_UPC_EAN_JAN_ENABLE;			
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_UPC_EAN_JAN_ENABLE failed");
			return ret;
		}
		
		iKeyIndex = KEY_UPC_EXPANSION;	
		// Expansion and, in the next step, the supplement are both set to 0 before UPC/EAN/JAN
		// itself is disabled.
		iValueIndex = VALUE_UPC_EXPANSION_DISABLE;
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_UPC_EAN_JAN_ENABLE failed");
			return ret;
		}
		
		iKeyIndex = KEY_UPC_EAN_JAN_SUPPLEMENT;	
		iValueIndex = VALUE_UPC_EAN_JAN_SUPPLEMENT_DISABLE;
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_UPC_EAN_JAN_ENABLE failed");
			return ret;
		}
		
		// Disable UPC_EAN_JAN
		iKeyIndex = KEY_UPC_EAN_JAN_ENABLE;	
		iValueIndex = VALUE_UPC_EAN_JAN_DISABLE;		
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_UPC_EAN_JAN_ENABLE failed");
			return ret;
		}
		
		// Disable Aztec
		iKeyIndex = KEY_AZTEC_ENABLE;	
		// From here on only enable keys are written, each with value 0, because the
		// two-dimensional symbologies define no other attribute.
		iValueIndex = VALUE_AZTEC_DISABLE;		
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_AZTEC_ENABLE failed");
			return ret;
		}
		
		// Disable Data Matrix
		iKeyIndex = KEY_DATA_MATRIX_ENABLE;	
		iValueIndex = VALUE_DATA_MATRIX_DISABLE;		
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_DATA_MATRIX_ENABLE failed");
			return ret;
		}
		
		// Disable HANXIN
		iKeyIndex = KEY_HANXIN_ENABLE;	
		iValueIndex = VALUE_HANXIN_DISABLE;		
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_HANXIN_ENABLE failed");
			return ret;
		}
		
		// Disable MAXICODE
		iKeyIndex = KEY_MAXICODE_ENABLE;	
		iValueIndex = VALUE_MAXICODE_DISABLE;		
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_MAXICODE_ENABLE failed");
			return ret;
		}
		
		// Disable MICRO_PDF417
		iKeyIndex = KEY_MICRO_PDF417_ENABLE;	
		iValueIndex = VALUE_MICRO_PDF417_DISABLE;		
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_MICRO_PDF417_ENABLE failed");
			return ret;
		}
		
		// Disable PDF417
		iKeyIndex = KEY_PDF417_ENABLE;	
		iValueIndex = VALUE_PDF417_DISABLE;		
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_PDF417_ENABLE failed");
			return ret;
		}
		
		// Disable QR
		iKeyIndex = KEY_QR_ENABLE;	
		// VALUE_QR_DISABLE is 0, which clears both the QR and the Micro QR bits.
		iValueIndex = VALUE_QR_DISABLE;		
		ret = SetDecodeProperty(iClassIndex, iKeyIndex, iValueIndex);
		if (ret != 0)
		{
			Log.i(TAG, Util.getMethodLine()+"SetDecodeProperty KEY_QR_ENABLE failed");
			return ret;
		}
		// This line is reached only when every write returned 0, so the method returns 0 on full
		// success. Keys for NEC25, Pharma, Postal, Telepen, Trioptic and Composite are never
		// written here and keep their current values.
		return ret;
	}
}
