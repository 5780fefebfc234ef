/*
 * Encrypts strings with DES under the instance's key and returns Base64 text, and offers static
 * HMAC-SHA1 signing and MD5 hex hashing. Encryption runs encrypt to encryptDes to
 * encryptDesWithCharset. That last method turns the text into bytes in the chosen charset, passes
 * them to encryptDesBytes and Base64-encodes the result. The key is fixed per instance at
 * construction, and the no-argument constructor leaves it as the empty string. The static methods
 * use no instance state.
 */
package com.evlato.sdk.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

	/**
	 * key
	 */
	private String key = "";

	public CryptoUtils() {
		super();
	}

	public CryptoUtils(String key) {
		this.key = key;
	}

	/**
	 * 加密
	 *
	 * @param content
	 *            明文
	 * @return 密文
	 * @throws UnsupportedEncodingException
	 */
	public String encryptDes(String content) throws UnsupportedEncodingException {
		return encryptDesWithCharset(content, "UTF-8");
	}

	/** The same as encryptDes. */
	public String encrypt(String content) throws UnsupportedEncodingException {
		return encryptDes(content);
	}

	/**
	 * 加密 - 可选择编码
	 *
	 * @param content     明文
	 * @param charsetName 编码名称
	 * @return 密文
	 * @throws UnsupportedEncodingException
	 */
	public String encryptDesWithCharset(String content, String charsetName) throws UnsupportedEncodingException {
		byte[] v = encryptDesBytes(content.getBytes(charsetName));
		// Base64.DEFAULT breaks lines every 76 characters and ends with a newline, so the returned
		// ciphertext text carries a trailing line feed.
		return new String(Base64.encode(v, Base64.DEFAULT));
	}

	/**
	 * DES加密
	 *
	 * @param b 明文
	 * @return 密文
	 */
	private byte[] encryptDesBytes(byte[] b) {
		generateDesKey();
		SecureRandom sr = new SecureRandom();
		DESKeySpec dks = null;
		try {
			dks = new DESKeySpec(this.key.getBytes());
		} catch (InvalidKeyException e) {
			// An empty key or one shorter than 8 bytes: no cipher can be built from it.
			throw new IllegalArgumentException(e);
		}

		SecretKeyFactory keyFactory = null;
		try {
			keyFactory = SecretKeyFactory.getInstance("DES");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		SecretKey secretKey = null;
		try {
			secretKey = keyFactory.generateSecret(dks);
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		}
		Cipher cipher = null;
		try {
			cipher = Cipher.getInstance("DES");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
		try {
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, sr);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}
		try {
			return cipher.doFinal(b);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		// Reached when doFinal throws; the exception is printed and null stands in for the
		// ciphertext.
		return null;
	}

	/**
	 * 生成随机key
	 *
	 * @return des-key
	 */
	private byte[] generateDesKey() {
		SecureRandom secureRandom = new SecureRandom();
		KeyGenerator keyGen = null;
		try {
			keyGen = KeyGenerator.getInstance("DES");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		keyGen.init(secureRandom);
		return keyGen.generateKey().getEncoded();
	}


	/**
	 * 使用 HMAC-SHA1 签名方法对data进行签名
	 *
	 * @param key 秘密keys
	 * @param data 原始字符串
	 * @return Base64编码的签名
	 */
	public static String hmacSha1(String key, String data) {
		// Key and data both become bytes in the platform default charset, so whoever checks the
		// signature must encode them the same way.
		SecretKey signingKey = new SecretKeySpec(key.getBytes(), "HmacSHA1");
		String sign = "";
		try {
			/* 取得Mac实例 */
			Mac mac = Mac.getInstance("HmacSHA1");
			/* 用签名key初始化Mac实例 */
			mac.init(signingKey);
			/* 将输入的源数据digest -> result到mac */
			byte[] result = mac.doFinal(data.getBytes());
			// The 20-byte HMAC-SHA1 result becomes 28 Base64 characters plus the newline that
			// Base64.DEFAULT appends.
			sign = Base64.encodeToString(result, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return sign;
	}


	public static String md5(String content) {
		// TextUtils.isEmpty covers both null and "", and either one yields an empty string instead
		// of a hash.
		if (TextUtils.isEmpty(content))
			return "";

		try {
			// Create MD5 Hash
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");

			byte[] bytes = messageDigest.digest(content.getBytes());

			StringBuffer md5Buff = new StringBuffer();
			for (byte b : bytes) {
				// Masking with 0xFF maps the signed byte into 0..255. For example, byte -1 becomes
				// 255, written "ff", and byte 10 becomes "a", which is padded to "0a". Each byte
				// therefore gives two characters, and the digest gives 32 lowercase hex digits.
				String tempStr = Integer.toHexString(b & 0xFF);
				if (tempStr.length() == 1)
					md5Buff.append(0);

				md5Buff.append(tempStr);
			}
			return md5Buff.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}
}
