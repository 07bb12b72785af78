package app.base.util.update;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.io.File;

public class UpdateUtils {

    /** External storage is mounted read-write. */
    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The public Downloads folder can be written: the storage permission is granted and the
     * folder exists (made if need be) and is writable.
     */
    public static boolean isPublicDownloadsAccessible(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return (downloads.isDirectory() || downloads.mkdirs()) && downloads.canWrite();
    }
}
