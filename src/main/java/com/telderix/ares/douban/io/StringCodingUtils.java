/*
 * Encodes a string to bytes, picking the call the running Android version supports.
 */
package com.telderix.ares.douban.io;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * 系统兼容工具类
 */
public class StringCodingUtils {

	public static byte[] getBytes(String value, Charset cs){

		byte[] result = null;

		// Below Gingerbread it encodes by charset name; if that name is rejected, the error is
		// printed and null is returned.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD){
			try {
				result = value.getBytes (cs.name());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}else {
			result = value.getBytes(cs);
		}
		return result;
	}
}
