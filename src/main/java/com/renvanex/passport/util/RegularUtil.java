package com.renvanex.passport.util;

import java.util.regex.Pattern;

/**
 * 区分邮箱、大陆手机号与其他账号名
 */
public class RegularUtil {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean validateEmail(String input) {
		return input != null && EMAIL.matcher(input).matches();
	}

	public static boolean validateMobile(String input) {
		return input != null && MOBILE.matcher(input).matches();
	}
}
