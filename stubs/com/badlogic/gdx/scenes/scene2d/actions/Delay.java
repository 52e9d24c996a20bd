// Stand-in for the early libGDX engine: waits, then runs an action.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Only frames after the wait has reached its duration run the wrapped action.
 */
public class Delay extends CompositeAction {
	private final float duration;
	private float taken;

	private Delay(Action action, float duration) {
		super(action);
		this.duration = duration;
	}

	public static Delay $(Action action, float duration) {
		return new Delay(action, duration);
	}

	@Override
	public void act(float delta) {
		if (taken < duration) {
			taken += delta;
		} else {
			actions[0].act(delta);
			if (actions[0].isDone()) {
				finish();
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		taken = 0;
	}
}
