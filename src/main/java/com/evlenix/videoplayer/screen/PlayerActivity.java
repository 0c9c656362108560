/*
 * Plays the video held in the application's mChoosedVideo in an embedded YouTube player, with a
 * two-page detail pager (info and related) beneath it. onCreate wires the back and rate buttons
 * and sets the title. It then asks the player fragment to initialize asynchronously and builds the
 * pager. The player handed to onInitializationSuccess is kept in mYouTubePlayer, so later calls
 * check it for null in case initialization has not finished. Picking a related video swaps the
 * title, the pager content and the playing video. isFullScreen is shared between the fullscreen
 * listener and onBackPressed, so Back leaves fullscreen before it closes the screen.
 */
package com.evlenix.videoplayer.screen;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.api.services.youtube.model.Video;
import com.evlenix.videoplayer.R;
import com.evlenix.videoplayer.app.VideoApplication;
import com.evlenix.videoplayer.util.Util;
import com.evlenix.videoplayer.view.adapter.VideoDetailPagerAdapter;
import com.evlenix.videoplayer.view.pager.RelatedFragment;

public class PlayerActivity extends FragmentActivity implements
		YouTubePlayer.OnInitializedListener, RelatedFragment.OnRelatedVideoItemClick,
		YouTubePlayer.PlaybackEventListener {
	public static final String PLAYER_ACTIVITY_TAG = "PlayerActivity";
	private boolean isFullScreen = false;

	private YouTubePlayerFragment mYoutubePlayerFragment;
	private YouTubePlayer mYouTubePlayer;
	private TextView mVideoTitle;

	private ViewPager mViewPager;
	private VideoDetailPagerAdapter mVideoDetailPagerAdapter;

	private View mButtonBack;
	private View rate;

	private FrameLayout mTabInfo;
	private FrameLayout mTabReleated;

	private VideoApplication mApplication;

	public static final int TAB_INFO = 0;
	public static final int TAB_RELATED = 1;
	public static final int TAB_DEFAULT = TAB_RELATED;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Util.requestFullScreen(this);
		setContentView(R.layout.activity_player);
		Util.showInterstial(this);

		// mChoosedVideo must already be set when this activity starts; if it is null, the title
		// lookup below throws a NullPointerException.
		mApplication = (VideoApplication) getApplication();

		mButtonBack = findViewById(R.id.playerButtonBack);
		mButtonBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		rate = findViewById(R.id.buttonRate);
		rate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					Intent i=new Intent(Intent.ACTION_VIEW);
					// The market URI with this package name opens the store listing; if no app
					// handles it, the exception is swallowed and the tap does nothing.
					i.setData(Uri.parse("market://details?id="+getPackageName()));
					startActivity(i);
				}
				catch(ActivityNotFoundException ex){}
				
			}
		});

		mVideoTitle = (TextView) findViewById(R.id.playerVideoTitle);
		mVideoTitle.setText(mApplication.mChoosedVideo.getSnippet().getTitle());

		mYoutubePlayerFragment = (YouTubePlayerFragment) getFragmentManager()
				.findFragmentById(R.id.playerView);
		// Initialization completes later through onInitializationSuccess or
		// onInitializationFailure on this activity.
		mYoutubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY",
				this);

		initViewPagerAndComponent();
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult result) {
		// A recoverable error shows the player's own dialog with request code 1; any other error
		// only shows a toast carrying the result text.
		if (result.isUserRecoverableError()) {
			result.getErrorDialog(this, 1).show();
		} else {
			Toast.makeText(
					this,
					"There a error when initialize YouTubePlayer. Please try again."
							+ result.toString(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean wasRestored) {
		mYouTubePlayer = player;
		// wasRestored is true when the player kept its state, for example across recreation, so
		// the video is not loaded again then.
		if (!wasRestored) {
			mYouTubePlayer.cueVideo(mApplication.mChoosedVideo.getId());
			mYouTubePlayer.loadVideo(mApplication.mChoosedVideo.getId());
		}
		// The listener records the player's fullscreen state so that onBackPressed knows whether
		// Back should exit fullscreen first.
		mYouTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {

			@Override
			public void onFullscreen(boolean isFullscreen) {
				mYouTubePlayer.setFullscreen(isFullscreen);
				PlayerActivity.this.isFullScreen = isFullscreen;
			}
		});
		mYouTubePlayer.setPlaybackEventListener(this);
		
	}

	@Override
	public void onRealtedVideoItemClick(Video video) {
		mVideoTitle.setText(video.getSnippet().getTitle());
		mVideoDetailPagerAdapter.refreshAdapter(video);
		mViewPager.setCurrentItem(TAB_RELATED);
		if (mYouTubePlayer != null) {

			mYouTubePlayer.loadVideo(video.getId());
		}
	}

	@Override
	public void onBackPressed() {
		// The first Back in fullscreen only leaves fullscreen; a Back outside fullscreen finishes
		// with RESULT_OK.
		if (isFullScreen) {
			isFullScreen = false;
			if (mYouTubePlayer != null) {
				mYouTubePlayer.setFullscreen(isFullScreen);
			}
		} else {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The tab views only switch pages; their indicators are updated by the page change listener,
	 * so taps and swipes stay in sync.
	 */
	private void initTabControlView() {
		mTabInfo = (FrameLayout) findViewById(R.id.tabControlInfo);
		mTabReleated = (FrameLayout) findViewById(R.id.tabControlRelated);

		mTabInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(TAB_INFO);
			}
		});

		mTabReleated.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(TAB_RELATED);
			}
		});
	}

	/**
	 * Each tab must contain a tabControlImage child, or findViewById returns null and this throws.
	 */
	private void disableTab(View... tabs) {
		for (View tab : tabs) {
			tab.findViewById(R.id.tabControlImage).setVisibility(View.GONE);
		}
	}

	private void enableTab(View... tabs) {
		for (View tab : tabs) {
			tab.findViewById(R.id.tabControlImage).setVisibility(View.VISIBLE);
		}
	}

	private void initViewPagerAndComponent() {
		mVideoDetailPagerAdapter = new VideoDetailPagerAdapter(
				getSupportFragmentManager(), this,
				mApplication.mChoosedVideo);
		mViewPager = (ViewPager) findViewById(R.id.videoDetailPager);
		mViewPager.setAdapter(mVideoDetailPagerAdapter);
		// Page 0 shows only the info indicator and page 1 shows only the related indicator;
		// positions other than these two leave the indicators unchanged.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (position == TAB_INFO) {
					enableTab(mTabInfo);
					disableTab(mTabReleated);
				}

				if (position == TAB_RELATED) {
					enableTab(mTabReleated);
					disableTab(mTabInfo);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// The tab views must be found before the first page change, because the listener and
		// initTabControlFirstTime both use mTabInfo and mTabReleated.
		initTabControlView();
		initTabControlFirstTime();
	}

	private void initTabControlFirstTime() {
		// The indicators are also set explicitly, so the initial state is right even if no page
		// change callback fires.
		mViewPager.setCurrentItem(TAB_DEFAULT);
		enableTab(mTabReleated);
		disableTab(mTabInfo);
	}

	/**
	 * The playback callbacks registered in onInitializationSuccess are currently no-ops.
	 */
	@Override
	public void onPlaying() {
		
	}

	@Override
	public void onPaused() {
		
	}

	@Override
	public void onStopped() {
		
	}

	@Override
	public void onBuffering(boolean isBuffering) {
		
	}

	@Override
	public void onSeekTo(int endPositionMillis) {
		
	}
}
