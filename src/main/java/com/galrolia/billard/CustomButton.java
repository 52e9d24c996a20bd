package com.galrolia.billard;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

/**
 * Actor that swaps between a released and a pressed sprite and follows one pointer at a time, from
 * touch-down until touch-up.
 */
public class CustomButton extends Actor {

	/**
	 * ClickListener interface
	 * A simple interface to let objects know when a button has been clicked
	 *
	 */
	public static interface ClickListener {
		public void buttonClicked(CustomButton source);
	}
	
	private Sprite releasedState;
	private Sprite pressedState;
	private Sprite currentState;
	protected int pointer;
	protected boolean focused;
	protected boolean pressed;
	
	protected boolean hitWillPress;
	
	protected boolean dynamicBehaviour;
	/**
	 * list of objects to be notified on click event
	 */
	protected ArrayList<ClickListener> clickListeners;
	
	/**
	 * Create a CustomButton with specified sprites for each state
	 * Normal Button type
	 * @param name Actor's name
	 * @param released Sprite for when the button is not pressed
	 * @param pressed Sprite for when the button is pressed
	 */
	public CustomButton(String name, Sprite released, Sprite pressed) {
		this(name, released, pressed, true);
	}
	
	/**
	 * Create a CustomButton with specified sprites for each state
	 * @param name Actor's name
	 * @param released Sprite for when the button is not pressed
	 * @param pressed Sprite for when the button is pressed
	 * @param dynamicB Set if button behaviour is dynamic or not.  Defines
	 * 					if the button will change state depending on the hit area.  Normal button is dynamic
	 */
	public CustomButton(String name, Sprite released, Sprite pressed, boolean dynamicB) {
		super(name);
		
		releasedState = released;
		pressedState = pressed;
		
		dynamicBehaviour = dynamicB;
		
		// The actor takes its size from the released sprite. draw() resizes whichever sprite is
		// current to match, so both states render at the same size. The origin is centred so
		// rotation and scale pivot on the middle.
		width = released.getWidth();
		height = released.getHeight();
		originX = width / 2;
		originY = height / 2;
		
		resetState();
		
		clickListeners = new ArrayList<ClickListener>();
	}
	
	/*-----------------------------------DRAWING---------------------------------------*/
	@Override
	protected void draw(SpriteBatch spriteBatch, float parentAlpha) {
		currentState.setPosition(x, y);
		currentState.setRotation(rotation);
		currentState.setOrigin(originX, originY);
		// Size and scale are pushed to the sprite only when they differ, because the current
		// sprite changes with state.
		if(currentState.getWidth() != width || currentState.getHeight() != height)
			currentState.setSize(width, height);
		if(currentState.getScaleX() != scaleX || currentState.getScaleY() != scaleY)
			currentState.setScale(scaleX, scaleY);
		currentState.setColor(color);
		currentState.draw(spriteBatch, parentAlpha);
	}
	/*---------------------------------------------------------------------------------*/
	
	/*---------------------------------HIT/CLICK---------------------------------------*/
	@Override
	public Actor hit(float x, float y) {
		// Uses local coordinates with inclusive edges, so a touch exactly on the border counts as
		// a hit.
		return x >= 0 && y >= 0 && x <= width && y <= height ? this : null;
	}
	
	/*
	 * @see com.badlogic.gdx.scenes.scene2d.Actor#touchDown(float, float, int)
	 */
	@Override
	protected boolean touchDown(float x, float y, int pointer) {
		boolean touched = hit(x, y) == this;
		// While one pointer holds focus, further touch-downs change nothing and only report
		// whether they hit.
		if (!focused) {
			if (touched) {
				if (!isPressed()) {
					hitWillPress = true;
					updateState();
				}
				// Focusing routes later drag and up events for this pointer here, even once the
				// finger leaves the bounds.
				if (parent != null) parent.focus(this, pointer);
				this.pointer = pointer;
				focused = true;
				touched = true;
			} else{
				touched = false;
			}
		}
		return touched;
	}
	
	/*
	 * @see com.badlogic.gdx.scenes.scene2d.Actor#touchDragged(float, float, int)
	 */
	@Override
	protected boolean touchDragged(float x, float y, int pointer) {
		boolean touched = hit(x, y) == this;
		if (focused && this.pointer == pointer && !isPressed()) {
			// A dynamic button shows pressed only while the finger is inside. A non-dynamic one
			// keeps its first state until release.
			if ((dynamicBehaviour) && (touched && !hitWillPress)){
				hitWillPress = true;
				updateState();					
			} else if(dynamicBehaviour && (!touched && hitWillPress)){
				hitWillPress = false;
				updateState();					
			}
		}
		return touched;
	}
	
	/*
	 * @see com.badlogic.gdx.scenes.scene2d.Actor#touchUp(float, float, int)
	 */
	@Override
	protected boolean touchUp(float x, float y, int pointer) {
		boolean touched = hit(x, y) == this;
		if (focused && this.pointer == pointer) {
			// A click needs the release inside the bounds with hitWillPress still set. press()
			// before the listeners and release() after means listeners see isPressed() true.
			if (!isPressed() && hitWillPress && touched) {
				press();
				
				// Adding or removing listeners from inside buttonClicked fails here, since the
				// ArrayList is being iterated.
				for(ClickListener l: clickListeners){
					l.buttonClicked(this);
				}
			}
			if (parent != null) parent.focus(null, pointer);
			focused = false;
			hitWillPress = false;
			release();
		}
		return touched;
	}
	/*---------------------------------------------------------------------------------*/
	
	/*----------------------------------STATE----------------------------------------*/
	protected void release() {
		pressed = false;
		updateState();
	}

	protected void press() {
		pressed = true;
		updateState();
	}

	protected boolean isPressed() {
		return pressed;
	}

	protected void updateState() {
		// If the button is neither pressed nor about to be pressed by the
		// current touch, then render the released state.
		if (!isPressed() && !hitWillPress) {
			currentState = releasedState;
		} else {
			currentState = pressedState;
		}
	}
	

	/**
	 * Drops press and touch tracking. The constructor calls this before clickListeners exists, so
	 * it must not use the list.
	 */
	public void resetState() {
		release();
		focused = false;
		hitWillPress = false;
	}
	/*---------------------------------------------------------------------------------*/ 
	
	/*-------------------------------LISTENER MANAGMENT------------------------------------*/
	/**
	 * Add a listener
	 * @param listener
	 */
	public void addClickListener(ClickListener listener){
		// Null is ignored. Duplicates are kept, so a listener added twice is notified twice.
		if(listener!=null){
			clickListeners.add(listener);
		}
	}
	
	/**
	 * Remove the listener
	 * @param listener
	 */
	public void removeClickListener(ClickListener listener){
		if(listener != null){
			clickListeners.remove(listener);
		}
	}
	/*---------------------------------------------------------------------------------------*/
	
	/*-------------------------------BUTTON CLICK EVENT----------------------------------*/
	public void fireClickEvent(){
		for(ClickListener l: clickListeners){
			l.buttonClicked(this);
		}
	}
	/*-----------------------------------------------------------------------------------*/
}
