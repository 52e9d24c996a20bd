/*
 * Runs a pool table: a Box2D world holds static cushion segments and six pocket sensors, and ten
 * Ball objects (the white ball plus nine numbered ones) are created in it, while scene2d actors
 * draw the cue and the aiming guides. setupNewGame or setupCachedState places the balls. beginAim,
 * aimQueue and orientIndicators then run while the player aims. strike saves each ball's state,
 * animates the cue, and completed applies the impulse. After that, stepPhysicalSimulation is
 * called once per frame to advance the world and record into PhysicalSimulationStatus the first
 * ball the white touches and every pocketed ball, until all bodies sleep. Actors use pixels;
 * physics uses meters equal to pixels divided by PIXELS_PER_METER.
 */
package com.galrolia.billard;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.actors.FastImage;
import com.badlogic.gdx.utils.Disposable;
import com.galrolia.billard.SharedResourceManager.Sound;

import java.util.List;

/**
 * Registers itself as the completion listener for the cue animation and as the world's contact
 * listener, so completed and postSolve are called back from scene2d and Box2D.
 */
public class PoolTable implements OnActionCompleted, ContactListener, Disposable {	
	/**
	 * Pixels the cue is pulled back per unit of power in aimQueue; for example, power 0.5 moves it
	 * 17.5 px further from the white ball.
	 */
	public static final float QUEUE_POWER_MULTIPLIER = 35.0f;
	/**
	 * Gap in pixels, applied twice in aimQueue between the white ball centre and the cue tip;
	 * strike subtracts it again to work out how far the cue travels.
	 */
	public static final float QUEUE_DEFAULT_OFFSET = 7.0f;
	/**
	 * Cushion lines in pixels: TOP and BOTTOM are y values, LEFT and RIGHT are x values.
	 * initPhysicalWorld uses them to build edges, and orientIndicators uses them to find where the
	 * white ball meets a cushion.
	 */
	public enum TableEdge {
		TOP(240), BOTTOM(48), LEFT(42), RIGHT(437);
		public int value;

		TableEdge(int v) {value = v; }
	}
	/**
	 * Divide pixels by this to get Box2D meters and multiply to go back; the white spot's x of 135
	 * px becomes 2.8125 m.
	 */
	public static final float PIXELS_PER_METER = 48.0f;
	public static final float QUEUE_ANIMATION_DURATION = 1.0f;
	
	private GameScreen gameScreen;
	private FastImage background;
	private FastImage queue;
	private FastImage whiteBallTouchIndicator;
	private FastImage whiteBallDirectionIndicator;
	private FastImage whiteBallBounceOffDirectionIndicator;
	private FastImage touchedBallBounceOffDirectionIndicator;
	private Vector2 whiteSpot;
	private Vector2 pinkSpot;
	/**
	 * Scratch vector shared by initPhysicalWorld, aimQueue and orientIndicators; its value does
	 * not survive from one of these calls to the next.
	 */
	private Vector2 vector;
	/**
	 * Written in strike and read in completed, so it must stay unchanged while the cue animation
	 * runs.
	 */
	private Vector2 strikeImpulse;
	
	/**
	 * True from strike until completed fires; while it is set, stepPhysicalSimulation does
	 * nothing, so the balls wait for the cue animation to finish.
	 */
	private boolean queueAnimationActive;
	private World physicalWorld;
	private Ball whiteBall;
	/**
	 * Holds the numbered balls 1 to 9 at indices 0 to 8; getBall subtracts one to match.
	 */
	private Ball[] balls;
	private PhysicalSimulationStatus simulationStatus;
	
