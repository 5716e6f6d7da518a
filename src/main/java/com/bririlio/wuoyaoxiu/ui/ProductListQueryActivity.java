/*
 * Lets the user pick one product record from a paged, searchable list fetched from a web service,
 * then returns that record's fields to the calling activity. onCreate reads the login and bill
 * parameters and starts runnable on a worker thread. The worker fetches page 1 and the record
 * totals and posts them to FirstPageHandler, which builds the adapter, header and scroll listener
 * on the main thread. Reaching the list's end calls requestData on another worker, whose result
 * PreviewHandler appends or turns into an error footer. A search submission rebuilds mSqlWhere and
 * reruns the first-page load, and the worker and main threads share iCurrPageNo, mSqlWhere, the
 * totals and mCurrentCounter.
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
import com.bririlio.wuoyaoxiu.common.BillParam;
import com.bririlio.wuoyaoxiu.common.LoginParam;
import com.bririlio.wuoyaoxiu.data.PagingData;
import com.bririlio.wuoyaoxiu.model.ProductListItemModel;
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

public class ProductListQueryActivity extends AppCompatActivity {
    /**
     * Page number of the last page requested: runnable sets it to 1, and requestData advances it
     * and rolls it back on failure, both on worker threads.
     */
    private int iCurrPageNo;
    /**
     * Worker for the most recent first-page load; each search submission reassigns it to a new
     * thread.
     */
    Thread th;
    ProgressDialog myProgressDialog = null;
    private LoginParam mLoginParam;                   //登录参数
    private BillParam mBillParam;                     // 单据信息
    /**
     * Result code the caller passed in the "ResultCode" extra; it is handed back only when a row
     * is tapped, while the up arrow returns RESULT_OK.
     */
    private int mResultCode;
    /**
     * Filter sent with both the page request and the record-count request; an empty string lists
     * every record.
     */
    private String mSqlWhere="";    //查询条件
    private MaterialSearchView searchView;

    ArrayList<ProductListItemModel> listItem;

    /**
     * Page size, used for each page fetch, for the page-count request and by the footer helpers.
     */
    private static final int REQUEST_COUNT = 20;
    /**
     * Running total of rows received. FirstPageHandler resets it to the first page's size and
     * addItems grows it; onLoadNextPage compares it with mTotalRecordCount to decide whether
     * another page exists.
     */
    private int mCurrentCounter = 0;
    private int mTotalRecordCount;      //总的记录数
    private int mTotalPageCount;        //总的页数

    private RecyclerView mRecyclerView = null;
    private DataAdapter mDataAdapter = null;

    /**
     * The framework constructs activities on the main thread, so this no-argument Handler binds to
     * the main looper and its messages run on the UI thread.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.select_product_tile);
        setContentView(R.layout.product_list_query);

        SysApplication.getInstance().addActivity(this); // 加入Activity列表，便于一次性退出所有Activity

        // If the activity is started without extras, getExtras returns null and the next line
        // throws, so callers must always pass these three extras.
        Bundle bundle = getIntent().getExtras();
        mLoginParam = (LoginParam) bundle.getSerializable("LoginParam");
        mBillParam = (BillParam) bundle.getSerializable("BillParam");
        mResultCode = bundle.getInt("ResultCode");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        //加载进度条
        pageOneHandler= new FirstPageHandler();
        // runnable dismisses this dialog after every first-page attempt, successful or not, and
        // each search submission shows it again.
        myProgressDialog = ProgressDialog.show(ProductListQueryActivity.this, "请稍候", "正在努力加载中...", true);
        mSqlWhere=""; //直接展示全部数据
        th = new Thread(runnable);
        th.start();


        //搜索控件
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.color_cursor_white);
        searchView.setSuggestions(getResources().getStringArray(R.array.query_suggestions));
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                myProgressDialog.show();      //加载进度条
                // 去掉单引号，防止拼接到查询条件中的SQL注入
                String safeQuery = query.replace("'", "");
                mSqlWhere="itemNumber like ''%" + safeQuery + "%'' or itemName like ''%"+ safeQuery+ "%'' or sn like ''%"+safeQuery+"%''";
                // Reuses the first-page runnable, so a search restarts at page 1 and its result
                // replaces the whole adapter.
                th = new Thread(runnable);
                th.start();
                // Returning false reports that the submit was not consumed here, so the search
                // view applies its own submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
            }
        });
    }

    FirstPageHandler pageOneHandler;
    class FirstPageHandler extends Handler{
        public FirstPageHandler(){

        }
        public FirstPageHandler(Looper looper){
            super(looper);
        }
        /**
         * Runs on the main thread once per first-page load. A non-null list gets a fresh adapter,
         * which discards the previous query's rows, and then the wrapper, header and scroll
         * listener. A null list means the page fetch, the count request or the worker itself
         * failed; the toast is shown and the current list is left in place.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 创建和初始化RecyclerView控件
            mRecyclerView = (RecyclerView) findViewById(R.id.list);

            //取出数据，绑定到适配器，这里的数据是初始获取的第一页数据
            ArrayList<ProductListItemModel> dataList = (ArrayList<ProductListItemModel>) msg.obj;
            if(dataList != null) {
                // Resetting the counter makes paging for the new query start from the first page's
                // size.
                mCurrentCounter = dataList.size();

                //创建数据适配器，并绑定数据到适配器
                mDataAdapter = new DataAdapter(ProductListQueryActivity.this);
                mDataAdapter.addItems(dataList);

                //二次包装
                mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);
                mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

                //线性布局方式
                mRecyclerView.setLayoutManager(new LinearLayoutManager(ProductListQueryActivity.this));

                // The header uses mTotalRecordCount, which the worker wrote before posting this
                // message, so the count matches the query that produced this page.
                RecyclerViewUtils.setHeaderView(mRecyclerView, new SampleHeader(ProductListQueryActivity.this,"共有",mTotalRecordCount,"条符合条件的记录"));
                mRecyclerView.addOnScrollListener(mOnScrollListener);
            }
            else {
                // 提示没有数据
                Toast.makeText(ProductListQueryActivity.this, R.string.nodataresult, Toast.LENGTH_LONG).show();
            }
        }
    };

    // 通知数据适配器，数据已经改变
    private void notifyDataSetChanged() {
        // Goes through the wrapping adapter, because that is the adapter attached to the
        // RecyclerView.
        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
    }

    // 数据适配器加入新的数据项
    private void addItems(ArrayList<ProductListItemModel> list) {
        // Notifies the adapter, so it must run on the main thread; PreviewHandler is its only
        // caller.
        mDataAdapter.addItems(list);
        mCurrentCounter += list.size();
    }


    //处理线程,加载第一页数据
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try
            {
                android.os.Message msg = new android.os.Message();
                //第一页数据绑定到适配器。
                iCurrPageNo = 1;
                // The page rows are fetched before the totals, and both requests read mSqlWhere as
                // it stands when they run.
                msg.obj = getBillListData(iCurrPageNo);  //自定义请求数据方法
                PagingData pageDate=getPageRecordCount(REQUEST_COUNT, mSqlWhere);  //获取分页信息
                if (pageDate != null) {
                    mTotalRecordCount = pageDate.lRecordCount;     //总的记录数
                    mTotalPageCount = pageDate.lPageCount; //总的页数
                } else {
                    // Turning a failed count into a null list routes it to the no-data toast,
                    // because paging cannot work without mTotalRecordCount.
                    msg.obj = null; // 记录数没取到，按取数失败提示
                }
                // Any exception thrown before this line skips the message, so the list stays
                // unchanged and only the dialog is dismissed.
                pageOneHandler.sendMessage(msg);
            }
            catch (Exception e)
            {
            }
            // Called on the worker after the message has been posted, whether or not the try body
            // succeeded.
            myProgressDialog.dismiss();
        }
    };

    /**
     * Asks the service for the total rows and pages for this page size and condition; any
     * exception is logged and returns null, which callers treat as no data.
     */
    public PagingData getPageRecordCount(int iPageSize,String sQueryCondition) {
        PagingData pageDate;
        try {
            pageDate = WebServiceUtil.getPageRecordCount(mLoginParam.getVksWebURL(),mBillParam,iPageSize,sQueryCondition);
        } catch (Exception e) {
            e.printStackTrace();
            pageDate = null;
        }
        return pageDate;
    }

    /**
     * Fetches one page of REQUEST_COUNT rows for the current mSqlWhere, with page numbers starting
     * at 1. Any exception is logged and null is returned.
     */
    public ArrayList<ProductListItemModel> getBillListData(int iPageNo) {
        int iBillTypeID=mBillParam.getBillType().ordinal();
        ArrayList<ProductListItemModel> BillListJson = null;

        try {
            BillListJson = WebServiceUtil.getProductListJson(mLoginParam.getVksWebURL(),mBillParam,iPageNo,REQUEST_COUNT,mSqlWhere);
        } catch (Exception e) {
            e.printStackTrace();
            BillListJson = null;
        }
        return BillListJson;
    }

    //通过一个新的线程获下载数据
    private void requestData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                android.os.Message msg = new android.os.Message();
                // The page number is advanced before the request so that concurrent reads see the
                // page in flight.
                iCurrPageNo++ ;
                msg.obj = getBillListData(iCurrPageNo);  //获取下一页的数据
                //判断是否取到数据、是否有网络
                if (msg.obj != null && NetworkUtils.isNetAvailable(ProductListQueryActivity.this)) {
                    msg.arg1 = -1;
                } else {
                    // 取数失败：页号退回，点击重试时再取这一页
                    iCurrPageNo-- ;
                    msg.arg1 = -3;
                }
                // arg1 tells PreviewHandler the outcome: -1 means a page is ready in obj, and -3
                // means the fetch failed.
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    //在main线程中运行
    private static class PreviewHandler extends Handler {

        /**
         * The weak reference keeps pending messages from holding the activity in memory, and
         * handleMessage drops messages once the activity is gone or finishing.
         */
        private WeakReference<ProductListQueryActivity> ref;

        PreviewHandler(ProductListQueryActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            ProductListQueryActivity activity = ref.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.arg1) {
                case -3://无网络或服务器出错
                    // Passing mFooterClick makes the error footer tappable, so a tap retries the
                    // page that failed.
                    RecyclerViewStateUtils.setFooterViewState(activity, activity.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                    break;
                case -2:
                    activity.notifyDataSetChanged();
                    break;
                case -1:
                    int currentSize = activity.mDataAdapter.getItemCount();
                    //取出下一页的数据
                    ArrayList<ProductListItemModel> newList = (ArrayList<ProductListItemModel>) msg.obj;

                    if (newList != null) {
                        // SortedList places each new row by id, so rows from a later page can
                        // appear between rows already shown rather than only at the bottom.
                        activity.addItems(newList);
                    }

                    // 显示加载更多的View
                    RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);

                    break;
                default:
                    break;
            }
        }
    }

    // 添加RecyclerView的滚动监听器
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        // The Loading check stops a second request while one is in flight. Example with 45
        // records: after page 1 the counter is 20, then 40 after page 2, and both are below 45, so
        // more pages load; after page 3 the counter is 45, so the footer switches to TheEnd.
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            if (mCurrentCounter < mTotalRecordCount) {
                // 重置底部"加载更多"的图标
                RecyclerViewStateUtils.setFooterViewState(ProductListQueryActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                //通过一个新的线程获下载数据
                requestData();
            } else {
                //没有更多的数据了
                RecyclerViewStateUtils.setFooterViewState(ProductListQueryActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Retry handler for the error footer. Because requestData rolled the page number back, this
     * requests the same page again.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(ProductListQueryActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            //通过一个新的线程获下载数据
            requestData();
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_billsearch, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        // Links the search view to the toolbar's search action, so tapping that action opens the
        // search view.
        searchView.setMenuItem(item);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = false;
        int itemID = item.getItemId();
        // The up arrow returns RESULT_OK with an empty intent, while selecting a row returns
        // mResultCode with the row's fields as extras.
        if (itemID == android.R.id.home) {  //返回箭头
            //返回时，传回空的结果
            Intent intentValue = new Intent();
            this.setResult(RESULT_OK, intentValue);
            this.finish();
            flag = true;
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open search view first; only a second press leaves the activity through
        // the default back handling.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 9999：语音搜索的请求码
        if (requestCode == MaterialSearchView.REQUEST_VOICE && resultCode == RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                String searchWrd = matches.get(0);
                if (!TextUtils.isEmpty(searchWrd)) {
                    // Passing false fills in the query without submitting it, so the user must
                    // still confirm the search.
                    searchView.setQuery(searchWrd, false);
                }
            }

            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 数据适配器
    private class DataAdapter extends RecyclerView.Adapter {
        /**
         * Rows are kept sorted by id, and each change the list reports is forwarded to the
         * matching RecyclerView notify call.
         */
        private SortedList<ProductListItemModel> mSortedList;
        private LayoutInflater mLayoutInflater;

        public DataAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
            mSortedList = new SortedList<ProductListItemModel>(ProductListItemModel.class, new SortedList.Callback<ProductListItemModel>() {
                @Override
                public int compare(ProductListItemModel o1, ProductListItemModel o2) {
                    // Comparing the ids directly instead of subtracting them avoids overflow when
                    // converting two long ids into an int result.
                    return o1.id < o2.id ? -1 : o1.id > o2.id ? 1 : 0;
                }

                @Override
                public boolean areContentsTheSame(ProductListItemModel oldItem, ProductListItemModel newItem) {
                    // Only the name is compared, so a re-added row with the same id and name does
                    // not trigger onChanged even if its other fields differ.
                    return oldItem.name.equals(newItem.name);
                }

                @Override
                public boolean areItemsTheSame(ProductListItemModel item1, ProductListItemModel item2) {
                    // Rows with the same id count as the same item, so adding an id that is
                    // already present replaces that row instead of adding a duplicate.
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

        // 增加新的数据项
        public void addItems(ArrayList<ProductListItemModel> list) {
            // Batching merges the insert callbacks for the whole page into fewer notify calls.
            mSortedList.beginBatchedUpdates();//开始批量创建
            for (ProductListItemModel itemModel : list) {
                mSortedList.add(itemModel);
            }
            mSortedList.endBatchedUpdates();//结束创建
        }

        // 删除数据项
        public void deleteItems(ArrayList<ProductListItemModel> items) {
            mSortedList.beginBatchedUpdates();
            for (ProductListItemModel item : items) {
                // SortedList finds each item to remove with compare and areItemsTheSame, so only
                // the id needs to match.
                mSortedList.remove(item);
            }
            mSortedList.endBatchedUpdates();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 通过inflate方法加载XML文件
            return new ViewHolder(mLayoutInflater.inflate(R.layout.product_list_item_card, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The position indexes the id-sorted list, so rows appear in ascending id order
            // regardless of the order the server sent them.
            ProductListItemModel item = mSortedList.get(position); //取出这个数据
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.itemID.setText(Long.toString(item.id));
            viewHolder.number.setText(item.number);
            viewHolder.name.setText(item.name);
            viewHolder.model.setText(item.model);
            viewHolder.sn.setText(item.sn);
            viewHolder.saleDate.setText(item.saleDate);
            viewHolder.warrantyDate.setText(item.warrantyDate);
            viewHolder.customerID.setText(Long.toString(item.customerId));
            viewHolder.customer.setText(item.customerName);
            viewHolder.contact.setText(item.customerContact);
            viewHolder.tel.setText(item.phone);
            viewHolder.region.setText(item.region);
            viewHolder.address.setText(item.address);
        }

        @Override
        public int getItemCount() {
            return mSortedList.size();
        }

        // ViewHolder类
        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView itemID;
            private TextView number;
            private TextView name;
            private TextView model;
            private TextView sn;
            private TextView saleDate;
            private TextView warrantyDate;
            private TextView customerID;
            private TextView customer;
            private TextView contact;
            private TextView tel;
            private TextView region;
            private TextView address;
            private LinearLayout ll_product_item;

            public ViewHolder(View itemView) {
                super(itemView);
                itemID = (TextView) itemView.findViewById(R.id.product_id_txt);
                number = (TextView) itemView.findViewById(R.id.product_number_txt);
                name = (TextView) itemView.findViewById(R.id.product_name_txt);
                model = (TextView) itemView.findViewById(R.id.product_model_txt);
                sn = (TextView) itemView.findViewById(R.id.product_sn_txt);
                saleDate = (TextView) itemView.findViewById(R.id.product_sale_date_txt);
                warrantyDate = (TextView) itemView.findViewById(R.id.product_warranty_date_txt);
                customerID = (TextView) itemView.findViewById(R.id.customer_id_txt);
                customer = (TextView) itemView.findViewById(R.id.customer_txt);
                contact = (TextView) itemView.findViewById(R.id.contact_txt);
                tel = (TextView) itemView.findViewById(R.id.tel_txt);
                region = (TextView) itemView.findViewById(R.id.region_txt);
                address = (TextView) itemView.findViewById(R.id.address_txt);

                //点击事件监听
                ll_product_item =(LinearLayout) itemView.findViewById(R.id.product_item);
                ll_product_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //RecyclerViewUtils根据视图找到位置
                        int position = RecyclerViewUtils.getAdapterPosition(mRecyclerView,ViewHolder.this);
                        final ProductListItemModel item = mSortedList.get(position);

                        //返回数据
                        Intent intentValue = new Intent();
                        intentValue.putExtra("itemID", item.id);
                        intentValue.putExtra("number", item.number);
                        intentValue.putExtra("name", item.name);
                        intentValue.putExtra("model", item.model);
                        intentValue.putExtra("sn", item.sn);
                        intentValue.putExtra("saleDate", item.saleDate);
                        intentValue.putExtra("warrantyDate", item.warrantyDate);
                        intentValue.putExtra("customerID", item.customerId);
                        intentValue.putExtra("customer", item.customerName);
                        intentValue.putExtra("contact", item.customerContact);
                        intentValue.putExtra("tel", item.phone);
                        intentValue.putExtra("region", item.region);
                        intentValue.putExtra("address", item.address);
                        // The caller receives the row's fields under the fixed extra keys above,
                        // together with the result code it supplied, and the activity then closes.
                        ProductListQueryActivity.this.setResult(mResultCode, intentValue);
                        ProductListQueryActivity.this.finish();

                        return;
                    }
                });
            }
        }
    }
}
