/*
 * Represents one pool ball as a scene2d actor backed by a Box2D circle body. The physics world
 * moves the body, and update() copies its position into the actor's pixel coordinates, turns the
 * actor toward the direction of travel and rolls the number marker by the distance covered. draw()
 * then lays the shadow, ball and number sprites at those coordinates. Once pocket() flags the
 * ball, the next update() deactivates the body and plays a move-and-fade into the pocket. cache()
 * and setupCachedState() snapshot and restore position and marker angle, while setupInitialState()
 * resets everything else.
 */
package com.galrolia.billard;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.badlogic.gdx.scenes.scene2d.actions.Remove;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;

public class Ball extends Actor {
    /**
     * Drawn radius in pixels, half of the 14 px width and height the constructor sets.
     */
    public static final float RADIUS = 7f;
    /**
     * Compared against the squared linear speed in update(), so a ball slower than 0.5 world units
     * per second is stopped outright.
     */
    public static final float LINEAR_VELOCITY_SUPRESSION_THRESHOLD = 0.25f;
    /**
     * Seconds taken by both the move and the fade when a pocketed ball slides into its pocket.
     */
    public static final float POCKETED_ANIMATION_DURATION = 0.4f;

    private final int number;

    private Sprite ballImage;
    /**
     * Twenty marker frames indexed by floor(marker angle / 9), so together they cover 0 to 180
     * degrees; null for ball 0.
     */
    private TextureRegion[] numberMarkerAnimationFrames;
    /**
     * Null for ball 0, which is how draw() and setAnimationFrame() tell the white ball apart.
     */
    private Sprite numberImage;
    private Sprite shadowImage;
    private Body physicalBody;

    private boolean drawNumber;
    private boolean drawShadow;

    /**
     * Roll angle of the number marker in degrees, kept in [0, 360) by update().
     */
    private float numberMarkerRotation;

    private boolean pocketed;
    /**
     * Pocket centre in the actor's pixel coordinates; update() subtracts half the ball size so the
     * actor's corner lands where the centre should be.
     */
    private Vector2 pocket;

    /**
     * Body position in world units at the last sync, used by update() to measure how far the body
     * moved since then.
     */
    private Vector2 lastKnownPosition;

    /**
     * False after cache() sees a pocketed ball, which turns setupCachedState() into a no-op.
     */
    private boolean cached;
    private float cachedRotation;
    private Vector2 cachedPosition;

