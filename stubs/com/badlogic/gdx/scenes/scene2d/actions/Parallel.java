// Stand-in for the early libGDX engine: runs actions side by side until all have ended.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class Parallel extends CompositeAction {

	private Parallel(Action... actions) {
		super(actions);
	}

	public static Parallel $(Action... actions) {
		return new Parallel(actions);
	}

	@Override
	public void act(float delta) {
		boolean allDone = true;
		for (Action action : actions) {
			if (!action.isDone()) {
				action.act(delta);
				allDone &= action.isDone();
			}
		}
		if (allDone) {
			finish();
		}
	}
}
