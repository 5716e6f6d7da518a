/*
 * Adapter that wraps an inner adapter and puts at most one header at position 0 and one footer at
 * the last position around the inner rows. getItemViewType decides what kind of row each position
 * is. onCreateViewHolder and onBindViewHolder pass inner positions, shifted by the header count,
 * to the inner adapter. The registered observer forwards the inner adapter's change notices with
 * the same shift.
 */
package com.bririlio.wuoyaoxiu.widget.vksrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 包装一个RecyclerView.Adapter，在其数据前加一个头部、后加一个底部。
 * 内部adapter的变动通知按头部数偏移后转发。
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view types are reserved for the two extra rows; if an inner adapter returned one of
     * these values, its rows would be treated as the header or footer.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private RecyclerView.Adapter mInnerAdapter;
    private View mHeaderView;
    private View mFooterView;

    /**
     * Example: with a header, an insert at inner position 0 is announced as an insert at position
     * 1.
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyItemMoved(fromPosition + getHeaderViewsCount(), toPosition + getHeaderViewsCount());
        }
    };

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(mDataObserver);
    }

    public void setHeaderView(View header) {
        mHeaderView = header;
        notifyItemInserted(0);
    }

    public int getHeaderViewsCount() {
        return mHeaderView == null ? 0 : 1;
    }

    public void setFooterView(View footer) {
        mFooterView = footer;
        // The insert is announced after the field is set, so getItemCount already counts the
        // footer: a header plus 10 rows gives 12 items and an insert at 11.
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return mFooterView;
    }

    @Override
    public int getItemCount() {
        return getHeaderViewsCount() + mInnerAdapter.getItemCount() + (mFooterView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The header test comes first, so with a header, a footer and no inner rows, position 0 is
        // the header and position 1 is the footer.
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (mFooterView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // Inner positions are shifted down by the header count: with a header, position 3 is inner
        // row 2.
        return mInnerAdapter.getItemViewType(position - getHeaderViewsCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // ViewHolder is abstract, hence the empty subclass around the stored view.
            return new RecyclerView.ViewHolder(mHeaderView) {};
        }
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(mFooterView) {};
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The header and footer get no binding; their content is set by whoever built the view.
        if (viewType != TYPE_HEADER && viewType != TYPE_FOOTER) {
            mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewsCount());
        }
    }
}
