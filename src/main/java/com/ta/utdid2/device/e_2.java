package com.ta.utdid2.device;

public class e_2
{
  public String p = "";

  public e_2()
  {
    String encodedKey = a.h.a.a.a.b_2.c("".getBytes(), 0);
    this.p = encodedKey;
  }

  public String b(String text)
  {
    return a.h.a.a.a.a_2.b(this.p, text);
  }

  public String c(String text)
  {
    String decrypted = a.h.a.a.a.a_2.b(this.p, text);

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
