// Stand-in for the early libGDX engine: a text actor measured with its font; drawing does nothing.
package com.badlogic.gdx.scenes.scene2d.actors;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Label extends Actor {
	public enum VAlignment {
		TOP, CENTER, BOTTOM
	}

	public String text = "";
	public VAlignment valign = VAlignment.CENTER;
	private final BitmapFont font;
	private BitmapFont.TextBounds bounds = new BitmapFont.TextBounds();

	public Label(String name, BitmapFont font) {
		super(name);
		this.font = font;
	}

	public Label(String name, BitmapFont font, String text) {
		this(name, font);
		setText(text);
	}

	/** Sets one line of text; the label takes the text's size. */
	public void setText(String text) {
		this.text = text;
		bounds = font.getBounds(text);
		width = bounds.width;
		height = bounds.height;
	}

	/** Sets text broken into lines within the label's width. */
	public void setWrappedText(String text, BitmapFont.HAlignment halign) {
		this.text = text;
		bounds = font.getWrappedBounds(text, width);
	}

	public float getPrefWidth() {
		return bounds.width;
	}

	public float getPrefHeight() {
		return bounds.height;
	}

	@Override
	protected void draw(SpriteBatch spriteBatch, float parentAlpha) {
	}

	@Override
	public Actor hit(float x, float y) {
		return x >= 0 && y >= 0 && x <= width && y <= height ? this : null;
	}

	/** A label takes no touch; it lets it pass to what lies below. */
	@Override
	protected boolean touchDown(float x, float y, int pointer) {
		return false;
	}

	@Override
	protected boolean touchDragged(float x, float y, int pointer) {
		return false;
	}

	@Override
	protected boolean touchUp(float x, float y, int pointer) {
		return false;
	}
}
