/*
 * Decrypts through AesUtils with a key built once in the constructor. decryptBase64 then
 * Base64-decodes the decrypted text, and gives null whenever decryption gives null or empty text.
 */
package com.ta.utdid2.device;

import android.util.Base64;

public class UtdidDecrypter
{
  public String key = "";

  public UtdidDecrypter()
  {
    this.key = Base64Utils.encode("".getBytes(), Base64.DEFAULT);
  }

  public String decrypt(String text)
  {
    return AesUtils.decrypt(this.key, text);
  }

  public String decryptBase64(String text)
  {
    String decrypted = AesUtils.decrypt(this.key, text);

    String result = null;
    if (!StringUtils.isEmpty(decrypted))
      try {
        byte[] bytes = Base64Utils.decode(decrypted, Base64.DEFAULT);
        result = new String(bytes);
      }
      // malformed input yields null
      catch (IllegalArgumentException ignored) {}
    return result;
  }
}
