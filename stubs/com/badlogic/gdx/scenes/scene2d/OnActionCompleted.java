// Stand-in for the early libGDX engine: told when an action has ended.
package com.badlogic.gdx.scenes.scene2d;

public interface OnActionCompleted {
	void completed(Action action);
}
