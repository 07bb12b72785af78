package app.common;

import android.content.Context;

/**
 * dp to pixel conversions, rounded to the nearest pixel; int arguments widen to float. The three
 * names are one conversion, each kept because callers use it.
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
