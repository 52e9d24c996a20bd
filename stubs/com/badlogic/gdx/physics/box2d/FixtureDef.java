// Stand-in for the early libGDX Box2D wrapper, handing the work to JBox2D.
package com.badlogic.gdx.physics.box2d;

public class FixtureDef {
	public Shape shape;
	public float density = 0f;
	public float friction = 0.2f;
	public float restitution = 0f;
	public boolean isSensor;
}
