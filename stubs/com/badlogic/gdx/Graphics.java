// Stand-in for the early libGDX engine: frame timing, display size and the (silent) GL context.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

public interface Graphics {
	float getDeltaTime();

	GL10 getGL10();

	int getWidth();

	int getHeight();
}
