/*
 * Runs the main screen shown after login: a toolbar greeting the user, a one-page ViewPager
 * holding a BusinessFragment, a four-tab bar, and public launchers that open work-order, notice,
 * feedback, punch and query screens with the login data attached. On create, a background thread
 * fetches push message counts once and posts message 1 to mHandler. Message 1 builds the pager
 * from those counts and then starts a poller thread that refetches every five seconds and posts
 * message 0. The counts sit in pushMes and in previous/current counter pairs that the fetch
 * threads and the main thread share, and a rise in a counter plays a notification sound through a
 * fresh MediaPlayer. onDestroy stops the poller.
 */
package com.bririlio.wuoyaoxiu.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bririlio.wuoyaoxiu.R;
import com.bririlio.wuoyaoxiu.common.BillParam;
import com.bririlio.wuoyaoxiu.common.BillType;
import com.bririlio.wuoyaoxiu.common.FunctionType;
import com.bririlio.wuoyaoxiu.common.LoginParam;
import com.bririlio.wuoyaoxiu.data.PushMessageNums;
import com.bririlio.wuoyaoxiu.fragment.BusinessFragment;
import com.bririlio.wuoyaoxiu.ui.test.TestMainActivity;
import com.bririlio.wuoyaoxiu.ui.test.TestTabActivity;
import com.bririlio.wuoyaoxiu.util.SysApplication;
import com.bririlio.wuoyaoxiu.util.WebServiceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for all four tab layouts (wired in initEvents), and every screen it
 * launches with extras receives mLoginParam under the key "LoginParam".
 */
