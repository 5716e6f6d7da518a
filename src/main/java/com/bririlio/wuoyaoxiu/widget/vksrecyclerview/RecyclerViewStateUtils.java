/*
 * Helpers that find the LoadingFooter held by the list's HeaderAndFooterRecyclerViewAdapter. The
 * footer view must be a LoadingFooter, since each method casts it.
 */
package com.bririlio.wuoyaoxiu.widget.vksrecyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 读取和设置列表底部LoadingFooter的状态。列表的adapter须为HeaderAndFooterRecyclerViewAdapter。
 */
public class RecyclerViewStateUtils {

    /**
     * 底部的当前状态，还没有底部时为Normal
     */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        LoadingFooter footer = (LoadingFooter) adapter.getFooterView();
        return footer == null ? LoadingFooter.State.Normal : footer.getState();
    }

    /**
     * 设置底部状态，没有底部时先加上一个。NetWorkError时点击底部调用errorListener（重试）。
     *
     * @param pageSize 调用方的每页条数，底部不依赖它
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize, LoadingFooter.State state, View.OnClickListener errorListener) {
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        LoadingFooter footer = (LoadingFooter) adapter.getFooterView();
        if (footer == null) {
            // The footer is created on first use with the activity as context; setFooterView also
            // announces the new last row to the list.
            footer = new LoadingFooter(instance);
            adapter.setFooterView(footer);
        }
        footer.setState(state);
        // The listener is replaced on each call, so a footer moved to TheEnd or Loading no longer
        // reacts to taps left from an earlier error.
        footer.setOnClickListener(state == LoadingFooter.State.NetWorkError ? errorListener : null);
    }

    /**
     * 只改变已有底部的状态，没有底部时什么也不做
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        LoadingFooter footer = (LoadingFooter) adapter.getFooterView();
        if (footer != null) {
            footer.setState(state);
            // Unlike the five-argument form, this one installs no retry listener, so a
            // NetWorkError footer set here does nothing when tapped.
            footer.setOnClickListener(null);
        }
    }
}
