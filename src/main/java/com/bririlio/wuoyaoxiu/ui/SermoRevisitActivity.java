/*
 * Shows one service bill's revisit details, lets the user text the customer a revisit link, and
 * records the revisit on the server. onCreate reads the login parameters and bill keys from the
 * intent extras and fills in the phone number and SMS text. It then shows a progress dialog and
 * starts a worker thread that fetches the bill detail through WebServiceUtil; MyHandler writes the
 * result into the views on the main thread. Tapping commit sends the SMS when both fields have
 * text, then runs commitRunnable on another thread, whose outcome reaches CommitBillHandler. Both
 * handlers are created in onCreate before any thread that posts to them can start.
 */
package com.bririlio.wuoyaoxiu.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bririlio.wuoyaoxiu.R;
import com.bririlio.wuoyaoxiu.common.FunctionType;
import com.bririlio.wuoyaoxiu.common.LoginParam;
import com.bririlio.wuoyaoxiu.model.SermoRevisitDetailModel;
import com.bririlio.wuoyaoxiu.util.SysApplication;
import com.bririlio.wuoyaoxiu.util.WebServiceUtil;
import com.bririlio.wuoyaoxiu.widget.ClearEditText;

public class SermoRevisitActivity extends AppCompatActivity {

    private TextView txtSermoBillID;

    private TextView txtMobilePhone;
    private TextView txtSMSContent;

    private TextView txtAssignComment;
    private TextView txtMainEngineer;
    private TextView txtSubEngineer1;
    private TextView txtSubEngineer2;

    private TextView txtMainEngineerID;
    private TextView txtSubEngineerID1;
    private TextView txtSubEngineerID2;

    private String mContact;
    private String mMobilePhone;

    private Button btnCommit;

    private RadioButton rdoBtnFinish;
    private RadioButton rdoBtnNoFinish;

    private TextView txtSermoAssignStaff;
    private TextView txtSermoAssignTime;

    private ClearEditText etProblemReason;
    private ClearEditText etProcessMothod;

    private TextView txtTaskFinishDate;
    private TextView txtTaskFinishTime;


