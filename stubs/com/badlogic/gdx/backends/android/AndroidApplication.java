// Stand-in for the early libGDX Android backend: hosts the game in an Activity and runs its frames on the
// main looper; nothing is drawn and no sound is made.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class AndroidApplication extends Activity implements Application {
	/** The time between two frames, about 60 a second. */
	private static final long FRAME_MILLIS = 16;

	protected ApplicationListener listener;
	protected AndroidGraphics graphics;
	protected AndroidInput input;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean running;
	private boolean paused;

	/**
	 * Frames run on the main looper here, unlike libGDX, which renders on its own GL thread.
	 */
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (running) {
				graphics.updateTime();
				listener.render();
				handler.postDelayed(this, FRAME_MILLIS);
			}
		}
	};

	/** Sets up the backend, shows its view and creates the game. */
	public void initialize(ApplicationListener listener, boolean useGL20) {
		this.listener = listener;
		input = new AndroidInput(this);
		graphics = new AndroidGraphics(input);
		Gdx.app = this;
		Gdx.graphics = graphics;
		Gdx.input = input;
		Gdx.files = new AndroidFiles(getAssets());
		Gdx.audio = new AndroidAudio();
		setContentView(input);
		input.requestFocus();
		listener.create();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (paused) {
			paused = false;
			listener.resume();
		}
		running = true;
		graphics.updateTime();
		handler.postDelayed(frame, FRAME_MILLIS);
	}

	@Override
	protected void onPause() {
		running = false;
		handler.removeCallbacks(frame);
		paused = true;
		// leaving the app takes the onscreen keyboard away
		input.setOnscreenKeyboardVisible(false);
		listener.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		listener.dispose();
		super.onDestroy();
	}

	public void log(String tag, String message) {
		Log.i(tag, message);
	}

	public Preferences getPreferences(String name) {
		return new AndroidPreferences(getSharedPreferences(name, MODE_PRIVATE));
	}
}
