/*
 * Shows a paged, searchable list of customer feedback records for the logged-in employee, loaded
 * from a web service. onCreate reads LoginParam and SubDataParam from the launching intent, shows
 * a progress dialog and starts a worker thread that fetches page one plus the total record and
 * page counts. FirstPageHandler then builds the adapter and RecyclerView on the main thread.
 * Scrolling to the end calls requestData, which fetches the next page on another thread and passes
 * the result to PreviewHandler using Message.arg1 codes. Submitting a search rebuilds the shared
 * filter mSqlWhere and reruns the first-page load, so the worker threads and handlers share
 * iCurrPageNo, mSqlWhere and the totals.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.bririlio.wuoyaoxiu.R;
import com.bririlio.wuoyaoxiu.common.LoginParam;
import com.bririlio.wuoyaoxiu.common.SubDataParam;
import com.bririlio.wuoyaoxiu.data.PagingData;
import com.bririlio.wuoyaoxiu.model.FeedbackDataModel;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FeedbackListQueryActivity extends AppCompatActivity {
    /**
     * Created in onCreate. A search submit shows it again, and runnable dismisses it once the
     * first-page attempt ends, whether or not that attempt worked.
     */
    ProgressDialog myProgressDialog = null;
    ArrayList<ProductListItemModel> listItem;
    /**
     * Built on the main thread in onCreate with the no-argument constructor, so it binds to the
     * main looper and its handleMessage may touch views.
     */
    FirstPageHandler pageOneHandler;
    /**
     * Page count reported by the server together with the record count, for the current filter and
     * REQUEST_COUNT page size.
     */
    private int mTotalPageCount;
    private LoginParam mLoginParam;
    private SubDataParam mSubDataParam;
    /**
     * Filter condition sent with every page and count request. It starts as the employee filter
     * and is widened when a search is submitted.
     */
    private String mSqlWhere = "";
    /**
     * One-based number of the last page loaded. runnable resets it to 1, requestData increments
     * it, and a failed fetch rolls it back.
     */
    private int iCurrPageNo;
    /**
     * Most recent first-page loader thread; each search submit replaces it with a fresh thread
     * running the same runnable.
     */
    Thread th;
    /**
     * Total matching records from the server. onLoadNextPage compares it with mCurrentCounter to
     * decide whether more pages exist, and the list header displays it.
     */
    private int mTotalRecordCount;
    private MaterialSearchView searchView;
    /**
     * Number of rows received so far. For example, with 23 matching records and 10 per page, it
     * goes 10, 20, 23; at 23 the footer switches to TheEnd.
     */
    private int mCurrentCounter = 0;
    private RecyclerView mRecyclerView = null;
    private DataAdapter mDataAdapter = null;
    /**
     * Created during field initialisation on the main thread, so its messages run on the UI
     * thread. It holds the activity only weakly.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    /**
     * Page size used for both data and count requests, so the server's page count matches the
     * pages actually fetched.
     */
    private static final int REQUEST_COUNT = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_bill_query);
        SysApplication.getInstance().addActivity(this);
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry both serializable extras; the user ID from LoginParam is
        // read below to build the filter.
        mLoginParam = (LoginParam) bundle.getSerializable("LoginParam");
        mSubDataParam = (SubDataParam) bundle.getSerializable("SubDataParam");
        setTitle(R.string.customerFeedback);

        //设置toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Must exist before the loader thread starts, because runnable posts its result to this
        // handler.
        pageOneHandler = new FirstPageHandler();
        myProgressDialog = ProgressDialog.show(this, "进度条", "正在从服务器端获取数据,请稍候...", true);
        // The default filter limits results to the logged-in employee's own records.
        mSqlWhere = "empID = " + mLoginParam.getUserID();
        // The web-service calls block, so the first page is fetched off the main thread.
        th = new Thread(runnable);
        th.start();
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.color_cursor_white);
        searchView.setSuggestions(getResources().getStringArray(R.array.query_suggestions));
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Re-shows the dialog that runnable dismissed after the previous load.
                myProgressDialog.show();
                // the condition is embedded in a quoted string on the server, so quotes are escaped twice
                String safeQuery = query != null ? query.replace("'", "''''") : null;
                // The term is matched with LIKE against customer, empName and feedbackContent and
                // always combined with the employee filter. For user 7 and query abc this gives:
                // empID = 7 and ([customer] like ''%abc%'' or empName like ''%abc%'' or
                // feedbackContent like ''%abc%'').
                mSqlWhere = "empID = " + mLoginParam.getUserID() + " and ([customer] like ''%" + safeQuery + "%'' or empName like ''%"
                        + safeQuery + "%'' or feedbackContent like ''%" + safeQuery + "%'')";
                // A new thread per submit. runnable resets paging to page 1, and FirstPageHandler
                // builds a new adapter, so search results replace the old list.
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
            public void onSearchViewShown() {
            }
            @Override
            public void onSearchViewClosed() {
            }
        });
    }
    /**
     * 刷新列表
     */
    private void notifyDataSetChanged() {
        // Notifies the wrapping adapter rather than mDataAdapter, so header and footer positions
        // are included. PreviewHandler calls this for arg1 code -2.
        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
    }
    /**
     * 添加数据到Adapter
     * @param list
     */
    private void addItems(ArrayList<FeedbackDataModel> list) {
        mDataAdapter.addItems(list);
        // Counts rows received, which onLoadNextPage compares with mTotalRecordCount to decide
        // whether to request more.
        mCurrentCounter += list.size();
    }

    /**
     * Blocking web call that returns record and page totals for the given page size and condition.
     * Any exception becomes null, which runnable treats as a failed load.
     */
    public PagingData getPageRecordCount(int iPageSize, String sQueryCondition){
        PagingData bRet = null;
        try {
            bRet = WebServiceUtil.getFeedbackPageRecordCount(mLoginParam.getVksWebURL(),iPageSize,sQueryCondition);
        } catch (Exception e) {
            e.printStackTrace();
            bRet = null;
        }
        return bRet;
    }
    /**
     * 获取分页数据
     * @param iPageNo
     * @return
     */
    public ArrayList<FeedbackDataModel> getFeedbackListData(int iPageNo){
        ArrayList<FeedbackDataModel> ret;
        try {
            ret = WebServiceUtil.getFeedbackData(mLoginParam.getVksWebURL(),iPageNo,REQUEST_COUNT,mSqlWhere);
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }
    /**
     * 加载数据
     */
    private void requestData() {
        new Thread() {

            @Override
            public void run() {
                super.run();
                Message msg = new Message();
                // The page number advances before the fetch so the shared counter names the page
                // being requested.
                iCurrPageNo = iCurrPageNo + 1;
                msg.obj = getFeedbackListData(iCurrPageNo);
                // Success needs both data and an available network. arg1 = -1 tells PreviewHandler
                // to append the rows.
                if(msg.obj != null && NetworkUtils.isNetAvailable(FeedbackListQueryActivity.this)) {
                    msg.arg1 = -1;
                } else {
                    // 取数失败：页号退回，点击重试时再取这一页
                    iCurrPageNo = iCurrPageNo - 1;
                    // arg1 = -3 makes PreviewHandler show the network-error footer, whose click
                    // retries through mFooterClick.
                    msg.arg1 = -3;
                }
                // mHandler delivers the result on the main thread, where the adapter can be
                // changed.
                mHandler.sendMessage(msg);
            }

        }.start();
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                //开始填充第一页面
                Message msg = new Message();
                // A search restarts paging, so the page number is reset before fetching page one.
                iCurrPageNo = 1;
                msg.obj = getFeedbackListData(1);
                // The count uses the same page size and filter as the data request, so the totals
                // describe the rows being paged.
                PagingData pageDate = getPageRecordCount(REQUEST_COUNT,mSqlWhere);
                if (pageDate != null) {
                    mTotalRecordCount = pageDate.lRecordCount;
                    mTotalPageCount = pageDate.lPageCount;
                } else {
                    msg.obj = null; // 记录数没取到，按取数失败提示
                }
                // FirstPageHandler receives either the page-one rows or null, and shows a toast
                // for null.
                pageOneHandler.sendMessage(msg);
            } catch (Exception e) {
            }
            // Reached after both success and caught failure, so the dialog closes either way.
            myProgressDialog.dismiss();
        }
    };

    /**
     * Non-static inner handler, so it can call findViewById and set the activity's fields
     * directly.
     */
    class FirstPageHandler extends Handler {
        public FirstPageHandler() {
        }

        public FirstPageHandler(Looper L) {
            super(L);
        }

        @Override
        public void handleMessage(Message msg) {
            // 此处可以更新UI
            super.handleMessage(msg);
            mRecyclerView = (RecyclerView) findViewById(R.id.list);
            ArrayList<FeedbackDataModel> dataList = (ArrayList<FeedbackDataModel>) msg.obj;
            if (dataList != null) {
                mCurrentCounter = dataList.size();
                // A fresh adapter per first-page load, so a new search replaces the previous rows
                // instead of merging into them.
                mDataAdapter = new DataAdapter(FeedbackListQueryActivity.this);
                mDataAdapter.addItems(dataList);
                // Wrapping the data adapter lets RecyclerViewUtils add the count header and
                // RecyclerViewStateUtils add the loading footer.
                mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);
                mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(FeedbackListQueryActivity.this));
                // The header shows the total from getPageRecordCount, set before this message was
                // sent.
                RecyclerViewUtils.setHeaderView(mRecyclerView, new SampleHeader(FeedbackListQueryActivity.this, "共有", mTotalRecordCount, "条符合条件的记录"));
                // The scroll listener triggers onLoadNextPage when the list reaches its end.
                mRecyclerView.addOnScrollListener(mOnScrollListener);
            } else {
                // Shown when page one or the record count could not be fetched; any list already
                // shown stays as it was.
                Toast.makeText(FeedbackListQueryActivity.this, R.string.nodataresult, Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Static, holding the activity through a WeakReference. Messages arriving after the activity
     * is gone or finishing are dropped.
     */
    private static class PreviewHandler extends Handler {
        private WeakReference<FeedbackListQueryActivity> ref;

        PreviewHandler(FeedbackListQueryActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FeedbackListQueryActivity activity = ref.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // arg1 codes: -1 appends rows from msg.obj, -2 refreshes the whole list, -3 shows the
            // error footer.
            switch (msg.arg1) {
                case -1:
                    activity.mDataAdapter.getItemCount();
                    ArrayList<FeedbackDataModel> newList = (ArrayList<FeedbackDataModel>) msg.obj;
                    activity.addItems(newList);
                    // update recyclerview
                    RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                    break;
                case -2:
                    activity.notifyDataSetChanged();
                    break;
                case -3:
                    // iCurrPageNo was rolled back on failure, so tapping this footer asks for the
                    // same page again.
                    RecyclerViewStateUtils.setFooterViewState(activity, activity.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                    break;
            }
        }
    }

    /**
     * 列表数据适配
     */
    private class DataAdapter extends RecyclerView.Adapter {
        /**
         * Inflates feedback_item_card for each row.
         */
        private LayoutInflater mLayoutInflater;
        /**
         * Keeps rows ordered by billDate, newest first, and turns each change into a matching
         * notify call on this adapter.
         */
        private SortedList<FeedbackDataModel> mSortedList;

        public DataAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
            mSortedList = new SortedList<>(FeedbackDataModel.class, new SortedList.Callback<FeedbackDataModel>() {
                @Override
                public int compare(FeedbackDataModel o1, FeedbackDataModel o2) {
                    // Parses both billDate strings as yyyy-MM-dd HH:mm:ss and inverts the date
                    // order: a later date yields -1 and sorts first. Unparsable dates count as
                    // equal (0).
                    int ret = 0;
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date d1 = df.parse(o1.getBillDate());
                        Date d2 = df.parse(o2.getBillDate());
                        int rst = d1.compareTo(d2);
                        if (rst == 0) {
                            ret = 0;
                        } else if (rst < 0) {
                            ret = 1;
                        } else if (rst > 0) {
                            ret = -1;
                        }

                    } catch (Exception exc) {
                        ret = 0;
                    }
                    return ret;
                }

                @Override
                public boolean areContentsTheSame(FeedbackDataModel oldItem, FeedbackDataModel newItem) {
                    // Rows with the same number count as unchanged, so no onChanged update is sent
                    // for them.
                    return oldItem.getNumber().equals(newItem.getNumber());
                }

                @Override
                public boolean areItemsTheSame(FeedbackDataModel item1, FeedbackDataModel item2) {
                    // Row identity is the numeric id.
                    return item1.getId() == item2.getId();
                }

                @Override
                public void onInserted(int position, int count) {
                    // Positions here are inside the data adapter; the header/footer wrapper maps
                    // them to list positions.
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

        public void addItems(ArrayList<FeedbackDataModel> list) {
            // Batching collects the inserts into fewer range notifications instead of one per row.
            mSortedList.beginBatchedUpdates();
            for (FeedbackDataModel itemModel : list) {
                mSortedList.add(itemModel);
            }
            mSortedList.endBatchedUpdates();
        }

        /**
         * SortedList finds each item by its sort position and identity, so items are matched
         * through compare and areItemsTheSame.
         */
        public void deleteItems(ArrayList<FeedbackDataModel> items) {
            mSortedList.beginBatchedUpdates();
            for (FeedbackDataModel item : items) {
                mSortedList.remove(item);
            }
            mSortedList.endBatchedUpdates();
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.feedback_item_card, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Positions index the sorted list, so position 0 is the newest record.
            FeedbackDataModel item = mSortedList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.id.setText(Long.toString(item.getId()));
            viewHolder.feedbackType.setText(item.getFeedbackType());
            viewHolder.feedbackDate.setText(item.getBillDate());
            viewHolder.feedbackTitle.setText(item.getTitle());
            viewHolder.customer.setText(item.getCustomer());
            viewHolder.contact.setText(item.getContant());
            viewHolder.tel.setText(item.getPhone());
            viewHolder.feedbackContent.setText(item.getFeedbackContent());
            viewHolder.additionalContent.setText(item.getAdditionalContent());
        }
        @Override
        public int getItemCount() {
            return mSortedList.size();
        }
        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView id;
            private TextView feedbackType;
            private TextView feedbackDate;
            private TextView feedbackTitle;
            private TextView customer;
            private TextView contact;
            private TextView tel;
            private TextView feedbackContent;
            private TextView additionalContent;
            private LinearLayout ll_feedback_item_head;
            private LinearLayout ll_feedback_item_body;
            private ImageView img_feedback;
            /**
             * Binds every text field and sets up the head-tap toggle once per holder, not on each
             * bind.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                id =  (TextView) itemView.findViewById(R.id.feedback_id_txt);
                feedbackType =  (TextView) itemView.findViewById(R.id.feedback_type_txt);
                feedbackDate =  (TextView) itemView.findViewById(R.id.feedback_time_txt);
                feedbackTitle =  (TextView) itemView.findViewById(R.id.feedback_title_txt);
                customer =  (TextView) itemView.findViewById(R.id.feedback_customer_txt);
                contact =  (TextView) itemView.findViewById(R.id.customer_contact_txt);
                tel =  (TextView) itemView.findViewById(R.id.customer_tel_txt);
                feedbackContent =  (TextView) itemView.findViewById(R.id.feedback_content__txt);
                additionalContent =  (TextView) itemView.findViewById(R.id.feedback_additional_content_txt);
                ll_feedback_item_head = (LinearLayout)itemView.findViewById(R.id.ll_feedback_head);
                ll_feedback_item_body = (LinearLayout)itemView.findViewById(R.id.ll_feedback_body);
                img_feedback = (ImageView) itemView.findViewById(R.id.img_feedback);
                ll_feedback_item_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the header shows or hides the body and swaps the icon between
                        // the read and unread images.
                        if(ll_feedback_item_body.getVisibility() != View.VISIBLE) {
                            ll_feedback_item_body.setVisibility(View.VISIBLE);
                            if(img_feedback != null) {
                                img_feedback.setImageResource(R.drawable.message_read);
                            }
                        } else {
                            ll_feedback_item_body.setVisibility(View.GONE);
                            if(img_feedback != null) {
                                img_feedback.setImageResource(R.drawable.message_unread);
                            }
                        }
                    }
                });
            }
        }
    }
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // While a page is loading, further end-of-list events are ignored, so only one request
            // is in flight.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if(state == LoadingFooter.State.Loading) {
                Log.d("@EndlessList", "the state is Loading, just wait..");
                return;
            }
            // For example, with 23 records total: at 20 loaded, page 3 is requested; at 23 loaded,
            // the footer shows TheEnd.
            if (mCurrentCounter < mTotalRecordCount) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(FeedbackListQueryActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                requestData();
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(FeedbackListQueryActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry after a network error: the footer shows Loading again, and requestData
            // refetches the page that failed.
            RecyclerViewStateUtils.setFooterViewState(FeedbackListQueryActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            requestData();
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_billsearch, menu);

        //Instantiate the menu item for searching
        MenuItem item = menu.findItem(R.id.action_search);
        // Attaches the search view to the toolbar's search action so tapping it opens the search
        // field.
        searchView.setMenuItem(item);

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rlt;
        // The toolbar up arrow returns RESULT_OK with an empty intent and closes the screen.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
            rlt = true;
        } else {
            rlt = super.onOptionsItemSelected(item);
        }
        return rlt;
    }
    @Override
    public void onBackPressed() {
        // Back closes an open search first; only a second press leaves the screen.
        if (searchView.isSearchOpen()) {
            //Close the search on the back button press.
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        //Handle the voice result and populate the search text field.
        if (requestCode == MaterialSearchView.REQUEST_VOICE && resultCode == RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                String searchWrd = matches.get(0);
                if (!TextUtils.isEmpty(searchWrd)) {
                    // Passing false fills the field without submitting the query.
                    searchView.setQuery(searchWrd, false);
                }
            }

            return;
        }

        // Any other request code or result goes to the default handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
