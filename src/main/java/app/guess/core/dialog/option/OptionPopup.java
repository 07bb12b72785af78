package app.guess.core.dialog.option;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import app.common.DensityUtil;

/**
 * Dropdown list of strings shown under a filter bar cell. Picking an entry closes it and calls
 * the listener with the entry and its index.
 */
public class OptionPopup extends PopupWindow {

    public interface OnItemSelectedListener {
        void onItemSelected(OptionItem item, int index);
    }

    public Activity activity;
    public List<String> options;
    // The cell sits on the left of its bar: the list opens from its left edge, otherwise from its right.
    public boolean alignLeft;
    // The list is at least as wide as this cell.
    public LinearLayout cellLayout;
    public OnItemSelectedListener listener;

    public OptionPopup(Activity activity, List<String> options, boolean alignLeft, LinearLayout cellLayout) {
        super(activity);
        this.activity = activity;
        this.options = options;
        this.alignLeft = alignLeft;
        this.cellLayout = cellLayout;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public OptionPopup getPopupWindow() {
        return this;
    }

    /** The entry at selectedIndex is highlighted. */
    public void show(View anchor, int selectedIndex) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setMinimumWidth(cellLayout.getWidth());
        int padding = DensityUtil.dp2px(activity, 12);
        for (int i = 0; i < options.size(); i++) {
            final OptionItem item = new OptionItem(options.get(i));
            final int index = i;
            TextView textView = new TextView(activity);
            textView.setText(item.text);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(i == selectedIndex ? 0xFFFF6F00 : 0xFF333333);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onItemSelected(item, index);
                    }
                }
            });
            list.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(list);
        setContentView(scrollView);
        showAsDropDown(anchor, 0, 0, alignLeft ? Gravity.START : Gravity.END);
    }
}
