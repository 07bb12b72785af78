package a.h.a.a.a;

import android.content.Context;

/**
 * The phone ids of the device record. An ordinary app can't read IMEI or IMSI (Android 10 on), so
 * both are empty; they only feed the record, never the utdid.
 */
public class d_2
{
  public static String a(Context context) {
    return "";
  }

  public static String b(Context context) {
    return "";
  }
}
