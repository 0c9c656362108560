// Stand-in for the StartApp ad, which no registry serves: it shows nothing and only logs. It is built
// before its activity has a context, so the constructor does nothing with it.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
	public static final String TAG = "StartAppAd";

	public StartAppAd(Context context) {
	}

	public void showAd(AdDisplayListener listener) {
		Log.i(TAG, "showAd");
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}

	public void onBackPressed() {
		Log.i(TAG, "onBackPressed");
	}
}
