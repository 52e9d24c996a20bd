// Stand-in for the early libGDX Android backend: a music track that keeps its state but makes no sound.
package com.badlogic.gdx.backends.android;

import android.util.Log;

import com.badlogic.gdx.audio.Music;

public class AndroidMusic implements Music {
	private final AndroidAudio audio;
	public final String path;
	private boolean playing;
	private boolean looping;

	AndroidMusic(AndroidAudio audio, String path) {
		this.audio = audio;
		this.path = path;
	}

	/** With no sound device, the log tells what would be heard. */
	public void play() {
		playing = true;
		Log.i("AndroidMusic", "playing " + path + (looping ? " (looping)" : ""));
	}

	public void pause() {
		playing = false;
		Log.i("AndroidMusic", "paused " + path);
	}

	public void stop() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public boolean isLooping() {
		return looping;
	}

	public void dispose() {
		stop();
		audio.musics.remove(this);
	}
}
