// Stand-in for the early libGDX engine: something an actor does over time, run by the actor's act().
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action {
	protected Actor target;
	protected boolean done;
	private OnActionCompleted listener;

	public Action setCompletionListener(OnActionCompleted listener) {
		this.listener = listener;
		return this;
	}

	public Actor getTarget() {
		return target;
	}

	public void setTarget(Actor actor) {
		target = actor;
	}

	/** Advances the action by delta seconds. */
	public abstract void act(float delta);

	public boolean isDone() {
		return done;
	}

	/** Makes the action ready to run again from its start. */
	public void reset() {
		done = false;
	}

	/** Marks the action as ended and tells its listener, once. */
	protected void finish() {
		if (!done) {
			done = true;
			if (listener != null) {
				listener.completed(this);
			}
		}
	}
}
