/*
 * Lets the user pick one material item from a paged web-service list that can be filtered by a
 * search term. onCreate and each search submit start `runnable` on a background thread, which
 * fetches page 1 and the total record count, then posts to `FirstPageHandler`, which builds a
 * fresh adapter on the main thread. Scrolling to the end runs `requestData` for the next page,
 * whose result `PreviewHandler` appends, or it shows a retry footer. Tapping a row returns that
 * item's fields through `setResult` with the caller-supplied code and finishes the activity.
 */
package com.bririlio.wuoyaoxiu.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.util.SortedList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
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
import com.bririlio.wuoyaoxiu.model.ItemListItemModel;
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
 * 物料选择查询，分页加载并支持搜索
 */
public class ItemListQueryActivity extends AppCompatActivity {

    /**
     * Shared by every first-page load: it is shown in onCreate and on each search submit, and
     * `runnable` dismisses it when it ends.
     */
    ProgressDialog myProgressDialog = null;

    Thread th;

    private MaterialSearchView searchView;

    private LoginParam mLoginParam;
    private SubDataParam mSubDataParam;
    /**
     * Filter sent with both the page fetch and the page-count request. It is empty for the
     * unfiltered first load and is set before a new first-page thread starts.
     */
    private String mSqlWhere = "";

    private int iCurrPageNo;                            //当前返回结果的页号
    private int mTotalRecordCount;                      //记录数
    private int mTotalPageCount;                        //页数

    /**
     * Rows received so far. It is compared with `mTotalRecordCount` to decide whether scrolling
     * should fetch another page.
     */
    private int mCurrentCounter = 0;
    /**
     * Page size, used for the item fetch, the page-count request and the footer state calls.
     */
    private static final int REQUEST_COUNT = 30;
    private RecyclerView mRecyclerView = null;
    private DataAdapter mDataAdapter = null;
    /**
     * Created during construction on the main thread, so next-page results sent from worker
     * threads are handled on the UI thread.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    ArrayList<ItemListItemModel> listItem ;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    /**
     * Result code supplied by the caller and sent back with the chosen item.
     */
    private int mResultCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setTitle(R.string.select_item_tile);

        setContentView(R.layout.item_list_query);

        SysApplication.getInstance().addActivity(this);

