// Stand-in for the YouTube Android player, which no registry serves: it plays nothing, logs the video
// it is told to cue or load, and reports each change of full screen to its listener.
package com.google.android.youtube.player;

import android.util.Log;

public class YouTubePlayer {
	public static final String TAG = "YouTubePlayer";

	public interface Provider {
	}

	public interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}

	public interface OnFullscreenListener {
		void onFullscreen(boolean isFullscreen);
	}

	public interface PlaybackEventListener {
		void onPlaying();

		void onPaused();

		void onStopped();

		void onBuffering(boolean isBuffering);

		void onSeekTo(int endPositionMillis);
	}

	private boolean fullscreen;
	private OnFullscreenListener onFullscreenListener;

	public void cueVideo(String videoId) {
		Log.i(TAG, "cue " + videoId);
	}

	public void loadVideo(String videoId) {
		Log.i(TAG, "load " + videoId);
	}

	public void setFullscreen(boolean fullscreen) {
		if (this.fullscreen != fullscreen) {
			this.fullscreen = fullscreen;
			if (onFullscreenListener != null) {
				onFullscreenListener.onFullscreen(fullscreen);
			}
		}
	}

	boolean isFullscreen() {
		return fullscreen;
	}

	public void setOnFullscreenListener(OnFullscreenListener listener) {
		onFullscreenListener = listener;
	}

	/** Nothing plays here, so no playback event is ever reported. */
	public void setPlaybackEventListener(PlaybackEventListener listener) {
	}
}