	/**
	 * Only the background goes on the stage here; the cue, indicators and balls are added later by
	 * the setup and aim methods.
	 */
	public PoolTable(PoolTableScreen gameScreen, TextureAtlas texturePack)
	{
		this.gameScreen = gameScreen;
		
		background = new FastImage("gameBackground", texturePack.findRegion("gamescreen_bg"));
		background.touchable = false;
		this.gameScreen.addActor(background);
		
		queue = new FastImage("gameQueue", texturePack.findRegion("queue"));
		queue.touchable = false;
		// The cue is drawn at half its region size; origin starts at the corner because aimQueue
		// recomputes it on every call.
		queue.width = queue.width / 2;
		queue.height = queue.height / 2;
		queue.originX = 0.0f;
		queue.originY = 0.0f;
		
		whiteBallTouchIndicator = new FastImage("whiteBallTouch", texturePack.findRegion("ball_0000a"));
		whiteBallTouchIndicator.width /= 2;
		whiteBallTouchIndicator.height /= 2;
		whiteBallTouchIndicator.color.a = 0.6f;
		
		// One white pixel texture is shared by all three line indicators, which become lines by
		// setting height to 1 and stretching width; dispose frees it through one of them.
		Texture pixelTexture = new Texture(Gdx.files.internal("data/white_pixel.png"));
		pixelTexture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		whiteBallDirectionIndicator = new FastImage("whiteBallDirection", pixelTexture);
		whiteBallDirectionIndicator.height = 1;
		whiteBallDirectionIndicator.originX = 0;
		whiteBallDirectionIndicator.originY = 0;
		whiteBallDirectionIndicator.color.a = 0.6f;
		
		whiteBallBounceOffDirectionIndicator = new FastImage("whiteBallBounceOff", pixelTexture);
		whiteBallBounceOffDirectionIndicator.originX = 0;
		whiteBallBounceOffDirectionIndicator.originY = 0;
		whiteBallBounceOffDirectionIndicator.height = 1;
		whiteBallBounceOffDirectionIndicator.width = 32;
		whiteBallBounceOffDirectionIndicator.color.a = 0.6f;
		
		touchedBallBounceOffDirectionIndicator = new FastImage("whiteBallBounceOff", pixelTexture);
		touchedBallBounceOffDirectionIndicator.originX = 0;
		touchedBallBounceOffDirectionIndicator.originY = 0;
		touchedBallBounceOffDirectionIndicator.height = 1;
		touchedBallBounceOffDirectionIndicator.width = 32;
		// Yellow sets the touched ball's bounce line apart from the white-tinted lines of the
		// white ball.
		touchedBallBounceOffDirectionIndicator.color.set(1.0f, 1.0f, 0, 0.6f);
		
		this.whiteSpot = new Vector2(135, 143.5f);
		this.pinkSpot = new Vector2(320, 143.5f);
		this.vector = new Vector2();
		this.strikeImpulse = new Vector2();
		
		// Must run before the balls are built, because each Ball is created inside physicalWorld.
		this.initPhysicalWorld();
		
		this.whiteBall = new Ball(0, texturePack, this.physicalWorld);
		this.whiteBall.touchable = false;
		
		this.balls = new Ball[9];
		for (int i = 0; i < 9; i++)
		{
			this.balls[i] = new Ball(i + 1, texturePack, this.physicalWorld);
			this.balls[i].touchable = false;
		}
		
		this.simulationStatus = new PhysicalSimulationStatus();
	}

	@Override
	public void dispose() {
		Gdx.app.log("DEBUG", "Disposing pool table");
		this.whiteBallBounceOffDirectionIndicator.region.getTexture().dispose();
		this.physicalWorld.dispose();
	}
	
	// Initializes physical simulation, including the pool table edges and ball collision/sensor events
	public void initPhysicalWorld()
	{
		int T = TableEdge.TOP.value, B = TableEdge.BOTTOM.value,
				L = TableEdge.LEFT.value, R = TableEdge.RIGHT.value;
		
		// Each group of four values is one edge segment: x1, y1, x2, y2
		int[] points = {
			// Top outline
			57, T, 222, T,
			257, T, 422, T,
			
			// Bottom outline
			57, B, 222, B,
			257, B, 422, B,
			
			// Left outline
			L, 225, L, 62,
			
			// Right outline
			R, 225, R, 62,
		
			// Top pocket outlines
			L, 225, 26, 240,
			26, 240, 26, 256,
			26, 256, 44, 256,
			44, 256, 57, T,
			222, T, 228, 246,
			228, 246, 228, 261,
			228, 261, 251, 261,
			251, 261, 251, 246,
			251, 246, 257, T,
			422, T, 436, 256,
			436, 256, 453, 256,
			453, 256, 453, 239,
			453, 239, R, 225,
			
			// Bottom pocket outlines
			L, 62, 26, 50,
			26, 50, 26, 32,
			26, 32, 42, 32,
			42, 32, 57, B,
			222, B, 228, 42,
			228, 42, 228, 26,
			228, 26, 252, 26,
			252, 26, 252, 43,
			252, 43, 257, B,
			422, B, 435, 31,
			435, 31, 453, 31,
			453, 31, 453, 49,
			453, 49, R, 62,
		};
		
		// Zero gravity suits a top-down table; the second argument lets bodies sleep, and
		// stepPhysicalSimulation detects the end of a shot by checking that every ball is asleep.
		this.physicalWorld = new World(new Vector2(0, 0), true);
		// Continuous collision keeps fast balls from passing through the thin edge segments
		// between steps.
		this.physicalWorld.setContinuousPhysics(true);
		this.physicalWorld.setAutoClearForces(true);
		
		Vector2 v1 = new Vector2();
		Vector2 v2 = new Vector2();
		
		// Put physical elements such as table edges and sensors on a static body to which they will be attached
		BodyDef bodyDef = new BodyDef();
		// A static body at the origin means fixture coordinates are world coordinates, so pixel
		// points only need dividing by PIXELS_PER_METER.
		bodyDef.type = BodyType.StaticBody;
		bodyDef.position.x = 0;
		bodyDef.position.y = 0;
		Body body = this.physicalWorld.createBody(bodyDef);
		
		// Create the pool table edges
		PolygonShape poolTableShape = new PolygonShape();
		FixtureDef poolTableFixtureDef = new FixtureDef();
		poolTableFixtureDef.shape = poolTableShape;
		poolTableFixtureDef.density = 1.0f;
		poolTableFixtureDef.friction = 0.05f;
		// Restitution near 1 makes cushions return almost all of a ball's speed.
		poolTableFixtureDef.restitution = 0.99f;
		
		// Each pass turns four ints into one edge; the first segment, 57,240 to 222,240, becomes
		// (1.1875, 5.0) to (4.625, 5.0) m. Box2D copies the shape into each fixture, so reusing
		// one shape and disposing it afterwards is fine.
		for (int i = 0; i < points.length / 4; i++) {
			v1.set(points[i * 4 + 0] / PIXELS_PER_METER, points[i * 4 + 1] / PIXELS_PER_METER);
			v2.set(points[i * 4 + 2] / PIXELS_PER_METER, points[i * 4 + 3] / PIXELS_PER_METER);
			poolTableShape.setAsEdge(v1, v2);
			body.createFixture(poolTableFixtureDef);
		}
		poolTableShape.dispose();
		
		CircleShape sensorShape = new CircleShape();
		// Pocket sensor radius in meters, 10 px at 48 px per meter; sensor fixtures report
		// contacts but do not push balls.
		sensorShape.setRadius(0.20833333f);
		FixtureDef sensorFixtureDef = new FixtureDef();
		sensorFixtureDef.isSensor = true;
		sensorFixtureDef.shape = sensorShape;
		
		// Pocket centres in pixels, top row left to right, then bottom row.
		Vector2[] sensorPixelLocations = new Vector2[] {
			new Vector2(38.0f, 244.0f),
			new Vector2(239.0f, 250.0f),
			new Vector2(441.0f, 244.0f),
			
			new Vector2(38.0f, 45.0f),
			new Vector2(240.0f, 37.0f),
			new Vector2(441.0f, 45.0f),
		};
		
		for (int i = 0; i < sensorPixelLocations.length; i++) {
			this.vector.set(sensorPixelLocations[i].x / PIXELS_PER_METER, sensorPixelLocations[i].y / PIXELS_PER_METER);
			sensorShape.setPosition(this.vector);
			// The pixel location is stored as user data, and stepPhysicalSimulation passes it to
			// Ball.pocket; ball fixtures carry their Ball instead, which is how contacts are told
			// apart.
			body.createFixture(sensorFixtureDef).setUserData(sensorPixelLocations[i]);
		}
		sensorShape.dispose();
		
		// Apply restitution to collisions at any velocity
		World.setVelocityThreshold(0);
		
		// Set up a listener for collision events
		this.physicalWorld.setContactListener(this);
	}
	
