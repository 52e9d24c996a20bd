// Stand-in for the early libGDX engine: runs an action over and over; it never ends.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class Forever extends CompositeAction {

	private Forever(Action action) {
		super(action);
	}

	public static Forever $(Action action) {
		return new Forever(action);
	}

	@Override
	public void act(float delta) {
		actions[0].act(delta);
		if (actions[0].isDone()) {
			actions[0].reset();
		}
	}
}
