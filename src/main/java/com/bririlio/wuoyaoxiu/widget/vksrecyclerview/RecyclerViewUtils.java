/*
 * Header helpers that cast the list's adapter to HeaderAndFooterRecyclerViewAdapter.
 */
package com.bririlio.wuoyaoxiu.widget.vksrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表头部的设置与位置换算。列表的adapter须为HeaderAndFooterRecyclerViewAdapter。
 */
public class RecyclerViewUtils {

    public static void setHeaderView(RecyclerView recyclerView, View view) {
        ((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).setHeaderView(view);
    }

    /**
     * holder在内部数据中的位置（去掉头部）
     */
    public static int getAdapterPosition(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        // Example: with a header, adapter position 5 is data row 4, and a holder with NO_POSITION
        // (-1) gives -2.
        return holder.getAdapterPosition() - adapter.getHeaderViewsCount();
    }
}
