/*
 * Main screen that shows a list of videos for a chosen topic or for a search query, with a left
 * drawer of topics and several ads. onCreate starts the ad SDKs. Only when the network check
 * passes does it load the banner, wire the views and drawer through initActivity, and then let
 * doSearchActivityCall read the launching intent to choose between a topic and a search. A topic
 * load chains two tasks: TopicDataCreator fetches the videos, and its done callback hands them to
 * a fresh ListVideoCreator that builds rows into the shared container. Tapping a row stores the
 * video in the application object and opens PlayerActivity.
 */
package com.evlenix.videoplayer.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.api.services.youtube.model.Video;
import com.evlenix.videoplayer.R;
import com.evlenix.videoplayer.app.VideoApplication;
import com.evlenix.videoplayer.component.SearchVideo;
import com.evlenix.videoplayer.creator.data.TopicDataCreator;
import com.evlenix.videoplayer.creator.data.TopicInfo;
import com.evlenix.videoplayer.creator.data.TopicMetaData;
import com.evlenix.videoplayer.creator.view.ListVideoCreator;
import com.evlenix.videoplayer.creator.view.SearchListVideoCreator;
import com.evlenix.videoplayer.util.Util;
import com.evlenix.videoplayer.view.adapter.LeftTopicAdapter;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.List;

public class MainActivity extends Activity implements ListVideoCreator.OnVideoItemClickListener, LeftTopicAdapter.OnLeftListItemClick {

	/**
	 * Assigned in onCreate only when the network check passes; the rest of the activity reads the
	 * application state through it.
	 */
	private static VideoApplication mApplication;

	private DrawerLayout mDrawerLayout;
	private ListView mLeftListView;

	private FrameLayout mListVideoContainer;
	private ListVideoCreator mTopicListVideoCreator;
	private TopicDataCreator mTopicDataCreator;
	private SearchListVideoCreator mSearchListVideoCreator;

	private LeftTopicAdapter mLeftTopicAdapter;

	private TextView mTopicTitle;
	private View mButtonMenu;
	private View mSearchButton;
	private ImageView ivLeftAds;
	boolean flag = false;
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * Static, so onStart shows the interstitial only while this is true and then clears it. The
	 * shown code never sets it back to true.
	 */
	public static boolean isChartboost = true;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	     StartAppSDK.init(this, getResources().getString(R.string.startAppID), true); 
		Util.requestFullScreen(this);
		
