/*
 * A centered two-option chooser dims the host activity while open and reports the picked option to
 * a listener as 1 or 2. The constructor inflates the layout, wires both option rows and restores
 * window opacity on dismiss. showDimmed lowers the opacity and shows the popup. A click records
 * the choice, swaps the two radio-style icons, calls the listener and then dismisses. Because the
 * view is inflated once, the icons and the selected value carry over when the same instance is
 * shown again.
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
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.hr.guess.R;

import app.common.DensityUtil;

public class ChoicePopup extends PopupWindow implements View.OnClickListener {
    public View contentView;
    public Window window;

    public ImageView firstIcon, secondIcon;

    /**
     * Called with the option number on each pick. It must be non-null, because onClick calls it
     * without a check.
     */
    public SelectListener listener;

    // 当前选中项：0-未选 1-第一项 2-第二项
    public int selected = 0;

    public interface SelectListener {
        void onSelect(int choice);
    }

    public ChoicePopup(Context context, SelectListener listener) {
            this.listener = listener;

            // The context must be an Activity; its window is kept for the alpha changes.
            window = ((Activity) context).getWindow();

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            contentView = inflater.inflate(R.layout.popup_choice, null);

            this.setContentView(contentView);

            this.setBackgroundDrawable(new BitmapDrawable());

            // The popup is 260 dp wide, and its height follows the content.
            this.setWidth(DensityUtil.dpToPx(context, 260));
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // It is focusable and outside-touchable, so a touch outside closes it without calling
            // the listener; the dismiss listener still restores opacity.
            this.setFocusable(true);
            this.setOutsideTouchable(true);

            // 选项
            contentView.findViewById(R.id.choice_opt_first_ll).setOnClickListener(this);
            contentView.findViewById(R.id.choice_opt_second_ll).setOnClickListener(this);

            firstIcon = contentView.findViewById(R.id.choice_first_icon);
            secondIcon = contentView.findViewById(R.id.choice_second_icon);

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
            // Sets the host window to 40% opacity. The dismiss listener resets it to 1.0 however
            // the popup closes.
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
            // For example, picking the second row sets selected to 2, fills the second icon,
            // clears the first and passes 2 to the listener.
            switch (view.getId()) {
                // 选项-1
                case R.id.choice_opt_first_ll:
                    selected = 1;
                    firstIcon.setImageResource(R.drawable.icon_rounded_solid_selected);
                    secondIcon.setImageResource(R.drawable.icon_rounded_solid);
                    listener.onSelect(selected);
                    break;
                // 选项-2
                case R.id.choice_opt_second_ll:
                    selected = 2;
                    firstIcon.setImageResource(R.drawable.icon_rounded_solid);
                    secondIcon.setImageResource(R.drawable.icon_rounded_solid_selected);
                    listener.onSelect(selected);
                    break;
            }

            // Runs after the switch, so the popup closes after the listener has been told the
            // choice.
            this.dismiss();
        }
    }
