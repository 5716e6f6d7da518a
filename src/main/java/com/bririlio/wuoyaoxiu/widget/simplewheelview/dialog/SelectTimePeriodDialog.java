/*
 * A SelectItemDialog bound to the time_period array; show and the listener work as in
 * SelectItemDialog.
 */
package com.bririlio.wuoyaoxiu.widget.simplewheelview.dialog;

import android.content.Context;

import com.bririlio.wuoyaoxiu.R;

/**
 * 选择时段：列出R.array.time_period的各行。
 */
public class SelectTimePeriodDialog extends SelectItemDialog {

    public SelectTimePeriodDialog(Context context, OnClickListener l) {
        super(context, R.array.time_period, l);
    }
}
