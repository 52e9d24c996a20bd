// Stand-in for the early libGDX engine: the base of the actions that run other actions on their target.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public abstract class CompositeAction extends Action {
	protected final Action[] actions;

	protected CompositeAction(Action... actions) {
		this.actions = actions;
	}

	@Override
	public void setTarget(Actor actor) {
		super.setTarget(actor);
		for (Action action : actions) {
			action.setTarget(actor);
		}
	}

	@Override
	public void reset() {
		super.reset();
		for (Action action : actions) {
			action.reset();
		}
	}
}
