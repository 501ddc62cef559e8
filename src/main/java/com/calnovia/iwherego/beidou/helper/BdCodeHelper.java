/*
 * Holds one static helper that derives a shortened display code from a full code string.
 */
package com.calnovia.iwherego.beidou.helper;

import android.text.TextUtils;

public class BdCodeHelper {

	/**
	 * 将正常的iwherecode转成北斗的格式："BD" + 末6位；不足6位时原样返回，空时返回""
	 */
	public static String getBdCode(String iwherecode) {

		String bdCode = null;
		
		if(!TextUtils.isEmpty(iwherecode)) {

			// A string of exactly six characters still gets the prefix, so "123456" becomes
			// "BD123456", while "12345" is returned without it.
			if (iwherecode.length() >= 6) {

				bdCode = "BD" + iwherecode.substring(iwherecode.length() - 6, iwherecode.length());
			}else {

				bdCode = iwherecode;
			}
		}else {
			
			bdCode = "";
		}
		return bdCode;
	}

}
