/*
 * Tests the data layer against the loopback server: SearchVideo's text, related, single-video and
 * per-category queries, and their null or empty results when the server rejects each call;
 * TopicManager's lookups; VideoUtil's fetch helpers and its parsing of ISO 8601 durations; and
 * LeftTopicAdapter's highlighting of the default category.
 */
package com.evlenix.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.evlenix.videoplayer.component.SearchVideo;
import com.evlenix.videoplayer.component.SearchVideo.ESearchType;
import com.evlenix.videoplayer.creator.data.TopicManager;
import com.evlenix.videoplayer.creator.data.TopicMetaData;
import com.evlenix.videoplayer.util.VideoUtil;
import com.evlenix.videoplayer.view.adapter.LeftTopicAdapter;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Video;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RulesTest extends AppTest {
	private static SearchVideo search() {
		// Goes through the application's client, which is the one SearchVideo holds unless a test
		// swaps the singleton.
		return SearchVideo.getInstance(app().YouTubeService);
	}

	/** A client whose every request gets 404 from the server. */
	private static YouTube failingClient() {
		// The extra "missing/" path under the app's root URL is what makes the server reject each
		// call.
		return new YouTube.Builder(new NetHttpTransport(), JacksonFactory.getDefaultInstance(), null)
				.setRootUrl(app().YouTubeService.getRootUrl() + "missing/").setApplicationName("test").build();
	}

	private static List<String> ids(List<Video> videos) {
		List<String> ids = new ArrayList<String>();
		for (Video video : videos) {
			ids.add(video.getId());
		}
		return ids;
	}

	@Test
	public void searchVideoFindsByEveryWordByRelationAndByCategory() {
		// NORMAL_TEXT ignores case and, per these results, needs every word: only vid18 matches
		// both "guitar" and "beginners", while "guitar" alone matches vid01 and vid18.
		assertEquals(Arrays.asList("vid18"), search().getSearchResultListVideoID("GUITAR beginners", ESearchType.NORMAL_TEXT));
		assertEquals(Arrays.asList("vid01", "vid18"), ids(search().getListSearchResult("guitar", ESearchType.NORMAL_TEXT)));
		assertTrue(search().getListSearchResult("zebra", ESearchType.NORMAL_TEXT).isEmpty());
		// VIDEO_ID_RELATED treats the query as a video id; vid01's related ids come back in the
		// server's order, not sorted.
		assertEquals(Arrays.asList("vid02", "vid18", "vid03"),
				search().getSearchResultListVideoID("vid01", ESearchType.VIDEO_ID_RELATED));
		assertEquals("Castle Quest Secret Door", search().getVideo("vid05").getSnippet().getTitle());
		// An unknown id gives null rather than an exception.
		assertNull(search().getVideo("nope"));
		// 15 is the id TopicManager gives Pets below, and -1, the id it gives Popular, returns all
		// 18 videos.
		assertEquals(Arrays.asList("vid07", "vid08", "vid09"), ids(search().getTopicListVideoPopular(15)));
		assertEquals(18, search().getTopicListVideoPopular(-1).size());
	}

	@Test
	public void searchVideoGivesNullOrEmptyWhenTheServerFails() throws Exception {
		// The singleton is cleared so getInstance builds a SearchVideo on the failing client, then
		// the shared one is put back at once so later tests keep it; the failing object stays
		// reachable through the local variable.
		Object kept = swapSearchVideo(null);
		SearchVideo failing = SearchVideo.getInstance(failingClient());
		swapSearchVideo(kept);
		// On server errors the queries give null, except getSearchResultListVideoID, which gives
		// an empty list.
		assertNull(failing.getListSearchResult("guitar", ESearchType.NORMAL_TEXT));
		assertTrue(failing.getSearchResultListVideoID("guitar", ESearchType.NORMAL_TEXT).isEmpty());
		assertNull(failing.getVideo("vid01"));
		assertNull(failing.getTopicListVideoPopular(10));
	}

	@Test
	public void topicManagerLooksUpCategoriesByName() {
		TopicManager topics = app().mTopicManager;
		assertEquals(15, topics.getTopicID(TopicMetaData.PETS));
		// Popular and an unknown name both give -1, and getTopicInfo gives null for an unknown
		// name.
		assertEquals(-1, topics.getTopicID(TopicMetaData.POPULAR));
		assertEquals(-1, topics.getTopicID("Cooking"));
		assertNull(topics.getTopicInfo("Cooking"));
		// getTopicInfo also accepts an ETopicID.
		assertEquals(TopicMetaData.SPORTS, topics.getTopicInfo(TopicMetaData.ETopicID.SPORTS).name);
	}

	@Test
	public void videoUtilFetchesByIdsAndByKeyword() throws Exception {
		List<Video> rocket = VideoUtil.getVideo(app(), "vid13");
		assertEquals("How Rockets Reach Orbit", rocket.get(0).getSnippet().getTitle());
		assertNull(rocket.get(0).getStatistics());
		YouTube youTube = app().YouTubeService;
		// getListVideos takes comma-separated ids: the unknown one is dropped and the rest keep
		// the order given, vid05 before vid01.
		assertEquals(Arrays.asList("vid05", "vid01"), ids(VideoUtil.getListVideos(youTube.videos().list("id"), "vid05,nope,vid01")));
		List<Video> castle = VideoUtil.getListVideo(youTube.search().list("id"), "castle quest");
		// Keyword results carry content details, here vid05's ISO 8601 duration PT45S.
		assertEquals(Arrays.asList("vid04", "vid05"), ids(castle));
		assertEquals("PT45S", castle.get(1).getContentDetails().getDuration());
		// Both helpers give null when the server fails.
		assertNull(VideoUtil.getListVideos(failingClient().videos().list("id"), "vid01"));
		assertNull(VideoUtil.getListVideo(failingClient().search().list("id"), "guitar"));
	}

	@Test
	public void parseDurationTurnsEachUnitIntoColonParts() {
		// Each unit becomes a colon-separated part; without an hour part, seconds are padded to
		// two digits, so PT5M gives 5:00 and PT45S gives 0:45, while PT1H2M3S gives 1:2:3 with no
		// padding.
		assertEquals("1:2:3", VideoUtil.parseDuration("PT1H2M3S"));
		assertEquals("4:13", VideoUtil.parseDuration("PT4M13S"));
		assertEquals("5:00", VideoUtil.parseDuration("PT5M"));
		assertEquals("0:45", VideoUtil.parseDuration("PT45S"));
	}

	@Test
	public void parseResultFromDurationGivesZeroUnlessBothMarkersAreInOrder() {
		// The text between the first marker and the second is returned, so PT12M5S between T and M
		// gives 12; a missing marker (no M in PT5S) or markers out of order (S comes after M) give
		// 0.
		assertEquals("12", VideoUtil.parseResultFromDuration("PT12M5S", "T", "M"));
		assertEquals("0", VideoUtil.parseResultFromDuration("PT5S", "T", "M"));
		assertEquals("0", VideoUtil.parseResultFromDuration("PT12M5S", "S", "M"));
	}

	@Test
	public void defaultCategoryIsHighlightedUntilAnotherIsChosen() {
		// A bare Activity is enough to inflate rows; in TopicManager's list position 11 is Pets
		// and position 3 is Comedy.
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		ListView parent = new ListView(activity);
		LeftTopicAdapter adapter = new LeftTopicAdapter(activity, R.layout.left_list_view_item,
				TopicManager.getInstance().getListTopicInfo());
		adapter.setDefualtCategory(TopicMetaData.PETS);
		// An unknown name after Pets leaves Pets highlighted, so an unmatched name does not clear
		// the default.
		adapter.setDefualtCategory("Cooking");
		// A highlighted row has a background and the others have none.
		assertNotNull(adapter.getView(11, null, parent).getBackground());
		assertNull(adapter.getView(0, null, parent).getBackground());
		// Clicking another row, Comedy, takes the highlight off Pets.
		adapter.getView(3, null, parent).performClick();
		assertNull(adapter.getView(11, null, parent).getBackground());
	}
}
