// Stand-in for the early libGDX Box2D wrapper, handing the work to JBox2D.
package com.badlogic.gdx.physics.box2d;

import org.jbox2d.common.Vec2;

import com.badlogic.gdx.math.Vector2;

public class Body {
	final org.jbox2d.dynamics.Body body;

	Body(org.jbox2d.dynamics.Body body) {
		this.body = body;
	}

	public Fixture createFixture(FixtureDef def) {
		org.jbox2d.dynamics.FixtureDef jdef = new org.jbox2d.dynamics.FixtureDef();
		jdef.shape = def.shape.shape;
		jdef.density = def.density;
		jdef.friction = def.friction;
		jdef.restitution = def.restitution;
		jdef.isSensor = def.isSensor;
		Fixture fixture = new Fixture(body.createFixture(jdef));
		fixture.fixture.setUserData(fixture);
		return fixture;
	}

	public void setLinearDamping(float damping) {
		body.setLinearDamping(damping);
	}

	public void setAngularDamping(float damping) {
		body.setAngularDamping(damping);
	}

	public void setActive(boolean flag) {
		body.setActive(flag);
	}

	public boolean isActive() {
		return body.isActive();
	}

	public void setAwake(boolean flag) {
		body.setAwake(flag);
	}

	public boolean isAwake() {
		return body.isAwake();
	}

	public void setTransform(Vector2 position, float angle) {
		body.setTransform(new Vec2(position.x, position.y), angle);
	}

	/**
	 * This stub returns a new vector on each call, unlike libGDX, where each body reuses one
	 * vector that the next call overwrites.
	 */
	public Vector2 getPosition() {
		Vec2 p = body.getPosition();
		return new Vector2(p.x, p.y);
	}

	public Vector2 getLinearVelocity() {
		Vec2 v = body.getLinearVelocity();
		return new Vector2(v.x, v.y);
	}

	public void setLinearVelocity(float vX, float vY) {
		body.setLinearVelocity(new Vec2(vX, vY));
	}

	public void setAngularVelocity(float omega) {
		body.setAngularVelocity(omega);
	}

	public void applyLinearImpulse(Vector2 impulse, Vector2 point) {
		body.applyLinearImpulse(new Vec2(impulse.x, impulse.y), new Vec2(point.x, point.y));
	}

	public Vector2 getWorldCenter() {
		Vec2 c = body.getWorldCenter();
		return new Vector2(c.x, c.y);
	}
}
