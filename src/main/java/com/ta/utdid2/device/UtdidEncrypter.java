/*
 * Encrypts through AesUtils with a key built once in the constructor. encryptBase64 first turns
 * raw bytes into one-line Base64 text, so the ciphertext is that of the text.
 */
package com.ta.utdid2.device;

import android.util.Base64;

import java.util.Random;

public class UtdidEncrypter
{
  public static Random random = new Random();
  public String key = "";

  public UtdidEncrypter()
  {
    this.key = Base64Utils.encode("".getBytes(), Base64.NO_WRAP);
  }

  public String encrypt(String text)
  {
    return AesUtils.encrypt(this.key, text);
  }

  public String decrypt(String text)
  {
    return AesUtils.decrypt(this.key, text);
  }

  public String encryptBase64(byte[] data)
  {
    String encoded = Base64Utils.encode(data, Base64.NO_WRAP);
    return AesUtils.encrypt(this.key, encoded);
  }
}
