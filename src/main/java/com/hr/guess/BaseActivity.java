/*
 * Base of the app's screens: onCreate sets the layout, then calls initData, initView, initListener
 * and initParams in that order, so a subclass can use in initParams the views it found in
 * initView. It also owns one loading dialog that showLoading creates lazily and that
 * dismissProgress and onDestroy close. Every screen is its own click listener, with an empty
 * onClick to override.
 */
package com.hr.guess;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import app.common.AppUtils;
import app.guess.core.event.LogoutEvent;
import com.hr.guess.view.activity.ShortcutLoginAc;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public Context context;
    public Activity activity;
    public ProgressDialog progressDialog;

    /** The content layout; 0 sets none. */
    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initParams();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        initData();
        initView();
        initListener();
        initParams();
    }

    @Override
    public void onClick(View v) {
    }

    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.LoadingDialogStyle);
        }
        // Skipped when already showing or while finishing, so repeated calls do nothing and a
        // closing screen opens no dialog.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.setCancelable(true);
            progressDialog.show();
            // Dialog.onCreate runs on the first show and installs the ProgressDialog's own layout,
            // so the bare ProgressBar is set after show to replace it.
            progressDialog.setContentView(new ProgressBar(this));
            progressDialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String message) {
        AppUtils.showMessageToast(this, message);
    }

    /** Forgets the stored user, reports the logout and opens the login screen. */
    public void logout() {
        EventBus.getDefault().post(new LogoutEvent());
        AppUtils.putStringPref("TOKEN", "");
        AppUtils.saveUserInfoJson("");
        startActivity(new Intent(this, ShortcutLoginAc.class));
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so no showing dialog outlives its window.
        dismissProgress();
        super.onDestroy();
    }
}
