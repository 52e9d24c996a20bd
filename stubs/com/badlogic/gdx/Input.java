// Stand-in for the early libGDX engine: where touches and keys go, and Android's key codes.
package com.badlogic.gdx;

public interface Input {
	public static class Keys {
		public static final int BACK = 4;
		public static final int ENTER = 66;
		public static final int DEL = 67;
		public static final int BACKSPACE = 67;
	}

	void setInputProcessor(InputProcessor processor);

	void setCatchBackKey(boolean catchBack);

	void setOnscreenKeyboardVisible(boolean visible);
}
