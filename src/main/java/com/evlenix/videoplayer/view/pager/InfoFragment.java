/*
 * Shows the title, like and dislike counts, description and view count of a YouTube API Video as
 * one pager page. The video must be passed to setCurrentVideo before the first onCreateView call.
 * The view is built once, kept in mRootView and returned again on later calls. When the view or
 * fragment is destroyed, the cached view is detached from its parent so it can be added to a new
 * container.
 */
package com.evlenix.videoplayer.view.pager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.api.services.youtube.model.Video;
import com.evlenix.videoplayer.R;
import com.evlenix.videoplayer.util.Util;

public class InfoFragment extends Fragment {
	public static final String INFO_FRAGMENT = "InfoFragment";
	private View mRootView = null;
	private Video video;
	
	public void setCurrentVideo(Video video){
		this.video = video;
	}
	
	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The view is built only once per fragment instance, so calling setCurrentVideo after this
		// point does not change the text shown.
		if (null == mRootView) {
			Util.log(INFO_FRAGMENT, "Recreate InfoFragment");
			try {
				// Inflated with a null parent, so the root is not attached here; the container
				// that receives the returned view attaches it.
				mRootView = inflater.inflate(R.layout.pager_info, null);
				TextView videoTextView = (TextView)mRootView.findViewById(R.id.infoVideoName);
				videoTextView.setText(video.getSnippet().getTitle());
				// Like
				TextView videoLike = (TextView)mRootView.findViewById(R.id.infoVideoLike);
				// A null like count is shown as "0"; a count of 12 is shown as "12".
				videoLike.setText(video.getStatistics().getLikeCount() == null ? "0" : video.getStatistics().getLikeCount().toString());
				// Dislike
				TextView videoDislike = (TextView)mRootView.findViewById(R.id.infoVideoDislike);
				videoDislike.setText(video.getStatistics().getDislikeCount() == null ? "0" : video.getStatistics().getDislikeCount().toString());
				// Description
				TextView videoDescription = (TextView)mRootView.findViewById(R.id.infoVideoDescription);
				videoDescription.setText(video.getSnippet().getDescription());
			} catch (Exception e) {
			}
			// beside information: View count
			TextView videoReview = (TextView)mRootView.findViewById(R.id.infoVideoReview);
			// Set after the try block, so the view count is written even when an earlier field
			// threw. A count of 1500 becomes "1500 views".
			videoReview.setText(video.getStatistics().getViewCount().toString() + " views");
		}
		return mRootView;
	}
	

	@Override
	public void onDestroy() {
		if (null != mRootView) {
			ViewGroup parentViewGroup = (ViewGroup) mRootView.getParent();
			if (null != parentViewGroup) {
				// Clears every child of the current parent so the cached view has no parent when
				// onCreateView returns it again; Android rejects adding a view that still has a
				// parent.
				parentViewGroup.removeAllViewsInLayout();
			}
		}
		super.onDestroy();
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
	
}
