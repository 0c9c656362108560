/*
 * Serves as the search screen. It first checks the network; without a connection it shows only a
 * dialog that leads to system settings or exits, and nothing else is set up. With a connection it
 * loads a banner ad, keeps the application object, and builds a left drawer of topics and a search
 * box. Submitting a search or picking a topic starts MainActivity with extras under the three key
 * constants and finishes this screen. SEARCH_IMPLICIT tells MainActivity which kind of request it
 * got. Back asks for exit confirmation and then offers a store rating.
 */
package com.evlenix.videoplayer.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evlenix.videoplayer.R;
import com.evlenix.videoplayer.app.VideoApplication;
import com.evlenix.videoplayer.creator.data.TopicInfo;
import com.evlenix.videoplayer.util.Util;
import com.evlenix.videoplayer.view.adapter.LeftTopicAdapter;
import com.evlenix.videoplayer.view.pager.SearchView;

@SuppressLint("RtlHardcoded")
public class SearchActivity extends Activity implements LeftTopicAdapter.OnLeftListItemClick {
	public static final String SEARCH_IMPLICIT = "SearchImplicit";
	public static final String SEARCH_QUERY = "SearchQuery";
	public static final String SEARCH_TOPIC_TO_LOAD = "SearchTopicToLoad";

	/**
	 * The field is static, so it is shared by every instance, and it is assigned only on the
	 * network-available path before initActivity reads it.
	 */
	private static VideoApplication mApplication;

	private SearchView mSearchView;
	private EditText mSearchInpuBox;

	private DrawerLayout mDrawerLayout;

	private ListView mLeftListView;
	private View mBtMenu;

	private LeftTopicAdapter mLeftTopicAdapter;

	private boolean networkCheck = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Util.requestFullScreen(this);
		setContentView(R.layout.activity_search);
		networkCheck = Util.isNetworkAvailable(this);
		if (!networkCheck) {
			showDialogConnectNetwork();
		} else {
			showBannerAds();
			// mApplication must be set before initActivity, because initLeftDrawerLayout reads the
			// topic list through it.
			mApplication = (VideoApplication) getApplication();
			initActivity();
		}

	}

	private void showBannerAds() {
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	private void showDialogConnectNetwork() {
		// "Settings" opens system settings and finishes this screen at once, so no result returns
		// here; the app must be opened again after connecting.
		Util.showDialog(this, getString(R.string.app_name),
				getString(R.string.dialog_message_network), "Settings",
				"Cancel", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent settingPage = new Intent(
								Settings.ACTION_SETTINGS);
						startActivityForResult(settingPage, 0);
						finish();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The handler expects the clicked view's tag to hold the Dialog, and
						// closes both the dialog and the activity.
						Dialog dialog = (Dialog) v.getTag();
						dialog.dismiss();
						finish();
					}
				}, false);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void initActivity() {

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_search);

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

		initLeftDrawerLayout();

		mBtMenu = findViewById(R.id.buttonMenuSearch);
		mBtMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The menu button toggles the left drawer: it closes the drawer when open and
				// opens it otherwise.
				if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
					mDrawerLayout.closeDrawers();
				} else {
					mDrawerLayout.openDrawer(Gravity.LEFT);
				}
			}
		});

		initSearchLayout();
	}

	private void initLeftDrawerLayout() {
		mLeftListView = (ListView) findViewById(R.id.mainLeftListView);
		// Each row comes from the topic manager's list; a tapped row comes back through
		// onLeftListItemClicked and starts loading that topic.
		mLeftTopicAdapter = new LeftTopicAdapter(this,
				R.layout.left_list_view_item,
				mApplication.mTopicManager.getListTopicInfo());
		mLeftTopicAdapter.setOnLeftItemClick(this);
		mLeftListView.setAdapter(mLeftTopicAdapter);
	}

	@Override
	public void onLeftListItemClicked(TopicInfo topicInfo) {
		startLoadTopic(topicInfo);
	}

	private void initSearchLayout() {
		mSearchView = (SearchView) findViewById(R.id.search_layout);
		mSearchInpuBox = (EditText) mSearchView
				.findViewById(R.id.searchInputText);
		mSearchInpuBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				// Only the keyboard's search action is consumed; other actions return false and
				// keep their default handling. An empty query is still passed on.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String query = v.getText().toString();
					startSearchAction(query);
					// The interstitial is requested after MainActivity is started and this
					// activity has already called finish.
					Util.showInterstial(SearchActivity.this);
					handled = true;
				}
				return handled;
			}
		});

		mSearchInpuBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Gaining focus asks for the soft keyboard, and losing it hides the keyboard
				// through the field's window token.
				if (hasFocus) {
					imm.showSoftInput(mSearchInpuBox,
							InputMethodManager.SHOW_IMPLICIT);
					imm.toggleSoftInput(0, 0);
				} else {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		});

		// Requesting focus at setup runs the focus listener above, so the keyboard is requested as
		// soon as the screen opens.
		mSearchInpuBox.requestFocus();
	}

	private void startSearchAction(String query) {
		// For example, a query "cats" sends SEARCH_IMPLICIT true and SEARCH_QUERY "cats" to
		// MainActivity.
		Intent searchIntent = new Intent(this, MainActivity.class);
		searchIntent.putExtra(SEARCH_IMPLICIT, true);
		searchIntent.putExtra(SEARCH_QUERY, query);
		startActivity(searchIntent);
		finish();
	}

	private void startLoadTopic(TopicInfo topicInfo) {
		Intent leftItemIntent = new Intent(this, MainActivity.class);
		leftItemIntent.putExtra(SEARCH_IMPLICIT, false);
		// Passing TopicInfo as an extra compiles only because it is Serializable or Parcelable;
		// SEARCH_IMPLICIT false marks this as a topic load.
		leftItemIntent.putExtra(SEARCH_TOPIC_TO_LOAD, topicInfo);
		startActivity(leftItemIntent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// OK on the exit dialog opens a second rating dialog, and both of that dialog's buttons
		// finish the activity; Cancel here only dismisses, so the user stays.
		Util.showDialog(this, getString(R.string.app_name),
				getString(R.string.dialog_message_exit), "OK", "Cancel",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Util.showDialog(
								SearchActivity.this,
								"Rate",
								getString(R.string.dialog_message_rate),
								"Rate",
								"Cancel",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										try {
											Intent intent = new Intent(
													Intent.ACTION_VIEW);
											intent.setData(Uri
													.parse("market://details?id="
															+ getPackageName()));
											startActivity(intent);
										} catch (ActivityNotFoundException e) {
											Log.e("Not Found",
													"Not found link rate app");
										}
										// The activity finishes whether or not the store could be
										// opened.
										finish();
									}
								},
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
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

}
