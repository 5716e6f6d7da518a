/*
 * Lists service work orders for one workflow step, chosen by the FunctionTypeCode extra, pages
 * through them from a web service, and opens the matching step screen when a card is tapped.
 * onCreate turns the step into a server-side condition held in mSqlWhere. A worker thread then
 * fetches page one and the total count and posts them to FirstPageHandler, which builds the
 * RecyclerView, the header and the scroll listener. Scrolling to the end runs requestData on
 * another thread, and PreviewHandler either appends its result or shows a retry footer. A search
 * submit rebuilds mSqlWhere from the step's base condition plus a keyword and reloads page one,
 * and finished step screens can remove their card through onActivityResult.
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
import com.bririlio.wuoyaoxiu.common.FunctionType;
import com.bririlio.wuoyaoxiu.common.LoginParam;
import com.bririlio.wuoyaoxiu.data.PagingData;
import com.bririlio.wuoyaoxiu.model.SermoListItemModel;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The UI thread and the loader threads share state through plain fields. mSqlWhere is read by
 * every fetch, iCurrPageNo is the last page requested, and mCurrentCounter compared with
 * mTotalRecordCount decides whether more pages exist.
 */
public class SermoBillQueryActivity extends AppCompatActivity {
    private MaterialSearchView searchView;
    /**
     * Page size. The same value goes to the list fetch, the count request and the footer, so page
     * numbers agree with the server's page count.
     */
    private static final int REQUEST_COUNT = 30;

    private RecyclerView mRecyclerView = null;

    private DataAdapter mDataAdapter = null;
    /**
     * Created during field initialization, so it binds to the looper of the thread constructing
     * the activity and delivers later-page results on that thread.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    /**
     * Rows received so far. FirstPageHandler sets it to the size of page one and addItems
     * increases it; the scroll listener compares it with mTotalRecordCount.
     */
    private int mCurrentCounter = 0;
    private int mTotalRecordCount;
    private int mTotalPageCount;
    /**
     * Number of the last page requested. The page-one runnable resets it to 1, and requestData
     * increments it before fetching and steps it back when the fetch fails, so a retry asks for
     * the same page.
     */
    private int iCurrPageNo;
    private Integer mFuncType;
    private LoginParam mLoginParam;
    private BillParam mBillParam;
    /**
     * Current server-side filter. It is built from the function type in onCreate, replaced on each
     * search submit, and read by getBillListData and the count request at the moment they run.
     */
    private String mSqlWhere = "";
    Thread th;
    ProgressDialog myProgressDialog = null;//进度条对话框
    FirstPageHandler pageOneHandler;//用于第一页数据处理的Handler
    ArrayList<SermoListItemModel> listItem;
    /**
     * Reads LoginParam, BillParam and FunctionTypeCode from the launching Intent's extras, so the
     * extras bundle must be present; a missing FunctionTypeCode reads as 0. Each function type
     * sets the title and a base filter on fStatus, and the engineer steps also filter on the
     * logged-in user's name. A type matching no branch keeps the default title and an empty
     * filter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sermo_bill_query);
        SysApplication.getInstance().addActivity(this);
        Bundle bundle = getIntent().getExtras();
        mLoginParam = (LoginParam) bundle.getSerializable("LoginParam");
        mBillParam = (BillParam) bundle.getSerializable("BillParam");
        mFuncType = bundle.getInt("FunctionTypeCode");
        if (mFuncType == FunctionType.SermoAssign.getID()) {//售前任务指派
            setTitle(R.string.sermoAssign);
            mSqlWhere = " isnull(fStatus,0) = 0 ";
        } else if (mFuncType == FunctionType.SermoTrans.getID()) {//售前任务转派
            setTitle(R.string.sermoTrans);
            // Each literal's delimiting quote is written doubled, one level of escaping, while a
            // quote inside user text needs the two levels that quoteLiteralText applies. The user
            // name itself is inserted unchanged.
            mSqlWhere = " isnull(fStatus,0) = 1 and mainEngineer_name = ''" + mLoginParam.getUserName() + "'' ";
        } else if (mFuncType == FunctionType.EngineerConfirm.getID()) {// 工程师确认
            setTitle(R.string.engineerConfirm);
            mSqlWhere = " isnull(fStatus,0) = 1 and mainEngineer_name = ''" + mLoginParam.getUserName() + "'' ";
        } else if (mFuncType == FunctionType.EngineerSignIn.getID()) {//本地任务签到
            setTitle(R.string.localeAssigIn);
            mSqlWhere = " isnull(fStatus,0) = 2 and mainEngineer_name = ''" + mLoginParam.getUserName() + "'' ";
        } else if (mFuncType == FunctionType.TakePhoto.getID()) {//售后任务拍照汇报
            setTitle(R.string.sermoTakePhoto);
            mSqlWhere = " isnull(fStatus,0) = 3 and isnull(imageCount,0) = 0 and mainEngineer_name = ''" + mLoginParam.getUserName() + "'' ";
        } else if (mFuncType == FunctionType.SermoReport.getID()) {//售后任务报告
            setTitle(R.string.sermoReport);
            mSqlWhere = " isnull(fStatus,0) = 3 and mainEngineer_name = ''" + mLoginParam.getUserName() + "'' ";
        } else if (mFuncType == FunctionType.SermoRevisit.getID()) {//售后任务回访
            setTitle(R.string.sermoRevisit);
            mSqlWhere = " isnull(fStatus,0) = 4 and isnull(problemIsSolved,0) = 1 ";
        } else if (mFuncType == FunctionType.SermoClose.getID()) {//售后任务关闭
            setTitle(R.string.sermoClose);
            mSqlWhere = " isnull(fStatus,0) = 5   ";
        } else if (mFuncType == FunctionType.SermoTracing.getID()) {//售后任务跟踪
            setTitle(R.string.sermoTracing);
            // Trace permission 0 limits the list to orders whose main engineer is the current
            // user, and 1 uses the always-true 1=1 so every order is listed. Any other value
            // leaves mSqlWhere empty.
            if (mLoginParam.getmCanSermoTrace() == 0) {
                mSqlWhere = " mainEngineer_name = ''" + mLoginParam.getUserName() + "'' ";
            } else if (mLoginParam.getmCanSermoTrace() == 1) {
                mSqlWhere = " 1=1 ";
            }

        }
        // The toolbar must be installed as the support action bar before getSupportActionBar can
        // return it for the Up arrow.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Constructed with no Looper argument while onCreate runs, so messages from the loader
        // thread are handled on the main thread, where views may be touched.
        pageOneHandler = new FirstPageHandler();
        /**
         * 加载第一页的数据
         */
        myProgressDialog = ProgressDialog.show(this, "进度条", "正在从服务器端获取数据,请稍候...", true);
        // th keeps only the most recently started loader thread; it is not joined or interrupted.
        th = new Thread(runnable);
        th.start();

