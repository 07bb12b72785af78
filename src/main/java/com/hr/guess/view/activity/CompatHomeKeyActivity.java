/*
 * Base screen that watches for the Home key through a HomeKeyWatcher and records a press in
 * homeKeyPressed for subclasses to read. The receiver is registered in onCreate and again in
 * onStart and unregistered only in onDestroy, and each start also resumes the shared video player.
 * The layout and init hooks are empty.
 */
package com.hr.guess.view.activity;

import app.common.HomeKeyWatcher;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import android.os.Bundle;

import com.hr.guess.BaseActivity;

/**
 * 处理HOMEKEY事件
 */
public class CompatHomeKeyActivity extends BaseActivity {

    public HomeKeyWatcher homeKeyWatcher;
    /**
     * Set to true on a Home press and never reset in this class, so a subclass that reads it must
     * clear it itself.
     */
    public boolean homeKeyPressed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeKeyWatcher = new HomeKeyWatcher(this);
        homeKeyWatcher.setListener(new HomeKeyWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                homeKeyPressed = true;
            }

        });
        homeKeyWatcher.registerReceiver();
    }


    @Override
    public void onStart() {
        homeKeyWatcher.registerReceiver();
        super.onStart();
        NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();
    }

    /** The watcher stays registered while the screen lives, so Home is noticed also as it stops. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        homeKeyWatcher.unregisterReceiver();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }
}
