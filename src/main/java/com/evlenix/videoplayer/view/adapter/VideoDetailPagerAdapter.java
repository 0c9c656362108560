/*
 * Supplies the two tabs of a video detail pager, info and related, built for one Video. The
 * constructor and refreshAdapter both go through createFragment, which makes fresh fragments for
 * the video. It also registers the PlayerActivity as the related tab's click listener.
 * getItemPosition reports every old fragment as gone, so notifyDataSetChanged makes the pager ask
 * getItem for the new ones.
 */
package com.evlenix.videoplayer.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.google.api.services.youtube.model.Video;
import com.evlenix.videoplayer.screen.PlayerActivity;
import com.evlenix.videoplayer.util.Util;
import com.evlenix.videoplayer.view.pager.InfoFragment;
import com.evlenix.videoplayer.view.pager.RelatedFragment;

public class VideoDetailPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Its length sets the tab count, so it must stay in step with the PlayerActivity tab constants
	 * used in getItem and with getPageTitle's indexing.
	 */
	private static final String[] mTitles = new String[] { "INFO", "RELATED" };
	private Video mVideo;
	private PlayerActivity mActivity;
	private InfoFragment mInfoFragment;
	private RelatedFragment mRelatedFragment;
	public static final String VIDEO_DETAIL_ADAPTER_TAG = "VideoDetailAdapter";

	public VideoDetailPagerAdapter(FragmentManager fm, PlayerActivity activity, Video video) {
		super(fm);
		this.mActivity = activity;
		this.mVideo = video;
		Util.log(VIDEO_DETAIL_ADAPTER_TAG, "Create Adapter");
		createFragment(video);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;

		switch (position) {
		case PlayerActivity.TAB_INFO:
			fragment = mInfoFragment;
			break;
		case PlayerActivity.TAB_RELATED:
			fragment = mRelatedFragment;
			break;
		// Positions other than the two tab constants yield a null fragment.
		default:
			break;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		return mTitles.length;
	}

	/**
	 * Create info fragment and relate fragment with video
	 * 
	 * @param video
	 *            that will pass to fragment
	 */
	private void createFragment(Video video) {
		this.mVideo = video;
		// Create info fragment
		mInfoFragment = new InfoFragment();
		mInfoFragment.setCurrentVideo(mVideo);
		// Create relate fragment
		mRelatedFragment = new RelatedFragment();
		mRelatedFragment.setCurrentVideo(mVideo);
		mRelatedFragment.setOnRelatedItemClickListener(mActivity);

	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitles[position];
	}

	/**
	 * Refresh adapter when have new video
	 * @param nVideo
	 *            the new video to show
	 */
	public void refreshAdapter(Video nVideo) {
		createFragment(nVideo);
		notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		// Without this the pager would keep showing the previous video's fragments after
		// refreshAdapter.
		return POSITION_NONE;
	}

}
