/*
 * Background task that loads the most-popular videos for one topic. doInBackground maps the
 * topic's name to a category id through the application's TopicManager and calls
 * SearchVideo.getTopicListVideoPopular. onPostExecute then hands the list to the registered
 * listener.
 */
package com.evlenix.videoplayer.creator.data;

import android.os.AsyncTask;
import android.util.Log;

import com.google.api.services.youtube.model.Video;
import com.evlenix.videoplayer.app.VideoApplication;
import com.evlenix.videoplayer.component.SearchVideo;

import java.util.List;

public class TopicDataCreator extends
		AsyncTask<Void, Void, List<Video>> {

	public interface OnLoadDataTopicDone {
		public void onLoadDataTopicDone(List<Video> ltV);
	}

	private OnLoadDataTopicDone mTopicDataLoadDone;

	public static final String TOPIC_DATA_CREATOR = "TopicDataCreator";

	private VideoApplication mApplication;
	private TopicInfo mTopicToLoad;

	public TopicDataCreator(VideoApplication application, TopicInfo topicToLoad) {
		mApplication = application;
		mTopicToLoad = topicToLoad;
	}

	/**
	 * Must be called before the task finishes, since onPostExecute calls the listener without a
	 * null check.
	 */
	public void setOnTopicDataLoadDone(OnLoadDataTopicDone topicDataLoadDone) {
		mTopicDataLoadDone = topicDataLoadDone;
	}

	@Override
	protected List<Video> doInBackground(Void... params) {
		Log.e(TOPIC_DATA_CREATOR, "Topic Data Creator do in background");
		SearchVideo search = SearchVideo.getInstance(mApplication.YouTubeService);
		return search.getTopicListVideoPopular(mApplication.mTopicManager.getTopicID(mTopicToLoad.name));
	}

	@Override
	protected void onPostExecute(List<Video> result) {
		Log.e(TOPIC_DATA_CREATOR, "Topic Data Creator do ok");
		// result is null when the request failed.
		mTopicDataLoadDone.onLoadDataTopicDone(result);
	}
}
