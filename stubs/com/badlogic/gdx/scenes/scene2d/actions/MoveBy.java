// Stand-in for the early libGDX engine: moves the target by an offset.
package com.badlogic.gdx.scenes.scene2d.actions;

public class MoveBy extends AnimationAction {
	private final float x;
	private final float y;
	private float startX;
	private float startY;

	private MoveBy(float x, float y, float duration) {
		super(duration);
		this.x = x;
		this.y = y;
	}

	public static MoveBy $(float x, float y, float duration) {
		return new MoveBy(x, y, duration);
	}

	@Override
	protected void begin() {
		startX = target.x;
		startY = target.y;
	}

	@Override
	protected void update(float fraction) {
		target.x = startX + x * fraction;
		target.y = startY + y * fraction;
	}
}
