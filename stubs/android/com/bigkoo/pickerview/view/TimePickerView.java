// Stands in for Android-PickerView's TimePickerView: a dialog with date (and, if asked, time) pickers that hands back the picked time.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder b;

    public TimePickerView(TimePickerBuilder builder) {
        b = builder;
    }

    /** Shows the picker; on 确定 the listener gets the picked time and v. */
    @SuppressWarnings("deprecation")
    public void show(final View v) {
        final Calendar picked = Calendar.getInstance();
        if (b.date != null) picked.setTimeInMillis(b.date.getTimeInMillis());
        LinearLayout box = new LinearLayout(b.context);
        box.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(b.context);
        datePicker.init(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH), null);
        if (b.startDate != null) datePicker.setMinDate(b.startDate.getTimeInMillis());
        if (b.endDate != null) datePicker.setMaxDate(b.endDate.getTimeInMillis());
        if (b.type[0] || b.type[1] || b.type[2]) box.addView(datePicker);
        final TimePicker timePicker = new TimePicker(b.context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(picked.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(picked.get(Calendar.MINUTE));
        if (b.type[3] || b.type[4]) box.addView(timePicker);
        new AlertDialog.Builder(b.context)
                .setView(box)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                    b.listener.onTimeSelect(picked.getTime(), v);
                })
                .show();
    }
}
