/*
 * A SelectItemDialog bound to the priority_items array; show and the listener work as in
 * SelectItemDialog.
 */
package com.bririlio.wuoyaoxiu.widget.simplewheelview.dialog;

import android.content.Context;

import com.bririlio.wuoyaoxiu.R;

/**
 * 选择优先级（紧急程度）：列出R.array.priority_items的各行。
 */
public class SelectPriorityDialog extends SelectItemDialog {

    public SelectPriorityDialog(Context context, OnClickListener l) {
        super(context, R.array.priority_items, l);
    }
}
