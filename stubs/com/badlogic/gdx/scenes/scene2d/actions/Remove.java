// Stand-in for the early libGDX engine: takes the target out of its parent at once.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class Remove extends Action {
	public static Remove $() {
		return new Remove();
	}

	@Override
	public void act(float delta) {
		if (target.parent != null) {
			target.parent.removeActor(target);
		}
		finish();
	}
}
