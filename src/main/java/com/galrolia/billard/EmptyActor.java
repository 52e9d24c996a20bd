/*
 * Provides an invisible actor that draws nothing yet claims touches: each touch method returns
 * true whenever the point lies inside its 0..width by 0..height bounds, edges included, so a sized
 * instance absorbs touches over an area.
 */
package com.galrolia.billard;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Invisible actor that draws nothing but captures touches within its bounds.
 *
 */
public class EmptyActor extends Actor
{
	public EmptyActor(String name)
	{
		super(name);
	}

	@Override
	protected void draw(SpriteBatch spriteBatch, float parentAlpha) { }

	@Override
	public Actor hit(float x, float y)
	{
		return x >= 0 && y >= 0 && x <= width && y <= height ? this : null;
	}

	@Override
	protected boolean touchDown(float x, float y, int pointer)
	{
		return hit(x, y) != null;
	}

	@Override
	protected boolean touchDragged(float x, float y, int pointer)
	{
		return hit(x, y) != null;
	}

	@Override
	protected boolean touchUp(float x, float y, int pointer)
	{
		return hit(x, y) != null;
	}
}
