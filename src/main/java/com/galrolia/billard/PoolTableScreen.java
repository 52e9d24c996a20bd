/*
 * Runs one timed nine-ball session. Touch input aims and fires the cue ball, and each draw call
 * advances the countdown, steps the physics and scores balls as they are popped from the
 * simulation status. A strike switches the screen from aiming to simulation. When the status
 * reports completion, analyzeSimulationResults picks one outcome and either shows the shared
 * notification dialog, whose OK button replays the next-ball marker, or replays the marker
 * directly. playMarkerAnimation is the only place that re-enables aiming. The flags allowAiming,
 * isAiming and physicalSimulationActive decide which path the touch handlers and draw take, and
 * score state is copied at each strike so a pocketed white ball can roll it back.
 */
package com.galrolia.billard;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.badlogic.gdx.scenes.scene2d.actions.RotateBy;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.actors.FastImage;

/**
 * Registers itself as the completion listener of the marker's action sequence, so completed
 * removes the marker once its animation ends.
 */
public final class PoolTableScreen extends GameScreen implements OnActionCompleted {

    /**
     * Drag distance in pixels that gives no power; power only grows past it, e.g. a 20 px drag
     * yields power 0.
     */
    public static final float STRIKE_THRESHOLD_DISTANCE = 20.0f;
    /**
     * Extra distance beyond the threshold that reaches full power: a 90 px drag gives (90-20)/140
     * = 0.5, and 160 px or more gives 1.0.
     */
    public static final float STRIKE_MAX_POWER_DISTANCE = 140.0f;

    /**
     * Seconds per session; draw ends the game once timeLeft drops below 0.00001.
     */
    public static final float GAME_DURATION = 210.0f;
    
    // state machine:
    // (1) wait for aiming with player
    // (2) wait for simulation to end
    
    /**
     * True, iff we're currently in the aiming phase.
     */
    private boolean isAiming;
    
    /**
     * True, iff we're allowing aiming requests.
     */
    private boolean allowAiming;
    
    /**
     * True, iff the physical simulation is ongoing.
     */
    private boolean physicalSimulationActive;
        
    /**
     * One dialog reused for every foul and frame-won notice; only its title and text change, and
     * its OK handler restarts the marker and aiming.
     */
    private DialogBox notificationDialog;

    
    /**
     * Touch position where the aiming started
     */
    private Vector2 strikeDirectionSource;

    /**
     * Direction vector for strike
     */
    private Vector2 strikeDirection;
    
    /**
     * Strike power of the current strike 
     */
    private float strikePower;
    
    /**
     * ID of the pointer used to aim the strike 
     */
    private int aimingPointer;
    
    /**
     * The number of the next ball to be used.
     */
    private int nextBall;

    /**
     * Score copied in touchUp just before each strike; restored when the white ball is pocketed,
     * undoing the whole shot.
     */
    private int cachedScore;
    
    /**
     * Copy of wrongTouches taken with cachedScore, so a white-ball foul also undoes the escalation
     * from that shot's penalties.
     */
    private int cachedWrongTouches;
    
    /**
     * Flat bonus added to each legally pocketed ball, growing by 100 per ball. It is cleared on
     * any foul and when the target ball stays on the table, but kept across strikes and across won
     * tables.
     */
    private int comboBonus;

    /**
     * Set to 1 at each strike and raised by one per ball pocketed in that shot. Pocketing balls 1
     * and 2 with no bonus scores 1*50*1+0 = 50, then 2*50*2+100 = 300.
     */
    private int scoreMultiplier;
    
    /**
     * Incremented in setupNewGame, including the call from initScreen, so it counts tables
     * started, not tables won.
     */
    private int totalTablesPlayed;
    
    private int totalScore;
    
    /**
     * Total number of wrong touches captured while simulating.
     */
    private int wrongTouches;

    /**
     * A stretched one-pixel texture: width is the drag length and rotation is the aim angle.
     */
    private FastImage directionIndicator;
    
    private HUD gameHUD;
    
    /**
     * Time left in seconds.
     */
    private float timeLeft;
    /**
     * Countdown to the next tick sound, used only in the last 30 seconds. It starts at 0, so the
     * first tick plays on the first frame below 30 seconds.
     */
    private float timeSinceLastTick;

