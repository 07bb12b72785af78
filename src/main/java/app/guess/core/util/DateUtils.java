package app.guess.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /** The day of the date in the device's time zone, e.g. "2024-05-03". */
    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
