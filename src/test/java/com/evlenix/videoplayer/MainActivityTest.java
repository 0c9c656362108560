/*
 * Drives MainActivity through Robolectric, each test building a fresh activity with start and then
 * reading back dialogs, started intents, log lines and the video rows fed from the loopback
 * server. The offline dialog, the exit and rate dialogs, the drawer and search buttons, the
 * once-per-process Chartboost interstitial, the opening popular list, a topic picked from the
 * drawer and tapping a row are each checked. Rows arrive after a background fetch, so list checks
 * poll with waitFor before asserting.
 */
package com.evlenix.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evlenix.videoplayer.screen.MainActivity;
import com.evlenix.videoplayer.screen.PlayerActivity;
import com.evlenix.videoplayer.screen.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {
	/**
	 * setup drives the activity through create, start, resume and making it visible before
	 * returning it, so anything the screen does on opening has already begun.
	 */
	private static MainActivity start(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	@Test
	public void offlineShowsNetworkErrorWhoseOkCloses() {
		// goOffline comes before start, since the Network Error dialog is expected to be showing
		// as soon as setup returns.
		goOffline();
		MainActivity activity = start(null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Network Error", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// AlertDialog hands a button click to its listener through a handler message, so the main
		// looper is idled before checking that the activity finishes.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backAsksToExitThenOffersRatingOrQuit() {
		MainActivity activity = start(null);
		activity.onBackPressed();
		// The app's own exit dialog is read through its R.id.message view, unlike the platform
		// AlertDialog of the offline test.
		assertEquals(activity.getString(R.string.dialog_message_exit), text(ShadowDialog.getLatestDialog(), R.id.message));
		click(R.id.dialog_negative);
		assertFalse(activity.isFinishing());

		// Positive on the exit dialog leads to the rate dialog, and declining the rating still
		// finishes the activity.
		activity.onBackPressed();
		click(R.id.dialog_positive);
		assertEquals(activity.getString(R.string.dialog_message_rate), text(ShadowDialog.getLatestDialog(), R.id.message));
		click(R.id.dialog_negative);
		assertTrue(activity.isFinishing());
		// Two back presses but only one StartAppAd onBackPressed entry is expected, so only one of
		// the two dialog paths may reach it.
		assertEquals(1, logged("StartAppAd", "onBackPressed"));
	}

	@Test
	public void menuButtonOpensAndClosesTheDrawer() {
		assertMenuTogglesDrawer(start(null), R.id.menuButton, R.id.drawer_layout_main);
	}

	@Test
	public void searchButtonOpensTheSearchScreenAndCloses() {
		MainActivity activity = start(null);
		activity.findViewById(R.id.buttonSearch).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	/**
	 * isChartboost is static, so setting it here holds for both activities built below;
	 * Chartboost.showInterstitial logs one line per call, and two starts in one process must leave
	 * just one.
	 */
	@Test
	public void chartboostInterstitialShowsOncePerProcess() {
		MainActivity.isChartboost = true;
		start(null);
		start(null);
		assertEquals(1, logged("Chartboost", "Interstitial shown: Main Menu"));
	}

	@Test
	public void opensOnThePopularChartMostViewedFirst() throws Exception {
		MainActivity activity = start(null);
		// With a null intent the screen opens on the Popular topic.
		assertEquals("Popular", text(activity, R.id.topicTitle));
		View list = activity.findViewById(R.id.listVideosContainer);
		// waitFor polls until all 18 rows are shown; the first and last titles then pin the order.
		waitFor(() -> titles(list).size() == 18);
		assertEquals("Kitten Meets Puppy", titles(list).get(0));
		assertEquals("Skateboard Tricks for Beginners", titles(list).get(17));
		assertEquals(2, logged("StartAppAd", "showAd"));
	}

	@Test
	public void topicInTheDrawerListsItsVideosAndClosesTheDrawer() throws Exception {
		MainActivity activity = start(null);
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout_main);
		activity.findViewById(R.id.menuButton).performClick();
		slide(drawer);
		ListView topics = (ListView) activity.findViewById(R.id.mainLeftListView);
		// Position 11 of the topic list is Pets, per the order SearchActivityTest checks; getView
		// returns a new row, and its click runs the listener the adapter set on it without going
		// through the ListView.
		topics.getAdapter().getView(11, null, topics).performClick();
		// The drawer has to be slid again after the click, or isDrawerOpen would not yet reflect
		// the close.
		slide(drawer);
		assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
		assertEquals("Pets", text(activity, R.id.topicTitle));
		assertTitles(activity.findViewById(R.id.listVideosContainer), "Kitten Meets Puppy", "Parrot Says Hello",
				"Training a Shy Dog");
	}

	@Test
	public void tappingARowOrItsTitleOpensThePlayerOnThatVideo() throws Exception {
		MainActivity activity = start(null);
		final ViewGroup list = (ViewGroup) activity.findViewById(R.id.listVideos);
		waitFor(() -> list.getChildCount() == 18);
		// In the popular order index 1 holds vid02 and index 2 holds vid15; clicking the whole row
		// and clicking only its title must both store the video in mChoosedVideo and start
		// PlayerActivity.
		list.getChildAt(1).performClick();
		assertEquals("vid02", app().mChoosedVideo.getId());
		// getNextStartedActivity removes the intent it returns, so the check after the second
		// click sees only the second start.
		assertEquals(PlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		list.getChildAt(2).findViewById(R.id.listItemVideoName).performClick();
		assertEquals("vid15", app().mChoosedVideo.getId());
		assertEquals(PlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
