// Stand-in for the YouTube player fragment, which no registry serves: a black box whose tap toggles
// full screen, as the real player's full-screen button does; initialize hands over a stand-in player.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
	private final YouTubePlayer player = new YouTubePlayer();

	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		listener.onInitializationSuccess(this, player, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new View(getActivity());
		view.setBackgroundColor(Color.BLACK);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				player.setFullscreen(!player.isFullscreen());
			}
		});
		return view;
	}
}
