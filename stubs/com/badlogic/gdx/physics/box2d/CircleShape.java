// Stand-in for the early libGDX Box2D wrapper, handing the work to JBox2D.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class CircleShape extends Shape {
	private final org.jbox2d.collision.shapes.CircleShape circle;

	public CircleShape() {
		this(new org.jbox2d.collision.shapes.CircleShape());
	}

	private CircleShape(org.jbox2d.collision.shapes.CircleShape circle) {
		super(circle);
		this.circle = circle;
	}

	public void setRadius(float radius) {
		circle.m_radius = radius;
	}

	public void setPosition(Vector2 position) {
		circle.m_p.set(position.x, position.y);
	}
}
