// Stand-in for the early libGDX engine: runs actions one after the other.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class Sequence extends CompositeAction {
	private int current;

	private Sequence(Action... actions) {
		super(actions);
	}

	public static Sequence $(Action... actions) {
		return new Sequence(actions);
	}

	@Override
	public void act(float delta) {
		if (current < actions.length) {
			actions[current].act(delta);
			if (actions[current].isDone()) {
				current++;
			}
		}
		if (current >= actions.length) {
			finish();
		}
	}

	@Override
	public void reset() {
		super.reset();
		current = 0;
	}
}
