/*
 * Lets a user fill in and submit a new service report. The user picks a product, which also fills
 * in the customer fields, and a problem type on list screens started for a result. Appointment
 * date, time period and priority come from wheel dialogs, and the description is typed in. Picks
 * come back through onActivityResult, keyed by result code 100 or 101, and are written into the
 * TextViews, which hold all of the form's state. Submitting runs commitRunnable on a worker
 * thread, which reads those views, parses the ids into a SermoBillModel and calls the web service.
 * It posts the outcome to CommitBillHandler, which shows a toast on the main thread and closes the
 * screen only on success.
 */
package com.bririlio.wuoyaoxiu.ui;

import android.app.Activity;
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
import android.widget.TextView;
import android.widget.Toast;

import com.bririlio.wuoyaoxiu.R;
import com.bririlio.wuoyaoxiu.common.BillParam;
import com.bririlio.wuoyaoxiu.common.BillType;
import com.bririlio.wuoyaoxiu.common.LoginParam;
import com.bririlio.wuoyaoxiu.common.SubDataParam;
import com.bririlio.wuoyaoxiu.common.SubDataType;
import com.bririlio.wuoyaoxiu.model.SermoBillModel;
import com.bririlio.wuoyaoxiu.util.SysApplication;
import com.bririlio.wuoyaoxiu.util.WebServiceUtil;
import com.bririlio.wuoyaoxiu.widget.simplewheelview.dialog.SelectDateDialog;
import com.bririlio.wuoyaoxiu.widget.simplewheelview.dialog.SelectPriorityDialog;
import com.bririlio.wuoyaoxiu.widget.simplewheelview.dialog.SelectTimePeriodDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 功能描述： 报单录入界面
 */
public class SermoInputActivity extends AppCompatActivity {

	// 提交报单用的子线程
	Thread th;
	// ======产品信息=======
    private TextView txtProductSN;	//产品SN
    /**
     * Holds the product's numeric id as text; commitRunnable parses it with Long.parseLong, so it
     * must hold digits before submitting.
     */
    private TextView txtProductID;	//产品主键ID
    private TextView txtProductNumber;	//产品编码
    private TextView txtProductName;	//产品名称
    private TextView txtBuyDate;	//销售日期
    private TextView txtWarrantyDate;	//保修至
    // =====客户信息=====
    private TextView txtCustomerID;	//客户ID
    private TextView txtCustomer;	//客户姓名
    private TextView txtContact;	//客户联系人
    private TextView txtTel;	//客户电话
    private TextView txtRegion;	//区域
    private TextView txtAddress;	//安装地址
    // =====报单信息=====
    private TextView txtProblemTypeID;	// 故障类型id
    private TextView txtProblemType;	// 故障类型
    private TextView txtProblemDesc;	//问题描述
    private TextView txtAppointmentDate;	//预约日期
    private TextView txtAppointmentTime;	//预约时段
    private TextView txtPriority;	//处理优先级
    private Button btnCommit;  //提交

    private LoginParam mLoginParam;
    /**
     * Display texts for the time-period and priority dialogs; each dialog's selected item index
     * reads straight into these arrays.
     */
    private String[] timePeriodString;
    private String[] priorityString;
    private BillParam mBillParam;

    /**
     * Service file name; commitRunnable appends it to the login's base web URL after a "/", and
     * the query screens get it inside their parameter objects.
     */
    final static private String WEBSERVICE_NAME = "WYXSMS.asmx";
    /**
     * XML namespace passed both to the query screens and to the commit call.
     */
    final static private String WEBSERVICE_NS = "http://www.bririlio.com/wyxsms";

    /**
     * Created in onCreate on the main thread, so its handleMessage runs there and may touch views.
     */
    private CommitBillHandler commitHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setTitle(R.string.sermoInput);
		this.setContentView(R.layout.sermo_input_activity);

		//加入到Activity管理类
		SysApplication.getInstance().addActivity(this);

		//获取上个界面传递过来的参数
		Bundle bundle = this.getIntent().getExtras();
		// getExtras is used without a null check, so this screen must always be started with a
		// bundle holding LoginParam; mLoginParam is later read for the user id and the base URL.
		mLoginParam = (LoginParam) bundle.getSerializable("LoginParam");
		mBillParam = (BillParam) bundle.getSerializable("BillParam");

