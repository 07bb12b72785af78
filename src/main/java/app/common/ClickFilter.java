package app.common;

import android.os.SystemClock;

public class ClickFilter {

    public static final long MIN_DELAY_MS = 1000;

    // Starts one delay back so the first click is accepted whatever the clock reads.
    private static long lastClickTime = -MIN_DELAY_MS;

    /**
     * True means the click is accepted: at least MIN_DELAY_MS has passed since the last accepted
     * click. Rejected clicks do not restart the wait.
     */
    public static synchronized boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_DELAY_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
