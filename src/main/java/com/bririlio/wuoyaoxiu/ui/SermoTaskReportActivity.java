/*
 * Shows one service bill's detail and lets an engineer fill in and submit a completion report for
 * it. onCreate binds the views, prefills the finish date and time, and wires the pickers, fee
 * summing, QR scanning and signature capture. It then starts a background load whose result
 * MyHandler writes into the read-only fields, including the bill ID. The bill ID must parse as an
 * integer before the signature screen or the commit can use it. The commit button runs
 * commitRunnable on a worker thread, which posts an outcome code to CommitBillHandler on the main
 * thread; after a signature, SignRunnable downloads the image and signViewHandler shows it.
 */
package com.bririlio.wuoyaoxiu.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.activity.CaptureActivity;
import com.bririlio.wuoyaoxiu.R;
import com.bririlio.wuoyaoxiu.common.FunctionType;
import com.bririlio.wuoyaoxiu.common.LoginParam;
import com.bririlio.wuoyaoxiu.model.SermoTakePhotoDetailModel;
import com.bririlio.wuoyaoxiu.util.SysApplication;
import com.bririlio.wuoyaoxiu.util.WebServiceUtil;
import com.bririlio.wuoyaoxiu.widget.ClearEditText;
import com.bririlio.wuoyaoxiu.widget.simplewheelview.dialog.SelectDateDialog;
import com.bririlio.wuoyaoxiu.widget.simplewheelview.dialog.SelectTimeDialog;
import com.bririlio.wuoyaoxiu.widget.simplewheelview.dialog.SelectWarrantyStatusDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SermoTaskReportActivity extends AppCompatActivity {

    /**
     * Taken from the launching intent. It supplies the web service base URL and user ID for the
     * load, the commit and the signature image URL, and it is forwarded to the signature screen.
     */
    private LoginParam mLoginParam;
    private String mBillType;
    private String mBillNo;
    private String mImgUrl;
    private EditText edtxtMaterialFee;
    private EditText edtxtServiceFee;
    private EditText edtxtYingshouAmount;
    private EditText edtxtShishouAmount;
    /**
     * Read from the extra "itemPossition" and handed back under "itmPosition" after a successful
     * commit.
     */
    private Integer mItemPosition ;
    /**
     * Loaded from resources; the warranty dialog's selected index is used directly as an index
     * into this array.
     */
    private String[] warrantyStatusString;
    private TextView txtSermoBillID;
    private TextView txtAssignComment;
    private TextView txtMainEngineer;
    private TextView txtSubEngineer1;
    private TextView txtSubEngineer2;
    private TextView txtMainEngineerID;
    private TextView txtSubEngineerID1;
    private TextView txtSubEngineerID2;
    private TextView txtTaskFinishDate;
    private TextView txtTaskFinishTime;
    private TextView txtWarrantyStatus;
    private TextView txtCustomerSignature;
    private RadioButton rdoBtnFinish;
    private RadioButton rdoBtnNoFinish;
    private ImageButton imgBtnScan;
    private ImageButton imgBtnSignature;
    private ImageView imgCustSignature;
    private Button btnCommit;
    private ClearEditText etProblemReason;
    private ClearEditText etProcessMothod;
    private ClearEditText etProductModel;
    private ClearEditText etProductSN;
    /**
     * All three handlers are created in onCreate on the main thread, so messages sent from worker
     * threads are handled there, where views may be touched.
     */
    private CommitBillHandler commitHandler;
    private Handler signViewHandler;
    private MyHandler myHander;
    /**
     * Request code for the scanner. onActivityResult branches on resultCode only, so this value is
     * not checked on return.
     */
    private int REQUEST_CODE = 1;
    /**
     * Hides the inherited Activity.RESULT_OK: the scanner result check and the home-button
     * setResult both use this value 0xA1 instead.
     */
    private int RESULT_OK = 0x000000A1;
    private final int IS_FINISH = 1;

    /**
     * Holds only the commit thread. The load thread started in onCreate is a separate local, so
     * the commit button's busy check never sees the load.
     */
    Thread th;
    ProgressDialog myProgressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.sermoReport);
        setContentView(R.layout.sermo_task_report_activity);
        SysApplication.getInstance().addActivity(this);

        warrantyStatusString = getResources().getStringArray(R.array.warranty_status_items);
        commitHandler = new CommitBillHandler();

        btnCommit = (Button)findViewById(R.id.btn_commit);

        imgBtnScan = (ImageButton)findViewById(R.id.imgBtnScan);
        imgBtnSignature = (ImageButton)findViewById(R.id.imgBtnSign);
        imgCustSignature = (ImageView)findViewById(R.id.customer_signature_img);

        txtSermoBillID = (TextView)findViewById(R.id.sermo_bill_id_txt);
        txtAssignComment = (TextView)findViewById(R.id.sermo_assign_comment_txt);
        txtMainEngineer = (TextView)findViewById(R.id.sermo_main_engineer_txt);
        txtSubEngineer1 = (TextView)findViewById(R.id.sermo_sub_engineer1_txt);
        txtSubEngineer2 = (TextView)findViewById(R.id.sermo_sub_engineer2_txt);

        txtMainEngineerID = (TextView)findViewById(R.id.main_engineer_id_txt);
        txtSubEngineerID1 = (TextView)findViewById(R.id.sub_engineer1_id_txt);
        txtSubEngineerID2 = (TextView)findViewById(R.id.sub_engineer2_id_txt);
        txtTaskFinishDate = (TextView)findViewById(R.id.sermo_finish_date_txt);
        txtTaskFinishTime = (TextView)findViewById(R.id.sermo_finish_time_txt) ;

        rdoBtnFinish = (RadioButton)findViewById(R.id.rdoBtn_finish);
        rdoBtnNoFinish = (RadioButton)findViewById(R.id.rdoBtn_no_finish);

        etProblemReason = (ClearEditText)findViewById(R.id.sermo_problem_reason_txt);
        etProcessMothod = (ClearEditText)findViewById(R.id.sermo_problem_mothed_txt);
        etProductModel = (ClearEditText)findViewById(R.id.sermo_product_model_txt);
        etProductSN = (ClearEditText)findViewById(R.id.sermo_product_sn_txt);

        txtWarrantyStatus = (TextView)findViewById(R.id.warranty_status_txt);
        txtCustomerSignature = (TextView)findViewById(R.id.customer_signature_txt);

        edtxtMaterialFee = (EditText)findViewById(R.id.material_fee_edtxt);
        edtxtServiceFee = (EditText) findViewById(R.id.service_fee_edtxt);
        edtxtYingshouAmount = (EditText) findViewById(R.id.yingshou_amount_edtxt);
        edtxtShishouAmount = (EditText) findViewById(R.id.shishou_amount_edtxt);

        // Finished is the default process result; commitRunnable sends 1 while this stays checked
        // and 0 otherwise.
        rdoBtnFinish.setChecked(true);

        // LoginParam, billType and billNo are read here and used by the load, commit and signature
        // paths. getInt returns 0 if itemPossition is absent.
        Bundle bundle = getIntent().getExtras();
        mLoginParam = (LoginParam)bundle.getSerializable("LoginParam");
        mBillType = bundle.getString("billType");
        mBillNo = bundle.getString("billNo");
        mItemPosition = bundle.getInt("itemPossition");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Receives the bitmap from SignRunnable; when the download failed the bitmap is null,
        // which clears the image view.
        signViewHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bitmap bitmap = (Bitmap)msg.obj;
                imgCustSignature.setImageBitmap(bitmap);
            }
        };
        // Prefills today's date and the current time. The time here is not zero padded, so 9:05
        // shows as 9:5, while the time picker writes 09:05.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar now = Calendar.getInstance();

        if (txtTaskFinishDate != null)
            txtTaskFinishDate.setText(sdf.format(new Date()));
        if (txtTaskFinishTime != null)
            txtTaskFinishTime.setText(now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE));

        txtTaskFinishDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SelectDateDialog mSelectDateDialog = new SelectDateDialog(SermoTaskReportActivity.this);
                mSelectDateDialog.setOnClickListener(new SelectDateDialog.OnClickListener() {
                    @Override
                    public boolean onSure(int mYear, int mMonth, int mDay, long time) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                        txtTaskFinishDate.setText(dateFormat.format(time));
                        return false;
                    }

                    @Override
                    public boolean onCancel() {
                        return false;
                    }
                });
                // Opens at today's date rather than the one shown, so reopening after a pick
                // starts from today again; the pick is written back in the same yyyy-MM-dd format
                // as the prefill.
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                mSelectDateDialog.show(year, month, day);
            }
        });

        txtTaskFinishTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectTimeDialog mSelectTimeDialog = new SelectTimeDialog(SermoTaskReportActivity.this, new SelectTimeDialog.OnClickListener() {
                    @Override public boolean onSure(int hour, int minute, int setTimeType) {
                        // Zero pads both parts, e.g. hour 9 and minute 5 give 09:05.
                        String result = String.format("%02d:%02d", hour, minute);

                        txtTaskFinishTime.setText(result);
                        return false;
                    }
                    @Override
                    public boolean onCancel() {
                        return false;
                    }
                });
                Calendar cal = Calendar.getInstance();
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int minute = cal.get(Calendar.MINUTE);
                mSelectTimeDialog.show(hour, minute, 1);
            }
        });

        txtWarrantyStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectWarrantyStatusDialog mSelectWarrantyStatusDialog = new SelectWarrantyStatusDialog(SermoTaskReportActivity.this,
                        new SelectWarrantyStatusDialog.OnClickListener() {
                            @Override
                            public boolean onSure(int item, int setTimeType) {
                                // The item index goes straight into warrantyStatusString, so the
                                // dialog's item order must match R.array.warranty_status_items.
                                txtWarrantyStatus.setText(warrantyStatusString[item]);
                                return false;
                            }

                            @Override
                            public boolean onCancel() {
                                return false;
                            }
                        });

                mSelectWarrantyStatusDialog.show(1);
            }
        });

        // afterTextChanged recomputes on every edit, so partial input such as "1." already parses
        // to 1.0 and updates the totals mid-typing.
        edtxtMaterialFee.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                try {
                    // Both fees must parse, e.g. 12.5 and 30 give 42.5, written to both amount
                    // fields. Writing the amount fields does not re-enter this code, because only
                    // the two fee fields have watchers.
                    double dMaterialFee = Double.parseDouble(edtxtMaterialFee.getText().toString());
                    double dServiceFee = Double.parseDouble(edtxtServiceFee.getText().toString());

                    double totalAmount = dMaterialFee + dServiceFee;
                    edtxtShishouAmount.setText(Double.toString(totalAmount));
                    edtxtYingshouAmount.setText(Double.toString(totalAmount));
                } catch (NumberFormatException e) {
                    // a fee field is empty or not a complete number yet
                }

            }
        });

        edtxtServiceFee.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                try {
                    // Same sum as the material fee watcher, so editing either fee refreshes both
                    // amounts.
                    double dMaterialFee = Double.parseDouble(edtxtMaterialFee.getText().toString());
                    double dServiceFee = Double.parseDouble(edtxtServiceFee.getText().toString());

                    double totalAmount = dMaterialFee + dServiceFee;

                    edtxtShishouAmount.setText(Double.toString(totalAmount));
                    edtxtYingshouAmount.setText(Double.toString(totalAmount));
                } catch (NumberFormatException e) {
                    // a fee field is empty or not a complete number yet
                }

            }
        });

        imgBtnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SermoTaskReportActivity.this, CaptureActivity.class);
                // The scanned text comes back in onActivityResult under "qr_scan_result" and
                // replaces the product SN.
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        imgBtnSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs the bill ID text to already hold an integer. MyHandler fills it in once
                // the bill detail loads; until then the tap only shows the load failure.
                int iSermoBillID;
                try {
                    iSermoBillID = Integer.parseInt(txtSermoBillID.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(SermoTaskReportActivity.this, R.string.load_failed, Toast.LENGTH_LONG).show();
                    return;
                }
                // Started with request code 2. On return with result code 100, onActivityResult
                // marks the form as signed and fetches the signature image.
                Intent intent = new Intent(SermoTaskReportActivity.this, SignatureActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("LoginParam",mLoginParam);
                bundle.putString("billType",mBillType);
                bundle.putString("billNo", mBillNo);
                bundle.putInt("billID", iSermoBillID);
                intent.putExtras(bundle);
                startActivityForResult(intent,2);
            }
        });

        // A tap while the previous commit is still running is ignored, so the report is not
        // sent twice.
        btnCommit.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                if (th != null && th.isAlive()) return;
                th = new Thread(commitRunnable);
                th.start();
            }
        });

        // Shown before the load thread starts; runnable dismisses it after posting its message,
        // whether the load succeeded or not.
        myProgressDialog = ProgressDialog.show(this, "请稍候", "正在努力加载中...", true);
        myHander = new MyHandler();

        Thread th =new Thread(runnable);
        th.start();
    }

    /**
     * Loads the bill detail off the main thread. On an exception an empty message is sent, so the
     * fields stay empty and the load failure is shown. The progress dialog is dismissed either way.
     */
    Runnable runnable = new Runnable(){
        @Override
        public void run() {
            try{
                Message msg = new Message();
                // The web service call runs here on the worker thread. A null result takes the
                // same failure path in MyHandler as an exception does.
                msg.obj = WebServiceUtil.getSermoTakePhotoDetailData(mLoginParam.getVksWebURL(), mBillType, mBillNo);
                myHander.sendMessage(msg);
            }catch(Exception e){
                myHander.sendMessage(new Message());
            }
            myProgressDialog.dismiss();
        }
    };

    /**
     * Collects the form, validates it and submits it. The result goes to commitHandler in arg1: 1
     * = saved, 2 = required field missing (nothing is sent), 0 = server returned false or an
     * exception was thrown, for example a bill ID that is not an integer.
     */
    Runnable commitRunnable = new Runnable(){
        @Override
        public void run() {
            try{

                // Parsed first, before validation: a bill ID left empty by a failed load throws
                // here and reports 0 (save failed), even when required fields are also missing.
                int iSermoBillID = Integer.parseInt(txtSermoBillID.getText().toString());
                String sFinishDate = txtTaskFinishDate.getText().toString();
                String sFinishTime = txtTaskFinishTime.getText().toString();
                String sProblemReason = etProblemReason.getText().toString();
                String sProblemMethod = etProcessMothod.getText().toString();
                String sWarrantyStatus = txtWarrantyStatus.getText().toString();
                String sMaterialFee = edtxtMaterialFee.getText().toString();
                String sServiceFee = edtxtServiceFee.getText().toString();
                String sYingshouAmt = edtxtYingshouAmount.getText().toString();
                String sShishouAmt = edtxtShishouAmount.getText().toString();
                String sCustomerSign = txtCustomerSignature.getText().toString();
                String sProductModel = etProductModel.getText().toString();
                String sProductSN = etProductSN.getText().toString();
                int iProcessResult = 0;

                if(rdoBtnFinish.isChecked())
                    iProcessResult = 1;
                else
                    iProcessResult = 0;

                Message msg = new Message();

                // Only date, time, problem reason and process method are required; fees, warranty
                // status, model, SN and signature may be empty.
                boolean bIsCheckPass = CheckNeedInputItemIsPass();

                if (!bIsCheckPass) {
                    msg.arg1 = 2;
                } else {
                    // Amounts are sent as the raw field text, so a blank fee goes out as an empty
                    // string. iProcessResult carries 1 for finished and 0 for not finished.
                    boolean bisSuccess = WebServiceUtil.sermoReportCommit(mLoginParam.getVksWebURL(),mLoginParam.getUserID(),mBillType,iSermoBillID,sFinishDate,sFinishTime,sProductModel,
                            sProductSN, sProblemReason, sProblemMethod, sWarrantyStatus, sMaterialFee, sServiceFee, sYingshouAmt,
                            sShishouAmt, sCustomerSign, iProcessResult);
                    if (bisSuccess) {
                        msg.arg1 = 1;
                    }
                    else {
                        msg.arg1 = 0;
                    }
                }

                commitHandler.sendMessage(msg);

            }catch(Exception e){
                e.printStackTrace();;
                // sendEmptyMessage leaves arg1 at 0, which CommitBillHandler treats as save
                // failed.
                commitHandler.sendEmptyMessage(0);
            }
            System.out.println();
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Branches on resultCode only: the field value 0xA1 means a scan result and 100 means a
        // saved signature. Any other code, including a cancel, changes nothing.
        if (resultCode == RESULT_OK && etProductSN != null) {
            etProductSN.setText(intent.getExtras().getString("qr_scan_result"));
        }
        if (resultCode == 100 && txtCustomerSignature != null) {
            // Marks the signature label with a fixed text. commitRunnable sends this label's text
            // as the customer signature value, so it stays empty until the signature screen
            // returns 100.
            txtCustomerSignature.setText("已签名");
            // Built from the bill number, e.g. bill S001 gives <base
            // URL>/Sermo_images/S001/S001.jpg. SignRunnable reads this field on its own thread, so
            // it is set before that thread starts.
            mImgUrl =mLoginParam.getVksWebURL()+ "/Sermo_images/" + mBillNo + "/" + mBillNo + ".jpg";
            Thread th =new Thread(new SignRunnable());
            th.start();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Downloads and decodes an image with a 6000 ms connect timeout and caching off. Any
     * exception, or data that BitmapFactory cannot decode, yields null.
     */
    public static Bitmap getHttpBitmap(String url) {
        URL myFileURL;
        Bitmap bitmap = null;
        try {
            myFileURL = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileURL.openConnection();
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Fetches the image at mImgUrl without a timeout and catches only URL and IO errors. It posts
     * a message even when the download fails, carrying a null bitmap; the what value 1 is not read
     * by signViewHandler.
     */
    public class SignRunnable implements Runnable{

        @Override
        public void run() {
            Bitmap bitmap = null;
            try {
                URL url = new URL(mImgUrl);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();

                httpURLConnection.setDoInput(true);
                httpURLConnection.connect();
                InputStream inputStream = httpURLConnection.getInputStream();
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                httpURLConnection.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Message message = Message.obtain();
            message.obj = bitmap;
            message.what = 1;
            signViewHandler.sendMessage(message);
        }
    }

    /**
     * Checks every field even after one fails, and returns false if any is null or blank after
     * trim; a problem reason of three spaces fails.
     */
    private boolean CheckNeedInputItemIsPass(){

        boolean bIsPass = true;

        if(txtTaskFinishDate == null || txtTaskFinishDate.getText().toString().trim().length() <= 0)
            bIsPass = false;
        if(txtTaskFinishTime == null || txtTaskFinishTime.getText().toString().trim().length() <= 0)
            bIsPass = false;
        if(etProblemReason == null || etProblemReason.getText().toString().trim().length() <= 0)
            bIsPass = false;
        if(etProcessMothod == null || etProcessMothod.getText().toString().trim().length() <= 0)
            bIsPass = false;
        return bIsPass;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isReturn = false;
        // The up arrow returns the field RESULT_OK (0xA1) with an empty intent, not the success
        // code set after a commit.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
            isReturn = true;
        } else {
            isReturn = super.onOptionsItemSelected(item);
        }
        return isReturn;
    }

    /**
     * Maps arg1 from commitRunnable. On 1 it shows success, returns the FunctionType.SermoReport
     * code with the item position and needRemoveItem true, and finishes. On 2 the screen stays
     * open so required fields can be filled in; any other value shows save failed and also stays.
     */
    class CommitBillHandler extends Handler{
        public CommitBillHandler() { }
        public CommitBillHandler(Looper L) {
            super(L);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.arg1 == 1) {
                Toast.makeText(SermoTaskReportActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("itmPosition",mItemPosition);
                intent.putExtra("needRemoveItem", true);
                setResult(FunctionType.SermoReport.getID(), intent);
                finish();
            }
            else if (msg.arg1 == 2){
                Toast.makeText(SermoTaskReportActivity.this, R.string.needInputItemCheckNoPass, Toast.LENGTH_LONG).show();
            }
            else {
                Toast.makeText(SermoTaskReportActivity.this, R.string.save_failed, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fills the read-only bill fields from the loaded SermoTakePhotoDetailModel. When it is null,
     * the fields stay unchanged and the load failure is shown.
     */
    class MyHandler extends Handler{
        public MyHandler() {
        }
        public MyHandler(Looper L) {
            super(L);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Looks the views up again by ID. sermo_bill_id_txt is the same view as
            // txtSermoBillID, so the ID written here is the one the signature button and
            // commitRunnable parse.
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

            // msg.obj is null when the load threw, because runnable then sends a bare Message.
            SermoTakePhotoDetailModel billData = (SermoTakePhotoDetailModel)msg.obj;
            if(billData != null){
                // The long bill ID is written as decimal text. The signature and commit paths
                // later parse it with Integer.parseInt, which throws for values beyond int range.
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

                // The editable model and SN fields start from the loaded values; a later scan
                // replaces the SN.
                etProductModel.setText(billData.getModel());
                etProductSN.setText(billData.getSn());
            }
            else {
                Toast.makeText(SermoTaskReportActivity.this, R.string.load_failed, Toast.LENGTH_LONG).show();
            }
        }
    }
}
