package a.h.a.a.a;

import android.util.Base64;

/** Base64 of the device-id classes; the flags are android.util.Base64's. Only the encoder works here. */
public class b_2
{
  public static String c(byte[] data, int flags) {
    return Base64.encodeToString(data, flags);
  }

  /** The decoder decodes nothing: it gives null. */
  public static byte[] a(String text, int flags) {
    return null;
  }
}
