// Stand-in for the early libGDX Android backend: a sound effect that keeps its state but makes no sound.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.audio.Sound;

public class AndroidSound implements Sound {
	private final AndroidAudio audio;
	public final String path;
	private int timesPlayed;
	private boolean playing;

	AndroidSound(AndroidAudio audio, String path) {
		this.audio = audio;
		this.path = path;
	}

	public void play() {
		timesPlayed++;
		playing = true;
	}

	public void stop() {
		playing = false;
	}

	public void dispose() {
		stop();
		audio.sounds.remove(this);
	}

	public int getTimesPlayed() {
		return timesPlayed;
	}

	public boolean isPlaying() {
		return playing;
	}
}