	/**
	 * Puts the white ball on whiteSpot and racks the nine balls around pinkSpot, then resets every
	 * ball and reorders the actors so each is drawn just above the background.
	 */
	public void setupNewGame()
	{
		positionBall(this.whiteBall, whiteSpot.x, whiteSpot.y);
		
		// Centre spacing in pixels; the sin and cos arguments are radians (about 60, 120 and 90
		// degrees). balls[1] lands at x about 320 + 12.34 = 332.34 and y 143.5 + 7.125 = 150.625;
		// balls[2] mirrors it at y 136.375; balls[8] sits at x 344.94 and balls[7] at x 369.88 on
		// the spot's row.
		float edge = 14.25f;
		positionBall(this.balls[0], pinkSpot.x, pinkSpot.y);
		positionBall(this.balls[1], pinkSpot.x + Math.sin(1.0471975824055166) * edge, pinkSpot.y + Math.cos(1.0471975824055166) * edge);
		positionBall(this.balls[2], pinkSpot.x + Math.sin(2.0943951648110333) * edge, pinkSpot.y + Math.cos(2.0943951648110333) * edge);
		positionBall(this.balls[3], pinkSpot.x + Math.sin(1.0471975824055166) * edge * 2, pinkSpot.y + Math.cos(1.0471975824055166) * edge * 2);
		positionBall(this.balls[4], pinkSpot.x + Math.sin(2.0943951648110333) * edge * 2, pinkSpot.y + Math.cos(2.0943951648110333) * edge * 2);
		
		positionBall(this.balls[5], pinkSpot.x + Math.sin(2.0943951648110333) * edge + 7.0f * edge / 4, pinkSpot.y + Math.cos(1.0471975824055166) * edge);
		positionBall(this.balls[6], pinkSpot.x + Math.sin(2.0943951648110333) * edge + 7.0f * edge / 4, pinkSpot.y + Math.cos(2.0943951648110333) * edge);
		positionBall(this.balls[7], pinkSpot.x + Math.sin(1.5707963267948966) * edge * 7 / 4 * 2, pinkSpot.y);
		positionBall(this.balls[8], pinkSpot.x + Math.sin(1.5707963267948966) * edge * 7 / 4, pinkSpot.y);
		
		this.whiteBall.setupInitialState();
		// Removing before adding back keeps the ball from appearing twice and places it directly
		// after the background in draw order.
		this.gameScreen.removeActor(this.whiteBall);
		this.gameScreen.addActorAfter(this.background, this.whiteBall);
		
		for (int i = 0; i < 9; i++)
		{
			this.balls[i].setupInitialState();
			this.gameScreen.removeActor(this.balls[i]);
			this.gameScreen.addActorAfter(this.background, this.balls[i]);
		}
	}
	
