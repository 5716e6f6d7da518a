/*
 * Lets the user pick one sub-data entry from a paged server list and returns its id and name to
 * the caller. onCreate shows a progress dialog and starts runnable, which fetches page 1 and the
 * total count on a background thread and posts the list to FirstPageHandler. FirstPageHandler
 * builds the adapter, the count header and the scroll listener. Scrolling to the end calls
 * requestData for the next page, whose result reaches PreviewHandler with arg1 -1 for data or -3
 * for failure. A submitted search sets mSqlWhere and reruns runnable, so the list restarts from
 * page 1 under the filter.
 */
package com.bririlio.wuoyaoxiu.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.util.SortedList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.bririlio.wuoyaoxiu.R;
import com.bririlio.wuoyaoxiu.common.LoginParam;
import com.bririlio.wuoyaoxiu.common.SubDataParam;
import com.bririlio.wuoyaoxiu.data.PagingData;
import com.bririlio.wuoyaoxiu.model.SubDataItemModel;
import com.bririlio.wuoyaoxiu.util.SysApplication;
import com.bririlio.wuoyaoxiu.util.WebServiceUtil;
import com.bririlio.wuoyaoxiu.widget.vksrecyclerview.EndlessRecyclerOnScrollListener;
import com.bririlio.wuoyaoxiu.widget.vksrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.bririlio.wuoyaoxiu.widget.vksrecyclerview.LoadingFooter;
import com.bririlio.wuoyaoxiu.widget.vksrecyclerview.NetworkUtils;
import com.bririlio.wuoyaoxiu.widget.vksrecyclerview.RecyclerViewStateUtils;
import com.bririlio.wuoyaoxiu.widget.vksrecyclerview.RecyclerViewUtils;
import com.bririlio.wuoyaoxiu.widget.vksrecyclerview.SampleHeader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 子数据（服务类型、品牌、故障现象、问题类型等）选择界面，点选后返回 id 与 name
 */
public class SubDataListQueryActivity extends AppCompatActivity {
    /**
     * Page size sent with every list and count request, and passed to the footer state calls.
     */
    private static final int REQUEST_COUNT = 30;
    private MaterialSearchView searchView;
    ProgressDialog myProgressDialog = null;
    Thread th;
    /**
     * Last page loaded: set to 1 by each first-page load, advanced by requestData and rolled back
     * when that request fails.
     */
    private int iCurrPageNo;
    FirstPageHandler pageOneHandler;

    private LoginParam mLoginParam;// 初始化参数
    private SubDataParam mSubDataParam;

    /**
     * Filter sent with every list and count request; empty means no filter, and a search replaces
     * it for all later pages.
     */
    private String mSqlWhere="";//查询条件
    /**
     * Server total, compared with mCurrentCounter to decide whether another page exists.
     */
    private int mTotalRecordCount;

    /**
     * Taken from the caller's extras and used as the result code when an item is picked; the home
     * button returns RESULT_OK instead.
     */
    private int mResultCode;

    /**
     * Rows loaded so far: set to the first page size, then raised by the size of each appended
     * page.
     */
    private int mCurrentCounter = 0;
    private RecyclerView mRecyclerView = null;
    private DataAdapter mDataAdapter = null;

