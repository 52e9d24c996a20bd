// Stand-in for the early libGDX engine: the base of the actions that change their target linearly over a duration.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public abstract class AnimationAction extends Action {
	protected float duration;
	private float taken;
	private boolean started;

	protected AnimationAction(float duration) {
		this.duration = duration;
	}

	@Override
	public void act(float delta) {
		if (!started) {
			started = true;
			begin();
		}
		taken = Math.min(taken + delta, duration);
		update(duration > 0 ? taken / duration : 1f);
		if (taken >= duration) {
			finish();
		}
	}

	@Override
	public void reset() {
		super.reset();
		taken = 0;
		started = false;
	}

	/** Reads the target's starting values when the action first runs. */
	protected abstract void begin();

	/** Sets the target's values for that fraction (0 to 1) of the duration. */
	protected abstract void update(float fraction);
}
