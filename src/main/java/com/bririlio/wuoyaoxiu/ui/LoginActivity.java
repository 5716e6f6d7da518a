package com.bririlio.wuoyaoxiu.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.bririlio.wuoyaoxiu.R;
import com.bririlio.wuoyaoxiu.common.LoginParam;
import com.bririlio.wuoyaoxiu.model.UserData;
import com.bririlio.wuoyaoxiu.util.AppConfigXML;
import com.bririlio.wuoyaoxiu.util.SysApplication;
import com.bririlio.wuoyaoxiu.util.WebServiceUtil;

import java.util.HashMap;

/**
 * 登录界面：校验用户名密码，取用户资料生成 LoginParam，保存登录配置后进入主界面。
 */
public class LoginActivity extends AppCompatActivity {

	private final static String WEBSERVICE_NS = "http://ws.example/wyxsms";
	private final static String WEBSERVICE_NAME = "WYXSMS.asmx";
	private final static String VERIFY_METHOD_NAME = "VerifyAppUserNamePassword";

	private EditText etServerURL;
	private EditText etUserName;
	private EditText etPassword;
	private CheckBox chkRememberPassword;
	private CheckBox chkAutoLogin;

	@SuppressLint("HandlerLeak")
	private Handler loginHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LoginParam loginParam = (LoginParam) msg.obj;
			if (loginParam == null) {
				Toast.makeText(LoginActivity.this, R.string.login_failed, Toast.LENGTH_LONG).show();
				return;
			}
			boolean bRemember = chkRememberPassword.isChecked();
			new AppConfigXML().createConfigXmlFile(loginParam.getVksWebURL(), loginParam.getUserID(), loginParam.getUserName(),
					bRemember ? loginParam.getPassword() : "", bRemember ? 1 : 0, chkAutoLogin.isChecked() ? 1 : 0);

			Intent intent = new Intent(LoginActivity.this, MainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("LoginParam", loginParam);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		SysApplication.getInstance().addActivity(this);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		etServerURL = (EditText) findViewById(R.id.login_server_url_edtxt);
		etUserName = (EditText) findViewById(R.id.login_user_name_edtxt);
		etPassword = (EditText) findViewById(R.id.login_password_edtxt);
		chkRememberPassword = (CheckBox) findViewById(R.id.chk_remember_password);
		chkAutoLogin = (CheckBox) findViewById(R.id.chk_auto_login);

		Button btnLogin = (Button) findViewById(R.id.btn_login);
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});

		// 读取上次保存的登录配置
		HashMap<String, Object> config = new AppConfigXML().getParseConfigXMLVal();
		if (config != null) {
			etServerURL.setText((String) config.get("webIP"));
			etUserName.setText((String) config.get("userName"));
			etPassword.setText((String) config.get("password"));
			chkRememberPassword.setChecked("1".equals(config.get("rememberPassword")));
			chkAutoLogin.setChecked("1".equals(config.get("autoLogin")));
			if (chkAutoLogin.isChecked()) {
				login();
			}
		}
	}

	private void login() {
		final String strServerURL = etServerURL.getText().toString().trim();
		final String strUserName = etUserName.getText().toString().trim();
		final String strPassword = etPassword.getText().toString();

		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				if (WebServiceUtil.verifyAppUserNamePassword(strServerURL + "/" + WEBSERVICE_NAME, WEBSERVICE_NS,
						VERIFY_METHOD_NAME, strUserName, strPassword)) {
					UserData user = WebServiceUtil.getUserData(strServerURL, strUserName);
					if (user != null) {
						msg.obj = new LoginParam(strServerURL, user.getUserID(), user.getUserName(), strPassword,
								user.getDeptID(), user.getDeptName(), user.getWorkStatusID(), user.getSermoInput(),
								user.getSermoAssign(), user.getSermoTrans(), user.getSermoRevisit(),
								user.getSermoTrace(), user.getSermoClose());
					}
				}
				loginHandler.sendMessage(msg);
			}
		}.start();
	}
}