	/**
	 * Puts balls back in the states saved by cache() in strike. The white ball is always shown
	 * again, but a numbered ball that is still pocketed stays off the stage.
	 */
	public void setupCachedState()
	{
		this.whiteBall.setupCachedState();
		this.gameScreen.removeActor(this.whiteBall);
		this.gameScreen.addActorAfter(this.background, this.whiteBall);
		
		for (int i = 0; i < 9; i++)
		{
			this.balls[i].setupCachedState();
			if (!this.balls[i].isPocketed())
			{
				this.gameScreen.removeActor(this.balls[i]);
				this.gameScreen.addActorAfter(this.background, this.balls[i]);
			}
		}
	}
	
	private void positionBall(Ball b, double x, double y)
	{
		// Converts pixel coordinates to meters before moving the body.
		b.setPhysicalLocation(((float)x) / PIXELS_PER_METER, ((float)y) / PIXELS_PER_METER);
	}
	
	public void hideQueue()
	{
		// Stops any running cue animation before taking the cue off the stage.
		this.queue.clearActions();
		this.gameScreen.removeActor(this.queue);
	}
	
	public void showQueue()
	{
		this.gameScreen.addActor(this.queue);
	}
	
	/**
	 * Each indicator is inserted before the white ball in draw order, so it is drawn beneath the
	 * ball, and the lines go beneath the touch indicator.
	 */
	public void beginAim() {
		this.showQueue();
		this.gameScreen.addActorBefore(this.whiteBall, this.whiteBallTouchIndicator);
		this.gameScreen.addActorBefore(this.whiteBallTouchIndicator, this.whiteBallDirectionIndicator);
		this.gameScreen.addActorBefore(this.whiteBallTouchIndicator, this.whiteBallBounceOffDirectionIndicator);
	}
	
	public void endAim() {
		this.hideQueue();
		this.gameScreen.removeActor(this.whiteBallTouchIndicator);
		this.gameScreen.removeActor(this.whiteBallDirectionIndicator);
		this.gameScreen.removeActor(this.whiteBallBounceOffDirectionIndicator);
		// The touched-ball line is removed as well, because orientIndicators may have added it
		// during aiming.
		this.gameScreen.removeActor(this.touchedBallBounceOffDirectionIndicator);
	}
	
	public void aimQueue(Vector2 direction, float power)
	{
		Vector2 whiteBallPosition = this.whiteBall.getPhysicalBody().getPosition();
		
		float whiteBallPixelX = whiteBallPosition.x * PIXELS_PER_METER;
		float whiteBallPixelY = whiteBallPosition.y * PIXELS_PER_METER;	
		
		// Position the queue as if the white ball isn't touched at all
		this.queue.x = whiteBallPixelX - QUEUE_DEFAULT_OFFSET - this.queue.width - QUEUE_DEFAULT_OFFSET - QUEUE_POWER_MULTIPLIER * power;
		this.queue.y = whiteBallPixelY - this.queue.height / 2.0f;
		
		// Have to position origin based queue image coordinate system
		this.queue.originX = 0;
		this.queue.originY = 0;
		
		// Rotate the queue back to default
		this.queue.rotation = 0.0f;
		
		// Actually position the origin at the point of concern
		this.vector.x = whiteBallPixelX; this.vector.y = whiteBallPixelY;
		// The ball centre is turned into cue-local coordinates and used as the origin, so the
		// rotation swings the cue around the white ball.
		this.queue.toLocalCoordinates(this.vector);
		this.queue.originX = this.vector.x;
		this.queue.originY = this.vector.y;
		
		// Finally perform the rotate along the strike angle
		this.queue.rotation = (float) (Math.atan2(direction.y, direction.x) * 180.0 / Math.PI);
		
		this.orientIndicators(direction);
	}
	
