// Stand-in for the AdMob ad listener, which no registry serves.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
