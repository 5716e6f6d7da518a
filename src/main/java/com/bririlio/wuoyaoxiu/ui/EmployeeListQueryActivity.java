package com.bririlio.wuoyaoxiu.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.bririlio.wuoyaoxiu.R;
import com.bririlio.wuoyaoxiu.common.LoginParam;
import com.bririlio.wuoyaoxiu.model.EmployeeListItemModel;
import com.bririlio.wuoyaoxiu.util.SysApplication;
import com.bririlio.wuoyaoxiu.util.WebServiceUtil;
import com.bririlio.wuoyaoxiu.widget.vksrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.bririlio.wuoyaoxiu.widget.vksrecyclerview.RecyclerViewUtils;
import com.bririlio.wuoyaoxiu.widget.vksrecyclerview.SampleHeader;

import java.util.ArrayList;

/**
 * 员工查询与选择界面（选择工程师），点选后返回 id 与 name。服务器不分页，一次取出全部符合条件的员工。
 */
public class EmployeeListQueryActivity extends AppCompatActivity {
    private MaterialSearchView searchView;
    ProgressDialog myProgressDialog = null;

    private LoginParam mLoginParam;// 初始化参数
    private String mSqlWhere="";//查询条件
    private int mResultCode;

    private RecyclerView mRecyclerView = null;
    private ArrayList<EmployeeListItemModel> mDataList;

    Handler listHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mDataList = (ArrayList<EmployeeListItemModel>) msg.obj;
            if (mDataList != null) {
                mRecyclerView.setAdapter(new HeaderAndFooterRecyclerViewAdapter(new DataAdapter()));
                RecyclerViewUtils.setHeaderView(mRecyclerView, new SampleHeader(EmployeeListQueryActivity.this, "共有", mDataList.size(), "条符合条件的记录"));
            } else {
                Toast.makeText(EmployeeListQueryActivity.this, R.string.nodataresult, Toast.LENGTH_LONG).show();
            }
        }
    };

    Runnable runnable = new Runnable() {
        public void run() {
            Message msg = new Message();
            msg.obj = WebServiceUtil.getEmployeeList(mLoginParam.getVksWebURL(), mSqlWhere);
            listHandler.sendMessage(msg);
            myProgressDialog.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.select_employee_tile);
        setContentView(R.layout.customer_list_query);

        SysApplication.getInstance().addActivity(this);//将当前窗口添加至窗口管理器中

        Bundle bundle = this.getIntent().getExtras();
        mLoginParam = (LoginParam) bundle.getSerializable("LoginParam");
        mResultCode = bundle.getInt("ResultCode");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        myProgressDialog = ProgressDialog.show(this, "请稍候", "正在努力加载中...", true);
        new Thread(runnable).start();

        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.color_cursor_white);
        searchView.setSuggestions(getResources().getStringArray(R.array.query_suggestions));
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                myProgressDialog.show();

                // 条件嵌在带引号的SQL字符串中，单引号需转义两次
                String keyword = query.replace("'", "''''");
                mSqlWhere = "[name] like ''%" + keyword + "%'' or deptName like ''%" + keyword + "%''";

                new Thread(runnable).start();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_billsearch, menu);
        searchView.setMenuItem(menu.findItem(R.id.action_search));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_OK, new Intent());
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    private class DataAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.id_name_item_card, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            EmployeeListItemModel item = mDataList.get(position);
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.id.setText(item.deptName);
            holder.name.setText(item.name);
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView id;
            private TextView name;

            public ViewHolder(View itemView) {
                super(itemView);
                id = (TextView) itemView.findViewById(R.id.data_id_txt);
                name = (TextView) itemView.findViewById(R.id.data_name_txt);

                itemView.findViewById(R.id.ll_data_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EmployeeListItemModel item = mDataList.get(RecyclerViewUtils.getAdapterPosition(mRecyclerView, ViewHolder.this));
                        Intent it = new Intent();
                        it.putExtra("id", item.id);
                        it.putExtra("name", item.name);
                        setResult(mResultCode, it);
                        finish();
                    }
                });
            }
        }
    }
}
