/*
 * Builds a modal dialog that covers the whole game area: an overlay that absorbs touches, a window
 * image, a title and a wrapped text label, and one or two caller-supplied buttons, with the input
 * variant adding a typed-text label and a blinking caret. show attaches it to a parent, fades it
 * in, takes keyboard focus and back-key handling, plays a sound and pauses the game, and hide
 * undoes each of these. Both buttons report through one shared click listener that passes the
 * clicked button's name to the SelectionListener. ENTER and BACK click buttonA, and typed keys
 * edit the input text.
 */
package com.galrolia.billard;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.actions.Forever;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.actors.BoundGroup;
import com.badlogic.gdx.scenes.scene2d.actors.FastImage;
import com.badlogic.gdx.scenes.scene2d.actors.Label;

public class DialogBox extends BoundGroup implements OnActionCompleted
{
	protected CustomButton.ClickListener clickListener;
	protected SelectionListener selectionListener;
	protected Group parent;
	protected FastImage background;
	protected Label titleLabel;
	protected Label textLabel;
	protected CustomButton buttonA;
	protected CustomButton buttonB;
	protected Label inputLabel;
	protected FastImage caret;
	/**
	 * Sized to the full dialog and added before any other child; its hit test accepts any point
	 * inside those bounds, so touches that miss the window are still consumed by the dialog.
	 */
	protected EmptyActor overlay;
	
	/**
	 * Set only by show on input dialogs; hide, touchUp and resetState check it before changing the
	 * onscreen keyboard.
	 */
	protected boolean showOnscreenKeyboard;
	
	/**
	 * Fixed at construction: it chooses the window layout and whether keyDown, keyUp and keyTyped
	 * handle typing.
	 */
	private boolean input;
	/**
	 * Guards show and hide against repeated calls and gates every key handler, so a hidden dialog
	 * ignores keys.
	 */
	private boolean visible;
	
	protected BillardGame game;
	
	public static final float FADE_DURATION = 0.5f;

	public interface SelectionListener
	{
		/**
		 * @param option The option that has been selected.
		 */
		void onOptionSelected(String option);
	}

