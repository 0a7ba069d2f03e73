/*
 * Converts strings to and from Base64 text with DES, using a key built from the bytes of the
 * second argument. encrypt and encryptNoWrap differ only in how the Base64 output is line-wrapped.
 * decrypt reverses either form, because Base64.DEFAULT decoding accepts text with or without line
 * breaks.
 */
package app.util2;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtils {

	public static String decrypt(String src, String dec) throws Exception {
		// DESKeySpec uses the first 8 bytes of the key string in the platform-default encoding,
		// and throws InvalidKeyException if fewer than 8 are available.
		DESKeySpec desKeySpec = new DESKeySpec(dec.getBytes());
		SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
		SecretKey key = factory.generateSecret(desKeySpec);
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.DECRYPT_MODE, key);
		String result = new String(cipher.doFinal(Base64.decode(src, Base64.DEFAULT)), "utf-8");
		LogUtil.logTagged("decrypt", result);
		return result;
	}

	public static String encrypt(String src, String dec) throws Exception {
		DESKeySpec desKeySpec = new DESKeySpec(dec.getBytes());
		SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
		SecretKey key = factory.generateSecret(desKeySpec);
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		// Base64.DEFAULT inserts line breaks into the output; encryptNoWrap emits the same bytes
		// as one unbroken line.
		return Base64.encodeToString(cipher.doFinal(src.getBytes("utf-8")), Base64.DEFAULT);
	}

	public static String encryptNoWrap(String src, String dec) throws Exception {
		DESKeySpec desKeySpec = new DESKeySpec(dec.getBytes());
		SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
		SecretKey key = factory.generateSecret(desKeySpec);
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return Base64.encodeToString(cipher.doFinal(src.getBytes("utf-8")), Base64.NO_WRAP);
	}
}
