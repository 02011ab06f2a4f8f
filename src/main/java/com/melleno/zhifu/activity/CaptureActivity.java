/*
 * Takes payment for a fixed amount by scanning the customer's code with the camera. The amount
 * arrives as the "money" extra, a whole number of cents. The camera is opened in onResume and
 * released in onPause, and surfaceCreated attaches the preview to it. Each preview frame goes to a
 * ZXing reader. The first code decoded is sent with the amount and the stored subMchId to the pay
 * endpoint. The paying flag is set on a decode and cleared only by a failed reply, so no frame is
 * decoded while a request is pending.
 */
package com.melleno.zhifu.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.melleno.zhifu.R;
import com.melleno.zhifu.net.MarketAPI1;
import com.utils.BaseUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

/**
 * 扫码收款：扫描顾客的付款码，按 "money"（分）发起支付
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {
	@InjectView(id = R.id.preview_view)
	SurfaceView preview_view;
	@InjectView(id = R.id.camera_textView1)
	TextView camera_textView1;

	private final MultiFormatReader reader = new MultiFormatReader();
	private Camera camera;
	private Camera.Size previewSize;
	private String money;
	/** Set while a scanned code is being paid, so no other frame is decoded meanwhile. */
	private boolean paying;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);
		money = getIntent().getStringExtra("money");
		// The cents string is shown in yuan: "1234" with movePointLeft(2) gives 12.34, displayed
		// as "￥12.34". A null or non-numeric extra makes the BigDecimal constructor throw here.
		camera_textView1.setText("￥" + new BigDecimal(money).movePointLeft(2));
		preview_view.getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		// The preview size is read once and later used as the width and height of every frame
		// handed to onPreviewFrame.
		previewSize = camera.getParameters().getPreviewSize();
		camera.setPreviewCallback(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The callback is removed before the preview stops and the camera is released. The field
		// is set to null so the next onResume opens a fresh camera.
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// If the display cannot be set, only a toast is shown and the preview never starts, so
			// no frames arrive.
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/** Decodes the frame's luminance plane; a code found is paid. */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (paying) {
			return;
		}
		// The crop covers the whole frame (left 0, top 0, full width and height) and is not
		// mirrored. Only the first width*height bytes, the luminance plane, are read.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width,
				previewSize.height, 0, 0, previewSize.width, previewSize.height, false);
		try {
			String authCode = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
			// This is set before the request is sent, so frames that arrive before the reply are
			// dropped by the check at the top.
			paying = true;
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("authCode", authCode);
			map.put("money", money);
			map.put("subMchId", BaseUtils.getSharedPreferences("subMchId", this));
			MarketAPI1.getLOGIN(payTask, MarketAPI1.API_URLS[MarketAPI1.PAY], map);
		} catch (NotFoundException e) {
			// no code in this frame; the next one is tried
		} finally {
			// Runs after every attempt, found or not, so each frame is decoded from a fresh reader
			// state.
			reader.reset();
		}
	}

	/**
	 * Every reply shows the server's "msg". Code "1" finishes the screen and leaves paying set.
	 * Any other code clears paying, so the next frame with a code is paid again. PaymentTest
	 * relies on this: an invalid code first, then a valid one.
	 */
	private NetTask payTask = new NetTask(this) {
		@Override
		public void doInUI(Response response, Integer transfer) {
			Toast.makeText(CaptureActivity.this, JSONUtil.getString(response.jSON(), "msg"),
					Toast.LENGTH_LONG).show();
			if ("1".equals(response.code)) {
				finish();
			} else {
				paying = false;
			}
		}
	};
}
