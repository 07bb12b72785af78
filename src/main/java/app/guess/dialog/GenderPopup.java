/*
 * A centered gender picker dims the host activity while open and reports the choice as a label and
 * a numeric code. The constructor inflates the layout, wires the male and female options and
 * restores window opacity on dismiss. showDimmed lowers the opacity to 0.4 and shows the popup.
 * The popup takes no focus and ignores outside touches, so choosing an option is how it closes
 * here.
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

public class GenderPopup extends PopupWindow implements View.OnClickListener {
    public View contentView;
    public Window window;

    // 选项
    public GenderListener listener;

    public interface GenderListener {
        void onGenderSelected(String gender, int genderCode);
    }

    /**
     * 构造方法，完成布局
     * @param context
     * @param listener
     */
    public GenderPopup(Context context, GenderListener listener) {
            this.listener = listener;

            // The context must be an Activity; its window is kept for the alpha changes.
            window = ((Activity) context).getWindow();

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            contentView = inflater.inflate(R.layout.popup_gender, null);

            this.setContentView(contentView);

            this.setBackgroundDrawable(new BitmapDrawable());

            // The popup is 300 dp wide, and its height follows the content.
            this.setWidth(DensityUtil.dpToPx(context, 300));
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            this.setFocusable(false);
            this.setOutsideTouchable(false);

            // 选项
            contentView.findViewById(R.id.gender_male_tv).setOnClickListener(this);
            contentView.findViewById(R.id.gender_fem_tv).setOnClickListener(this);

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
        // Dismissed first, so the opacity is back to 1.0 before the listener runs.
        this.dismiss();

        switch (view.getId()) {
            case R.id.gender_male_tv:
                // Male maps to the label 男 with code 1, and female to 女 with code 0.
                listener.onGenderSelected("男", 1);
                break;
            case R.id.gender_fem_tv:
                listener.onGenderSelected("女", 0);
                break;
        }
    }
}
