package com.evlenix.videoplayer.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evlenix.videoplayer.R;

public class Util {
	public static final String API_KEY = "YOUR_API_KEY";

	public static final String LIST_VIDEOS = "ListVideos";

	public static final String FRAGMENT_VIDEO_PASS_AGR = "Video";

	/**
	 * Call this before the activity sets its content view; Android throws if a window feature is
	 * requested afterwards.
	 */
	public static void requestFullScreen(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public static void setKeepScreenOn(Activity activity, boolean keepScreenOn) {
		if (keepScreenOn) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	/**
	 * Every message is written at error level, whatever its content.
	 */
	public static void log(String tag, String message) {
		Log.e(tag, message);
	}

	public static final String TAG_UTIL = "Util";

	/**
	 * True only when the active network is mobile or Wi-Fi and connected, or when the network
	 * state permission is missing and cannot be checked.
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		boolean ret = false;

		int netPermission = ctx.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE);

		if (netPermission == PackageManager.PERMISSION_GRANTED) {
			ConnectivityManager mConnectivity;
			mConnectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = mConnectivity.getActiveNetworkInfo();
			if (info != null) {
				int iNetworkType = info.getType();
				// Any other active network type leaves the result false.
				if (iNetworkType == ConnectivityManager.TYPE_MOBILE || iNetworkType == ConnectivityManager.TYPE_WIFI) {
					ret = info.isConnected();
				}
			}
		} else {
			// Without the permission the state cannot be read, so the device is treated as online.
			ret = true;
		}

		return ret;
	}

	/**
	 * When offline, this returns false and shows a dialog that cannot be cancelled; its only
	 * button finishes the activity.
	 */
	public static boolean checkNetwork(final Activity context) {
		boolean ret = false;
		if (!isNetworkAvailable(context)) {
			final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
			// Setting Dialog Title
			alertDialog.setCancelable(false);
			alertDialog.setTitle("Network Error");

			// Setting Dialog Message
			alertDialog.setMessage("Network Error! Turn on internet connection and try again.");

			// Setting Icon to Dialog
			alertDialog.setIcon(android.R.drawable.stat_notify_error);

			// Setting OK Button
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					context.finish();
				}
			});
			// Showing Alert Message
			alertDialog.show();

		} else {
			ret = true;
		}

		return ret;
	}

	/**
	 * Method to show alert dialog
	 * 
	 * @param c
	 *            - context
	 * @param title
	 *            - alert dialog title
	 * @param message
	 *            - alert message
	 * @param posBtn
	 *            - positive button text
	 * @param negBtn
	 *            - negative button text
	 * @param posClickListener
	 *            - OnClickListener of positive button
	 * @param negClickListener
	 *            - OnClickListener of negative button, when you pass null,
	 *            negative button will not be shown
	 * @param isCancelable
	 *            - flag to make alert dialog cancelable or not
	 */
	public static void showDialog(Context c, String title, String message, String posBtn, String negBtn,
			View.OnClickListener posClickListener, View.OnClickListener negClickListener, boolean isCancelable) {
		// The dialog never dismisses itself. The click listeners must close it, using the Dialog
		// stored as the tag of the clicked view.
		final Dialog dialog = new Dialog(c);
		Window window = dialog.getWindow();
		// Must come before setContentView, or the feature request throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_alert_dialog);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		TextView tvTitle = (TextView) window.findViewById(R.id.dialogtitle);
		tvTitle.setText(title);
		TextView tvMessage = (TextView) window.findViewById(R.id.message);
		tvMessage.setText(message);

		// Set Ok
		TextView positive = (TextView) window.findViewById(R.id.dialog_positive);
		positive.setTag(dialog);
		positive.setText(posBtn);
		positive.setOnClickListener(posClickListener);

		// Set Cancel
		TextView negative = (TextView) window.findViewById(R.id.dialog_negative);
		negative.setTag(dialog);
		negative.setText(negBtn);
		negative.setOnClickListener(negClickListener);
		// A null listener hides the negative button entirely, whatever negBtn holds.
		if (negClickListener == null) {
			negative.setVisibility(View.GONE);
		}

		dialog.setCancelable(isCancelable);
		dialog.show();

	}

	// rate app
	public static void rateApp(Context context, String packagenameApp) {
		// Tries the store app's market URI first, and falls back to the web page only if no
		// activity handles it.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=" + packagenameApp));
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + packagenameApp)));
		}
	}

	/**
	 * Any package lookup that does not throw NameNotFoundException counts as installed.
	 */
	public static boolean isPackageInstalled(String packagename, Context context) {

		PackageManager pm = context.getPackageManager();

		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}

		return true;
	}

	/**
	 * Each call builds a new ad, kept by no field. The ad is shown as soon as it finishes loading,
	 * not when this method returns.
	 */
	public static void showInterstial(final Activity activity) {
		final InterstitialAd interstitial = new InterstitialAd(activity);

		interstitial.setAdUnitId(activity.getString(R.string.admob_full_id));

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitial.show();
			}
		});

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);

	}
}
