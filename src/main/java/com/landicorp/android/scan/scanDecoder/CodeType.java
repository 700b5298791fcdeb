/*
 * Defines the integer codes that identify barcode symbologies, plus two special outcomes.
 * getCodeTypeString turns any such code back into the text of its constant name, for display or
 * logging. The constants are plain ints rather than an enum, so any int can be passed in, and
 * values without a case fall back to "UNKNOW_CODE".
 */
package com.landicorp.android.scan.scanDecoder;

public class CodeType {

	/**
	 * Negative values mark outcomes that are not symbologies: UNKNOW_CODE is -1 and NO_SUPPORT is
	 * -2. Symbology values run from 1 to 44 without gaps, then jump to 51 and 52, so 45 to 50 have
	 * no constant. Each value must stay unique, because getCodeTypeString switches on them and
	 * duplicate case labels do not compile.
	 */
	public static final int
			UNKNOW_CODE=-1,
			NO_SUPPORT			= -2,


			CODETYPE_EAN13			= 1,

			CODETYPE_EAN8			= 2,

			CODETYPE_UPCA			= 3,

			CODETYPE_UPCE			= 4,

			CODETYPE_C128			= 5,

			CODETYPE_C39			= 6,

			CODETYPE_ITF25			= 7,

			CODETYPE_CBAR			= 8,

			CODETYPE_C93			= 9,

			CODETYPE_TRIOPTIC		= 10,

			CODETYPE_NL128			= 11,

			CODETYPE_AIM128			= 12,

			CODETYPE_EAN128			= 13,		//UCC-128

			CODETYPE_PHARMA_ONE		= 14,

			CODETYPE_PHARMA_TWO		= 15,

			CODETYPE_MATRIX25		= 16,

			CODETYPE_PLESSEY		= 17,

			CODETYPE_C11			= 18,

			CODETYPE_RSS_EXP		= 19,

			CODETYPE_RSS_EXP_ST		= 20,

			CODETYPE_RSS_LIM		= 21,

			CODETYPE_RSS_14			= 22,

			CODETYPE_RSS_14_ST		= 23,

			CODETYPE_MSI			= 24,

			CODETYPE_STD25			= 25,		//Standard 25

			CODETYPE_IDSTL25		= 26,

			CODETYPE_TELEPEN		= 27,

			CODETYPE_NEC25			= 28,		//Code 25-NEC

			CODETYPE_DTLOGC25		= 29,		//DTLOGC 2 of 5

			CODETYPE_COMPOSITE		= 30,



			CODETYPE_DOT			= 31,

			CODETYPE_PDF417			= 32,

			CODETYPE_QR				= 33,

			CODETYPE_DATAMATRIX		= 34,

			CODETYPE_M_PDF			= 35,

			CODETYPE_M_QR			= 36,

			CODETYPE_MAXICODE		= 37,

			CODETYPE_AZTEC			= 38,

			CODETYPE_HX				= 39,

			CODETYPE_GM				= 40,

			CODETYPE_CODABLOCK_A	= 41,

			CODETYPE_CODABLOCK_F	= 42,

			CODETYPE_COD16K			= 43,

			CODETYPE_COD49			= 44,

			CODETYPE_KR_POST		= 51,

			CODETYPE_AUT_POST		= 52;

