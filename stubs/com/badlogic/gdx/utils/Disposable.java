// Stand-in for the early libGDX engine: something holding resources to free.
package com.badlogic.gdx.utils;

public interface Disposable {
	void dispose();
}