		commitHandler = new CommitBillHandler();
		//交互用控件绑定
		txtProductSN = (TextView)findViewById(R.id.product_sn_txt);	//产品SN
		txtProductID = (TextView)findViewById(R.id.product_id_txt);	//产品主键ID
		txtProductNumber = (TextView)findViewById(R.id.product_code_txt);	//产品编码
		txtProductName = (TextView)findViewById(R.id.product_name_txt);	//产品名称
		txtBuyDate = (TextView)findViewById(R.id.product_buy_date_txt);	//销售日期
		txtWarrantyDate = (TextView)findViewById(R.id.product_warranty_date_txt);	//保修至
		txtCustomerID = (TextView)findViewById(R.id.customer_id_txt);	//客户ID
		txtCustomer = (TextView)findViewById(R.id.customer_name_txt);	//客户姓名
		txtContact = (TextView)findViewById(R.id.customer_contact_txt);	//客户联系人
		txtTel = (TextView)findViewById(R.id.customer_tel_txt);	//客户电话
		txtRegion = (TextView)findViewById(R.id.customer_area_txt);	//区域
		txtAddress = (TextView)findViewById(R.id.customer_address_txt);	//安装地址
		txtProblemTypeID = (TextView)findViewById(R.id.problem_type_id_txt);	// 故障类型id
		txtProblemType = (TextView)findViewById(R.id.problem_type_txt);	// 故障类型
		txtProblemDesc = (TextView)findViewById(R.id.problem_desc_txt);	//问题描述
		txtAppointmentDate = (TextView)findViewById(R.id.problem_appointment_date_txt);	//预约日期
		txtAppointmentTime = (TextView)findViewById(R.id.problem_appointment_time_txt);	//预约时段
		txtPriority = (TextView)findViewById(R.id.problem_priority_txt);	//处理优先级
		btnCommit = (Button)findViewById(R.id.btn_commit);	//提交

		// Loaded before any dialog can open, so the onSure callbacks can index into them.
		timePeriodString = getResources().getStringArray(R.array.time_period);
        priorityString = getResources().getStringArray(R.array.priority_items);

		//点击查询产品列表
        txtProductNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String className = "产品档案";
                String queryBillMethod = "Product_Query";
                String queryBillCountMethod = "Product_QueryPageRecordCount";
                String queryEntryMethod = "Product_QueryDetail";

                BillParam billParam = new BillParam(className, BillType.PROD, WEBSERVICE_NS,
                        WEBSERVICE_NAME, queryBillMethod, queryBillCountMethod, queryEntryMethod);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("LoginParam", mLoginParam);
                bundle.putSerializable("BillParam", billParam);
                // The list screen is also given 100 as ResultCode; onActivityResult branches on
                // resultCode, not requestCode, so that value must come back as the result code for
                // the product fields to be filled.
                bundle.putInt("ResultCode", 100);	//返回页面标志

                intent.putExtras(bundle);
                intent.setClass(SermoInputActivity.this, ProductListQueryActivity.class);

