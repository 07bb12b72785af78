package com.ta.utdid2.device;

import android.content.Context;

import java.util.zip.Adler32;

public class b_2
{
  public static a_2 a_4;

  public static String k = "";
  public static final Object e = new Object();

  public static long a(a_2 device)
  {
    long checksum;
    if (device == null)
      checksum = 0L;
    else {
      String utdid = device.f();
      String deviceId = device.getDeviceId();
      String text = String.format("", new Object[] { utdid, deviceId, Long.valueOf(device.a()), device.e(), device.d() });
      if (a.h.a.a.a.e_2.a(text)) {
        checksum = 0L;
      } else {
        Adler32 adler = new Adler32();
        adler.reset();
        adler.update(text.getBytes());
        checksum = adler.getValue();
      }
    }
    return checksum;
  }

  public static synchronized a_2 b(Context context) {
    if (a_4 != null)
      return a_4;
    if (context != null) {
      a_4 = a(context);
      return a_4;
    }

    a_2 device = null;
    return device;
  }

  public static a_2 a(Context context)
  {
    if (context != null) {
      new a_2();
      synchronized (e) {
        String value = c_2.a(context).getValue();
        if (a.h.a.a.a.e_2.a(value))
             return null;
        // drop a trailing line break from the stored value
        String stored = value.endsWith("\n") ? value.substring(0, -1 + value.length()) : value;
        a_2 device = new a_2();
        long now = System.currentTimeMillis();
        String deviceId = a.h.a.a.a.d_2.a(context);
        String secondaryId = a.h.a.a.a.d_2.b(context);
        device.d(deviceId);
        device.b(deviceId);
        device.b(now);
        device.c(secondaryId);
        device.e(stored);
        long checksum = a(device);
        device.a(checksum);
        return device;
      }
    }
    return null;
  }
}
