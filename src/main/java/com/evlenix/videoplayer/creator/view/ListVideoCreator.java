/*
 * Builds a list of video rows inside a given container and fills it from a background task. The
 * constructor clears the container and inflates a list layout that holds a progress bar and an
 * empty row group. The caller supplies the videos and a click listener, then calls execute.
 * doInBackground walks the videos on a worker thread and passes each one to
 * createAndAddVideoToContainer, which posts the row building to the UI thread. Subclasses override
 * doInBackground to obtain videos another way while reusing the same row building.
 */
package com.evlenix.videoplayer.creator.view;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.api.services.youtube.model.Video;
import com.evlenix.videoplayer.R;
import com.evlenix.videoplayer.app.VideoApplication;
import com.evlenix.videoplayer.component.VideoLoadImageHandler;
import com.evlenix.videoplayer.util.VideoUtil;

import java.math.BigInteger;
import java.util.List;

/**
 * The suppression covers the constructor's inflate call with a null parent, which lint would
 * otherwise flag.
 */
@SuppressLint("InflateParams")
public class ListVideoCreator extends AsyncTask<Void, Video, Void> {

	/**
	 * The listener receives the row's Video when either the title text or the whole row is tapped.
	 */
	public interface OnVideoItemClickListener {
		public void onClickListener(Video video);
	}

	public static final String TOPIC_LIST_VIDEO_CREATOR = ListVideoCreator.class.getSimpleName();
	
	protected ViewGroup mContainer;
	protected ViewGroup mParentView;
	protected ViewGroup mListVideosView;
	protected ProgressBar mLoadingView;
	/**
	 * Set through setListVideosToShow and read only by this class's doInBackground, so a subclass
	 * that fetches its own videos can leave it unset.
	 */
	protected List<Video> mListVideos;
	protected VideoApplication mApplication;
	/**
	 * Must be set before any row is tapped, because both click handlers call it directly.
	 */
	protected OnVideoItemClickListener mOnPlayVideo;

	public ListVideoCreator(VideoApplication application, ViewGroup container) {
		mApplication = application;
		mContainer = container;
		// Clearing first means each new creator replaces whatever list or progress view the
		// container showed before.
		mContainer.removeAllViews();
		mParentView = (ViewGroup) LayoutInflater.from(mApplication).inflate(R.layout.list_video, null);
		mLoadingView = (ProgressBar) mParentView.findViewById(R.id.preparingListVideo);
		mListVideosView = (ViewGroup) mParentView.findViewById(R.id.listVideos);
		mContainer.addView(mParentView);
	}

	public void setListVideosToShow(List<Video> listVideosToShow) {
		mListVideos = listVideosToShow;
		// A null list marks the task cancelled.
		if (mListVideos == null) {
			cancel(true);
		}
	}
	
	public void setOnVideoItemClick(OnVideoItemClickListener onPlayVideo) {
		mOnPlayVideo = onPlayVideo;
	}

	/**
	 * Cancellation is checked before each video, so a cancel stops further rows. For example, a
	 * cancel arriving after three of ten videos have been posted breaks the loop at the fourth,
	 * and only those three rows appear.
	 */
	@Override
	protected Void doInBackground(Void... params) {
		Log.e(TOPIC_LIST_VIDEO_CREATOR, TOPIC_LIST_VIDEO_CREATOR + " do in background");
		mLoadingView.setVisibility(View.VISIBLE);
		
		for (Video v : mListVideos) {
			if (isCancelled() == false) {
				Log.e(TOPIC_LIST_VIDEO_CREATOR, "Puslish a video.");
				createAndAddVideoToContainer(v);
			}else {
				Log.e(TOPIC_LIST_VIDEO_CREATOR, "Cancel background task");
				break;
			}
		}
		
		return null;
	}

	/**
	 * Marks the finished task as cancelled, so isCancelled reports true from then on.
	 */
	@Override
	protected void onPostExecute(Void result) {
		cancel(true);
	}

	/** Builds the item view for the video on the UI thread and appends it to the list. */
	protected void createAndAddVideoToContainer(final Video video) {
		// post queues the work on the container's UI thread, because views may only be changed
		// there. Rows therefore appear in the order their Runnables were posted.
		mContainer.post(new Runnable() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				// Each Runnable hides the spinner, so it disappears as soon as the first row is
				// built; later rows repeat the same call.
				mLoadingView.setVisibility(View.GONE);
				Log.e(TOPIC_LIST_VIDEO_CREATOR, "Create View");
				// Passing mParentView with attachToRoot false gives the row layout params without
				// attaching it; the row is attached to mListVideosView further down.
				ViewGroup layoutListVideoItem = (ViewGroup) LayoutInflater.from(mApplication).inflate(R.layout.list_video_item, mParentView, false);
				ImageView imageView = (ImageView) layoutListVideoItem.findViewById(R.id.listItemVideoThumnail);
				TextView videoName = (TextView) layoutListVideoItem.findViewById(R.id.listItemVideoName);
				videoName.setText(video.getSnippet().getTitle());
				videoName.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mOnPlayVideo.onClickListener(video);
						
					}
				});
				TextView videoTime = (TextView) layoutListVideoItem.findViewById(R.id.listItemVideoTime);
				String parsedDuration = VideoUtil.parseDuration(video.getContentDetails().getDuration());
				videoTime.setText(parsedDuration);

				TextView videoReview = (TextView) layoutListVideoItem.findViewById(R.id.listItemVideoReview);
				// A missing count shows "0" instead of the layout's default text. For example, a
				// video whose statistics carry no like count shows 0 likes, and the same rule
				// applies to views and dislikes.
				BigInteger videoReviewCount = video.getStatistics().getViewCount();
				if (videoReviewCount == null) {
					videoReview.setText("0");
				} else {
					videoReview.setText(videoReviewCount.toString());
				}

				TextView videoLike = (TextView) layoutListVideoItem.findViewById(R.id.listItemVideoLike);
				BigInteger videoLikeCount = video.getStatistics().getLikeCount();
				if (videoLikeCount == null) {
					videoLike.setText("0");
				} else {
					videoLike.setText(videoLikeCount.toString());
				}

				TextView videoDisLike = (TextView) layoutListVideoItem.findViewById(R.id.listItemVideoDislike);
				BigInteger videoDisLikeCount = video.getStatistics().getDislikeCount();
				if (videoDisLikeCount == null) {
					videoDisLike.setText("0");
				} else {
					videoDisLike.setText(videoDisLikeCount.toString());
				}

				// Each row gets its own handler, which loads the video's thumbnail into this row's
				// ImageView.
				VideoLoadImageHandler loadImageHandler = new VideoLoadImageHandler();
				loadImageHandler.startLoadImage(video, imageView);

				layoutListVideoItem.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mOnPlayVideo.onClickListener(video);
					}
				});

				mListVideosView.addView(layoutListVideoItem);
				mParentView.invalidate();				
			}
		});
	}
}