	/**
	 * Casts a ray from the white ball along direction and tests each unpocketed numbered ball. On
	 * a hit it draws the contact position and both balls' departure lines; if nothing is hit, it
	 * finds the first cushion and draws the mirrored rebound.
	 */
	public void orientIndicators(Vector2 direction)
	{
		Vector2 ballPosition = this.whiteBall.getPhysicalBody().getPosition();
		
		float rayXSource = ballPosition.x;
		float rayYSource = ballPosition.y;
		// The ray ends 64 times direction away in meters; the hit parameters below are fractions
		// of this segment.
		float rayXDest = rayXSource + 64.0f * direction.x;
		float rayYDest = rayYSource + 64.0f * direction.y;		
		
		// Each ball centre is tested against a circle of this radius (13.5 px), so a hit marks
		// where the white ball's centre would be at that distance from the other centre.
		float radius = 0.28125f;
		
		// Together with b and c this forms a t^2 + b t + c = 0 for points source + t (dest -
		// source) on the circle; a is the squared ray length.
		float a = (rayXDest - rayXSource) * (rayXDest - rayXSource) + (rayYDest - rayYSource) * (rayYDest - rayYSource);
		Ball nearestBall = null;
		float r1, r2, nearestR1r2Min = 0;
		float b, c, D;
		float sphereX, sphereY;
		
		this.gameScreen.removeActor(this.touchedBallBounceOffDirectionIndicator); // Clear out touched ball bounce off
		
		for (Ball ball : this.balls)
		{
			if (ball.isPocketed())
			{
				continue;
			}			
			ballPosition = ball.getPhysicalBody().getPosition();
			
			sphereX = ballPosition.x;
			sphereY = ballPosition.y;
			
			// Get the intersection of a ray from (<rayXSource, rayYSource> to <rayXDest, rayYDest>) with a sphere at the center of <sphereX, sphereY>
			b = 2 * ((rayXDest - rayXSource) * (rayXSource - sphereX) + (rayYDest - rayYSource) * (rayYSource - sphereY));
			// This is the squared distance from the ray source to the circle centre, minus radius
			// squared, written out in expanded form.
			c = sphereX * sphereX + sphereY * sphereY + rayXSource * rayXSource + rayYSource * rayYSource - 2 * (sphereX * rayXSource + sphereY * rayYSource) - radius * radius;
			D = b * b - 4 * a * c;
			
			// Only two distinct crossings count; a ray that exactly grazes the circle (D == 0) is
			// treated as a miss.
			if (D > 0) {
				r1 = (-b - (float) Math.sqrt(D)) / (2 * a);
				r2 = (-b + (float) Math.sqrt(D)) / (2 * a);
				
				if (r1 < 0 && r2 < 0) {
					// Assumes that any (negative) intersection past the <rayXSource, rayYSource> point doesn't count as an intersection with the sphere
					continue;
				}
				
				// Negative roots are clamped to 0, so a source already inside a circle yields t =
				// 0. The ball with the smallest such t is the one struck first.
				if (nearestBall == null || Math.min(Math.max(r1, 0), Math.max(r2, 0)) < nearestR1r2Min) {
					nearestBall = ball;
					nearestR1r2Min = Math.min(Math.max(r1, 0), Math.max(r2, 0));
				}
			}
		}
		
		if (nearestBall != null) {
			// Point where the white ball's centre would be at impact.
			float whiteBallCollisionX = rayXSource + (rayXDest - rayXSource) * nearestR1r2Min;
			float whiteBallCollisionY = rayYSource + (rayYDest - rayYSource) * nearestR1r2Min;
			
			// Line from the touching ball's center to white ball's collision point
			ballPosition = nearestBall.getPhysicalBody().getPosition();
			// Unit vector from the white ball's current centre to the struck ball's centre.
			float touchedBallCenterVectorX = ballPosition.x - rayXSource;
			float touchedBallCenterVectorY = ballPosition.y - rayYSource;
			float touchedBallCenterVectorLen = (float) Math.sqrt(touchedBallCenterVectorX * touchedBallCenterVectorX + touchedBallCenterVectorY * touchedBallCenterVectorY);
			touchedBallCenterVectorX /= touchedBallCenterVectorLen;
			touchedBallCenterVectorY /= touchedBallCenterVectorLen;
			
			// Line from the touching ball's collision point with white ball to its center
			float touchedBallCollisionVectorX = ballPosition.x - whiteBallCollisionX;
			float touchedBallCollisionVectorY = ballPosition.y - whiteBallCollisionY;
			float touchedBallCollisionVectorLen = (float) Math.sqrt(touchedBallCollisionVectorX * touchedBallCollisionVectorX + touchedBallCollisionVectorY * touchedBallCollisionVectorY);
			touchedBallCollisionVectorX /= touchedBallCollisionVectorLen;
			touchedBallCollisionVectorY /= touchedBallCollisionVectorLen;
			
			// Position indicator as cue ball positioned directly on the touching ball
			this.whiteBallTouchIndicator.x = whiteBallCollisionX * PIXELS_PER_METER - Ball.RADIUS;
			this.whiteBallTouchIndicator.y = whiteBallCollisionY * PIXELS_PER_METER - Ball.RADIUS;
			
			// Position and orient indicator as direction to the collision point from white ball source
			this.vector.set(whiteBallCollisionX - rayXSource, whiteBallCollisionY - rayYSource);
			this.whiteBallDirectionIndicator.x = rayXSource * PIXELS_PER_METER;
			this.whiteBallDirectionIndicator.y = rayYSource * PIXELS_PER_METER;
			// The one-pixel line is stretched to the distance in pixels and rotated from its
			// origin at the white ball.
			this.whiteBallDirectionIndicator.width = this.vector.len() * PIXELS_PER_METER;
			this.whiteBallDirectionIndicator.rotation = (float) (Math.atan2(this.vector.y, this.vector.x) * 180.0 / Math.PI);
			
			// Position the white ball bounce off
			float k = touchedBallCenterVectorX * touchedBallCollisionVectorX + touchedBallCenterVectorY * touchedBallCollisionVectorY;
			this.whiteBallBounceOffDirectionIndicator.x = whiteBallCollisionX * PIXELS_PER_METER;
			this.whiteBallBounceOffDirectionIndicator.y = whiteBallCollisionY * PIXELS_PER_METER;
			this.whiteBallBounceOffDirectionIndicator.rotation = (float) (Math.atan2(touchedBallCenterVectorY - k * touchedBallCollisionVectorY, touchedBallCenterVectorX - k * touchedBallCollisionVectorX) * 180.0 / Math.PI);
			
			// Position the touched ball bounce off
			this.touchedBallBounceOffDirectionIndicator.x = ballPosition.x * PIXELS_PER_METER;
			this.touchedBallBounceOffDirectionIndicator.y = ballPosition.y * PIXELS_PER_METER;
			this.touchedBallBounceOffDirectionIndicator.rotation = (float) (Math.atan2(touchedBallCollisionVectorY, touchedBallCollisionVectorX) * 180.0 / Math.PI);
			
			// Add actor to stage
			this.gameScreen.addActorBefore(this.whiteBallTouchIndicator, this.touchedBallBounceOffDirectionIndicator);
		}
		else {
			float bounceOffX = direction.x;
			float bounceOffY = direction.y;
			
			float tSide, tTopBottom;
			
			// A near-zero component gets t = 1, the ray's end, so that axis wins only if the other
			// axis's hit is no closer.
			if (Math.abs(direction.y) < 0.00001) {
				tTopBottom = 1.0f;
			}
			else if (direction.y > 0.00001f) {
				// t where the ball centre reaches TOP less one ball radius. For example, from y =
				// 3 m with direction.y = 0.5 the ray spans 32 m in y, so t = ((240 - RADIUS) / 48
				// - 3) / 32.
				tTopBottom = ((TableEdge.TOP.value - Ball.RADIUS) / PIXELS_PER_METER - rayYSource) / (rayYDest - rayYSource);
			}
			else {
				tTopBottom = ((TableEdge.BOTTOM.value + Ball.RADIUS) / PIXELS_PER_METER - rayYSource) / (rayYDest - rayYSource);
			}
			
			if (Math.abs(direction.x) < 0.00001) {
				tSide = 1.0f;
			}
			else if (direction.x > 0.00001f) {
				tSide = ((TableEdge.RIGHT.value - Ball.RADIUS) / PIXELS_PER_METER - rayXSource) / (rayXDest - rayXSource);
			}
			else {
				tSide = ((TableEdge.LEFT.value + Ball.RADIUS) / PIXELS_PER_METER - rayXSource) / (rayXDest - rayXSource);
			}
			
			float tBallCollision;
			
			// The smaller t is the cushion reached first; only the velocity component normal to
			// that cushion is negated to mirror the path, and ties go to top or bottom.
			if (tSide < tTopBottom) {
				bounceOffX = -bounceOffX;
				tBallCollision = tSide;
			}
			else {
				bounceOffY = -bounceOffY;
				tBallCollision = tTopBottom;
			}
			
			float whiteBallCollisionX = rayXSource + (rayXDest - rayXSource) * tBallCollision;
			float whiteBallCollisionY = rayYSource + (rayYDest - rayYSource) * tBallCollision;
			
			// Position indicator as cue ball positioned directly against the table edge
			this.whiteBallTouchIndicator.x = whiteBallCollisionX * PIXELS_PER_METER - Ball.RADIUS;
			this.whiteBallTouchIndicator.y = whiteBallCollisionY * PIXELS_PER_METER - Ball.RADIUS;
			
			// Position and orient indicator as direction to the collision point from white ball source
			this.vector.set(whiteBallCollisionX - rayXSource, whiteBallCollisionY - rayYSource);
			this.whiteBallDirectionIndicator.x = rayXSource * PIXELS_PER_METER;
			this.whiteBallDirectionIndicator.y = rayYSource * PIXELS_PER_METER;
			this.whiteBallDirectionIndicator.width = this.vector.len() * PIXELS_PER_METER;
			this.whiteBallDirectionIndicator.rotation = (float) (Math.atan2(this.vector.y, this.vector.x) * 180.0 / Math.PI);
			
			// Position the white ball bounce off
			this.whiteBallBounceOffDirectionIndicator.x = whiteBallCollisionX * PIXELS_PER_METER;
			this.whiteBallBounceOffDirectionIndicator.y = whiteBallCollisionY * PIXELS_PER_METER;
			this.whiteBallBounceOffDirectionIndicator.rotation = (float) (Math.atan2(bounceOffY, bounceOffX) * 180.0 / Math.PI);
		}		
	}
	