	/**
	 * Returns the constant's identifier exactly as text: for example, 33 gives "CODETYPE_QR" and
	 * 52 gives "CODETYPE_AUT_POST". A new constant needs a matching case here, or its value falls
	 * through to the default.
	 */
	public static String getCodeTypeString(int codeTypeVal)
	{
		// This empty initial value is never returned, since every case and the default assign sRet
		// before breaking.
		String sRet="";
		switch (codeTypeVal){
			case CODETYPE_EAN13:
				sRet="CODETYPE_EAN13";
				break;
			case CODETYPE_EAN8:
				sRet="CODETYPE_EAN8";
				break;
			case CODETYPE_UPCA:
				sRet="CODETYPE_UPCA";
				break;
			case CODETYPE_UPCE:
				sRet="CODETYPE_UPCE";
				break;
			case CODETYPE_C128:
				sRet="CODETYPE_C128";
				break;
			case CODETYPE_C39:
				sRet="CODETYPE_C39";
				break;
			case CODETYPE_ITF25:
				sRet="CODETYPE_ITF25";
				break;
			case CODETYPE_CBAR:
				sRet="CODETYPE_CBAR";
				break;
			case CODETYPE_C93:
				sRet="CODETYPE_C93";
				break;
			case CODETYPE_TRIOPTIC:
				sRet="CODETYPE_TRIOPTIC";
				break;
			case CODETYPE_NL128:
				sRet="CODETYPE_NL128";
				break;
			case CODETYPE_AIM128:
				sRet="CODETYPE_AIM128";
				break;
			case CODETYPE_EAN128:
				sRet="CODETYPE_EAN128";
				break;
			case CODETYPE_PHARMA_ONE:
				sRet="CODETYPE_PHARMA_ONE";
				break;
			case CODETYPE_PHARMA_TWO:
				sRet="CODETYPE_PHARMA_TWO";
				break;
			case CODETYPE_MATRIX25:
				sRet="CODETYPE_MATRIX25";
				break;
			case CODETYPE_PLESSEY:
				sRet="CODETYPE_PLESSEY";
				break;
			case CODETYPE_C11:
				sRet="CODETYPE_C11";
				break;
			case CODETYPE_RSS_EXP:
				sRet="CODETYPE_RSS_EXP";
				break;
			case CODETYPE_RSS_EXP_ST:
				sRet="CODETYPE_RSS_EXP_ST";
				break;
			case CODETYPE_RSS_LIM:
				sRet="CODETYPE_RSS_LIM";
				break;
			case CODETYPE_RSS_14:
				sRet="CODETYPE_RSS_14";
				break;
			case CODETYPE_RSS_14_ST:
				sRet="CODETYPE_RSS_14_ST";
				break;
			case CODETYPE_MSI:
				sRet="CODETYPE_MSI";
				break;
			case CODETYPE_STD25:
				sRet="CODETYPE_STD25";
				break;
			case CODETYPE_IDSTL25:
				sRet="CODETYPE_IDSTL25";
				break;
			case CODETYPE_TELEPEN:
				sRet="CODETYPE_TELEPEN";
				break;
			case CODETYPE_NEC25:
				sRet="CODETYPE_NEC25";
				break;
			case CODETYPE_DTLOGC25:
				sRet="CODETYPE_DTLOGC25";
				break;
			case CODETYPE_COMPOSITE:
				sRet="CODETYPE_COMPOSITE";
				break;
			case CODETYPE_DOT:
				sRet="CODETYPE_DOT";
				break;
			case CODETYPE_PDF417:
				sRet="CODETYPE_PDF417";
				break;
			case CODETYPE_QR:
				sRet="CODETYPE_QR";
				break;
			case CODETYPE_DATAMATRIX:
				sRet="CODETYPE_DATAMATRIX";
				break;
			case CODETYPE_M_PDF:
				sRet="CODETYPE_M_PDF";
				break;
			case CODETYPE_M_QR:
				sRet="CODETYPE_M_QR";
				break;
			case CODETYPE_MAXICODE:
				sRet="CODETYPE_MAXICODE";
				break;
			case CODETYPE_AZTEC:
				sRet="CODETYPE_AZTEC";
				break;
			case CODETYPE_HX:
				sRet="CODETYPE_HX";
				break;
			case CODETYPE_GM:
				sRet="CODETYPE_GM";
				break;
			case CODETYPE_CODABLOCK_A:
				sRet="CODETYPE_CODABLOCK_A";
				break;
			case CODETYPE_CODABLOCK_F:
				sRet="CODETYPE_CODABLOCK_F";
				break;
			case CODETYPE_COD16K:
				sRet="CODETYPE_COD16K";
				break;
			case CODETYPE_COD49:
				sRet="CODETYPE_COD49";
				break;
			case CODETYPE_KR_POST:
				sRet="CODETYPE_KR_POST";
				break;
			case CODETYPE_AUT_POST:
				sRet="CODETYPE_AUT_POST";
				break;
			// -1 has its own case even though the default would yield the same text.
			case UNKNOW_CODE:
				sRet="UNKNOW_CODE";
				break;
			case NO_SUPPORT:
				sRet="NO_SUPPORT";
				break;
			// Values with no constant, such as 0, 45 or -3, are reported as "UNKNOW_CODE", so the
			// returned text cannot tell them apart from a real -1.
			default:
				sRet="UNKNOW_CODE";
				break;
		}
		return sRet;
	}
}
