/*
 * Drives the application. One scene2d stage holds the screens, and this listener moves between
 * splash, main menu, help, highscores and a pool table screen by animating them. Each switch drops
 * the input processor, suspends the outgoing screen and sets currentScreen to the incoming one at
 * once. The animation's completion then reaches completed(), which removes or disposes the
 * finished screen, wakes currentScreen and hands input back to the stage. The splash grows in, its
 * completion builds the shared resources, and render() swaps to the main menu three seconds later.
 */
package com.galrolia.billard;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.Remove;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;

public class BillardGame implements ApplicationListener, OnActionCompleted {

    /**
     * Virtual stage size in pixels; screens slide in and out by exactly GAME_WIDTH.
     */
    public static final int GAME_WIDTH = 480;
    public static final int GAME_HEIGHT = 320;

    /**
     * Milliseconds, compared with System.currentTimeMillis(); the other durations are seconds for
     * scene2d actions.
     */
    public static final long SPLASH_DURATION = 3000;
    public static final float SCREEN_FADE_DURATION = 1.75f;
    public static final float SCREEN_APPEAR_DURATION = 0.45f;
    public static final float SCREEN_SHIFT_DURATION = 0.75f;

    private Stage gameView;
    private SplashScreen splashScreen;
    private boolean gameInitialized;
    /**
     * Time the splash finished growing, from which the three-second wait is measured.
     */
    private long splashScreenActiveTime;
    /**
     * Set once the splash grow animation has been queued, so render() queues it only once.
     */
    private boolean splashScreenActive;
    private MainMenuScreen mainMenuScreen;
    private HighscoresScreen highscoresScreen;
    private HelpScreen helpScreen;
    /**
     * The current or last pool table screen, kept so completed() can dispose it after its
     * fade-out.
     */
    private PoolTableScreen lastGameScreen;
    private GameScreen currentScreen;

    private DialogBox notificationDialog;
    private DialogBox highscoreDialog;
    /**
     * Set by pauseByScreen(); while it is true, resume() leaves the current screen suspended until
     * resumeByScreen() runs.
     */
    private boolean screenWillUnpause;

    /**
     * Null until the splash animation completes, hence the null checks in pause() and resume().
     */
    private SharedResourceManager sharedResourceManager;

    @Override
    public void create() {
        this.gameView = new Stage(GAME_WIDTH, GAME_HEIGHT, true);

        // Game starts on splash screen.
        this.splashScreen = new SplashScreen(this);
        this.gameView.addActor(this.splashScreen);
        // Scale 0 hides the splash until render() starts its grow to scale 1.
        this.splashScreen.scaleX = 0f;
        this.splashScreen.scaleY = 0f;
        this.currentScreen = this.splashScreen;

        // Load initial splash screen.
        this.splashScreen.becomeAlive();

        // All user input should be forwarded to the stage, it handles all main application logic.
        Gdx.input.setInputProcessor(this.gameView);
    }

    /**
     * Runs once, from completed(), after the splash grows in; gameInitialized then lets render()
     * leave the splash.
     */
    private void initializeGame() {
        // Instantiate shared resources, and use them to fetch attributes for other screens.
        this.sharedResourceManager = new SharedResourceManager();

        this.mainMenuScreen = new MainMenuScreen(this);
        this.helpScreen = new HelpScreen(this);
        this.highscoresScreen = new HighscoresScreen(this);

        // Intro music will be played on all screens but the game one.
        // We can prefetch it now so it won't slow the user down on requiring menus later on.
        this.sharedResourceManager.prefetchMusic(SharedResourceManager.Music.INTRO);
        this.gameInitialized = true;
    }

    /**
     * Builds a new table screen for each game and fades it in over the current screen; completed()
     * removes the main menu once the fade-in ends.
     */
    public void newGame() {
        Gdx.app.log("DEBUG", "newGame");

        // Block input when moving between screens.
        Gdx.input.setInputProcessor(null);

        this.currentScreen.suspend();

        this.lastGameScreen = new PoolTableScreen(this);
        this.lastGameScreen.x = 0;
        this.lastGameScreen.y = 0;
        // Starts transparent so FadeIn takes it from alpha 0 to full.
        this.lastGameScreen.color.a = 0f;
        this.lastGameScreen.action(FadeIn.$(SCREEN_FADE_DURATION).setCompletionListener(this));
        this.gameView.addActor(this.lastGameScreen);

        this.currentScreen = this.lastGameScreen;
    }

