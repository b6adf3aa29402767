package com.renlavik.cloudattendance.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES (DESede/ECB/PKCS5Padding) with a 24-char key. Mode 1 encrypts the data to Base64 text,
 * mode 2 decrypts Base64 text.
 */
public class CipherHelper {

	private String key;
	private int mode;
	private String data;

	public CipherHelper() {
	}

	public CipherHelper(int mode, String data) {
		this.mode = mode;
		this.data = data;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setData(String data) {
		this.data = data;
	}

	/**
	 * The encrypted or decrypted text, or null when it fails.
	 */
	public String getResult() {
		try {
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(mode, SecretKeyFactory.getInstance("DESede")
					.generateSecret(new DESedeKeySpec(key.getBytes("UTF-8"))));
			if (mode == Cipher.ENCRYPT_MODE) {
				return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
			}
			return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			Logger.logException(e);
			return null;
		}
	}
}
