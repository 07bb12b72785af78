/*
 * Offers an app update described by an UpDateInfo argument stored under "update" and, once the
 * user accepts, downloads the APK and hands it to the system installer. bindViews and then
 * populateData fill the views and build fileName. For a forced update they also hide the later
 * button and swallow the back key. The update button, or a granted storage request on API 23 and
 * up, switches to the downloading layout and calls downloadApk. Its AsyncTask streams the URL into
 * a chosen file while publishing progress. On success, installApk launches the installer only if
 * the archive's signatures match the installed app's.
 */
package com.hr.guess.checkupdate;

import app.common.AppUtils;
import app.base.util.update.UpdateUtils;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hr.guess.App;
import com.hr.guess.R;
import com.hr.guess.model.UpDateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * 软件更新
 */
public class UpDateDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * populateData stores the download URL as this button's tag, but the click handler reads the
     * URL from updateInfo.
     */
    private TextView updateButton;
    /**
     * downloadApk sets this on every call. The background task writes into it and onPostExecute
     * passes it to installApk.
     */
    private File        apkFile;
    /**
     * Becomes true only when downloadApk falls back to internal storage and is never reset. A
     * later call on the same instance therefore still writes through openFileOutput.
     */
    private boolean     useInternalStorage;
    /**
     * Built by populateData and used as the APK name in every storage location, so downloadApk
     * relies on populateData having run first.
     */
    private String      fileName;
    private ProgressWheel progressWheel;
    private TextView progressTextView;
    private UpDateInfo updateInfo;
    private TextView currentVersionView;
    private TextView latestVersionView;
    private TextView newVersionView;
    private TextView upgradeInfoView;
    private TextView laterButton;
    private LinearLayout buttonLayout;
    private View downloadingView;
    private TextView installView;
    private TextView downloadingTextView;
    /**
     * The pattern has no required integer digit. A scaled progress of 25.7 prints "25.7", while a
     * value under one percent loses its leading zero, e.g. 0.5 prints ".5".
     */
    private DecimalFormat percentFormat = new DecimalFormat("##.0");

    @Override
    public void onClick(View v) {
        // The later button just closes the dialog. Below API 23 storage access comes with
        // installation, so the update button starts the download at once. From API 23 it first
        // needs WRITE_EXTERNAL_STORAGE; without it, it asks for write and read access with request
        // code 1 and leaves the download to onRequestPermissionsResult.
        if (v.getId() == R.id.later_button) {
            dismiss();
        } else if (v.getId() == R.id.update_button) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permission = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            1);
                }else {
                    // Switch to the downloading layout before starting. INVISIBLE keeps each
                    // hidden view's space so the dialog does not resize, and onPostExecute later
                    // makes the buttons and upgrade text visible again.
                    downloadingView.setVisibility(View.VISIBLE);
                    downloadingTextView.setVisibility(View.VISIBLE);
                    buttonLayout.setVisibility(View.INVISIBLE);
                    installView.setVisibility(View.INVISIBLE);
                    upgradeInfoView.setVisibility(View.INVISIBLE);

                    downloadApk(updateInfo.getDownloadurl());
                }
            }else {
                // The same switch to the downloading layout, for devices below API 23, which get
                // no runtime permission prompt.
                downloadingView.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.INVISIBLE);
                upgradeInfoView.setVisibility(View.INVISIBLE);
                buttonLayout.setVisibility(View.INVISIBLE);
                downloadingTextView.setVisibility(View.VISIBLE);
                downloadApk(updateInfo.getDownloadurl());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it is called here
        // rather than in onCreateView.
        setStyle(STYLE_NORMAL, R.style.MyDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root view's layout_ parameters are not applied at
        // inflation.
        return inflater.inflate(R.layout.layout_upgrade_dialog, null);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1, sent by onClick, is handled. grantResults[0] belongs to
        // WRITE_EXTERNAL_STORAGE because it was listed first, and an empty result array takes the
        // denial branch.
        if (requestCode == 1){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                downloadingView.setVisibility(View.VISIBLE);
                downloadingTextView.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.INVISIBLE);
                installView.setVisibility(View.INVISIBLE);
                upgradeInfoView.setVisibility(View.INVISIBLE);

                downloadApk(updateInfo.getDownloadurl());
            }else {
                // After a denial, a false rationale result means the system will no longer show
                // the prompt, so the user is sent to this app's settings page with a toast. When
                // it is true nothing happens, and tapping update asks again.
                boolean shouldShowRequestPermissionRationale = getActivity().shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (!shouldShowRequestPermissionRationale){
                    //权限被拒绝就跳转到设置页面手动更改
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                    // Started through the activity with request code 6, so any result goes to the
                    // activity and not to this fragment.
                    getActivity().startActivityForResult(intent,6);
                    AppUtils.showMessageToast(getActivity(),"获取文件读写权限失败！请打开存储权限");
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        populateData();
    }

    /**
     * Adds the dialog with commitAllowingStateLoss so that showing it after the host has saved its
     * state does not throw IllegalStateException. The transaction may then be lost if the activity
     * is restored from that saved state.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Must run before populateData, which writes into these fields. Both buttons share this
     * fragment as their listener, and onClick tells them apart by id.
     */
    private void bindViews(View view) {
        currentVersionView = view.findViewById(R.id.version_textview);
        latestVersionView = view.findViewById(R.id.latest_version_textview);
        upgradeInfoView = view.findViewById(R.id.upgrade_info_textview);

        laterButton = view.findViewById(R.id.later_button);
        updateButton = view.findViewById(R.id.update_button);
        buttonLayout = view.findViewById(R.id.linearLayout_update);
        laterButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        downloadingView = view.findViewById(R.id.downloading);
        newVersionView = view.findViewById(R.id.new_version_textview);
        progressTextView = view.findViewById(R.id.progress_textview);
        progressWheel = view.findViewById(R.id.progress_wheel);
        installView = view.findViewById(R.id.install_textview);
        downloadingTextView = view.findViewById(R.id.downloading_textView);
        // Lets a long upgrade description scroll inside its TextView.
        upgradeInfoView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Taps outside no longer close the dialog; the back key is handled by the listener set in
        // populateData.
        getDialog().setCanceledOnTouchOutside(false);
    }

    private void populateData() {
        updateInfo = (UpDateInfo) getArguments().getSerializable("update");
        // Without an UpDateInfo the dialog closes itself before filling any view, and fileName
        // stays unset.
        if (updateInfo == null) {
            dismiss();
            return;
        }

        String version = "";
        // Reads the installed version name. Any failure, including an unknown package name, leaves
        // an empty string.
        try {
            PackageManager packageManager = getActivity().getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            version = packInfo.versionName;
        } catch (Exception e) {
            version = "";
        }

        updateButton.setTag(updateInfo.getDownloadurl());
        currentVersionView.setText(version);
        newVersionView.setText(version);
        latestVersionView.setText(updateInfo.getVersion());
        upgradeInfoView.setText(updateInfo.getUpgradeInfo());
        // An upgradeinstall value of "1" marks a forced update. The later button is removed from
        // the layout (GONE), and the back key listener below consumes the key.
        if (updateInfo.getUpgradeinstall().equals("1")) {
            laterButton.setVisibility(View.GONE);
        }
        // Example: version "2.1" with mold "b" gives "com.hr.guess_2.1_b.apk".
        fileName = "com.hr.guess_" + updateInfo.getVersion() + "_" + updateInfo.getMold() + ".apk";

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acts only on the ACTION_UP of the back key. A forced update returns true so
                // nothing closes; otherwise the dialog is dismissed when cancelable. Returning
                // false leaves every other key and the ACTION_DOWN event to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (updateInfo.getUpgradeinstall().equals("1")) {
                            return true;
                        }else {
                            if (isCancelable()){
                                dismiss();
                            }
                        }
                    }
                }
                return false;
            }
        });
    }


    /**
     * Compares the signing certificates of the downloaded archive with those of the installed app.
     * The result is true only when the archive parses, has at least one signature and both arrays
     * are equal element by element in the same order. A detached fragment (null context) or an
     * unknown package name gives false.
     */
    private boolean hasSameSignature(File file) {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive != null && archive.signatures != null && archive.signatures.length > 0
                    && installed.signatures != null
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installApk(File file) {
        // A signature mismatch or an unreadable archive deletes the downloaded file and shows the
        // failure toast instead of installing.
        if (!hasSameSignature(file)) {
            file.delete();
            AppUtils.showMessageToast(getActivity(),"下载失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data;
        //判断当前安卓是7.0或以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(getContext(),
                    "com.hr.guess.fileprovider", file);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
        } else {
            // Below API 24 a plain file URI is passed and the installer reads the file directly.
            // In the internal-storage case this depends on the world-readable mode used when
            // writing.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);

    }

    /**
     * Chooses the target file in order of preference: the public Downloads folder when external
     * storage is present and accessible, then the app's own external Downloads folder, then the
     * internal files directory. A leftover file of the same name is deleted and missing folders
     * are created. A non-null URL is then handed to the AsyncTask; a null URL starts nothing.
     */
    public void downloadApk(@Nullable String downloadUrl) {
        // Is external storage available?
        if (UpdateUtils.isSdCardAvailable() && UpdateUtils.isPublicDownloadsAccessible(getActivity())) {
            // Use public downloads directory on the external storage
            apkFile = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    fileName
            );
        } else if (UpdateUtils.isSdCardAvailable()) {
            // Use app's external storage downloads directory
            apkFile = new File(
                    App.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                    fileName
            );
        } else {
            // Use app's internal storage directory
            useInternalStorage = true;
            apkFile = new File(
                    getActivity().getFilesDir(),
                    fileName
            );
        }
        // Delete the apk file in any case
        if (apkFile.exists() && apkFile.isFile()) {
            apkFile.delete();
        }
        // Ensure that the apk download directory exists
        if(!apkFile.getParentFile().exists()) {
            // mkdirs also creates missing ancestor folders. A folder that cannot be created
            // surfaces as an IOException when the output stream opens, and the task reports it as
            // a failed download.
            apkFile.getParentFile().mkdirs();
        }

        // Async download the apk
        if (downloadUrl != null && apkFile != null) {

            // If the apk file already exists
            // Install apk directly
            if(apkFile.exists() && apkFile.isFile()) {
                installApk(apkFile);
                return;
            }

            // Download the apk
            new AsyncTask<String, Float, Boolean>() {

                // Runs on a worker thread and touches no views. Progress and the result reach the
                // UI through publishProgress and onPostExecute.
                @Override
                public Boolean doInBackground(String... urls) {
                    HttpURLConnection httpConn = null;
                    InputStream inputStream = null;
                    FileOutputStream fos = null;
                    try {
                        URL url = new URL(urls[0]);
                        // Open apk url connection
                        httpConn = (HttpURLConnection) url.openConnection();
                        inputStream = httpConn.getInputStream();
                        // openFileOutput writes into getFilesDir(), the same place apkFile points
                        // to in the internal-storage case. MODE_WORLD_READABLE throws
                        // SecurityException from API 24, so MODE_PRIVATE is used there, which
                        // matches the FileProvider path in installApk.
                        if (useInternalStorage) {
                            fos = App.getInstance().openFileOutput(
                                    fileName,
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                            ? Context.MODE_PRIVATE
                                            : Context.MODE_WORLD_READABLE
                            );
                        } else {
                            fos = new FileOutputStream(apkFile);
                        }

                        int readLength;
                        // Counted as an int, which holds byte totals up to about 2 GB.
                        int totalLength = 0;
                        byte[] bufferBytes = new byte[1024];

                        while((readLength = inputStream.read(bufferBytes)) != -1) {
                            fos.write(bufferBytes, 0, readLength);
                            totalLength += readLength;
                            // Progress is a fraction of the server's content length. For example,
                            // 512000 of 1024000 bytes gives 0.5. It is published after each chunk
                            // of up to 1024 bytes, and not at all when no length is sent (-1).
                            if (httpConn.getContentLength() > 0) {
                                float downloadPercentage = totalLength * 1.0f /
                                        httpConn.getContentLength();
                                publishProgress(downloadPercentage);
                            }
                        }
                        fos.close();
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    } finally {
                        // A failed read or write still closes both streams and the connection.
                        try {
                            if (fos != null) fos.close();
                            if (inputStream != null) inputStream.close();
                        } catch (IOException e) {
                        }
                        if (httpConn != null) httpConn.disconnect();
                    }
                    // Downloaded the apk without any issues
                    return apkFile.exists() && apkFile.isFile();
                }

                // Runs on the main thread. On success the buttons and upgrade text return, the
                // install hint appears and the installer starts.
                @Override
                public void onPostExecute(Boolean success) {
                    // If the apk is downloaded successfully
                    // Prompt installation
                    if (success) {
                        buttonLayout.setVisibility(View.VISIBLE);
                        downloadingTextView.setVisibility(View.INVISIBLE);
                        installView.setVisibility(View.VISIBLE);
                        upgradeInfoView.setVisibility(View.VISIBLE);
                        downloadingView.setVisibility(View.INVISIBLE);
                        installApk(apkFile);
                    } else {
                        // Failed to download the apk: the buttons come back so the user can retry
                        // (or leave, when the update is not forced).
                        buttonLayout.setVisibility(View.VISIBLE);
                        downloadingTextView.setVisibility(View.INVISIBLE);
                        upgradeInfoView.setVisibility(View.VISIBLE);
                        downloadingView.setVisibility(View.INVISIBLE);
                        AppUtils.showMessageToast(getActivity(),"下载失败");
                    }
                }

                @Override
                public void onProgressUpdate(Float... values) {
                    progressWheel.setProgress(values[0]);
                    progressTextView.setText(percentFormat.format(values[0] * 100) + "%");
                }
            }.execute(downloadUrl);

        }
    }

}
