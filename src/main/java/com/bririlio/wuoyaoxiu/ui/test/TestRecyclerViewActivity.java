/*
 * Tries out the paged list widgets with local data. Rows are generated 15 at a time up to a
 * simulated total of 45 and shown through a HeaderAndFooterRecyclerViewAdapter with a count
 * header. When scrolling reaches the end, the listener sets the footer to Loading and posts a 500
 * ms delayed append on a main-thread handler, then resets the footer to Normal. Once the list
 * holds 45 rows the footer shows TheEnd.
 */
package com.bririlio.wuoyaoxiu.ui.test;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririlio.wuoyaoxiu.R;
import com.bririlio.wuoyaoxiu.widget.vksrecyclerview.EndlessRecyclerOnScrollListener;
import com.bririlio.wuoyaoxiu.widget.vksrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.bririlio.wuoyaoxiu.widget.vksrecyclerview.LoadingFooter;
import com.bririlio.wuoyaoxiu.widget.vksrecyclerview.RecyclerViewStateUtils;
import com.bririlio.wuoyaoxiu.widget.vksrecyclerview.RecyclerViewUtils;
import com.bririlio.wuoyaoxiu.widget.vksrecyclerview.SampleHeader;

import java.util.ArrayList;

/**
 * 列表测试界面：表头、表尾与滚动到底加载下一页
 */
public class TestRecyclerViewActivity extends AppCompatActivity {

    /**服务器端总记录数（模拟）*/
    private static final int TOTAL_COUNTER = 45;
    /**每一页展示多少条数据*/
    private static final int REQUEST_COUNT = 15;

    /**
     * Backs the inner adapter; addItems only appends, so existing row positions never change.
     */
    private final ArrayList<String> mDataList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mDataAdapter;
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_recycler_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mRecyclerView = (RecyclerView) findViewById(R.id.list);
        mDataAdapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
                return new RecyclerView.ViewHolder(view) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(mDataList.get(position));
            }

            @Override
            public int getItemCount() {
                return mDataList.size();
            }
        };
        // Runs before the adapter is attached, so the first 15 rows are picked up when setAdapter
        // is called.
        addItems();

        // The wrapper adds the header and footer rows around the data rows without the inner
        // adapter counting them.
        mRecyclerView.setAdapter(new HeaderAndFooterRecyclerViewAdapter(mDataAdapter));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewUtils.setHeaderView(mRecyclerView, new SampleHeader(this, "共有", TOTAL_COUNTER, "条记录"));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    private void addItems() {
        int start = mDataList.size();
        // Numbering continues from the current size, so the second call adds records 16 to 30.
        for (int i = start; i < start + REQUEST_COUNT; i++) {
            mDataList.add("第 " + (i + 1) + " 条记录");
        }
        // Reports exactly REQUEST_COUNT new rows, matching the loop above.
        mDataAdapter.notifyItemRangeInserted(start, REQUEST_COUNT);
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // Skips repeat triggers while a delayed load is pending, so one scroll burst adds a
            // single page.
            if (RecyclerViewStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
                return;
            }

            // The size goes 15, 30, 45; two delayed loads happen, and at 45 the TheEnd footer is
            // shown instead.
            if (mDataList.size() < TOTAL_COUNTER) {
                RecyclerViewStateUtils.setFooterViewState(TestRecyclerViewActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // 模拟网络请求
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addItems();
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    }
                }, 500);
            } else {
                RecyclerViewStateUtils.setFooterViewState(TestRecyclerViewActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };
}
