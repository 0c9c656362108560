package com.evlenix.videoplayer.app;

import android.app.Application;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Video;
import com.evlenix.videoplayer.R;
import com.evlenix.videoplayer.creator.data.TopicManager;

/**
 * Holds the parts every screen reads: the YouTube client, the topics, and the video that
 * MainActivity hands to PlayerActivity.
 */
public class VideoApplication extends Application {
	/**
	 * System property with the YouTube Data API's root URL; the real API's when unset.
	 */
	public static final String ROOT_URL_SETTING = "videoplayer.youtube.rootUrl";

	public YouTube YouTubeService;
	public TopicManager mTopicManager;
	public Video mChoosedVideo;

	@Override
	public void onCreate() {
		super.onCreate();
		YouTubeService = new YouTube.Builder(new NetHttpTransport(), JacksonFactory.getDefaultInstance(), null)
				.setRootUrl(System.getProperty(ROOT_URL_SETTING, YouTube.DEFAULT_ROOT_URL))
				.setApplicationName(getString(R.string.app_name)).build();
		mTopicManager = TopicManager.getInstance();
	}
}
