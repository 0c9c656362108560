/*
 * Builds the rows of a topic list, each showing a TopicInfo's icon and name, and tracks which row
 * is highlighted. setDefualtCategory chooses a row by name to be highlighted when it is built. A
 * click on a row reports its TopicInfo to the listener set through setOnLeftItemClick and moves
 * the highlight to that row. From then on, getView stops applying the default highlight.
 */
package com.evlenix.videoplayer.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlenix.videoplayer.R;
import com.evlenix.videoplayer.creator.data.TopicInfo;

import java.util.ArrayList;

public class LeftTopicAdapter extends ArrayAdapter<TopicInfo> {
	private Activity activity;
	private int mLayoutResourceID;
	private ArrayList<TopicInfo> mListCategoryItem;
	private OnLeftListItemClick mOnLeftItemClickListener;
	private boolean isOtherSelected = false;
	private int mDefualtItemPosition = -1;
	public static final String TAG = "LeftTopicAdapter";

	public LeftTopicAdapter(Activity context, int resource, ArrayList<TopicInfo> objects) {
		super(context, resource, objects);
		this.activity = context;
		this.mLayoutResourceID = resource;
		this.mListCategoryItem = objects;
	}

	public void setOnLeftItemClick(OnLeftListItemClick listener) {
		this.mOnLeftItemClickListener = listener;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, which the lint
		// suppression allows. Each row gets its own click listener bound to its position.
		final View view = LayoutInflater.from(activity).inflate(mLayoutResourceID, null);
		final LinearLayout leftListItemWrapper = (LinearLayout) view.findViewById(R.id.leftListItemWrapper);

		// After any click, rebuilt rows no longer get the default highlight here; only the click
		// handler sets it.
		if (!this.isOtherSelected) {
			if (position == mDefualtItemPosition)
				leftListItemWrapper.setBackgroundResource(R.drawable.background_select_item_left);
		}

		ImageView categoryImageView = (ImageView) view.findViewById(R.id.leftImageCategory);
		TextView categoryName = (TextView) view.findViewById(R.id.leftTextCategory);
		categoryImageView.setImageResource(mListCategoryItem.get(position).resourceId);
		categoryName.setText(mListCategoryItem.get(position).name);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e(TAG, "Do Click Listener");
				if (mOnLeftItemClickListener != null) {
					mOnLeftItemClickListener.onLeftListItemClicked(mListCategoryItem.get(position));
				}
				// Only rows currently attached to the parent are cleared. Each child must contain
				// leftListItemWrapper, or findViewById returns null here.
				for (int i = 0; i < parent.getChildCount(); i++) {
					parent.getChildAt(i).findViewById(R.id.leftListItemWrapper).setBackgroundColor(Color.TRANSPARENT);
				}
				leftListItemWrapper.setBackgroundResource(R.drawable.background_select_item_left);
				isOtherSelected = true;
			}
		});
		return view;
	}

	public void setDefualtCategory(String name) {

		// The first TopicInfo whose name equals the argument wins. With no match the previous
		// position is kept, initially -1, which matches no row. Only rows built after this call
		// see the new position.
		for (int i = 0; i < mListCategoryItem.size(); i++) {
			TopicInfo topicInfo = mListCategoryItem.get(i);
			if (topicInfo.name.equals(name)) {
				this.mDefualtItemPosition = i;
				break;
			}
		}

	}

	public static interface OnLeftListItemClick {
		void onLeftListItemClicked(TopicInfo topicInfo);
	}
}
