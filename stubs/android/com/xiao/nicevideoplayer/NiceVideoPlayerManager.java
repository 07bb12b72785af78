// Stands in for NiceVideoPlayer's NiceVideoPlayerManager: keeps the one player that plays.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {
    private static final NiceVideoPlayerManager INSTANCE = new NiceVideoPlayerManager();
    private NiceVideoPlayer currentPlayer;

    public static NiceVideoPlayerManager instance() {
        return INSTANCE;
    }

    public NiceVideoPlayer getCurrentNiceVideoPlayer() {
        return currentPlayer;
    }

    void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (currentPlayer != player) releaseNiceVideoPlayer();
        currentPlayer = player;
    }

    public void releaseNiceVideoPlayer() {
        if (currentPlayer == null) return;
        currentPlayer.release();
        currentPlayer = null;
    }

    /** Resumes the player that suspendNiceVideoPlayer paused when the page went away. */
    public void resumeNiceVideoPlayer() {
        if (currentPlayer != null) currentPlayer.restart();
    }

    public void suspendNiceVideoPlayer() {
        if (currentPlayer != null) currentPlayer.pause();
    }

    /** Back is consumed only to leave full screen, which this player has not (the spelling is the library's). */
    public boolean onBackPressd() {
        return false;
    }
}
