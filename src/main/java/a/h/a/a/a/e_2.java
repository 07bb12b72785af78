package a.h.a.a.a;

/** String helpers of the device-id classes. */
public class e_2
{
  public static boolean a(String text) {
    return text == null || text.length() == 0;
  }
}
