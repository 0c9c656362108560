/*
 * Wraps a YouTube Data API client to search videos by text or by related video id, and to fetch
 * single or most-popular videos. getInstance keeps one shared instance, and each request method
 * adds Util.API_KEY, runs the request synchronously and logs through Util.log. Searches return ids
 * only, so getListSearchResult calls getVideo once per hit, which means up to 26 requests for one
 * search. IOExceptions are printed and swallowed, so callers get null or an empty result instead
 * of an exception.
 */
package com.evlenix.videoplayer.component;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.ResourceId;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.evlenix.videoplayer.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchVideo {

	public static final String SEARCHVIDEO = "SEARCHVIDEO";

	private static SearchVideo INSTANCE = null;

	public static final long NUMBER_OF_VIDEOS_RETURNED = 25;
	private YouTube youTube;

	/**
	 * Lazily creates the single instance; later calls return that same instance and ignore their
	 * youTube argument.
	 */
	public static SearchVideo getInstance(YouTube youTube) {
		if (INSTANCE == null) {
			INSTANCE = new SearchVideo(youTube);
		}
		return INSTANCE;
	}

	private SearchVideo(YouTube youTube) {
		this.youTube = youTube;
	}

	public interface OnLoadedVideoInfo {
		void onLoadedVideoInfo(Video video);
	}

	public enum ESearchType {
		NORMAL_TEXT, VIDEO_ID_RELATED
	};

	/**
	 * Returns full Video objects, or null if the search throws IOException; a searchType other
	 * than the two enum values, such as null, sets neither a query nor a related id.
	 */
	public List<Video> getListSearchResult(String searchTerm,
			ESearchType searchType) {
		SearchListResponse searchListRespone;
		List<Video> result = null;
		try {
			YouTube.Search.List searchLister = youTube.search().list("id");

			searchLister.setKey(Util.API_KEY);
			// The video type and the kind/videoId field mask keep the response down to what
			// getListVideo reads.
			searchLister.setType("video");
			/**
			 * Set request parameters.
			 */
			searchLister.setFields("items(id/kind,id/videoId)");
			searchLister.setMaxResults(NUMBER_OF_VIDEOS_RETURNED);

			if (searchType == ESearchType.NORMAL_TEXT) {
				Util.log(SEARCHVIDEO, "Search video: " + searchTerm);
				searchLister.setQ(searchTerm);
			} else if (searchType == ESearchType.VIDEO_ID_RELATED) {
				Util.log(SEARCHVIDEO, "Search related video: " + searchTerm);
				searchLister.setRelatedToVideoId(searchTerm);
			}

			searchListRespone = searchLister.execute();

			result = getListVideo(searchListRespone.getItems());

			Util.log(SEARCHVIDEO, "Search successed");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Runs the same search but returns only ids, with no per-id requests; on IOException it
	 * returns the empty list made here, not null.
	 */
	public ArrayList<String> getSearchResultListVideoID(String searchTerm,
			ESearchType searchType) {
		ArrayList<String> result = new ArrayList<String>();
		SearchListResponse searchListRespone;
		try {
			YouTube.Search.List searchLister = youTube.search().list("id");

			searchLister.setKey(Util.API_KEY);
			searchLister.setType("video");
			/**
			 * Set request parameters.
			 */
			searchLister.setFields("items(id/videoId)");
			searchLister.setMaxResults(NUMBER_OF_VIDEOS_RETURNED);

			if (searchType == ESearchType.NORMAL_TEXT) {
				Util.log(SEARCHVIDEO, "Search video: " + searchTerm);
				searchLister.setQ(searchTerm);
			} else if (searchType == ESearchType.VIDEO_ID_RELATED) {
				Util.log(SEARCHVIDEO, "Search related video: " + searchTerm);
				searchLister.setRelatedToVideoId(searchTerm);
			}

			searchListRespone = searchLister.execute();
			Util.log(SEARCHVIDEO, "Search successed");

			result = getListVideoID(searchListRespone.getItems());

		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Copies each videoId in response order, without the kind check that getListVideo applies.
	 */
	private ArrayList<String> getListVideoID(List<SearchResult> searchResult) {
		ArrayList<String> result = new ArrayList<String>();
		ResourceId rId;
		String videoId;

		Util.log(SEARCHVIDEO, "getListVideo: Parse to get list videos");
		Iterator<SearchResult> iteratorSearchResults = searchResult.iterator();

		while (iteratorSearchResults.hasNext()) {
			SearchResult singleVideo = iteratorSearchResults.next();
			rId = singleVideo.getId();
			videoId = rId.getVideoId();
			result.add(videoId);
		}
		return result;
	}

	private List<Video> getListVideo(List<SearchResult> searchResult) {
		ResourceId rId;
		String videoId;
		Video video;

		Util.log(SEARCHVIDEO, "getListVideo: Parse to get list videos");
		Iterator<SearchResult> iteratorSearchResults = searchResult.iterator();
		List<Video> result = new ArrayList<Video>();
		while (iteratorSearchResults.hasNext()) {
			SearchResult singleVideo = iteratorSearchResults.next();
			rId = singleVideo.getId();
			// Entries of any other kind are dropped without a lookup.
			if (rId.getKind().equals("youtube#video")) {
				videoId = rId.getVideoId();
				video = getVideo(videoId);
				// A failed or empty lookup gives null and is skipped, so the result can be shorter
				// than the hit list.
				if (video != null)
					result.add(video);
			}
		}

		return result;
	}

	/**
	 * Fetches one video with the id, snippet, statistics and contentDetails parts; returns the
	 * first item, or null if none comes back or the request throws IOException.
	 */
	public Video getVideo(String videoID) {
		Util.log(SEARCHVIDEO, "getVideo: Get single video");
		VideoListResponse listReponse;
		Video result = null;
		try {
			YouTube.Videos.List videoLister = youTube.videos()
					.list("id, snippet, statistics, contentDetails")
					.setId(videoID);
			videoLister.setKey(Util.API_KEY);

			listReponse = videoLister.execute();
			// an unknown id yields an empty item list
			if (!listReponse.getItems().isEmpty()) {
				result = listReponse.getItems().get(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Fetches up to 25 videos from the mostPopular chart; returns null on IOException.
	 */
	public List<Video> getTopicListVideoPopular(int topicID) {
		Util.log(SEARCHVIDEO, "getTopicListVideoPopular: Get Topic list videos");
		List<Video> result = null;
		VideoListResponse listReponse;

		try {
			YouTube.Videos.List videoLister = youTube.videos().list(
					"id, snippet, statistics, contentDetails");
			videoLister.setChart("mostPopular");
			videoLister.setKey(Util.API_KEY);
			videoLister.setMaxResults(NUMBER_OF_VIDEOS_RETURNED);

			// A value of -1, which TopicManager.getTopicID gives for POPULAR and for unknown
			// names, leaves the chart unfiltered; other values go out as strings, so 10 becomes
			// "10".
			if (topicID != -1) {
				videoLister.setVideoCategoryId(Integer.toString(topicID));

			}

			listReponse = videoLister.execute();
			result = listReponse.getItems();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
