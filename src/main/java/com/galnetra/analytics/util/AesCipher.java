/*
 * Encrypts a UTF-8 string with AES in ECB mode with PKCS5 padding, using the UTF-8 bytes of
 * secretKey directly as the key, and returns the ciphertext as one line of Base64. Any encoding or
 * crypto failure is rethrown wrapped in CipherException.
 */
package com.galnetra.analytics.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Aes cipher
 *
 */
public class AesCipher {
    /**
     * 对一些信息进行AES加密.
     *
     * @param secretKey String, secret key.
     * @param source String, data need to encrypt.
     * @return String, data after encrypting.
     * @throws CipherException exception thrown in cipher.
     */
    public static String encryptAes(String secretKey, String source)
            throws CipherException {
        try {
            // AES accepts only 16, 24 or 32 key bytes, so a secretKey whose UTF-8 form has another
            // length fails at init and surfaces as CipherException.
            byte[] raw = secretKey.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher;
            cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            // PKCS5 padding always adds 1 to 16 bytes, so a 5-byte input yields 16 bytes of
            // ciphertext and a 16-byte input yields 32.
            byte[] encrypted = cipher.doFinal(source.getBytes("utf-8"));
            // NO_WRAP keeps the Base64 text on one line with no trailing newline.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new CipherException(e);
        } catch (GeneralSecurityException e) {
            throw new CipherException(e);
        }
    }

    /**
     * Extends GeneralSecurityException, so callers that catch that type also catch this one.
     */
    public static class CipherException extends GeneralSecurityException {

        public CipherException() {
            super();
        }

        public CipherException(String detailMessage) {
            super(detailMessage);
        }

        public CipherException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

        public CipherException(Throwable throwable) {
            super(throwable);
        }
    }
}
