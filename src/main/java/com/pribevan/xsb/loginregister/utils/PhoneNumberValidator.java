package com.pribevan.xsb.loginregister.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号校验（大陆手机号，1开头的11位数字）
 */
public class PhoneNumberValidator {
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

    private PhoneNumberValidator() {
    }

    public static boolean isValid(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE_PATTERN.matcher(phone).matches();
    }
}
