/*
 * Bottom-aligned dialog fragment that edits one Calendar with a date picker and a 24-hour time
 * picker, shows each change as text, and hands the result to the listener on confirm. The Calendar
 * is created with the fragment, so the starting time is when the fragment was made. Seconds and
 * milliseconds are cleared in onCreateView. The Calendar outlives the view, so a rebuilt view
 * starts from the last choice.
 */
package com.priletec.rsbaselib.ui.dialogfragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorlevik.speconsultation.R;
import com.priletec.rsbaselib.ui.fragment.RsCommonDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.res4.LayoutResIds;
import app.res4.ViewResIds;

/**
 * 日期时间选择框：确定后把选中的时间交给监听并关闭，初始为当前时间
 */
public class RsDatePickerDialogFragment extends RsCommonDialogFragment {

    /**
     * 选中回调：毫秒时间戳（秒为0）、年、月（1-12）、日、时（0-23）、分
     */
    public interface DatePickListener {
        void onDatePicked(long timeMillis, int year, int month, int day, int hour, int minute);
    }

    private DatePickListener listener = null;
    /**
     * Single source of the picked time: both pickers write into it and confirm reads from it.
     */
    private final Calendar calendar = Calendar.getInstance();

    public void setOnDatePickListener(DatePickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getDialogGravity() {
        return Gravity.BOTTOM;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutResIds.rs_date_picker_dialog_fragment, container, false);
        final TextView dateTv = root.findViewById(ViewResIds.rs_date_picker_dialog_date_tv);
        // Cleared so the reported milliseconds fall on a whole minute.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        showDate(dateTv);

        DatePicker datePicker = root.findViewById(ViewResIds.rs_date_picker_dialog_picker_view);
        // DatePicker months are 0-based like Calendar's, so they pass through unchanged; set(year,
        // month, day) leaves the hour and minute alone.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> {
                    calendar.set(year, month, day);
                    showDate(dateTv);
                });
        TimePicker timePicker = root.findViewById(R.id.rs_date_picker_dialog_time_view);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        timePicker.setOnTimeChangedListener((view, hour, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            showDate(dateTv);
        });

        root.findViewById(ViewResIds.rs_date_picker_dialog_cancel_tv).setOnClickListener(v -> dismiss());
        root.findViewById(ViewResIds.rs_date_picker_dialog_confirm_tv).setOnClickListener(v -> {
            // Dismisses first; the callback reads only the Calendar, not the views.
            dismiss();
            if (listener != null) {
                // The month is shifted to 1-12 for the listener, so Calendar.MONTH 0 is reported
                // as 1.
                listener.onDatePicked(calendar.getTimeInMillis(), calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                        calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            }
        });
        return root;
    }

    private void showDate(TextView dateTv) {
        // Formats as yyyy-MM-dd HH:mm in the default locale, making a new formatter on each call.
        dateTv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(calendar.getTime()));
    }
}
