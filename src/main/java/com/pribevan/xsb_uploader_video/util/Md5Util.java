/*
 * Turns a string into its MD5 digest as lowercase hex, or returns an empty string for null or
 * empty input or when MD5 is unavailable.
 */
package com.pribevan.xsb_uploader_video.util;

import android.support.annotation.NonNull;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    @NonNull
    public static String md5(String text) {
        if (text == null || text.isEmpty()) return "";
        String result = "";
        try {
            // 创建一个提供信息摘要算法的对象，初始化为md5算法对象
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 计算后获得字节数组
            byte[] bs = md.digest(text.getBytes());
            // 把数组转换成字符串
            StringBuilder buf = new StringBuilder();
            for (byte b : bs) {
                // Masking maps the signed byte to 0 to 255, so -1 becomes 255 and prints as ff
                // instead of a negative number.
                int i = b & 0xff;
                String hexString = Integer.toHexString(i);
                // Pads one-digit values, so 10 gives a, then 0a; every byte takes two characters
                // and the result is 32 long.
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                buf.append(hexString);
            }
            result = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }
}
