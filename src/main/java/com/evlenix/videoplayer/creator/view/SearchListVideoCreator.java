/*
 * Reuses ListVideoCreator's list layout and row building, but gets its videos from a search
 * instead of a preset list. setQuery must be called before execute. doInBackground first asks
 * SearchVideo for the IDs that match the query, then fetches each video in turn and adds it as a
 * row. Cancellation is checked between IDs.
 */
package com.evlenix.videoplayer.creator.view;

import android.util.Log;
import android.view.ViewGroup;

import com.google.api.services.youtube.model.Video;
import com.evlenix.videoplayer.app.VideoApplication;
import com.evlenix.videoplayer.component.SearchVideo;

import java.util.ArrayList;

public class SearchListVideoCreator extends ListVideoCreator {

	public static final String SEARCH_CREATOR_TAG = SearchListVideoCreator.class.getSimpleName();

	/**
	 * Both are set through setQuery and read only in doInBackground.
	 */
	private String mQuery;
	private SearchVideo.ESearchType mSearchType;

	public SearchListVideoCreator(VideoApplication application, ViewGroup container) {
		super(application, container);
	}

	public void setQuery(String query, SearchVideo.ESearchType searchType) {
		mQuery = query;
		mSearchType = searchType;
	}

	@Override
	protected Void doInBackground(Void... params) {
		SearchVideo search = SearchVideo.getInstance(mApplication.YouTubeService);
		// The IDs come back in one call, but each Video is fetched separately, so rows appear one
		// at a time as each fetch returns.
		ArrayList<String> listSearchVideoID = search.getSearchResultListVideoID(mQuery, mSearchType);

		for (String videoID : listSearchVideoID) {
			if (isCancelled() == false) {
				Log.e(SEARCH_CREATOR_TAG, "SearchVideoCreator create single video");
				// Errors are caught per ID, so one failed or null fetch drops only that row. For
				// example, if the third of five fetches throws, four rows appear.
				try {
					Video video = search.getVideo(videoID);
					if (video != null)
						createAndAddVideoToContainer(video);
				} catch (Exception e1) {
					e1.printStackTrace();
					Log.e(SEARCH_CREATOR_TAG, String.valueOf(e1.getMessage()));
				}
			} else {
				Log.e(SEARCH_CREATOR_TAG, "SearchVideoCreator cancel task");
				break;
			}
		}
		return null;
	}

}
