// Stand-in for the early libGDX Box2D wrapper, handing the work to JBox2D.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class BodyDef {
	public enum BodyType {
		StaticBody, KinematicBody, DynamicBody
	}

	public BodyType type = BodyType.StaticBody;
	public Vector2 position = new Vector2();
	public boolean bullet;
}
