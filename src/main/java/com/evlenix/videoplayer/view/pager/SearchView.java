/*
 * A LinearLayout that catches the Back key before the input method handles it and calls the
 * hosting Activity's onBackPressed. The constructor casts its context to Activity.
 */
package com.evlenix.videoplayer.view.pager;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout {
	private Activity mActivity;

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mActivity = (Activity) context;
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		if (null != mActivity
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			KeyEvent.DispatcherState state = getKeyDispatcherState();
			if (null != state) {
				// The first Back key down, with no repeat, starts tracking and is consumed, so the
				// matching key up can be recognized.
				if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
					state.startTracking(event, this);
					return true;
				} else if ( event.getAction() == KeyEvent.ACTION_UP
						&& !event.isCanceled() && state.isTracking(event)) {
					mActivity.onBackPressed();
					return true;
				}
			}
		}
		return super.dispatchKeyEventPreIme(event);
	}

}
