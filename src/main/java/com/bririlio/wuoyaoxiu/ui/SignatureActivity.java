/*
 * Lets a customer sign on a touch pad and uploads the signature for one bill. onCreate reads the
 * login data and the bill type, number and id from the intent extras, then adds a SignaturePad to
 * the layout. The commit button rejects an empty path and renders the pad to a base64 JPEG. It
 * uploads the image on a background thread through WebServiceUtil and passes the success flag to
 * commitHandler. On success the screen closes with result code 100; on failure it stays open so
 * the user can retry.
 */
package com.bririlio.wuoyaoxiu.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bririlio.wuoyaoxiu.R;
import com.bririlio.wuoyaoxiu.common.LoginParam;
import com.bririlio.wuoyaoxiu.util.SysApplication;
import com.bririlio.wuoyaoxiu.util.WebServiceUtil;

import java.io.ByteArrayOutputStream;

/**
 * 客户签名：在签名板上手写，保存时把签名转成JPEG上传到服务器，成功后返回结果码100。
 */
public class SignatureActivity extends AppCompatActivity {

	private LoginParam mLoginParam;
	private String mBillType;
	private String mBillNo;
	private int mBillID;
	private SignaturePad mSignaturePad;

	/**
	 * Built on the main thread, so a message sent from the upload thread is handled where toasts
	 * and finish() can run; arg1 is 1 for success and 0 otherwise.
	 */
	@SuppressLint("HandlerLeak")
	private Handler commitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 1) {
				Toast.makeText(SignatureActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();
				setResult(100);
				finish();
			} else {
				Toast.makeText(SignatureActivity.this, R.string.save_failed, Toast.LENGTH_LONG).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.customer_signature);
		setContentView(R.layout.signature_activity);
		// Registers with the shared activity list so that SysApplication.exit() also finishes this
		// screen.
		SysApplication.getInstance().addActivity(this);

		Bundle bundle = getIntent().getExtras();
		mLoginParam = (LoginParam) bundle.getSerializable("LoginParam");
		mBillType = bundle.getString("billType");
		mBillNo = bundle.getString("billNo");
		mBillID = bundle.getInt("billID");

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		mSignaturePad = new SignaturePad(this);
		((ViewGroup) findViewById(R.id.signature_pad)).addView(mSignaturePad);

		findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSignaturePad.clear();
			}
		});

		findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tests the stroke path, not the pixels, so this is true again after the Clear
				// button resets the path.
				if (mSignaturePad.mPath.isEmpty()) {
					Toast.makeText(SignatureActivity.this, R.string.signature_empty, Toast.LENGTH_SHORT).show();
					return;
				}
				// Encoding runs here on the UI thread before the upload thread starts, so only the
				// finished string is handed across threads.
				final String imageBuffer = mSignaturePad.toJpegBase64();
				new Thread() {
					@Override
					public void run() {
						Message msg = new Message();
						msg.arg1 = WebServiceUtil.sermoSignatureImageCommit(mLoginParam.getVksWebURL(), mLoginParam.getUserID(),
								mBillType, mBillID, mBillNo, imageBuffer) ? 1 : 0;
						commitHandler.sendMessage(msg);
					}
				}.start();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 签名板：随手指移动画线
	 */
	static class SignaturePad extends View {
		private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		/**
		 * Package-visible so the commit button can check whether anything has been drawn.
		 */
		final Path mPath = new Path();

		public SignaturePad(Context context) {
			super(context);
			setBackgroundColor(Color.WHITE);
			mPaint.setColor(Color.BLACK);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(6);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Only ACTION_DOWN starts a new stroke and every other action extends the current one,
			// so separate strokes stay unconnected.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mPath.moveTo(event.getX(), event.getY());
			} else {
				mPath.lineTo(event.getX(), event.getY());
			}
			invalidate();
			// Returning true keeps the move and up events of the gesture coming to this view.
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.drawPath(mPath, mPaint);
		}

		void clear() {
			mPath.reset();
			invalidate();
		}

		String toJpegBase64() {
			// The bitmap takes the view's current size, so the pad must already be laid out: a
			// zero width or height makes createBitmap fail. draw() paints the white background
			// first, which matters because JPEG has no alpha.
			Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			draw(new Canvas(bitmap));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Quality 80 of 100; NO_WRAP gives the base64 text as a single line with no line
			// breaks.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		}
	}
}
