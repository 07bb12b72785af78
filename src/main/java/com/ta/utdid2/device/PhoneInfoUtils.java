/*
 * Accessors that DeviceInfo.buildDevice calls for the record's IMEI and IMSI; both ignore the
 * context and give the same value on every call.
 */
package com.ta.utdid2.device;

import android.content.Context;

/**
 * The phone ids of the device record. An ordinary app can't read IMEI or IMSI (Android 10 on), so
 * both are empty; they only feed the record, never the utdid.
 */
public class PhoneInfoUtils
{
  public static String getImei(Context context) {
    return "";
  }

  public static String getImsi(Context context) {
    return "";
  }
}
