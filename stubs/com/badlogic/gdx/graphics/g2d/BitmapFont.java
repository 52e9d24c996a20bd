// Stand-in for the early libGDX engine: reads an AngelCode .fnt file to measure text; it draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

import java.util.HashMap;
import java.util.Map;

public class BitmapFont {
	public enum HAlignment {
		LEFT, CENTER, RIGHT
	}

	public static class TextBounds {
		public float width;
		public float height;
	}

	private final Map<Character, Integer> advances = new HashMap<Character, Integer>();
	private float lineHeight;

	public BitmapFont(FileHandle fontFile, TextureRegion region, boolean flip) {
		for (String line : fontFile.readString().split("\r?\n")) {
			Map<String, String> values = new HashMap<String, String>();
			for (String token : line.trim().split("\\s+")) {
				int equals = token.indexOf('=');
				if (equals > 0) {
					values.put(token.substring(0, equals), token.substring(equals + 1));
				}
			}
			if (line.startsWith("common ")) {
				lineHeight = Integer.parseInt(values.get("lineHeight"));
			} else if (line.startsWith("char ")) {
				advances.put((char) Integer.parseInt(values.get("id")), Integer.parseInt(values.get("xadvance")));
			}
		}
	}

	public float getLineHeight() {
		return lineHeight;
	}

	/** The size of one line of text; glyphs the font lacks take no room. */
	public TextBounds getBounds(CharSequence text) {
		TextBounds bounds = new TextBounds();
		for (int i = 0; i < text.length(); i++) {
			Integer advance = advances.get(text.charAt(i));
			bounds.width += advance == null ? 0 : advance;
		}
		bounds.height = lineHeight;
		return bounds;
	}

	/** The size of the text broken into lines at spaces so that each fits in wrapWidth. */
	public TextBounds getWrappedBounds(CharSequence text, float wrapWidth) {
		TextBounds bounds = new TextBounds();
		int lines = 0;
		for (String paragraph : text.toString().split("\n", -1)) {
			String line = "";
			for (String word : paragraph.split(" ")) {
				String longer = line.length() == 0 ? word : line + " " + word;
				if (line.length() > 0 && getBounds(longer).width > wrapWidth) {
					bounds.width = Math.max(bounds.width, getBounds(line).width);
					lines++;
					line = word;
				} else {
					line = longer;
				}
			}
			bounds.width = Math.max(bounds.width, getBounds(line).width);
			lines++;
		}
		bounds.height = lines * lineHeight;
		return bounds;
	}
}
