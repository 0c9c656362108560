package com.evlenix.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.evlenix.videoplayer.screen.MainActivity;
import com.evlenix.videoplayer.screen.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {
	private static MainActivity start(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	@Test
	public void offlineShowsNetworkErrorWhoseOkCloses() {
		goOffline();
		MainActivity activity = start(null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Network Error", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backAsksToExitThenOffersRatingOrQuit() {
		MainActivity activity = start(null);
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.dialog_message_exit), text(ShadowDialog.getLatestDialog(), R.id.message));
		click(R.id.dialog_negative);
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		click(R.id.dialog_positive);
		assertEquals(activity.getString(R.string.dialog_message_rate), text(ShadowDialog.getLatestDialog(), R.id.message));
		click(R.id.dialog_negative);
		assertTrue(activity.isFinishing());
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

	@Test
	public void chartboostInterstitialShowsOncePerProcess() {
		MainActivity.isChartboost = true;
		start(null);
		start(null);
		assertEquals(1, logged("Chartboost", "Interstitial shown: Main Menu"));
	}
}
