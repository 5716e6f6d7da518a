/*
 * Shows the trace history of one bill as a timeline list. onCreate reads the bill keys from the
 * intent extras, puts the bill number in the title, and fills the list from getDate at once. It
 * then fetches the bill's trace on a worker thread behind a progress dialog. MyHandler, on the
 * main thread, turns each SermoTraceItemModel into a map keyed date, time, milestone and content
 * and installs a new TimeLineAdapter. getDate uses the same four keys, so the adapter reads both
 * lists alike.
 */
package com.bririlio.wuoyaoxiu.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bririlio.wuoyaoxiu.R;
import com.bririlio.wuoyaoxiu.adapter.TimeLineAdapter;
import com.bririlio.wuoyaoxiu.common.LoginParam;
import com.bririlio.wuoyaoxiu.model.SermoTraceItemModel;
import com.bririlio.wuoyaoxiu.util.SysApplication;
import com.bririlio.wuoyaoxiu.util.WebServiceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SermoTraceActivity extends AppCompatActivity {
    List<String> data;
    private LoginParam mLoginParam;
    private String mBillType;
    private String mBillNo;
    private Integer mItemPosition;

    private TextView txtSermoBillID;

    private MyHandler myHander;

    private TimeLineAdapter timelineAdapter;

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sermo_trace_activity);
        SysApplication.getInstance().addActivity(this);

        // getExtras is null when no extras were sent, so this screen must be started with
        // LoginParam, billType and billNo.
        Bundle bundle = getIntent().getExtras();
        mLoginParam =(LoginParam)bundle.getSerializable("LoginParam");
        mBillType = bundle.getString("billType");
        mBillNo = bundle.getString("billNo");
        mItemPosition = bundle.getInt("itemPossition");

        this.setTitle("工单跟踪  " + mBillNo);
        listView =(ListView)findViewById(R.id.listview);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true) ;
        }

        // The adapter built from getDate stays on screen until MyHandler receives the fetch
        // result.
        listView.setDividerHeight(0);
        timelineAdapter=new TimeLineAdapter(this,getDate());
        listView.setAdapter(timelineAdapter);

        // myHander is assigned before the thread starts because the runnable posts to it; the
        // runnable dismisses the dialog when it ends.
        myProgressDialog = ProgressDialog.show(this, "请稍候", "正在努力加载中...", true);
        myHander = new MyHandler();
        Thread th = new Thread(runnable);
        th.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A load still running must not leave its dialog on the closed screen.
        if (myProgressDialog != null) myProgressDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if(item.getItemId() == android.R.id.home){
            //相当于点击back按钮
            Intent intent = new Intent();
            // RESULT_OK with an empty intent. This screen returns nothing else.
            setResult(RESULT_OK,intent);
            finish();
            result = true;
        }
        else
        {
            result =  super.onOptionsItemSelected(item);
        }

        return result;
    }

    // 加载数据前显示的示例时间线
    private List<Map<String, Object>> getDate(){
        // Builds eight entries with the keys date, time, milestone and content, the same keys
        // MyHandler fills.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("date", "2016/05/21");
        map.put("time", "08:15");
        map.put("milestone", "受理信息");
        map.put("content", "所属类型:电脑维修\n故障描述:电脑黑屏\n预约时间:2016/5/25 10:00 - 11:30\n受理人员:张三\n受理时间:2016/5/21 15:18");
        list.add(map);

        map = new HashMap<String, Object>();
        map.put("date", "2016/05/21");
        map.put("time", "08:15");
        map.put("milestone", "指派信息");
        map.put("content", "所属类型:电脑维修\n故障描述:电脑黑屏\n预约时间:2016/5/25 10:00 - 11:30\n受理人员:张三\n受理时间:2016/5/21 15:18");
        list.add(map);

        map = new HashMap<String, Object>();
        map.put("date", "2016/05/21");
        map.put("time", "08:15");
        map.put("milestone", "接单信息");
        map.put("content", "所属类型:电脑维修\n故障描述:电脑黑屏\n预约时间:2016/5/25 10:00 - 11:30\n受理人员:张三\n受理时间:2016/5/21 15:18");
        list.add(map);

        map = new HashMap<String, Object>();
        map.put("date", "2016/05/21");
        map.put("time", "08:15");
        map.put("milestone", "签到信息");
        map.put("content", "所属类型:电脑维修\n故障描述:电脑黑屏\n预约时间:2016/5/25 10:00 - 11:30\n受理人员:张三\n受理时间:2016/5/21 15:18");
        list.add(map);

        map = new HashMap<String, Object>();
        map.put("date", "2016/05/21");
        map.put("time", "08:15");
        map.put("milestone", "汇报信息");
        map.put("content", "所属类型:电脑维修\n故障描述:电脑黑屏\n预约时间:2016/5/25 10:00 - 11:30\n受理人员:张三\n受理时间:2016/5/21 15:18");
        list.add(map);

        map = new HashMap<String, Object>();
        map.put("date", "2016/05/21");
        map.put("time", "08:15");
        map.put("milestone", "评价信息");
        map.put("content", "所属类型:电脑维修\n故障描述:电脑黑屏\n预约时间:2016/5/25 10:00 - 11:30\n受理人员:张三\n受理时间:2016/5/21 15:18");
        list.add(map);

        map = new HashMap<String, Object>();
        map.put("date", "2016/05/21");
        map.put("time", "08:15");
        map.put("milestone", "回访信息");
        map.put("content", "所属类型:电脑维修\n故障描述:电脑黑屏\n预约时间:2016/5/25 10:00 - 11:30\n受理人员:张三\n受理时间:2016/5/21 15:18");
        list.add(map);

        map = new HashMap<String, Object>();
        map.put("date", "2016/06/21");
        map.put("time", "09:15");
        map.put("milestone", "关单信息");
        map.put("content", "所属类型:电脑维修\n故障描述:电脑黑屏\n预约时间:2016/5/25 10:00 - 11:30\n受理人员:张三");
        list.add(map);
        return list;
    }

    /**
     * Receives the trace list from runnable and rebuilds the timeline on the main thread.
     */
    class MyHandler extends Handler {
        public MyHandler() {
        }

        public MyHandler(Looper L){
            super(L);
        }

        //接收跟踪数据并刷新时间线
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // msg.obj is whatever getSermoTraceData returned, null when the fetch failed or threw.
            // Then the sample timeline is taken away, since it is not this bill's history.
            ArrayList<SermoTraceItemModel> dataList = (ArrayList<SermoTraceItemModel>)msg.obj;
            if (dataList == null) {
                listView.setAdapter(null);
                Toast.makeText(SermoTraceActivity.this, R.string.load_failed, Toast.LENGTH_LONG).show();
                return;
            }
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

            String strContent = "";
            String strArrContent[];
            for(int i = 0; i< dataList.size();i++)
            {
                SermoTraceItemModel traceModel = dataList.get(i);

                // 内容以"|"分隔，逐段换行拼接
                strArrContent = traceModel.getContent().split("\\|");

                // split takes a regex, so the bar is escaped; a bare | would match the empty
                // string. Trailing empty pieces are dropped, so "a|b|" gives [a, b]. Since split
                // returns at least one piece, the k == 0 branch runs first and restarts strContent
                // for each item: "a|b|c" becomes the three lines a, b and c.
                for(int k = 0; k < strArrContent.length; k++){
                    if(k == 0){
                        strContent = strArrContent[k];
                    }
                    else{
                        strContent = strContent + System.getProperty("line.separator") + strArrContent[k];
                    }
                }

                // These keys must match what TimeLineAdapter reads, as in getDate.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("date", traceModel.getEventDate());
                map.put("time", traceModel.getEventTime());
                map.put("milestone", traceModel.getMilestone());
                map.put("content", strContent);
                list.add(map);
            }

            // An empty trace list builds no rows and leaves the current adapter, so the getDate
            // entries stay on screen.
            if(null != list && list.size() > 0) {
                listView.setDividerHeight(0);
                timelineAdapter = new TimeLineAdapter(SermoTraceActivity.this, list);
                listView.setAdapter(timelineAdapter);
            }
        }
    }

    Thread th;
    ProgressDialog myProgressDialog = null;
    /**
     * Fetches this bill's trace from the web service on a worker and posts the list to MyHandler
     * for the main thread to render.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                Message msg = new Message();
                // On an exception an empty message is posted, handled as a failed fetch, and the
                // dialog below is still dismissed.
                msg.obj = WebServiceUtil.getSermoTraceData(mLoginParam.getVksWebURL(), mBillType, mBillNo);
                myHander.sendMessage(msg); // 将Message对象发送出去
            } catch (Exception e) {
                myHander.sendMessage(new Message());
            }
            myProgressDialog.dismiss();
        }
    };
}