public class MainActivity extends AppCompatActivity implements
		View.OnClickListener,NavigationView.OnNavigationItemSelectedListener{

	/**
	 * Namespace and service file name go into every BillParam built here; only the caption, bill
	 * type and web method names differ from one launcher to the next.
	 */
	private final static String WEBSERVICE_NS = "http://www.vendor.example/wyxsms";
	private final static String WEBSERVICE_NAME = "WYXSMS.asmx";

	private ViewPager mViewPager;
	private FragmentPagerAdapter mAdapter;
	/**
	 * Holds exactly one fragment, so the adapter built in initDatas reports a count of 1.
	 */
	private List<Fragment> mFragments;
	// 四个Tab
	private LinearLayout mTabBusiness;
	private LinearLayout mTabBasicData;
	private LinearLayout mTabReport;
	private LinearLayout mTabSettings;
	// 四个Tab的ImageButton
	private ImageButton mImgBusiness;
	private ImageButton mImgBasicData;
	private ImageButton mImgReport;
	private ImageButton mImgSettings;
	// 四个Tab的TextView
	private TextView mTxtBusiess;
	private TextView mTxtBasicData;
	private TextView mTxtReport;
	private TextView mTxtSettings;

	/**
	 * Read from the launching intent in onCreate and never replaced. It supplies the user name,
	 * web URL and user ID for the count fetches, and the permission getters checked by several
	 * launchers.
	 */
	private LoginParam mLoginParam;

	/**
	 * The confirm-count pair drives the sound: a sound plays only when the current value is
	 * greater than the previous one, and the previous value is then overwritten either way.
	 */
	private int mPreMsgCount = 0;//前次推送消息数
	private int mCurrMsgCount = 0;//本次推送消息数
	/**
	 * The assign-count pair is compared only in initDatas; the five-second poll path in mHandler
	 * never updates it.
	 */
	private int mPreAssignMsgCount = 0;//前次推送消息数
	private int mCurrAssignMsgCount = 0;//本次推送消息数

	// 声明一个线程对象，只需要一个即可
	Thread myThread = null;
	/**
	 * Loop flag for the poller: stopThreand clears it and startThread sets it again before
	 * starting a new thread.
	 */
	private boolean threadRun = true;

	/**
	 * Written by the one-off fetch thread and by the poller, and read on the main thread by
	 * mHandler and initDatas; it stays null until a fetch returns.
	 */
	PushMessageNums pushMes;
	/**
	 * One-off fetch thread started from onCreate; it ends after posting message 1.
	 */
	Thread th;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * handleMessage runs on the main thread and may touch views. Message 0 comes from the poller
	 * and message 1 from the one-off fetch.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
	        // Example: previous 2, fetched 3, so the sound plays and 3 is stored; fetched 1 next,
	        // no sound and 1 is stored, so a later rise to 2 plays again.
	        case 0:
	        	if(pushMes != null){
					mCurrMsgCount = pushMes.getConfirmSRNums();
					if (mCurrMsgCount > mPreMsgCount) {
						PlayNewMessageVoice();
					}
					mPreMsgCount = mCurrMsgCount;
	        	}
		     	break;
	        case 1:
	        	// The first fetch has returned (or failed). A screen closed in the meantime starts
	        	// no poller.
	        	if (isDestroyed()) break;
	        	initDatas();

	        	// initDatas has already compared the fetched counts against zero; this plays the
	        	// sound one more time whenever the confirm count is above zero.
	        	if (mCurrMsgCount > 0) {
	        		PlayNewMessageVoice();
	        	}
	        	//启动推送信息轮询线程
	        	startThread();
	        	// startThread is called only from here, so polling begins after the pager exists
	        	// and never starts if the fetch posts message 1 after the activity is destroyed.
	        	break;
			}
		}
	};

	boolean createState = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//隐藏title标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to run before setContentView, since window features must be
		// requested before any content is added.
		setContentView(R.layout.activity_main);

		// Registers this activity with the shared SysApplication instance, the same object whose
		// exit() ExitApp calls.
		SysApplication.getInstance().addActivity(this);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		this.setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.wyx_logo);
		// 获得前面传过来的Bundle对象
		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry extras with a LoginParam serializable under
		// "LoginParam"; the subtitle line below dereferences it at once.
		mLoginParam = (LoginParam) bundle.getSerializable("LoginParam");

		toolbar.setSubtitle("欢迎你," + mLoginParam.getUserName());
		toolbar.setSubtitleTextAppearance(this, R.style.ToolbarMenuTextSize);

		// Toolbar menu clicks go to onMenuItemClick, not to onOptionsItemSelected.
		toolbar.setOnMenuItemClickListener(onMenuItemClick);

		// initViews must run before initEvents, because initEvents attaches listeners to the
		// layouts that initViews looks up.
		initViews();
		initEvents();

		// This one-off fetch must come after initViews and before initDatas, which reads pushMes
		// and sets the adapter on mViewPager. It runs off the UI thread and then hands over to
		// mHandler (message 1), which calls initDatas and starts the poller. If the fetch throws,
		// pushMes stays null.
		th = new Thread(runnable);
		th.start();
	}

	/**
	 * Both paths post message 1, so the pager is always built. On a fetch failure pushMes stays
	 * null and initDatas falls back to zero counts.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Runs off the main thread because the web service call blocks until the server
				// answers.
				pushMes = WebServiceUtil.getPushMessageNums(mLoginParam.getVksWebURL(), mLoginParam.getUserID());

				Message msg = new Message();
				msg.what = 1;
				mHandler.sendMessage(msg);
			} catch (Exception e) {
				// Any exception from the fetch is swallowed here; the UI then shows zeros instead
				// of failing.
				mHandler.sendEmptyMessage(1);
			}
		}
	};

	/**
	 * Builds the single BusinessFragment with the five counts as arguments and installs a fresh
	 * adapter on mViewPager. It needs initViews to have run first, and it is called from
	 * mHandler's message 1.
	 */
	private void initDatas(){
		mFragments = new ArrayList<Fragment>();
		Fragment bizFragment = new BusinessFragment();
		Bundle bundle = new Bundle();

		// Example: on first entry both previous counters are 0, so a fetch with confirm 2 and
		// assign 1 starts the sound twice and stores 2 and 1.
		if (pushMes != null) {
			//第一次启用程序时，先获取服务器信息。
			mCurrMsgCount = pushMes.getConfirmSRNums();
			if (mCurrMsgCount > mPreMsgCount) {
				PlayNewMessageVoice();
			}
			mPreMsgCount = mCurrMsgCount;

			mCurrAssignMsgCount = pushMes.getAssignSRNums();
			if (mCurrAssignMsgCount > mPreAssignMsgCount) {
				PlayNewMessageVoice();
			}
			mPreAssignMsgCount = mCurrAssignMsgCount;

			// BusinessFragment receives these five keys; the values are read straight from pushMes
			// rather than from the stored counters.
			bundle.putInt("assignNums", pushMes.getAssignSRNums());
			bundle.putInt("confirmNums", pushMes.getConfirmSRNums());
			bundle.putInt("reportNums", pushMes.getReportSRNums());
			bundle.putInt("noticeNums", pushMes.getNoticeNums());
			bundle.putInt("feedbackNums", pushMes.getFeedbackNums());
		}else{
			bundle.putInt("assignNums", 0);
			bundle.putInt("confirmNums", 0);
			bundle.putInt("reportNums", 0);
			bundle.putInt("noticeNums", 0);
			bundle.putInt("feedbackNums", 0);
		}

		bizFragment.setArguments(bundle);
		mFragments.add(bizFragment);

		// getItem and getCount both read mFragments, so the pager shows as many pages as that list
		// holds, which is one here.
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager())
		{
			@Override
			public Fragment getItem(int position)
			{
				return mFragments.get(position);
			}

			@Override
			public int getCount()
			{
				return mFragments.size();
			}
		};
		// Until this runs, mViewPager has no adapter, so tab clicks before the first fetch returns
		// change no page.
		mViewPager.setAdapter(mAdapter);
	}

	/**
	 * 注册点击事件
	 */
	private void initEvents()
	{
		// All four tabs route to onClick, which tells them apart by view id.
		mTabBusiness.setOnClickListener(this);
		mTabBasicData.setOnClickListener(this);
		mTabReport.setOnClickListener(this);
		mTabSettings.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void initViews()
	{
		mViewPager = (ViewPager) findViewById(R.id.id_viewpager);

		mTabBusiness = (LinearLayout) findViewById(R.id.id_tab_business);
		mTabBasicData = (LinearLayout) findViewById(R.id.id_tab_basicdata);
		mTabReport = (LinearLayout) findViewById(R.id.id_tab_report);
		mTabSettings = (LinearLayout) findViewById(R.id.id_tab_settings);

		mImgBusiness = (ImageButton) findViewById(R.id.id_tab_business_img);
		mImgBasicData = (ImageButton) findViewById(R.id.id_tab_basicdata_img);
		mImgReport = (ImageButton) findViewById(R.id.id_tab_report_img);
		mImgSettings = (ImageButton) findViewById(R.id.id_tab_settings_img);

		mTxtBusiess = (TextView) findViewById(R.id.id_tab_business_txt);
		mTxtBasicData = (TextView) findViewById(R.id.id_tab_basicdata_txt);
		mTxtReport = (TextView) findViewById(R.id.id_tab_report_txt);
		mTxtSettings = (TextView) findViewById(R.id.id_tab_settings_txt);

		// The business tab starts highlighted, matching the only page the pager holds.
		mImgBusiness.setImageResource(R.drawable.tab_business_pressed);
		mTxtBusiess.setTextColor(this.getResources().getColor(R.color.text_blue));
	}

	@Override
	public void onClick(View v)
	{
		// Every tab is reset to unselected first, so a tab that does not call selectTab ends with
		// nothing highlighted.
		resetImgs();
		switch (v.getId())
		{
		case R.id.id_tab_business://业务
			selectTab(0);
			break;
		// The basic-data and report tabs only show a limited-function toast and select no tab.
		case R.id.id_tab_basicdata://基础档案
			Toast.makeText(this, R.string.demoFuncLimitedTipMessage, Toast.LENGTH_SHORT).show();
			break;
		case R.id.id_tab_report://报表
			Toast.makeText(this, R.string.demoFuncLimitedTipMessage, Toast.LENGTH_SHORT).show();
			break;
		case R.id.id_tab_settings://退出
			// Highlights the exit tab and then calls ExitApp to close the app.
			selectTab(3);
			ExitApp();
			break;

		}
	}

	/**
	 * 根据点击选中对应的Tab
	 *
	 * @param i
	 */
	private void selectTab(int i)
	{
		// Highlights the matching icon and label, then moves the pager. ViewPager clamps the index
		// to its adapter range, so with one page any index such as 3 lands on page 0.
		switch (i)
		{
		case 0:
			mImgBusiness.setImageResource(R.drawable.tab_business_pressed);
			mTxtBusiess.setTextColor(this.getResources().getColor(R.color.text_blue));
			break;
		case 1:
			mImgBasicData.setImageResource(R.drawable.tab_basicdata_pressed);
			mTxtBasicData.setTextColor(this.getResources().getColor(R.color.text_blue));
			break;
		case 2:
			mImgReport.setImageResource(R.drawable.tab_report_pressed);
			mTxtReport.setTextColor(this.getResources().getColor(R.color.text_blue));
			break;
		case 3:
			mImgSettings.setImageResource(R.drawable.tab_exit_pressed);
			mTxtSettings.setTextColor(this.getResources().getColor(R.color.text_blue));
			break;
		}
		// 设置当前点击的Tab所对应的页面
		mViewPager.setCurrentItem(i);
	}

	/*
	 * 将所有图片设置为未选中状态
	 */
	private void resetImgs()
	{
		// The basic-data and report icons reset to their lock variants, while business and exit
		// reset to plain normal icons.
		mImgBusiness.setImageResource(R.drawable.tab_business_normal);
		mImgBasicData.setImageResource(R.drawable.tab_basicdata_normal_lock);
		mImgReport.setImageResource(R.drawable.tab_report_normal_lock);
		mImgSettings.setImageResource(R.drawable.tab_exit_normal);

		mTxtBusiess.setTextColor(this.getResources().getColor(R.color.text_gray));
		mTxtBasicData.setTextColor(this.getResources().getColor(R.color.text_gray));
		mTxtReport.setTextColor(this.getResources().getColor(R.color.text_gray));
		mTxtSettings.setTextColor(this.getResources().getColor(R.color.text_gray));
	}

	/*
	 * 显示车间/班组用工查询界面
	 */
	public void ShowEmployeeQueryView() {
		// Opens the employee query screen with the login data and a ResultCode of 100; unlike the
		// list launchers below, it passes no BillParam.
		Intent intent = new Intent();
		// 创建Bundle对象
		Bundle bundle = new Bundle();
		bundle.putSerializable("LoginParam", mLoginParam);
		bundle.putInt("ResultCode", 100);
		// 将Bundle对象给Intent
		intent.putExtras(bundle);
		intent.setClass(MainActivity.this, EmployeeListQueryActivity.class);
		startActivity(intent);
	}

	/*
	 * 显示产品信息浏览界面，用于售后维修产品档案信息的浏览
	 */
	public void ShowProductQueryView() {
		// Product list screen: the BillParam carries the PROD bill type with the Product_ web
		// method names for the list, the page record count and the detail.
		String FormCaption = "产品档案";
		String WebServiceQueryBillMethodName = "Product_Query";
		String WebServiceQueryBillCountMethodName = "Product_QueryPageRecordCount";
		String WebServiceQueryEntryMethodName = "Product_QueryDetail";

		// Argument order is caption, bill type, namespace, service name, then the list, count and
		// detail method names; the same order is used in every launcher below.
		BillParam billParam = new BillParam(FormCaption, BillType.PROD, WEBSERVICE_NS, WEBSERVICE_NAME, WebServiceQueryBillMethodName,WebServiceQueryBillCountMethodName, WebServiceQueryEntryMethodName);
		Intent intent = new Intent();
		// 创建Bundle对象
		Bundle bundle = new Bundle();
		bundle.putSerializable("LoginParam", mLoginParam);
		bundle.putSerializable("BillParam", billParam);
		// 将Bundle对象给Intent
		intent.putExtras(bundle);
		intent.setClass(MainActivity.this, ProductListQueryActivity.class);
		startActivity(intent);
	}

	/*
	 * 退出程序
	 */
	public void ExitApp() {
		SysApplication.getInstance().exit();
	}


	/*
	 * 显示服务单分配界面
	 */
	public void ShowSermoAssignView() {
		// Uses SERMO_Query and opens SermoAssignActivity, whereas SermoBillAssign uses
		// SERMO_QueryJson and SermoBillQueryActivity.
		String FormCaption = "服务工单";
		String WebServiceQueryBillMethodName = "SERMO_Query";
		String WebServiceQueryBillCountMethodName = "SERMO_QueryPageRecordCount";
		String WebServiceQueryEntryMethodName = "SERMO_QueryDetail";

		BillParam billParam = new BillParam(FormCaption, BillType.SERMO, WEBSERVICE_NS, WEBSERVICE_NAME, WebServiceQueryBillMethodName,WebServiceQueryBillCountMethodName, WebServiceQueryEntryMethodName);
		Intent intent = new Intent();
		// 创建Bundle对象
		Bundle bundle = new Bundle();
		bundle.putSerializable("LoginParam", mLoginParam);
		bundle.putSerializable("BillParam", billParam);
		// 将Bundle对象给Intent
		intent.putExtras(bundle);
		intent.setClass(MainActivity.this, SermoAssignActivity.class);
		startActivity(intent);
	}

	/*
	 * 显示员工考勤界面：上下班打卡、外出服务打卡
	 */
	public void ShowEmployeePunchView() {
		Intent intent = new Intent();
		// 创建Bundle对象
		Bundle bundle = new Bundle();
		bundle.putSerializable("LoginParam", mLoginParam);
		// 将Bundle对象给Intent
		intent.putExtras(bundle);
		intent.setClass(MainActivity.this, PunchInOutActivity.class);
		startActivity(intent);
	}

	/*
	 * 显示售后服务工单录入界面
	 */
	public void ShowSermoInputView() {
		// Same BillParam as ShowSermoAssignView, but it opens SermoInputActivity.
		String FormCaption = "服务工单";
		String WebServiceQueryBillMethodName = "SERMO_Query";
		String WebServiceQueryBillCountMethodName = "SERMO_QueryPageRecordCount";
		String WebServiceQueryEntryMethodName = "SERMO_QueryDetail";

		BillParam billParam = new BillParam(FormCaption, BillType.SERMO, WEBSERVICE_NS, WEBSERVICE_NAME, WebServiceQueryBillMethodName,WebServiceQueryBillCountMethodName, WebServiceQueryEntryMethodName);
		Intent intent = new Intent();
		// 创建Bundle对象
		Bundle bundle = new Bundle();
		bundle.putSerializable("LoginParam", mLoginParam);
		bundle.putSerializable("BillParam", billParam);
		// 将Bundle对象给Intent
		intent.putExtras(bundle);
		intent.setClass(MainActivity.this, SermoInputActivity.class);
		startActivity(intent);
	}


	/*
	 * 显示服务工单类型查询界面（无线版售后服务单录入）
	 */
	public void ShowSermoTypeView() {
		// A permission value of 0 blocks the screen with a toast; any other value lets it open.
		if(mLoginParam.getmCanSermoInput() == 0) {
			Toast.makeText(this, R.string.demoFuncNoPermissionTipMessage, Toast.LENGTH_SHORT).show();
		}else {
			String FormCaption = "服务工单";
			String WebServiceQueryBillMethodName = "SERMO_Query";
			String WebServiceQueryBillCountMethodName = "SERMO_QueryPageRecordCount";
			String WebServiceQueryEntryMethodName = "SERMO_QueryDetail";

			BillParam billParam = new BillParam(FormCaption, BillType.SERMO, WEBSERVICE_NS, WEBSERVICE_NAME, WebServiceQueryBillMethodName, WebServiceQueryBillCountMethodName, WebServiceQueryEntryMethodName);
			Intent intent = new Intent();
			// 创建Bundle对象
			Bundle bundle = new Bundle();
			bundle.putSerializable("LoginParam", mLoginParam);
			bundle.putSerializable("BillParam", billParam);
			// 将Bundle对象给Intent
			intent.putExtras(bundle);
			intent.setClass(MainActivity.this, SermoTypeActivity.class);
			startActivity(intent);
		}
	}

	/*
	 * 显示服务单分配界面
	 */
	public void SermoBillAssign() {
		// Permission gate: 0 shows the no-permission toast; any other value opens the query screen
		// in assign mode.
		if(mLoginParam.getmCanSermoAssign() == 0) {
			Toast.makeText(this, R.string.demoFuncNoPermissionTipMessage, Toast.LENGTH_SHORT).show();
		}else {
			String FormCaption = "服务工单";
			// The SermoBill* launchers all use SERMO_QueryJson for the list and open the same
			// SermoBillQueryActivity.
			String WebServiceQueryBillMethodName = "SERMO_QueryJson";
			String WebServiceQueryBillCountMethodName = "SERMO_QueryPageRecordCount";
			String WebServiceQueryEntryMethodName = "SERMO_QueryDetail";

			BillParam billParam = new BillParam(FormCaption, BillType.SERMO, WEBSERVICE_NS, WEBSERVICE_NAME, WebServiceQueryBillMethodName, WebServiceQueryBillCountMethodName, WebServiceQueryEntryMethodName);
			Intent intent = new Intent();
			// 创建Bundle对象
			Bundle bundle = new Bundle();
			bundle.putSerializable("LoginParam", mLoginParam);
			bundle.putSerializable("BillParam", billParam);
			// FunctionTypeCode tells the shared SermoBillQueryActivity which action its list
			// serves; only this int differs between the launchers that share that screen.
			bundle.putInt("FunctionTypeCode", FunctionType.SermoAssign.getID());
			// 将Bundle对象给Intent
			intent.putExtras(bundle);
			intent.setClass(MainActivity.this, SermoBillQueryActivity.class);
			startActivity(intent);
		}
	}

	/*
	 * 显示服务单移交界面
	 */
	public void SermoBillTrans() {
		// Gated the same way, using the transfer permission.
		if(mLoginParam.getmCanSermoTrans() == 0) {
			Toast.makeText(this, R.string.demoFuncNoPermissionTipMessage, Toast.LENGTH_SHORT).show();
		}else {
			String FormCaption = "服务工单";
			String WebServiceQueryBillMethodName = "SERMO_QueryJson";
			String WebServiceQueryBillCountMethodName = "SERMO_QueryPageRecordCount";
			String WebServiceQueryEntryMethodName = "SERMO_QueryDetail";

			BillParam billParam = new BillParam(FormCaption, BillType.SERMO, WEBSERVICE_NS, WEBSERVICE_NAME, WebServiceQueryBillMethodName, WebServiceQueryBillCountMethodName, WebServiceQueryEntryMethodName);
			Intent intent = new Intent();
			// 创建Bundle对象
			Bundle bundle = new Bundle();
			bundle.putSerializable("LoginParam", mLoginParam);
			bundle.putSerializable("BillParam", billParam);
			bundle.putInt("FunctionTypeCode", FunctionType.SermoTrans.getID());
			// 将Bundle对象给Intent
			intent.putExtras(bundle);
			intent.setClass(MainActivity.this, SermoBillQueryActivity.class);
			startActivity(intent);
		}
	}

	/*
	 * 显示服务单确认选择界面
	 */
	public void SermoBillConfirm() {
		// Confirm, sign-in, photo and finish-report launchers check no permission and always open
		// the screen.
		String FormCaption = "服务工单";
		String WebServiceQueryBillMethodName = "SERMO_QueryJson";
		String WebServiceQueryBillCountMethodName = "SERMO_QueryPageRecordCount";
		String WebServiceQueryEntryMethodName = "SERMO_QueryDetail";

		BillParam billParam = new BillParam(FormCaption, BillType.SERMO, WEBSERVICE_NS, WEBSERVICE_NAME, WebServiceQueryBillMethodName, WebServiceQueryBillCountMethodName, WebServiceQueryEntryMethodName);
		Intent intent = new Intent();
		// 创建Bundle对象
		Bundle bundle = new Bundle();
		bundle.putSerializable("LoginParam", mLoginParam);
		bundle.putSerializable("BillParam", billParam);
		bundle.putInt("FunctionTypeCode", FunctionType.EngineerConfirm.getID());
		// 将Bundle对象给Intent
		intent.putExtras(bundle);
		intent.setClass(MainActivity.this, SermoBillQueryActivity.class);
		startActivity(intent);
	}

	/*
	 * 显示工程师签到界面
	 */
	public void SermoBillSignIn() {
		String FormCaption = "服务工单";
		String WebServiceQueryBillMethodName = "SERMO_QueryJson";
		String WebServiceQueryBillCountMethodName = "SERMO_QueryPageRecordCount";
		String WebServiceQueryEntryMethodName = "SERMO_QueryDetail";

		BillParam billParam = new BillParam(FormCaption, BillType.SERMO, WEBSERVICE_NS, WEBSERVICE_NAME, WebServiceQueryBillMethodName, WebServiceQueryBillCountMethodName, WebServiceQueryEntryMethodName);
		Intent intent = new Intent();
		// 创建Bundle对象
		Bundle bundle = new Bundle();
		bundle.putSerializable("LoginParam", mLoginParam);
		bundle.putSerializable("BillParam", billParam);
        bundle.putInt("FunctionTypeCode", FunctionType.EngineerSignIn.getID());
		// 将Bundle对象给Intent
		intent.putExtras(bundle);
		intent.setClass(MainActivity.this, SermoBillQueryActivity.class);
		startActivity(intent);
	}

	/*
	 * 显示拍照单据选择界面
	 */
	public void SermoBillTakePhoto() {
		String FormCaption = "服务工单";
		String WebServiceQueryBillMethodName = "SERMO_QueryJson";
		String WebServiceQueryBillCountMethodName = "SERMO_QueryPageRecordCount";
		String WebServiceQueryEntryMethodName = "SERMO_QueryDetail";

		BillParam billParam = new BillParam(FormCaption, BillType.SERMO, WEBSERVICE_NS, WEBSERVICE_NAME, WebServiceQueryBillMethodName, WebServiceQueryBillCountMethodName, WebServiceQueryEntryMethodName);
		Intent intent = new Intent();
		// 创建Bundle对象
		Bundle bundle = new Bundle();
		bundle.putSerializable("LoginParam", mLoginParam);
		bundle.putSerializable("BillParam", billParam);
		bundle.putInt("FunctionTypeCode", FunctionType.TakePhoto.getID());
		// 将Bundle对象给Intent
		intent.putExtras(bundle);
		intent.setClass(MainActivity.this, SermoBillQueryActivity.class);
		startActivity(intent);
	}

	/*
	 * 显示服务工单完工报告选择界面
	 */
	public void SermoBillFinishReport() {
		String FormCaption = "服务工单";
		String WebServiceQueryBillMethodName = "SERMO_QueryJson";
		String WebServiceQueryBillCountMethodName = "SERMO_QueryPageRecordCount";
		String WebServiceQueryEntryMethodName = "SERMO_QueryDetail";

		BillParam billParam = new BillParam(FormCaption, BillType.SERMO, WEBSERVICE_NS, WEBSERVICE_NAME, WebServiceQueryBillMethodName, WebServiceQueryBillCountMethodName, WebServiceQueryEntryMethodName);
		Intent intent = new Intent();
		// 创建Bundle对象
		Bundle bundle = new Bundle();
		bundle.putSerializable("LoginParam", mLoginParam);
		bundle.putSerializable("BillParam", billParam);
		bundle.putInt("FunctionTypeCode", FunctionType.SermoReport.getID());
		// 将Bundle对象给Intent
		intent.putExtras(bundle);
		intent.setClass(MainActivity.this, SermoBillQueryActivity.class);
		startActivity(intent);
	}

	/*
	 * 显示服务工单回访选择界面
	 */
	public void SermoBillRevisit() {
		// Revisit requires a nonzero revisit permission; a 0 shows the toast instead.
		if(mLoginParam.getmCanSermoRevisit()==0){
			Toast.makeText(this, R.string.demoFuncNoPermissionTipMessage, Toast.LENGTH_SHORT).show();
		}else {
			String FormCaption = "服务工单";
			String WebServiceQueryBillMethodName = "SERMO_QueryJson";
			String WebServiceQueryBillCountMethodName = "SERMO_QueryPageRecordCount";
			String WebServiceQueryEntryMethodName = "SERMO_QueryDetail";

			BillParam billParam = new BillParam(FormCaption, BillType.SERMO, WEBSERVICE_NS, WEBSERVICE_NAME, WebServiceQueryBillMethodName, WebServiceQueryBillCountMethodName, WebServiceQueryEntryMethodName);
			Intent intent = new Intent();
			// 创建Bundle对象
			Bundle bundle = new Bundle();
			bundle.putSerializable("LoginParam", mLoginParam);
			bundle.putSerializable("BillParam", billParam);
			bundle.putInt("FunctionTypeCode", FunctionType.SermoRevisit.getID());
			// 将Bundle对象给Intent
			intent.putExtras(bundle);
			intent.setClass(MainActivity.this, SermoBillQueryActivity.class);
			startActivity(intent);
		}
	}

	/*
	 * 显示服务工单关闭选择界面
	 */
	public void SermoCloseBill() {
		// Close requires a nonzero close permission.
		if(mLoginParam.getmCanSermoClose()==0){
			Toast.makeText(this, R.string.demoFuncNoPermissionTipMessage, Toast.LENGTH_SHORT).show();
		}else {
			String FormCaption = "服务工单";
			String WebServiceQueryBillMethodName = "SERMO_QueryJson";
			String WebServiceQueryBillCountMethodName = "SERMO_QueryPageRecordCount";
			String WebServiceQueryEntryMethodName = "SERMO_QueryDetail";

			BillParam billParam = new BillParam(FormCaption, BillType.SERMO, WEBSERVICE_NS, WEBSERVICE_NAME, WebServiceQueryBillMethodName, WebServiceQueryBillCountMethodName, WebServiceQueryEntryMethodName);
			Intent intent = new Intent();
			// 创建Bundle对象
			Bundle bundle = new Bundle();
			bundle.putSerializable("LoginParam", mLoginParam);
			bundle.putSerializable("BillParam", billParam);
			bundle.putInt("FunctionTypeCode", FunctionType.SermoClose.getID());
			// 将Bundle对象给Intent
			intent.putExtras(bundle);
			intent.setClass(MainActivity.this, SermoBillQueryActivity.class);
			startActivity(intent);
		}
	}

	/*
	 * 显示通知公告浏览界面
	 */
	public void QueryCompanyNotice() {
		// Notice list: it keeps the SERMO bill type and SERMO_QueryDetail method, with
		// notice-specific list and count methods and its own activity.
		String FormCaption = "通知公告";
		String WebServiceQueryBillMethodName = "QueryNoticeData";
		String WebServiceQueryBillCountMethodName = "Notice_QueryPageRecordCount";
		String WebServiceQueryEntryMethodName = "SERMO_QueryDetail";

		BillParam billParam = new BillParam(FormCaption, BillType.SERMO, WEBSERVICE_NS, WEBSERVICE_NAME, WebServiceQueryBillMethodName, WebServiceQueryBillCountMethodName, WebServiceQueryEntryMethodName);
		Intent intent = new Intent();
		// 创建Bundle对象
		Bundle bundle = new Bundle();
		bundle.putSerializable("LoginParam", mLoginParam);
		bundle.putSerializable("BillParam", billParam);
		bundle.putInt("FunctionTypeCode", FunctionType.ComapnyNotice.getID());
		// 将Bundle对象给Intent
		intent.putExtras(bundle);
		intent.setClass(MainActivity.this, NoticeListQueryActivity.class);
		startActivity(intent);
	}

	/*
	 * 显示投诉建议浏览界面
	 */
	public void QueryFeedback() {
		// Feedback list: the same structure as notices, with feedback list and count methods and
		// FeedbackListQueryActivity.
		String FormCaption = "投诉建议";
		String WebServiceQueryBillMethodName = "QueryCustFeedbackData";
		String WebServiceQueryBillCountMethodName = "Feedback_QueryPageRecordCount";
		String WebServiceQueryEntryMethodName = "SERMO_QueryDetail";

		BillParam billParam = new BillParam(FormCaption, BillType.SERMO, WEBSERVICE_NS, WEBSERVICE_NAME, WebServiceQueryBillMethodName, WebServiceQueryBillCountMethodName, WebServiceQueryEntryMethodName);
		Intent intent = new Intent();
		// 创建Bundle对象
		Bundle bundle = new Bundle();
		bundle.putSerializable("LoginParam", mLoginParam);
		bundle.putSerializable("BillParam", billParam);
		bundle.putInt("FunctionTypeCode", FunctionType.SuggestComplaint.getID());
		// 将Bundle对象给Intent
		intent.putExtras(bundle);
		intent.setClass(MainActivity.this, FeedbackListQueryActivity.class);
		startActivity(intent);
	}

	/*
	 * 打开服务工单录入界面
	 */
	public void ShowSermoInputActivity() {
		// Opens the work-order input screen with no extras, unlike ShowSermoInputView, which
		// passes LoginParam and BillParam.
		Intent intent = new Intent();
		intent.setClass(MainActivity.this, SermoInputActivity.class);
		startActivity(intent);
	}

	/*
	 * 显示报表入口
	 */
	public void ShowSermoReport() {
		// The report entry opens TestTabActivity with no extras.
		Intent intent = new Intent();
		intent.setClass(MainActivity.this, TestTabActivity.class);
		startActivity(intent);
	}

	/*
	 * 显示服务单流程跟踪界面
	 */
	public void ShowSermoTraceDemo() {
		// Tracing opens the shared query screen with the SermoTracing function code.
		String FormCaption = "服务工单";
		String WebServiceQueryBillMethodName = "SERMO_QueryJson";
		String WebServiceQueryBillCountMethodName = "SERMO_QueryPageRecordCount";
		String WebServiceQueryEntryMethodName = "SERMO_QueryDetail";

		BillParam billParam = new BillParam(FormCaption, BillType.SERMO, WEBSERVICE_NS, WEBSERVICE_NAME, WebServiceQueryBillMethodName, WebServiceQueryBillCountMethodName, WebServiceQueryEntryMethodName);
		Intent intent = new Intent();
		// 创建Bundle对象
		Bundle bundle = new Bundle();
		bundle.putSerializable("LoginParam", mLoginParam);
		bundle.putSerializable("BillParam", billParam);
		bundle.putInt("FunctionTypeCode", FunctionType.SermoTracing.getID());
		// 将Bundle对象给Intent
		intent.putExtras(bundle);
		intent.setClass(MainActivity.this, SermoBillQueryActivity.class);
		startActivity(intent);
	}

	/*
	 * 显示测试UI控件界面
	 */
	public void ShowTestUIView() {
		// Opens TestMainActivity with no extras.
		Intent intent = new Intent();
		intent.setClass(MainActivity.this, TestMainActivity.class);
		startActivity(intent);
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible on the toolbar set in onCreate.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// Only the about item opens a screen; all other items are ignored.
			if (item.getItemId() == R.id.action_about) {
     			Intent intent = new Intent();
				intent.setClass(MainActivity.this, AboutActivity.class);
				startActivity(intent);
			}
        	// Returns true for every item, so each toolbar menu click counts as handled.
        	return true;
		}
    };

	/**
	 * Leaves out the super call, so the Back key does nothing on this screen; the exit tab is the
	 * way out shown here.
	 */
	@Override
	public void onBackPressed(){
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Shows the about text as a toast; every item, about or not, then closes the drawer.
		if (id == R.id.action_about) {
			Toast.makeText(this, R.string.about_soft, Toast.LENGTH_SHORT).show();
		}

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}

	/*
	 * 开启子线程获取服务端推送消息数(按固定时间间隔)，如果新增加了消息，直接发声通知
	 */
	@Override
	protected void onDestroy() {
		// The poller is stopped before super.onDestroy so it posts no further messages after
		// teardown begins.
		stopThreand();
		super.onDestroy();
	}

	// 开启轮询线程
	private void startThread() {
		// Stopping any earlier poller first keeps at most one loop running, even if startThread is
		// called again.
		stopThreand();
		// This must follow stopThreand, which sets the flag to false.
		threadRun = true;
		myThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Each pass fetches the counts, posts message 0 and sleeps; the loop ends when
					// threadRun is cleared or the sleep is interrupted.
					while(threadRun) {
						pushMes = WebServiceUtil.getPushMessageNums(mLoginParam.getVksWebURL(), mLoginParam.getUserID());

						Message msg = new Message();
						msg.what = 0;
						mHandler.sendMessage(msg);
						// Sets the polling interval to five seconds between fetches.
						Thread.sleep(5000);
					}
				} catch (InterruptedException e) {
					// An interrupt from stopThreand lands here while the thread is sleeping, which
					// ends the thread.
					e.printStackTrace();
				}
			}
		});
		myThread.start();
	}

	// 停掉轮询线程
	private void stopThreand() {
		// The null check plus the null assignment make a second call a no-op.
		if (myThread != null) {
			threadRun = false;
			// Interrupting wakes the thread from its sleep, so it stops at once rather than after
			// up to five seconds.
			myThread.interrupt();
			myThread = null;
		}
	}

	//播放提示音
	public void PlayNewMessageVoice() {
		// Each call builds its own player, so overlapping sounds each get a separate instance,
		// which is released when its playback completes.
		MediaPlayer mp = null;
		boolean createState = false;
		// This local flag shadows the field and is always false here, so a new player is created
		// and prepared on every call.
		if (!createState) {
			mp = createLocalMp3();
			createState = true;
		}

		// Releasing in the completion callback frees each player once its sound finishes.
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		try {
			if (createState) {
				// The player arrives stopped from createLocalMp3, and MediaPlayer needs prepare()
				// after stop() before start() can play.
				mp.prepare();
			}
			mp.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public MediaPlayer createLocalMp3() {
		// MediaPlayer.create returns a player already prepared on the raw message sound.
		MediaPlayer mp = MediaPlayer.create(this, R.raw.message);
		// Stopping moves the player to the stopped state, which is why PlayNewMessageVoice calls
		// prepare before start.
		mp.stop();
		return mp;
	}
}