        final String funcSqlWhere = mSqlWhere; // 功能本身的条件，每次搜索都在它上面重新拼接关键字
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.color_cursor_white);
        // Voice input is turned off here, although onActivityResult still handles a voice result.
        searchView.setSuggestions(getResources().getStringArray(R.array.query_suggestions));

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Reuses the dialog created in onCreate; the runnable dismisses it when the reload
                // ends.
                myProgressDialog.show();
                // The raw query is escaped before being pasted into the LIKE patterns. A null
                // query becomes an empty keyword, which gives the pattern %%.
                String keyword = quoteLiteralText(query);
                // Example: for SermoClose and the keyword abc, mSqlWhere becomes the fStatus = 5
                // condition, then " and ", then a parenthesised OR of LIKE ''%abc%'' over
                // customerName, number, sn, model and productName. With an empty base condition
                // the keyword clause stands alone.
                mSqlWhere = (funcSqlWhere.isEmpty() ? "" : funcSqlWhere + " and ") + "(customerName like ''%" + keyword + "%'' or number like ''%" + keyword + "%'' or sn like ''%" + keyword + "%'' or model like ''%" + keyword + "%'' or productName like ''%" + keyword + "%'')";
                // A new thread runs the same page-one runnable. It resets iCurrPageNo to 1 and, on
                // success, replaces the whole list through FirstPageHandler.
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
     * Notifies the header/footer wrapper rather than the DataAdapter, because the wrapper is the
     * adapter attached to the RecyclerView.
     */
    private void notifyDataSetChanged() {
        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * 查询条件在服务器端被再次嵌入字符串常量中,单引号需按两层转义
     */
    private static String quoteLiteralText(String text) {
        // Each single quote becomes four, for example it's turns into it''''s, which after two
        // unescaping levels is one literal quote again. Null yields an empty string.
        if (text == null) {
            return "";
        }
        return text.replace("'", "''''");
    }

    /**
     * A null list leaves both the adapter and the counter unchanged. Otherwise mCurrentCounter
     * grows by the number of rows received, not by the change in adapter size, so it tracks the
     * same row count the server reports in mTotalRecordCount.
     */
    private void addItems(ArrayList<SermoListItemModel> list) {
        if (list != null) {
            mDataAdapter.addItems(list);
            mCurrentCounter += list.size();
        }
    }

    /**
     * 获取服务器段总记录数
     *
     * @param iPageSize       分页大小
     * @param sQueryCondition 查询条件
     */
    public PagingData getPageRecordCount(int iPageSize, String sQueryCondition) {
        // Any exception from the web service is printed and swallowed, so null means the count
        // could not be obtained. The page-one runnable treats that null as a failed load.
        PagingData pagingData = null;
        try {
            pagingData = WebServiceUtil.getPageRecordCount(mLoginParam.getVksWebURL(), mBillParam, iPageSize, sQueryCondition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pagingData;
    }

    /**
     * 加载第一页数据的线程
     */
    Runnable runnable = new Runnable() {
        // Runs on a worker thread for the first load and for every search reload. It fetches page
        // one before the count, and if the count fails it discards the list so FirstPageHandler
        // shows the no-data toast. Exceptions are swallowed, and arg1 is left at 0 because
        // FirstPageHandler does not read it.
        @Override
        public void run() {
            try {
                Message msg = new Message();
                // Reset before fetching so that later scroll loads continue from page 2 under the
                // new filter.
                iCurrPageNo = 1;
                msg.obj = getBillListData(1);
                PagingData pageDate = SermoBillQueryActivity.this.getPageRecordCount(REQUEST_COUNT, mSqlWhere);
                if (pageDate != null) {
                    mTotalRecordCount = pageDate.lRecordCount;
                    mTotalPageCount = pageDate.lPageCount;
                } else {
                    msg.obj = null; // 记录数没取到，按取数失败提示
                }
                // The list and the totals are written on this worker before posting; the handler
                // reads them on the main thread and builds the views there.
                pageOneHandler.sendMessage(msg);
            } catch (Exception e) {

            }
            // Reached after the try block whether the load succeeded, returned null or threw, so
            // the dialog always closes.
            myProgressDialog.dismiss();
        }
    };

    /***
     * 获取数据
     *
     * @param fPageNo 页码
     */
    public ArrayList<SermoListItemModel> getBillListData(int fPageNo) {
        // Fetches page fPageNo of REQUEST_COUNT rows using whatever mSqlWhere holds when the call
        // runs. It returns null when the web service throws, and callers treat null as failure.
        ArrayList<SermoListItemModel> result = null;
        int iTemp = mBillParam.getBillType().ordinal();
        try {
            result = WebServiceUtil.getWyxBillListJson(mLoginParam.getVksWebURL(), mBillParam, fPageNo, REQUEST_COUNT, mSqlWhere);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Attached by FirstPageHandler only after page one loads successfully. It decides between
     * fetching another page and marking the list as ended.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);

            // A request already in flight shows the Loading footer, so repeated end-of-scroll
            // callbacks return here instead of starting a second thread.
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Rowan", "the state is Loading, just wait..");
                return;
            }

            // Example: with 75 matching orders, page one leaves the counter at 30, and pages two
            // and three raise it to 60 and 75. The next scroll to the end then shows TheEnd.
            if (mCurrentCounter < mTotalRecordCount) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(SermoBillQueryActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                requestData();
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(SermoBillQueryActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Fetches the next page on a new thread and reports through mHandler: arg1 -1 carries rows to
     * append, and -3 marks a failure that shows the retry footer.
     */
    private void requestData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                Message msg = new Message();
                iCurrPageNo = iCurrPageNo + 1;
                msg.obj = getBillListData(iCurrPageNo);
                // Network availability is checked after the fetch. A null result and a missing
                // network are both treated as failure.
                if (msg.obj != null && NetworkUtils.isNetAvailable(SermoBillQueryActivity.this)) {
                    msg.arg1 = -1;
                } else {
                    // 取数失败：页号退回，点击重试时再取这一页
                    iCurrPageNo = iCurrPageNo - 1;
                    msg.arg1 = -3;
                }
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * 第一页数据的Handler
     */
    class FirstPageHandler extends Handler {
        /**
         * Binds to the looper of the constructing thread; onCreate creates it on the main thread.
         */
        public FirstPageHandler() {
        }

        public FirstPageHandler(Looper L) {
            super(L);
        }

        /**
         * Runs for the first load and for every search reload. Each success builds a fresh
         * DataAdapter and wrapper, so rows from an earlier filter are replaced rather than merged.
         * The header count is the mTotalRecordCount the worker wrote before posting.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mRecyclerView = (RecyclerView) findViewById(R.id.list);
            ArrayList<SermoListItemModel> dataList = (ArrayList<SermoListItemModel>) msg.obj;
            if (dataList != null) {
                // Restarts the paging comparison for the new filter from the size of page one.
                mCurrentCounter = dataList.size();
                mDataAdapter = new DataAdapter(SermoBillQueryActivity.this);
                mDataAdapter.addItems(dataList);
                mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);
                mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(SermoBillQueryActivity.this));
                // The header reads 共有 N 张…的工单 with N = mTotalRecordCount. Only SermoAssign,
                // SermoTrans, EngineerConfirm, EngineerSignIn and TakePhoto get their own wording,
                // and every other type gets the generic text.
                if (mFuncType == FunctionType.SermoAssign.getID()) {
                    RecyclerViewUtils.setHeaderView(mRecyclerView, new SampleHeader(SermoBillQueryActivity.this, "共有", mTotalRecordCount, "张待指派的工单"));
                } else if (mFuncType == FunctionType.SermoTrans.getID()) {
                    RecyclerViewUtils.setHeaderView(mRecyclerView, new SampleHeader(SermoBillQueryActivity.this, "共有", mTotalRecordCount, "张待转派的工单"));
                } else if (mFuncType == FunctionType.EngineerConfirm.getID()) {
                    RecyclerViewUtils.setHeaderView(mRecyclerView, new SampleHeader(SermoBillQueryActivity.this, "共有", mTotalRecordCount, "张待确认的工单"));
                } else if (mFuncType == FunctionType.EngineerSignIn.getID()) {
                    RecyclerViewUtils.setHeaderView(mRecyclerView, new SampleHeader(SermoBillQueryActivity.this, "共有", mTotalRecordCount, "张待签到的工单"));
                } else if (mFuncType == FunctionType.TakePhoto.getID()) {//售后任务拍照汇报
                    RecyclerViewUtils.setHeaderView(mRecyclerView, new SampleHeader(SermoBillQueryActivity.this, "共有", mTotalRecordCount, "张待拍照上传的工单"));
                } else {
                    RecyclerViewUtils.setHeaderView(mRecyclerView, new SampleHeader(SermoBillQueryActivity.this, "共有", mTotalRecordCount, "张符合条件的工单"));
                }

                mRecyclerView.addOnScrollListener(mOnScrollListener);
            } else {
                // Reached when page one or the count request returned null. Any list already on
                // screen stays as it was.
                Toast.makeText(SermoBillQueryActivity.this, R.string.nodataresult, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Keeps rows in a SortedList, so each page is merged into descending bill_on order instead of
     * being appended at the end. The SortedList callbacks forward every change to this adapter's
     * notify methods.
     */
    private class DataAdapter extends RecyclerView.Adapter {

        private LayoutInflater mLayoutInflater;
        private SortedList<SermoListItemModel> mSortedList;

        public DataAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
            mSortedList = new SortedList<>(SermoListItemModel.class, new SortedList.Callback<SermoListItemModel>() {
                @Override
                public int compare(SermoListItemModel o1, SermoListItemModel o2) {
                    // 按 bill_on 时间降序
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Both calendars start at the current time. A string that fails to parse
                    // leaves its calendar there, and a failure on o1 also skips parsing o2, so
                    // that pair is compared by the two creation instants.
                    Calendar c1 = Calendar.getInstance();
                    Calendar c2 = Calendar.getInstance();
                    try {
                        c1.setTime(df.parse(o1.bill_on));
                        c2.setTime(df.parse(o2.bill_on));
                    } catch (ParseException e) {
                        System.err.println("格式不正确");
                    }
                    // The result is reversed: an earlier c1 gives 1 and places o1 after o2, so the
                    // newest bill_on comes first.
                    int result = c1.compareTo(c2);
                    if (result == 0) {
                        return 0;
                    } else if (result < 0) {
                        return 1;
                    } else {
                        return -1;
                    }
                }

                @Override
                public boolean areContentsTheSame(SermoListItemModel oldItem, SermoListItemModel newItem) {
                    // SortedList calls onChanged only when this returns false, and only title is
                    // compared. A change in any other field alone does not rebind the row.
                    return oldItem.title.equals(newItem.title);
                }

                @Override
                public boolean areItemsTheSame(SermoListItemModel item1, SermoListItemModel item2) {
                    // Identity is decided by id among items that compare equal, so an incoming row
                    // with the same bill_on and id replaces the existing row instead of
                    // duplicating it.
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

        public void addItems(ArrayList<SermoListItemModel> items) {
            // Batching collects the per-item callbacks and sends grouped notify calls at
            // endBatchedUpdates. A null list produces an empty batch.
            mSortedList.beginBatchedUpdates();
            if (items != null) {
                for (SermoListItemModel item : items) {
                    mSortedList.add(item);
                }
            }
            mSortedList.endBatchedUpdates();
        }

        /**
         * Unlike addItems, this expects a non-null list. SortedList finds each item to remove
         * through compare and areItemsTheSame.
         */
        public void deleteItems(ArrayList<SermoListItemModel> items) {
            mSortedList.beginBatchedUpdates();
            for (SermoListItemModel item : items) {
                mSortedList.remove(item);
            }
            mSortedList.endBatchedUpdates();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false so that RecyclerView attaches the card itself while
            // the parent's layout params still apply.
            return new ViewHolder(mLayoutInflater.inflate(R.layout.sermo_bill_item_card, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // position is used directly as the index into mSortedList.
            SermoListItemModel item = mSortedList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.billNo.setText(item.number);
            viewHolder.date.setText(item.fdate);
            viewHolder.billTypeName.setText(item.billTypeName);
            viewHolder.billType.setText(item.billType);
            viewHolder.product.setText(item.productName);
            viewHolder.model.setText(item.model);
            viewHolder.sn.setText(item.sn);
            viewHolder.problemDesc.setText(item.fdesc);
            viewHolder.customer.setText(item.customerName);
            viewHolder.contact.setText(item.customerContact);
            viewHolder.mobilePhone.setText(item.mobile);
            viewHolder.address.setText(item.address);
        }

        @Override
        public int getItemCount() {
            return mSortedList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {

            private TextView billNo;
            private TextView date;
            private TextView billType;
            private TextView billTypeName;
            private TextView product;
            private TextView model;
            private TextView sn;
            private TextView problemDesc;
            private TextView customer;
            private TextView contact;
            private TextView mobilePhone;
            private TextView address;
            private LinearLayout ll_bill_item;


            public ViewHolder(View itemView) {
                super(itemView);

                billNo = (TextView) itemView.findViewById(R.id.billno_txt);
                date = (TextView) itemView.findViewById(R.id.date_txt);
                billType = (TextView) itemView.findViewById(R.id.billType_txt);
                billTypeName = (TextView) itemView.findViewById(R.id.billTypeName_txt);
                product = (TextView) itemView.findViewById(R.id.product_txt);
                model = (TextView) itemView.findViewById(R.id.model_txt);
                sn = (TextView) itemView.findViewById(R.id.sn_txt);
                problemDesc = (TextView) itemView.findViewById(R.id.problem_desc_txt);
                customer = (TextView) itemView.findViewById(R.id.customer_txt);
                contact = (TextView) itemView.findViewById(R.id.contact_txt);
                mobilePhone = (TextView) itemView.findViewById(R.id.tel_txt);
                address = (TextView) itemView.findViewById(R.id.address_txt);

                ll_bill_item = (LinearLayout) itemView.findViewById(R.id.bill_item);
                ll_bill_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position from RecyclerViewUtils is the mSortedList index, and it is
                        // also passed to the step screen as itemPossition. The request code is the
                        // function type.
                        int iPosition = RecyclerViewUtils.getAdapterPosition(mRecyclerView, ViewHolder.this);
                        SermoListItemModel item = mSortedList.get(iPosition);
                        // Every branch passes LoginParam, billType, billNo, itemPossition and
                        // FunctionTypeCode; SermoRevisit also passes billID, contact and
                        // mobilePhone. A function type outside these nine ignores the tap.
                        if (mFuncType == FunctionType.SermoAssign.getID()) {//售前服务任务指派
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("LoginParam", mLoginParam);
                            bundle.putString("billNo", item.number);
                            bundle.putString("billType", item.billType);
                            bundle.putInt("itemPossition", iPosition);
                            bundle.putInt("FunctionTypeCode", mFuncType);
                            intent.putExtras(bundle);
                            intent.setClass(SermoBillQueryActivity.this, SermoAssignActivity.class);
                            startActivityForResult(intent, mFuncType);
                        } else if (mFuncType == FunctionType.SermoTrans.getID()) {  //售前服务任务转派
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("LoginParam", mLoginParam);
                            bundle.putString("billType", item.billType);
                            bundle.putString("billNo", item.number);
                            bundle.putInt("itemPossition", iPosition);
                            bundle.putInt("FunctionTypeCode", mFuncType);
                            intent.putExtras(bundle);
                            intent.setClass(SermoBillQueryActivity.this, SermoTransActivity.class);
                            startActivityForResult(intent, mFuncType);
                        } else if (mFuncType == FunctionType.EngineerConfirm.getID()) {//工程师确认
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("LoginParam", mLoginParam);
                            bundle.putString("billType", item.billType);
                            bundle.putString("billNo", item.number);
                            bundle.putInt("itemPossition", iPosition);
                            bundle.putInt("FunctionTypeCode", mFuncType);
                            intent.putExtras(bundle);
                            intent.setClass(SermoBillQueryActivity.this, SermoConfirmActivity.class);
                            startActivityForResult(intent, mFuncType);
                        } else if (mFuncType == FunctionType.EngineerSignIn.getID()) {//本地任务签到
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("LoginParam", mLoginParam);
                            bundle.putString("billType", item.billType);
                            bundle.putString("billNo", item.number);
                            bundle.putInt("itemPossition", iPosition);
                            bundle.putInt("FunctionTypeCode", mFuncType);
                            intent.putExtras(bundle);
                            intent.setClass(SermoBillQueryActivity.this, com.bririlio.wuoyaoxiu.ui.SermoSignInActivity.class);
                            startActivityForResult(intent, mFuncType);
                        } else if (mFuncType == FunctionType.TakePhoto.getID()) {//任务执行照片上传
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("LoginParam", mLoginParam);
                            bundle.putString("billType", item.billType);
                            bundle.putString("billNo", item.number);
                            bundle.putInt("itemPossition", iPosition);
                            bundle.putInt("FunctionTypeCode", mFuncType);
                            intent.putExtras(bundle);
                            intent.setClass(SermoBillQueryActivity.this, com.bririlio.wuoyaoxiu.ui.SermoTakePictureActivity.class);
                            startActivityForResult(intent, mFuncType);
                        } else if (mFuncType == FunctionType.SermoReport.getID()) {//任务执行状态汇报
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("LoginParam", mLoginParam);
                            bundle.putString("billType", item.billType);
                            bundle.putString("billNo", item.number);
                            bundle.putInt("itemPossition", iPosition);
                            bundle.putInt("FunctionTypeCode", mFuncType);
                            intent.putExtras(bundle);
                            intent.setClass(SermoBillQueryActivity.this, com.bririlio.wuoyaoxiu.ui.SermoTaskReportActivity.class);
                            startActivityForResult(intent, mFuncType);
                        } else if (mFuncType == FunctionType.SermoRevisit.getID()) {//任务回访
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("LoginParam", mLoginParam);
                            bundle.putString("billType", item.billType);
                            bundle.putString("billNo", item.number);
                            // The id is narrowed to int for the bundle, so a value beyond the int
                            // range would wrap.
                            bundle.putInt("billID", (int) (item.id));
                            bundle.putString("contact", item.customerContact);
                            bundle.putString("mobilePhone", item.mobile);
                            bundle.putInt("itemPossition", iPosition);
                            bundle.putInt("FunctionTypeCode", mFuncType);
                            intent.putExtras(bundle);
                            intent.setClass(SermoBillQueryActivity.this, com.bririlio.wuoyaoxiu.ui.SermoRevisitActivity.class);
                            startActivityForResult(intent, mFuncType);
                        } else if (mFuncType == FunctionType.SermoClose.getID()) {//售后任务关闭
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("LoginParam", mLoginParam);
                            bundle.putString("billType", item.billType);
                            bundle.putString("billNo", item.number);
                            bundle.putInt("itemPossition", iPosition);
                            bundle.putInt("FunctionTypeCode", mFuncType);
                            intent.putExtras(bundle);
                            intent.setClass(SermoBillQueryActivity.this, com.bririlio.wuoyaoxiu.ui.SermoCloseBillActivity.class);
                            startActivityForResult(intent, mFuncType);
                        } else if (mFuncType == FunctionType.SermoTracing.getID()) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("LoginParam", mLoginParam);
                            bundle.putString("billType", item.billType);
                            bundle.putString("billNo", item.number);
                            bundle.putInt("itemPossition", iPosition);
                            bundle.putInt("FunctionTypeCode", mFuncType);
                            intent.putExtras(bundle);
                            intent.setClass(SermoBillQueryActivity.this, com.bririlio.wuoyaoxiu.ui.SermoTraceActivity.class);
                            startActivityForResult(intent, mFuncType);
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Links the toolbar's search item to the search overlay so that tapping it opens the
        // search. This relies on searchView having been set in onCreate, which runs before the
        // menu is created.
        getMenuInflater().inflate(R.menu.menu_billsearch, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        // Up navigation returns RESULT_OK with an empty Intent and finishes, instead of using the
        // default parent navigation.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else {
            retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search overlay, and only a later press leaves the activity.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 9999: 语音搜索的请求码
        if (requestCode == MaterialSearchView.REQUEST_VOICE && resultCode == RESULT_OK) {
            // The top match is put into the search box without submitting it. An empty match list
            // or blank text is ignored, and this branch does not call super.
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                String searchWrd = matches.get(0);
                if (!TextUtils.isEmpty(searchWrd)) {
                    searchView.setQuery(searchWrd, false);
                }
            }
        } else {
            // The child's result code, not the request code, selects this path, and only these six
            // function IDs lead to removal. In that case data and its extras must be non-null, and
            // the row index is read under the key itmPosition.
            if (resultCode == FunctionType.SermoAssign.getID() ||
                    resultCode == FunctionType.SermoTrans.getID() ||
                    resultCode == FunctionType.TakePhoto.getID() ||
                    resultCode == FunctionType.SermoReport.getID() ||
                    resultCode == FunctionType.SermoRevisit.getID() ||
                    resultCode == FunctionType.SermoClose.getID()) {//售前任务指派 售前任务转派 任务执行照片上传 售前任务报告 售前任务回访 售前任务关闭
                boolean bNeedRemoveItem = data.getExtras().getBoolean("needRemoveItem");
                if (bNeedRemoveItem) {
                    // Removing through SortedList makes onRemoved notify the adapter. Both
                    // counters drop by one, so their difference, which drives the next-page check,
                    // stays the same.
                    this.mDataAdapter.mSortedList.removeItemAt(data.getExtras().getInt("itmPosition"));
                    this.mCurrentCounter--;
                    this.mTotalRecordCount--;
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the activity
     * reachable. Messages for a collected or finishing activity are dropped.
     */
    private static class PreviewHandler extends Handler {

        private WeakReference<SermoBillQueryActivity> ref;

        PreviewHandler(SermoBillQueryActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SermoBillQueryActivity activity = ref.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // -3: 网络或服务器错误  -2: 刷新  -1: 追加下一页数据
            switch (msg.arg1) {
                case -3:
                    // The error footer keeps the rows already shown; nothing is appended and
                    // mCurrentCounter is unchanged until a retry succeeds.
                    RecyclerViewStateUtils.setFooterViewState(activity, activity.mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                    break;
                case -1:
                    int iCurrCount = activity.mDataAdapter.getItemCount();
                    ArrayList<SermoListItemModel> newList = (ArrayList<SermoListItemModel>) msg.obj;
                    // Appending through addItems also advances mCurrentCounter. Setting the footer
                    // back to Normal clears the scroll listener's Loading guard so the next page
                    // can be requested.
                    activity.addItems(newList);
                    RecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                    break;
                case -2:
                    activity.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Retry from the error footer: it shows Loading again and calls requestData. Because the
     * failed request stepped iCurrPageNo back, the same page is fetched again.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewStateUtils.setFooterViewState(SermoBillQueryActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
            requestData();
        }
    };
}
