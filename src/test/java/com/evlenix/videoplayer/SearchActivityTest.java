/*
 * Exercises SearchActivity as the launcher starts it, and the MainActivity it hands off to. Tests
 * cover the focused search box, the banner, the topic drawer, the offline dialog, the exit and
 * rate dialogs, and back pressed before the input method sees it. A search or a topic pick
 * finishes this screen and starts MainActivity; that intent is then built into a MainActivity to
 * check the listed videos, row fields and thumbnail. One test swaps in a SearchVideo whose video
 * fetches fail.
 */
package com.evlenix.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.evlenix.videoplayer.component.SearchVideo;
import com.evlenix.videoplayer.creator.data.TopicInfo;
import com.evlenix.videoplayer.screen.MainActivity;
import com.evlenix.videoplayer.screen.SearchActivity;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivityTest extends AppTest {
	private static SearchActivity launch() {
		// The package's launch intent starts the activity as the home screen would.
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		return Robolectric.buildActivity(SearchActivity.class, launcher).setup().get();
	}

	@Test
	public void launchShowsSearchBoxBannerAndTopics() {
		SearchActivity activity = launch();
		EditText box = (EditText) activity.findViewById(R.id.searchInputText);
		// The search box must be both shown and focused at launch.
		assertTrue(box.isShown() && box.hasFocus());
		assertTrue(activity.findViewById(R.id.adView).isShown());
		// AdView.loadAd logs one "Banner ad requested" per call, so exactly one banner request is
		// made.
		assertEquals(1, logged("AdView", "Banner ad requested"));

		ListView topics = (ListView) activity.findViewById(R.id.mainLeftListView);
		List<String> names = new ArrayList<String>();
		// The drawer's 15 topics are read from the adapter in order; this order fixes positions
		// such as 1 for Musics and 11 for Pets used elsewhere.
		for (int i = 0; i < topics.getCount(); i++) {
			names.add(((TopicInfo) topics.getItemAtPosition(i)).name);
		}
		assertEquals(Arrays.asList("Popular", "Musics", "Autos", "Comedy", "Education", "Entertainment", "Film",
				"Gaming", "How To", "News", "People", "Pets", "Science", "Travel", "Sports"), names);
		View music = topics.getAdapter().getView(1, null, topics);
		assertEquals("Musics", text(music, R.id.leftTextCategory));
		ImageView icon = (ImageView) music.findViewById(R.id.leftImageCategory);
		// getCreatedFromResId ties the row's icon back to the left_music drawable.
		assertEquals(R.drawable.left_music, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void offlineLaunchOffersSettingsOrCancel() {
		// Offline is set before launch because the network dialog is expected right after setup;
		// positive opens the system Settings screen and finishes the activity.
		goOffline();
		SearchActivity activity = launch();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.dialog_message_network), text(dialog, R.id.message));
		click(R.id.dialog_positive);
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		assertTrue(activity.isFinishing());

		// A second launch in the same test is still offline and gets its own dialog; negative
		// dismisses it and finishes without starting anything.
		SearchActivity cancelled = launch();
		click(R.id.dialog_negative);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(cancelled.isFinishing());
		assertEquals(null, shadowOf(cancelled).getNextStartedActivity());
	}

	@Test
	public void backAsksToExitThenOffersRating() {
		SearchActivity activity = launch();
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.dialog_message_exit), text(ShadowDialog.getLatestDialog(), R.id.message));
		click(R.id.dialog_negative);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		click(R.id.dialog_positive);
		// Unlike MainActivity, choosing to exit here shows a dialog titled Rate, whose positive
		// button opens the store page and finishes.
		assertEquals("Rate", text(ShadowDialog.getLatestDialog(), R.id.dialogtitle));
		click(R.id.dialog_positive);
		assertEquals("market://details?id=com.evlenix.videoplayer",
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backWhileTypingInTheSearchBoxAsksToExit() {
		SearchActivity activity = launch();
		View window = activity.getWindow().getDecorView();
		// The back key is sent as a down and up pair through pre-IME dispatch, the path a key
		// takes before an input method sees it, and must still open the exit dialog.
		window.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		window.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(activity.getString(R.string.dialog_message_exit), text(ShadowDialog.getLatestDialog(), R.id.message));
	}

	@Test
	public void menuButtonOpensAndClosesTheDrawer() {
		assertMenuTogglesDrawer(launch(), R.id.buttonMenuSearch, R.id.drawer_layout_search);
	}

	@Test
	public void searchOpensTheMainScreenListingMatchingVideos() throws Exception {
		SearchActivity activity = launch();
		EditText box = (EditText) activity.findViewById(R.id.searchInputText);
		box.setText("guitar");
		// IME_ACTION_SEARCH stands for the keyboard's search key; the screen finishes and
		// InterstitialAd.show logs the ad unit id set on it.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(activity.isFinishing());
		assertEquals(1, logged("InterstitialAd", "Interstitial shown: YOUR_ADMOB_INTERSTITIAL_ID"));

		// The intent SearchActivity started is replayed into a MainActivity, which should title
		// the list Search and show the two guitar matches, vid01 then vid18, by title.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity())
				.setup().get();
		assertEquals("Search", text(main, R.id.topicTitle));
		View list = main.findViewById(R.id.listVideosContainer);
		assertTitles(list, "Summer Guitar Loop", "Guitar Lesson for Beginners");
		View row = ((ViewGroup) list.findViewById(R.id.listVideos)).getChildAt(0);
		// The first row shows its duration in colon form and its views, likes and dislikes as
		// plain numbers.
		assertEquals("3:45", text(row, R.id.listItemVideoTime));
		assertEquals("982000", text(row, R.id.listItemVideoReview));
		assertEquals("41000", text(row, R.id.listItemVideoLike));
		assertEquals("900", text(row, R.id.listItemVideoDislike));
		final ImageView thumbnail = (ImageView) row.findViewById(R.id.listItemVideoThumnail);
		// The thumbnail loads in the background; once a drawable appears its bitmap must be 120
		// pixels wide.
		waitFor(() -> thumbnail.getDrawable() != null);
		assertEquals(120, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void searchSkipsVideosThatFailToLoad() throws Exception {
		// The singleton is replaced by one whose client throws IOException on every call to the
		// /videos endpoint, so the search itself succeeds but each video's details fail; finally
		// puts the shared instance back.
		Object kept = swapSearchVideo(null);
		SearchVideo.getInstance(new YouTube.Builder(new NetHttpTransport(), JacksonFactory.getDefaultInstance(),
				request -> request.setInterceptor(sent -> {
					if (sent.getUrl().getRawPath().endsWith("/videos")) {
						throw new IOException("video unavailable");
					}
				})).setRootUrl(app().YouTubeService.getRootUrl()).setApplicationName("test").build());
		try {
			// The extras are set by hand to start MainActivity on a guitar search without the
			// search screen.
			Intent search = new Intent(app(), MainActivity.class).putExtra(SearchActivity.SEARCH_IMPLICIT, true)
					.putExtra(SearchActivity.SEARCH_QUERY, "guitar");
			MainActivity main = Robolectric.buildActivity(MainActivity.class, search).setup().get();
			// Tasks run one at a time, so this one ends after the search has posted its rows.
			AsyncTask<Void, Void, Void> after = new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					return null;
				}
			}.execute();
			// Once the empty task finishes, the search task queued before it has finished too, so
			// the empty list is a settled result: both matches were skipped, not merely late.
			waitFor(() -> after.getStatus() == AsyncTask.Status.FINISHED);
			assertTrue(titles(main.findViewById(R.id.listVideosContainer)).isEmpty());
		} finally {
			swapSearchVideo(kept);
		}
	}

	@Test
	public void topicFromTheDrawerListsItsMostViewedVideos() throws Exception {
		SearchActivity activity = launch();
		ListView topics = (ListView) activity.findViewById(R.id.mainLeftListView);
		// Position 1 is Musics; picking it finishes the search screen, and the MainActivity it
		// starts lists that category's four videos in this order.
		topics.getAdapter().getView(1, null, topics).performClick();
		assertTrue(activity.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity())
				.setup().get();
		assertEquals("Musics", text(main, R.id.topicTitle));
		assertTitles(main.findViewById(R.id.listVideosContainer), "Midnight Piano Session", "Summer Guitar Loop",
				"Guitar Lesson for Beginners", "Festival Drum Marathon");
	}
}
