// Stands in for NiceVideoPlayer's NiceVideoPlayer (with this app's live setUp): plays a URL through MediaPlayer under its controller.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    static final int STATE_ERROR = -1, STATE_IDLE = 0, STATE_PREPARING = 1, STATE_PLAYING = 2, STATE_PAUSED = 3, STATE_COMPLETED = 4;

    private final SurfaceView surface;
    private TxVideoPlayerController controller;
    private MediaPlayer mediaPlayer;
    private String url;
    private Map<String, String> headers;
    private boolean live;
    private int playerType;
    private int state = STATE_IDLE;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new SurfaceView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mediaPlayer != null) mediaPlayer.setDisplay(null);
            }
        });
    }

    /** 111 (IjkPlayer) and 222 (MediaPlayer) both play through android.media.MediaPlayer here. */
    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setUp(String url, Map<String, String> headers) {
        setUp(url, headers, false);
    }

    /** A live stream can't resume where it stopped, so pausing one releases it. */
    public void setUp(String url, Map<String, String> headers, boolean live) {
        this.url = url;
        this.headers = headers;
        this.live = live;
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        controller.setPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.onStateChanged(state);
    }

    int getState() {
        return state;
    }

    /** Plays from the start; only one player plays at a time. */
    void start() {
        // Starts from any state except preparing or playing, so a paused, completed or failed
        // player plays again from the beginning. NiceVideoPlayer's start acts only from the idle
        // state and does nothing otherwise.
        if (url == null || state == STATE_PREPARING || state == STATE_PLAYING) return;
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        releaseMediaPlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            setState(STATE_PLAYING);
        });
        mediaPlayer.setOnCompletionListener(mp -> setState(STATE_COMPLETED));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            setState(STATE_ERROR);
            return true;
        });
        setState(STATE_PREPARING);
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url), headers);
            if (surface.getHolder().getSurface().isValid()) mediaPlayer.setDisplay(surface.getHolder());
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            setState(STATE_ERROR);
        }
    }

    void pause() {
        if (state != STATE_PLAYING) return;
        if (live) {
            release();
            return;
        }
        mediaPlayer.pause();
        setState(STATE_PAUSED);
    }

    void restart() {
        // Only a paused player resumes here, and every other state is ignored, whereas
        // NiceVideoPlayer's restart also reopens a completed or failed video.
        if (state != STATE_PAUSED) return;
        mediaPlayer.start();
        setState(STATE_PLAYING);
    }

    void release() {
        releaseMediaPlayer();
        setState(STATE_IDLE);
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer == null) return;
        mediaPlayer.release();
        mediaPlayer = null;
    }

    private void setState(int state) {
        this.state = state;
        if (controller != null) controller.onStateChanged(state);
    }
}
