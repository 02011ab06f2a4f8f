package com.melleno.zhifu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.melleno.zhifu.activity.IndexActivity;

import backend.BackendServer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;

/** Runs the app as a phone would: from its launcher activity, each started activity in turn. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SleepingSystemClock.class)
public abstract class AppTestBase {

	/** The backend replacement, started once for the whole run on the port that api.host names. */
	protected static BackendServer backend;
	/**
	 * Controllers are kept by activity so that reopen and destroy can drive their lifecycles.
	 */
	private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

	@Before
	public void hostSetUp() throws Exception {
		// A phone is used by touch: its windows start in touch mode, where no clickable view
		// takes the focus (and with it the keys).
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		// Robolectric's clock starts near 1970; a phone's shows the time of day.
		SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
		// The field is static, so the server starts once per JVM and is shared by every test
		// class.
		if (backend == null) {
			backend = new BackendServer(new File("stubs/backend"));
			backend.start(Integer.getInteger("stub.port"));
		}
		// Robolectric's ActivityThread has no system context, so LocalActivityManager's sandbox
		// check throws unless the sandbox-activity flag answers false.
		Field field = Flags.class.getDeclaredField("FEATURE_FLAGS");
		field.setAccessible(true);
		Object flags = field.get(null);
		// The field outlives each test; wrapping only once keeps proxies from nesting.
		if (!Proxy.isProxyClass(flags.getClass())) {
			// Every other flag is delegated to the original object.
			field.set(null, Proxy.newProxyInstance(FeatureFlags.class.getClassLoader(),
					new Class<?>[] { FeatureFlags.class },
					(proxy, method, args) -> method.getName().equals("sandboxActivitySdkBasedContext")
							? Boolean.FALSE : method.invoke(flags, args)));
		}
	}

	/** Starts the activity that the launcher starts, as the launcher does. */
	protected Activity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		// The first match is taken, so the app should declare one launcher activity.
		main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
		return start(main);
	}

	/** The activity that the app started last, brought up as the system would. */
	protected Activity next() throws Exception {
		// Idling first lets the starts that are already posted happen before the next one is read.
		idle();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue("no activity was started", intent != null);
		return start(intent);
	}

	/** Starts the app and taps login on LoginActivity with the account and password typed. */
	protected Activity loginScreen(String account, String password) throws Exception {
		// The launcher activity leads to LoginActivity, which is the second activity started after
		// it.
		launch();
		next();
		Activity login = next();
		((EditText) login.findViewById(R.id.login_name_editText1)).setText(account);
		((EditText) login.findViewById(R.id.login_password_editText2)).setText(password);
		login.findViewById(R.id.login_relativeLayout1).performClick();
		return login;
	}

	/** Starts the app and logs in; gives the IndexActivity that opens. */
	protected IndexActivity login(String account, String password) throws Exception {
		Activity login = loginScreen(account, password);
		// Login finishes only after the server accepts the account, so the test waits for that.
		waitFor(login::isFinishing);
		return (IndexActivity) next();
	}

	/** Taps the bottom tab and gives the activity it embeds. */
	protected static Activity tab(ActivityGroup index, int tabId) {
		index.findViewById(tabId).performClick();
		// Idling lets the group switch its embedded activity before it is read.
		idle();
		return index.getLocalActivityManager().getCurrentActivity();
	}

	@SuppressWarnings("unchecked")
	protected Activity start(Intent intent) throws Exception {
		// The intent must be explicit; its component names the class to build.
		Class<? extends Activity> type = (Class<? extends Activity>) Class
				.forName(intent.getComponent().getClassName());
		// setup() takes the activity through create, start and resume, and makes it visible.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		controllers.put(controller.get(), controller);
		idle();
		return controller.get();
	}

	/** Pauses the activity and brings it back, as when the screen above it closes. */
	protected void reopen(Activity activity) {
		// Any onPause work runs here, such as CaptureActivity releasing its camera.
		controllers.get(activity).pause().resume();
		idle();
	}

	/** Destroys the activity, as the system does once it is closed. */
	protected void destroy(Activity activity) {
		controllers.get(activity).pause().stop().destroy();
		idle();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Waits for the list's rows and lets the next frame lay them out. */
	protected static ListView rows(Activity activity, int listId, int count) throws InterruptedException {
		ListView list = activity.findViewById(listId);
		// The adapter arrives with an asynchronous reply, so the test waits for both it and the
		// row count.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		// A 50 ms idle lets the list lay out its rows, so getChildAt finds them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		return list;
	}

	protected static String loadedUrl(Activity web) {
		return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	protected static void waitForStartedActivity() throws InterruptedException {
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, as replies come in off the main thread. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The loop polls every 20 ms for up to 10 s.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Sleeping gives the reply threads time; idle() alone would not wait for them.
			Thread.sleep(20);
		}
		// The condition is checked once more so that a late success still passes. Otherwise the
		// test fails with "timed out".
		assertTrue("timed out", condition.getAsBoolean());
	}
}
