/*
 * Owns at most one player at a time, bound to a PlayerView, and ties its lifetime to the host's
 * lifecycle callbacks. setVideoUri must run before a player is created, since createPlayer asks
 * the MediaSourceBuilder for a source built from the stored URI. Which callbacks create and
 * release the player depends on comparing aa.a with API level M: above it onStart and onStop do
 * so, at or below it onResume and onPause. onDestroy releases the metadata retriever.
 */
package ru.ralvania.exofilms.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import com.google.android.exoplayer2.af;
import com.google.android.exoplayer2.e_2;
import com.google.android.exoplayer2.g_2;
import com.google.android.exoplayer2.j.c_2;
import com.google.android.exoplayer2.j_2;
import com.google.android.exoplayer2.k.l;
import com.google.android.exoplayer2.l.aa;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.y;

import java.io.IOException;

public class VideoPlayerController {

	private PlayerView playerView;
	private DefaultTimeBar timeBar;
	private af player;
	private MediaSourceBuilder mediaSourceBuilder;
	private String title;
	private Context ctx;
	MediaMetadataRetriever retriever = new MediaMetadataRetriever();

	private y.b_2 playerListener = new y.a_2() {
		@Override
		public void a(boolean playWhenReady, int playbackState) {

		}
	};

	public VideoPlayerController(PlayerView playerView, DefaultTimeBar timeBar,
								 Context ctx) {
		this.playerView = playerView;
		this.timeBar = timeBar;
		this.mediaSourceBuilder = new MediaSourceBuilder(playerView.getContext());
		this.ctx = ctx;

	}

	public void setVideoUri(Uri uri) {
		mediaSourceBuilder.setUri(uri);
	}


	public void onStart() {
		if (aa.a > Build.VERSION_CODES.M) {
			initializePlayer();
		}
	}

	public void onResume() {
		if (aa.a <= Build.VERSION_CODES.M) {
			initializePlayer();
		}
	}

	public void onPause() {
		if (aa.a <= Build.VERSION_CODES.M) {
			releasePlayer();
		}
	}

	public void onStop() {
		if (aa.a > Build.VERSION_CODES.M) {
			releasePlayer();
		}
	}

	public void onDestroy() {
		try {
			retriever.release();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Nulling the field after release makes repeated calls harmless and lets initializePlayer
	 * build a fresh player.
	 */
	private void releasePlayer() {
		if (player != null) {
			player.i();
			player = null;
		}
	}

	private void initializePlayer() {

		// An existing player is released before the new one replaces it, so a repeated start
		// leaves no second player running.
		if (player != null) {
			player.i();
		}

		player = createPlayer();

		playerView.setPlayer(player);

	}




	private af createPlayer() {

		com.google.android.exoplayer2.j.a_2.a_3 videoTrackSelectionFactory =
				new com.google.android.exoplayer2.j.a_2.a_3(new l());

		c_2 trackSelector = new c_2(videoTrackSelectionFactory);
		e_2 loadControl = new e_2();
		g_2 renderersFactory = new g_2(playerView.getContext());

		af player = j_2.a(renderersFactory, trackSelector, loadControl);

		player.a(true);

		// Passing false means loads are measured by the builder's shared bandwidth meter.
		com.google.android.exoplayer2.h.l mediaSource = mediaSourceBuilder.createMediaSource(false);

		player.a(mediaSource);

		player.a(playerListener);

		return player;
	}


}
