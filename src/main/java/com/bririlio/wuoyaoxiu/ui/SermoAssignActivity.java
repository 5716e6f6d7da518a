/*
 * Assigns a service bill to a main engineer and up to two sub engineers. onCreate reads the
 * LoginParam, bill number, bill type and list position from the intent, then runnable fetches the
 * bill details and MyHandler fills the labels, including the bill ID and type labels that the
 * commit later reads back. Tapping an engineer label opens EmployeeListQueryActivity, and
 * onActivityResult writes the chosen ID and name into that slot. The commit button starts
 * commitRunnable, which builds a SermoAssignModel from the labels and sends it. CommitBillHandler
 * then either hands the list position back for removal and closes, or reports the failure.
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

import com.bririlio.wuoyaoxiu.R;
import com.bririlio.wuoyaoxiu.common.FunctionType;
import com.bririlio.wuoyaoxiu.common.LoginParam;
import com.bririlio.wuoyaoxiu.model.SermoAssignDetailModel;
import com.bririlio.wuoyaoxiu.model.SermoAssignModel;
import com.bririlio.wuoyaoxiu.util.SysApplication;
import com.bririlio.wuoyaoxiu.util.WebServiceUtil;

public class SermoAssignActivity extends AppCompatActivity {

    /**
     * Supplies the service URL and user ID for the load and the commit, and is forwarded to the
     * employee picker.
     */
    private LoginParam mLoginParam;
    /**
     * Bill number and type sent to getSermoAssignDetailData to load the bill.
     */
    private String mBillNo, mBillType;
    /**
     * mItemPosition comes from the "itemPossition" extra and is handed back as "itmPosition" after
     * a successful commit.
     */
    private Integer mFuncType,mItemPosition;
    ProgressDialog myProgressDialog = null;
    private MyHandler myHander;
    private CommitBillHandler commitHandler;
    /**
     * Holds the last commit thread, which the commit button checks before starting another.
     */
    Thread th;

    private Button btnCommit;
    /**
     * The three ID labels hold the picked engineers' numeric IDs as text, and MyHandler fills the
     * bill ID and type labels. commitRunnable parses all of them.
     */
    private TextView txtMainEngineer,txtMainEngineerID,txtSubEngineer1,txtSubEngineerID1,txtSubEngineer2,txtSubEngineerID2,txtAssignComment,txtSermoBillID,txtBillType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.sermo_assign_tile);
        setContentView(R.layout.sermo_assign_activity);
        SysApplication.getInstance().addActivity(this);

        // Built on the main thread, so commit results are handled there.
        commitHandler = new CommitBillHandler();

        btnCommit = (Button)findViewById(R.id.btn_commit);
        txtSermoBillID = (TextView)findViewById(R.id.sermo_bill_id_txt);
        txtBillType = (TextView)findViewById(R.id.sermo_assign_billType_txt);
        txtAssignComment = (TextView)findViewById(R.id.sermo_assign_comment_txt);

        txtMainEngineer = (TextView)findViewById(R.id.sermo_main_engineer_txt);
        txtSubEngineer1 = (TextView)findViewById(R.id.sermo_sub_engineer1_txt);
        txtSubEngineer2 = (TextView)findViewById(R.id.sermo_sub_engineer2_txt);
        txtMainEngineerID = (TextView)findViewById(R.id.main_engineer_id_txt);
        txtSubEngineerID1 = (TextView)findViewById(R.id.sub_engineer1_id_txt);
        txtSubEngineerID2 = (TextView)findViewById(R.id.sub_engineer2_id_txt);

        Bundle bundle = getIntent().getExtras();
        mLoginParam = (LoginParam)bundle.getSerializable("LoginParam");
        mBillNo = bundle.getString("billNo");
        mBillType = bundle.getString("billType");
        // getInt returns 0 when the extra is absent, and the value is autoboxed into the Integer
        // fields.
        mItemPosition = bundle.getInt("itemPossition");
        mFuncType = bundle.getInt("FunctionTypeCode");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the main engineer's name is checked here. The IDs are checked only by the
                // parsing in commitRunnable.
                if(txtMainEngineer.getText().length() > 0)
                {
                    // A tap while the previous commit is still running is ignored.
                    if (th != null && th.isAlive()) return;
                    th = new Thread(commitRunnable);
                    th.start();
                }
                else
                {
                    Toast.makeText(SermoAssignActivity.this, R.string.commit_select_main_engineer_hint, Toast.LENGTH_LONG).show();
                }
            }
        });

        // Each engineer label opens the employee picker with its own code: 100 for the main
        // engineer, and 101 and 102 for the two sub engineers. The code is passed both as the
        // ResultCode extra and as the request code.
        txtMainEngineer.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                //一个intent用于启动指定类表示的Activity组件
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("LoginParam",mLoginParam);
                bundle.putInt("ResultCode",100);
                intent.putExtras(bundle);
                intent.setClass(SermoAssignActivity.this,EmployeeListQueryActivity.class);
                startActivityForResult(intent, 100);
            }
        });

        txtSubEngineer1.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                //一个intent用于启动指定类表示的Activity组件
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("LoginParam",mLoginParam);
                bundle.putInt("ResultCode",101);
                intent.putExtras(bundle);
                intent.setClass(SermoAssignActivity.this,EmployeeListQueryActivity.class);
                startActivityForResult(intent, 101);
            }
        });

        txtSubEngineer2.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                //一个intent用于启动指定类表示的Activity组件
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("LoginParam",mLoginParam);
                bundle.putInt("ResultCode",102);
                intent.putExtras(bundle);
                intent.setClass(SermoAssignActivity.this,EmployeeListQueryActivity.class);
                startActivityForResult(intent, 102);
            }
        });

        // The dialog stays up until runnable has queued the bill details.
        myProgressDialog = ProgressDialog.show(this, "请稍候","正在努力加载中...", true);
        // Assigned before the thread starts, because runnable posts to it.
        myHander = new MyHandler();
        Thread th = new Thread(runnable);
        th.start();
    }

    // 子线程
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 需要做的事:发送消息
            try {
                Message msg = new Message();
                // The reply is cast to SermoAssignDetailModel in MyHandler.
                msg.obj = WebServiceUtil.getSermoAssignDetailData(mLoginParam.getVksWebURL(),mBillType,mBillNo);
                myHander.sendMessage(msg);

            } catch (Exception e) {
                // Handled as no data, so MyHandler shows the load failure.
                myHander.sendMessage(new Message());
            }
            // Dismissed whether the load succeeded or not.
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
        // 根据结果码的不同做不用的处理
        if (100 == resultCode) {
            // Dispatch is on resultCode, not requestCode, so the picker must return the code it
            // was given. For example, a result with code 100 and an id extra of 42 sets the main
            // engineer ID label to "42" and the name label to the name extra. getLong gives 0 when
            // the id extra is missing.
            if(txtMainEngineerID !=null){
                txtMainEngineerID.setText(Long.toString(intent.getExtras().getLong("id")));
            }
            if(txtMainEngineer !=null){
                txtMainEngineer.setText(intent.getExtras().getString("name"));
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
        // Each matching branch calls super itself, so results with any other code never reach it.
        if (101 == resultCode) {
            if(txtSubEngineerID1 !=null){
                txtSubEngineerID1.setText(Long.toString(intent.getExtras().getLong("id")));
            }
            if(txtSubEngineer1 !=null){
                txtSubEngineer1.setText(intent.getExtras().getString("name"));
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
        if (102 == resultCode) {
            if(txtSubEngineerID2 !=null){
                txtSubEngineerID2.setText(Long.toString(intent.getExtras().getLong("id")));
            }
            if(txtSubEngineer2 !=null){
                txtSubEngineer2.setText(intent.getExtras().getString("name"));
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }


    /**
     * 菜单、返回键响应
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;

        // The up arrow closes with RESULT_OK and an empty intent, so the caller gets no
        // needRemoveItem flag. Other items use the default handling.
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
    Runnable commitRunnable = new Runnable() {
        @Override
        public void run() {
            // 需要做的事:发送消息
            try {
                // Runs on the commit thread and reads every label into the model before the
                // service call.
                SermoAssignModel billModel = new SermoAssignModel();
                // The bill ID is the one MyHandler wrote from the loaded details, not one taken
                // from the intent.
                billModel.billID = Long.parseLong(txtSermoBillID.getText().toString());
                billModel.billType = txtBillType.getText().toString();
                // Each ID label must parse as a long. Otherwise NumberFormatException goes to the
                // catch, which reports it as a failed commit.
                billModel.mainEngineerID = Long.parseLong(txtMainEngineerID.getText().toString());
                billModel.subEngineerID1 = Long.parseLong(txtSubEngineerID1.getText().toString());
                billModel.subEngineerID2 = Long.parseLong(txtSubEngineerID2.getText().toString());
                billModel.assignComment = txtAssignComment.getText().toString();
                // The logged-in user is recorded as the assigner and is also passed to the
                // service.
                billModel.assignManID = mLoginParam.getUserID();
                Message msg = new Message();
                boolean bisSuccess = WebServiceUtil.sermoAssignCommit(mLoginParam.getVksWebURL(),mLoginParam.getUserID(),billModel);
                if (bisSuccess) {
                    msg.arg1 = 1;
                } else {
                    msg.arg1 = 0;
                }
                commitHandler.sendMessage(msg);

            } catch (Exception e) {
                e.printStackTrace();
                // An empty message has arg1 0, so CommitBillHandler takes the failure branch.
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
            // On success the caller gets FunctionType.SermoAssign's ID as the result code, along
            // with the list position and needRemoveItem true, and then the screen closes. On
            // failure it stays open for another commit.
            if (msg.arg1 == 1)
            {
                Toast.makeText(SermoAssignActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("itmPosition",mItemPosition );
                intent.putExtra("needRemoveItem", true);
                SermoAssignActivity.this.setResult(FunctionType.SermoAssign.getID(), intent);
                SermoAssignActivity.this.finish();
            } else {
                Toast.makeText(SermoAssignActivity.this, R.string.save_failed, Toast.LENGTH_LONG).show();
            }
        }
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
            super.handleMessage(msg);

            TextView txtBillID,txtBillNo, txtBillType;
            TextView txtProductName;
            TextView txtModel;
            TextView txtSN;
            TextView txtCustomer;
            TextView txtContact;
            TextView txtTel;
            TextView txtAddress;
            TextView txtAppointmentTime;
            TextView txtProblemType;
            TextView txtProblemDesc;
            TextView txtAcceptanceTime;
            TextView txtAcceptanceMan;
            // Labels are looked up on each message. Of these, only the bill ID and bill type
            // labels are read again later, by commitRunnable.
            txtBillID= (TextView)findViewById(R.id.sermo_bill_id_txt);
            txtBillNo= (TextView)findViewById(R.id.sermo_billno_txt);
            txtBillType= (TextView)findViewById(R.id.sermo_assign_billType_txt);
            txtProductName = (TextView)findViewById(R.id.sermo_product_name_txt);
            txtModel = (TextView)findViewById(R.id.sermo_model_txt);
            txtSN = (TextView)findViewById(R.id.sermo_sn_txt);
            txtCustomer = (TextView)findViewById(R.id.sermo_customer_txt);
            txtContact = (TextView)findViewById(R.id.sermo_contact_txt);
            txtTel = (TextView)findViewById(R.id.sermo_tel_txt);
            txtAddress = (TextView)findViewById(R.id.sermo_address_txt);
            txtAppointmentTime = (TextView)findViewById(R.id.sermo_appointment_time_txt);
            txtProblemType = (TextView)findViewById(R.id.sermo_problem_type_txt);
            txtProblemDesc = (TextView)findViewById(R.id.sermo_problem_desc_txt);
            txtAcceptanceTime = (TextView)findViewById(R.id.sermo_acceptance_time_txt);
            txtAcceptanceMan = (TextView)findViewById(R.id.sermo_acceptance_staff_txt);

            // The cast expects the detail model or null. runnable's catch sends a message with no
            // obj, which arrives here as null.
            SermoAssignDetailModel billData = (SermoAssignDetailModel)msg.obj;
            // A null reply leaves every label as laid out and shows the load failure.
            if(billData != null){
                // The numeric bill ID is written as text here and parsed back to a long when
                // committing.
                txtBillID.setText(Long.toString(billData.getBillID()));
                txtBillNo.setText(billData.getBillNo());
                txtBillType.setText(billData.getBillType());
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
            }
            else {
                Toast.makeText(SermoAssignActivity.this, R.string.load_failed, Toast.LENGTH_LONG).show();
            }
        }

    }
}
