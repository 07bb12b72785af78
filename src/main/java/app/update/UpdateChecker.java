/*
 * Asks the server for the latest app version and shows an update dialog when it is newer than the
 * installed one. checkUpdate sends the request, and its success path calls showUpdateDialog.
 * showUpdateDialog first hands the info to an optional UpdateListener, then decides with
 * compareVersions. A failed request only shows a toast.
 */
package app.update;

import app.common.AppUtils;
import app.common.SignUtil;
import app.net.ApiService;
import app.net.ResponseObserver;
import app.net.RetrofitClient;

import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hr.guess.checkupdate.UpDateDialogFragment;
import com.hr.guess.model.UpDateInfo;
import com.hr.guess.rest.PostData;

public class UpdateChecker {

    public FragmentActivity activity;
    public FragmentManager fragmentManager;

    public UpdateChecker(FragmentActivity activity) {
        this.fragmentManager = activity.getSupportFragmentManager();
        this.activity = activity;
    }

    public void checkUpdate() {
        PostData params = new PostData();
        params.put("appType", 1);
        // The signature is computed while params holds only appType, then added under the "sign"
        // key.
        params.put("sign", SignUtil.signParams(params));
        RetrofitClient.subscribe(
                RetrofitClient.getApiRetrofit().create(ApiService.class).appVision(params),
                new ResponseObserver<UpDateInfo>() {
                    @Override
                    public void onSuccess(String msg, UpDateInfo response) {
                        showUpdateDialog(response);
                    }

                    @Override
                    public void onFail(String msg, String code) {
                        // On failure the toast shows the server's message, not the code.
                        AppUtils.showMessageToast(activity, msg);
                    }
                });
    }

    public final void showUpdateDialog(UpDateInfo info) {
        // The listener gets every successful response, whether or not a dialog follows.
        if (listener != null) {
            listener.onUpdateInfo(info);
        }
        String appVersionName = "";
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (Exception e) {
        }

        if (compareVersions(info.getVersion(), appVersionName) == 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("update", info);
            // The "update" tag also acts as a guard: if a dialog with that tag is already
            // attached, no second one is shown.
            UpDateDialogFragment dialog = (UpDateDialogFragment) fragmentManager.findFragmentByTag("update");
            if (dialog == null) {
                dialog = new UpDateDialogFragment();
                dialog.setArguments(bundle);
                dialog.show(fragmentManager, "update");
            }
        }
    }

    /**
     * Compares dotted numeric versions part by part and returns 1, 0 or -1. Every part must parse
     * as an int, or parseInt throws NumberFormatException. For example, "1.2.10" vs "1.2.9" gives
     * 10 - 9 = 1, so 1. "1.3" vs "1.2.5" stops at 3 - 2 and returns 1.
     */
    public static int compareVersions(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }

        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        String verTag1 = "version1Array==" + version1Array.length;
        String verTag2 = "version2Array==" + version2Array.length;
        int length = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        verTag2 = "verTag2=2222=" + version1Array[0];
        int i = 0;
        for (; i < length; i++) {

            diff = Integer.parseInt(version1Array[i]) - Integer.parseInt(version2Array[i]);
            if (diff != 0) break;
        }
        // When the shared prefix matches, the longer version wins only if one of its extra parts
        // is positive. So "1.2.1" vs "1.2" returns 1, but "1.2.0" vs "1.2" returns 0.
        if (diff == 0) {
            for (int j = i; j < version1Array.length; j++) {
                if (Integer.parseInt(version1Array[j]) > 0) return 1;
            }
            for (int j = i; j < version2Array.length; j++) {
                if (Integer.parseInt(version2Array[j]) > 0) return -1;
            }
            //相短版本后面加0还是相等的
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }

    /**
     * Optional; while it is null, showUpdateDialog skips the callback.
     */
    public UpdateListener listener;

    public interface UpdateListener {
        void onUpdateInfo(UpDateInfo info);
    }
}