	public DialogBox(BillardGame game, String name, String title, String text, boolean input, CustomButton buttonA, CustomButton buttonB)
	{
		super(name, BillardGame.GAME_WIDTH, BillardGame.GAME_HEIGHT);
		
		this.game = game;
		this.input = input;
		this.buttonA = buttonA;
		this.buttonB = buttonB;

		overlay = new EmptyActor("overlay");
		overlay.width = width;
		overlay.height = height;
		addActor(overlay);

		// Plain dialog: the window is centred both ways and the text box starts 30 units above the
		// window's bottom edge.
		if (!input)
		{
			background = new FastImage("background", game.getSharedResourceManager().getTextureRegion("window"));
			background.x = (width / 2) - (background.width / 2);
			background.y = (height / 2) - (background.height / 2);
			background.touchable = false;
			addActor(background);

			titleLabel = new Label("titleLabel",
				game.getSharedResourceManager().getFont(SharedResourceManager.Font.HELVETICA_EXTENDED_BLACK_20));
			titleLabel.touchable = false;
			addActor(titleLabel);

			textLabel = new Label("textLabel",
				game.getSharedResourceManager().getFont(SharedResourceManager.Font.HELVETICA57_CONDENSED_14));
			textLabel.touchable = false;
			textLabel.valign = Label.VAlignment.TOP;
			textLabel.x = (float) Math.floor(background.x + 5);
			textLabel.y = (float) Math.floor(background.y + 30);
			textLabel.width = 201;
			textLabel.height = 62;
			addActor(textLabel);
		}
		else
		{
			background = new FastImage("background_input_bg",
				game.getSharedResourceManager().getTextureRegion("window_input_bg"));
			background.x = (width / 2) - (background.width / 2);
			// The input window is pinned with its top edge 10 units below the dialog's top instead
			// of being centred vertically.
			background.y = height- background.height - 10;
			background.touchable = false;
			addActor(background);
			
			titleLabel = new Label("titleLabel",
				game.getSharedResourceManager().getFont(SharedResourceManager.Font.HELVETICA_EXTENDED_BLACK_20));
			titleLabel.touchable = false;
			addActor(titleLabel);

			textLabel = new Label("textLabel",
				game.getSharedResourceManager().getFont(SharedResourceManager.Font.HELVETICA57_CONDENSED_14));
			textLabel.touchable = false;
			textLabel.valign = Label.VAlignment.TOP;
			textLabel.x = (float) Math.floor(background.x + 5);
			textLabel.y = (float) Math.floor(background.y + 70);
			textLabel.width = 201;
			textLabel.height = 60;
			addActor(textLabel);
			
			inputLabel = new Label("inputLabel",
				game.getSharedResourceManager().getFont(SharedResourceManager.Font.HELVETICA57_CONDENSED_16));
			inputLabel.touchable = false;
			inputLabel.color.set(0, 0, 0, 1f);
			addActor(inputLabel);
			
			caret = new FastImage("caret", game.getSharedResourceManager().getTextureRegion("caret"));
			// Each cycle waits 0.4 s, fades out over 0.15 s, waits 0.4 s more and fades back in
			// over 0.15 s, so the caret blinks once every 1.1 s for as long as it exists.
			caret.action(Forever.$(Sequence.$(Delay.$(FadeOut.$(0.15f), 0.4f), Delay.$(FadeIn.$(0.15f), 0.4f))));
			addActor(caret);
		}
		
		// setTitle reads background and input, so it can only run after both branches have placed
		// the window.
		setTitle(title);
		setText(text);

		// Example: buttonA 60 wide and buttonB 80 wide give 60 + 80 + 5 = 145, so buttonA.x =
		// background.x + 105.5 - 72.5 = background.x + 33 and buttonB starts 65 units further
		// right.
		float totalButtonWidth = buttonA.width + ((buttonB == null) ? 0 : (buttonB.width + 5));

		buttonA.x = (background.x + 105.5f) - (totalButtonWidth / 2);
		buttonA.y = background.y + 8;

		if (buttonB != null)
		{
			buttonB.x = buttonA.x + buttonA.width + 5;
			buttonB.y = buttonA.y;
		}

		// Reports source.name, so the button names act as the option strings; a click while no
		// SelectionListener is set is ignored.
		clickListener = new CustomButton.ClickListener()
		{
			@Override
			public void buttonClicked(CustomButton source)
			{
				if (selectionListener != null)
					selectionListener.onOptionSelected(source.name);
			}
		};
	
		
		buttonA.addClickListener(clickListener);
		addActor(buttonA);
		if (buttonB != null)
		{
			buttonB.addClickListener(clickListener);
			addActor(buttonB);
		}
	}

	/**
	 * Centres the title on background.x + 105.5 and floors the result to whole units; the title's
	 * top sits 144 units above the window bottom for input dialogs and 114 otherwise, so a title
	 * of preferred height 20 gets y = background.y + 124 or + 94.
	 */
	public void setTitle(String title)
	{
		titleLabel.setText(title);
		titleLabel.x = (float) Math.floor(background.x + 105.5f
			- (titleLabel.getPrefWidth() / 2));
		if (input)
			titleLabel.y = (float) Math.floor(background.y + 144 - titleLabel.getPrefHeight());
		else
			titleLabel.y = (float) Math.floor(background.y + 114 - titleLabel.getPrefHeight());
	}

	/**
	 * Wraps inside the 201-unit width set in the constructor and centres each line.
	 */
	public void setText(String text)
	{
		textLabel.setWrappedText(text, BitmapFont.HAlignment.CENTER);
	}

	public void setTitleAndText(String title, String text)
	{
		setTitle(title);
		setText(text);
	}
	
	/**
	 * Only input dialogs create inputLabel and caret, so calling this on a plain dialog throws
	 * NullPointerException. The text is centred on background.x + 105 and the caret follows 2
	 * units after its end.
	 */
	protected void setInputText(String text)
	{
		inputLabel.setText(text);
		inputLabel.width = inputLabel.getPrefWidth();
		inputLabel.height = inputLabel.getPrefHeight();
		inputLabel.y = (float) Math.floor(background.y + 49);
		inputLabel.x = (float) Math.floor(background.x + 41 + 64 - (inputLabel.width / 2));
		caret.y = inputLabel.y;
		caret.x = inputLabel.x + inputLabel.width + 2;
	}
	
	public String getInputText()
	{
		return inputLabel.text;
	}

