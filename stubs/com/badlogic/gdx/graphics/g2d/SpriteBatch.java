// Stand-in for the early libGDX engine: the batch sprites are drawn with; it draws nothing.
package com.badlogic.gdx.graphics.g2d;

public class SpriteBatch {
}
