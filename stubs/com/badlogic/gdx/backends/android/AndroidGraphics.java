// Stand-in for the early libGDX Android backend: frame timing and the view's size; GL calls do nothing.
package com.badlogic.gdx.backends.android;

import android.os.SystemClock;
import android.view.View;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL10;

public class AndroidGraphics implements Graphics {
	private final View view;
	private long lastFrameTime = -1;
	private float deltaTime;

	private final GL10 gl = new GL10() {
		public void glClearColor(float red, float green, float blue, float alpha) {
		}

		public void glClear(int mask) {
		}
	};

	public AndroidGraphics(View view) {
		this.view = view;
	}

	/** Measures the time since the previous frame. */
	void updateTime() {
		long now = SystemClock.uptimeMillis();
		deltaTime = lastFrameTime < 0 ? 0f : (now - lastFrameTime) / 1000f;
		lastFrameTime = now;
	}

	public float getDeltaTime() {
		return deltaTime;
	}

	public GL10 getGL10() {
		return gl;
	}

	public int getWidth() {
		return view.getWidth();
	}

	public int getHeight() {
		return view.getHeight();
	}
}