    /**
     * The handler is static and holds the activity only through a weak reference, so a queued
     * message does not keep a closed screen alive.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);

    Runnable runnable = new Runnable() { // 第一页数据提取方法

        public void run() {
            try {
                Message msg = new Message();
                iCurrPageNo = 1;
                // The list and the count come from two separate calls; a null list reaches the
                // handler, which shows the no-data toast.
                msg.obj = getSubDataList(iCurrPageNo);
                PagingData pageDate = WebServiceUtil.getSubDataPageRecordCount(mLoginParam.getVksWebURL(), mSubDataParam, REQUEST_COUNT, mSqlWhere);
                mTotalRecordCount=pageDate.lRecordCount;
                // An exception from either call skips the message, so the previous list stays on
                // screen; the dialog is dismissed either way.
                pageOneHandler.sendMessage(msg);
            } catch (Exception e) {
            }

            myProgressDialog.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_list_query);

        SysApplication.getInstance().addActivity(this);//将当前窗口添加至窗口管理器中

        //获取数据
        Bundle bundle = this.getIntent().getExtras();
        mLoginParam = (LoginParam) bundle.getSerializable("LoginParam");
        mSubDataParam = (SubDataParam) bundle.getSerializable("SubDataParam");
        mResultCode = bundle.getInt("ResultCode");
        setTitle(mSubDataParam.getSubDataType().getName());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        pageOneHandler = new FirstPageHandler();
        // Shown before the first load starts, then reused by later searches, which call show()
        // again.
        myProgressDialog = ProgressDialog.show(this, "请稍候", "正在努力加载中...", true);

        th = new Thread(runnable);
        th.start();

        // 设置searchview样式
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.color_cursor_white);
        searchView.setSuggestions(getResources().getStringArray(R.array.query_suggestions));

        //设置searchview事件
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                myProgressDialog.show();

                // 条件嵌在带引号的SQL字符串中，单引号需转义两次
                String keyword = query.replace("'", "''''");
                // For the query ab'c the filter becomes [name] like ''%ab''''c%''.
                mSqlWhere = "[name] like ''%" + keyword + "%''";

                // Each search uses a new thread running the same runnable, so the page resets to 1
                // and the handler replaces the adapter.
                th = new Thread(runnable);
                th.start();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    public ArrayList<SubDataItemModel> getSubDataList(int pageNo) {
        return WebServiceUtil.getSubDataList(mLoginParam.getVksWebURL(), mSubDataParam, pageNo, REQUEST_COUNT, mSqlWhere);
    }

    private void requestData() {
        new Thread() {

            @Override
            public void run() {
                super.run();
                Message msg=new Message();
                // The page is advanced before the fetch and rolled back on failure, so a retry
                // asks for the same page.
                iCurrPageNo=iCurrPageNo+1;
                msg.obj=getSubDataList(iCurrPageNo);
                // A null result or no network counts as failure: -3 shows the retry footer, and -1
                // carries the new rows.
                if(msg.obj != null && NetworkUtils.isNetAvailable(SubDataListQueryActivity.this)) {
                    msg.arg1=-1;
                } else {
                    iCurrPageNo=iCurrPageNo-1;
                    msg.arg1=-3;
                }

                mHandler.sendMessage(msg);
            }
        }.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_billsearch, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Going up returns an empty intent, so the caller receives no id or name.
            setResult(RESULT_OK, new Intent());
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search box; only a second back leaves the screen.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    class FirstPageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Each first-page load, including one after a search, builds a fresh adapter, so the
            // list view is bound again here.
            mRecyclerView = (RecyclerView) findViewById(R.id.list);

            ArrayList<SubDataItemModel> dataList=(ArrayList<SubDataItemModel>)msg.obj;

            if (dataList!= null) {
                mCurrentCounter = dataList.size();
                mDataAdapter = new DataAdapter(SubDataListQueryActivity.this);
                mDataAdapter.addItems(dataList);

                // A new wrapping adapter replaces the old one, so search results never mix with
                // earlier rows.
                mRecyclerView.setAdapter(new HeaderAndFooterRecyclerViewAdapter(mDataAdapter));
                mRecyclerView.setLayoutManager(new LinearLayoutManager(SubDataListQueryActivity.this));

                // The header shows the server total, not the number of rows loaded.
                RecyclerViewUtils.setHeaderView(mRecyclerView, new SampleHeader(SubDataListQueryActivity.this,"共有",mTotalRecordCount,"条符合条件的记录"));

                // Cleared first so repeated searches do not stack several scroll listeners.
                mRecyclerView.clearOnScrollListeners();
                mRecyclerView.addOnScrollListener(mOnScrollListener);
            }else {
                Toast.makeText(SubDataListQueryActivity.this, R.string.nodataresult, Toast.LENGTH_LONG).show();
            }
        }
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Ignores end-of-list triggers while a page is still loading, so one scroll does not
            // start two requests.
            if(state == LoadingFooter.State.Loading) {
                return;
            }

            // Example: with 30 per page and 75 records, loads start at 30 and 60 rows; at 75 the
            // footer switches to TheEnd.
            if (mCurrentCounter < mTotalRecordCount) {
                RecyclerViewStateUtils.setFooterViewState(SubDataListQueryActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                requestData();
            } else {
                RecyclerViewStateUtils.setFooterViewState(SubDataListQueryActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry from the error footer: puts the footer back to Loading and requests the same
            // page again.
            RecyclerViewStateUtils.setFooterViewState(SubDataListQueryActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            requestData();
        }
    };

    private class DataAdapter extends RecyclerView.Adapter {

        private SortedList<SubDataItemModel> mSortedList;
        private LayoutInflater mLayoutInflater;

        public DataAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
            mSortedList = new SortedList<>(SubDataItemModel.class, new SortedList.Callback<SubDataItemModel>() {

                @Override
                public int compare(SubDataItemModel o1, SubDataItemModel o2) {
                    // Rows are kept in ascending id order, so a later page's items merge into
                    // place instead of always landing at the end.
                    return o1.id < o2.id ? -1 : o1.id > o2.id ? 1 : 0;
                }

                @Override
                public boolean areContentsTheSame(SubDataItemModel oldItem, SubDataItemModel newItem) {
                    // The same id with a different name counts as a changed row and is rebound.
                    return oldItem.name.equals(newItem.name);
                }

                @Override
                public boolean areItemsTheSame(SubDataItemModel item1, SubDataItemModel item2) {
                    // A matching id means the same item, so an id already in the list is replaced
                    // in place rather than added twice.
                    return item1.id == item2.id;
                }

                @Override
                public void onInserted(int position, int count) {
                    // Each SortedList change is forwarded to the matching RecyclerView
                    // notification so the rows animate.
                    notifyItemRangeInserted(position, count);
                }

                @Override
                public void onRemoved(int position, int count) {
                    notifyItemRangeRemoved(position, count);
                }

                @Override
                public void onMoved(int fromPosition, int toPosition) {
                    notifyItemMoved(fromPosition, toPosition);
                }

                @Override
                public void onChanged(int position, int count) {
                    notifyItemRangeChanged(position, count);
                }
            });
        }

        public void addItems(ArrayList<SubDataItemModel> items) {
            // Batching combines the per-item callbacks into fewer adapter notifications.
            mSortedList.beginBatchedUpdates();
            for(SubDataItemModel item : items) {
                mSortedList.add(item);
            }
            mSortedList.endBatchedUpdates();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.id_name_item_card, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            SubDataItemModel item = mSortedList.get(position);
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.id.setText(Long.toString(item.id));
            holder.name.setText(item.name);
        }

        @Override
        public int getItemCount() {
            return mSortedList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView id;
            private TextView name;

            public ViewHolder(View itemView) {
                super(itemView);
                id = (TextView) itemView.findViewById(R.id.data_id_txt);
                name = (TextView) itemView.findViewById(R.id.data_name_txt);

                LinearLayout llItem = (LinearLayout) itemView.findViewById(R.id.ll_data_item);
                llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SubDataItemModel item = mSortedList.get(RecyclerViewUtils.getAdapterPosition(mRecyclerView, ViewHolder.this));
                        Intent it=new Intent();
                        it.putExtra("id",item.id);
                        it.putExtra("name",item.name);
                        // The picked id and name go back under the caller-supplied result code,
                        // then the screen closes.
                        setResult(mResultCode, it);
                        finish();
                    }
                });
            }
        }
    }

    private static class PreviewHandler extends Handler {
        private WeakReference<SubDataListQueryActivity> ref;

        PreviewHandler(SubDataListQueryActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SubDataListQueryActivity activity = ref.get();
            // Messages that arrive after the activity is gone or finishing are dropped.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            switch (msg.arg1) {
                case -3:
                    // The footer is given mFooterClick, so tapping the error footer retries the
                    // request.
                    RecyclerViewStateUtils.setFooterViewState(activity, activity.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                    break;
                case -1:
                    ArrayList<SubDataItemModel> newList= (ArrayList<SubDataItemModel>) msg.obj;
                    activity.mDataAdapter.addItems(newList);
                    // Grows by the rows actually received, which drives the has-more check in the
                    // scroll listener.
                    activity.mCurrentCounter += newList.size();
                    RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                    break;
            }
        }
    }
}
