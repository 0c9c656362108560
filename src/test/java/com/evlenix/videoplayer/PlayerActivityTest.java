/*
 * Checks PlayerActivity, which shows the video held in the application's mChoosedVideo, so play
 * sets that field before building the activity. A made-up Video with fixed counts tests the title,
 * the player's load log, the info and related tabs with their markers, leaving full screen, and
 * the rate link; a video fetched from the loopback server tests playing a related video in place.
 */
package com.evlenix.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.evlenix.videoplayer.component.SearchVideo;
import com.evlenix.videoplayer.screen.PlayerActivity;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoSnippet;
import com.google.api.services.youtube.model.VideoStatistics;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigInteger;

public class PlayerActivityTest extends AppTest {
	private static PlayerActivity play(Video video) {
		// The field must be set before setup, since the title and the player load are expected to
		// reflect it as soon as the activity is built.
		app().mChoosedVideo = video;
		return Robolectric.buildActivity(PlayerActivity.class).setup().get();
	}

	/**
	 * Counts are BigInteger as in the API model: 1234 views, 56 likes and 7 dislikes, which the
	 * info page shows as 56, 7 and "1234 views".
	 */
	private static Video madeUp() {
		return new Video().setId("walk1").setSnippet(new VideoSnippet().setTitle("A Walk in the Park")
				.setDescription("Trees and birds.")).setStatistics(new VideoStatistics().setViewCount(BigInteger
				.valueOf(1234)).setLikeCount(BigInteger.valueOf(56)).setDislikeCount(BigInteger.valueOf(7)));
	}

	/**
	 * Each tab control holds a tabControlImage marker: the selected tab's marker is VISIBLE and
	 * the other's GONE.
	 */
	private static void assertMarkers(Activity activity, int info, int related) {
		assertEquals(info, activity.findViewById(R.id.tabControlInfo).findViewById(R.id.tabControlImage).getVisibility());
		assertEquals(related, activity.findViewById(R.id.tabControlRelated).findViewById(R.id.tabControlImage).getVisibility());
	}

	@Test
	public void showsTheChosenVideoWithItsInfoAndTabs() {
		PlayerActivity activity = play(madeUp());
		assertEquals("A Walk in the Park", text(activity, R.id.playerVideoTitle));
		// YouTubePlayer.loadVideo logs "load " plus the id, while cueVideo logs "cue ", so one
		// entry means the video was loaded once rather than only cued.
		assertEquals(1, logged("YouTubePlayer", "load walk1"));
		ViewPager pager = (ViewPager) activity.findViewById(R.id.videoDetailPager);
		// The pager opens on the related page.
		assertEquals(PlayerActivity.TAB_RELATED, pager.getCurrentItem());
		assertMarkers(activity, View.GONE, View.VISIBLE);

		activity.findViewById(R.id.tabControlInfo).performClick();
		assertEquals(PlayerActivity.TAB_INFO, pager.getCurrentItem());
		assertMarkers(activity, View.VISIBLE, View.GONE);
		assertEquals("A Walk in the Park", text(activity, R.id.infoVideoName));
		assertEquals("56", text(activity, R.id.infoVideoLike));
		assertEquals("7", text(activity, R.id.infoVideoDislike));
		assertEquals("Trees and birds.", text(activity, R.id.infoVideoDescription));
		assertEquals("1234 views", text(activity, R.id.infoVideoReview));

		// Turning the pager itself also moves the markers, so they follow page changes and not
		// only tab clicks.
		pager.setCurrentItem(PlayerActivity.TAB_RELATED);
		assertMarkers(activity, View.GONE, View.VISIBLE);
	}

	@Test
	public void backLeavesFullScreenFirstThenClosesWithOk() {
		PlayerActivity activity = play(madeUp());
		// The test treats a click on the player fragment's view as entering full screen; the
		// on-screen back button must then leave full screen without finishing the activity.
		activity.getFragmentManager().findFragmentById(R.id.playerView).getView().performClick();
		activity.findViewById(R.id.playerButtonBack).performClick();
		assertFalse(activity.isFinishing());
		// A second back, now out of full screen, finishes with RESULT_OK.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void rateButtonOpensTheStorePage() {
		PlayerActivity activity = play(madeUp());
		activity.findViewById(R.id.buttonRate).performClick();
		// The store page is opened by a market URI naming the app's package.
		assertEquals("market://details?id=com.evlenix.videoplayer",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void relatedVideoPlaysInPlaceAndRebuildsBothPages() throws Exception {
		// vid07 is fetched through SearchVideo so its related list comes from the server: vid08
		// "Parrot Says Hello" and "Training a Shy Dog".
		PlayerActivity activity = play(SearchVideo.getInstance(app().YouTubeService).getVideo("vid07"));
		assertTitles(activity.findViewById(R.id.pageRelatedVideosListContainer), "Parrot Says Hello", "Training a Shy Dog");
		((ViewGroup) activity.findViewById(R.id.listVideos)).getChildAt(0).performClick();
		// Tapping a related row plays it in this same activity, swapping the title and logging a
		// load of vid08.
		assertEquals("Parrot Says Hello", text(activity, R.id.playerVideoTitle));
		assertEquals(1, logged("YouTubePlayer", "load vid08"));
		// The review view may not exist right after the switch, so the test waits for it before
		// reading vid08's 310000 views.
		waitFor(() -> activity.findViewById(R.id.infoVideoReview) != null);
		assertEquals("310000 views", text(activity, R.id.infoVideoReview));
		// The related page is rebuilt for vid08 and now lists "Kitten Meets Puppy" in place of the
		// video being played.
		assertTitles(activity.findViewById(R.id.pageRelatedVideosListContainer), "Kitten Meets Puppy", "Training a Shy Dog");
	}
}
