/*
 * Shows one bill's details beside an address taken from the device location, and submits a sign-in
 * for the bill at that address. onCreate reads login settings and bill keys from the intent
 * extras. It starts a Baidu LocationClient whose listener writes each fix's address into the
 * address view, and starts a worker thread that fetches the bill. Workers hand results to the main
 * thread as Messages posted to Handlers created there. The commit parses the bill id that
 * MyHandler wrote into a view, so it relies on a successful load; success returns a result telling
 * the caller to remove the row.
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
import com.bririlio.wuoyaoxiu.common.FunctionType;
import com.bririlio.wuoyaoxiu.common.LoginParam;
import com.bririlio.wuoyaoxiu.model.SermoSignInDetailModel;
import com.bririlio.wuoyaoxiu.util.SysApplication;
import com.bririlio.wuoyaoxiu.util.WebServiceUtil;

public class SermoSignInActivity extends AppCompatActivity {
    private LoginParam mLoginParam;
    private String mBillType;
    private String mBillNo;
    /**
     * Row index received from the caller, sent back in the success result under the key
     * itmPosition.
     */
    private Integer mItemPosition;

    private TextView txtSermoBillID;
    private TextView txtAssignComment;
    private TextView txtSubEngineer2;
    private TextView txtSubEngineer1;
    private TextView txtMainEngineer;
    private TextView txtSubEngineerID2;
    private TextView txtSubEngineerID1;
    private TextView txtMainEngineerID;
    private TextView txtSignInAddress;
    private TextView txtSermoAssignStaff;
    private TextView txtSermoAssignTime;
    private Button btnCommit;
    private Button btnLocation;

    /**
     * Both handlers are created in onCreate on the main thread, so their handleMessage runs there
     * and may update views.
     */
    private MyHandler myHander;
    private CommitBillHandler commitHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.localeAssigIn);
        setContentView(R.layout.sermo_signin_activity);
        SysApplication.getInstance().addActivity(this);

        // The client must exist before initLocation, which writes options onto it, and before the
        // listener is registered.
        mLocationClient = new LocationClient(this);
        initLocation();
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null) {
                    StringBuffer sb = new StringBuffer(256);
                    if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                        sb.append(location.getAddrStr());
                    } else if (location.getLocType() == BDLocation.TypeGpsLocation) {
                        sb.append(location.getAddrStr());
                    }

                    txtSignInAddress.setText(sb.toString());
                }
            }
        });

        // Created on the main thread before any commit worker can post to it.
        commitHandler = new CommitBillHandler();
        btnCommit = (Button)findViewById(R.id.btn_address_commit);

        txtSermoBillID = (TextView) findViewById(R.id.sermo_bill_id_txt);
        txtAssignComment = (TextView) findViewById(R.id.sermo_assign_comment_txt);
        txtMainEngineer = (TextView) findViewById(R.id.sermo_main_engineer_txt);
        txtSubEngineer1 = (TextView) findViewById(R.id.sermo_sub_engineer1_txt);
        txtSubEngineer2 = (TextView) findViewById(R.id.sermo_sub_engineer2_txt);
        txtMainEngineerID = (TextView) findViewById(R.id.main_engineer_id_txt);
        txtSubEngineerID1 = (TextView) findViewById(R.id.sub_engineer1_id_txt);
        txtSubEngineerID2 = (TextView) findViewById(R.id.sub_engineer2_id_txt);
        txtSignInAddress = (TextView)findViewById(R.id.location_signin_address_txt);

        // getExtras is null when no extras were sent, so this screen must be started with them; a
        // missing itemPossition key reads as 0 through Bundle.getInt.
        Bundle bundle = getIntent().getExtras();
        mLoginParam =(LoginParam)bundle.getSerializable("LoginParam");
        mBillType = bundle.getString("billType");
        mBillNo = bundle.getString("billNo");
        mItemPosition = bundle.getInt("itemPossition");

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true) ;
        }

        // Fixes are started only after the listener is registered and txtSignInAddress is found,
        // because every fix writes into that view.
        if(null != mLocationClient)
        {
            if(mLocationClient.isStarted()){
                mLocationClient.stop();
            }
            else{
                mLocationClient.start();
                mLocationClient.requestLocation();//开启定位请求
            }

            // A commit needs a non-empty address. It runs on a worker thread because the web call
            // blocks, and the field th lets a later tap see whether the earlier commit is still
            // alive.
            btnCommit.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!txtSignInAddress.getText().toString().isEmpty())
                    {
                        // A tap while the previous commit is still running is ignored.
                        if (th != null && th.isAlive()) return;
                        th = new Thread(commitRunnable);
                        th.start();
                    }
                    else
                    {
                        Toast.makeText(SermoSignInActivity.this, R.string.signin_commit_failed, Toast.LENGTH_LONG).show();
                    }
                }
            });

            // myHander must be assigned before the thread starts, because the runnable posts
            // through it. The local th here is a separate variable from the field th that guards
            // commits.
            myProgressDialog = ProgressDialog.show(this,"请稍候","正在努力加载中...",true);
            myHander = new MyHandler();
            Thread th = new Thread(runnable);
            th.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A load still running must not leave its dialog on the closed screen.
        if (myProgressDialog != null) myProgressDialog.dismiss();
        // The client is stopped and its reference cleared only when it is running; a client that
        // is not started keeps its reference.
        if(null != mLocationClient)
        {
            if(mLocationClient.isStarted()){
                mLocationClient.stop();
                mLocationClient = null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public LocationClient mLocationClient = null;

    /**
     * Must run after mLocationClient is constructed and before it is started, since the options
     * are set on that instance.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        int span = 1000;
        option.setScanSpan(span);//设置发起定位请求的间隔（毫秒）
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);//设置是否当gps有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);//需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//设置stop时是否忽略杀死定位进程
        option.SetIgnoreCacheException(false);//设置是否忽略收集CRASH信息
        option.setEnableSimulateGps(false);//设置是否需要GPS仿真结果
        mLocationClient.setLocOption(option);
    }

    /**
     * Receives the detail fetch result from runnable and fills the form on the main thread.
     */
    class MyHandler extends Handler {
        public MyHandler() {
        }

        public MyHandler(Looper L){
            super(L);
        }

        //接收工单数据并填充界面
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Views are looked up again here rather than through the fields, so this also fills
            // views that have no field.
            TextView txtBillID = (TextView)findViewById(R.id.sermo_bill_id_txt);
            TextView txtBillNo = (TextView)findViewById(R.id.sermo_billno_txt);
            TextView txtProductName = (TextView)findViewById(R.id.sermo_product_name_txt);
            TextView txtModel = (TextView)findViewById(R.id.sermo_model_txt);
            TextView txtSN = (TextView)findViewById(R.id.sermo_sn_txt);
            TextView txtCustomer = (TextView)findViewById(R.id.sermo_customer_txt);
            TextView txtContact = (TextView)findViewById(R.id.sermo_contact_txt);
            TextView txtTel = (TextView)findViewById(R.id.sermo_tel_txt);
            TextView txtAddress = (TextView)findViewById(R.id.sermo_address_txt);
            TextView txtAppointmentTime = (TextView)findViewById(R.id.sermo_appointment_time_txt);
            TextView txtProblemType = (TextView)findViewById(R.id.sermo_problem_type_txt);
            TextView txtProblemDesc = (TextView)findViewById(R.id.sermo_problem_desc_txt);
            TextView txtAcceptanceTime = (TextView)findViewById(R.id.sermo_acceptance_time_txt);
            TextView txtAcceptanceMan = (TextView)findViewById(R.id.sermo_acceptance_staff_txt);
            TextView txtAssignStaff = (TextView)findViewById(R.id.sermo_assign_staff_txt);
            TextView txtAssignTime = (TextView)findViewById(R.id.sermo_assign_time_txt);
            TextView txtAssignComment = (TextView)findViewById(R.id.sermo_assign_comment_txt);
            TextView txtMainEngineer = (TextView)findViewById(R.id.sermo_main_engineer_txt);
            TextView txtSubEngineer1 = (TextView)findViewById(R.id.sermo_sub_engineer1_txt);
            TextView txtSubEngineer2 = (TextView)findViewById(R.id.sermo_sub_engineer2_txt);
            TextView txtConfirmTime = (TextView)findViewById(R.id.sermo_confirm_time_txt);

            // If the fetch threw or returned null, the views keep their layout text, the bill id
            // the commit parses is left unset, and the load failure is shown.
            SermoSignInDetailModel billData = (SermoSignInDetailModel)msg.obj;

            if(null != billData)
            {
                // The id is written as a decimal long. commitRunnable parses this text back with
                // Integer.parseInt, so an id above 2147483647 makes the commit throw and report
                // failure.
                txtBillID.setText(Long.toString(billData.getBillID()));
                txtBillNo.setText(billData.getBillNo());
                txtProductName.setText(billData.getProductName());
                txtModel.setText(billData.getModel());
                txtSN.setText(billData.getSn());
                txtCustomer.setText(billData.getCustomer());
                txtContact.setText(billData.getContact());
                txtTel.setText(billData.getTel());
                txtAddress.setText(billData.getAddress());
                txtAppointmentTime.setText(billData.getAppointmentTime());
                txtProblemType.setText(billData.getProblemType());
                txtProblemDesc.setText(billData.getProblemDesc());
                txtAcceptanceTime.setText(billData.getAcceptanceTime());
                txtAcceptanceMan.setText(billData.getAcceptanceMan());
                txtAssignStaff.setText(billData.getAssignStaff());
                txtAssignTime.setText(billData.getAssignTime());
                txtAssignComment.setText(billData.getAssignComment());
                txtMainEngineer.setText(billData.getMainEngineer());
                txtSubEngineer1.setText(billData.getSubEngineer1());
                txtSubEngineer2.setText(billData.getSubEngineer2());
                txtConfirmTime.setText(billData.getConfirmTime());
            }
            else
            {
                Toast.makeText(SermoSignInActivity.this, R.string.load_failed, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Turns the commit outcome in msg.arg1 into UI: 1 means the server accepted the sign-in, and
     * any other value takes the failure branch.
     */
    class CommitBillHandler extends Handler {
        public CommitBillHandler() {
        }

        public CommitBillHandler(Looper L){
            super(L);
        }

        //接收签到提交结果
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Example: sendEmptyMessage(0) from the catch in commitRunnable leaves arg1 at its
            // default 0, so an exception lands in the failure toast.
            if(msg.arg1 == 1) {
                Toast.makeText(SermoSignInActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("itmPosition", mItemPosition);
                intent.putExtra("needRemoveItem", true);
                // The result code is the SermoAssign function id rather than RESULT_OK, and it
                // travels with the row index and needRemoveItem set to true.
                setResult(FunctionType.SermoAssign.getID(), intent);
                finish();
            }
            else
            {
                Toast.makeText(SermoSignInActivity.this, R.string.save_failed, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Worker running the latest commit, checked by the click listener so overlapping commits are
     * not started.
     */
    Thread th;
    /**
     * Shown in onCreate, dismissed when the load runnable ends and again in onDestroy.
     */
    ProgressDialog myProgressDialog = null;
    /**
     * Load worker: fetches the bill detail from the web service and posts one message to
     * MyHandler, either with the bill or empty, then closes the dialog.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Any exception is handled as no data, so the handler shows the load failure.
                Message msg = new Message();
                msg.obj = WebServiceUtil.getSermoSignInDetailData(mLoginParam.getVksWebURL(), mBillType, mBillNo);
                myHander.sendMessage(msg); // 将Message对象发送出去
            } catch (Exception e) {
                myHander.sendMessage(new Message());
            }
            // Reached on both paths, so the dialog closes whether the fetch worked or not.
            myProgressDialog.dismiss();
        }
    };

    /**
     * Commit worker: reads the bill id and address from the views, calls the sign-in service, and
     * posts the outcome to CommitBillHandler as arg1 1 or 0.
     */
    Runnable commitRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // If parsing or the web call throws, the trace is printed and a failure is sent.
                int iSermoBillID = Integer.parseInt(txtSermoBillID.getText().toString());
                String sAddress = txtSignInAddress.getText().toString();

                Message msg = new Message();
                // Blocks this worker until the service answers. The user id comes from the login
                // settings passed in the extras.
                boolean bisSuccess = WebServiceUtil.sermoSignInCommit(mLoginParam.getVksWebURL(), mLoginParam.getUserID(), mBillType, iSermoBillID, sAddress);
                if(bisSuccess)
                {
                    msg.arg1 = 1;
                }
                else
                {
                    msg.arg1 = 0;
                }
                // Posted to the main thread, where a success finishes this screen with a result.
                commitHandler.sendMessage(msg); // 将Message对象发送出去
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // what and arg1 are both 0 here, so a thrown exception looks the same as a
                // rejected commit.
                commitHandler.sendEmptyMessage(0);
            }
            System.out.println();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if(item.getItemId() == android.R.id.home){
            //相当于点击back按钮
            Intent intent = new Intent();
            // RESULT_OK with no extras. It carries no removal flag, so the caller
            // keeps the row.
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
}
