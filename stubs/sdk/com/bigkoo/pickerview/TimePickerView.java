/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), which is not served by any
 * registry: a dialog on Android's own DatePicker that picks a day, or a month when setType leaves
 * the day out, and hands the chosen Date to the listener.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final AlertDialog dialog;

    private TimePickerView(final Builder builder) {
        final DatePicker picker = new DatePicker(builder.context);
        picker.setCalendarViewShown(false);
        picker.setSpinnersShown(true);
        if (builder.date != null) {
            picker.updateDate(builder.date.get(Calendar.YEAR), builder.date.get(Calendar.MONTH), builder.date.get(Calendar.DAY_OF_MONTH));
        }
        // Only type[2], the day flag, is read here, so year and month always show and the hour,
        // minute and second flags are ignored; Android-PickerView's own picker shows a wheel for
        // each true flag.
        if (!builder.type[2]) {
            int dayId = builder.context.getResources().getIdentifier("day", "id", "android");
            View day = dayId == 0 ? null : picker.findViewById(dayId);
            if (day != null) {
                day.setVisibility(View.GONE);
            }
        }
        dialog = new AlertDialog.Builder(builder.context)
                .setView(picker)
                .setNegativeButton(builder.cancelText, null)
                .setPositiveButton(builder.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.clear();
                        calendar.set(picker.getYear(), picker.getMonth(), builder.type[2] ? picker.getDayOfMonth() : 1);
                        builder.listener.onTimeSelect(calendar.getTime(), picker);
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, false, false, false};
        private String cancelText = "Cancel";
        private String submitText = "OK";
        private Calendar date;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        /** The date the picker opens on; today without it. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * The argument is ignored here; Android-PickerView uses it to show unit labels only on the
         * centered row.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
