/*
 * Shows one service bill for an engineer to confirm, then sends that confirmation to a web
 * service. onCreate reads the login data, bill type, bill number and list position from the intent
 * extras. It then starts a thread that fetches the bill detail and passes it to MyHandler, which
 * fills the views on the main thread. Tapping commit starts a second thread that reads the bill ID
 * back from the filled view, adds the typed comment, sends both and hands the outcome to
 * CommitBillHandler. On success the activity returns the list position with a removal flag so the
 * calling screen can drop the row.
 */
package com.bririlio.wuoyaoxiu.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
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
import com.bririlio.wuoyaoxiu.model.SermoConfirmDetailModel;
import com.bririlio.wuoyaoxiu.util.SysApplication;
import com.bririlio.wuoyaoxiu.util.WebServiceUtil;

public class SermoConfirmActivity extends AppCompatActivity {

    private TextView txtSermoBillID,txtSermoAssignTime,txtBillType,txtSermoAssignStaff,txtAssignComment,
            txtMainEngineer,txtSubEngineer1,txtSubEngineer2,txtMainEngineerID,txtSubEngineerID1,txtSubEngineerID2;
    private TextView txtConfirmComment;
    private Button btnCommit;

    private String mBillType;
    private String mBillNo;
    private LoginParam mLoginParam;
    /**
     * Position of the bill in the calling list, sent back on a successful commit under the key
     * itmPosition. It is read with getInt, so a missing extra gives 0.
     */
    private Integer mItemPosition;

    /**
     * Created in onCreate before the load thread starts; that thread posts the fetched bill here.
     */
    private MyHandler myHander;
    private CommitBillHandler commitHandler;;

    /**
     * Last commit thread started by the button; only the click listener assigns it, and the
     * listener checks it before starting another.
     */
    Thread th;

    /**
     * Results from activities started from this screen are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.engineerConfirm);
        setContentView(R.layout.sermo_confirm_activity);

        SysApplication.getInstance().addActivity(this);

        // Built on the main thread, so this handler and MyHandler deliver to the main Looper and
        // may touch views. It must exist before the button can be tapped.
        commitHandler = new CommitBillHandler();

        btnCommit = (Button) findViewById(R.id.btn_commit);
        txtSermoBillID = (TextView)findViewById(R.id.sermo_bill_id_txt);
        txtBillType = (TextView)findViewById(R.id.sermo_assign_billType_txt);
        txtAssignComment = (TextView)findViewById(R.id.sermo_assign_comment_txt);
        txtConfirmComment = (TextView)findViewById(R.id.sermo_confirm_comment_txt);

        txtMainEngineer = (TextView)findViewById(R.id.sermo_main_engineer_txt);
        txtSubEngineer1 = (TextView)findViewById(R.id.sermo_sub_engineer1_txt);
        txtSubEngineer2 = (TextView)findViewById(R.id.sermo_sub_engineer2_txt);
        txtMainEngineerID = (TextView)findViewById(R.id.main_engineer_id_txt);
        txtSubEngineerID1 = (TextView)findViewById(R.id.sub_engineer1_id_txt);
        txtSubEngineerID2 = (TextView)findViewById(R.id.sub_engineer2_id_txt);

        // A null extras bundle throws here. A missing LoginParam only fails later inside the
        // worker threads, where the exception is caught and shown as a failed load or commit.
        Bundle bundle=this.getIntent().getExtras();
        mLoginParam= (LoginParam)bundle.getSerializable("LoginParam");
        mBillType = bundle.getString("billType");
        mBillNo = bundle.getString("billNo");
        mItemPosition = bundle.getInt("itemPossition");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the previous commit is still running is ignored, so the bill is not
                // sent twice.
                if (th != null && th.isAlive()) return;
                th = new Thread(commitRunnable);

                th.start();
            }
        });
        // The dialog is shown before the load thread starts, and that thread dismisses it once it
        // has posted its result.
        myProgressDialog = ProgressDialog.show(this,"请稍候","正在努力加载中...", true);
        // Must be assigned before the thread below starts, since runnable sends its result to it.
        myHander = new MyHandler();
        // This local shadows the field th, so the click guard never sees the load thread and a tap
        // on commit is not blocked while the load is still running.
        Thread th = new Thread(runnable);
        th.start();
    }

    /**
     * The toolbar's up arrow ends the screen with RESULT_OK and an empty intent. The caller gets
     * no removal flag and keeps the row.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    ProgressDialog myProgressDialog = null;

    /**
     * Runs on a worker thread. It fetches the bill detail from the web service at the login's URL
     * and hands it to MyHandler as msg.obj, where a null obj means failure.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            try{
                Message msg = new Message();
                SermoConfirmDetailModel billData = WebServiceUtil.getSermoConfirmDetailData(
                        mLoginParam.getVksWebURL(), mBillType, mBillNo);

                msg.obj = billData;
                myHander.sendMessage(msg);
            }catch(Exception e){
                // Handled as no data, so MyHandler shows the load failure.
                myHander.sendMessage(new Message());
            }
            // Runs whether or not the fetch threw, so the dialog closes either way.
            myProgressDialog.dismiss();
        }
    };


    /**
     * Runs on a worker thread started from the commit button and reports through
     * CommitBillHandler, where arg1 of 1 means success and anything else means failure.
     */
    Runnable commitRunnable = new Runnable() {
        @Override
        public void run() {
            try{
                // The bill ID is read back from the view that MyHandler fills from the loaded
                // bill. If that load has not finished, or returned no data, the text is empty and
                // parseInt throws. The catch below then reports it as a failed commit.
                int iSermoBillID = Integer.parseInt(txtSermoBillID.getText().toString());
                String sNote = txtConfirmComment.getText().toString();
                Message msg = new Message();

                // The login's user ID and the typed comment are sent with the bill type and ID. An
                // empty comment goes as an empty string.
                boolean bisSuccess = WebServiceUtil.sermoConfirmCommit(mLoginParam.getVksWebURL(),
                        mLoginParam.getUserID(), mBillType, iSermoBillID,sNote);
                if(bisSuccess)
                {
                    msg.arg1 = 1;
                }
                else
                {
                    msg.arg1 = 0;
                }
                commitHandler.sendMessage(msg);

            }catch(Exception e){
                e.printStackTrace();
                // An empty message has arg1 0, so an exception takes the same failure branch as a
                // false result from the service.
                commitHandler.sendEmptyMessage(0);
            }
            System.out.println();
        }
    };

