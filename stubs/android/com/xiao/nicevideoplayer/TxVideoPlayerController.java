// Stands in for NiceVideoPlayer's TxVideoPlayerController (with this app's start listener and live flag): cover, title and start button over the player.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class TxVideoPlayerController extends FrameLayout {

    /** Told each time playback is started from the start button. */
    public interface OnVideoStartListener {
        void onVideoStart();
    }

    private final ImageView cover;
    private final TextView title;
    private final ImageView startButton;
    private final boolean live;
    private NiceVideoPlayer player;
    private OnVideoStartListener videoStartListener;

    public TxVideoPlayerController(Context context) {
        this(context, false);
    }

    /** A live controller has no pause: tapping a playing live stream does nothing. */
    public TxVideoPlayerController(Context context, boolean live) {
        super(context);
        this.live = live;
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(v -> {
            if (player == null) return;
            if (player.getState() == NiceVideoPlayer.STATE_PAUSED) {
                player.restart();
                return;
            }
            player.start();
            if (videoStartListener != null && player.getState() != NiceVideoPlayer.STATE_IDLE) videoStartListener.onVideoStart();
        });
        // A tap on the controller pauses a playing video that is not live, whereas
        // TxVideoPlayerController's tap shows or hides its top and bottom bars and pausing has its
        // own button.
        setOnClickListener(v -> {
            if (player != null && !live && player.getState() == NiceVideoPlayer.STATE_PLAYING) player.pause();
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** The cover image shown until playback starts. */
    public ImageView imageView() {
        return cover;
    }

    public View startButton() {
        return startButton;
    }

    public void setVideoStartListener(OnVideoStartListener listener) {
        videoStartListener = listener;
    }

    void setPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    void onStateChanged(int state) {
        boolean stopped = state == NiceVideoPlayer.STATE_IDLE || state == NiceVideoPlayer.STATE_ERROR || state == NiceVideoPlayer.STATE_COMPLETED;
        cover.setVisibility(stopped ? VISIBLE : GONE);
        startButton.setVisibility(stopped || state == NiceVideoPlayer.STATE_PAUSED ? VISIBLE : GONE);
    }
}
