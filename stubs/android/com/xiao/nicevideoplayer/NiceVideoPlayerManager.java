// Stands in for NiceVideoPlayer's NiceVideoPlayerManager: keeps the one player that plays, under the readable names this app calls.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {
    private static final NiceVideoPlayerManager INSTANCE = new NiceVideoPlayerManager();
    private NiceVideoPlayer currentPlayer;

    public static NiceVideoPlayerManager getInstance() {
        return INSTANCE;
    }

    public NiceVideoPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    void setCurrentPlayer(NiceVideoPlayer player) {
        if (currentPlayer != player) releasePlayer();
        currentPlayer = player;
    }

    public void releasePlayer() {
        if (currentPlayer == null) return;
        currentPlayer.release();
        currentPlayer = null;
    }

    /** Resumes the player that suspendPlayer paused when the page went away. */
    public void onPageStart() {
        if (currentPlayer != null) currentPlayer.restart();
    }

    public void suspendPlayer() {
        if (currentPlayer != null) currentPlayer.pause();
    }

    /** Back is consumed only to leave full screen, which this stand-in's player has not. */
    public boolean onBackPressed() {
        return false;
    }
}
