package app.common;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    public static final int REQUEST_CODE = 100;

    public static final String writeExternalStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String readExternalStorage = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String camera = Manifest.permission.CAMERA;
    public static final String accessCoarseLocation = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String callPhone = Manifest.permission.CALL_PHONE;

    /**
     * Asks only for the permissions not yet granted; null entries are skipped. Nothing is asked
     * when all are granted.
     */
    public static void requestPermissions(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (permission != null && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public static void requestAllPermissions(Activity activity) {
        requestPermissions(activity, new String[]{writeExternalStorage, readExternalStorage, camera, accessCoarseLocation, callPhone});
    }
}