	/**
	 * Input is capped at 14 characters; further characters are dropped silently.
	 */
	protected void addInputCharacter(char c)
	{
		if (inputLabel.text.length() < 14)
			setInputText(inputLabel.text + Character.toString(c));
	}

	/**
	 * Does nothing when the input is already empty.
	 */
	protected void removeInputCharacter()
	{
		if (inputLabel.text.length() > 0)
			setInputText(inputLabel.text.substring(0, inputLabel.text.length() - 1));
	}

	protected void setSelectionListener(SelectionListener selectionListener)
	{
		this.selectionListener = selectionListener;
	}

	public SelectionListener getSelectionListener()
	{
		return selectionListener;
	}

	/**
	 * Calling while already visible does nothing. Alpha is zeroed before the fade-in starts, and
	 * the parent is stored so hide can detach from it; pauseByScreen here is paired with
	 * resumeByScreen in hide.
	 */
	public void show(Group parent, SharedResourceManager.Sound sound)
	{
		if (!visible)
		{
			this.parent = parent;
			color.a = 0;
			action(FadeIn.$(FADE_DURATION).setCompletionListener(this));
			if (input)
			{
				showOnscreenKeyboard = true;
				Gdx.input.setOnscreenKeyboardVisible(true);
				setInputText("");
			}
			parent.addActor(this);
			Gdx.input.setCatchBackKey(true);
			keyboardFocus(this);
			game.getSharedResourceManager().playSound(sound);
			game.pauseByScreen();
			visible = true;
		}
	}

	/**
	 * The listener is replaced only when the dialog is hidden, so a second call while shown keeps
	 * the first listener.
	 */
	public void show(Group parent, SharedResourceManager.Sound sound, SelectionListener selectionListener)
	{
		if (!visible)
		{
			setSelectionListener(selectionListener);
			show(parent, sound);
		}
	}

	public void hide()
	{
		if (visible)
		{
			visible = false;
			if (input && showOnscreenKeyboard)
				Gdx.input.setOnscreenKeyboardVisible(false);
			Gdx.input.setCatchBackKey(false);
			keyboardFocus(null);
			// Stops a fade-in that is still running; show resets alpha to 0 on the next showing
			// anyway.
			clearActions();
			parent.removeActor(this);
			game.resumeByScreen();
		}
	}

	@Override
	protected boolean keyDown(int keycode)
	{
		if (!visible)
			return false;

		// Works for both kinds of dialog and fires buttonA's listeners directly, without changing
		// the button's pressed state.
		if ((keycode == Keys.ENTER) || (keycode == Keys.BACK))
		{
			// If the user presses enter or back then move them along
			// and click the commit button.

			buttonA.fireClickEvent();
			return true;
		}

		if (!input)
			return false;

		if (keycode == Keys.DEL || keycode == Keys.BACKSPACE)
			removeInputCharacter();

		// On a visible input dialog every other key is consumed, even keys that have no effect.
		return true;
	}

	@Override
	protected boolean keyUp(int keycode)
	{
		return ((visible) && (input));
	}

	@Override
	protected boolean keyTyped(char character)
	{
		if (!visible || !input)
			return false;

		// Accepts codes 33 to 126 and 128 to 254; a space, control characters, 127 and anything
		// above 254 are rejected but still reported as handled.
		if ((character > 32) && (character < 127) || (character > 127) && (character < 255))
			addInputCharacter(character);

		return true;
	}
	
	@Override
	protected boolean touchUp(float x, float y, int pointer)
	{
		// If an on screen keyboard is enabled, then it is shown again each
		// time a touch event completes.

		if (visible && input && showOnscreenKeyboard)
			Gdx.input.setOnscreenKeyboardVisible(true);
		return super.touchUp(x, y, pointer);
	}
	
	/**
	 * Returns both buttons to their released state and, while shown, takes keyboard focus again
	 * and reopens the onscreen keyboard for input dialogs.
	 */
	public void resetState()
	{
		buttonA.resetState();
		if (buttonB != null)
			buttonB.resetState();
		if (visible)
		{
			keyboardFocus(this);
			if (input && showOnscreenKeyboard)
			{
				Gdx.app.log("DEBUG", "Reshowing onscreen keyboard");
				Gdx.input.setOnscreenKeyboardVisible(true);
			}
		}
	}

	@Override
	public void completed(Action action){}
	
	public boolean isVisible(){return visible;}
	
	public boolean isInput(){return input;}
}
