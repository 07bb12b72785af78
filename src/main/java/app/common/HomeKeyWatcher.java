package app.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports the Home key, which the system announces as ACTION_CLOSE_SYSTEM_DIALOGS with reason
 * "homekey". registerReceiver and unregisterReceiver may each be called repeatedly.
 */
public class HomeKeyWatcher {

    public interface OnHomePressedListener {
        void onHomePressed();
    }

    public Context context;
    public OnHomePressedListener listener;
    public boolean registered;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                    && "homekey".equals(intent.getStringExtra("reason")) && listener != null) {
                listener.onHomePressed();
            }
        }
    };

    public HomeKeyWatcher(Context context) {
        this.context = context;
    }

    public void setListener(OnHomePressedListener listener) {
        this.listener = listener;
    }

    public void registerReceiver() {
        if (!registered) {
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            registered = true;
        }
    }

    public void unregisterReceiver() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
