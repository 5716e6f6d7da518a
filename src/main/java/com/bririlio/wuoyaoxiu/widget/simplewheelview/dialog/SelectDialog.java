/*
 * Base for the select dialogs. Subclasses build the content and call show, which adds the confirm
 * and cancel buttons and routes them to the abstract sure and cancel hooks.
 */
package com.bririlio.wuoyaoxiu.widget.simplewheelview.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.bririlio.wuoyaoxiu.R;

/**
 * 选择对话框的公共部分：带确定/取消的AlertDialog。点确定、点取消或按返回后对话框都会关闭，
 * 监听器onSure/onCancel的返回值不影响关闭。
 */
abstract class SelectDialog {

    protected final Context mContext;

    SelectDialog(Context context) {
        mContext = context;
    }

    /** 点确定时调用，dialog为正在关闭的对话框 */
    abstract void sure(AlertDialog dialog);

    /** 点取消或按返回时调用 */
    abstract void cancel();

    void show(AlertDialog.Builder builder) {
        // The cast holds because the builder's show creates the AlertDialog that is passed to this
        // handler; subclasses use it to read list state.
        builder.setPositiveButton(R.string.select_dialog_sure, (dialog, which) -> sure((AlertDialog) dialog))
                .setNegativeButton(R.string.select_dialog_cancel, (dialog, which) -> cancel())
                .setOnCancelListener(dialog -> cancel())
                .show();
    }
}
