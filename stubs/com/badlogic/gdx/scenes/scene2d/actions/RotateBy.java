// Stand-in for the early libGDX engine: turns the target by an angle in degrees.
package com.badlogic.gdx.scenes.scene2d.actions;

public class RotateBy extends AnimationAction {
	private final float rotation;
	private float startRotation;

	private RotateBy(float rotation, float duration) {
		super(duration);
		this.rotation = rotation;
	}

	public static RotateBy $(float rotation, float duration) {
		return new RotateBy(rotation, duration);
	}

	@Override
	protected void begin() {
		startRotation = target.rotation;
	}

	@Override
	protected void update(float fraction) {
		target.rotation = startRotation + rotation * fraction;
	}
}
