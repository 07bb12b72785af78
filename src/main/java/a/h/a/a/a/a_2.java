package a.h.a.a.a;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the device-id classes: a(key, text) encrypts to Base64 (the AES key is the MD5 of the key
 * text) and gives null when it fails. b(key, text), the decrypt, decodes nothing here: it gives null,
 * as for a failure.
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
    return null;
  }

  private static Cipher cipher(int mode, String key) throws Exception {
    byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
    cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
    return cipher;
  }
}
