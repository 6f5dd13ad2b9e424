/*
 * Holds the quiz mode as static state shared across the app, reads the pause before the next
 * question from a resource, and plays a short tone for an answer.
 */
package net.prirenia.regioncodes;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

public class Game {

	public static GameMode mode = GameMode.CLASSIC;

	private static ToneGenerator toneGenerator;

	public static int getStopTimeBeforeLoadingNextQuestion(Context context) {
		return context.getResources().getInteger(
				R.integer.stop_time_before_loading_next_question);
	}

	public static void playButtonSound(SoundType soundType, Context context) {
		// One generator is created lazily and reused for every later tone.
		if (toneGenerator == null)
			toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
		toneGenerator.startTone(soundType == SoundType.RIGHT ? ToneGenerator.TONE_PROP_ACK
				: ToneGenerator.TONE_PROP_NACK, 200);
	}
}
