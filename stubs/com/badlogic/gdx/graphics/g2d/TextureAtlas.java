// Stand-in for the early libGDX engine: reads libGDX's text atlas format (pages and named regions).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TextureAtlas implements Disposable {
	private final List<Texture> pages = new ArrayList<Texture>();
	private final Map<String, TextureRegion> regions = new LinkedHashMap<String, TextureRegion>();

	public TextureAtlas(FileHandle packFile) {
		Texture page = null;
		String name = null;
		int x = 0, y = 0;
		for (String line : packFile.readString().split("\r?\n")) {
			String entry = line.trim();
			if (entry.length() == 0) {
				page = null;
			} else if (page == null) {
				page = new Texture(packFile.sibling(entry));
				pages.add(page);
			} else if (!entry.contains(":")) {
				name = entry;
			} else if (name != null && line.startsWith(" ")) {
				String key = entry.substring(0, entry.indexOf(':'));
				String[] value = entry.substring(entry.indexOf(':') + 1).split(",");
				if (key.equals("xy")) {
					x = Integer.parseInt(value[0].trim());
					y = Integer.parseInt(value[1].trim());
				} else if (key.equals("size") && !regions.containsKey(name)) {
					regions.put(name, new TextureRegion(page, x, y, Integer.parseInt(value[0].trim()),
							Integer.parseInt(value[1].trim())));
				}
			}
		}
	}

	/** @return the region of that name, or null if the atlas has none. */
	public TextureRegion findRegion(String name) {
		return regions.get(name);
	}

	/** @return a new sprite of the region of that name, or null if the atlas has none. */
	public Sprite createSprite(String name) {
		TextureRegion region = findRegion(name);
		return region == null ? null : new Sprite(region);
	}

	public void dispose() {
		for (Texture page : pages) {
			page.dispose();
		}
	}
}
