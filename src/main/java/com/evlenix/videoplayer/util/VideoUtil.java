/*
 * Fetches YouTube video data through the YouTube Data API client and formats durations as text.
 * Each lookup sets the API key on its request and returns the response items, or null when the
 * request throws IOException. getListVideo chains a keyword search into getListVideos, so the ids
 * found feed one video lookup. parseDuration and parseResultFromDuration only work on duration
 * strings.
 */
package com.evlenix.videoplayer.util;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.evlenix.videoplayer.app.VideoApplication;

import java.io.IOException;
import java.util.List;

public class VideoUtil {
	private static final String key = "YOUR_API_KEY";

	public static List<Video> getVideo(VideoApplication mainApplication, String id) {
		List<Video> listReposnse = null;
		try {
			// Only the id and snippet parts are requested, so statistics and contentDetails stay
			// unset on the returned videos.
			YouTube.Videos.List videos = mainApplication.YouTubeService.videos().list("id, snippet").setId(id);
			videos.setKey(key);
			VideoListResponse reponse = videos.execute();
			listReposnse = reponse.getItems();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return listReposnse;
	}

	/**
	 * The videos for one id or several comma-separated ones. Returns null on IOException.
	 */
	public static List<Video> getListVideos(YouTube.Videos.List videoLister, String id) {
		List<Video> listVideos = null;
		try {
			videoLister.setId(id);
			videoLister.setKey(key);
			listVideos = videoLister.execute().getItems();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return listVideos;
	}

	/**
	 * Searches the ids that match the keyword first, then fetches those videos. Returns null on
	 * IOException.
	 */
	public static List<Video> getListVideo(YouTube.Search.List searchLister, String keyword) {
		List<Video> listVideos = null;
		try {
			searchLister.setQ(keyword);
			searchLister.setKey(key);
			StringBuilder ids = new StringBuilder();
			for (SearchResult result : searchLister.execute().getItems()) {
				// The separator is skipped before the first id, so ids a and b give "a,b".
				ids.append(ids.length() == 0 ? "" : ",").append(result.getId().getVideoId());
			}
			// This lookup uses the same client as the search and adds contentDetails, which
			// parseDuration reads.
			listVideos = getListVideos(searchLister.getAbstractGoogleClient().videos()
					.list("id, snippet, statistics, contentDetails"), ids.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return listVideos;
	}

	/**
	 * Converts an ISO 8601 duration (e.g. "PT1H2M3S") into a colon separated
	 * form.
	 */
	public static String parseDuration(String contentDetail) {
		StringBuilder builder = new StringBuilder(contentDetail.substring(2));
		try {
			// A missing letter gives index -1, which makes replace throw, and the empty catch
			// skips that unit. With no minutes ":0:" fills the gap, so "PT1H" becomes "1:0:" and
			// then "1:0:00".
			builder.replace(builder.indexOf("H"), builder.indexOf("H") + 1, builder.indexOf("M") == -1 ? ":0:" : ":");
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			builder.replace(builder.indexOf("M"), builder.indexOf("M") + 1, ":");
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			builder.replace(builder.indexOf("S"), builder.indexOf("S") + 1, "");
		} catch (StringIndexOutOfBoundsException e) {
		}
		// "PT5M" reaches this point as "5:" and ends as "5:00".
		if (builder.charAt(builder.length() - 1) == ':') {
			builder.append("00");
		}
		// Seconds alone, as "PT30S" giving "30", get a leading "0:".
		if (builder.length() < 3) {
			builder = new StringBuilder("0:" + builder.toString());
		}
		return builder.toString();
	}

	public static String parseResultFromDuration(String date, String startString, String endString) {
		String result = "0";
		try {
			int startIndex = date.indexOf(startString);
			int endIndex = date.indexOf(endString);
			if (startIndex != -1 && endIndex != -1) {
				// This assumes startString is one character: for "PT1H2M3S" with "H" and "M" it
				// yields "2". An end before the start makes substring throw, and "0" is returned.
				result = date.substring(startIndex + 1, endIndex);
			}
		} catch (IndexOutOfBoundsException ex) {
		}
		return result;
	}
}
