/*
 * Lets a logged-in user fill in and submit a service bill covering customer, product, brand,
 * serial number, problem and appointment, plus the assigned engineers when the login permits it.
 * Most fields are filled by starting a list-picker activity with startActivityForResult and
 * copying the returned extras into TextViews in onActivityResult, which branches on the result
 * code the picker sends back, not on the request code. Picked IDs are kept as text in hidden ID
 * TextViews so the commit step can parse them back into longs. The commit button runs
 * commitRunnable on a worker thread. It builds the bill, checks the required fields, calls the web
 * service and reports the outcome through Message.arg1 to CommitBillHandler, which shows a toast
 * on the main thread.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.activity.CaptureActivity;
import com.bririlio.wuoyaoxiu.R;
import com.bririlio.wuoyaoxiu.common.LoginParam;
import com.bririlio.wuoyaoxiu.common.SubDataParam;
import com.bririlio.wuoyaoxiu.model.CreateAndAssignSERMOBillModel;
import com.bririlio.wuoyaoxiu.model.ItemIDNameModel;
import com.bririlio.wuoyaoxiu.util.SysApplication;
import com.bririlio.wuoyaoxiu.util.WebServiceUtil;
import com.bririlio.wuoyaoxiu.widget.simplewheelview.dialog.SelectDateDialog;
import com.bririlio.wuoyaoxiu.widget.simplewheelview.dialog.SelectPriorityDialog;
import com.bririlio.wuoyaoxiu.widget.simplewheelview.dialog.SelectTimePeriodDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class SermoTypeActivity extends AppCompatActivity {
    /**
     * Worker thread of the most recent commit; the commit button checks isAlive on it so that only
     * one commit runs at a time.
     */
    Thread th;
    ProgressDialog myProgressDialog = null;
    /**
     * Login data read from the launching intent in onCreate; it is forwarded to every picker and
     * supplies the user ID, the web service base URL and the assign permission.
     */
    private LoginParam mLoginParam;
    private SubDataParam mSubDataParam;

    private Button btnCommit;
    private TextView txtCustomer;
    private TextView txtTel;
    private TextView txtAddress;
    private TextView txtAssignTitle;
    private TextView txtMainEngineer;
    private TextView txtSubEngineer1;
    private TextView txtSubEngineer2;
    private TextView txtAssignComment;
    private TextView txtProblemDesc;
    private TextView txtNote;
    /**
     * This field and the two below hold the picked engineers' IDs as text. They are filled from
     * picker results with Long.toString and parsed back with Long.parseLong on commit, so they
     * must hold a number when the commit runs.
     */
    private TextView txtMainEngineerID;
    private TextView txtSubEngineerID1;
    private TextView txtSubEngineerID2;
    private TextView txtServiceType;
    /**
     * Keeps the picked service type's ID as text, written in onActivityResult for result code 100
     * and parsed on commit.
     */
    private TextView txtServiceTypeID;
    private TextView txtAppointmentDate;
    private TextView txtAppointmentTime;
    private TextView txtPriority;
    private ImageButton imgBtnSelCust;
    private ImageButton imgBtnSelProd;
    private ImageButton imgBtnSelBrand;
    private ImageButton imgBtnScan;
    private ImageButton imgBtnSelProbDesc;
    private TextView txtProductName;
    private TextView txtProductCategory;
    private TextView txtBrand;
    private TextView txtModel;
    private TextView txtSN;
    private TextView txtContact;
    private TextView txtMobile;

    /**
     * Container of the engineer assignment fields, shown or hidden in onCreate according to the
     * login's assign permission.
     */
    private LinearLayout ll_assign_info;

    private String[] productCategoryString;
    private String[] productString;
    private String[] brandString;
    /**
     * Labels for the time period and priority dialogs; the index a dialog returns is used directly
     * as an index into these arrays.
     */
    private String[] timePeriodString;
    private String[] priorityString;

    private ArrayList<ItemIDNameModel> alProductIDName;
    /**
     * Created in onCreate on the main thread, so messages sent to it from the commit thread are
     * handled on the main thread.
     */
    private CommitBillHandler commitHandler;

    /**
     * Request code used when starting the barcode scanner.
     */
    private int REQUEST_CODE = 1;
    /**
     * Result code that the scan branch of onActivityResult waits for. This field hides
     * Activity.RESULT_OK, so every use of the name in this class, including setResult in
     * onOptionsItemSelected, means 161 rather than the platform value.
     */
    private int RESULT_OK = 161;

    /**
     * Namespace handed to every picker's SubDataParam and to the commit call; the service file
     * name below is appended to the login's base URL to form the endpoint.
     */
    private static final String WEBSERVICE_NS = "http://www.vendor.example/wyxsms";//命名空间
    private static final String WEBSERVICE_NAME = "WYXSMS.asmx";//服务空间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.sermoType);
        setContentView(R.layout.sermo_type_activity);

        SysApplication.getInstance().addActivity(this);

        // The launching intent must carry an extras bundle with a "LoginParam" entry; without
        // extras, getExtras returns null and this line throws.
        mLoginParam = (LoginParam) this.getIntent().getExtras().getSerializable("LoginParam");
        commitHandler = new CommitBillHandler();

        txtServiceTypeID = (TextView) findViewById(R.id.service_type_id_txt);
        txtServiceType = (TextView) findViewById(R.id.service_type_txt);
        imgBtnSelProd = (ImageButton) findViewById(R.id.imgBtnSelProd);
        imgBtnSelBrand = (ImageButton) findViewById(R.id.imgBtnSelBrand);
        imgBtnScan = (ImageButton) findViewById(R.id.imgBtnScan);
        imgBtnSelProbDesc = (ImageButton) findViewById(R.id.imgBtnSelProbDesc);
        txtBrand=(TextView)findViewById(R.id.service_brand_txt);
        txtProductName=(TextView)findViewById(R.id.service_productName_txt);
        txtModel=(TextView)findViewById(R.id.sermo_model_txt);
        txtSN=(TextView)findViewById(R.id.sermo_sn_txt);
        txtAppointmentDate = (TextView) findViewById(R.id.problem_appointment_date_txt);
        txtAppointmentTime = (TextView) findViewById(R.id.problem_appointment_time_txt);
        txtPriority = (TextView) findViewById(R.id.problem_priority_txt);
        txtProblemDesc = (TextView) findViewById(R.id.service_description_txt);
        txtNote = (TextView) findViewById(R.id.service_note_txt);
        imgBtnSelCust = (ImageButton) findViewById(R.id.imgBtnSelCust);
        txtCustomer = (TextView) findViewById(R.id.customer_name_txt);
        txtTel = (TextView) findViewById(R.id.customer_tel_txt);
        txtAddress = (TextView) findViewById(R.id.customer_address_txt);

        /*以下是接修人控件与分配工程师控件*/
        ll_assign_info=(LinearLayout)findViewById(R.id.ll_assign_info);
        txtAssignTitle=(TextView)findViewById(R.id.tv_assign_title_text);
        txtMainEngineer=(TextView)findViewById(R.id.assign_main_engineer_txt);
        txtSubEngineer1=(TextView)findViewById(R.id.sermo_sub_engineer1_txt);
        txtSubEngineer2=(TextView)findViewById(R.id.sermo_sub_engineer2_txt);
        txtMainEngineerID=(TextView)findViewById(R.id.main_engineer_id_txt);
        txtSubEngineerID1=(TextView)findViewById(R.id.sub_engineer1_id_txt);
        txtSubEngineerID2=(TextView)findViewById(R.id.sub_engineer2_id_txt);
        txtAssignComment=(TextView)findViewById(R.id.sermo_assign_comment_txt);

        // Values of getmCanSermoAssign other than 0 or 1 leave both views as the layout declares
        // them. The engineer IDs are still parsed on commit when this section is hidden.
        if (ll_assign_info != null) {
            if (mLoginParam.getmCanSermoAssign() == 0) {
                txtAssignTitle.setVisibility(View.GONE);
                ll_assign_info.setVisibility(View.GONE);
            } else if (mLoginParam.getmCanSermoAssign() == 1) {
                txtAssignTitle.setVisibility(View.VISIBLE);
                ll_assign_info.setVisibility(View.VISIBLE);
            }
        }

        btnCommit = (Button) findViewById(R.id.btn_commit);

        // Loaded once here because the dialog callbacks below index into them.
        timePeriodString = this.getResources().getStringArray(R.array.time_period);
        priorityString = this.getResources().getStringArray(R.array.priority_items);

        txtServiceType.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
                // Each picker below follows one pattern. The same number is put in the bundle as
                // "ResultCode" and passed as the request code: 100 service type, 101 to 103
                // engineers, 104 customer, 105 product, 106 brand, 107 problem description.
                // onActivityResult branches on the result code, so the picker has to return that
                // number as its result code for the pick to land.
                final String querySubDataListMethod = "SubData_Query";
                final String querySubDataCountMethod = "SubData_QueryPageRecordCount";
                SubDataParam subDataParam = new SubDataParam(com.bririlio.wuoyaoxiu.common.SubDataType.ServiceType,
                        WEBSERVICE_NS,
                        WEBSERVICE_NAME, querySubDataListMethod,
                        querySubDataCountMethod);
                Intent intent = new Intent();

                Bundle bundle = new Bundle();
                bundle.putSerializable("LoginParam", mLoginParam);
                bundle.putSerializable("SubDataParam", subDataParam);
                bundle.putInt("ResultCode", 100);
                intent.putExtras(bundle);
                intent.setClass(SermoTypeActivity.this, SubDataListQueryActivity.class);
                startActivityForResult(intent, 100);
            }
        });

        // The three engineer fields share EmployeeListQueryActivity and differ only in code 101,
        // 102 or 103, which decides which name and ID pair the pick fills.
        txtMainEngineer.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();

                Bundle bundle = new Bundle();
                bundle.putSerializable("LoginParam", mLoginParam);
                bundle.putInt("ResultCode", 101);
                intent.putExtras(bundle);
                intent.setClass(SermoTypeActivity.this, EmployeeListQueryActivity.class);
                startActivityForResult(intent, 101);
            }
        });

        txtSubEngineer1.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();

                Bundle bundle = new Bundle();
                bundle.putSerializable("LoginParam", mLoginParam);
                bundle.putInt("ResultCode", 102);
                intent.putExtras(bundle);
                intent.setClass(SermoTypeActivity.this, EmployeeListQueryActivity.class);
                startActivityForResult(intent, 102);
            }
        });

        txtSubEngineer2.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();

                Bundle bundle = new Bundle();
                bundle.putSerializable("LoginParam", mLoginParam);
                bundle.putInt("ResultCode", 103);
                intent.putExtras(bundle);
                intent.setClass(SermoTypeActivity.this, EmployeeListQueryActivity.class);
                startActivityForResult(intent, 103);
            }
        });

        imgBtnSelCust.setOnClickListener(new ImageButton.OnClickListener() {
            public void onClick(View v) {
                final String querySubDataListMethod = "CustomerData_Query";
                final String querySubDataCountMethod = "CustomerData_QueryPageRecordCount";
                // The customer pick comes back under code 104 and fills name, telephone and
                // address together from one result.
                SubDataParam subDataParam = new SubDataParam(com.bririlio.wuoyaoxiu.common.SubDataType.Organization,
                        WEBSERVICE_NS,
                        WEBSERVICE_NAME, querySubDataListMethod,
                        querySubDataCountMethod);
                Intent intent = new Intent();

                Bundle bundle = new Bundle();
                bundle.putSerializable("LoginParam", mLoginParam);
                bundle.putSerializable("SubDataParam", subDataParam);
                bundle.putInt("ResultCode", 104);
                intent.putExtras(bundle);
                intent.setClass(SermoTypeActivity.this, CustomerListQueryActivity.class);
                startActivityForResult(intent, 104);
            }
        });

        imgBtnSelProd.setOnClickListener(new ImageButton.OnClickListener() {
            public void onClick(View v) {
                final String querySubDataListMethod = "Item_QueryJson";
                final String querySubDataCountMethod = "Item_QueryPageRecordCount";
                SubDataParam subDataParam = new SubDataParam(com.bririlio.wuoyaoxiu.common.SubDataType.Organization,
                        WEBSERVICE_NS,
                        WEBSERVICE_NAME, querySubDataListMethod,
                        querySubDataCountMethod);
                Intent intent = new Intent();

                Bundle bundle = new Bundle();
                bundle.putSerializable("LoginParam", mLoginParam);
                bundle.putSerializable("SubDataParam", subDataParam);
                bundle.putInt("ResultCode", 105);
                intent.putExtras(bundle);
                intent.setClass(SermoTypeActivity.this, ItemListQueryActivity.class);
                startActivityForResult(intent,105);
            }
        });

        imgBtnSelBrand.setOnClickListener(new ImageButton.OnClickListener() {
            public void onClick(View v) {
                final String querySubDataListMethod = "SubData_Query";
                final String querySubDataCountMethod = "SubData_QueryPageRecordCount";
                SubDataParam subDataParam = new SubDataParam(com.bririlio.wuoyaoxiu.common.SubDataType.Brand,
                        WEBSERVICE_NS,
                        WEBSERVICE_NAME, querySubDataListMethod,
                        querySubDataCountMethod);
                Intent intent = new Intent();

                Bundle bundle = new Bundle();
                bundle.putSerializable("LoginParam", mLoginParam);
                bundle.putSerializable("SubDataParam", subDataParam);
                bundle.putInt("ResultCode", 106);
                intent.putExtras(bundle);
                intent.setClass(SermoTypeActivity.this, SubDataListQueryActivity.class);
                startActivityForResult(intent,106);
            }
        });

        imgBtnSelProbDesc.setOnClickListener(new ImageButton.OnClickListener() {
            public void onClick(View v) {
                final String querySubDataListMethod = "SubData_Query";
                final String querySubDataCountMethod = "SubData_QueryPageRecordCount";
                SubDataParam subDataParam = new SubDataParam(com.bririlio.wuoyaoxiu.common.SubDataType.ProblemDesc,
                        WEBSERVICE_NS,
                        WEBSERVICE_NAME, querySubDataListMethod,
                        querySubDataCountMethod);
                Intent intent = new Intent();

                Bundle bundle = new Bundle();
                bundle.putSerializable("LoginParam", mLoginParam);
                bundle.putSerializable("SubDataParam", subDataParam);
                bundle.putInt("ResultCode", 107);
                intent.putExtras(bundle);
                intent.setClass(SermoTypeActivity.this, SubDataListQueryActivity.class);
                startActivityForResult(intent,107);
            }
        });

        imgBtnScan.setOnClickListener(new ImageButton.OnClickListener() {
            public void onClick(View v) {

                // The scanner is started with REQUEST_CODE, and its text is taken only when it
                // returns the result code held in RESULT_OK. The text is read from the
                // "qr_scan_result" extra into the SN field.
                Intent intent = new Intent(SermoTypeActivity.this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        txtAppointmentDate.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
                SelectDateDialog mSelectDateDialog =
                        new SelectDateDialog(SermoTypeActivity.this);
                mSelectDateDialog.setOnClickListener(new SelectDateDialog.OnClickListener() {
                    public boolean onSure(int year, int month, int day, long time) {
                        SimpleDateFormat dateFormat =
                                new SimpleDateFormat("yyyy-MM-dd");
                        // The callback's millisecond time is formatted with a zero-padded month
                        // and day, so the ninth day of the third month shows as yyyy-03-09; the
                        // separate year, month and day arguments are not used.
                        txtAppointmentDate.setText(dateFormat
                                .format(time));
                        return false;
                    }

                    public boolean onCancel() {
                        return false;
                    }
                });

                Calendar cal = Calendar.getInstance();

                // Opens on today's date taken from Calendar. Calendar.MONTH is zero-based, so in
                // January the value passed is 0.
                mSelectDateDialog.show(cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
            }
        });

        txtAppointmentTime.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
                new SelectTimePeriodDialog(SermoTypeActivity.this,
                        new SelectTimePeriodDialog.OnClickListener() {
                            public boolean onSure(int item,
                                                  int setTimeType) {
                                // The item must lie within the time_period array or this indexing
                                // throws; setTimeType is not used.
                                txtAppointmentTime.setText(timePeriodString[item]);
                                return false;
                            }

                            public boolean onCancel() {
                                return false;
                            }
                        }).show(3);
            }
        });

        txtPriority.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
                new SelectPriorityDialog(SermoTypeActivity.this,
                        new SelectPriorityDialog.OnClickListener() {
                            public boolean onSure(int item,
                                                  int setTimeType) {
                                // The same index rule applies to priority_items. The display text,
                                // not the index, is what the commit later sends as the priority.
                                txtPriority.setText(priorityString[item]);
                                return false;
                            }

                            public boolean onCancel() {
                                return false;
                            }
                        }).show(1);
            }
        });

        btnCommit.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the previous commit is still running is ignored, so the bill is not
                // created twice.
                if (th != null && th.isAlive()) return;
                // A fresh Thread is created for each commit because a Thread that has finished
                // cannot be started again.
                th = new Thread(commitRunnable);
                th.start();
            }
        });

        // The toolbar becomes the action bar so the up arrow can be shown; pressing it arrives as
        // android.R.id.home in onOptionsItemSelected.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A canceled result, 0, matches no branch, so no field changes when a picker is left
        // without a choice.
        if (100 == resultCode) {
            if (txtServiceTypeID != null && intent.getExtras() != null) {
                // The ID is stored as decimal text, so 42 becomes "42", which the commit turns
                // back into a long.
                txtServiceTypeID.setText(Long.toString(intent.getExtras().getLong("id")));
            }
            if (txtServiceType != null && intent.getExtras() != null) {
                txtServiceType.setText(intent.getExtras().getString("name"));
            }
        }
        if (101 == resultCode) {
            if (txtMainEngineerID != null) {
                txtMainEngineerID.setText(Long.toString(intent.getExtras().getLong("id")));
            }
            if (txtMainEngineer != null) {
                txtMainEngineer.setText(intent.getExtras().getString("name"));
            }
        }
        if (102 == resultCode) {
            if (txtSubEngineerID1 != null) {
                txtSubEngineerID1.setText(Long.toString(intent.getExtras().getLong("id")));
            }
            if (txtSubEngineer1!= null) {
                txtSubEngineer1.setText(intent.getExtras().getString("name"));
            }
        }
        if(103==resultCode){
            if(txtSubEngineerID2!=null){
                txtSubEngineerID2.setText(Long.toString(intent.getExtras().getLong("id")));
            }
            if(txtSubEngineer2!=null){
                txtSubEngineer2.setText(intent.getExtras().getString("name"));
            }
        }
        if(104==resultCode){
            if(txtCustomer!=null){
                txtCustomer.setText(intent.getExtras().getString("name"));
            }
            if(txtTel!=null){
                txtTel.setText(intent.getExtras().getString("tel"));
            }
            if(txtAddress!=null){
                txtAddress.setText(intent.getExtras().getString("address"));
            }
        }
        // One product pick fills three fields at once. A later brand pick under code 106
        // overwrites only the brand, and whichever of the two arrives last is the brand shown.
        if(105==resultCode){
            if(txtProductName!=null){
                txtProductName.setText(intent.getExtras().getString("name"));
            }
            if(txtBrand!=null){
                txtBrand.setText(intent.getExtras().getString("brand"));
            }
            if(txtModel!=null){
                txtModel.setText(intent.getExtras().getString("model"));
            }
        }
        if(106==resultCode){
            if(txtBrand!=null){
                txtBrand.setText(intent.getExtras().getString("name"));
            }
        }
        if(107==resultCode){
            if(txtProblemDesc!=null){
                txtProblemDesc.setText(intent.getExtras().getString("name"));
            }
        }
        // The scan's code 161 lies outside the picker range 100 to 107, so a scan result never
        // matches a picker branch.
        if(resultCode==RESULT_OK){
            if(txtSN!=null){
                txtSN.setText(intent.getExtras().getString("qr_scan_result"));
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    Runnable commitRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Runs on the worker thread; every path through this block, including an
                // exception, ends by sending one message to commitHandler.
                CreateAndAssignSERMOBillModel billModel = new CreateAndAssignSERMOBillModel();

                // Each ID is parsed before the required-field check runs. If any ID text is not a
                // valid long, for example empty because no service type or engineer was picked,
                // parseLong throws. The catch below prints it and reports a failed save.
                billModel.serviceType_id = Long.parseLong(txtServiceTypeID.getText().toString());
                // Text fields are copied as shown, so fields the check below does not require are
                // sent as empty strings when left blank.
                billModel.brand = txtBrand.getText().toString();
                billModel.productName = txtProductName.getText().toString();
                billModel.model = txtModel.getText().toString();
                billModel.sn=txtSN.getText().toString();
                billModel.customer = txtCustomer.getText().toString();
                billModel.tel = txtTel.getText().toString();
                billModel.address = txtAddress.getText().toString();
                billModel.priority = txtPriority.getText().toString();
                billModel.appointmentDate = txtAppointmentDate.getText().toString();
                billModel.appointmentTime = txtAppointmentTime.getText().toString();
                billModel.description = txtProblemDesc.getText().toString();
                billModel.note = txtNote.getText().toString();
                // The creator ID here and the assigning user ID below both come from the logged-in
                // user.
                billModel.create_id = mLoginParam.getUserID();

                billModel.mainEngineerID = Long.parseLong(txtMainEngineerID.getText().toString());
                billModel.subEngineerID1 = Long.parseLong(txtSubEngineerID1.getText().toString());
                billModel.subEngineerID2 = Long.parseLong(txtSubEngineerID2.getText().toString());
                billModel.assignComment = txtAssignComment.getText().toString();
                billModel.assignManID = mLoginParam.getUserID();

                Message msg = new Message();

                // The required-field check runs after the model is built, and the web service is
                // called only when it passes. arg1 then carries 2 for missing input, 1 for saved
                // and 0 for a save the service did not accept.
                boolean bIsCheckPass = CheckNeedInputItemIsPass();
                if (!bIsCheckPass) {
                    msg.arg1 = 2;
                } else {
                    // The endpoint is the login's base URL, a slash and WYXSMS.asmx, so a base B
                    // gives B/WYXSMS.asmx.
                    boolean bisSuccess = WebServiceUtil.commitCreateAndAssignSERMOBill(
                            mLoginParam.getVksWebURL() + "/" + WEBSERVICE_NAME, WEBSERVICE_NS, billModel);
                    if (bisSuccess) {
                        msg.arg1 = 1;
                    } else {
                        msg.arg1 = 0;
                    }
                }

                commitHandler.sendMessage(msg);
            } catch (Exception ex) {
                ex.printStackTrace();
                // An empty message has arg1 0, so any exception in the block above shows the
                // save-failed toast rather than the missing-input message.
                commitHandler.sendEmptyMessage(0);
            }
            System.out.println();
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sermoinput, menu);
        // Returning true makes the menu inflated from menu_sermoinput visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow ends the screen with an empty intent and result code 161 from the RESULT_OK
        // field; any other item goes to the superclass.
        if (id == android.R.id.home) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Returns true only when product name, appointment date, appointment time, priority, problem
     * description, customer, telephone and address all have text after trimming. Brand, model, SN,
     * note and service type are not required here. Every field is checked instead of stopping at
     * the first miss, which gives the same result. A field holding two spaces trims to an empty
     * string of length 0 and fails.
     */
    private boolean CheckNeedInputItemIsPass() {
        boolean bIsPass = true;

        if (txtProductName == null || txtProductName.getText().toString().trim().length() <= 0) {
            bIsPass = false;
        }
        if (txtAppointmentDate == null ||  txtAppointmentDate.getText().toString().trim().length() <= 0) {
            bIsPass = false;
        }
        if (txtAppointmentTime == null ||  txtAppointmentTime.getText().toString().trim().length() <= 0) {
            bIsPass = false;
        }
        if (txtPriority == null ||  txtPriority.getText().toString().trim().length() <= 0) {
            bIsPass = false;
        }
        if (txtProblemDesc == null ||  txtProblemDesc.getText().toString().trim().length() <= 0) {
            bIsPass = false;
        }
        if (txtCustomer == null || txtCustomer.getText().toString().trim().length() <= 0) {
            bIsPass = false;
        }
        if (txtTel.getText().toString().trim().length() <= 0) {
            bIsPass = false;
        }
        if (txtAddress == null ||  txtAddress.getText().toString().trim().length() <= 0) {
            bIsPass = false;
        }

        return bIsPass;
    }

    /**
     * Receives the commit outcome. It is constructed in onCreate without a Looper, so it runs on
     * the main thread, where Toast and finish may be called.
     */
    class CommitBillHandler extends Handler {
        public CommitBillHandler() {
        }

        /**
         * Lets a caller bind the handler to another thread's message queue; this class only uses
         * the no-argument constructor.
         */
        public CommitBillHandler(Looper L) {
            super(L);
        }

        @Override
        // 子类必须重写此方法，接受数据
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 此处可以更新UI
            if (msg.arg1 == 1) {
                // arg1 1 shows the success toast and closes the screen. 2 keeps the screen open so
                // the missing fields can be filled in. 0 shows the failure toast and also keeps
                // the screen open. Any other value does nothing.
                Toast.makeText(SermoTypeActivity.this, R.string.save_success,
                        Toast.LENGTH_SHORT).show();
                finish();
            } else if (msg.arg1 == 2) {
                Toast.makeText(SermoTypeActivity.this,
                        R.string.needInputItemCheckNoPass, Toast.LENGTH_LONG)
                        .show();
            } else if (msg.arg1 == 0) {
                Toast.makeText(SermoTypeActivity.this, R.string.save_failed,
                        Toast.LENGTH_LONG).show();
            }

        }
    }
}
