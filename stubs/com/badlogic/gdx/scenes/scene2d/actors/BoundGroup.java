// Stand-in for the early libGDX engine: a group with fixed bounds.
package com.badlogic.gdx.scenes.scene2d.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class BoundGroup extends Group {
	public BoundGroup(String name, float width, float height) {
		super(name);
		this.width = width;
		this.height = height;
	}

	@Override
	public Actor hit(float x, float y) {
		if (x < 0 || y < 0 || x > width || y > height) {
			return null;
		}
		Actor child = super.hit(x, y);
		return child != null ? child : this;
	}
}
