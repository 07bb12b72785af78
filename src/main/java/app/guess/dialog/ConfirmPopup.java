/*
 * A centered confirm/cancel prompt dims the host activity's window and turns a button press into a
 * call on ConfirmListener. The constructor inflates the layout, sets a 300 dp width and wires both
 * buttons, and its dismiss listener restores full opacity. showDimmed lowers the opacity to 0.4
 * and shows the popup. The popup takes no focus and does not close on outside touches, so in this
 * code a button press is what closes it.
 */
package app.guess.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.hr.guess.R;

import app.common.DensityUtil;

/**
 *
 * 控件-弹框
 *
 */
public class ConfirmPopup extends PopupWindow implements View.OnClickListener {
    public View contentView;
    public Window window;

    // 选项
    public ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }

    /**
     * 构造方法，完成布局
     * @param context
     * @param listener
     */
    public ConfirmPopup(Context context, ConfirmListener listener) {
            this.listener = listener;

            // The context must be an Activity. Its window is kept so the alpha can be lowered in
            // showDimmed and restored on dismiss.
            window = ((Activity) context).getWindow();

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            contentView = inflater.inflate(R.layout.popup_confirm, null);

            this.setContentView(contentView);

            this.setBackgroundDrawable(new BitmapDrawable());

            this.setWidth(DensityUtil.dpToPx(context, 300));
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            this.setFocusable(false);
            this.setOutsideTouchable(false);

            // 选项
            contentView.findViewById(R.id.confirm_confirm_tv).setOnClickListener(this);
            contentView.findViewById(R.id.confirm_cancel_tv).setOnClickListener(this);

            this.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    layoutParams.alpha = 1.0f;
                    window.setAttributes(layoutParams);
                }
            });
    }

    /**
     * 显示弹框
     * @param parent
     */
    public void showDimmed(View parent) {
        // Dims the activity to 40% opacity before centering the popup over the parent.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0.4f;
        window.setAttributes(layoutParams);

        this.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * 按钮点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Dismissing first restores the window's opacity before onConfirm or onCancel runs.
        this.dismiss();

        switch (view.getId()) {
            case R.id.confirm_confirm_tv:
                listener.onConfirm();
                break;
            case R.id.confirm_cancel_tv:
                listener.onCancel();
                break;
        }
    }
}
