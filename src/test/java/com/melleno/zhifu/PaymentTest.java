/*
 * Drives a payment end to end as shop02. An amount is typed on the keypad and confirmed, opening
 * CaptureActivity with the amount in cents. The camera's preview callback is then fed synthetic
 * frames holding Code 128 codes. An invalid code must be refused with the screen left open; a
 * valid one must succeed and close it. Finally the bill list on the user tab must show the
 * payment.
 */
package com.melleno.zhifu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.melleno.zhifu.activity.CaptureActivity;
import com.melleno.zhifu.activity.IndexActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PaymentTest extends AppTestBase {

	private static void tap(Activity home, int... keys) {
		for (int key : keys) {
			home.findViewById(key).performClick();
		}
	}

	private static String amount(Activity home) {
		return ((TextView) home.findViewById(R.id.editText_money)).getText().toString();
	}

	/** A 640x480 NV21 preview frame whose luminance plane holds the code as a barcode. */
	private static byte[] frame(String code) {
		// The code is drawn 560x200 and placed at x 40 to 599 and y 140 to 339, centred in the
		// 640x480 frame.
		BitMatrix bars = new Code128Writer().encode(code, BarcodeFormat.CODE_128, 560, 200);
		// NV21 holds 640*480 luminance bytes plus half as many chroma bytes: 307200 + 153600 =
		// 460800.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		// 128 leaves the chroma plane neutral. The loop then writes luminance as 0 for a bar and
		// 255 for a gap.
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < 480; y++) {
			for (int x = 0; x < 640; x++) {
				boolean black = x >= 40 && x < 600 && y >= 140 && y < 340 && bars.get(x - 40, y - 140);
				frame[y * 640 + x] = (byte) (black ? 0 : 255);
			}
		}
		return frame;
	}

	@Test
	public void keypadAmountIsPaidWithTheScannedCodeAndTheBillIsListed() throws Exception {
		IndexActivity index = login("shop02", "654321");
		Activity home = index.getLocalActivityManager().getCurrentActivity();
		// Leading point, 1, 2, point, point, 3, 4 is expected to give "￥12.34". The stray points
		// must not change the amount.
		tap(home, R.id.btnPoint, R.id.btn1, R.id.btn2, R.id.btnPoint, R.id.btnPoint, R.id.btn3, R.id.btn4);
		assertEquals("￥12.34", amount(home));
		tap(home, R.id.enter);
		Activity capture = next();
		assertEquals(CaptureActivity.class, capture.getClass());
		// 12.34 yuan is passed on as "1234" cents.
		assertEquals("1234", capture.getIntent().getStringExtra("money"));

		SurfaceView preview = capture.findViewById(R.id.preview_view);
		// Robolectric gives the SurfaceView no real surface, so every registered callback is
		// called by hand. That is how CaptureActivity starts its preview.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		// The camera is read from the private field because frames must be pushed through that
		// exact instance's callback.
		Field field = CaptureActivity.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(capture);

		shadowOf(camera).invokePreviewCallback(frame("1234567890"));
		waitFor(() -> "收款失败：付款码无效".equals(ShadowToast.getTextOfLatestToast()));
		// The activity must still be running after the refusal; only then will the next frame be
		// decoded and paid.
		assertFalse(capture.isFinishing());

		shadowOf(camera).invokePreviewCallback(frame("130123456789012345"));
		waitFor(() -> "收款成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(true, capture.isFinishing());

		Activity user = tab(index, R.id.bottom_style_layout_ly);
		user.findViewById(R.id.above_title_r3).performClick();
		// Three bills are expected. The first row must be this successful 12.34 payment and the
		// second the failed one.
		ListView bills = rows(next(), R.id.MoneylistView1, 3);
		assertEquals("￥ 12.34", text(bills.getChildAt(0), R.id.money_money));
		assertEquals("成功", text(bills.getChildAt(0), R.id.money_type));
		assertEquals("失败", text(bills.getChildAt(1), R.id.money_type));
	}

	@Test
	public void zeroIsRefusedAndCentsAreRounded() throws Exception {
		Activity home = login("shop02", "654321").getLocalActivityManager().getCurrentActivity();
		tap(home, R.id.enter);
		// With nothing typed, enter must be refused with a toast and no screen opened.
		assertEquals("请您输入有效金额！", ShadowToast.getTextOfLatestToast());
		tap(home, R.id.btn0, R.id.btnPoint, R.id.btn2, R.id.btn9, R.id.enter);
		// "0.29" typed on the keypad is passed on as "29" cents.
		assertEquals("29", next().getIntent().getStringExtra("money"));
	}
}