    /**
     * Receives the commit outcome on the main thread and either closes the screen or keeps it open
     * for another try.
     */
    class CommitBillHandler extends Handler {

        public CommitBillHandler(){
            super();
        }

        public CommitBillHandler(Looper L){
            super(L);
        }

        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);

            // On success the result code is the SermoAssign function ID, not RESULT_OK. The intent
            // carries the list position and needRemoveItem true, so the caller can match the code
            // and remove that row before this screen finishes.
            if(msg.arg1 == 1) {
                Toast.makeText(SermoConfirmActivity.this, R.string.save_success
                        , Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("itmPosition", mItemPosition);
                intent.putExtra("needRemoveItem",true);
                setResult(FunctionType.SermoAssign.getID(),intent);
                finish();
            }
            else {
                // The screen stays open after a failure, and the button can start a new commit
                // once the previous thread has ended.
                Toast.makeText(SermoConfirmActivity.this, R.string.save_failed
                        , Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fills the detail views from a loaded bill on the main thread.
     */
    class MyHandler extends Handler{

        public MyHandler(){
            super();
        }

        public MyHandler(Looper L){
            super(L);
        }

        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);

            // Views are looked up again on each message, and these locals shadow the fields of the
            // same names. The bill type goes into sermo_confirm_billType_txt, not the view the
            // field holds. The bill ID view is the one commitRunnable later reads.
            TextView txtBillID = (TextView)findViewById(R.id.sermo_bill_id_txt);
            TextView txtBillNo = (TextView)findViewById(R.id.sermo_billno_txt);
            TextView txtBillType = (TextView)findViewById(R.id.sermo_confirm_billType_txt);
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

            SermoConfirmDetailModel billData = (SermoConfirmDetailModel)msg.obj;
            // A null result leaves every field as laid out and shows the load failure.
            if(billData == null){
                Toast.makeText(SermoConfirmActivity.this, R.string.load_failed, Toast.LENGTH_LONG).show();
            }else{
                // The ID is a long here but is parsed back as an int on commit, so a value such as
                // 2147483648 makes the commit throw and fail.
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
                txtAssignStaff.setText(billData.getAssignStaff());
                txtAssignTime.setText(billData.getAssignTime());
                txtAssignComment.setText(billData.getAssignComment());
                txtMainEngineer.setText(billData.getMainEngineer());
                txtSubEngineer1.setText(billData.getSubEngineer1());
                txtSubEngineer2.setText(billData.getSubEngineer2());
            }
        }
    }

    /**
     * Dials a phone number directly. The number is trimmed before both the emptiness check and the
     * URI, so " 123 " dials tel:123 and a blank or all-space string shows a toast instead.
     */
    private void call(String phone) {

        if (phone.trim() == null || phone.trim().equals("")) {
            Toast.makeText(this, R.string.call_empty_number_failed, Toast.LENGTH_SHORT).show();
            return;
        } else if (phone.trim() != null && !phone.trim().equals("")) {
            // Dial only when the call permission has been granted
            Uri uri = Uri.parse("tel:" + phone.trim());
            Intent it = new Intent(Intent.ACTION_CALL, uri);
            // Without the CALL_PHONE grant it returns silently; no permission request or message
            // is made here.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            this.startActivity(it);
        }
    }
}