    public Ball(int number, TextureAtlas texturePack, World physicalWorld) {
        super("gameBall0" + number);
        this.number = number;
        this.ballImage = new Sprite(texturePack.findRegion("ball_000" + number + "a"));

        // Load animation frames for the number ball marker.
        // The white ball does not use these, so we do not bother loading them.
        if (number > 0) {
            this.numberMarkerAnimationFrames = new TextureRegion[] {
                    texturePack.findRegion("ball" + number + "_0001a"),
                    texturePack.findRegion("ball" + number + "_0002a"),
                    texturePack.findRegion("ball" + number + "_0003a"),
                    texturePack.findRegion("ball" + number + "_0004a"),
                    texturePack.findRegion("ball" + number + "_0005a"),
                    texturePack.findRegion("ball" + number + "_0006a"),
                    texturePack.findRegion("ball" + number + "_0007a"),
                    texturePack.findRegion("ball" + number + "_0008a"),
                    texturePack.findRegion("ball" + number + "_0009a"),
                    texturePack.findRegion("ball" + number + "_0010a"),
                    texturePack.findRegion("ball" + number + "_0011a"),
                    texturePack.findRegion("ball" + number + "_0012a"),
                    texturePack.findRegion("ball" + number + "_0013a"),
                    texturePack.findRegion("ball" + number + "_0014a"),
                    texturePack.findRegion("ball" + number + "_0015a"),
                    texturePack.findRegion("ball" + number + "_0016a"),
                    texturePack.findRegion("ball" + number + "_0017a"),
                    texturePack.findRegion("ball" + number + "_0018a"),
                    texturePack.findRegion("ball" + number + "_0019a"),
                    texturePack.findRegion("ball" + number + "_0020a")
            };
            // Left empty here; setAnimationFrame() assigns its region.
            this.numberImage = new Sprite();
        }

        this.shadowImage = new Sprite(texturePack.findRegion("shadow"));

        BodyDef physicalBodyDef = new BodyDef();
        physicalBodyDef.type = BodyDef.BodyType.DynamicBody;

        // Calculations are way off when dealing with fast moving objects. We have to take extra measures
        // to apply accurate collision detection based on where the ball came from.
        // The solution: mark the white ball as being a "bullet" ball so it is proccessed with sub-step simulations.
        // There is a heavy performance penalty to be paid because of this.
        if (number == 0) {
            physicalBodyDef.bullet = true;
        }

        this.physicalBody = physicalWorld.createBody(physicalBodyDef);
        // Damping of 1 makes balls lose speed on their own between collisions.
        this.physicalBody.setLinearDamping(1f);
        this.physicalBody.setAngularDamping(1f);

        // Using a diameter of 14 px is not too accurate when simulating physical behavior for the ball.
        // Calculations are completely off unless the diameter is scaled down.
        CircleShape shape = new CircleShape();
        shape.setPosition(new Vector2(0f, 0f));
        // Radius in Box2D world units, not pixels; setPhysicalLocation() places the body in the
        // same units.
        shape.setRadius(0.14583333f);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 1f;
        fixtureDef.friction = 5f;
        // Restitution just below 1 keeps nearly all speed through ball and cushion bounces.
        fixtureDef.restitution = 0.98f;

        // The fixture carries the Ball itself as user data, so code handling Box2D contacts can
        // get back to the actor.
        this.physicalBody.createFixture(fixtureDef).setUserData(this);
        // Box2D copies the shape into the fixture, so the shape can be disposed immediately.
        shape.dispose();

        this.x = 0f;
        this.y = 0f;
        this.width = 14f;
        this.height = 14f;
        // Origin at the centre so the heading rotation turns every sprite about the ball's middle.
        this.originX = width / 2f;
        this.originY = height / 2f;
        this.scaleX = 1f;
        this.scaleY = 1f;

        this.lastKnownPosition = new Vector2();
        this.cachedPosition = new Vector2();
    }

    /**
     * Resets visibility, marker angle and body activity for a fresh rack; the position is left to
     * setPhysicalLocation(). clearActions() stops a pending pocket animation, and alpha 1 undoes
     * its fade. A marker angle of 90 gives frame floor(90 / 9) = 10, so the number shows.
     */
    public void setupInitialState() {
        this.pocketed = false;
        this.drawNumber = true;
        this.drawShadow = true;
        this.numberMarkerRotation = 90f;
        this.setAnimationFrame();
        this.physicalBody.setActive(true);
        this.physicalBody.setAwake(true);
        this.clearActions();
        this.color.a = 1f;
    }

    /**
     * Restores the snapshot taken by cache(). A ball pocketed after that snapshot is revived
     * first: the pocket actions are dropped, the body is reactivated and the fade is undone.
     * Nothing happens when no valid snapshot exists.
     */
    public void setupCachedState() {
        if (this.cached) {
            if (pocketed) {
                this.clearActions();
                this.drawNumber = true;
                this.drawShadow = true;
                this.physicalBody.setActive(true);
                this.physicalBody.setAwake(true);
                this.pocketed = false;
                this.color.a = 1f;
            }
            this.setPhysicalLocation(this.cachedPosition.x, this.cachedPosition.y);
            this.numberMarkerRotation = this.cachedRotation;
            this.setAnimationFrame();
        }
    }

    /**
     * Snapshots body position and marker angle for setupCachedState().
     */
    public void cache() {
        // Cached balls can not be pocketed balls. Reset the cached state so we don't have to deal with revert logic.
        if (this.pocketed) {
            this.cached = false;
        } else {
            this.cachedPosition.set(this.physicalBody.getPosition());
            this.cachedRotation = this.numberMarkerRotation;
            this.cached = true;
        }
    }

