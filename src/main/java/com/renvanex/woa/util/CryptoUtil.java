package com.renvanex.woa.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * woa加解密，结果均为小写hex：AES（ECB，PKCS5，密钥取共享key的MD5）、RSA（PKCS1，服务端公钥）与随机字母
 */
public class CryptoUtil {
	private static final Charset UTF8 = Charset.forName("utf-8");
	private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	public static String encrypt(String data, String key) {
		return hex(aes(Cipher.ENCRYPT_MODE, key, data.getBytes(UTF8)));
	}

	public static String decrypt(String data, String key) {
		return new String(aes(Cipher.DECRYPT_MODE, key, unhex(data)), UTF8);
	}

	/** data under the key of a guid the server gave this app (appId: the app, which the guid already names) */
	public static String encrypt(String key, String data, String appId) {
		return encrypt(data, key);
	}

	/** the phone under the app's id, which the server reads from the SMS message sent with it */
	public static String encryptPhone(String phone, String appId) {
		return encrypt(phone, String.valueOf(appId));
	}

	/** data under an RSA public key given as base64 X.509 */
	public static String encryptByPublicKey(String publicKey, String data) {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
			return hex(cipher.doFinal(data.getBytes(UTF8)));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String randomString(int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++)
			sb.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
		return sb.toString();
	}

	private static byte[] aes(int mode, String key, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF8));
			cipher.init(mode, new SecretKeySpec(md5, "AES"));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes)
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}

	private static byte[] unhex(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return bytes;
	}
}
