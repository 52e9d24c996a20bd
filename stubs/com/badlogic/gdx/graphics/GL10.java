// Stand-in for the early libGDX engine: the OpenGL ES 1.0 calls the game makes; nothing is drawn.
package com.badlogic.gdx.graphics;

public interface GL10 {
	int GL_COLOR_BUFFER_BIT = 0x4000;

	void glClearColor(float red, float green, float blue, float alpha);

	void glClear(int mask);
}
