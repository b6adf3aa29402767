package com.renlavik.cloudattendance.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Length of voice recordings.
 */
public class AudioUtil {

	/**
	 * Length in milliseconds of the audio at the path or address; 0 when it cannot be read (as
	 * when recording was not allowed).
	 */
	public static int getAudioDuration(Context context, String path) {
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(path);
			player.prepare();
			return player.getDuration();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			player.release();
		}
	}

	/** Milliseconds as whole seconds, rounded up: 1500 gives "2". */
	public static String formatSeconds(int millis) {
		return String.valueOf((millis + 999) / 1000);
	}

	/** Length shown beside a voice message, e.g. 5''. */
	public static String formatAudioDuration(Context context, String url) {
		return formatSeconds(getAudioDuration(context, url)) + "''";
	}
}
