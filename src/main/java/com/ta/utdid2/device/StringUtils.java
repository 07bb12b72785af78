/*
 * isEmpty treats null and zero length alike; whitespace-only text is not empty.
 */
package com.ta.utdid2.device;

/** String helpers of the device-id classes. */
public class StringUtils
{
  public static boolean isEmpty(String text) {
    return text == null || text.length() == 0;
  }
}
