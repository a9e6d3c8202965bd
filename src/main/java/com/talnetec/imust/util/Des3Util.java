/*
 * Encrypts text with Triple DES and returns it as Base64. The same input always gives the same
 * output, and any cipher failure comes out as an IllegalStateException.
 */
package com.talnetec.imust.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

// Triple DES (DESede, ECB, PKCS5 padding) with the app's key, as Base64 text.
public class Des3Util {
	private static final String SECRET_KEY = "imust-profile-qr-key-024";

	public static String encode(String plainText) {
		try {
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede")
					.generateSecret(new DESedeKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8))));
			// PKCS5 pads to the next multiple of 8 bytes: 20 bytes of text give 24 cipher bytes,
			// which become 32 Base64 characters with no line breaks.
			return Base64.encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)),
					Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
