// Stand-in for the early libGDX engine: moves the target by an offset.
package com.badlogic.gdx.scenes.scene2d.actions;

public class MoveBy extends MoveTo {
	private final float offsetX;
	private final float offsetY;

	private MoveBy(float x, float y, float duration) {
		super(x, y, duration);
		offsetX = x;
		offsetY = y;
	}

	public static MoveBy $(float x, float y, float duration) {
		return new MoveBy(x, y, duration);
	}

	/** Moves to where the offset leads from the position the action starts at. */
	@Override
	protected void begin() {
		super.begin();
		x = startX + offsetX;
		y = startY + offsetY;
	}
}
