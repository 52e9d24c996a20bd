// Stand-in for the early libGDX engine: a node of the scene graph, in its parent's coordinates.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public abstract class Actor {
	public final String name;
	public float x;
	public float y;
	public float width;
	public float height;
	public float originX;
	public float originY;
	public float scaleX = 1f;
	public float scaleY = 1f;
	public float rotation;
	public final Color color = new Color(1f, 1f, 1f, 1f);
	public boolean touchable = true;
	public Group parent;
	private final List<Action> actions = new ArrayList<Action>();

	public Actor(String name) {
		this.name = name;
	}

	protected abstract void draw(SpriteBatch spriteBatch, float parentAlpha);

	/** @return this actor (or a child) if the point, in this actor's coordinates, lies on it, else null. */
	public abstract Actor hit(float x, float y);

	protected abstract boolean touchDown(float x, float y, int pointer);

	protected abstract boolean touchDragged(float x, float y, int pointer);

	protected abstract boolean touchUp(float x, float y, int pointer);

	protected boolean keyDown(int keycode) {
		return false;
	}

	protected boolean keyUp(int keycode) {
		return false;
	}

	protected boolean keyTyped(char character) {
		return false;
	}

	/** Runs the actor's actions for delta seconds; an action may add, clear or remove while it runs. */
	protected void act(float delta) {
		for (Action action : actions.toArray(new Action[actions.size()])) {
			if (actions.contains(action)) {
				action.act(delta);
				if (action.isDone()) {
					actions.remove(action);
				}
			}
		}
	}

	public void action(Action action) {
		action.setTarget(this);
		actions.add(action);
	}

	public void clearActions() {
		actions.clear();
	}

	/** Turns a point in stage coordinates into this actor's coordinates, in place. */
	public Vector2 toLocalCoordinates(Vector2 point) {
		if (parent != null) {
			parent.toLocalCoordinates(point);
		}
		toChildCoordinates(this, point);
		return point;
	}

	/** Turns a point in the parent's coordinates into the child's coordinates, in place. */
	static void toChildCoordinates(Actor child, Vector2 point) {
		float px = point.x - child.x - child.originX;
		float py = point.y - child.y - child.originY;
		double angle = Math.toRadians(-child.rotation);
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		point.x = (px * cos - py * sin) / child.scaleX + child.originX;
		point.y = (px * sin + py * cos) / child.scaleY + child.originY;
	}
}