	public void strike(Vector2 direction, float power)
	{
		// Must come first: it sets the cue position that the travel distances below are measured
		// from.
		this.aimQueue(direction, power);
		
		this.gameScreen.removeActor(this.whiteBallTouchIndicator); // Clear out the indicator before strike
		this.gameScreen.removeActor(this.whiteBallDirectionIndicator); // Clear out the indicator before strike
		this.gameScreen.removeActor(this.whiteBallBounceOffDirectionIndicator); // Clear out the indicator before strike
		this.gameScreen.removeActor(this.touchedBallBounceOffDirectionIndicator); // Clear out the indicator before strike
		
		this.simulationStatus.reset();
		
		// Saves every ball's state before the shot so setupCachedState can restore it.
		this.whiteBall.cache();
		for (int i = 0; i < 9; i++)
		{
			this.balls[i].cache();
		}
		
		this.strikeImpulse.set(direction);
		// Impulse is direction scaled by 1.05 times power; completed applies it once the cue
		// animation ends.
		this.strikeImpulse.mul(1.05f * power);
		
		float whiteBallPixelX = this.whiteBall.getPhysicalBody().getPosition().x * PIXELS_PER_METER;		
		// queue.x is unaffected by rotation, so this equals width + 14 + 35 * power. The
		// final-position distance reduces to 35 * power and the strike distance to 7 + 35 * power,
		// which at power 0.5 are 17.5 and 24.5 px.
		float distance = Math.abs(this.queue.x - whiteBallPixelX);
		float distanceForFinalPosition = Math.max(distance - (this.queue.width + QUEUE_DEFAULT_OFFSET + QUEUE_DEFAULT_OFFSET), 0.0f);
		float distanceForStrike = Math.max(distance - (this.queue.width + QUEUE_DEFAULT_OFFSET), 0.0f);
		
		float originalX = this.queue.x;
		float originalY = this.queue.y;
		
		// The cue moves to its forward rest, back, then quickly forward until its tip is 7 px from
		// the ball centre, moving along direction. The completion listener then triggers
		// completed.
		this.queue.action(
			Sequence.$(
				MoveTo.$(
					originalX + direction.x * distanceForFinalPosition,
					originalY + direction.y * distanceForFinalPosition,
					0.4f
				),
				MoveTo.$(
					originalX,
					originalY,
					0.4f
				),
				MoveTo.$(
					originalX + direction.x * distanceForStrike,
					originalY + direction.y * distanceForStrike,
					0.2f
				)
			)
			.setCompletionListener(this)
		);
		
		this.queueAnimationActive = true;
	}
	
