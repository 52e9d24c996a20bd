// Stand-in for the early libGDX Box2D wrapper, handing the work to JBox2D.
package com.badlogic.gdx.physics.box2d;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.jbox2d.common.Settings;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyType;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;

/**
 * Wraps a JBox2D world and gives each JBox2D contact its own cached wrapper, unlike libGDX, which
 * hands its listener one reused Contact.
 */
public class World implements Disposable {
	private static final List<World> worlds = new ArrayList<World>();

	final org.jbox2d.dynamics.World world;
	private final Map<org.jbox2d.dynamics.contacts.Contact, Contact> contacts = new IdentityHashMap<org.jbox2d.dynamics.contacts.Contact, Contact>();

	public World(Vector2 gravity, boolean doSleep) {
		world = new org.jbox2d.dynamics.World(new Vec2(gravity.x, gravity.y), doSleep);
		worlds.add(this);
	}

	/** Destroys every body of the world, with its fixtures and contacts. */
	public void dispose() {
		// libGDX's World.dispose instead frees the native world outright.
		while (world.getBodyList() != null) {
			world.destroyBody(world.getBodyList());
		}
		contacts.clear();
		worlds.remove(this);
	}

	/** The number of worlds created and not yet disposed. */
	public static int getNumWorlds() {
		return worlds.size();
	}

	public static void setVelocityThreshold(float threshold) {
		Settings.velocityThreshold = threshold;
	}

	public void setContinuousPhysics(boolean flag) {
		world.setContinuousPhysics(flag);
	}

	public void setAutoClearForces(boolean flag) {
		world.setAutoClearForces(flag);
	}

	public Body createBody(BodyDef def) {
		org.jbox2d.dynamics.BodyDef jdef = new org.jbox2d.dynamics.BodyDef();
		jdef.type = toJBox2D(def.type);
		jdef.position.set(def.position.x, def.position.y);
		jdef.bullet = def.bullet;
		return new Body(world.createBody(jdef));
	}

	public void step(float timeStep, int velocityIterations, int positionIterations) {
		world.step(timeStep, velocityIterations, positionIterations);
	}

	public List<Contact> getContactList() {
		List<Contact> list = new ArrayList<Contact>();
		for (org.jbox2d.dynamics.contacts.Contact c = world.getContactList(); c != null; c = c.getNext()) {
			list.add(wrap(c));
		}
		return list;
	}

	public void setContactListener(final ContactListener listener) {
		world.setContactListener(new org.jbox2d.callbacks.ContactListener() {
			private final Manifold manifold = new Manifold();
			private final ContactImpulse impulse = new ContactImpulse();

			public void beginContact(org.jbox2d.dynamics.contacts.Contact contact) {
				listener.beginContact(wrap(contact));
			}

			public void endContact(org.jbox2d.dynamics.contacts.Contact contact) {
				listener.endContact(wrap(contact));
			}

			public void preSolve(org.jbox2d.dynamics.contacts.Contact contact, org.jbox2d.collision.Manifold oldManifold) {
				manifold.manifold = oldManifold;
				listener.preSolve(wrap(contact), manifold);
			}

			public void postSolve(org.jbox2d.dynamics.contacts.Contact contact, org.jbox2d.callbacks.ContactImpulse contactImpulse) {
				impulse.impulse = contactImpulse;
				listener.postSolve(wrap(contact), impulse);
			}
		});
	}

	// JBox2D pools its contacts, so a wrapper follows whatever pair its contact currently holds.
	private Contact wrap(org.jbox2d.dynamics.contacts.Contact c) {
		Contact contact = contacts.get(c);
		if (contact == null) {
			contact = new Contact(c);
			contacts.put(c, contact);
		}
		return contact;
	}

	private static BodyType toJBox2D(BodyDef.BodyType type) {
		switch (type) {
		case KinematicBody:
			return BodyType.KINEMATIC;
		case DynamicBody:
			return BodyType.DYNAMIC;
		default:
			return BodyType.STATIC;
		}
	}
}
