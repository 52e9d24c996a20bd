// Stand-in for the early libGDX engine: an actor holding children in drawing order, routing input to them.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class Group extends Actor {
	private static final int MAX_POINTERS = 20;
	private static final int TOUCH_DOWN = 0;
	private static final int TOUCH_DRAGGED = 1;
	private static final int TOUCH_UP = 2;

	private final List<Actor> children = new ArrayList<Actor>();
	private final Actor[] focusedActors = new Actor[MAX_POINTERS];
	private Actor keyboardFocusedActor;

	public Group(String name) {
		super(name);
	}

	/** The children, bottom first. */
	public List<Actor> getActors() {
		return children;
	}

	private Actor[] snapshot() {
		return children.toArray(new Actor[children.size()]);
	}

	/** Adds the actor on top of the other children. */
	public void addActor(Actor actor) {
		adopt(actor);
		children.add(actor);
	}

	/** Adds the actor just below the existing child. */
	public void addActorBefore(Actor existing, Actor actor) {
		adopt(actor);
		children.add(Math.max(children.indexOf(existing), 0), actor);
	}

	/** Adds the actor just above the existing child. */
	public void addActorAfter(Actor existing, Actor actor) {
		adopt(actor);
		children.add(children.indexOf(existing) + 1, actor);
	}

	private void adopt(Actor actor) {
		if (actor.parent != null) {
			actor.parent.removeActor(actor);
		}
		actor.parent = this;
	}

	public void removeActor(Actor actor) {
		if (children.remove(actor)) {
			actor.parent = null;
			for (int i = 0; i < MAX_POINTERS; i++) {
				if (focusedActors[i] == actor) {
					focusedActors[i] = null;
				}
			}
			if (keyboardFocusedActor == actor) {
				keyboardFocusedActor = null;
			}
		}
	}

	@Override
	protected void act(float delta) {
		super.act(delta);
		for (Actor child : snapshot()) {
			child.act(delta);
		}
	}

	@Override
	protected void draw(SpriteBatch spriteBatch, float parentAlpha) {
		for (Actor child : snapshot()) {
			if (child.parent == this) {
				child.draw(spriteBatch, parentAlpha * color.a);
			}
		}
	}

	@Override
	public Actor hit(float x, float y) {
		Vector2 point = new Vector2();
		for (int i = children.size() - 1; i >= 0; i--) {
			Actor child = children.get(i);
			if (child.touchable) {
				toChildCoordinates(child, point.set(x, y));
				Actor hit = child.hit(point.x, point.y);
				if (hit != null) {
					return hit;
				}
			}
		}
		return null;
	}

	@Override
	protected boolean touchDown(float x, float y, int pointer) {
		return route(TOUCH_DOWN, x, y, pointer);
	}

	@Override
	protected boolean touchDragged(float x, float y, int pointer) {
		return route(TOUCH_DRAGGED, x, y, pointer);
	}

	@Override
	protected boolean touchUp(float x, float y, int pointer) {
		return route(TOUCH_UP, x, y, pointer);
	}

	/**
	 * Hands a drag or release to the actor that has the pointer's focus; otherwise offers the touch to the
	 * touchable children from the top down, in their coordinates, until one takes it.
	 */
	private boolean route(int kind, float x, float y, int pointer) {
		Actor focused = kind == TOUCH_DOWN ? null : focusedActors[pointer];
		Actor[] candidates = focused != null ? new Actor[] { focused } : snapshot();
		Vector2 point = new Vector2();
		for (int i = candidates.length - 1; i >= 0; i--) {
			Actor child = candidates[i];
			if (focused != null || child.touchable && child.parent == this) {
				toChildCoordinates(child, point.set(x, y));
				boolean taken = kind == TOUCH_DOWN ? child.touchDown(point.x, point.y, pointer)
						: kind == TOUCH_DRAGGED ? child.touchDragged(point.x, point.y, pointer)
								: child.touchUp(point.x, point.y, pointer);
				if (taken || focused != null) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Sends the pointer's later drags and its release to the actor, even outside its bounds; the parents
	 * follow. A null actor releases the pointer.
	 */
	public void focus(Actor actor, int pointer) {
		focusedActors[pointer] = actor;
		if (parent != null) {
			parent.focus(actor == null ? null : this, pointer);
		}
	}

	/** Sends key events to the actor; the parents follow. A null actor releases the keyboard. */
	public void keyboardFocus(Actor actor) {
		keyboardFocusedActor = actor;
		if (parent != null) {
			parent.keyboardFocus(actor == null ? null : this);
		}
	}

	/** Drops every pointer and keyboard focus of this group and the groups below it. */
	public void unfocusAll() {
		for (int i = 0; i < MAX_POINTERS; i++) {
			focusedActors[i] = null;
		}
		keyboardFocusedActor = null;
		for (Actor child : children) {
			if (child instanceof Group) {
				((Group) child).unfocusAll();
			}
		}
	}

	@Override
	protected boolean keyDown(int keycode) {
		return keyboardFocusedActor != null && keyboardFocusedActor != this && keyboardFocusedActor.keyDown(keycode);
	}

	@Override
	protected boolean keyUp(int keycode) {
		return keyboardFocusedActor != null && keyboardFocusedActor != this && keyboardFocusedActor.keyUp(keycode);
	}

	@Override
	protected boolean keyTyped(char character) {
		return keyboardFocusedActor != null && keyboardFocusedActor != this
				&& keyboardFocusedActor.keyTyped(character);
	}
}
