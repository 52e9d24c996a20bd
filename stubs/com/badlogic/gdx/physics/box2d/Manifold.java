// Stand-in for the early libGDX Box2D wrapper, handing the work to JBox2D.
package com.badlogic.gdx.physics.box2d;

public class Manifold {
	org.jbox2d.collision.Manifold manifold;

	Manifold() {
	}
}
