// Stand-in for the early libGDX engine: fades the target's alpha to 1.
package com.badlogic.gdx.scenes.scene2d.actions;

public class FadeIn extends AnimationAction {
	private float startAlpha;

	private FadeIn(float duration) {
		super(duration);
	}

	public static FadeIn $(float duration) {
		return new FadeIn(duration);
	}

	@Override
	protected void begin() {
		startAlpha = target.color.a;
	}

	@Override
	protected void update(float fraction) {
		target.color.a = startAlpha + (1f - startAlpha) * fraction;
	}
}
