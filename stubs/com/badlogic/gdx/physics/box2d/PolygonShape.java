// Stand-in for the early libGDX Box2D wrapper, handing the work to JBox2D.
package com.badlogic.gdx.physics.box2d;

import org.jbox2d.common.Vec2;

import com.badlogic.gdx.math.Vector2;

public class PolygonShape extends Shape {
	public PolygonShape() {
		super(new org.jbox2d.collision.shapes.PolygonShape());
	}

	public void setAsEdge(Vector2 v1, Vector2 v2) {
		((org.jbox2d.collision.shapes.PolygonShape) shape).setAsEdge(new Vec2(v1.x, v1.y), new Vec2(v2.x, v2.y));
	}
}
