/*
 * Lists videos related to the current video in a pager page and forwards clicks on them. On the
 * first onCreateView it inflates and caches the layout, then starts a SearchListVideoCreator task
 * that queries by the current video's id with VIDEO_ID_RELATED and fills the list container. This
 * fragment is the task's item-click listener. A click cancels the task if it is still pending or
 * running, then passes the video to the OnRelatedVideoItemClick listener. setCurrentVideo must be
 * called before the first view is created, and setOnRelatedItemClickListener before any click.
 * onDestroy also cancels the task.
 */
package com.evlenix.videoplayer.view.pager;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.api.services.youtube.model.Video;
import com.evlenix.videoplayer.R;
import com.evlenix.videoplayer.app.VideoApplication;
import com.evlenix.videoplayer.component.SearchVideo;
import com.evlenix.videoplayer.creator.view.ListVideoCreator;
import com.evlenix.videoplayer.creator.view.SearchListVideoCreator;
import com.evlenix.videoplayer.util.Util;

public class RelatedFragment extends Fragment implements
	ListVideoCreator.OnVideoItemClickListener {
	public static final String RELATED_FRAGMENT = "RelatedFragment";
	public static final String ROOT_VIEW = "RootView";
	private ViewGroup mPageListVideoContainer;
	/**
	 * Kept so the search can be cancelled on a click or on destroy.
	 */
	private SearchListVideoCreator mRelatedVideoCretorTask;
	private ProgressBar mSearchProgress;
	private VideoApplication mApplication;
	private Video video;
	private OnRelatedVideoItemClick mLOnRelatedItemClickListener;
	
	public void setOnRelatedItemClickListener(OnRelatedVideoItemClick loadRelateClick) {
		this.mLOnRelatedItemClickListener = loadRelateClick;
	}
	
	public void setCurrentVideo(Video video){
		this.video = video;
	}
	
	/**
	 * The cached root is reused when the view is recreated, so the related search runs only once
	 * per fragment instance.
	 */
	private View mRootView = null;

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		if (null == mRootView) {
			Util.log(RELATED_FRAGMENT, "Recreate Related Fragment");
			mApplication = (VideoApplication)getActivity().getApplication();
			mRootView = inflater.inflate(R.layout.pager_related, null);
			mPageListVideoContainer = 
					(ViewGroup)mRootView.findViewById(R.id.pageRelatedVideosListContainer);
			mSearchProgress = (ProgressBar)mRootView.findViewById(R.id.pageRelatedVideosSearching);
			createListVideoRelated();
		}
		return mRootView;
	}
	
	private void createListVideoRelated() {
		// The progress bar is hidden before the search starts and is not shown again by this
		// class.
		mSearchProgress.setVisibility(View.GONE);
		// A new task object is needed for each search, because an AsyncTask can be executed only
		// once.
		mRelatedVideoCretorTask = new SearchListVideoCreator(
				mApplication, mPageListVideoContainer);
		mRelatedVideoCretorTask.setQuery(
				video.getId(),
				SearchVideo.ESearchType.VIDEO_ID_RELATED);
		mRelatedVideoCretorTask.setOnVideoItemClick(this);
		mRelatedVideoCretorTask.execute();
	}

	@Override
	public void onClickListener(Video video) {
		stopBackgroundTask();
		// Throws if no listener was set before the click.
		mLOnRelatedItemClickListener.onRealtedVideoItemClick(video);
	}
	
	
	@Override
	public void onDestroy() {
		Util.log(RELATED_FRAGMENT, "onDestroy called");
		stopBackgroundTask();
		if (null != mRootView) {
			ViewGroup parentViewGroup = (ViewGroup) mRootView.getParent();
			if (null != parentViewGroup) {
				parentViewGroup.removeAllViewsInLayout();
			}
		}
		super.onDestroy();
	}
	
	/**
	 * Cancels only a task that is pending or running; a null or finished task is left as it is.
	 * cancel(true) also interrupts the background thread if it is running.
	 */
	private void stopBackgroundTask(){
		//Related video
		if ( mRelatedVideoCretorTask != null
				&&
				(mRelatedVideoCretorTask.getStatus() == AsyncTask.Status.PENDING ||
				mRelatedVideoCretorTask.getStatus() == AsyncTask.Status.RUNNING)) {
			mRelatedVideoCretorTask.cancel(true);
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (null != mRootView) {
			ViewGroup parentViewGroup = (ViewGroup) mRootView.getParent();
			if (null != parentViewGroup) {
				parentViewGroup.removeAllViewsInLayout();
			}
		}
	}
	
	/**
	 * Implemented by the host to receive the related video the user picked.
	 */
	public interface OnRelatedVideoItemClick {
		void onRealtedVideoItemClick(Video video);
	}

}
