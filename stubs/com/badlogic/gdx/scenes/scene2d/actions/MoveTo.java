// Stand-in for the early libGDX engine: moves the target to a position.
package com.badlogic.gdx.scenes.scene2d.actions;

/**
 * Moves linearly from the target's position at its first act to x, y.
 */
public class MoveTo extends AnimationAction {
	protected float x;
	protected float y;
	protected float startX;
	protected float startY;

	protected MoveTo(float x, float y, float duration) {
		super(duration);
		this.x = x;
		this.y = y;
	}

	public static MoveTo $(float x, float y, float duration) {
		return new MoveTo(x, y, duration);
	}

	@Override
	protected void begin() {
		startX = target.x;
		startY = target.y;
	}

	@Override
	protected void update(float fraction) {
		target.x = startX + (x - startX) * fraction;
		target.y = startY + (y - startY) * fraction;
	}
}
