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
    private final TimePickerBuilder builder;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
    }

    /** Shows the picker; on 确定 the listener gets the picked time and v. */
    @SuppressWarnings("deprecation")
    public void show(final View v) {
        final Calendar picked = Calendar.getInstance();
        if (builder.date != null) picked.setTimeInMillis(builder.date.getTimeInMillis());
        LinearLayout box = new LinearLayout(builder.context);
        box.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(builder.context);
        datePicker.init(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH), null);
        if (builder.startDate != null) datePicker.setMinDate(builder.startDate.getTimeInMillis());
        if (builder.endDate != null) datePicker.setMaxDate(builder.endDate.getTimeInMillis());
        if (builder.type[0] || builder.type[1] || builder.type[2]) box.addView(datePicker);
        final TimePicker timePicker = new TimePicker(builder.context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(picked.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(picked.get(Calendar.MINUTE));
        // The platform's date and time pickers stand in for the library's wheels: hours and
        // minutes share one TimePicker, and type[5] is never read, so seconds can't be picked and
        // keep the starting time's value.
        if (builder.type[3] || builder.type[4]) box.addView(timePicker);
        new AlertDialog.Builder(builder.context)
                .setView(box)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                    builder.listener.onTimeSelect(picked.getTime(), v);
                })
                .show();
    }
}
