/*
 * A SelectItemDialog bound to the warranty_status_items array; show and the listener work as in
 * SelectItemDialog.
 */
package com.bririlio.wuoyaoxiu.widget.simplewheelview.dialog;

import android.content.Context;

import com.bririlio.wuoyaoxiu.R;

/**
 * 选择保修状态：列出R.array.warranty_status_items的各行。
 */
public class SelectWarrantyStatusDialog extends SelectItemDialog {

    public SelectWarrantyStatusDialog(Context context, OnClickListener l) {
        super(context, R.array.warranty_status_items, l);
    }
}
