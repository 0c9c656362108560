package com.evlenix.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.TextView;

import com.evlenix.videoplayer.app.VideoApplication;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs each test in the app as Robolectric starts it. The YouTube client points at a loopback
 * address where nothing listens, so nothing calls the real API.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	@BeforeClass
	public static void pointAtLoopback() {
		System.setProperty(VideoApplication.ROOT_URL_SETTING, "http://127.0.0.1:9/");
	}

	protected static VideoApplication app() {
		return (VideoApplication) RuntimeEnvironment.getApplication();
	}

	protected static void goOffline() {
		shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Lets background tasks and the main looper run until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean()) {
				return;
			}
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** The drawer slides only while the clock runs and computeScroll is called. */
	protected static void assertMenuTogglesDrawer(Activity activity, int menuButton, int drawerId) {
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(drawerId);
		for (boolean open : new boolean[] { true, false }) {
			activity.findViewById(menuButton).performClick();
			for (int i = 0; i < 50; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
				drawer.computeScroll();
			}
			assertEquals(open, drawer.isDrawerOpen(Gravity.LEFT));
		}
	}

	protected static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Clicks a button of the app's own dialog, the latest shown. */
	protected static void click(int button) {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	protected static int logged(String tag, String message) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			count += item.msg.equals(message) ? 1 : 0;
		}
		return count;
	}
}
