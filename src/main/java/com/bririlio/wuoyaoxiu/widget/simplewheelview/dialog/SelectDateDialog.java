/*
 * Shows a date picker in the shared confirm/cancel dialog and passes the chosen date to a
 * listener. show inflates the picker and moves it to the given date, SelectDialog.show adds the
 * buttons, and sure later reads the same picker back. show must therefore run before any answer,
 * and the listener must be set before then, because sure and cancel call it without a null check.
 */
package com.bririlio.wuoyaoxiu.widget.simplewheelview.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.DatePicker;

import com.bririlio.wuoyaoxiu.R;

import java.util.GregorianCalendar;

/**
 * 选择日期。onSure的time为所选日期当天零点（本地时区）的毫秒数，month从0起。
 */
public class SelectDateDialog extends SelectDialog {

    private OnClickListener mListener;
    private DatePicker mDatePicker;

    public SelectDateDialog(Context context) {
        super(context);
    }

    public void setOnClickListener(OnClickListener l) {
        mListener = l;
    }

    /**
     * 打开并定位到给定日期，month从0起（同Calendar.MONTH）
     */
    public void show(int year, int month, int day) {
        mDatePicker = (DatePicker) LayoutInflater.from(mContext).inflate(R.layout.select_date_dialog, null);
        mDatePicker.updateDate(year, month, day);
        show(new AlertDialog.Builder(mContext).setView(mDatePicker));
    }

    @Override
    void sure(AlertDialog dialog) {
        mDatePicker.clearFocus();// 提交手工输入的值
        int year = mDatePicker.getYear();
        int month = mDatePicker.getMonth();
        int day = mDatePicker.getDayOfMonth();
        // GregorianCalendar uses the default time zone with the time fields at zero, so the same
        // picked date gives different millis in different zones.
        mListener.onSure(year, month, day, new GregorianCalendar(year, month, day).getTimeInMillis());
    }

    @Override
    void cancel() {
        mListener.onCancel();
    }

    public interface OnClickListener {
        boolean onSure(int year, int month, int day, long time);

        boolean onCancel();
    }
}