    private PoolTable poolTable;
    
    /**
     * Animated ring drawn over the ball the player must hit first.
     */
    private FastImage marker;
    
    /**
     * Foul flags cleared at each strike and set by checkForFoul. Once any of them is set, balls
     * pocketed later in that shot score nothing.
     */
    private boolean firstTouchWrong;

    private boolean whiteBallPocketed;
    
    private boolean nineBallPocketed;
    
    public PoolTableScreen(BillardGame pGame) {
        super(pGame);
    }

    /**
     * Order matters: the atlas must exist before PoolTable and the marker, and the HUD before
     * setScore. Aiming stays off until becomeAlive starts the first marker animation.
     */
    @Override
    protected void initScreen() {
        texturePack = new TextureAtlas(Gdx.files.internal("data/packs/game.txt"));

        poolTable = new PoolTable(this, texturePack);
        
        gameHUD = new HUD("gameHUD", game, texturePack);
        addActor(gameHUD);

        notificationDialog = new DialogBox(
                game,
                "notificationDialog", 
                "", 
                "",
                false,
                game.getSharedResourceManager().newButton("ok",
                        SharedResourceManager.Button.OKAY,
                        null),
                null); 
        notificationDialog.setSelectionListener(new DialogBox.SelectionListener() {
            @Override
            public void onOptionSelected(String pOption) {
                // Hides the dialog first, then the marker animation re-enables aiming for the next
                // shot.
                notificationDialog.hide();
                
                playMarkerAnimation();
            }
        });

        // next ball indicator        
        marker = new FastImage("gameNextBallMarker", texturePack.findRegion("marker"));
        // Not touchable, so touches pass through it to the screen's aiming handlers.
        marker.touchable = false;
        marker.width = 28.0f;
        marker.height = 28.0f;
        // Centered origin makes RotateBy spin the marker in place over the ball.
        marker.originX = marker.width / 2.0f;
        marker.originY = marker.height / 2.0f;
        
        // direction indicator
        strikeDirectionSource = new Vector2();
        strikeDirection = new Vector2();
        // Owned by this screen and released in dispose through the indicator's region.
        Texture dot = new Texture(Gdx.files.internal("data/white_pixel.png"));
        dot.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        directionIndicator = new FastImage("directionIndicator", dot);
        directionIndicator.height = 12.0f;
        // Pivot at the left end. Since touchDragged puts that end at the finger and rotates toward
        // the start point, the bar spans from the finger back to where the drag began.
        directionIndicator.originX = 0.0f;
        directionIndicator.originY = directionIndicator.height / 2.0f;
        directionIndicator.color.a = 0.6f;

        // prepare music and sounds
        game.getSharedResourceManager().prefetchSounds();
        game.getSharedResourceManager().prefetchMusic(SharedResourceManager.Music.GAME);
        
        // configure stage
        timeLeft = GAME_DURATION;
        gameHUD.setRemainingTime(timeLeft);
        setScore(0);
        this.allowAiming = false;
        this.physicalSimulationActive = false;
        
        setupNewGame();
    }

    /**
     * Starts a fresh table with ball 1 as target and aiming off. Callers must later reach
     * playMarkerAnimation, directly or through the dialog, or no shot can be aimed.
     */
    private void setupNewGame() {
        totalTablesPlayed++;
        nextBall = 1;

        allowAiming = false;
        physicalSimulationActive = false;
        
        gameHUD.setupNewGame();
        poolTable.setupNewGame();
    }
    
    /**
     * Centers the marker on the target ball and runs a 4-second animation: 2 s rotating 180
     * degrees while fading in, then 2 s rotating 180 degrees while fading out. Aiming is allowed
     * at once, not after the animation, and touchUp removes the marker early if the player strikes
     * first.
     */
    private void playMarkerAnimation() {
        marker.color.a = 0.0f;
        // Ball position is in meters; multiplying by PIXELS_PER_METER and subtracting half the
        // marker size centers it on the ball.
        marker.x = poolTable.getBall(nextBall).getPhysicalBody().getPosition().x * PoolTable.PIXELS_PER_METER - marker.width / 2.0f;
        marker.y = poolTable.getBall(nextBall).getPhysicalBody().getPosition().y * PoolTable.PIXELS_PER_METER - marker.height / 2.0f;

        marker.action(Sequence.$(Parallel.$(RotateBy.$(180.0f, 2.0f), FadeIn.$(2.0f)),
                                 Parallel.$(RotateBy.$(180.0f, 2.0f), FadeOut.$(2.0f)))
                                    .setCompletionListener(this));
        
        addActor(marker);
        allowAiming = true;
    }
    
