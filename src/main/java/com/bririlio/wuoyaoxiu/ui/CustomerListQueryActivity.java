/*
 * Shows a pageable customer list fetched from a web service, 30 rows per page, and returns the
 * tapped customer's fields to the calling activity. The first page and the total record count are
 * fetched together on a worker thread. FirstPageHandler then builds the adapter, the header and
 * the scroll listener on the UI thread. Later pages come from requestData, which posts to
 * PreviewHandler to append rows and set the loading footer's state. Submitting a search rebuilds
 * the filter string and reruns the first-page fetch. The page number, loaded count and total count
 * are shared between the worker threads and the UI thread.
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
import com.bririlio.wuoyaoxiu.model.CustomerListItemModel;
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

public class CustomerListQueryActivity extends AppCompatActivity {
    /**
     * Page size for both the list request and the page-count request; the footer helpers also
     * receive it.
     */
    private static final int REQUEST_COUNT = 30;
    private MaterialSearchView searchView;
    ProgressDialog myProgressDialog = null;
    Thread th;
    ArrayList<CustomerListItemModel> listItem;
    /**
     * Page last requested; reset to 1 by the first-page runnable, advanced by requestData and
     * rolled back when that request fails.
     */
    private int iCurrPageNo;
    FirstPageHandler pageOneHandler;

    private LoginParam mLoginParam;// 初始化参数
    private SubDataParam mSubDataParam;

    /**
     * Filter text passed to both web-service calls; onCreate resets it and search submission
     * replaces it.
     */
    private String mSqlWhere="";//查询条件
    /**
     * Total rows matching the filter, from the last successful page-count call; shown in the list
     * header and compared with mCurrentCounter to decide whether more pages exist.
     */
    private int mTotalRecordCount;
    private int mTotalPageCount;

    /**
     * Result code given by the caller in the ResultCode extra and handed back when a customer is
     * tapped.
     */
    private int mResultCode;

    /**
     * Rows loaded so far: set to the first page's size, then raised by each appended page.
     */
    private int mCurrentCounter = 0;
    private RecyclerView mRecyclerView = null;
    private DataAdapter mDataAdapter = null;

    /**
     * Holds the activity only weakly, so queued paging messages do not keep it alive after it is
     * gone.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);

    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;

    /**
     * Loads page 1 and the page/record totals, then posts the rows to pageOneHandler; used for the
     * initial load and for every search.
     */
    Runnable runnable = new Runnable() { // 第一页数据提取方法

        public void run() {

            try {

                Message msg = new Message();
                iCurrPageNo = 1;
                msg.obj = getBillListData(iCurrPageNo);
                // If the rows arrive but the count call fails, obj is cleared below, so the UI
                // reports no data instead of showing a list with an unknown total.
                PagingData pageDate = getPageRecordCount(REQUEST_COUNT,mSqlWhere);
                if (pageDate != null) {
                    mTotalRecordCount=pageDate.lRecordCount;
                    mTotalPageCount=pageDate.lPageCount;
                } else {
                    msg.obj = null; // 记录数没取到，按取数失败提示
                }
                pageOneHandler.sendMessage(msg);

            } catch (Exception e) {
            }

            // Runs whether or not the fetch threw; any exception skips sendMessage, so the list
            // stays unchanged.
            myProgressDialog.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.select_customer_tile);
        setContentView(R.layout.customer_list_query);

        // The activity is registered with the app-wide activity manager.
        SysApplication.getInstance().addActivity(this);//将当前窗口添加至窗口管理器中

        //获取数据
        Bundle bundle = this.getIntent().getExtras();
        // Both parameter objects must be in the extras; every web-service call reads the URL from
        // mLoginParam and passes mSubDataParam.
        mLoginParam = (LoginParam) bundle.getSerializable("LoginParam");
        mSubDataParam = (SubDataParam) bundle.getSerializable("SubDataParam");
        mResultCode = bundle.getInt("ResultCode");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // Created on the UI thread with no looper argument, so its messages are handled on the
        // main looper and can touch views.
        pageOneHandler = new FirstPageHandler();
        // Indeterminate dialog; the runnable dismisses it after each first-page load, and search
        // submission shows it again.
        myProgressDialog = ProgressDialog.show(this, "请稍候", "正在努力加载中...",
                true);

        mSqlWhere="";

        // Network work runs off the UI thread; results return only through pageOneHandler.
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
                // Reuses the same dialog, which the rerun runnable dismisses when done.
                myProgressDialog.show();

                // 条件嵌在带引号的SQL字符串中，单引号需转义两次
                String keyword = query.replace("'", "''''");
                // The keyword is matched as a substring against six columns joined by OR.
                mSqlWhere = "number like ''%"+keyword+"%'' or custName like ''%"+keyword+"%'' or contact like ''%"+keyword+"%'' or tel like ''%"+keyword+"%'' or region like ''%"+keyword+"%'' or address like ''%"+keyword+"%''";

                th = new Thread(runnable);
                th.start();
                // Returning false leaves the search view's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        //设置searchview显示或者隐藏事件
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
            }
        });


    }

    private void notifyDataSetChanged(){
        // Notifies the outer header/footer wrapper instead of the inner DataAdapter.
        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
    }


    /**
     * Keeps mCurrentCounter in step with the adapter so the scroll listener can tell when every
     * row is loaded.
     */
    private void addItems(ArrayList<CustomerListItemModel> list){
        mDataAdapter.addItems(list);
        mCurrentCounter += list.size();
    }

    /**
     * Returns null when the call throws, after printing the stack trace; the caller treats null as
     * a failed load.
     */
    public PagingData getPageRecordCount(int iPageSize,String sQueryCondition) {
        PagingData result = null;
        try {
            result = WebServiceUtil.getBasicDataPageRecordCount(mLoginParam.getVksWebURL(), mSubDataParam, iPageSize, sQueryCondition);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uses the current mSqlWhere, so a page fetched after a search submission uses the new filter;
     * returns null on any exception.
     */
    public ArrayList<CustomerListItemModel> getBillListData(int pageNo) {
        ArrayList<CustomerListItemModel> result = null;
        try {
            result = WebServiceUtil.getCustomerListJson(mLoginParam.getVksWebURL(), mSubDataParam, pageNo, REQUEST_COUNT,mSqlWhere);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Fetches the page after iCurrPageNo on a new thread and posts arg1 -1 with the rows, or -3 on
     * failure.
     */
    private void requestData() {
        new Thread() {

            @Override
            public void run() {
                super.run();
                Message msg=new Message();
                // The page number is advanced before the request so the next call asks for the
                // following page.
                iCurrPageNo=iCurrPageNo+1;
                msg.obj=getBillListData(iCurrPageNo);
                // A good response still counts as a failure if the network check fails.
                if(msg.obj != null && NetworkUtils.isNetAvailable(CustomerListQueryActivity.this)) {
                    msg.arg1=-1;
                    // 网络状况良好，请求成功
                } else {
                    // Rolling back makes the retry ask for the same page: if page 3 fails,
                    // iCurrPageNo returns to 2, and the footer click requests 3 again.
                    iCurrPageNo=iCurrPageNo-1;
                    msg.arg1=-3;
                    // 网络不佳或服务器出错，请求失败；页号已退回，点击重试时再取这一页
                }

                mHandler.sendMessage(msg);
            }
        }.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_billsearch, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        // Binds the search view to the toolbar search item so that item opens it.
        searchView.setMenuItem(item);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;

        // The Up arrow finishes with RESULT_OK and an empty intent, unlike a row tap, which
        // returns mResultCode and the customer's data.
        if (item.getItemId() == android.R.id.home) {
            Intent it=new Intent();
            setResult(RESULT_OK, it);
            this.finish();

        } else {
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open search first and leaves the activity only when search is closed.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only voice-search results that succeed; any other request goes to the
        // superclass.
        if (requestCode == MaterialSearchView.REQUEST_VOICE && resultCode == RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                String searchWrd = matches.get(0);
                if (!TextUtils.isEmpty(searchWrd)) {
                    // The first, best-ranked match fills the query box without submitting it.
                    searchView.setQuery(searchWrd, false);
                }
            }

            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    class FirstPageHandler extends Handler {
        public FirstPageHandler() {
        }

        public FirstPageHandler(Looper mLooper) {
            super(mLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The list is looked up again on each first-page result.
            mRecyclerView = (RecyclerView) findViewById(R.id.list);


            ArrayList<CustomerListItemModel> dataList=(ArrayList<CustomerListItemModel>)msg.obj;

            // On success the adapter is rebuilt from scratch, so a search swaps the old rows out
            // rather than merging new ones in.
            if (dataList!= null) {
                // Resets the loaded count to this page's size, which begins a new count for each
                // search.
                mCurrentCounter = dataList.size();
                mDataAdapter = new DataAdapter(CustomerListQueryActivity.this);

                mDataAdapter.addItems(dataList);

                mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);
                mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(CustomerListQueryActivity.this));

                // The header shows the total from the count call, not the number of rows loaded.
                RecyclerViewUtils.setHeaderView(mRecyclerView, new SampleHeader(CustomerListQueryActivity.this,"共有",mTotalRecordCount,"条符合条件的记录"));

                mRecyclerView.addOnScrollListener(mOnScrollListener);
            }else {
                Toast.makeText(CustomerListQueryActivity.this, R.string.nodataresult, Toast.LENGTH_LONG).show();
            }

        }
    }



    /**
     * Called when the list scrolls near its end; it is attached only after a first page succeeds.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Ignores further scroll triggers while a request is in flight, so one page is not
            // fetched twice.
            if(state == LoadingFooter.State.Loading) {
                Log.d("@Sampleuser", "the state is Loading, just wait..");
                return;
            }

            // Example: with 75 matches, the first two pages give 60 < 75, so page 3 is fetched; it
            // adds 15 to make 75, and the next trigger shows the end footer.
            if (mCurrentCounter < mTotalRecordCount) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(CustomerListQueryActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                requestData();
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(CustomerListQueryActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Attached to the footer only in its network-error state; a tap retries the page that was
     * rolled back.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(CustomerListQueryActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            requestData();
        }
    };


    /**
     * Keeps rows in a SortedList ordered by customer id, so row order follows id and not server
     * order.
     */
    private class DataAdapter extends RecyclerView.Adapter {

        private SortedList<CustomerListItemModel> mSortedList;
        private LayoutInflater mLayoutInflater;

        public DataAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
            mSortedList = new SortedList<>(CustomerListItemModel.class, new SortedList.Callback<CustomerListItemModel>() {

                @Override
                public int compare(CustomerListItemModel o1, CustomerListItemModel o2) {
                    // Comparing with < and > gives -1, 0 or 1 with no subtraction, so large long
                    // ids cannot overflow the result.
                    return o1.id < o2.id ? -1 : o1.id > o2.id ? 1 : 0;
                }

                @Override
                public boolean areContentsTheSame(CustomerListItemModel oldItem, CustomerListItemModel newItem) {
                    // Only the name decides whether a row with the same id counts as changed, and
                    // so whether it is rebound.
                    return oldItem.custName.equals(newItem.custName);
                }

                @Override
                public boolean areItemsTheSame(CustomerListItemModel item1, CustomerListItemModel item2) {
                    // Rows with equal ids count as the same item, so re-adding an id updates its
                    // row instead of adding a duplicate.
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

        /**
         * Batching sends the resulting inserts as combined notifications rather than one per row.
         */
        public void addItems(ArrayList<CustomerListItemModel> items) {
            mSortedList.beginBatchedUpdates();
            for(CustomerListItemModel item : items) {
                mSortedList.add(item);
            }
            mSortedList.endBatchedUpdates();
        }

        /**
         * SortedList finds each item by the compare callback, so removal matches on id.
         */
        public void deleteItems(ArrayList<CustomerListItemModel> items) {
            mSortedList.beginBatchedUpdates();
            for (CustomerListItemModel item : items) {
                mSortedList.remove(item);
            }
            mSortedList.endBatchedUpdates();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.customer_list_item_card, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The position indexes mSortedList directly.
            final CustomerListItemModel item = mSortedList.get(position);
            ViewHolder holder = (ViewHolder) viewHolder;

            holder.customerID.setText(Long.toString(item.id));
            holder.number.setText(item.number);
            holder.region.setText(item.region);
            holder.name.setText(item.custName);
            holder.contact.setText(item.contact);
            holder.tel.setText(item.tel);
            holder.serviceTimes.setText(Long.toString(item.serviceTimes));
            holder.lastestServiceDate.setText( item.lastestServiceDate);
            holder.address.setText(item.address);
        }

        @Override
        public int getItemCount() {
            return mSortedList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView customerID;
            private TextView number;
            private TextView region;
            private TextView name;
            private TextView contact;
            private TextView tel;
            private TextView serviceTimes;
            private TextView lastestServiceDate;
            private TextView address;
            private LinearLayout ll_customer_item;

            public ViewHolder(View itemView) {
                super(itemView);

                customerID=(TextView)itemView.findViewById(R.id.customer_id_txt);
                number = (TextView) itemView.findViewById(R.id.customer_number_txt);
                region = (TextView) itemView.findViewById(R.id.customer_region_txt);
                name = (TextView) itemView.findViewById(R.id.customer_txt);
                contact = (TextView) itemView.findViewById(R.id.contact_txt);
                tel = (TextView) itemView.findViewById(R.id.tel_txt);
                serviceTimes = (TextView) itemView.findViewById(R.id.customer_service_times_txt);
                lastestServiceDate = (TextView) itemView.findViewById(R.id.lastest_service_date_txt);
                address = (TextView) itemView.findViewById(R.id.address_txt);

                ll_customer_item = (LinearLayout) itemView.findViewById(R.id.ll_Customer_item);

                ll_customer_item.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The tapped row's position comes from RecyclerViewUtils with the outer
                        // list, not from the holder alone, before it indexes mSortedList.
                        CustomerListItemModel item = mSortedList.get(RecyclerViewUtils.getAdapterPosition(mRecyclerView, ViewHolder.this));

                        Intent it=new Intent();
                        it.putExtra("customerID",item.id);
                        it.putExtra("number",item.number);
                        it.putExtra("region",item.region);
                        it.putExtra("name",item.custName);
                        it.putExtra("contact",item.contact);
                        it.putExtra("tel",item.tel);
                        it.putExtra("serviceTimes",item.serviceTimes);
                        it.putExtra("lastestServiceDate",item.lastestServiceDate);
                        it.putExtra("address",item.address);
                        // Returns the caller's own result code with the customer's data and closes
                        // the list.
                        setResult(mResultCode, it);
                        finish();
                    }
                });

            }
        }
    }





    /**
     * Static, with only a weak reference, so it holds no implicit link to the activity.
     */
    private static class PreviewHandler extends Handler {
        private WeakReference<CustomerListQueryActivity> ref;

        PreviewHandler(CustomerListQueryActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CustomerListQueryActivity activity = ref.get();
            // Drops late results once the activity is gone or finishing, so no views are touched
            // afterward.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // arg1 carries the outcome from requestData: -3 failure, -2 refresh only, -1 rows in
            // obj; other values are ignored.
            switch (msg.arg1) {
                case -3:
                    // Shows the error footer and wires mFooterClick so a tap retries.
                    RecyclerViewStateUtils.setFooterViewState(activity, activity.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                    break;
                case -2:
                    activity.notifyDataSetChanged();
                    break;
                case -1:
                    activity.mDataAdapter.getItemCount();

                    ArrayList<CustomerListItemModel> newList= (ArrayList<CustomerListItemModel>) msg.obj;
                    // Appends through the activity so mCurrentCounter grows too, then returns the
                    // footer to Normal so the next scroll can load again.
                    activity.addItems(newList);
                    RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                    break;
            }
        }
    }


}
