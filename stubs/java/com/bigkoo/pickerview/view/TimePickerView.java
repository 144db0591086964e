// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which no registry here serves: picks the
// date with the system date dialog, then the hour and minute with the time dialog when the type asks for them, and
// hands the result to the listener.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {

    private final TimePickerBuilder options;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
    }

    public void show() {
        final Calendar chosen = Calendar.getInstance();
        if (options.date != null) {
            chosen.setTimeInMillis(options.date.getTimeInMillis());
        }
        boolean[] type = options.type;
        // Any of year, month or day opens the full system date dialog, so a whole date is always
        // picked; the library shows only the requested wheels.
        if (type[0] || type[1] || type[2]) {
            DatePickerDialog dialog = new DatePickerDialog(options.context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    chosen.set(year, month, dayOfMonth);
                    pickTime(chosen);
                }
            }, chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH));
            if (options.startDate != null) {
                dialog.getDatePicker().setMinDate(options.startDate.getTimeInMillis());
            }
            if (options.endDate != null) {
                dialog.getDatePicker().setMaxDate(options.endDate.getTimeInMillis());
            }
            decorate(dialog);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, options.submitText != null ? options.submitText : "确定", dialog);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, options.cancelText != null ? options.cancelText : "取消", dialog);
            dialog.show();
        } else {
            pickTime(chosen);
        }
    }

    private void pickTime(final Calendar chosen) {
        boolean[] type = options.type;
        if (!type[3] && !type[4]) {
            deliver(chosen);
            return;
        }
        TimePickerDialog dialog = new TimePickerDialog(options.context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                chosen.set(Calendar.HOUR_OF_DAY, hourOfDay);
                chosen.set(Calendar.MINUTE, minute);
                deliver(chosen);
            }
        }, chosen.get(Calendar.HOUR_OF_DAY), chosen.get(Calendar.MINUTE), DateFormat.is24HourFormat(options.context));
        decorate(dialog);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, options.submitText != null ? options.submitText : "确定", dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, options.cancelText != null ? options.cancelText : "取消", dialog);
        dialog.show();
    }

    private void decorate(android.app.AlertDialog dialog) {
        if (options.titleText != null) {
            dialog.setTitle(options.titleText);
        }
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
    }

    private void deliver(Calendar chosen) {
        // No second can be picked here; with type[5] set, the second of the start date or of now
        // is kept, unlike the library's seconds wheel.
        if (!options.type[5]) {
            chosen.set(Calendar.SECOND, 0);
        }
        chosen.set(Calendar.MILLISECOND, 0);
        if (options.listener != null) {
            options.listener.onTimeSelect(chosen.getTime(), null);
        }
    }
}