    /**
     * Picks the marker frame from the angle. Angles 0 to 179.99 give frames 0 to 19; from 180 up
     * the number is hidden, for example 200 gives floor(200 / 9) = 22.
     */
    private void setAnimationFrame() {
        // White ball does not have a number, skip the entire animation.
        if (this.numberImage != null) {
            int animationFrame = (int) Math.floor(this.numberMarkerRotation / 9f);
            if (animationFrame > 19) {
                this.drawNumber = false;
            } else {
                this.numberImage.setRegion(this.numberMarkerAnimationFrames[animationFrame]);
                this.drawNumber = true;
            }
        }
    }

    /**
     * x and y are in world units. The actor position becomes the pixel corner: the centre times
     * PIXELS_PER_METER minus half the size. The body's angle is reset to 0 as well.
     */
    public void setPhysicalLocation(float x, float y) {
        // Move the ball physical location and sync the drawn position with it.
        this.lastKnownPosition.set(x, y);
        this.physicalBody.setTransform(this.lastKnownPosition, 0f);

        this.x = this.lastKnownPosition.x * PoolTable.PIXELS_PER_METER - this.width / 2f;
        this.y = this.lastKnownPosition.y * PoolTable.PIXELS_PER_METER - this.height / 2f;
    }

    /**
     * Touch handlers report every event as unhandled.
     */
    @Override
    protected boolean touchDown(float x, float y, int pointer) {
        return false;
    }

    @Override
    protected boolean touchUp(float x, float y, int pointer) {
        return false;
    }

    @Override
    protected boolean touchDragged(float x, float y, int pointer) {
        return false;
    }

    /**
     * Returning null means the stage never picks a ball as a touch target, so touches reach
     * whatever lies underneath.
     */
    @Override
    public Actor hit(float x, float y) {
        return null;
    }

    @Override
    protected void draw(SpriteBatch spriteBatch, float parentAlpha) {
        // Each frame copies the actor's position, size, scale, origin, rotation and colour onto
        // all sprites, then draws the shadow first so the ball and number cover it.
        this.ballImage.setPosition(this.x, this.y);

        // Size and scale are pushed only when they differ from the ball sprite, which holds the
        // values last applied to all three sprites.
        if (this.width != this.ballImage.getWidth() || this.height != this.ballImage.getHeight()) {
            this.ballImage.setSize(this.width, this.height);
            this.shadowImage.setSize(this.width, this.height);
            if (this.numberImage != null) {
                this.numberImage.setSize(this.width, this.height);
            }
        }

        if (this.scaleX != this.ballImage.getScaleX() || this.scaleY != this.ballImage.getScaleY()) {
            this.ballImage.setScale(this.scaleX, this.scaleY);
            this.shadowImage.setScale(this.scaleX, this.scaleY);
            if (this.numberImage != null) {
                this.numberImage.setScale(this.scaleX, this.scaleY);
            }
        }

        this.ballImage.setOrigin(this.originX, this.originY);
        this.ballImage.setRotation(this.rotation);
        // Sharing the actor colour means the pocket FadeOut fades every sprite together.
        this.ballImage.setColor(this.color);

        // The shadow sits 2 px right of and 2 px below the ball.
        this.shadowImage.setPosition(this.x + 2f, this.y - 2f);
        this.shadowImage.setOrigin(this.originX, this.originY);
        this.shadowImage.setRotation(this.rotation);
        this.shadowImage.setColor(this.color);

        if (this.numberImage != null) {
            this.numberImage.setPosition(this.x, this.y);
            this.numberImage.setOrigin(this.originX, this.originY);
            this.numberImage.setRotation(this.rotation);
            this.numberImage.setColor(this.color);
        }

        if (this.drawShadow) {
            shadowImage.draw(spriteBatch, parentAlpha);
        }

        ballImage.draw(spriteBatch, parentAlpha);
        if (this.numberImage != null && this.drawNumber) {
            numberImage.draw(spriteBatch, parentAlpha);
        }
    }

