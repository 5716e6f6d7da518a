/*
 * Screen for closing a service bill. On start it shows a progress dialog and fetches the bill's
 * details on a background thread. The commit button sends the close request on a separate thread.
 * Both threads report back through Handler subclasses created on the main thread: MyHandler fills
 * the detail views, and CommitBillHandler shows the outcome and, on success, finishes with a
 * result for the caller. The close type comes from two radio buttons, and the difficulty level is
 * picked from a wheel dialog.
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
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.rey.material.widget.Switch;
import com.bririlio.wuoyaoxiu.R;
import com.bririlio.wuoyaoxiu.common.FunctionType;
import com.bririlio.wuoyaoxiu.common.LoginParam;
import com.bririlio.wuoyaoxiu.model.SermoRevisitDetailModel;
import com.bririlio.wuoyaoxiu.util.SysApplication;
import com.bririlio.wuoyaoxiu.util.WebServiceUtil;
import com.bririlio.wuoyaoxiu.widget.simplewheelview.dialog.SelectPriorityDialog;

public class SermoCloseBillActivity extends AppCompatActivity {

    private LoginParam mLoginParam;
    private TextView txtSermoBillID;
    private TextView txtAssignComment;
    private TextView txtTaskHardLevel;
    private TextView txtMainEngineerID;
    private TextView txtSubEngineerID1;
    private TextView txtSubEngineerID2;
    private TextView txtMainEngineer;
    private TextView txtSubEngineer1;
    private TextView txtSubEngineer2;
    private TextView txtSermoAssignTime;
    private TextView txtSermoAssignStaff;
    private RadioButton rdoBtnNormal;
    private RadioButton rdoBtnCancel;
    private Switch sthAddtoLib;
    private Button btnCommit;
    /**
     * Labels from R.array.priority_items. The wheel dialog's chosen index selects one, and that
     * label text, not the index, is what the commit sends.
     */
    private String[] hardLevelString;
    /**
     * Both handlers are built with the no-argument Handler constructor while onCreate runs, so
     * they are bound to the main thread's Looper and their handleMessage runs on the thread that
     * may touch views.
     */
    private MyHandler myHander;
    private CommitBillHandler commitHandler;
    ProgressDialog myProgressDialog = null;
    /**
     * Commit worker, kept so a later tap can check whether it is still alive.
     */
    Thread th;
    private String mBillType;
    private String mBillNo;
    /**
     * Position of the bill in the caller's list, passed back unchanged when the close succeeds.
     */
    private Integer mItemPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.sermoClose);
        setContentView(R.layout.sermo_close_bill_activity);
        SysApplication.getInstance().addActivity(this);

        // Created before the commit button gets its listener, so a tap can never reach
        // commitRunnable while this handler is null.
        commitHandler = new CommitBillHandler();

        btnCommit = (Button)findViewById(R.id.btn_commit);

        txtSermoBillID = (TextView)findViewById(R.id.sermo_bill_id_txt);
        txtAssignComment = (TextView)findViewById(R.id.sermo_assign_comment_txt);
        txtMainEngineer = (TextView)findViewById(R.id.sermo_main_engineer_txt);
        txtSubEngineer1 = (TextView)findViewById(R.id.sermo_sub_engineer1_txt);
        txtSubEngineer2 = (TextView)findViewById(R.id.sermo_sub_engineer2_txt);
        txtMainEngineerID = (TextView)findViewById(R.id.main_engineer_id_txt);
        txtSubEngineerID1 = (TextView)findViewById(R.id.sub_engineer1_id_txt);
        txtSubEngineerID2 = (TextView)findViewById(R.id.sub_engineer2_id_txt);
        txtTaskHardLevel = (TextView)findViewById(R.id.closebill_hardlevel_txt);
        sthAddtoLib = (Switch) findViewById(R.id.chk_add_knowledgelib);

        rdoBtnNormal = (RadioButton)findViewById(R.id.rdoBtn_normal_close);
        rdoBtnCancel = (RadioButton)findViewById(R.id.rdoBtn_cancel_close);
        // Normal close is the default, so a commit made without touching the radio buttons sends 1
        // as the close type.
        rdoBtnNormal.setChecked(true);
        hardLevelString = getResources().getStringArray(R.array.priority_items);

        // The starter must supply extras with LoginParam, billType and billNo. If there are no
        // extras at all, the bundle is null and the next line throws. If itemPossition is absent,
        // getInt yields 0.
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

        txtTaskHardLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectPriorityDialog(SermoCloseBillActivity.this, new SelectPriorityDialog.OnClickListener() {
                    @Override
                    public boolean onSure(int item, int setTimeType) {
                        // item is an index into hardLevelString; for example, item 0 shows the
                        // first label of R.array.priority_items.
                        txtTaskHardLevel.setText(hardLevelString[item]);
                        return false;
                    }
                    @Override
                    public boolean onCancel() {
                        return false;
                    }
                }).show(1);
            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the previous commit is still running is ignored, so the bill is not
                // closed twice.
                if (th != null && th.isAlive()) return;
                th = new Thread(commitRunnable);
                th.start();
            }
        });

        // This four-argument show makes an indeterminate dialog that the user cannot cancel, so it
        // stays up until runnable dismisses it.
        myProgressDialog = ProgressDialog.show(this, "请稍候", "正在努力加载中...", true);
        // myHander must exist before the loader thread starts, because runnable sends to it
        // without a null check.
        myHander   = new MyHandler();
        // The load runs off the main thread because the web service call blocks until the server
        // answers.
        Thread th = new Thread(runnable);
        th.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        // The Up arrow returns RESULT_OK with an empty Intent. A successful commit instead returns
        // FunctionType.SermoClose's ID, so the caller can tell the two apart by the result code.
        if(item.getItemId() == android.R.id.home){
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
            ret = true;
        }

        else ret = super.onOptionsItemSelected(item);

        return  ret;
    }

    // Loads the bill details in the background and hands them to MyHandler
    Runnable runnable = new Runnable(){
        @Override
        public void run() {
            try{
                Message msg = new Message();
                // The result may be null. MyHandler checks for this and then leaves every field
                // untouched and shows the load failure.
                msg.obj = WebServiceUtil.getSermoRevisitDetailData(mLoginParam.getVksWebURL(), mBillType, mBillNo);
                // The message's what stays 0; MyHandler ignores what and reads only obj.
                myHander.sendMessage(msg);

            }catch (Exception e){
                // Handled as no data, so MyHandler shows the load failure.
                myHander.sendMessage(new Message());
            }

            // Reached on both the success and the failure path, always after the message has been
            // queued.
            myProgressDialog.dismiss();
        }
    };

    Runnable commitRunnable = new Runnable(){
        @Override
        public void run() {
            try{
                // The bill ID text is filled by MyHandler from getBillID(), a long. If the details
                // have not loaded yet, or the value is outside the int range, parseInt throws. The
                // catch below then reports it as a failed commit.
                int iSermoBillID = Integer.parseInt(txtSermoBillID.getText().toString());
                // Sent as the displayed label text. If the dialog was never used, this is whatever
                // text the view started with.
                String sHardLevel = txtTaskHardLevel.getText().toString();
                int iIsNormalCloseBill;
                // The checked radio button decides the flag: normal close gives 1, cancel close
                // gives 0.
                if (rdoBtnNormal.isChecked()) {
                    iIsNormalCloseBill = 1;
                }
                else {
                    iIsNormalCloseBill = 0;
                }

                Message msg = new Message();
                // Blocking web call with the bill type, the parsed ID, the logged-in user's ID,
                // the close flag and the level text. Its boolean result becomes arg1: 1 for true,
                // 0 for false.
                boolean bisSuccess = WebServiceUtil.sermoCloseBillRecordCommit(mLoginParam.getVksWebURL(),mBillType,iSermoBillID,mLoginParam.getUserID(),iIsNormalCloseBill, sHardLevel);
                if (bisSuccess)
                {
                    msg.arg1 = 1;
                }
                else
                {
                    msg.arg1 = 0;
                }
                commitHandler.sendMessage(msg);
            }
            catch (Exception e){
                e.printStackTrace();
                // sendEmptyMessage leaves arg1 at its default of 0, so CommitBillHandler treats an
                // exception the same as a false return from the server.
                commitHandler.sendEmptyMessage(0);
            }
            System.out.println();
        }
    };

    /**
     * Fills the detail views from the SermoRevisitDetailModel in msg.obj, or shows the load
     * failure when obj is null.
     */
    class MyHandler extends Handler{

        public MyHandler(){}

        public MyHandler(Looper L){
            super(L);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Views are looked up again on each message. Locals that share a name with a field
            // resolve to the same view IDs as that field, so both refer to the same views.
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
            TextView txtSignInTime = (TextView)findViewById(R.id.sermo_signin_time_txt);
            TextView txtSignInAddress = (TextView)findViewById(R.id.sermo_signin_address_txt);
            TextView txtFinishDate = (TextView)findViewById(R.id.sermo_revisit_finish_date_txt);
            TextView txtFinishTime = (TextView)findViewById(R.id.sermo_revisit_finish_time_txt);
            TextView txtProcessResult = (TextView)findViewById(R.id.sermo_revisit_process_result_txt);
            TextView txtProblemReason = (TextView)findViewById(R.id.sermo_revisit_problem_reason_txt);
            TextView txtProcessMethod = (TextView)findViewById(R.id.sermo_revisit_process_method_txt);

            SermoRevisitDetailModel billData = (SermoRevisitDetailModel) msg.obj;
            if (billData != null) {
                // The numeric ID is written as decimal text, e.g. 1024 becomes "1024", which
                // commitRunnable parses back into the int it submits.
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
                txtSignInTime.setText(billData.getSignInTime());
                txtSignInAddress.setText(billData.getSignInAddress());
                txtFinishDate.setText(billData.getFinishDate());
                txtFinishTime.setText(billData.getFinishTime());
                txtProcessResult.setText(billData.getProcessResult());
                txtProblemReason.setText(billData.getProblemReason());
                // The process-method view shows the model's handle method.
                txtProcessMethod.setText(billData.getHandleMethod());
            }
            else {
                Toast.makeText(SermoCloseBillActivity.this, R.string.load_failed, Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Receives commitRunnable's outcome on the main thread and reads it from arg1 only.
     */
    class CommitBillHandler extends Handler {

        public CommitBillHandler(){}

        public CommitBillHandler(Looper L){
            super(L);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 of 1 means the server accepted the close. A value of 0, from a false return or
            // an exception, keeps the screen open, and since the worker thread has ended, the
            // button can start another commit.
            if(msg.arg1 == 1){
                Toast.makeText(SermoCloseBillActivity.this, R.string.commit_success, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("itmPosition", mItemPosition);
                intent.putExtra("needRemoveItem", true);
                // The result code is FunctionType.SermoClose's ID rather than RESULT_OK. It
                // carries the starting list position as itmPosition and needRemoveItem set to
                // true.
                setResult(FunctionType.SermoClose.getID(),intent);

                finish();
            }else{
                Toast.makeText(SermoCloseBillActivity.this, R.string.commit_failed, Toast.LENGTH_LONG).show();
            }

        }
    }

}