    @Override
    protected void draw(SpriteBatch spriteBatch, float parentAlpha) {
        // While suspended, neither the clock nor the physics advances; the stage is only drawn.
        if (isSuspended()) {
            // delegate
            super.draw(spriteBatch, parentAlpha);
        } else if (timeLeft < 0.00001) {
            // game is over all of a sudden.
            abortAim();
            // Runs on every frame while time stays at or below zero; any aim in progress is
            // cancelled first.
            game.gameCompleted(totalScore, totalTablesPlayed);
            super.draw(spriteBatch, parentAlpha);
        } else {
            if (timeLeft <= 30.0f) {
                // A tick plays when the counter reaches zero and is then rearmed to 1 s, giving
                // roughly one tick per second.
                if (timeSinceLastTick <= 0.0f) {
                    game.getSharedResourceManager().playSound(SharedResourceManager.Sound.SECOND_TICK);
                    timeSinceLastTick = 1.0f;
                } else {
                    timeSinceLastTick -= Gdx.graphics.getDeltaTime();
                }
            }
            timeLeft -= Gdx.graphics.getDeltaTime();
            gameHUD.setRemainingTime(timeLeft);
            
            if (physicalSimulationActive) {
                poolTable.stepPhysicalSimulation();

                PoolTable.PhysicalSimulationStatus st = poolTable.getSimulationStatus();
                
                // Runs before the pocketed queue is drained, so a foul detected in this step
                // already blocks scoring for balls pocketed in the same step.
                checkForFoul();

                // show combo effects
                Ball pocketedBall;
                // Drains every ball pocketed since the last pop. Each is hidden from the HUD even
                // when a foul stops it from scoring.
                while ((pocketedBall = st.popPocketedBall()) != null) {
                    Gdx.app.log("DEBUG", "accounting for pocketed ball " + pocketedBall.getNumber());
                    gameHUD.hideRemainingBall(pocketedBall.getNumber());

                    if (!firstTouchWrong && !whiteBallPocketed && !nineBallPocketed) {
                        
                        // show the actor on pocketed ball position for short time
                        Vector2 show = pocketedBall.getPhysicalBody().getPosition();
                        show.mul(PoolTable.PIXELS_PER_METER);
                        
                        // Ball number times 50 times the shot's multiplier, plus the combo bonus:
                        // ball 3 as the second ball of a shot with bonus 100 gives 3*50*2+100 =
                        // 400.
                        int score = pocketedBall.getNumber() * 50 * scoreMultiplier + comboBonus;
                        changeScore(score);
                        gameHUD.showBonus("+" + Integer.toString(score), show.x, show.y);
                        comboBonus += 100;
                        scoreMultiplier += 1;
                    }
                    
                }
                                
                // end of current simulation
                if (st.isComplete()) {
                    // Analysis runs before the flag is cleared, and may restart the table or
                    // reopen aiming.
                    gameHUD.setPowerLevel(0.0f);
                    
                    analyzeSimulationResults();
                    // end of accounting
                    physicalSimulationActive = false;
                }
            }

            // delegate
            super.draw(spriteBatch, parentAlpha);
        }
    }