	public void stepPhysicalSimulation() 
	{
		// Nothing steps until a shot has been struck and its cue animation has ended, and nothing
		// steps after every ball has stopped.
		if (this.simulationStatus.isComplete() || this.queueAnimationActive)
		{
			return;
		}
		
		// A fixed 0.02 s step with 16 velocity and 16 position iterations is used whatever the
		// frame time.
		this.physicalWorld.step(0.02f, 16, 16);
			
		List<Contact> contacts = this.physicalWorld.getContactList();
			
		// Runs only until a touch is recorded, so the first numbered ball the white ball contacts
		// during the shot is kept and later contacts are ignored.
		if (!this.simulationStatus.isBallTouched())
		{
			for (Contact contact : contacts)
			{
				Fixture fixtureA = contact.getFixtureA();
				Fixture fixtureB = contact.getFixtureB();
				
				if (contact.isTouching())
				{
					if (fixtureA.getUserData() instanceof Ball && fixtureB.getUserData() instanceof Ball)
					{
						Ball ballA = (Ball)fixtureA.getUserData();
						Ball ballB = (Ball)fixtureB.getUserData();
						
						if (ballA == this.whiteBall)
						{
							this.simulationStatus.setFirstBallTouched(ballB);
							break;
						}
						if (ballB == this.whiteBall)
						{
							this.simulationStatus.setFirstBallTouched(ballA);
							break;
						}
					}
				}
			}
		}				
			
		for (Contact contact : contacts)
		{
			Fixture fixtureA = contact.getFixtureA();
			Fixture fixtureB = contact.getFixtureB();
			
			if (contact.isTouching())
			{
				// Sensors all sit on the static body with the edges, so the other fixture in a
				// sensor contact is a ball. The isPocketed check stops a ball from being pocketed
				// again while it still overlaps the sensor.
				if (fixtureA.isSensor())
				{
					Ball ball = (Ball)fixtureB.getUserData();
					if (!ball.isPocketed())
					{					
						ball.pocket((Vector2)fixtureA.getUserData());
						this.gameScreen.getGame().getSharedResourceManager().playSound(Sound.BALL_GOES_INTO_POCKET);
						// The white ball is pocketed but not pushed, so the status stack holds
						// only numbered balls.
						if (ball != this.whiteBall)
						{
							this.simulationStatus.pushPocketedBall(ball);
						}
					}
					continue;
				}
				
				if (fixtureB.isSensor())
				{
					Ball ball = (Ball)fixtureA.getUserData();
					if (!ball.isPocketed())
					{					
						ball.pocket((Vector2)fixtureB.getUserData());
						this.gameScreen.getGame().getSharedResourceManager().playSound(Sound.BALL_GOES_INTO_POCKET);
						if (ball != this.whiteBall)
						{
							this.simulationStatus.pushPocketedBall(ball);
						}
					}
				}
			}
		}
		
		// update is called on every ball even after one is found moving, because the check is
		// skipped but the loop keeps going.
		this.whiteBall.update();
		boolean ballsStillMoving = this.whiteBall.getPhysicalBody().isActive() && this.whiteBall.getPhysicalBody().isAwake();
		for (int i = 0; i < 9; i++)
		{
			this.balls[i].update();
			if (!ballsStillMoving)
			{
				ballsStillMoving = this.balls[i].getPhysicalBody().isActive() && this.balls[i].getPhysicalBody().isAwake();
			}
		}
			
		// Ends the shot only when no ball body is both active and awake.
		if (!ballsStillMoving) {
			simulationStatus.complete = true;
		}
	}
	
