/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview): a dialog with the
 * platform's DatePicker in spinner mode; OK hands the chosen date to the listener.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final AlertDialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, Calendar start, Calendar end,
                          String submitText, String cancelText, boolean outSideCancelable) {
        final DatePicker picker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        if (start != null && end != null) {
            picker.setMinDate(start.getTimeInMillis());
            picker.setMaxDate(end.getTimeInMillis());
        }
        Calendar shown = date == null ? Calendar.getInstance() : date;
        picker.updateDate(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        dialog = new AlertDialog.Builder(context)
                .setView(picker)
                .setCancelable(outSideCancelable)
                .setPositiveButton(submitText, (d, which) -> {
                    Calendar chosen = Calendar.getInstance();
                    // Clearing sets the time of day to midnight, so the listener always gets
                    // midnight of the picked day, unlike the library, which also passes any hours
                    // and minutes picked.
                    chosen.clear();
                    chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    listener.onTimeSelect(chosen.getTime(), picker);
                })
                .setNegativeButton(cancelText, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