    /**
     * Checks for fouls in the extra status fields of poolTable.
     */
    private void checkForFoul() {
        PoolTable.PhysicalSimulationStatus st = poolTable.getSimulationStatus();
        // The first-contact check runs only while the status reports the touch as not yet checked.
        // Penalties escalate: the nth wrong touch costs 25n points, e.g. the third costs 75, and
        // the score is clamped at zero.
        if (st.isBallTouched() && ! st.isBallTouchedAlreadyChecked()) {
            if (st.getFirstBallTouched().getNumber() != nextBall) {
                wrongTouches++;
                Vector2 show = st.getFirstBallTouched().getPhysicalBody().getPosition();
                show.mul(PoolTable.PIXELS_PER_METER);
                changeScore(wrongTouches * -25);
                gameHUD.showPenalty(Integer.toString(wrongTouches * -25), show.x, show.y);
                firstTouchWrong = true;
                Gdx.app.log("FOUL", "First touched ball was incorrect.");
            }
        }
        
        // Only shows the foul once per shot. The score itself is rolled back later in
        // analyzeSimulationResults, not here.
        if (! whiteBallPocketed && poolTable.getWhiteBall().isPocketed()) {
            Vector2 show = poolTable.getWhiteBall().getPhysicalBody().getPosition();
            show.mul(PoolTable.PIXELS_PER_METER);
            gameHUD.showPenalty("FOUL!", show.x, show.y);
            whiteBallPocketed = true;
            Gdx.app.log("FOUL", "White ball pocketed.");
        }
        
        // The nine ball is penalized only after a wrong first touch. A legally pocketed nine ball
        // reaches analyzeSimulationResults as a won table instead.
        if (firstTouchWrong && ! whiteBallPocketed && ! nineBallPocketed &&
                poolTable.getBall(9).isPocketed()) {
            Vector2 show = poolTable.getBall(9).getPhysicalBody().getPosition();
            show.mul(PoolTable.PIXELS_PER_METER);
            // consequence: the table is restarted once the simulation ends.
            changeScore(-100);
            gameHUD.showPenalty("-100", show.x, show.y);
            nineBallPocketed = true;
            Gdx.app.log("FOUL", "Nine ball was pocketed after a wrong initial touch.");
        }
    }
    
    /**
     * Branch order sets priority: a pocketed white ball outranks every other result, then a foul
     * nine ball, then no contact, then the normal outcomes.
     */
    private void analyzeSimulationResults() {
        PoolTable.PhysicalSimulationStatus st = poolTable.getSimulationStatus();
        if (whiteBallPocketed) {
            // Resets the table from its cached state and restores score and wrongTouches to their
            // pre-strike copies. The HUD then re-shows each of balls 1 to 9 not pocketed after the
            // reset; nextBall is unchanged.
            poolTable.setupCachedState();
            setScore(cachedScore);
            wrongTouches = cachedWrongTouches;
            for (int i = 0; i < 9; ++i) {
                if (! poolTable.getBall(i + 1).isPocketed()) {
                    gameHUD.showRemainingBall(i + 1); 
                }
            }
            comboBonus = 0;
            notificationDialog.setTitleAndText(
                    game.getSharedResourceManager().getString(R.string.dialog_title_foul),
                    game.getSharedResourceManager().getString(R.string.foul_white_ball_pocketed));
            notificationDialog.show(this, SharedResourceManager.Sound.FOUL_NOTIFICATION);
        } else if (nineBallPocketed) {
            // The table restarts but the score keeps the -100 penalty from checkForFoul.
            setupNewGame();
            comboBonus = 0;
            notificationDialog.setTitleAndText(
                    game.getSharedResourceManager().getString(R.string.dialog_title_foul),
                    game.getSharedResourceManager().getString(R.string.foul_9ball_pocketed));
            notificationDialog.show(this, SharedResourceManager.Sound.FOUL_NOTIFICATION);
        } else if (! st.isBallTouched()) {
            // No contact at all uses the same escalating penalty as a wrong first touch, shown
            // over the white ball.
            wrongTouches++;
            Vector2 show = poolTable.getWhiteBall().getPhysicalBody().getPosition();
            show.mul(PoolTable.PIXELS_PER_METER);
            changeScore(wrongTouches * -25);
            gameHUD.showPenalty(Integer.toString(wrongTouches * -25), show.x, show.y);
            comboBonus = 0;
            notificationDialog.setTitleAndText(
                    game.getSharedResourceManager().getString(R.string.dialog_title_foul),
                    game.getSharedResourceManager().getString(R.string.foul_no_ball_touched));
            notificationDialog.show(this, SharedResourceManager.Sound.FOUL_NOTIFICATION);
        } else {            
            Ball nBall = st.getNextBall();
            // No next ball means every object ball is down: a new table plus a 500-point bonus.
            if (nBall == null) {
                // table cleared
                setupNewGame();
                changeScore(500);
                notificationDialog.setTitleAndText(
                        game.getSharedResourceManager().getString(R.string.dialog_title_frame_won),
                        game.getSharedResourceManager().getString(R.string.table_cleared));
                notificationDialog.show(this, SharedResourceManager.Sound.NOTIFICATION);
            } else if (poolTable.getBall(9).isPocketed()) {
                // 9-ball pocketed
                setupNewGame();
                changeScore(500);
                notificationDialog.setTitleAndText(
                        game.getSharedResourceManager().getString(R.string.dialog_title_frame_won),
                        game.getSharedResourceManager().getString(R.string.table_cleared_9ball));
                notificationDialog.show(this, SharedResourceManager.Sound.NOTIFICATION);
            } else {
                // next turn
                if (nextBall == nBall.getNumber()) {
                    // target ball still on the table: combo ends
                    comboBonus = 0;
                } else {
                    nextBall = nBall.getNumber();
                    gameHUD.setNextBall(nextBall);
                }
                if (firstTouchWrong) {
                    // notify that first ball was wrong
                    comboBonus = 0;
                    notificationDialog.setTitleAndText(
                            game.getSharedResourceManager().getString(R.string.dialog_title_foul),
                            game.getSharedResourceManager().getString(R.string.foul_wrong_ball_touched));
                    notificationDialog.show(this, SharedResourceManager.Sound.FOUL_NOTIFICATION);
                } else {
                    // queue next marker
                    playMarkerAnimation();
                }
            }
        }
    }
    
