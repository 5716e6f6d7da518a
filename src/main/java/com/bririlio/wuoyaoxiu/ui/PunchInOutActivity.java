/*
 * Lets the logged-in employee punch in or out at the current address. onCreate reads the
 * LoginParam extra, starts location updates whose listener keeps the address label current, shows
 * the name, date and time, and starts a worker that fetches the work status code. Worker results
 * come back through two handlers on the main thread: MyHandler stores the status in iWorkStatusID
 * and labels it, and CommitBillHandler reports a punch and closes the screen on success. The
 * buttons check iWorkStatusID and the address label, set iPunchTypeID, and start punchRunnable,
 * which sends that type and the address to the service.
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
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bririlio.wuoyaoxiu.R;
import com.bririlio.wuoyaoxiu.common.LoginParam;
import com.bririlio.wuoyaoxiu.util.SysApplication;
import com.bririlio.wuoyaoxiu.util.WebServiceUtil;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class PunchInOutActivity extends AppCompatActivity  {

    /**
     * Shown in onCreate before the status fetch and dismissed by runnable once its reply is
     * queued.
     */
    ProgressDialog myProgressDialog = null;
    /**
     * Receives the work status reply. It is assigned in onCreate before the fetching thread
     * starts, because runnable posts to it.
     */
    MyHandler myHander;
    /**
     * Receives the punch result from punchRunnable. It is built in onCreate, so its messages are
     * handled on the main thread.
     */
    private CommitBillHandler commitHandler;
    /**
     * Holds the most recent punch thread started by either button.
     */
    Thread th;

    /**
     * Created in onCreate, then stopped and cleared in onDestroy.
     */
    public LocationClient mLocationClient = null;
    private Button btnPunchIn,btnPunchOut;
    private TextView txtEmployeeName,txtPunchDate,txtPunchTime,txtPunchAddress,txtWorkStatus;
    private LoginParam mLoginParam;

    /**
     * Set by a button just before punchRunnable starts, and read there as the punch type sent to
     * the service: 0 from the punch-in button, 1 from punch-out.
     */
    private int iPunchTypeID = 0;//0:上班、1：下班
    /**
     * Filled by MyHandler from the fetched status, and 0 until then. Punch-in goes ahead only
     * while it is 0 or below. Punch-out is refused at 0 and at 3.
     */
    private int iWorkStatusID = 0;//0：下班、1、待命中、2：维修中、3：离岗中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.PunchInOut);
        setContentView(R.layout.employee_punch_activity);
        SysApplication.getInstance().addActivity(this);

        // Options are applied and the listener is registered before start() below, so the first
        // fixes already use them.
        mLocationClient = new LocationClient(this);
        initLocation();
        // Each fix overwrites the address label. Only network and GPS fix types add an address.
        // For any other type the label is set to empty text, and both punch buttons then refuse
        // with the commit-failed message until a later fix arrives.
        mLocationClient.registerLocationListener(new BDLocationListener() {
                                                        @Override
                                                        public void onReceiveLocation(BDLocation location) {
                                                            if (location != null) {
                                                                StringBuffer sb = new StringBuffer(256);
                                                                if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                                                                    sb.append(location.getAddrStr());
                                                                }
                                                                else if (location.getLocType() == BDLocation.TypeGpsLocation) {
                                                                    sb.append(location.getAddrStr());
                                                                }
                                                                txtPunchAddress.setText(sb.toString());
                                                            }
                                                        }
                                                    } );

        commitHandler = new CommitBillHandler();

        btnPunchIn = (Button)findViewById(R.id.btn_punch_in);
        btnPunchOut = (Button)findViewById(R.id.btn_punch_out);
        txtEmployeeName  = (TextView)findViewById(R.id.punch_employee_txt);
        txtPunchDate  = (TextView)findViewById(R.id.punch_date_txt);
        txtPunchTime  = (TextView)findViewById(R.id.punch_time_txt);
        txtPunchAddress = (TextView)findViewById(R.id.punch_current_address_txt);

        Bundle bundle = getIntent().getExtras();
        // LoginParam supplies the user name shown below, and the service URL and user ID used by
        // both worker threads.
        mLoginParam = (LoginParam)bundle.getSerializable("LoginParam");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        if(mLocationClient != null)
        {
            // If the client is already running it is stopped. Otherwise updates start and an
            // immediate fix is requested.
            if (mLocationClient.isStarted())
            {
                mLocationClient.stop();
            }
            else
            {
                mLocationClient.start();
                mLocationClient.requestLocation();
            }

            btnPunchIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(iWorkStatusID >0)
                    {
                        Toast.makeText(PunchInOutActivity.this, R.string.punch_in_failed, Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        iPunchTypeID = 0;
                        // An empty address means no usable fix has arrived yet, so nothing is
                        // sent.
                        if(!"".equals(txtPunchAddress.getText().toString()))
                        {
                            th = new Thread(punchRunnable);
                            th.start();
                        }
                        else
                        {
                            Toast.makeText(PunchInOutActivity.this, R.string.punch_commit_failed, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });

            btnPunchOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(iWorkStatusID == 0)
                    {
                        Toast.makeText(PunchInOutActivity.this, R.string.punch_out_failed_not_working, Toast.LENGTH_LONG).show();
                    }
                    else if(iWorkStatusID == 3)//离岗中，不能申请离岗
                    {
                        Toast.makeText(PunchInOutActivity.this, R.string.punch_out_failed, Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        // Reached for statuses 1 and 2, and for any other value except 0 and 3.
                        iPunchTypeID = 1;
                        if(!"".equals(txtPunchAddress.getText().toString()))
                        {
                            th = new Thread(punchRunnable);
                            th.start();
                        }
                        else
                        {
                            Toast.makeText(PunchInOutActivity.this, R.string.punch_commit_failed, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });

            // Name, date and time are filled only when a LoginParam was passed. The date uses the
            // default locale's date format.
            if(mLoginParam != null)
            {
                if(txtEmployeeName!=null){
                    txtEmployeeName.setText(mLoginParam.getUserName());
                }
                if(txtPunchDate!=null){
                    DateFormat d1 = DateFormat.getDateInstance();
                    txtPunchDate.setText(d1.format(new Date()));
                }
                if(txtPunchTime!=null){
                    Calendar now = Calendar.getInstance();
                    // Hour and minute are joined without padding, so 9:05 shows as "9:5" and 14:30
                    // as "14:30".
                    String sTime = now.get(Calendar.HOUR_OF_DAY)+":"+now.get(Calendar.MINUTE);
                    txtPunchTime.setText(sTime);
                }

            }

            // The indeterminate dialog covers the screen until runnable dismisses it.
            myProgressDialog = ProgressDialog.show(this, "请稍候","正在努力加载中...", true);
            myHander = new MyHandler();
            // Fetches the work status off the main thread; the reply arrives in MyHandler.
            Thread th = new Thread(runnable);
            th.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is stopped and cleared only when it is running.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    /**
     * Configures the location client before it starts. It is called from onCreate right after the
     * client is created.
     */
    private void initLocation(){
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // Asks for a fix every 1000 ms, so the listener keeps refreshing the address label while
        // the screen is open.
        int span=1000;
        option.setScanSpan(span);
        // Address lookup must stay on, because the listener shows getAddrStr() and an empty
        // address blocks punching.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
    }

    //class handler
    class MyHandler extends Handler {
        public MyHandler() {
        }

        public MyHandler(Looper L) {
            super(L);
        }

        // 接受数据
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread, so it may update views. The reply is turned into text and
            // parsed as an int, so a value from the service and the Integer -1 from runnable's
            // catch take the same path.
            super.handleMessage(msg);
            // The status is stored even when it is outside 0..3. Such a value changes no label but
            // still drives the button checks; -1, a status that could not be fetched, leaves both
            // punches to the server and shows the load failure.
            iWorkStatusID = Integer.parseInt(msg.obj.toString());
            // The status label is looked up here rather than in onCreate. If it is missing, the
            // status is still stored but no label or toast is shown.
            txtWorkStatus = (TextView)findViewById(R.id.punch_workstatus_txt);
            if(txtWorkStatus != null)
            {
                switch (iWorkStatusID)
                {
                    case 0:
                        txtWorkStatus.setText(R.string.punch_work_status_nocoming);
                        break;
                    case 1:
                        txtWorkStatus.setText(R.string.punch_work_status_waiting);
                        break;
                    case 2:
                        txtWorkStatus.setText(R.string.punch_work_status_servicing);
                        break;
                    case 3:
                        txtWorkStatus.setText(R.string.punch_work_status_offworking);
                        break;
                    case -1:
                        Toast.makeText(PunchInOutActivity.this, R.string.load_failed, Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        }

    }
    // 子线程
    Runnable runnable = new Runnable() {
        // Makes a blocking service call on the thread started in onCreate and posts the result to
        // MyHandler.
        @Override
        public void run() {
            // 需要做的事:发送消息
            try {
                Message msg = new Message();
                msg.obj = WebServiceUtil.getEmployeeWorkStatus(mLoginParam.getVksWebURL(),mLoginParam.getUserID());
                myHander.sendMessage(msg);

            } catch (Exception e) {
                // Handled as a status that could not be fetched.
                Message msg = new Message();
                msg.obj = -1;
                myHander.sendMessage(msg);
            }
            // Dismissed after the message is queued, on success and failure alike.
            myProgressDialog.dismiss();
        }
    };

    /**
     * 回调函数，接收返回数据
     *
     * @param requestCode 请求码
     * @param resultCode  结果吗
     * @param intent      对应的意图，携带返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;

        // The toolbar's up arrow returns RESULT_OK with an empty intent and closes the screen.
        // Other items go to the default handling.
        if (item.getItemId() == android.R.id.home){
            Intent intent = new Intent();
            this.setResult(RESULT_OK, intent);
            this.finish();
        }
        else
            result = super.onOptionsItemSelected(item);

        return result;

    }

    // 子线程
    Runnable punchRunnable = new Runnable() {
        @Override
        public void run() {
            // 需要做的事:发送消息
            try {
                // The address is read when the thread runs, so a fix that arrives after the tap
                // but before this line is the one sent.
                String sAddress = txtPunchAddress.getText().toString();
                Message msg = new Message();
                // arg1 carries the outcome: 1 is success, 0 is failure, also sent when the call
                // throws.
                boolean bisSuccess = WebServiceUtil.punchInOutCommit(mLoginParam.getVksWebURL(),mLoginParam.getUserID(),iPunchTypeID,sAddress);
                if (bisSuccess) {
                    msg.arg1 = 1;
                } else {
                    msg.arg1 = 0;
                }
                commitHandler.sendMessage(msg);

            } catch (Exception e) {
                e.printStackTrace();
                commitHandler.sendEmptyMessage(0);
            }

            System.out.println();
        }

    };

    class CommitBillHandler extends Handler {
        public CommitBillHandler() {

        }

        public CommitBillHandler(Looper L) {
            super(L);
        }

        // 接受数据
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On success the screen closes. On failure it stays open so the user can punch again.
            if (msg.arg1 == 1)
            {
                Toast.makeText(PunchInOutActivity.this, R.string.punch_success, Toast.LENGTH_SHORT).show();

                PunchInOutActivity.this.finish();
            } else {
                Toast.makeText(PunchInOutActivity.this, R.string.punch_failed, Toast.LENGTH_LONG).show();
            }
        }
    }
}
