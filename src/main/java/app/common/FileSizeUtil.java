package app.common;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

public class FileSizeUtil {

    /**
     * The total size of the app's shared_prefs folder as a label such as "1.2 kB"; "0 B" when
     * the folder is missing.
     */
    public static String getSharedPrefsSize(Context context) {
        long total = 0;
        File[] files = new File(context.getApplicationInfo().dataDir, "shared_prefs").listFiles();
        if (files != null) {
            for (File file : files) {
                total += file.length();
            }
        }
        return Formatter.formatFileSize(context, total);
    }
}