    /**
     * Goes through changeScore(0) so the value is clamped and pushed to the HUD.
     */
    private void setScore(int score) {
        totalScore = score;
        changeScore(0);
    }

    private void changeScore(int diff) {
        // Clamped at zero: a score of 30 with a 50-point penalty becomes 0, not -20.
        totalScore = Math.max(totalScore + diff, 0);
        gameHUD.setScore(totalScore);
    }

    @Override
    public void resetScreen() {
        // Cancels any aim so no indicator or power level is left over when the screen is reset.
        abortAim();

        notificationDialog.resetState();
        gameHUD.resetState();
    }

    @Override
    public void becomeAlive() {
        // Music and the first marker, which enables aiming, start only on first activation.
        if (isFirstActivation()) {            
            // start music
            game.getSharedResourceManager().playMusic(SharedResourceManager.Music.GAME);

            playMarkerAnimation();
        }
        super.becomeAlive();
    }

    @Override
    public void dispose() {
        Gdx.app.log("DEBUG", "Disposing game screen");
        
        game.getSharedResourceManager().mayUnloadMusic(SharedResourceManager.Music.GAME);
        game.getSharedResourceManager().mayUnloadSounds();

        directionIndicator.region.getTexture().dispose();
        poolTable.dispose();
        
        super.dispose();
    }

    @Override
    public boolean touchDown(float x, float y, int pointer) {        
        // Extra fingers during an aim are swallowed; only the aiming pointer is tracked
        // afterwards.
        if (isAiming) {
            // nothing to do when a second finger is pressed.
            // we'll start tracking the moved event only.
            return true;
        } else if (super.touchDown(x, y, pointer)) {
            // UI control has been touched. Let it slide
            return true;
        }
        
        if (! allowAiming) {
            // no aiming allowed, let the touch slide
            return true;
        }
        
        // Begins the aim at the touch point with a default direction (1, 0) and zero power until
        // the first drag.
        isAiming = true;
        aimingPointer = pointer;
        
        strikeDirectionSource.x = x;
        strikeDirectionSource.y = y;
        strikeDirection.x = 1.0f;
        strikeDirection.y = 0.0f;
        
        poolTable.beginAim();
        poolTable.aimQueue(strikeDirection, 0.0f);

        addActor(directionIndicator);
        // Zero width hides the bar until the finger moves.
        directionIndicator.width = 0.0f;
        
        return true;
    }

