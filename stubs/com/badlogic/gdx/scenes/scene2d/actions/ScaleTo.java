// Stand-in for the early libGDX engine: scales the target to a scale.
package com.badlogic.gdx.scenes.scene2d.actions;

public class ScaleTo extends AnimationAction {
	private final float scaleX;
	private final float scaleY;
	private float startScaleX;
	private float startScaleY;

	private ScaleTo(float scaleX, float scaleY, float duration) {
		super(duration);
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public static ScaleTo $(float scaleX, float scaleY, float duration) {
		return new ScaleTo(scaleX, scaleY, duration);
	}

	@Override
	protected void begin() {
		startScaleX = target.scaleX;
		startScaleY = target.scaleY;
	}

	@Override
	protected void update(float fraction) {
		target.scaleX = startScaleX + (scaleX - startScaleX) * fraction;
		target.scaleY = startScaleY + (scaleY - startScaleY) * fraction;
	}
}
