/*
 * A non-cancelable dialog shows a message, closes itself when a countdown runs out, and then calls
 * an optional listener. The message and duration are read in onCreate, which also starts the
 * timer. setMessage and setDuration must therefore be called before the first show.
 */
package app.guess.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hr.guess.R;

public class CountdownDialog extends Dialog {
    /**
     * The timeout in milliseconds; it is 3000 unless setDuration changes it.
     */
    public long duration = 3000;

    public TextView messageView;

    public String message;

    public TimeoutListener listener;

    public interface TimeoutListener {
        void onTimeout();
    }

    public CountdownTimer timer;

    public CountdownDialog(@NonNull Context context) {
        super(context, R.style.IndicatorDialog);
        // Back presses and outside touches do not close the dialog; the timer does.
        setCancelable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_countdown);

        messageView = findViewById(R.id.dialog_message_tv);

        messageView.setText(message);

        // Ticks every 1500 ms. Because onTick is empty, only onFinish has any effect.
        timer = new CountdownTimer(duration, 1500);

        timer.start();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 倒计时器
     */
    public class CountdownTimer extends CountDownTimer {
        public CountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Closes the dialog first, then notifies the listener; the call is skipped when no
            // listener is set.
            dismiss();

            // 触发超时事件
            if(listener != null) {
                listener.onTimeout();
            }

            timer.cancel();
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setListener(TimeoutListener listener) {
        this.listener = listener;
    }
}
