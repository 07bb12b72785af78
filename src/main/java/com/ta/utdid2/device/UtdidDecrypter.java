package com.ta.utdid2.device;

public class UtdidDecrypter
{
  public String key = "";

  public UtdidDecrypter()
  {
    String encodedKey = a.h.a.a.a.b_2.c("".getBytes(), 0);
    this.key = encodedKey;
  }

  public String decrypt(String text)
  {
    return a.h.a.a.a.a_2.b(this.key, text);
  }

  public String decryptBase64(String text)
  {
    String decrypted = a.h.a.a.a.a_2.b(this.key, text);

    Object result = null;
    if (!a.h.a.a.a.e_2.a(decrypted))
      try {
        byte[] bytes = a.h.a.a.a.b_2.a(decrypted, 0);
        String decoded = new String(bytes);
        result = decoded;
      }
      // malformed input yields null
      catch (IllegalArgumentException ignored) {}
    return (String)result;
  }
}
