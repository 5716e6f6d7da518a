/*
 * Shows one service bill and lets the user assign a main engineer and two sub engineers to it. The
 * bill detail is loaded on a background thread and handed to MyHandler, which fills the text views
 * on the UI thread. Each engineer field opens EmployeeListQueryActivity, and onActivityResult
 * writes the chosen name and ID back into the views. The commit thread then reads those same
 * views, sends the assignment, and CommitBillHandler reports the outcome. The text views are the
 * only shared state, so the load must have filled the bill ID before a commit can succeed.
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
import com.bririlio.wuoyaoxiu.model.SermoAssignModel;
import com.bririlio.wuoyaoxiu.model.SermoTransDetailModel;
import com.bririlio.wuoyaoxiu.util.SysApplication;
import com.bririlio.wuoyaoxiu.util.WebServiceUtil;

/**
 * Started with the extras LoginParam, billType, billNo and itemPossition, read in onCreate.
 */
public class SermoTransActivity extends AppCompatActivity {

    private Button btnCommit;

    private TextView txtSermoBillID;

    private TextView txtBillType;

    private TextView txtAssignComment;

    /**
     * Holds the chosen main engineer's numeric ID as text. commitRunnable parses it back into a
     * long.
     */
    private TextView txtMainEngineerID;

    private TextView txtSubEngineerID1;

    private TextView txtSubEngineerID2;

    private TextView txtMainEngineer;

    private TextView txtSubEngineer1;

    private TextView txtSubEngineer2;

    /**
     * Supplies the web service URL and user ID for both service calls, and is passed on to the
     * employee picker.
     */
    private LoginParam mLoginParam;

    private String mBillType;

    private String mBillNo;

    /**
     * Returned on a successful commit so the caller knows which list row the bill came from.
     */
    private Integer mItemPosition;

    /**
     * Shown while the detail loads, then dismissed by the load runnable.
     */
    ProgressDialog myProgressDialog = null;

    /**
     * Created on the UI thread in onCreate, so the detail it receives is applied on that thread.
     */
    private MyHandler myHander;

    private CommitBillHandler commitHandler;

