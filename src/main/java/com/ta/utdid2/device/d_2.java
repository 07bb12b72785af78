package com.ta.utdid2.device;

import java.util.Random;

public class d_2
{
  public static Random a_4 = new Random();
  public String p = "";

  public d_2()
  {
    String encodedKey = a.h.a.a.a.b_2.c("".getBytes(), 2);
    this.p = encodedKey;
  }

  public String a(String text)
  {
    return a.h.a.a.a.a_2.a(this.p, text);
  }

  public String b(String text)
  {
    return a.h.a.a.a.a_2.b(this.p, text);
  }

  public String c(byte[] data)
  {
    String encoded = a.h.a.a.a.b_2.c(data, 2);
    String encrypted = a.h.a.a.a.a_2.a(this.p, encoded);
    return encrypted;
  }
}
