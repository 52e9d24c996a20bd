/*
 * Serves as the abstract base for full-size screen groups and tracks activation: a screen starts
 * suspended, becomeAlive schedules the end of suspension and calls resetScreen, and suspend
 * cancels a pending end. dispose frees texturePack, which a subclass must set first.
 */
package com.galrolia.billard;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actors.BoundGroup;
import com.badlogic.gdx.utils.Disposable;

/**
 * Base for creating screens in our game.
 *
 */
public abstract class GameScreen extends BoundGroup implements Disposable
{
	protected BillardGame game;
	protected TextureAtlas texturePack;
	private boolean removeSuspension;
	private boolean firstActivation;
	private boolean suspended;
	
	public GameScreen(BillardGame game)
	{
		super("screen", BillardGame.GAME_WIDTH, BillardGame.GAME_HEIGHT);

		this.game = game;
		firstActivation = true;
		suspended = true;
		// initScreen runs inside this super constructor, before any subclass field initializers,
		// so values assigned to subclass fields there may be overwritten afterwards.
		initScreen();
	}
	
	protected abstract void initScreen();
	
	public abstract void resetScreen();
	
	/**
	 * Call when screen becomes active.
	 */
	public void becomeAlive()
	{
		Gdx.app.log("DEBUG", "Screen becoming alive.");
		
		firstActivation = false;
		removeSuspension = true;

		resetScreen();
	}
	
	/**
	 * Call when screen becomes suspended.
	 */
	public void suspend()
	{
		Gdx.app.log("DEBUG", "Screen was suspended.");
		
		suspended = true;
		removeSuspension = false;
	}
	
	@Override
	protected void draw(SpriteBatch spriteBatch, float parentAlpha)
	{
		// Suspension ends only at the first draw after becomeAlive, so isSuspended stays true
		// until the screen is actually rendered; a suspend call before that draw cancels it.
		if (removeSuspension)
		{
			removeSuspension = false;
			suspended = false;
		}
		
		super.draw(spriteBatch, parentAlpha);
	}
	
	@Override
	public void dispose()
	{
		texturePack.dispose();
	}
	
	protected boolean isFirstActivation()
	{
		return firstActivation;
	}
	
	protected boolean isSuspended()
	{
		return suspended;
	}
	
	public BillardGame getGame()
	{
		return game;
	}
}
