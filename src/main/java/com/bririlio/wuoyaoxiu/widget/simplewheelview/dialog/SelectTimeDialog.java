/*
 * Shows hour and minute NumberPickers in the shared confirm/cancel dialog. show inflates the
 * layout, sets up both pickers through initPicker and keeps setTimeType. sure commits any typed
 * input, reads both values and passes them to the listener together with setTimeType.
 */
package com.bririlio.wuoyaoxiu.widget.simplewheelview.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.bririlio.wuoyaoxiu.R;

/**
 * 选择时间：小时0-23、分钟0-59，setTimeType原样交回onSure。
 */
public class SelectTimeDialog extends SelectDialog {

    private OnClickListener mListener;
    private NumberPicker mHourPicker;
    private NumberPicker mMinutePicker;
    private int mSetTimeType;

    public SelectTimeDialog(Context context, OnClickListener l) {
        super(context);
        mListener = l;
    }

    public void show(int hour, int minute, int setTimeType) {
        // Kept in a field because sure runs later, from the button click.
        mSetTimeType = setTimeType;
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_time_dialog, null);
        mHourPicker = initPicker(view, R.id.select_time_hour, 23, hour);
        mMinutePicker = initPicker(view, R.id.select_time_minute, 59, minute);
        show(new AlertDialog.Builder(mContext).setView(view));
    }

    /**
     * The range is set before the value, so setValue lands inside 0..maxValue; the formatter pads
     * to two digits, so a value of 5 shows as 05.
     */
    private NumberPicker initPicker(View view, int id, int maxValue, int value) {
        NumberPicker picker = (NumberPicker) view.findViewById(id);
        picker.setMinValue(0);
        picker.setMaxValue(maxValue);
        picker.setFormatter(v -> String.format("%02d", v));
        picker.setValue(value);
        return picker;
    }

    @Override
    void sure(AlertDialog dialog) {
        mHourPicker.clearFocus();// 提交手工输入的值
        mMinutePicker.clearFocus();
        // The values stay within the ranges set in show, 0..23 and 0..59.
        mListener.onSure(mHourPicker.getValue(), mMinutePicker.getValue(), mSetTimeType);
    }

    @Override
    void cancel() {
        mListener.onCancel();
    }

    public interface OnClickListener {
        boolean onSure(int hour, int minute, int setTimeType);

        boolean onCancel();
    }
}
