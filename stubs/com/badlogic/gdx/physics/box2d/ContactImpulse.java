// Stand-in for the early libGDX Box2D wrapper, handing the work to JBox2D.
package com.badlogic.gdx.physics.box2d;

public class ContactImpulse {
	org.jbox2d.callbacks.ContactImpulse impulse;

	ContactImpulse() {
	}

	public float[] getNormalImpulses() {
		return impulse.normalImpulses;
	}
}