                startActivityForResult(intent, 100);
            }
        });
		//点击查询故障类型
		txtProblemType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                String querySubDataListMethod = "SubData_Query";
                String querySubDataCountMethod = "SubData_QueryPageRecordCount";

				// Same pattern as the product pick, but with 101, which onActivityResult maps to
				// the problem-type name and id.
				SubDataParam subDataParam = new SubDataParam(SubDataType.ProblemType, WEBSERVICE_NS,
						WEBSERVICE_NAME, querySubDataListMethod, querySubDataCountMethod);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("LoginParam", mLoginParam);
				bundle.putSerializable("SubDataParam", subDataParam);
				bundle.putInt("ResultCode", 101);	//返回页面标志
				intent.putExtras(bundle);
				intent.setClass(SermoInputActivity.this, SubDataListQueryActivity.class);
				startActivityForResult(intent, 101);
			}
		});
		//预约日期
        txtAppointmentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDateDialog mSelectDateDialog =  new SelectDateDialog(SermoInputActivity.this);
                mSelectDateDialog.setOnClickListener(new SelectDateDialog.OnClickListener() {
                    @Override
                    public boolean onSure(int mYear, int mMonth, int mDay, long time) {
                        // time is a millisecond timestamp from the dialog; it is formatted as
                        // year-month-day with zero padding, e.g. 2 March gives the month and day
                        // fields "03" and "02".
                        SimpleDateFormat  dateFormat =  new SimpleDateFormat("yyyy-MM-dd");
                        txtAppointmentDate.setText(dateFormat.format(time));
                        return false;
                    }

                    @Override
                    public boolean onCancel() {
                        return false;
                    }
                });
                //初始化日期为当前日期
                Calendar cal = Calendar.getInstance();
                // Opens the dialog on today's date; Calendar.MONTH is zero-based, so March is
                // passed as 2.
                mSelectDateDialog.show(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DATE));
            }
        });
		//预约时段
        txtAppointmentTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectTimePeriodDialog mSelectTimePeriodDialog = new SelectTimePeriodDialog(
                        SermoInputActivity.this,
                        new SelectTimePeriodDialog.OnClickListener() {
                            @Override
                            public boolean onSure(int item, int setTimeType) {
                                // item indexes timePeriodString directly; an index outside the
                                // resource array would throw ArrayIndexOutOfBoundsException.
                                txtAppointmentTime.setText(timePeriodString[item]);
                                return false;
                            }
                            @Override
                            public boolean onCancel() {
                                return false;
                            }
                        });
                mSelectTimePeriodDialog.show(3);
            }
        });
		//处理优先级
        txtPriority.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPriorityDialog mSelectPriorityDialog = new SelectPriorityDialog(
                        SermoInputActivity.this,
                        new SelectPriorityDialog.OnClickListener() {
                            @Override
                            public boolean onSure(int item, int setTimeType) {
                                // Same direct indexing as the time period, here into the
                                // priority_items array.
                                txtPriority.setText(priorityString[item]);
                                return false;
                            }
                            @Override
                            public boolean onCancel() {
                                return false;
                            }
                        });
                mSelectPriorityDialog.show(1);
            }
        });
		//提交报单信息
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// The commit is a blocking web service call, so it runs on a worker thread. Its
				// result comes back through commitHandler. A tap while it still runs is ignored,
				// so the bill is not submitted twice.
				if (th != null && th.isAlive()) return;
				// A new thread is created per submit, because a finished Thread cannot be started
				// again.
				th = new Thread(commitRunnable);
				th.start();
            }
        });
		//================动态处理ActionBar界面元素=============================
		//获取Toolbar
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = this.getSupportActionBar();
		//给左上角图标的左边加上一个返回的图标
		if(actionBar!=null){
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		//-----------这里工具栏图标响应时间写在onOptionsItemSelected中了-----------
	}

	//查询界面返回数据后回调函数
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Bundle.getLong returns 0 for a missing key, so an absent itemID or customerID shows as
		// "0" and later parses to 0 rather than failing.
		if (100 == resultCode) {
			if (txtProductID != null) { txtProductID.setText(Long.toString(intent.getExtras().getLong("itemID"))); }
			if (txtProductNumber != null) { txtProductNumber.setText(intent.getExtras().getString("number")); }
			if (txtProductSN != null) { txtProductSN.setText(intent.getExtras().getString("sn")); }
			if (txtProductName != null) { txtProductName.setText(intent.getExtras().getString("name")); }
			if (txtBuyDate != null) { txtBuyDate.setText(intent.getExtras().getString("saleDate")); }
			if (txtWarrantyDate != null) { txtWarrantyDate.setText(intent.getExtras().getString("warrantyDate")); }
			if (txtCustomerID != null) { txtCustomerID.setText(Long.toString(intent.getExtras().getLong("customerID"))); }
			if (txtCustomer != null) { txtCustomer.setText(intent.getExtras().getString("customer")); }
			if (txtContact != null) { txtContact.setText(intent.getExtras().getString("contact")); }
			if (txtTel != null) { txtTel.setText(intent.getExtras().getString("tel")); }
			if (txtRegion != null) { txtRegion.setText(intent.getExtras().getString("region")); }
			if (txtAddress != null) { txtAddress.setText(intent.getExtras().getString("address")); }
		}
		//根据不同的处理情况，给查询界面控件赋值
		if (101 == resultCode) {
			// Only the name view is null-checked; the id view beside it is assumed to be bound
			// whenever the name view is.
			if (txtProblemType != null) {
				txtProblemType.setText(intent.getExtras().getString("name"));
				txtProblemTypeID.setText(Long.toString(intent.getExtras().getLong("id")));
			}
		}

		// Any other result code, including a cancelled pick, leaves every field unchanged.
		super.onActivityResult(requestCode, resultCode, intent);
	}

	//=========菜单的重写===============
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sermoinput, menu);
        return true;
    }
	//=========菜单点击响应============================
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		
		//获取菜单点击情况

		boolean bHandled = false;
		switch (id)
		{
		case  android.R.id.home:	//工具栏图标“<”返回时
		{
			Intent intent = new Intent();
			// The up arrow returns RESULT_OK with an empty intent, so the caller cannot tell a
			// back press from a completed entry by the result code alone.
			this.setResult(Activity.RESULT_OK, intent);
			this.finish();
			bHandled = true;
			break;
		}
		default:
			// Items this screen does not handle fall through to the default handling, and its
			// return value is passed back unchanged.
			bHandled = super.onOptionsItemSelected(item);
		}	
		
		return bHandled;
	}

	/*
     * 子线程用于完成耗时操作:保存信息
     */
	Runnable commitRunnable = new Runnable() {
		@Override
		public void run() {
			// 准备数据
			try {
				// Runs off the main thread and reads the TextViews directly, so the form should
				// not change between the tap and these reads.
				SermoBillModel billModel = new SermoBillModel();
				// The customer, product and problem-type ids are text filled in by the query
				// screens. If a pick was skipped, the text is empty and parseLong throws
				// NumberFormatException; the catch reports it as a failed save.
				String strCustID = txtCustomerID.getText().toString();
				billModel.organization_id = Long.parseLong(strCustID);
				billModel.item_id = Long.parseLong(txtProductID.getText().toString());
				billModel.problemType = Long.parseLong(txtProblemTypeID.getText().toString());
				// Priority, appointment date and time are sent as their display texts; if the user
				// never opened a dialog they are sent as whatever text the views already hold.
				billModel.priority = txtPriority.getText().toString();
				billModel.sn = txtProductSN.getText().toString();
				billModel.appointmentDate = txtAppointmentDate.getText().toString();
				billModel.appointmentTime = txtAppointmentTime.getText().toString();
				billModel.description = txtProblemDesc.getText().toString();
				// The creator id comes from the login passed in at start, not from the form.
				billModel.create_id = mLoginParam.getUserID();
				Message msg = new Message();
				// The endpoint is the login's base URL plus "/WYXSMS.asmx"; the call blocks until
				// the service answers or throws.
				boolean bisSuccess = WebServiceUtil.commitNewSermoBill(mLoginParam.getVksWebURL() + "/" + WEBSERVICE_NAME,
                        WEBSERVICE_NS, billModel);
				if (bisSuccess) {
					// arg1 carries the outcome: 1 means saved, 0 means the service reported
					// failure.
					msg.arg1 = 1;
				} else {
					msg.arg1 = 0;
				}
				commitHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				// An empty message leaves arg1 at its default of 0, so any exception, including a
				// parse error on an empty id, falls into the same failure branch as a rejected
				// save.
				commitHandler.sendEmptyMessage(0);
			}
			System.out.println();
		}
	};

    //刷新主线程界面
    class CommitBillHandler extends Handler {
        /**
         * With no Looper given, the handler binds to the Looper of the constructing thread, which
         * for the instance built in onCreate is the main thread.
         */
        public CommitBillHandler() {
        }
        /**
         * Binds to the given Looper instead; the instance built in onCreate does not use this
         * constructor.
         */
        public CommitBillHandler(Looper loop) {
            super(loop);
        }
        @Override
        //更改UI
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only arg1 is checked; what is not, so both the sendMessage and the sendEmptyMessage
            // paths are decided by arg1 alone.
            if (msg.arg1 == 1) {
                Toast.makeText(SermoInputActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();
				// On success the screen closes without calling setResult, so the caller gets the
				// default cancelled result.
				SermoInputActivity.this.finish();
            } else {
                // On failure the form stays open with its values, so the user can correct them and
                // submit again; the longer toast gives the failure message more time on screen.
                Toast.makeText(SermoInputActivity.this, R.string.save_failed, Toast.LENGTH_LONG).show();
            }
        }
    }

}
