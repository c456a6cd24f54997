/*
 * Masks phone numbers and produces lowercase hex MD5 digests.
 */
package com.pribevan.xsb_mine.utils;

import android.support.annotation.NonNull;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 字符串工具
 *
 */

public class StringUtils {
	/**
	 * 手机号 156****1111
	 */
	public static String maskPhoneNumber(String phoneNumber) {
		if (phoneNumber != null) {
			phoneNumber = phoneNumber.replaceAll(" ", "");
		}
		// Spaces are removed first, and only an 11-character result is masked, keeping 3 leading
		// and 4 trailing characters: "156 1234 1111" becomes "156****1111"; null returns as is and
		// other lengths come back without spaces.
		if (phoneNumber == null || phoneNumber.length() != 11) {
			return phoneNumber;
		}
		phoneNumber = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, phoneNumber.length());
		return phoneNumber;
	}

	/**
	 * MD5摘要
	 *
	 * @param originalStr 原串
	 * @return 十六进制摘要串，失败或原串为空时返回空串
	 */
	@NonNull
	public static String md5Hex(String originalStr) {
		String encryptStr = "";
		if (originalStr != null && !originalStr.isEmpty()) {
			try {
				// Hashes the string's bytes in the platform default charset.
				MessageDigest md = MessageDigest.getInstance("MD5");
				// Now, compute hash
				byte[] bytes = md.digest(originalStr.getBytes());
				StringBuilder sb = new StringBuilder();
				for (byte b : bytes) {
					// b & 0xFF maps the signed byte to 0..255 and a single digit gets a leading
					// zero, so 0x0A becomes "0a" and the 16-byte digest always gives 32
					// characters.
					String s = Integer.toHexString(b & 0xFF);
					if (s.length() == 1) {
						s = "0" + s;
					}
					sb.append(s);
				}
				encryptStr = sb.toString();
			} catch (NoSuchAlgorithmException e) {
				// Should not occur
				ThrowableExtension.printStackTrace(e);
			}
		}

		return encryptStr;
	}
}