    /**
     * Shown as an indeterminate dialog in onCreate and dismissed by the load runnable after its
     * message has been posted.
     */
    ProgressDialog myProgressDialog = null;
    /**
     * Built with the no-argument constructor on the main thread, so it uses the main looper and
     * handleMessage may touch views.
     */
    private MyHandler myHander;
    /**
     * Runs on a worker thread. An exception is handled as no data, so the detail fields keep their
     * layout text and the load failure is shown. The dialog is dismissed either way.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            try {
                Message msg = new Message();
                // The call uses the web URL from mLoginParam plus the bill type and number taken
                // from the intent extras.
                msg.obj = WebServiceUtil.getSermoRevisitDetailData(mLoginParam.getVksWebURL(), mBillType, mBillNo);
                myHander.sendMessage(msg);
            } catch (Exception e) {
                // Handled as no data, so MyHandler shows the load failure.
                myHander.sendMessage(new Message());
            }
            myProgressDialog.dismiss();
        }
    };

    /**
     * Receives the commit outcome in arg1; it must exist before the commit button can be tapped,
     * which onCreate ensures.
     */
    private CommitBillHandler commitHandler;
    Runnable commitRunnable = new Runnable() {
        public void run() {
            try {

                Message msg = new Message();

                // The message carries 1 for success and 0 for failure. An exception is sent as a
                // failure, so the screen stays open and shows the failure toast.
                boolean bisSuccess = WebServiceUtil.sermoRevisitRecordCommit(mLoginParam.getVksWebURL(), mBillType, mBillID, mLoginParam.getUserID());
                if (bisSuccess) {
                    msg.arg1 = 1;
                } else {
                    msg.arg1 = 0;
                }
                commitHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                // sendEmptyMessage(0) leaves arg1 at its default of 0, which CommitBillHandler
                // reads as failure.
                commitHandler.sendEmptyMessage(0);
            }

            System.out.println();
        }
    };
    /**
     * Read from the "billID" extra; it is used both in the commit call and in the revisit link in
     * the SMS.
     */
    private Integer mBillID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.sermoRevisit);
        setContentView(R.layout.sermo_revisit_activity);
        SysApplication.getInstance().addActivity(this);

        // Created on the main thread so that commit results are handled where views and finish()
        // can be used.
        commitHandler = new CommitBillHandler();

        btnCommit = (Button) findViewById(R.id.btn_commit);

        txtSermoBillID = (TextView) findViewById(R.id.sermo_bill_id_txt);

        txtAssignComment = (TextView) findViewById(R.id.sermo_assign_comment_txt);
        txtMainEngineer = (TextView) findViewById(R.id.sermo_main_engineer_txt);
        txtSubEngineer1 = (TextView) findViewById(R.id.sermo_sub_engineer1_txt);
        txtSubEngineer2 = (TextView) findViewById(R.id.sermo_sub_engineer2_txt);

        txtMainEngineerID = (TextView) findViewById(R.id.main_engineer_id_txt);
        txtSubEngineerID1 = (TextView) findViewById(R.id.sub_engineer1_id_txt);
        txtSubEngineerID2 = (TextView) findViewById(R.id.sub_engineer2_id_txt);

        //短信相关信息
        txtMobilePhone = (TextView) findViewById(R.id.sermo_revisit_phone_number_txt);
        txtSMSContent = (TextView) findViewById(R.id.sermo_revisit_message_content_txt);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // The load and commit runnables and the SMS text all read these fields, so they are set
        // before either thread starts. Bundle.getInt returns 0 for a missing key, so a missing
        // "billID" would produce "id=0" in the link.
        mLoginParam = (LoginParam) bundle.getSerializable("LoginParam");
        mBillType = bundle.getString("billType");
        mBillNo = bundle.getString("billNo");
        // The position is read from "itemPossition" and handed back unchanged under "itmPosition"
        // when the commit succeeds, so the caller can remove that row.
        mItemPosition = bundle.getInt("itemPossition");
        mBillID = bundle.getInt("billID");
        mContact = bundle.getString("contact");
        mMobilePhone = bundle.getString("mobilePhone");

        txtMobilePhone.setText(mMobilePhone);
        // The SMS body is a fixed prefix, then the web URL, "/huifang.asp?id=", the bill ID,
        // "&sBillType=" and the bill type. For bill 42 of type T the link ends
        // "/huifang.asp?id=42&sBillType=T".
        txtSMSContent.setText("我要修APP回访:" + mLoginParam.getVksWebURL() + "/huifang.asp?id=" + mBillID + "&sBillType=" + mBillType);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        //确定按钮事件
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both values are read from the views at tap time, so the SMS uses whatever those
                // views show then.
                String sPhoneNumber = txtMobilePhone.getText().toString();
                String sMessageContent = txtSMSContent.getText().toString();

                // When either value is empty, the SMS is skipped but the commit below still runs.
                if (!sPhoneNumber.isEmpty() && !sMessageContent.isEmpty()) {
                    sendSms(sPhoneNumber, sMessageContent);
                }

                // A tap while the previous commit is still running is ignored, so the revisit is
                // not committed twice.
                if (th != null && th.isAlive()) return;
                th = new Thread(commitRunnable);
                th.start();

            }

        });

        // The third argument makes the dialog indeterminate; the load runnable dismisses it.
        myProgressDialog = ProgressDialog.show(this, "请稍候", "正在努力加载中...", true);
        myHander = new MyHandler();
        // This local variable is separate from the field th, so the commit button's busy check
        // only ever sees commit threads.
        Thread th = new Thread(runnable);
        th.start();

    }

    /**
     * Holds the most recent commit thread; it is null until the first tap.
     */
    Thread th;
    private String mBillType;
    private String mBillNo;
    private Integer mItemPosition;
    private LoginParam mLoginParam;

    /**
     * Action strings for the sent and delivered broadcasts; the PendingIntents and the receivers'
     * filters must use the same values.
     */
    private static final String SEND_ACTION = "send";
    private static final String DELIVERED_ACTION = "delivered";

    private void sendSms(String receiver, String text) {
        SmsManager smsManager = SmsManager.getDefault();

        // Request code 0 with an intent that carries only an action is equal on every call, so
        // repeated sends reuse the same PendingIntent. FLAG_IMMUTABLE is used because nothing
        // needs to be filled in later.
        PendingIntent sendPI = PendingIntent.getBroadcast(this, 0, new Intent(SEND_ACTION), PendingIntent.FLAG_IMMUTABLE);

        PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0, new Intent(DELIVERED_ACTION), PendingIntent.FLAG_IMMUTABLE);

        // A new pair of receivers is registered on every send. Each one turns the SmsManager
        // result code into a toast and then unregisters itself.
        registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering first means this receiver reacts to one broadcast and does not
                // build up across sends.
                unregisterReceiver(this);
                // getResultCode returns the code SmsManager set when it fired the sent
                // PendingIntent; RESULT_OK means the message left the device.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        Toast.makeText(getBaseContext(), "服务回访短信发送成功！", Toast.LENGTH_LONG).show();
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        Toast.makeText(getBaseContext(), "Send Failed because generic failure cause.", Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        Toast.makeText(getBaseContext(), "Send Failed because radio was explicitly turned off.", Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        Toast.makeText(getBaseContext(), "Send Failed because no pdu provided.", Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        Toast.makeText(getBaseContext(), "Send Failed because service is currently unavailable.", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(getBaseContext(), "Send Failed.", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

        }, new IntentFilter(SEND_ACTION));

        registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                unregisterReceiver(this);
                // In the delivery report, RESULT_OK means the recipient's network confirmed
                // delivery; any other code falls into the failure toast.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        Toast.makeText(getBaseContext(), "客户已接收到服务回访短信!", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        Toast.makeText(getBaseContext(), "Delivered Failed!", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

        }, new IntentFilter(DELIVERED_ACTION));

        // A null service-centre address makes SmsManager use the default one. Sending needs the
        // SEND_SMS permission.
        smsManager.sendTextMessage(receiver, null, text, sendPI, deliveredPI);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The Up arrow returns RESULT_OK with an empty intent, while a successful commit returns
        // FunctionType.SermoRevisit.getID(), so the caller can tell leaving apart from a committed
        // revisit.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Runs on the main looper and copies a SermoRevisitDetailModel from msg.obj into the detail
     * views.
     */
    class MyHandler extends Handler {
        public MyHandler() {
        }

        public MyHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Views are looked up again on each message; these locals hide fields of the same
            // name, and the fields are not used here.
            TextView txtBillID = (TextView) findViewById(R.id.sermo_bill_id_txt);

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
            TextView txtAssignStaff = (TextView) findViewById(R.id.sermo_assign_staff_txt);
            TextView txtAssignTime = (TextView) findViewById(R.id.sermo_assign_time_txt);

            TextView txtAssignComment = (TextView) findViewById(R.id.sermo_assign_comment_txt);

            TextView txtMainEngineer = (TextView) findViewById(R.id.sermo_main_engineer_txt);
            TextView txtSubEngineer1 = (TextView) findViewById(R.id.sermo_sub_engineer1_txt);
            TextView txtSubEngineer2 = (TextView) findViewById(R.id.sermo_sub_engineer2_txt);

            TextView txtConfirmTime = (TextView) findViewById(R.id.sermo_confirm_time_txt);
            TextView txtSignInTime = (TextView) findViewById(R.id.sermo_signin_time_txt);
            TextView txtSignInAddress = (TextView) findViewById(R.id.sermo_signin_address_txt);

            TextView txtFinishDate = (TextView) findViewById(R.id.sermo_revisit_finish_date_txt);
            TextView txtFinishTime = (TextView) findViewById(R.id.sermo_revisit_finish_time_txt);

            TextView txtProcessResult = (TextView) findViewById(R.id.sermo_revisit_process_result_txt);
            TextView txtProblemReason = (TextView) findViewById(R.id.sermo_revisit_problem_reason_txt);

            TextView txtProcessMethod = (TextView) findViewById(R.id.sermo_revisit_process_method_txt);


            // obj is null both when the service returned null and when the load runnable caught an
            // exception, since a new Message carries no obj.
            SermoRevisitDetailModel billData = (SermoRevisitDetailModel) msg.obj;

            // A null result leaves every view unchanged and shows the load failure.
            if (billData != null) {
                // The ID is turned into a string first, because TextView.setText with an int
                // argument is read as a string resource ID.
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

                // The model's handle method goes into the process-method view.
                txtProcessMethod.setText(billData.getHandleMethod());

            }
            else {
                Toast.makeText(SermoRevisitActivity.this, R.string.load_failed, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Handles the commit outcome on the main thread; arg1 of 1 means success, and every other
     * value, including an empty message, means failure.
     */
    class CommitBillHandler extends Handler {
        public CommitBillHandler() {
        }

        public CommitBillHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {

                Toast.makeText(SermoRevisitActivity.this, R.string.send_success, Toast.LENGTH_SHORT).show();

                Intent intent = new Intent();
                // Tells the caller which list row was revisited and that it should be removed.
                intent.putExtra("itmPosition", mItemPosition);
                intent.putExtra("needRemoveItem", true);
                // The result code is the revisit function's ID, not RESULT_OK, so the caller can
                // match this result to the revisit screen.
                SermoRevisitActivity.this.setResult(FunctionType.SermoRevisit.getID(), intent);
                SermoRevisitActivity.this.finish();
            } else {
                // On failure the screen stays open, so the user can tap commit again; the SMS is
                // then sent again if both fields still have text.
                Toast.makeText(SermoRevisitActivity.this, R.string.send_failed, Toast.LENGTH_LONG).show();
            }
        }

    }

}