    /**
     * Shows one of two dialogs when a game ends, and OK in either hides it and returns to the menu
     * through gameQuitted(). The time-up dialog is built and wired only once, because its listener
     * captures nothing from a particular game.
     */
    public void gameCompleted(final int score, final int tables) {
        if (!this.highscoresScreen.isHighscore(score, tables)) {
            if (this.notificationDialog == null) {
                this.notificationDialog = new DialogBox(this, "notificationDialog",
                        this.sharedResourceManager.getString(R.string.dialog_title_time_up),
                        this.sharedResourceManager.getString(R.string.time_up), false,
                        this.sharedResourceManager.newButton("ok", SharedResourceManager.Button.OKAY, null),
                        null
                );
                this.notificationDialog.setSelectionListener(new DialogBox.SelectionListener() {
                    @Override
                    public void onOptionSelected(String option) {
                        notificationDialog.hide();
                        gameQuitted();
                    }
                });
            }

            this.notificationDialog.show(currentScreen, SharedResourceManager.Sound.NOTIFICATION);
        } else {
            if (this.highscoreDialog == null) {
                this.highscoreDialog = new DialogBox(this, "highscoreDialog",
                        this.sharedResourceManager.getString(R.string.dialog_title_highscore),
                        "", true,
                        this.sharedResourceManager.newButton("ok", SharedResourceManager.Button.OKAY, null),
                        null
                );
            }
            // The highscore dialog's text and listener are replaced on each call because they
            // carry this game's score and tables.
            this.highscoreDialog.setText(this.sharedResourceManager.getString(R.string.time_up_highscore, score));
            this.highscoreDialog.setSelectionListener(new DialogBox.SelectionListener() {
                @Override
                public void onOptionSelected(String option) {
                    // Stores the name typed into the dialog together with this game's score and
                    // tables.
                    highscoresScreen.registerHighscore(highscoreDialog.getInputText(), score, tables);
                    highscoreDialog.hide();
                    gameQuitted();
                }
            });

            this.highscoreDialog.show(currentScreen, SharedResourceManager.Sound.NOTIFICATION);
        }

        Gdx.app.log("DEBUG", "Game is now completed.");
    }

    /**
     * Fades the current screen out over the main menu; completed() removes and disposes the table
     * screen when the fade ends.
     */
    public void gameQuitted() {
        Gdx.app.log("DEBUG", "Game was just quitted.");

        // Block input when moving between screens.
        Gdx.input.setInputProcessor(null);

        this.currentScreen.suspend();

        // Adding the menu before the current screen puts it underneath, so the menu shows through
        // as the current screen fades.
        this.gameView.getRoot().addActorBefore(this.currentScreen, this.mainMenuScreen);
        this.currentScreen.action(FadeOut.$(SCREEN_FADE_DURATION).setCompletionListener(this));
        this.mainMenuScreen.x = 0;
        this.mainMenuScreen.y = 0;

        this.currentScreen = this.mainMenuScreen;

        // Main menu screen needs its intro music once again.
        this.sharedResourceManager.playMusic(SharedResourceManager.Music.INTRO);
    }

    /**
     * Slides the current screen out and the main menu in. Help arrives from the right, so when
     * leaving help the menu enters from the left and help exits to the right. Any other screen,
     * such as highscores, which arrives from the left, exits to the left while the menu enters
     * from the right.
     */
    public void navigateToMainMenu() {
        Gdx.app.log("DEBUG", "navigateToMainMenu");

        // Block input when moving between screens.
        Gdx.input.setInputProcessor(null);

        // While the current screen is still visible, we can not risk the user making unwanted selections.
        this.currentScreen.suspend();

        if (this.currentScreen == this.helpScreen) {
            this.mainMenuScreen.x = -GAME_WIDTH;
        } else {
            this.mainMenuScreen.x = GAME_WIDTH;
        }
        this.mainMenuScreen.y = 0;
        this.gameView.addActor(this.mainMenuScreen);

        Action mainMenuScreenShift = MoveTo.$(0, 0, SCREEN_SHIFT_DURATION);
        Action previousScreenShift;
        if (this.currentScreen == this.helpScreen) {
            // Only the outgoing screen's Remove reports completion, so completed() runs once per
            // switch, after both 0.75 s moves.
            previousScreenShift = Sequence.$(MoveTo.$(GAME_WIDTH, 0, SCREEN_SHIFT_DURATION), Remove.$().setCompletionListener(this));
        } else {
            previousScreenShift = Sequence.$(MoveTo.$(-GAME_WIDTH, 0, SCREEN_SHIFT_DURATION), Remove.$().setCompletionListener(this));
        }
        this.mainMenuScreen.action(mainMenuScreenShift);
        this.currentScreen.action(previousScreenShift);

        this.currentScreen = this.mainMenuScreen;
    }

