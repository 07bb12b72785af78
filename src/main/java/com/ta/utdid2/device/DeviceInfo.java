/*
 * Builds and caches the process-wide Device: getDevice returns the cached record or, on the first
 * call with a context, builds it from the stored utdid, the phone ids and the current time.
 * getDevice is synchronized on the class and buildDevice on lock. Direct buildDevice calls are
 * therefore serialized too, but each builds a fresh, uncached record.
 */
package com.ta.utdid2.device;

import android.content.Context;

import java.util.zip.Adler32;

public class DeviceInfo
{
  public static Device cachedDevice;

  public static String k = "";
  public static final Object lock = new Object();

  public static long getChecksum(Device device)
  {
    long checksum;
    if (device == null)
      checksum = 0L;
    else {
      String utdid = device.getUtdid();
      String deviceId = device.getDeviceId();
      String text = String.format("", new Object[] { utdid, deviceId, Long.valueOf(device.getCreationTime()), device.getImsi(), device.getImei() });
      if (StringUtils.isEmpty(text)) {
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

  public static synchronized Device getDevice(Context context) {
    if (cachedDevice != null)
      return cachedDevice;
    // A null context builds nothing and caches nothing, so a later call with a context still
    // builds the record.
    if (context != null) {
      cachedDevice = buildDevice(context);
      return cachedDevice;
    }

    return null;
  }

  public static Device buildDevice(Context context)
  {
    if (context != null) {
      synchronized (lock) {
        String value = UtdidStore.instance(context).getValue();
        if (StringUtils.isEmpty(value))
             return null;
        // drop a trailing line break from the stored value
        String stored = value.endsWith("\n") ? value.substring(0, value.length() - 1) : value;
        Device device = new Device();
        // The time is taken at build, so the cached record keeps the time of the first successful
        // getDevice call.
        long now = System.currentTimeMillis();
        String imei = PhoneInfoUtils.getImei(context);
        String imsi = PhoneInfoUtils.getImsi(context);
        device.setImei(imei);
        device.setDeviceId(imei);
        device.setCreationTime(now);
        device.setImsi(imsi);
        device.setUtdid(stored);
        long checksum = getChecksum(device);
        device.setChecksum(checksum);
        return device;
      }
    }
    return null;
  }
}
