package com.bririlio.wuoyaoxiu.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bririlio.wuoyaoxiu.R;
import com.bririlio.wuoyaoxiu.common.FunctionType;
import com.bririlio.wuoyaoxiu.common.LoginParam;
import com.bririlio.wuoyaoxiu.model.SermoTakePhotoDetailModel;
import com.bririlio.wuoyaoxiu.util.SysApplication;
import com.bririlio.wuoyaoxiu.util.WebServiceUtil;

import java.io.ByteArrayOutputStream;

/**
 * 任务执行照片上传：显示工单，拍照或从相册选取照片，加上说明后上传。
 * 上传成功后以 FunctionType.TakePhoto 的结果码返回，列表据此移除该工单。
 */
public class SermoTakePictureActivity extends AppCompatActivity {

	private static final int REQUEST_TAKE_PHOTO = 1;
	private static final int REQUEST_PICK_PHOTO = 2;

	private LoginParam mLoginParam;
	private String mBillType;
	private String mBillNo;
	private int mItemPosition;
	private int mBillID;
	private Bitmap mPhoto;
	private ImageView imgPhoto;
	private EditText etImageNote;

	@SuppressLint("HandlerLeak")
	private Handler detailHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			SermoTakePhotoDetailModel billData = (SermoTakePhotoDetailModel) msg.obj;
			if (billData != null) {
				mBillID = (int) billData.getBillID();
				show(R.id.sermo_billno_txt, billData.getBillNo());
				show(R.id.sermo_product_name_txt, billData.getProductName());
				show(R.id.sermo_model_txt, billData.getModel());
				show(R.id.sermo_sn_txt, billData.getSn());
				show(R.id.sermo_customer_txt, billData.getCustomer());
				show(R.id.sermo_contact_txt, billData.getContact());
				show(R.id.sermo_tel_txt, billData.getTel());
				show(R.id.sermo_address_txt, billData.getAddress());
				show(R.id.sermo_appointment_time_txt, billData.getAppointmentTime());
				show(R.id.sermo_problem_type_txt, billData.getProblemType());
				show(R.id.sermo_problem_desc_txt, billData.getProblemDesc());
				show(R.id.sermo_acceptance_time_txt, billData.getAcceptanceTime());
				show(R.id.sermo_acceptance_staff_txt, billData.getAcceptanceMan());
				show(R.id.sermo_signin_time_txt, billData.getSignInTime());
				show(R.id.sermo_signin_address_txt, billData.getSignInAddress());
			}
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler commitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 1) {
				Toast.makeText(SermoTakePictureActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.putExtra("itmPosition", mItemPosition);
				intent.putExtra("needRemoveItem", true);
				setResult(FunctionType.TakePhoto.getID(), intent);
				finish();
			} else {
				Toast.makeText(SermoTakePictureActivity.this, R.string.save_failed, Toast.LENGTH_LONG).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.sermoTakePhoto);
		setContentView(R.layout.sermo_take_picture_activity);
		SysApplication.getInstance().addActivity(this);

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

		imgPhoto = (ImageView) findViewById(R.id.photo_img);
		etImageNote = (EditText) findViewById(R.id.image_note_edtxt);

		findViewById(R.id.btn_take_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
			}
		});

		findViewById(R.id.btn_pick_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_PHOTO);
			}
		});

		findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPhoto == null) {
					Toast.makeText(SermoTakePictureActivity.this, R.string.photo_empty, Toast.LENGTH_SHORT).show();
					return;
				}
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				mPhoto.compress(Bitmap.CompressFormat.JPEG, 80, out);
				final String imageBuffer = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
				final String sImageNote = etImageNote.getText().toString();
				new Thread() {
					@Override
					public void run() {
						Message msg = new Message();
						msg.arg1 = WebServiceUtil.sermoImageCommit(mLoginParam.getVksWebURL(), mLoginParam.getUserID(),
								mBillType, mBillID, mBillNo, sImageNote, imageBuffer) ? 1 : 0;
						commitHandler.sendMessage(msg);
					}
				}.start();
			}
		});

		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.obj = WebServiceUtil.getSermoTakePhotoDetailData(mLoginParam.getVksWebURL(), mBillType, mBillNo);
				detailHandler.sendMessage(msg);
			}
		}.start();
	}

	private void show(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		try {
			if (requestCode == REQUEST_TAKE_PHOTO) {
				mPhoto = (Bitmap) data.getExtras().get("data");
			} else if (requestCode == REQUEST_PICK_PHOTO) {
				mPhoto = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		imgPhoto.setImageBitmap(mPhoto);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			setResult(RESULT_OK, new Intent());
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
