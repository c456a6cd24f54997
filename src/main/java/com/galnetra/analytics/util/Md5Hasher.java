/*
 * Returns the MD5 digest of a string's bytes in the platform default charset as 32 lowercase hex
 * characters.
 */
package com.galnetra.analytics.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {
    public static String md5(String string) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(string.getBytes());
        byte[] messageDigest = digest.digest();
        StringBuilder hexString = new StringBuilder();
        for (byte aMessageDigest : messageDigest) {
            // Masking with 0xFF turns the signed byte into 0..255, so -1 becomes 255 and is
            // written as "ff", while 10 becomes "a" and is padded to "0a".
            String h = Integer.toHexString(0xFF & aMessageDigest);
            while (h.length() < 2)
                h = "0" + h;
            hexString.append(h);
        }
        return hexString.toString();
    }
}
