/*
 * Scroll listener that calls onLoadNextPage, which is empty here, once the last row before the
 * footer is among the visible positions.
 */
package com.bririlio.wuoyaoxiu.widget.vksrecyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表（LinearLayoutManager，adapter为HeaderAndFooterRecyclerViewAdapter）滚动到最后一项数据时
 * 调用onLoadNextPage，由子类加载下一页。
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 底部不计：Normal状态的底部高度为0，从不算可见
        int lastPosition = layoutManager.getItemCount() - 1;
        // Example: a header, 10 rows and a footer make 12 items, so lastPosition is 10, the last
        // data row. An empty list gives -1 and no call. The check runs on every onScrolled
        // callback, so onLoadNextPage can be called many times while that row stays visible.
        if (((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).getFooterView() != null) {
            lastPosition--;
        }
        if (lastPosition >= 0 && layoutManager.findLastVisibleItemPosition() >= lastPosition) {
            onLoadNextPage(recyclerView);
        }
    }

    public void onLoadNextPage(View view) {
    }
}