    public void navigateToHighscores() {
        Gdx.app.log("DEBUG", "navigateToHighscores");

        // Block input when moving between screens.
        Gdx.input.setInputProcessor(null);

        // While the current screen is still visible, we can not risk the user making unwanted selections.
        this.currentScreen.suspend();

        // Highscores enters from the left while the main menu leaves to the right.
        this.highscoresScreen.x = -GAME_WIDTH;
        this.highscoresScreen.y = 0;
        this.gameView.addActor(this.highscoresScreen);

        Action mainMenuScreenShift = Sequence.$(MoveTo.$(GAME_WIDTH, 0, SCREEN_SHIFT_DURATION), Remove.$().setCompletionListener(this));
        Action highscoresScreenShift = MoveTo.$(0, 0, SCREEN_SHIFT_DURATION);
        this.mainMenuScreen.action(mainMenuScreenShift);
        this.highscoresScreen.action(highscoresScreenShift);

        this.currentScreen = this.highscoresScreen;
    }

    public void navigateToHelp() {
        Gdx.app.log("DEBUG", "navigateToHelp");

        // Block input when moving between screens.
        Gdx.input.setInputProcessor(null);

        // While the current screen is still visible, we can not risk the user making unwanted selections.
        this.currentScreen.suspend();

        // Help enters from the right while the main menu leaves to the left.
        this.helpScreen.x = GAME_WIDTH;
        this.helpScreen.y = 0;
        this.gameView.addActor(this.helpScreen);

        Action mainMenuScreenShift = Sequence.$(MoveTo.$(-GAME_WIDTH, 0, SCREEN_SHIFT_DURATION), Remove.$().setCompletionListener(this));
        Action helpScreenShift = MoveTo.$(0, 0, SCREEN_SHIFT_DURATION);
        this.mainMenuScreen.action(mainMenuScreenShift);
        this.helpScreen.action(helpScreenShift);

        this.currentScreen = this.helpScreen;
    }

    /**
     * Takes the current screen off the stage, then disposes each screen, the shared resources and
     * the stage. The null checks skip screens that were never built or were already freed, such as
     * the splash after render() disposes it.
     */
    @Override
    public void dispose() {
        Gdx.app.log("DEBUG", "Disposing game");

        if (this.currentScreen != null) {
            this.gameView.removeActor(this.currentScreen);
            this.currentScreen = null;
        }
        if (this.splashScreen != null) {
            this.splashScreen.dispose();
            this.splashScreen = null;
        }
        if (this.mainMenuScreen != null) {
            this.mainMenuScreen.dispose();
            this.mainMenuScreen = null;
        }
        if (this.highscoresScreen != null) {
            this.highscoresScreen.dispose();
            this.highscoresScreen = null;
        }
        if (this.helpScreen != null) {
            this.helpScreen.dispose();
            this.helpScreen = null;
        }
        if (this.lastGameScreen != null) {
            this.lastGameScreen.dispose();
            this.lastGameScreen = null;
        }
        if (this.sharedResourceManager != null) {
            this.sharedResourceManager.dispose();
            this.sharedResourceManager = null;
        }
        this.gameView.dispose();
    }

