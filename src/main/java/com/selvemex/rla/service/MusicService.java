package com.selvemex.rla.service;

import android.content.Context;
import android.media.MediaPlayer;

import com.selvemex.rla.R;
import com.selvemex.rla.util.LogUtils;

/**
 * Plays the background music with one player shared by every screen, so the music goes on from
 * screen to screen.
 */
public class MusicService {

	/**
	 * The tracks by the number start is given; 0 is the background music.
	 */
	private static final int[] MUSIC = { R.raw.background_music };

	private static MediaPlayer player;

	/**
	 * Creates the player when there is none and resumes it when it is paused.
	 */
	public static void start(final Context context, final int music) {
		if (player == null) {
			// create returns null when the track cannot be played.
			player = MediaPlayer.create(context.getApplicationContext(), MUSIC[music]);
			if (player == null) {
				LogUtils.warn("Background music cannot be played");
				return;
			}
			player.setLooping(true);
		}
		if (!player.isPlaying()) {
			player.start();
		}
	}

	public static void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	/**
	 * Stops the music and frees the player; the next start creates a new one.
	 */
	public static void release() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}
}
