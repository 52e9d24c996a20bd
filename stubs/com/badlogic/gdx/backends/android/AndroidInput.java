// Stand-in for the early libGDX Android backend: the game's view, handing its touches and keys to the
// input processor; the onscreen keyboard is kept as state only.
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

public class AndroidInput extends View implements Input {
	private InputProcessor processor;
	private boolean catchBack;
	private boolean onscreenKeyboardVisible;

	public AndroidInput(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}

	public InputProcessor getInputProcessor() {
		return processor;
	}

	public void setCatchBackKey(boolean catchBack) {
		this.catchBack = catchBack;
	}

	/**
	 * This stub only records the flag, unlike libGDX, which also shows or hides the device's soft
	 * keyboard.
	 */
	public void setOnscreenKeyboardVisible(boolean visible) {
		onscreenKeyboardVisible = visible;
	}

	public boolean isOnscreenKeyboardVisible() {
		return onscreenKeyboardVisible;
	}

	/**
	 * This stub calls the processor at once on the view's thread, unlike libGDX, which queues
	 * touch events for the render thread.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (processor == null) {
			return true;
		}
		int index = event.getActionIndex();
		int x = (int) event.getX(index);
		int y = (int) event.getY(index);
		int pointer = event.getPointerId(index);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			processor.touchDown(x, y, pointer);
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < event.getPointerCount(); i++) {
				processor.touchDragged((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			processor.touchUp(x, y, pointer);
			break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && !catchBack) {
			return false;
		}
		if (processor != null) {
			processor.keyDown(keyCode);
		}
		// the key press may have handed input elsewhere, so the processor is asked anew
		char character = (char) event.getUnicodeChar();
		if (processor != null && character != 0) {
			processor.keyTyped(character);
		}
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && !catchBack) {
			return false;
		}
		if (processor != null) {
			processor.keyUp(keyCode);
		}
		return true;
	}
}
