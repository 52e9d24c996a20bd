// Stand-in for the early libGDX engine: fades the target's alpha to 0.
package com.badlogic.gdx.scenes.scene2d.actions;

public class FadeOut extends AnimationAction {
	private float startAlpha;

	private FadeOut(float duration) {
		super(duration);
	}

	public static FadeOut $(float duration) {
		return new FadeOut(duration);
	}

	@Override
	protected void begin() {
		startAlpha = target.color.a;
	}

	@Override
	protected void update(float fraction) {
		target.color.a = startAlpha * (1f - fraction);
	}
}
