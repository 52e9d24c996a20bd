// Stand-in for the early libGDX Android backend: opens sounds and music from their files; nothing is heard.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AndroidAudio implements Audio {
	/** The sounds and music opened and not yet disposed. */
	public final List<AndroidSound> sounds = new ArrayList<AndroidSound>();
	public final List<AndroidMusic> musics = new ArrayList<AndroidMusic>();

	public Sound newSound(FileHandle file) {
		open(file);
		AndroidSound sound = new AndroidSound(this, file.path());
		sounds.add(sound);
		return sound;
	}

	public Music newMusic(FileHandle file) {
		open(file);
		AndroidMusic music = new AndroidMusic(this, file.path());
		musics.add(music);
		return music;
	}

	private void open(FileHandle file) {
		try {
			file.read().close();
		} catch (IOException e) {
			throw new RuntimeException("Couldn't open audio file: " + file.path(), e);
		}
	}
}
