package com.ta.utdid2.device;

import java.util.Random;

public class UtdidEncrypter
{
  public static Random random = new Random();
  public String key = "";

  public UtdidEncrypter()
  {
    String encodedKey = a.h.a.a.a.b_2.c("".getBytes(), 2);
    this.key = encodedKey;
  }

  public String encrypt(String text)
  {
    return a.h.a.a.a.a_2.a(this.key, text);
  }

  public String decrypt(String text)
  {
    return a.h.a.a.a.a_2.b(this.key, text);
  }

  public String encryptBase64(byte[] data)
  {
    String encoded = a.h.a.a.a.b_2.c(data, 2);
    String encrypted = a.h.a.a.a.a_2.a(this.key, encoded);
    return encrypted;
  }
}
