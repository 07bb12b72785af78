package app.guess.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import app.common.DensityUtil;

/**
 * Shows a message for a set time, then dismisses itself and calls its finish listener. It cannot
 * be cancelled by the user.
 */
public class TipDialog extends Dialog {

    public interface OnFinishListener {
        void onFinish();
    }

    public long duration = 1500L;
    public OnFinishListener onFinishListener;
    public TextView messageView;

    public TipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageView = new TextView(context);
        int padding = DensityUtil.dp2px(context, 16);
        messageView.setPadding(padding * 2, padding, padding * 2, padding);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.WHITE);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(DensityUtil.dp2px(context, 8));
        messageView.setBackground(background);
        setContentView(messageView);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    /** The listener is read when the time is up, so it may be set after show(). */
    @Override
    public void show() {
        super.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
            }
        }, duration);
    }
}
