// Stand-in for the early libGDX Box2D wrapper, handing the work to JBox2D.
package com.badlogic.gdx.physics.box2d;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.utils.Disposable;

public abstract class Shape implements Disposable {
	private static final List<Shape> shapes = new ArrayList<Shape>();

	final org.jbox2d.collision.shapes.Shape shape;

	Shape(org.jbox2d.collision.shapes.Shape shape) {
		this.shape = shape;
		shapes.add(this);
	}

	/** A fixture keeps its own copy, so the shape may go once the fixtures are made. */
	public void dispose() {
		// Only untracks the shape; libGDX frees the native shape.
		shapes.remove(this);
	}

	/** The number of shapes created and not yet disposed. */
	public static int getNumShapes() {
		return shapes.size();
	}
}