    @Override
    public boolean touchDragged(float x, float y, int pointer) {
        if (! isAiming) {
            return super.touchDragged(x, y, pointer);
        }
        if (aimingPointer != pointer) {
            // it's not the pointer we're heading for
            return true;
        }
        
        calculateStrikeDirectionAndPower(x, y);        
        gameHUD.setPowerLevel(strikePower);
        
        poolTable.aimQueue(strikeDirection, strikePower);
        
        // now update vector here
        float strikeDirectionAngle = (float) (Math.atan2(strikeDirection.y, strikeDirection.x) * 180.0 / Math.PI);
        float strikeDistance = (float) Math.sqrt ((strikeDirectionSource.x - x) * (strikeDirectionSource.x - x) +
                (strikeDirectionSource.y - y) * (strikeDirectionSource.y - y));
        directionIndicator.x = x;
        directionIndicator.y = y - directionIndicator.height / 2.0f;
        // Length is the raw drag distance, not the capped power, so the bar keeps growing past
        // full power.
        directionIndicator.width = strikeDistance;
        directionIndicator.rotation = strikeDirectionAngle;

        return true;
    }

    @Override
    public boolean touchUp(float x, float y, int pointer) {
        if (! isAiming) {
            return super.touchUp(x, y, pointer);
        }
        if (aimingPointer != pointer) {
            // we're right not tracking this pointer
            return true;
        }
        
        removeActor(directionIndicator);        
        isAiming = false;

        calculateStrikeDirectionAndPower(x, y);

        // Power below 0.01 means a drag shorter than 21.4 px (20 + 0.01*140), treated as a
        // cancelled aim with no strike.
        if (strikePower < 0.01f) {
            // accidental touch?
            poolTable.endAim();
            gameHUD.setPowerLevel(0.0f);
            return true;
        }
     
        // unset the pocketed flags from before
        cachedScore = totalScore;
        cachedWrongTouches = wrongTouches;
        firstTouchWrong = false;
        whiteBallPocketed = false;
        nineBallPocketed = false;
        
        // clear the status of "burst" marker
        scoreMultiplier = 1;
        // Removes the marker if its animation is still running when the shot is taken.
        marker.clearActions();
        removeActor(marker);
        
        // launch all elements in pool table
        gameHUD.setPowerLevel(strikePower);
        poolTable.strike(strikeDirection, strikePower);

        // disable UI interaction for the moment
        allowAiming = false;
        physicalSimulationActive = true;
        
        return true;
    }

    /**
     * Fills strikeDirection with a unit vector and sets strikePower. With start (100, 100) and
     * finger (40, 20), the difference is (60, 80) and the distance 100, giving direction (0.6,
     * 0.8) and power (100-20)/140 ≈ 0.571.
     */
    private void calculateStrikeDirectionAndPower(float x, float y) {
        strikeDirection.x = strikeDirectionSource.x - x;
        strikeDirection.y = strikeDirectionSource.y - y;
        // A zero-length drag would divide by zero below; the fallback gives distance 1 and
        // therefore power 0.
        if (Math.abs(strikeDirection.x) < 0.00001 &&
            Math.abs(strikeDirection.y) < 0.00001) {
            // degenerate touch, fall back to a fixed direction
            strikeDirection.x = 1.0f;
            strikeDirection.y = 0.0f;
        }
        // power grows with the distance beyond the threshold, capped at full power.
        float distance = (float) Math.sqrt(strikeDirection.x * strikeDirection.x + strikeDirection.y * strikeDirection.y);
        strikeDirection.x /= distance;
        strikeDirection.y /= distance;

        strikePower = Math.min(Math.max(distance - STRIKE_THRESHOLD_DISTANCE, 0.0f) / STRIKE_MAX_POWER_DISTANCE, 1.0f);
    }

    @Override
    public void completed(Action pAction) {
        // remove the marker alltogether
        marker.clearActions();
        removeActor(marker);
    }
    
    /**
     * Does something only during an aim; used on time-up and reset to tear down the indicator and
     * the table's aim state.
     */
    private void abortAim() {
        if (isAiming) {
            // our stuff is on!
            removeActor(directionIndicator);        
            gameHUD.setPowerLevel(0.0f);
            poolTable.endAim();
    
            // switch to no interaction mode
            isAiming = false;            
        }
    }
}