    /**
     * Syncs the actor with its body. A sleeping or inactive body is skipped, so a pocketed ball
     * queues its animation only once: the first pass deactivates the body.
     */
    public void update() {
        if (this.physicalBody.isActive() && this.physicalBody.isAwake()) {
            if (this.pocketed && this.physicalBody.isActive()) {
                this.physicalBody.setActive(false);
                this.physicalBody.setLinearVelocity(0f, 0f);
                this.physicalBody.setAngularVelocity(0f);
                this.physicalBody.setAwake(true);

                this.drawShadow = false;
                this.drawNumber = false;
                // Moves the actor so the ball's centre ends on the pocket while it fades, then
                // Remove takes the actor off its parent.
                this.action(Sequence.$(
                        Parallel.$(
                                MoveTo.$(this.pocket.x - this.width / 2f, this.pocket.y - this.height / 2f, POCKETED_ANIMATION_DURATION),
                                FadeOut.$(POCKETED_ANIMATION_DURATION)
                        ),
                        Remove.$()
                ));
            } else {
                // Distance moved since the last sync, converted to pixels.
                float distanceTraveledX = (this.lastKnownPosition.x - this.physicalBody.getPosition().x) * PoolTable.PIXELS_PER_METER;
                float distanceTraveledY = (this.lastKnownPosition.y - this.physicalBody.getPosition().y) * PoolTable.PIXELS_PER_METER;
                float distanceTraveled = (float) Math.sqrt(distanceTraveledX * distanceTraveledX + distanceTraveledY * distanceTraveledY);

                // The marker rolls 8.185111 degrees per pixel moved, so a 2 px step adds about
                // 16.37 degrees.
                this.numberMarkerRotation += distanceTraveled * 8.185111f;
                // Wraps the angle into [0, 360): 370 becomes 370 - 1 * 360 = 10.
                this.numberMarkerRotation -= (int) Math.floor(this.numberMarkerRotation / 360f) * 360f;
                this.setAnimationFrame();

                Vector2 linearVelocity = this.physicalBody.getLinearVelocity();
                // The heading changes only while the ball moves, so a stopped ball keeps its last
                // facing.
                if (!(Math.abs(linearVelocity.x) < 0.00001) || !(Math.abs(linearVelocity.y) < 0.00001)) {
                    // atan2 gives radians, converted here to degrees for the actor rotation; a
                    // velocity of (0, 1) gives 90.
                    this.rotation = (float) (Math.atan2(linearVelocity.y, linearVelocity.x) * 180 / Math.PI);
                }

                // The new position becomes the base for the next frame's distance.
                this.lastKnownPosition.set(this.physicalBody.getPosition().x, this.physicalBody.getPosition().y);
                this.x = this.lastKnownPosition.x * PoolTable.PIXELS_PER_METER - this.width / 2f;
                this.y = this.lastKnownPosition.y * PoolTable.PIXELS_PER_METER - this.height / 2f;

                // A squared speed below 0.25, meaning a speed under 0.5, ends the roll at once
                // instead of letting damping creep it toward zero.
                if ((linearVelocity.x * linearVelocity.x + linearVelocity.y * linearVelocity.y) < LINEAR_VELOCITY_SUPRESSION_THRESHOLD) {
                    this.physicalBody.setLinearVelocity(0f, 0f);
                    this.physicalBody.setAngularVelocity(0f);
                    this.physicalBody.setAwake(true);
                }
            }
        }
    }

    /**
     * Only flags the ball; the next update() deactivates the body and starts the animation.
     */
    public void pocket(Vector2 pocket) {
        this.pocket = pocket;
        this.pocketed = true;
    }

    public boolean isPocketed() {
        return pocketed;
    }

    public Body getPhysicalBody() {
        return physicalBody;
    }

    public int getNumber() {
        return number;
    }
}