    @Override
    public void render() {
        // Clears to opaque black each frame before the stage draws.
        Gdx.graphics.getGL10().glClearColor(0f, 0f, 0f, 1f);
        Gdx.graphics.getGL10().glClear(GL10.GL_COLOR_BUFFER_BIT);

        // Make sure splash screen has been shown on the user's device for 3 full seconds.
        // After that moment, we can load the initial application screen.
        if (this.currentScreen instanceof SplashScreen && this.gameInitialized) {
            // At 3000 ms or more since the splash finished growing, the menu replaces it.
            if (System.currentTimeMillis() - this.splashScreenActiveTime >= SPLASH_DURATION) {
                // Free all resources from the splash screen.
                this.gameView.removeActor(this.splashScreen);
                this.splashScreen.dispose();
                this.splashScreen = null;

                // Launch on the main menu screen.
                this.gameView.addActor(this.mainMenuScreen);
                this.currentScreen = this.mainMenuScreen;

                this.currentScreen.becomeAlive();
                this.sharedResourceManager.playMusic(SharedResourceManager.Music.INTRO);
            }
        }

        // Advances all actions, including every transition, by the frame time before drawing.
        this.gameView.act(Gdx.graphics.getDeltaTime());
        this.gameView.draw();

        // Queues the splash grow on the first frame only; its completion reaches completed(),
        // which starts the timer and calls initializeGame().
        if (this.currentScreen instanceof SplashScreen && !this.splashScreenActive) {
            this.splashScreen.action(ScaleTo.$(1f, 1f, SCREEN_APPEAR_DURATION).setCompletionListener(this));
            this.splashScreenActive = true;
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    /**
     * Pauses the music if it is already loaded and suspends the current screen.
     */
    @Override
    public void pause() {
        Gdx.app.log("DEBUG", "Application was paused (not by a screen)");
        if (this.sharedResourceManager != null) {
            this.sharedResourceManager.pauseMusic();
        }
        this.currentScreen.suspend();
    }

    /**
     * Restores the music, clears stage focus, and resets the current screen and any dialogs
     * already built. The screen is woken only when no screen-owned pause is pending.
     */
    @Override
    public void resume() {
        if (this.sharedResourceManager != null) {
            this.sharedResourceManager.resumeMusic();
        }
        this.gameView.unfocusAll();
        this.currentScreen.resetScreen();

        if (this.notificationDialog != null) {
            this.notificationDialog.resetState();
        }
        if (this.highscoreDialog != null) {
            this.highscoreDialog.resetState();
        }

        if (this.screenWillUnpause) {
            Gdx.app.log("DEBUG", "Application is to be resumed by a screen");
        } else {
            Gdx.app.log("DEBUG", "Application was resumed");
            this.currentScreen.becomeAlive();
        }
    }

    /**
     * Unlike pause(), this leaves the music playing, and the flag makes a later resume() keep the
     * screen suspended.
     */
    public void pauseByScreen() {
        Gdx.app.log("DEBUG", "Application was paused by a screen.");
        this.screenWillUnpause = true;
        this.currentScreen.suspend();
    }

    /**
     * Clears the flag first so the shared resume() path wakes the screen.
     */
    public void resumeByScreen() {
        Gdx.app.log("DEBUG", "Application was unpaused by a screen.");
        this.screenWillUnpause = false;
        resume();
    }

    public SharedResourceManager getSharedResourceManager() {
        return this.sharedResourceManager;
    }

    /**
     * Completion callback for transition actions. During the splash it starts the timer and builds
     * the game. Otherwise currentScreen is already the incoming screen: a table's fade-in drops
     * the menu beneath it, a table's fade-out frees that table, and then the screen is woken and
     * input returned.
     */
    @Override
    public void completed(Action action) {
        if (this.currentScreen instanceof SplashScreen) {
            this.splashScreenActiveTime = System.currentTimeMillis();
            initializeGame();
        } else {
            Gdx.app.log("DEBUG", "activating new screen");

            if (action.getTarget() instanceof PoolTableScreen && action instanceof FadeIn) {
                this.gameView.removeActor(this.mainMenuScreen);
            }
            if (action.getTarget() instanceof PoolTableScreen && action instanceof FadeOut) {
                // FadeOut only changes alpha, so the faded table is taken off the stage here.
                this.gameView.removeActor(this.lastGameScreen);
                this.lastGameScreen.dispose();
                this.lastGameScreen = null;
            }

            this.currentScreen.becomeAlive();
            // Restores the input that each transition cleared.
            Gdx.input.setInputProcessor(this.gameView);
        }
    }
}