        // The caller must supply extras with both parameter objects and `ResultCode`. Without
        // extras, `bundle` is null and the next line throws.
        Bundle bundle = this.getIntent().getExtras();
        mLoginParam = (LoginParam) bundle.getSerializable("LoginParam");
        mSubDataParam = (SubDataParam) bundle.getSerializable("SubDataParam");
        mResultCode = bundle.getInt("ResultCode");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true); //设置返回键可用
        }


        // Created on the main thread before the worker starts, so its messages run on the UI
        // thread and it exists before `runnable` sends to it.
        pageOneHandler = new FirstPageHandler();
        myProgressDialog = ProgressDialog.show(this, "请稍候", "正在努力加载中...", true);
        mSqlWhere = "";
        th = new Thread(runnable);
        th.start();

        // :: Search View
        searchView = findViewById(R.id.search_view);

        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.color_cursor_white);
        searchView.setSuggestions(getResources().getStringArray(R.array.query_suggestions));

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Reuses the dialog from onCreate; `runnable` dismisses it again when the reload
                // finishes.
                myProgressDialog.show();
                // 条件嵌在外层字符串字面量中，单引号需转义两层
                String safeQuery = query.replace("'", "''''");
                // Matches the term anywhere in any of five columns. For the query O'Ring the line
                // above gives O''''Ring, and each clause reads like ''%O''''Ring%''.
                mSqlWhere = "number like ''%" + safeQuery + "%'' or [name] like ''%" + safeQuery + "%'' or groupName like ''%" + safeQuery + "%'' or brand like ''%" + safeQuery + "%'' or model like ''%" + safeQuery + "%''";
                // Reloads from page 1 with the new filter; `FirstPageHandler` then replaces the
                // whole list and header.
                th = new Thread(runnable);
                th.start();

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() { }
            @Override
            public void onSearchViewClosed() { }
        });

    }

    /**
     * Used for message code -2 in `PreviewHandler`.
     */
    private void notifyDataSetChanged() {
        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Counts rows received, not rows held. The sorted list replaces a row with an id it already
     * has, so its size can be smaller than this counter.
     */
    private void addItems(ArrayList<ItemListItemModel> list) {
        mDataAdapter.addItems(list);
        mCurrentCounter+= list.size();
    }

    //获取查询结果总共的分页数、记录数
    public PagingData getPageRecordCount(int iPageSize, String sQueryCondition) {

        PagingData objRet = null;
        try {
            objRet = WebServiceUtil.getBasicDataPageRecordCount(mLoginParam.getVksWebURL(), mSubDataParam, iPageSize, sQueryCondition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objRet;
    }


    FirstPageHandler pageOneHandler;

    /**
     * Runs on the main thread with the page-1 list, or null. A new adapter is built on each call,
     * so a new search discards earlier rows and the counter restarts at the page size.
     */
    class FirstPageHandler extends Handler {

        public FirstPageHandler() {
            super();
        }

        public FirstPageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            mRecyclerView = (RecyclerView)findViewById(R.id.list);
            ArrayList<ItemListItemModel> dataList = (ArrayList<ItemListItemModel>)msg.obj;

            if( dataList != null ) {

                mCurrentCounter = dataList.size();

                mDataAdapter = new DataAdapter(ItemListQueryActivity.this);

                mDataAdapter.addItems(dataList);

                mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);
                mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(ItemListQueryActivity.this));

                //add a HeaderView
                RecyclerViewUtils.setHeaderView(mRecyclerView, new SampleHeader(ItemListQueryActivity.this,"共有", mTotalRecordCount,"条符合条件的记录"));

                mRecyclerView.addOnScrollListener(mOnScrollListener);

            }else {
                // Reached when page 1 or the record count could not be fetched.
                Toast.makeText(ItemListQueryActivity.this,R.string.nodataresult,Toast.LENGTH_LONG).show();
            }
        }
    }


    //第一个线程，加载第一页数据
    Runnable runnable = new Runnable() {
        // Fetches page 1 first, then the count. If the count is missing, the page is dropped so
        // the user sees the no-data message. Any exception skips the message, but the dialog below
        // is still dismissed.
        @Override
        public void run() {
            try {
                Message msg = new Message();

                //加載第一頁數據
                iCurrPageNo = 1;
                // Resetting to 1 makes the next scroll load request page 2.
                msg.obj = getBillListData(iCurrPageNo);

                //获取查询结果总共的分页数、记录数
                PagingData pageDate = getPageRecordCount(REQUEST_COUNT, mSqlWhere);
                if (pageDate != null) {
                    mTotalRecordCount = pageDate.lRecordCount;
                    mTotalPageCount = pageDate.lPageCount;
                } else {
                    msg.obj = null; // 记录数没取到，按取数失败提示
                }

                pageOneHandler.sendMessage(msg); // 通知主线程更新数据

            } catch (Exception err) {

            }
            myProgressDialog.dismiss();
        }
    };

    /**
     * Uses the current `mSqlWhere` and the page size of 30. Returns null if the call throws.
     */
    public ArrayList<ItemListItemModel> getBillListData(int iPageNo){

        ArrayList<ItemListItemModel> objRet = null;
        try {
            objRet= WebServiceUtil.getItemListJson(mLoginParam.getVksWebURL(), mSubDataParam, iPageNo ,REQUEST_COUNT, mSqlWhere);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return objRet;
    }

    /**
     * recyclerView的滚动事件
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        // Called when the list is scrolled to its end. The Loading check stops a second request
        // while one is running. For example, with 75 records the counts go 30, 60, 75, and the
        // next call shows TheEnd.
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }

            if (mCurrentCounter < mTotalRecordCount) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(ItemListQueryActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                requestData();
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(ItemListQueryActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Moves the page number forward before fetching. Message code -1 means rows to append; -3
     * means failure, which rolls the page back. A fetched page is also treated as failed when the
     * network check reports no connection.
     */
    private void requestData() {
        new Thread() {

            @Override
            public void run() {
                super.run();
                Message msg = new Message();

                iCurrPageNo++;
                msg.obj = getBillListData(iCurrPageNo);

                if(msg.obj != null && NetworkUtils.isNetAvailable(ItemListQueryActivity.this)) {
                    msg.arg1 = -1;
                } else {
                    // 取数失败：页号退回，点击重试时再取这一页
                    iCurrPageNo--;
                    msg.arg1 = -3;
                }

                mHandler.sendMessage(msg); // 通知主线程更新数据
            }
        }.start();
    }
    /**
     * Static and holding only a weak reference, so a queued message does not keep a closed
     * activity alive. Messages that arrive after the activity is gone or finishing are dropped.
     */
    private static class PreviewHandler extends Handler {

        private WeakReference<ItemListQueryActivity> ref;

        PreviewHandler(ItemListQueryActivity activity) {
            ref = new WeakReference<ItemListQueryActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ItemListQueryActivity activity = ref.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            switch (msg.arg1) {
                case -1:
                    int currentSize = activity.mDataAdapter.getItemCount();

                    ArrayList<ItemListItemModel> newList = (ArrayList<ItemListItemModel>)msg.obj;

                    activity.addItems(newList);

                    // Setting Normal again allows the next scroll to the end to trigger a load,
                    // since `onLoadNextPage` returns early while the state is Loading.
                    RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                    break;
                case -2:
                    activity.notifyDataSetChanged();
                    break;
                case -3:
                    // Shows the error footer with `mFooterClick` as the retry action.
                    RecyclerViewStateUtils.setFooterViewState(activity, activity.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                    break;

            }
        }
    }

    /**
     * 列表数据适配器，由HeaderAndFooterRecyclerViewAdapter包装
     */
    private class DataAdapter extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater;
        private SortedList<ItemListItemModel> mSortedList;

        public DataAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
            mSortedList = new SortedList<>(ItemListItemModel.class, new SortedList.Callback<ItemListItemModel>() {
                @Override
                public int compare(ItemListItemModel o1, ItemListItemModel o2) {
                    // Compares instead of subtracting, so ids whose difference does not fit in an
                    // int still order correctly.
                    if( o1.id < o2.id) {
                        return -1;
                    } else if (o1.id > o2.id) {
                        return 1;
                    } else {
                        return 0;
                    }
                }

                @Override
                public boolean areContentsTheSame(ItemListItemModel oldItem, ItemListItemModel newItem) {
                    // Only the name is compared, so a replaced row whose name is unchanged is not
                    // reported as changed.
                    return oldItem.name.equals(newItem.name);
                }

                @Override
                public boolean areItemsTheSame(ItemListItemModel item1, ItemListItemModel item2) {
                    // An added item whose id is already present replaces that row instead of
                    // adding a duplicate.
                    return item1.id == item2.id;
                }

                @Override
                public void onInserted(int position, int count) {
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

        public void addItems(ArrayList<ItemListItemModel> list) {
            // Batching merges the adds into range notifications instead of one per item.
            mSortedList.beginBatchedUpdates();
            for (ItemListItemModel itemModel : list) {
                mSortedList.add(itemModel);
            }
            mSortedList.endBatchedUpdates();
        }

        public void deleteItems(ArrayList<ItemListItemModel> items) {
            mSortedList.beginBatchedUpdates();
            for (ItemListItemModel item : items) {
                mSortedList.remove(item);
            }
            mSortedList.endBatchedUpdates();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_list_item_card, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The position is within this adapter; the header added by the wrapping adapter is not
            // counted here.
            ItemListItemModel item = mSortedList.get(position);

            ViewHolder viewHolder = (ViewHolder) holder;


            viewHolder.id.setText(Long.toString(item.id));
            viewHolder.number.setText(item.number);
            viewHolder.name.setText(item.name);
            viewHolder.model.setText(item.model);
            viewHolder.groupName.setText(item.groupName);
            viewHolder.unit.setText(item.unit);
            viewHolder.brand.setText(item.brand);
        }

        @Override
        public int getItemCount() {
            return mSortedList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {

            private TextView id;
            private TextView number;
            private TextView name;
            private TextView model;
            private TextView groupName;
            private TextView unit;
            private TextView brand;

            private LinearLayout ll_ItemData_item;

            public ViewHolder(View itemView) {
                super(itemView);

                id = itemView.findViewById(R.id.item_id_txt);

                number = itemView.findViewById(R.id.item_number_txt);
                name = itemView.findViewById(R.id.item_name_txt);
                model = itemView.findViewById(R.id.item_model_txt);
                groupName = itemView.findViewById(R.id.item_group_txt);
                unit = itemView.findViewById(R.id.item_unit_txt);
                brand = itemView.findViewById(R.id.item_brand_txt);

                ll_ItemData_item = itemView.findViewById(R.id.ll_itemData_item);
                ll_ItemData_item.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The helper converts the holder's position in the wrapping adapter, which
                        // includes the header, into an index in the sorted list.
                        ItemListItemModel item = mSortedList.get(RecyclerViewUtils.getAdapterPosition(mRecyclerView, ViewHolder.this));

                        Intent intent = new Intent();
                        intent.putExtra("id", item.id);
                        intent.putExtra("number", item.number);
                        intent.putExtra("name", item.name);
                        intent.putExtra("model", item.model);
                        intent.putExtra("groupName", item.groupName);
                        intent.putExtra("unit", item.unit);
                        intent.putExtra("brand", item.brand);

                        // Hands the row's fields back to the calling activity under the code it
                        // supplied.
                        setResult(mResultCode, intent);
                        finish();

                    }
                });
            }
        }
    }

    /**
     * Retry for the error footer. `iCurrPageNo` was rolled back on failure, so the same page is
     * requested again.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(ItemListQueryActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            requestData();
        }
    };


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Relies on `searchView` having been found in onCreate, which runs before the menu is
        // created.
        getMenuInflater().inflate(R.menu.menu_billsearch, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean flag = false;

        // The Up button returns RESULT_OK with an intent that has no item extras, unlike a row
        // tap, which uses `mResultCode`.
        if (item.getItemId() == android.R.id.home) {
           Intent intent = new Intent();
            //数据是使用Intent返回
            //设置返回数据
            setResult(RESULT_OK, intent);
            //关闭Activity
            finish();
            flag = true;
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search, and only then leaves the activity.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Puts the first recognized phrase into the search box without submitting it; voice search
        // is turned off in onCreate.
        if (requestCode == MaterialSearchView.REQUEST_VOICE && resultCode == RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                String searchWrd = matches.get(0);
                if (!TextUtils.isEmpty(searchWrd)) {
                    searchView.setQuery(searchWrd, false);
                }
            }
        } else super.onActivityResult(requestCode, resultCode, data);
    }

}
