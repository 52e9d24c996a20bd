// Stand-in for the early libGDX engine: a text actor measured with its font; drawing does nothing.
package com.badlogic.gdx.scenes.scene2d.actors;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Label extends Widget {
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
}
