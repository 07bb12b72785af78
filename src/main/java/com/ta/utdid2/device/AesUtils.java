/*
 * Crypto helper for the utdid classes. The MD5 digest is 16 bytes, so the key is AES-128. ECB with
 * PKCS5 padding pads to the next whole 16-byte block, e.g. 5 bytes of text give one block, which
 * is 24 Base64 characters on one line.
 */
package com.ta.utdid2.device;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the device-id classes: encrypt(key, text) encrypts to Base64 (the AES key is the MD5 of
 * the key text) and gives null when it fails. decrypt(key, text) decodes nothing here: it gives
 * null, as for a failure.
 */
public class AesUtils
{
  public static String encrypt(String key, String text) {
    try {
      return Base64Utils.encode(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    } catch (Exception e) {
      return null;
    }
  }

  public static String decrypt(String key, String text) {
    return null;
  }

  private static Cipher cipher(int mode, String key) throws Exception {
    byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
    cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
    return cipher;
  }
}
