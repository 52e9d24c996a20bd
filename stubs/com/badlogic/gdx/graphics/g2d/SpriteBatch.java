// Stand-in for the early libGDX engine: the batch sprites are drawn with; it draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SpriteBatch implements Disposable {
	private static final List<SpriteBatch> batches = new ArrayList<SpriteBatch>();

	public SpriteBatch() {
		batches.add(this);
	}

	public void dispose() {
		batches.remove(this);
	}

	/** The number of batches created and not yet disposed. */
	public static int getNumBatches() {
		return batches.size();
	}
}