    /**
     * The most recent commit thread, kept so the commit button can tell whether one is still
     * running.
     */
    Thread th;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.sermoTrans);

        setContentView(R.layout.sermo_assign_activity);

        SysApplication.getInstance().addActivity(this);

        // Built here on the UI thread, so its no-argument constructor binds it to the main Looper.
        // Its Toasts and finish() then run there.
        commitHandler = new CommitBillHandler();

        btnCommit = (Button) findViewById(R.id.btn_commit);

        txtSermoBillID = (TextView) findViewById(R.id.sermo_bill_id_txt);

        txtBillType = (TextView) findViewById(R.id.sermo_assign_billType_txt);

        txtAssignComment = (TextView) findViewById(R.id.sermo_assign_comment_txt);

        txtMainEngineer = (TextView) findViewById(R.id.sermo_main_engineer_txt);

        txtSubEngineer1 = (TextView) findViewById(R.id.sermo_sub_engineer1_txt);

        txtSubEngineer2 = (TextView) findViewById(R.id.sermo_sub_engineer2_txt);

        txtMainEngineerID = (TextView) findViewById(R.id.main_engineer_id_txt);

        txtSubEngineerID1 = (TextView) findViewById(R.id.sub_engineer1_id_txt);

        txtSubEngineerID2 = (TextView) findViewById(R.id.sub_engineer2_id_txt);

        // The launching Intent must carry these extras. getInt returns 0 when itemPossition is
        // absent.
        Bundle bundle = getIntent().getExtras();

        mLoginParam = (LoginParam) bundle.getSerializable("LoginParam");

        mBillType = bundle.getString("billType");

        mBillNo = bundle.getString("billNo");

        mItemPosition = bundle.getInt("itemPossition");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the main engineer name is checked here. commitRunnable also parses both sub
                // engineer ID fields, so those fields must hold numbers too.
                if(txtMainEngineer.getText().length() > 0){
                    // A tap while the previous commit is still running is ignored.
                    if (th != null && th.isAlive()) return;
                    th = new Thread(commitRunnable);
                    th.start();
                }
                else{
                    Toast.makeText(SermoTransActivity.this, R.string.commit_select_main_engineer_hint, Toast.LENGTH_LONG).show();
                }
            }
        });


        // Each of the three pickers sends its own code (100, 101 or 102), both as the request code
        // and as a ResultCode extra.
        txtMainEngineer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("LoginParam", mLoginParam);
                bundle.putInt("ResultCode", 100);
                intent.putExtras(bundle);
                intent.setClass(SermoTransActivity.this, EmployeeListQueryActivity.class);
                startActivityForResult(intent, 100);
            }
        });


        txtSubEngineer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("LoginParam", mLoginParam);
                bundle.putInt("ResultCode", 101);
                intent.putExtras(bundle);
                intent.setClass(SermoTransActivity.this, EmployeeListQueryActivity.class);
                startActivityForResult(intent, 101);
            }
        });

        txtSubEngineer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("LoginParam", mLoginParam);
                bundle.putInt("ResultCode", 102);
                intent.putExtras(bundle);
                intent.setClass(SermoTransActivity.this, EmployeeListQueryActivity.class);
                startActivityForResult(intent, 102);
            }
        });

        // Opened before the load thread starts, so the dialog covers the screen until the runnable
        // dismisses it.
        myProgressDialog = ProgressDialog.show(this, "请稍候", "正在努力加载中...", true);

        myHander = new MyHandler();

        // Starts the detail load. Its result reaches MyHandler.
        Thread th = new Thread(runnable);
        th.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // The branch is chosen by resultCode, not requestCode, so the picker must return the
        // ResultCode it was given. For example, a return of 101 with id 42 puts "42" in the first
        // sub engineer ID field. A cancel (RESULT_CANCELED, which is 0) or any other code matches
        // no branch, so nothing changes and super is not called.
        if(100 == resultCode){
            if (this.txtMainEngineerID != null) {
                txtMainEngineerID.setText(Long.toString(intent.getExtras().getLong("id")));
            }
            if (this.txtMainEngineer != null) {
                txtMainEngineer.setText(intent.getExtras().getString("name"));
            }

            super.onActivityResult(requestCode, resultCode, intent);
        }
        if(101 == resultCode){
            if (this.txtSubEngineerID1 != null) {
                txtSubEngineerID1.setText(Long.toString(intent.getExtras().getLong("id")));
            }
            if (this.txtSubEngineer1 != null) {
                txtSubEngineer1.setText(intent.getExtras().getString("name"));
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
        if(102 == resultCode){
            if (this.txtSubEngineerID2 != null) {
                txtSubEngineerID2.setText(Long.toString(intent.getExtras().getLong("id")));
            }
            if (this.txtSubEngineer2 != null) {
                txtSubEngineer2.setText(intent.getExtras().getString("name"));
            }

            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Runs on a worker thread. It fetches the bill detail for mBillType and mBillNo and posts the
     * model in msg.obj.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            try {
                Message msg = new Message();
                // A null result still gets posted. MyHandler leaves the fields empty and shows the
                // load failure.
                msg.obj = WebServiceUtil.getSermoTransDetailData(mLoginParam.getVksWebURL(), mBillType, mBillNo);
                myHander.sendMessage(msg);
            }
            catch (Exception ex) {
                // Handled as no data, so MyHandler shows the load failure.
                myHander.sendMessage(new Message());
            }
            // This runs whether or not the load threw, so the dialog never stays up.
            myProgressDialog.dismiss();
        }
    };

    /**
     * Runs on a worker thread. It builds the assignment from the current contents of the text
     * views and posts the outcome to commitHandler in arg1.
     */
    Runnable commitRunnable = new Runnable() {
        public void run() {
            try {
                SermoAssignModel billModel = new SermoAssignModel();
                // These IDs come from the fields MyHandler and onActivityResult filled. If any of
                // them is empty or not a valid long, parseLong throws and the catch below reports a
                // failed commit.
                billModel.billID = Long.parseLong(txtSermoBillID.getText().toString());
                billModel.billType = txtBillType.getText().toString();
                billModel.mainEngineerID = Long.parseLong(txtMainEngineerID.getText().toString());
                billModel.subEngineerID1 = Long.parseLong(txtSubEngineerID1.getText().toString());
                billModel.subEngineerID2 = Long.parseLong(txtSubEngineerID2.getText().toString());
                billModel.assignComment = txtAssignComment.getText().toString();
                // The logged-in user is recorded as the person who made the assignment, and is
                // also passed separately to the commit call.
                billModel.assignManID = mLoginParam.getUserID();

                Message msg = new Message();

                // The service returns a plain success flag. It is mapped to arg1 as 1 for success
                // and 0 for failure, the only two values CommitBillHandler checks.
                boolean bisSuccess = WebServiceUtil.sermoAssignCommit(mLoginParam.getVksWebURL(),
                        mLoginParam.getUserID(), billModel);

                if(bisSuccess){
                    msg.arg1 = 1;
                }
                else{
                    msg.arg1 = 0;
                }

                commitHandler.sendMessage(msg);
            } catch (Exception ex) {
               ex.printStackTrace();
               // An empty message has arg1 = 0, so an exception is reported the same way as a
               // rejected commit.
               commitHandler.sendEmptyMessage(0);
            }

            System.out.println("");
        }
    };


    /**
     * Handles the toolbar's up arrow, the only item this activity handles itself.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent();
                // Going back returns RESULT_OK with no extras. That differs from the success
                // path's result code and carries no needRemoveItem.
                this.setResult(RESULT_OK, intent);
                this.finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Receives commit outcomes on the main Looper. On success it closes the screen, otherwise it
     * leaves the form open for another try.
     */
    class CommitBillHandler extends Handler {

        public CommitBillHandler() {
            super();
        }

        public CommitBillHandler(Looper L) {
            super(L);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only arg1 == 1 counts as success. Any other value, including the default 0 from
            // sendEmptyMessage, shows the failure Toast.
            if(msg.arg1 == 1){
                Toast.makeText(SermoTransActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                // Keys "itmPosition" and "needRemoveItem" are what the caller reads to drop the
                // assigned bill from its list.
                intent.putExtra("itmPosition", mItemPosition);
                intent.putExtra("needRemoveItem", true);
                // The result code is the SermoAssign function ID, not RESULT_OK.
                SermoTransActivity.this.setResult(FunctionType.SermoAssign.getID(), intent);
                SermoTransActivity.this.finish();
            }
            else{
                Toast.makeText(SermoTransActivity.this, R.string.save_failed, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Applies the loaded bill detail on the UI thread and shows a load failure when no model
     * arrives.
     */
    class MyHandler extends Handler {
        public MyHandler() {
            super();
        }

        public MyHandler(Looper L) {
            super(L);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Views are looked up again by ID. These are the same widgets onCreate stored in
            // fields, so values written here are what commitRunnable later reads.
            TextView txtBillID = (TextView) findViewById(R.id.sermo_bill_id_txt);

            TextView txtBillType = (TextView) findViewById(R.id.sermo_assign_billType_txt);

            TextView txtBillNo = (TextView) findViewById(R.id.sermo_billno_txt);

            TextView txtProductName = (TextView) findViewById(R.id.sermo_product_name_txt);

            TextView txtModel = (TextView) findViewById(R.id.sermo_model_txt);

            TextView txtSN = (TextView) findViewById(R.id.sermo_sn_txt);

            TextView txtCustomer = (TextView) findViewById(R.id.sermo_customer_txt);

            TextView txtContact = (TextView) findViewById(R.id.sermo_contact_txt);

            TextView txtTel = (TextView) findViewById(R.id.sermo_tel_txt);

            TextView txtAddress = (TextView) findViewById(R.id.sermo_address_txt);

            TextView txtAppointmentTime = (TextView) findViewById(R.id.sermo_appointment_time_txt);

            TextView txtProblemType = (TextView) findViewById(R.id.sermo_problem_type_txt);

            TextView txtProblemDesc = (TextView) findViewById(R.id.sermo_problem_desc_txt);

            TextView txtAcceptanceTime = (TextView) findViewById(R.id.sermo_acceptance_time_txt);

            TextView txtAcceptanceMan = (TextView) findViewById(R.id.sermo_acceptance_staff_txt);


            TextView txtAssignComment = (TextView) findViewById(R.id.sermo_assign_comment_txt);

            TextView txtMainEngineer = (TextView) findViewById(R.id.sermo_main_engineer_txt);

            TextView txtMainEngineerID = (TextView) findViewById(R.id.main_engineer_id_txt);

            TextView txtSubEngineer1 = (TextView) findViewById(R.id.sermo_sub_engineer1_txt);

            TextView txtSubEngineerID1 = (TextView) findViewById(R.id.sub_engineer1_id_txt);

            TextView txtSubEngineer2 = (TextView) findViewById(R.id.sermo_sub_engineer2_txt);

            TextView txtSubEngineerID2 = (TextView) findViewById(R.id.sub_engineer2_id_txt);

            // The cast expects msg.obj to be a SermoTransDetailModel or null. The load runnable
            // only ever sends one of these.
            SermoTransDetailModel billData = (SermoTransDetailModel)msg.obj;

            // A null model, from a failed or empty load, leaves every field as laid out and shows
            // the load failure.
            if(billData != null){
                // The bill ID is stored as decimal text because commitRunnable parses it back with
                // Long.parseLong.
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
                txtAssignComment.setText(billData.getAssignComment());
                txtMainEngineer.setText(billData.getMainEngineer());
                // Preloaded engineer IDs round-trip through text. For example, 1234 becomes "1234"
                // here and is parsed back to 1234 on commit, so an existing assignment can be
                // resubmitted without using the picker.
                txtMainEngineerID.setText(Long.toString(billData.getMainEngineerID()));
                txtSubEngineer1.setText(billData.getSubEngineer1());
                txtSubEngineerID1.setText(Long.toString(billData.getSubEngineerID1()));
                txtSubEngineer2.setText(billData.getSubEngineer2());
                txtSubEngineerID2.setText(Long.toString(billData.getSubEngineerID2()));
            }
            else {
                // On failure the form keeps its laid-out contents. A commit attempted now fails
                // when the empty bill ID is parsed.
                Toast.makeText(SermoTransActivity.this, R.string.load_failed, Toast.LENGTH_LONG).show();
            }
        }
    }
}
