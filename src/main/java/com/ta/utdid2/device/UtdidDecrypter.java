package com.ta.utdid2.device;

import android.util.Base64;

public class UtdidDecrypter
{
  public String key = "";

  public UtdidDecrypter()
  {
    String encodedKey = Base64Utils.encode("".getBytes(), Base64.DEFAULT);
    this.key = encodedKey;
  }

  public String decrypt(String text)
  {
    return AesUtils.decrypt(this.key, text);
  }

  public String decryptBase64(String text)
  {
    String decrypted = AesUtils.decrypt(this.key, text);

    Object result = null;
    if (!StringUtils.isEmpty(decrypted))
      try {
        byte[] bytes = Base64Utils.decode(decrypted, Base64.DEFAULT);
        String decoded = new String(bytes);
        result = decoded;
      }
      // malformed input yields null
      catch (IllegalArgumentException ignored) {}
    return (String)result;
  }
}