		setContentView(R.layout.activity_main);
		Chartboost.startWithAppId(this, getResources().getString(R.string.appID), getResources().getString(R.string.appSignature));
		Chartboost.onCreate(this);
		// Without a network, no views or listeners are wired and no list loads.
		if (Util.checkNetwork(this)) {
			
			mApplication = (VideoApplication) getApplication();
			showBannerAds();
			initActivity();
			doSearchActivityCall();
		}
	}

	private void showBannerAds(){
		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setVisibility(View.VISIBLE);
	}
	
	private void initLeftDrawerLayout() {
		mLeftListView = (ListView) findViewById(R.id.mainLeftListView);
		// The adapter is built from the topic manager's list and reports taps back through
		// onLeftListItemClicked.
		mLeftTopicAdapter = new LeftTopicAdapter(this, R.layout.left_list_view_item, mApplication.mTopicManager.getListTopicInfo());
		mLeftTopicAdapter.setOnLeftItemClick(this);
		mLeftListView.setAdapter(mLeftTopicAdapter);
	}

	private void initActivity() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_main);
		mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

			@Override
			public void onDrawerStateChanged(int newState) {

			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
			}

			@Override
			public void onDrawerOpened(View drawerView) {

			}

			@Override
			public void onDrawerClosed(View drawerView) {

			}
		});

		mButtonMenu = findViewById(R.id.menuButton);
		mListVideoContainer = (FrameLayout) findViewById(R.id.listVideosContainer);
		mTopicTitle = (TextView) findViewById(R.id.topicTitle);
		mSearchButton = findViewById(R.id.buttonSearch);
		

		initLeftDrawerLayout();

		// Starts a POPULAR load. doSearchActivityCall then starts another load, and
		// stopTopicLoadingIfExist cancels this first one while its list creator is still pending.
		onLeftListItemClicked(mApplication.mTopicManager.getTopicInfo(TopicMetaData.ETopicID.POPULAR));

		mSearchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doButtonSearchClicked();

			}
		});

		mButtonMenu.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("RtlHardcoded")
			@Override
			public void onClick(View v) {
				if (mDrawerLayout.isDrawerOpen(Gravity.LEFT))
					mDrawerLayout.closeDrawers();
				else
					mDrawerLayout.openDrawer(Gravity.LEFT);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onClickListener(Video video) {
		// The chosen video reaches PlayerActivity through the application object rather than
		// through intent extras. onActivityResult ignores the result of request code 1.
		mApplication.mChoosedVideo = video;
		Intent intent = new Intent(getApplicationContext(), PlayerActivity.class);
		startActivityForResult(intent, 1);
	}

	@Override
	public void onLeftListItemClicked(TopicInfo topicInfo) {
		createListVideoFromTopic(topicInfo, mListVideoContainer);
		mTopicTitle.setText(topicInfo.name);
		// Every topic selection, including the ones made during startup, also asks the ad SDK to
		// show an ad. All the listener callbacks are empty.
		startAppAd.showAd(new AdDisplayListener()
		{
			public void adHidden(Ad ad) {//ad close
				
			}
			public void adDisplayed(Ad ad) { //ad open 
				
			}
			public void adClicked(Ad ad) {//ad click
				
			}
			public void adNotDisplayed(Ad ad) { //ad fail
				
			}
		});
		

	}

	private void createListVideoFromTopic(TopicInfo topic, ViewGroup listVideoContainer) {

		// Previous tasks are cancelled first. The new ListVideoCreator clears the container as
		// soon as it is constructed, and the data task is executed only after its callback is
		// registered.
		stopTopicLoadingIfExist();

		mTopicDataCreator = new TopicDataCreator(mApplication, topic);
		mTopicListVideoCreator = new ListVideoCreator(mApplication, mListVideoContainer);
		mTopicListVideoCreator.setOnVideoItemClick(this);

		mTopicDataCreator.setOnTopicDataLoadDone(new TopicDataCreator.OnLoadDataTopicDone() {

			@Override
			public void onLoadDataTopicDone(List<Video> result) {
				mTopicListVideoCreator.setListVideosToShow(result);
				// An AsyncTask can run only once, which is why each topic gets a new
				// ListVideoCreator instead of reusing the old one.
				mTopicListVideoCreator.execute();
			}
		});

		mTopicDataCreator.execute();
		mDrawerLayout.closeDrawers();
	}

	/**
	 * Cancellation happens only while the list creator is pending or running, and the data task is
	 * checked only inside that branch. For example, once the list creator has finished, neither
	 * task is cancelled. Nulling the fields makes a later call return at the first check.
	 */
	private void stopTopicLoadingIfExist() {
		if (mTopicDataCreator == null || mTopicListVideoCreator == null)
			return;

		if (mTopicListVideoCreator.getStatus() == AsyncTask.Status.PENDING || mTopicListVideoCreator.getStatus() == AsyncTask.Status.RUNNING) {
			mTopicListVideoCreator.cancel(true);
			mTopicListVideoCreator = null;

			if (mTopicDataCreator.getStatus() == AsyncTask.Status.PENDING || mTopicDataCreator.getStatus() == AsyncTask.Status.RUNNING) {
				mTopicDataCreator.cancel(true);
				mTopicDataCreator = null;
			}
		}
	}

	@Override
	protected void onStart() {
		Chartboost.onStart(this);
		// Limits the "Main Menu" interstitial to the first onStart.
		if (isChartboost){
			Chartboost.showInterstitial("Main Menu");
			isChartboost = false;
		}
		super.onStart();
	}

	@Override
	protected void onResume() {
		Chartboost.onResume(this);
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	protected void onPause() {
		Chartboost.onPause(this);
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	protected void onStop() {
		Chartboost.onStop(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Chartboost.onDestroy(this);
		// Cancels background work before the activity is torn down.
		cancleAllBgTask();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back opens a two-step dialog. "Yes" opens a second dialog: "Rate" opens the store page
		// for this package and then finishes, and "Quit" finishes. "No" dismisses the dialog that
		// it reads from the clicked view's tag.
		Util.showDialog(MainActivity.this, getString(R.string.app_name), getString(R.string.dialog_message_exit), "Yes", "No", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Util.showDialog(MainActivity.this, "Rate", getString(R.string.dialog_message_rate), "Rate", "Quit", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("market://details?id=" + getPackageName()));
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							Log.e("Not Found", "Not found link rate app");
						}
						finish();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startAppAd.onBackPressed();
						finish();
					}
				}, false);
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Dialog dialog = (Dialog) v.getTag();
				dialog.dismiss();
			}
		}, false);
	}

	private void doSearchActionFromSearchActivity(String query) {
		mTopicTitle.setText("Search");
		// The progress bar is shown only while earlier loads are cancelled, then removed. The
		// SearchListVideoCreator constructor clears the container anyway and shows its own
		// spinner.
		ProgressBar waittingBar = (ProgressBar) getLayoutInflater().inflate(R.layout.layout_progressbar_waitting, mListVideoContainer, false);
		if (mListVideoContainer != null) {
			mListVideoContainer.removeAllViews();
			mListVideoContainer.addView(waittingBar);
		}

		stopTopicLoadingIfExist();

		mListVideoContainer.removeView(waittingBar);

		mSearchListVideoCreator = new SearchListVideoCreator(mApplication, mListVideoContainer);
		mSearchListVideoCreator.setQuery(query, SearchVideo.ESearchType.NORMAL_TEXT);
		mSearchListVideoCreator.setOnVideoItemClick(this);
		mSearchListVideoCreator.execute();
	}

	private void doButtonSearchClicked() {
		Intent intent = new Intent(this, SearchActivity.class);
		startActivity(intent);
		// Finishing removes this screen from the back stack, so the search screen takes its place.
		finish();
	}

	private void doSearchActivityCall() {
		Intent intent = getIntent();
		// SEARCH_IMPLICIT true means a search using SEARCH_QUERY. Otherwise the topic comes from
		// SEARCH_TOPIC_TO_LOAD, or POPULAR when that extra is absent.
		boolean isSearchImplicit = intent.getBooleanExtra(SearchActivity.SEARCH_IMPLICIT, false);

		if (isSearchImplicit == false) {
			TopicInfo topicInfo = (TopicInfo) intent.getSerializableExtra(SearchActivity.SEARCH_TOPIC_TO_LOAD);
			if (topicInfo == null)
				onLeftListItemClicked(mApplication.mTopicManager.getTopicInfo(TopicMetaData.POPULAR));
			else
				onLeftListItemClicked(topicInfo);
		} else {
			String searchQuery = intent.getStringExtra(SearchActivity.SEARCH_QUERY);
			doSearchActionFromSearchActivity(searchQuery);
		}
	}

	private void cancleAllBgTask() {
		// Every non-null task is cancelled regardless of its status. Fields that
		// stopTopicLoadingIfExist already nulled are skipped.
		if (mTopicDataCreator != null) {
			mTopicDataCreator.cancel(true);
		}
		if (mTopicListVideoCreator != null) {
			mTopicListVideoCreator.cancel(true);
		}
		if (mSearchListVideoCreator != null) {
			mSearchListVideoCreator.cancel(true);
		}
	}
}
