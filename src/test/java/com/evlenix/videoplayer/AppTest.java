package com.evlenix.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlenix.videoplayer.app.VideoApplication;
import com.evlenix.videoplayer.component.SearchVideo;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.YouTubeDataApiServer;

/**
 * Runs each test in the app as Robolectric starts it, against one replacement YouTube Data API
 * server on loopback for the whole run: SearchVideo keeps the first client it sees.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	@BeforeClass
	public static void startServer() throws IOException {
		if (System.getProperty(VideoApplication.ROOT_URL_SETTING) == null) {
			System.setProperty(VideoApplication.ROOT_URL_SETTING, new YouTubeDataApiServer().getRootUrl());
		}
	}

	protected static VideoApplication app() {
		return (VideoApplication) RuntimeEnvironment.getApplication();
	}

	/**
	 * Puts instance in SearchVideo's singleton, where null lets the next getInstance make one, and
	 * returns the one it held.
	 */
	protected static Object swapSearchVideo(Object instance) throws ReflectiveOperationException {
		Field field = SearchVideo.class.getDeclaredField("INSTANCE");
		field.setAccessible(true);
		Object kept = field.get(null);
		field.set(null, instance);
		return kept;
	}

	protected static void goOffline() {
		shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Lets background tasks and the main looper run until the condition holds, for 10 s at most. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
				&& !condition.getAsBoolean(); Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	/** The titles of the video rows under root, in order. */
	protected static List<String> titles(View root) {
		ViewGroup list = (ViewGroup) root.findViewById(R.id.listVideos);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; list != null && i < list.getChildCount(); i++) {
			titles.add(text(list.getChildAt(i), R.id.listItemVideoName));
		}
		return titles;
	}

	protected static void assertTitles(final View root, String... expected) throws InterruptedException {
		waitFor(() -> titles(root).size() >= expected.length);
		assertEquals(Arrays.asList(expected), titles(root));
	}

	/** The drawer slides only while the clock runs and computeScroll is called. */
	protected static void slide(DrawerLayout drawer) {
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			drawer.computeScroll();
		}
	}

	protected static void assertMenuTogglesDrawer(Activity activity, int menuButton, int drawerId) {
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(drawerId);
		for (boolean open : new boolean[] { true, false }) {
			activity.findViewById(menuButton).performClick();
			slide(drawer);
			assertEquals(open, drawer.isDrawerOpen(Gravity.LEFT));
		}
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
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
