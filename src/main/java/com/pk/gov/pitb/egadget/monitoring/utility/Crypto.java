/*
 * Encrypts strings with AES in CBC mode under one key, built once per process from the native
 * key() value. The lazily created singleton hashes that value with SHA-256 and keeps the first 16
 * bytes as an AES-128 key. encrypt puts a fresh random IV in front of each cipher text, and
 * bytesToString turns the result into Base64.
 */
package com.pk.gov.pitb.egadget.monitoring.utility;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the values the app sends to the backend, keyed by native-lib's build setting.
 */
public class Crypto {

	private static Crypto instance;

	private final SecretKeySpec key;

	private Crypto() throws GeneralSecurityException {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(key().getBytes(StandardCharsets.UTF_8));
		// Keeping 16 of the 32 digest bytes gives the key length of AES-128.
		key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
	}

	/**
	 * The method is synchronized so that two threads making the first call cannot build two
	 * instances.
	 */
	public static synchronized Crypto getInstance() throws GeneralSecurityException {
		if (instance == null) {
			instance = new Crypto();
		}
		return instance;
	}

	/**
	 * @return a random IV followed by the AES/CBC cipher text of the text.
	 */
	public byte[] encrypt(String text) throws GeneralSecurityException {
		// A new IV on every call makes the same text encrypt to different bytes each time, and a
		// reader takes the first 16 bytes as the IV. For example, a 5-byte text pads to one
		// 16-byte block, so the result is 32 bytes.
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
		byte[] result = Arrays.copyOf(iv, iv.length + encrypted.length);
		System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
		return result;
	}

	public String bytesToString(byte[] bytes) {
		// NO_WRAP keeps the Base64 output on a single line with no inserted newlines.
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	private static native String key();
}
