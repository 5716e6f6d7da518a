/*
 * Single-choice list dialog over a string-array resource. show stores the caller's type value, and
 * sure reads the checked row from the dialog's list view and passes both to the listener.
 */
package com.bririlio.wuoyaoxiu.widget.simplewheelview.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 从一个字符串数组中单选一行（默认第一行）：onSure交出所选行的下标和show的参数setTimeType。
 */
public class SelectItemDialog extends SelectDialog {

    private final int mArrayId;
    private OnClickListener mListener;
    private int mSetTimeType;

    SelectItemDialog(Context context, int arrayId, OnClickListener l) {
        super(context);
        mArrayId = arrayId;
        mListener = l;
    }

    public void show(int setTimeType) {
        mSetTimeType = setTimeType;
        // Row 0 starts checked and no item listener is given, so a click only moves the check; the
        // choice is read when the user confirms.
        show(new AlertDialog.Builder(mContext).setSingleChoiceItems(mArrayId, 0, null));
    }

    @Override
    void sure(AlertDialog dialog) {
        mListener.onSure(dialog.getListView().getCheckedItemPosition(), mSetTimeType);
    }

    @Override
    void cancel() {
        mListener.onCancel();
    }

    public interface OnClickListener {
        boolean onSure(int item, int setTimeType);

        boolean onCancel();
    }
}
