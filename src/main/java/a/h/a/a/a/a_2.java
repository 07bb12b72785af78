package a.h.a.a.a;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the device-id classes: a(key, text) encrypts to Base64, b(key, text) decrypts; the AES key
 * is the MD5 of the key text. Either gives null when it fails.
 */
public class a_2
{
  public static String a(String key, String text) {
    try {
      return b_2.c(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8")), 2);
    } catch (Exception e) {
      return null;
    }
  }

  public static String b(String key, String text) {
    try {
      return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(b_2.a(text, 2)), "UTF-8");
    } catch (Exception e) {
      return null;
    }
  }

  private static Cipher cipher(int mode, String key) throws Exception {
    byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
    cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
    return cipher;
  }
}
