// Stand-in for the early libGDX engine: a sound effect; it keeps its state but makes no sound.
package com.badlogic.gdx.audio;

import com.badlogic.gdx.utils.Disposable;

public interface Sound extends Disposable {
	void play();

	void stop();
}
