/*
 * Singleton over one SharedPreferences file; the first instance call keeps the application
 * context's preferences, so the Context passed on later calls is ignored.
 */
package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * The id store: the device id is made once (24 characters, like the fallback) and kept in the
 * app's preferences, so every later call returns the same one.
 */
public class UtdidStore
{
  private static UtdidStore instance;
  private final SharedPreferences prefs;

  private UtdidStore(Context context) {
    this.prefs = context.getApplicationContext().getSharedPreferences("utdid", Context.MODE_PRIVATE);
  }

  public static synchronized UtdidStore instance(Context context) {
    if (instance == null)
      instance = new UtdidStore(context);
    return instance;
  }

  /**
   * synchronized, so two concurrent first calls can't each make and store a different id.
   */
  public synchronized String getValue() {
    String value = this.prefs.getString("utdid", null);
    if (StringUtils.isEmpty(value)) {
      byte[] bytes = new byte[18];
      new SecureRandom().nextBytes(bytes);
      value = Base64Utils.encode(bytes, Base64.NO_WRAP);
      // commit writes synchronously, so the id is stored before it is returned.
      this.prefs.edit().putString("utdid", value).commit();
    }
    return value;
  }

  public String getValueForUpdate() {
    return getValue();
  }
}
