// Stand-in for the early libGDX engine: an image whose size comes from its PNG header; no pixels are uploaded.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Texture implements Disposable {
	public enum TextureFilter {
		Nearest, Linear
	}

	private static final List<Texture> managedTextures = new ArrayList<Texture>();

	private final int width;
	private final int height;

	public Texture(FileHandle file) {
		DataInputStream in = new DataInputStream(file.read());
		try {
			// PNG signature (8 bytes), IHDR length and type (8 bytes), then width and height
			in.skipBytes(16);
			width = in.readInt();
			height = in.readInt();
			in.close();
		} catch (IOException e) {
			throw new RuntimeException("Couldn't read image: " + file.path(), e);
		}
		managedTextures.add(this);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** Nothing is drawn, so the filters change nothing. */
	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
	}

	public void dispose() {
		managedTextures.remove(this);
	}

	/** The number of textures loaded and not yet disposed. */
	public static int getNumManagedTextures() {
		return managedTextures.size();
	}
}