	public PhysicalSimulationStatus getSimulationStatus()
	{
		return this.simulationStatus;
	}
	
	public Ball getWhiteBall()
	{
		return this.whiteBall;
	}
	
	public Ball getBall(int number)
	{
		// number is 1-based; 0 or anything above 9 falls outside the array.
		return this.balls[number - 1];
	}
	
	/**
	 * An inner class, so getNextBall can read the table's balls array. The table writes to it
	 * during a shot and callers read it afterwards.
	 */
	public final class PhysicalSimulationStatus {
		private boolean complete;
		private boolean ballTouched;
		/**
		 * False after a reset or a new touch; getFirstBallTouched sets it true once a touch has
		 * been recorded, so a caller can tell whether it has already read the touch.
		 */
		private boolean ballTouchedAlreadyChecked;
		private Ball firstBallTouched;
		
		private Ball[] pocketedBalls;
		private int numPocketedBalls;
		
		private PhysicalSimulationStatus() {
			this.pocketedBalls = new Ball[9];
			this.reset();
		}
		
		/**
		 * Clears the completion flag and the first-touch record but leaves the pocketed stack as
		 * it is; callers drain it with popPocketedBall.
		 */
		private void reset() {
			this.complete = false;
			this.setFirstBallTouched(null);
			this.ballTouchedAlreadyChecked = false;
		}
		
		public boolean isBallTouchedAlreadyChecked()
		{
			return this.ballTouchedAlreadyChecked;
		}
		
		public boolean isBallTouched() {
			return this.ballTouched;
		}
		
		private void setFirstBallTouched(Ball ball)
		{
			if (ball == null)
			{
				this.ballTouched = false;
				this.ballTouchedAlreadyChecked = false;
			}
			else
			{
				this.ballTouched = true;
				this.ballTouchedAlreadyChecked = false;
			}
			this.firstBallTouched = ball;
		}
		
		public Ball getFirstBallTouched() {
			// Marks the touch as read, but only if a ball was actually touched.
			this.ballTouchedAlreadyChecked = this.ballTouched;
			return this.firstBallTouched;
		}
		
		private void pushPocketedBall(Ball ball)
		{
			// Pushes onto a stack of nine slots; popPocketedBall returns balls last-in first-out.
			this.pocketedBalls[this.numPocketedBalls++] = ball;
		}
		
		public Ball popPocketedBall()
		{
			// Returns null once the stack is empty.
			if (this.numPocketedBalls == 0) return null;
			return this.pocketedBalls[--this.numPocketedBalls];
		}
		
		public boolean isComplete() {
			return this.complete;
		}
		
		/**
		 * Lowest-numbered ball still on the table, or null when all nine are pocketed.
		 */
		public Ball getNextBall()
		{
			for (int i = 0; i < 9; i++)
			{
				if (!balls[i].isPocketed())
				{
					return balls[i];
				}
			}
			return null;
		}
	}

	@Override
	public void completed(Action action) {
		this.hideQueue();
		if (this.strikeImpulse.len() < 0.4)
			this.gameScreen.getGame().getSharedResourceManager().playSound(Sound.STRIKE_SOFT);
		else
			this.gameScreen.getGame().getSharedResourceManager().playSound(Sound.STRIKE_HARD);
		this.whiteBall.getPhysicalBody().applyLinearImpulse(this.strikeImpulse, this.whiteBall.getPhysicalBody().getWorldCenter());
		this.queueAnimationActive = false;
	}

	@Override
	public void beginContact(Contact contact) {}

	@Override
	public void endContact(Contact contact) {}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		Fixture fixtureA = contact.getFixtureA();
		Fixture fixtureB = contact.getFixtureB();
		
		if (fixtureA.getUserData() instanceof Ball && fixtureB.getUserData() instanceof Ball)
		{
			// A first normal impulse above 6 selects the hard sound.
			if (impulse.getNormalImpulses()[0] > 6.0f)
				this.gameScreen.getGame().getSharedResourceManager().playSound(Sound.BALL_HITS_BALL_HARD);
			else
				this.gameScreen.getGame().getSharedResourceManager().playSound(Sound.BALL_HITS_BALL_SOFT);
			return;
		}
		if (fixtureA.getUserData() instanceof Ball || fixtureB.getUserData() instanceof Ball)
		{
			if (impulse.getNormalImpulses()[0] > 6.0f)
				this.gameScreen.getGame().getSharedResourceManager().playSound(Sound.BALL_HITS_EDGE_HART);
			else
				this.gameScreen.getGame().getSharedResourceManager().playSound(Sound.BALL_HITS_EDGE_SOFT);
			return;
		}
	}
}
