package com.bririlio.wuoyaoxiu.widget.simplewheelview.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.bririlio.wuoyaoxiu.R;

/**
 * 选择保修状态：列出R.array.warranty_status_items的各行，onSure交出所选行的下标和show的参数setTimeType。
 */
public class SelectWarrantyStatusDialog extends SelectDialog {

    private OnClickListener mListener;
    private int mSetTimeType;

    public SelectWarrantyStatusDialog(Context context, OnClickListener l) {
        super(context);
        mListener = l;
    }

    public void show(int setTimeType) {
        mSetTimeType = setTimeType;
        showItems(R.array.warranty_status_items);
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
