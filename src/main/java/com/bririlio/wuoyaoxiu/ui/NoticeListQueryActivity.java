/*
 * Shows a paged, searchable list of notices fetched from a web service. On creation a worker
 * thread loads page one and the total record and page counts for a filter that keeps notices with
 * no department or the user's department. FirstPageHandler then builds the RecyclerView, its
 * adapter, a count header and the scroll listener on the main thread. Reaching the list end calls
 * requestData, which fetches the next page on another thread and reports to PreviewHandler through
 * arg1 codes. Submitting a search rebuilds mSqlWhere with the keyword and reruns the page-one
 * load, which resets the paging state shared by these threads.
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
import android.view.MenuInflater;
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
import com.bririlio.wuoyaoxiu.model.NoticeDataModel;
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

public class NoticeListQueryActivity extends AppCompatActivity {

    /**
     * Indeterminate dialog created in onCreate, shown again on each search submit, and dismissed
     * by runnable after every page-one load attempt.
     */
    ProgressDialog myProgressDialog = null;
    /**
     * Holds the latest thread running runnable; each search submission replaces it with a new one.
     */
    Thread th;
    private LoginParam mLoginParam;
    private SubDataParam mSubDataParam;
    /**
     * Filter text sent with both the count request and every page request; onCreate sets the
     * department-only form and a search adds keyword clauses to it.
     */
    private String mSqlWhere = "";
    /**
     * Number of notices received so far; the scroll listener compares it with mTotalRecordCount to
     * decide whether another page exists.
     */
    private int mCurrentCounter = 0;
    private RecyclerView mRecyclerView = null;
    private DataAdapter mDataAdapter = null;
    /**
     * Built during activity construction, so the no-argument Handler constructor binds it to the
     * main thread's looper; it takes the next-page results.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    /**
     * Must exist before the worker thread starts, because runnable sends its result here.
     */
    FirstPageHandler pageOneHandler;
    /**
     * 1-based number of the last page fetched; runnable resets it to 1, requestData moves it
     * forward and rolls it back when a fetch fails.
     */
    private int iCurrPageNo;
    private int mTotalRecordCount;
    /**
     * Page size used for notice fetches, for the page count query and for every footer state call.
     */
    private static final int REQUEST_COUNT = 10;
    private MaterialSearchView searchView;
    private int mTotalPageCount;
    ArrayList<ProductListItemModel> listItem;

    /**
     * Page-one loader shared by onCreate and search submit; the message's arg1 stays 0 because
     * FirstPageHandler reads only msg.obj.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // An exception anywhere in this block means no message is sent, so neither a list nor
            // a toast appears, but the dialog is still dismissed afterwards.
            try {
                Message msg = new Message();

                // 获取网络数据
                iCurrPageNo = 1;
                // Page one is fetched before the count, so a failed count still discards the
                // fetched page below.
                msg.obj = getNoticeListData(iCurrPageNo);
                //获取查询记录总数
                PagingData pageDate = getPageRecordCount(REQUEST_COUNT, mSqlWhere);
                // A null result means getPageRecordCount caught an exception while asking for the
                // totals.
                if (pageDate != null) {
                    mTotalRecordCount = pageDate.lRecordCount;
                    mTotalPageCount = pageDate.lPageCount;
                } else {
                    // FirstPageHandler treats a null obj as "no data" and shows a toast; for
                    // example page one returns 10 notices but the count fails, and the user still
                    // sees the no-data message.
                    msg.obj = null; // 记录数没取到，按取数失败提示
                }
                // The totals are written before this send, so the handler reads the new
                // mTotalRecordCount when it builds the header.
                pageOneHandler.sendMessage(msg);
            } catch (Exception ex) {
            }
            // 获取数据已经完成，取消进度条的显示
            myProgressDialog.dismiss();
        }
    };

    /**
     * Decides whether the end of the list should start another page fetch, based on the footer
     * state and the counters.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // While a fetch is in flight the footer stays Loading, and returning here stops
            // repeated scroll events from starting parallel requests.
            if (state == LoadingFooter.State.Loading) {
                Log.d("@NoticeLoader", "the state is Loading, just wait..");
                return;
            }

            // Example: with 25 records and 20 loaded, page 3 is requested; once all 25 are in, the
            // footer switches to TheEnd.
            if (mCurrentCounter < mTotalRecordCount) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(NoticeListQueryActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                requestData();
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(NoticeListQueryActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Retry action that PreviewHandler attaches to the error footer; requestData rolled the page
     * number back, so the same page is fetched again.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(NoticeListQueryActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            requestData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_bill_query);
        SysApplication.getInstance().addActivity(this); // 在当前的activity中注册

        // The caller must pass both parameters as extras; mLoginParam is needed for the filter and
        // the service URL before any fetch starts.
        Bundle bundle = getIntent().getExtras();
        mLoginParam = (LoginParam) bundle.getSerializable("LoginParam");
        mSubDataParam = (SubDataParam) bundle.getSerializable("SubDataParam");

        //设置显示的标题
        setTitle(R.string.companyNotice);

        //支持ToolBar来代替ActionBar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        /*支持显示返回箭头 */
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Created before th starts so runnable never sends to a null handler.
        pageOneHandler = new FirstPageHandler();
        myProgressDialog = ProgressDialog.show(NoticeListQueryActivity.this, "进度条", "正在从服务器端获取数据,请稍候...", true);

        // For a department ID of 7 this yields "(isnull(department_id,0) = 0 or
        // isnull(department_id,0) = 7)", matching notices with no department or department 7.
        mSqlWhere =" (isnull(department_id,0) = 0 or isnull(department_id,0) = "+ mLoginParam.getDeptID() + ")";

        // 获取网络数据
        th = new Thread(runnable);
        th.start();

        //searchView
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        // Voice input is off in the view, though onActivityResult still accepts voice results.
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.color_cursor_white);
        searchView.setSuggestions(getResources().getStringArray(R.array.query_suggestions));
        //searchView点击查询按钮事件
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                myProgressDialog.show();
                // 去掉单引号，防止拼接到查询条件中造成注入
                String keyword = query.replace("'", "");
                // The like patterns are written with doubled single quotes, and quotes are removed
                // from the keyword so it adds none of its own; for example "O'Neil" becomes
                // "ONeil" and is matched against number, deptName and noticeContent.
                mSqlWhere = " (isnull(department_id,0) = 0 or isnull(department_id,0) = "+ mLoginParam.getDeptID() + ") and( [number] like ''%"+keyword+"%'' or deptName like ''%"+ keyword +"%'' or noticeContent like ''%"+ keyword +"%'')";
                th = new Thread(runnable);
                th.start();
                // Returning false leaves further handling of the submit to the search view.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        //searchView隐藏和显示响应事件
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
     * Refreshes the wrapping adapter so that header and footer rows are redrawn too;
     * PreviewHandler calls it for code -2.
     */
    private void notifyDataSetChanged() {
        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * list must be non-null; the counter grows by list.size() even when the SortedList replaces an
     * item it judges to be the same one.
     */
    private void addItems(ArrayList<NoticeDataModel> list) {
        mDataAdapter.addItems(list);
        mCurrentCounter += list.size();
    }

    /**
     * 获取查询记录的总记录数
     *
     * @param iPageSize
     * @param sQueryCondition
     * @return 记录总数
     */
    public PagingData getPageRecordCount(int iPageSize, String sQueryCondition) {
        try {
            return WebServiceUtil.getNoticePageRecordCount(mLoginParam.getVksWebURL(), iPageSize, sQueryCondition);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    //获取查询记录
    public ArrayList<NoticeDataModel> getNoticeListData(int iPageNo) {
        try {
            return WebServiceUtil.getNoticeData(mLoginParam.getVksWebURL(), iPageNo, REQUEST_COUNT, mSqlWhere);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * The page number moves forward before the fetch; success needs non-null data and an available
     * network. For example, after page 2 a failed fetch of page 3 sets it back to 2, so the retry
     * asks for page 3 again.
     */
    private void requestData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                Message msg = new Message();
                iCurrPageNo++;
                msg.obj = getNoticeListData(iCurrPageNo);
                if (msg.obj != null && NetworkUtils.isNetAvailable(NoticeListQueryActivity.this)) {
                    msg.arg1 = -1;
                } else {
                    // 取数失败：页号退回，点击重试时再取这一页
                    iCurrPageNo--;
                    msg.arg1 = -3;
                }
                mHandler.sendMessage(msg);

            }
        }.start();
    }


    /****************************************************************************************
     *
     * Adapter
     *
     ****************************************************************************************/


    private class DataAdapter extends RecyclerView.Adapter {
        /**
         * Keeps notices ordered by bill date, newest first, and forwards each change to this
         * adapter as a RecyclerView range notification.
         */
        private SortedList<NoticeDataModel> mSortedList;
        private LayoutInflater mLayoutInflater;

        public DataAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);

            mSortedList = new SortedList<NoticeDataModel>(NoticeDataModel.class, new SortedList.Callback<NoticeDataModel>() {


                @Override
                public int compare(NoticeDataModel o1, NoticeDataModel o2) {
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date d1 = df.parse(o1.getBillDate());
                        Date d2 = df.parse(o2.getBillDate());
                        int result = d1.compareTo(d2);
                        return result==0?0:(result<0?1:-1);
                    } catch (Exception e) {

                    }
                    return 0;
                }

                @Override
                public boolean areContentsTheSame(NoticeDataModel oldItem, NoticeDataModel newItem) {
                    // Only the notice number is compared, so changes to other fields do not count
                    // as a content change.
                    return oldItem.getNumber().equals(newItem.getNumber());
                }

                @Override
                public boolean areItemsTheSame(NoticeDataModel item1, NoticeDataModel item2) {
                    // Two models count as one notice when their ids match, letting an add replace
                    // an existing entry rather than duplicate it.
                    return item1.getId() == item2.getId();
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

        public void addItems(ArrayList<NoticeDataModel> list) {
            // Batching collects the per-item inserts and sends them as combined range
            // notifications when the batch ends.
            mSortedList.beginBatchedUpdates();
            for (NoticeDataModel itemModel : list) {
                mSortedList.add(itemModel);
            }
            mSortedList.endBatchedUpdates();
        }

        public void deleteItems(ArrayList<NoticeDataModel> items) {
            // Removal uses the same compare and id callbacks to locate each item, with
            // notifications batched as in addItems.
            mSortedList.beginBatchedUpdates();
            for (NoticeDataModel item : items) {
                mSortedList.remove(item);
            }
            mSortedList.endBatchedUpdates();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching, since the RecyclerView adds the item view itself.
            return new ViewHolder(mLayoutInflater.inflate(R.layout.notice_item_card, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Position indexes the sorted list, so rows appear in date order rather than in the
            // order pages arrived.
            NoticeDataModel item = mSortedList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.id.setText(Long.toString(item.getId()));
            viewHolder.number.setText(item.getNumber());
            viewHolder.noticeDept.setText(item.getDeptName());
            viewHolder.noticeDate.setText(item.getBillDate());
            viewHolder.noticeType.setText(item.getNoticeType());
            viewHolder.noticeTitle.setText(item.getNoticeTitle());
            viewHolder.noticeContent.setText(item.getNoticeContent());


        }

        @Override
        public int getItemCount() {
            return mSortedList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView id;
            private TextView number;
            private TextView noticeType;
            private TextView noticeDate;
            private TextView noticeDept;
            private TextView noticeTitle;
            private TextView noticeContent;
            private LinearLayout ll_notice_item_head;
            private LinearLayout ll_notice_item_body;
            private ImageView img_message;


            /**
             * Tapping the header row toggles the body between visible and gone and swaps the icon
             * between read and unread; the icon is changed only when the layout has one.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                id = (TextView) itemView.findViewById(R.id.notice_id_txt);
                number = (TextView) itemView.findViewById(R.id.notice_bill_no_txt);
                noticeType = (TextView) itemView.findViewById(R.id.notice_type_txt);
                noticeDate = (TextView) itemView.findViewById(R.id.notice_time_txt);
                noticeDept = (TextView) itemView.findViewById(R.id.notice_department_txt);
                noticeTitle = (TextView) itemView.findViewById(R.id.notice_title_txt);
                noticeContent = (TextView) itemView.findViewById(R.id.notice_content__txt);

                ll_notice_item_head = (LinearLayout) itemView.findViewById(R.id.ll_notice_head);
                ll_notice_item_body = (LinearLayout) itemView.findViewById(R.id.ll_notice_body);
                img_message = (ImageView) itemView.findViewById(R.id.img_notice);
                ll_notice_item_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ll_notice_item_body.getVisibility() != View.VISIBLE) {
                            ll_notice_item_body.setVisibility(View.VISIBLE);
                            if (img_message != null)
                                img_message.setImageResource(R.drawable.message_read);
                        } else {
                            ll_notice_item_body.setVisibility(View.GONE);
                            if (img_message != null)
                                img_message.setImageResource(R.drawable.message_unread);
                        }
                    }
                });
            }
        }
    }


    //首页(第一页)
    class FirstPageHandler extends Handler {
        /**
         * The no-argument form binds to the looper of the creating thread, here the main thread in
         * onCreate.
         */
        public FirstPageHandler() {

        }

        public FirstPageHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs on the main thread after each page-one load and builds a new adapter each time, so
         * a search result replaces the earlier list rather than adding to it.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            mRecyclerView = (RecyclerView) findViewById(R.id.list);
            //处理首页数据，这里的数据是从上面msg获取过来的
            ArrayList<NoticeDataModel> dataList = (ArrayList<NoticeDataModel>) msg.obj;
            if (dataList != null) {
                // The counter restarts at the size of page one before the rows are added.
                mCurrentCounter = dataList.size();
                mDataAdapter = new DataAdapter(NoticeListQueryActivity.this);
                // The adapter's own addItems is called here; the activity's addItems would add the
                // page size to the counter a second time.
                mDataAdapter.addItems(dataList);
                mHeaderAndFooterRecyclerViewAdapter =
                        new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);
                mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(NoticeListQueryActivity.this));

                //添加listView的头部信息，展示一些查询到的记录信息
                RecyclerViewUtils.setHeaderView(mRecyclerView, new SampleHeader(NoticeListQueryActivity.this,
                        "共有", mTotalRecordCount, "条符合条件的记录"));
                //添加listView滚动时的发生事件
                mRecyclerView.addOnScrollListener(mOnScrollListener);


            } else {
                // Shown when the page or the count request failed.
                Toast.makeText(NoticeListQueryActivity.this, R.string.nodataresult, Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * 向Handler发送消息，处理返回的查询结果
     */
    private static class PreviewHandler extends Handler {

        /**
         * The activity is held weakly, so queued messages do not keep a closed activity in memory.
         */
        private WeakReference<NoticeListQueryActivity> ref;

        PreviewHandler(NoticeListQueryActivity activity) {
            ref = new WeakReference<NoticeListQueryActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NoticeListQueryActivity activity = ref.get();
            // Messages that arrive after the activity is gone or finishing are dropped.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            switch (msg.arg1) {
                case -3:
                    // Code -3 comes from requestData on failure; the footer shows a network error
                    // and offers mFooterClick for a retry.
                    RecyclerViewStateUtils.setFooterViewState(activity, activity.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                    break;
                case -2:
                    activity.notifyDataSetChanged();
                    break;
                case -1:
                    int currentSize = activity.mDataAdapter.getItemCount();
                    ArrayList<NoticeDataModel> newList = (ArrayList<NoticeDataModel>) msg.obj;
                    // Appends the page and advances mCurrentCounter, which the next scroll check
                    // compares against the total.
                    activity.addItems(newList);
                    // Setting Normal clears the Loading state so the next scroll to the end can
                    // request another page.
                    RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                    break;
                default:
                    break;
            }
        }
    }

    /****************************************************************************************
     *
     * Menu
     *
     ****************************************************************************************/

    //加载应用程序按钮
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_billsearch, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        // Links the search action to the search view, which onCreate set up before the menu is
        // built.
        searchView.setMenuItem(item);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processFlag;
        switch (item.getItemId()) {
            case android.R.id.home:

                // The Up arrow finishes with RESULT_OK and an empty result intent.
                Intent returnData = new Intent();
                setResult(RESULT_OK, returnData);
                this.finish();
                processFlag = true;
                break;
            default:
                processFlag = super.onOptionsItemSelected(item);
        }
        return processFlag;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search view and only leaves the screen once it is closed.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * searchView语音输入处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MaterialSearchView.REQUEST_VOICE && resultCode == RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                String searchWrd = matches.get(0);
                if (!TextUtils.isEmpty(searchWrd)) {
                    // The first recognised phrase fills the search box without submitting it,
                    // because the second argument is false.
                    searchView.setQuery(searchWrd, false);
                }
            }

            // Voice results are fully handled here, so the superclass is not called for them.
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
