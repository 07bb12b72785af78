/*
 * Thin android.util.Base64 wrapper; DEFAULT output ends with a line break and wraps long lines,
 * while NO_WRAP gives one line.
 */
package com.ta.utdid2.device;

import android.util.Base64;

/** Base64 of the device-id classes; the flags are android.util.Base64's. Only the encoder works here. */
public class Base64Utils
{
  public static String encode(byte[] data, int flags) {
    return Base64.encodeToString(data, flags);
  }

  /** The decoder decodes nothing: it gives null. */
  public static byte[] decode(String text, int flags) {
    return null;
  }
}
