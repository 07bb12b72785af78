// Stands in for Android-PickerView's OptionsPickerView: up to three linked wheels in a dialog that hands back the picked indexes.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private List<? extends T> items1;
    private List<? extends List<? extends T>> items2;
    private List<? extends List<? extends List<? extends T>>> items3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    /** Level 2 lists belong to the level 1 items by index, level 3 lists to the level 2 items; either may be null. */
    public void setPicker(List<? extends T> options1Items, List<? extends List<? extends T>> options2Items,
                          List<? extends List<? extends List<? extends T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
    }

    public void show() {
        LinearLayout row = new LinearLayout(builder.context);
        final NumberPicker wheel1 = wheel(row), wheel2 = wheel(row), wheel3 = wheel(row);
        fill(wheel1, items1);
        NumberPicker.OnValueChangeListener follow = (picker, oldValue, newValue) -> {
            if (picker == wheel1) fill(wheel2, at(items2, wheel1.getValue()));
            fill(wheel3, at(at(items3, wheel1.getValue()), wheel2.getValue()));
        };
        wheel1.setOnValueChangedListener(follow);
        wheel2.setOnValueChangedListener(follow);
        follow.onValueChange(wheel1, 0, 0);
        // The wheels sit in a centred AlertDialog here, while the library by default shows its
        // picker sliding up from the bottom of the activity's window.
        AlertDialog dialog = new AlertDialog.Builder(builder.context)
                .setTitle(builder.titleText)
                .setView(row)
                .setNegativeButton(builder.cancelText, null)
                .setPositiveButton(builder.submitText, (d, which) ->
                        builder.listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), null))
                .show();
        if (builder.submitColor != null) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.submitColor);
        if (builder.cancelColor != null) dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.cancelColor);
    }

    private NumberPicker wheel(LinearLayout row) {
        NumberPicker wheel = new NumberPicker(builder.context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker has setTextColor and setTextSize only from API 29, so on older devices this
        // stub ignores textColorCenter and contentTextSize, which the library's wheels always
        // apply.
        if (Build.VERSION.SDK_INT >= 29) {
            if (builder.textColorCenter != null) wheel.setTextColor(builder.textColorCenter);
            wheel.setTextSize(builder.contentTextSize * builder.context.getResources().getDisplayMetrics().scaledDensity);
        }
        row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static <E> E at(List<? extends E> lists, int index) {
        return lists != null && index < lists.size() ? lists.get(index) : null;
    }

    /** Shows the items' picker texts; a missing level is hidden and reads index 0. */
    private static void fill(NumberPicker wheel, List<?> items) {
        String[] texts = new String[items == null || items.isEmpty() ? 1 : items.size()];
        texts[0] = "";
        for (int i = 0; items != null && i < items.size(); i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
    }
}
