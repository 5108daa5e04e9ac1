/*
 * Encrypts and decrypts strings with DES under a fixed key string, Base64-encoding the ciphertext
 * so it can travel as text. Both methods derive the key the same way, and decrypt expects exactly
 * what encrypt produced.
 */
package com.zentaria.utilities;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class DesTool {

	public static String encrypt(String str) {
		byte[] encrypt = null;
		String newstr;
		try {
			byte[] bs = str.getBytes();
			SecureRandom sr = new SecureRandom();
			DESKeySpec desKey;
			// DESKeySpec uses the first 8 bytes of the given array as the key.
			desKey = new DESKeySpec("PLACEHOLDER_DES_KEY".getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey key = keyFactory.generateSecret(desKey);
			// Bare "DES" takes the provider's default mode and padding, so both directions must
			// use the same name.
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, key, sr);
			encrypt = cipher.doFinal(bs);
		} catch (Exception e) {
			System.out.println("DESTool-----DES加密出錯!");
			e.printStackTrace();			
		}
		newstr = new String(new org.apache.commons.codec.binary.Base64().encode(encrypt));
		return newstr;
	}

	public static String decrypt(String message) {
		byte[] bytesrc = null;
		String newstr = null;
		// A null or empty message skips decryption and returns null.
		if (message != null && !message.equals("")) {
			byte[] decoded = new org.apache.commons.codec.binary.Base64().decode(message.getBytes());
			try {
				SecureRandom sr = new SecureRandom();
				DESKeySpec dks = new DESKeySpec("PLACEHOLDER_DES_KEY".getBytes());
				SecretKeyFactory keyFactory = SecretKeyFactory
						.getInstance("DES");
				SecretKey key = keyFactory.generateSecret(dks);
				Cipher cipher = Cipher.getInstance("DES");
				cipher.init(Cipher.DECRYPT_MODE, key, sr);
				bytesrc = cipher.doFinal(decoded);
			} catch (Exception e) {
				System.out.println("DESTool-----DES解密出錯!");
				e.printStackTrace();
			}
			newstr = new String(bytesrc);
		}
		return newstr;
	}
}
