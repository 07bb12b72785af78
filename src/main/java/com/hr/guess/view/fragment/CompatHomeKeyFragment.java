/*
 * Keeps the shared NiceVideoPlayer in step with the fragment's lifecycle. A HomeKeyWatcher sets
 * homeKeyPressed when Home is pressed, and onStop uses that flag to choose between suspending and
 * releasing the player. The watcher is created in onViewCreated, registered there and in onStart,
 * and unregistered in onStop; onStart also clears the flag and resumes the player.
 */
package com.hr.guess.view.fragment;

import app.common.HomeKeyWatcher;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public class CompatHomeKeyFragment extends BaseFragment {

    public boolean homeKeyPressed = false; // 记录 home键是否已按下
    public HomeKeyWatcher homeKeyWatcher;

    @Override
    public void onStart() {
        homeKeyWatcher.registerReceiver();
        homeKeyPressed = false; //重新初始化
        super.onStart();
        NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();
    }

    @Override
    public void onStop() {
        // Leaving by Home only suspends the player, so onStart can resume it; any other stop
        // releases it.
        if (homeKeyPressed) {
            NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
        } else {
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        }
        super.onStop();
        homeKeyWatcher.unregisterReceiver();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        homeKeyWatcher = new HomeKeyWatcher(getActivity());
        homeKeyWatcher.setListener(new HomeKeyWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                homeKeyPressed = true;
            }
        });
        homeKeyPressed = false; //重新初始化
        homeKeyWatcher.registerReceiver();
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return null;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(View rootView) {
    }
}
