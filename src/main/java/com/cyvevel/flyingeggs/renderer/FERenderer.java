/*
 * Draws the egg scene each frame and turns touches and accelerometer readings into Box2D changes
 * on the model's world. The constructor sizes the view through onResize, loads the atlas, sprites
 * and sounds through the asset factory, and only then builds the draw parameters. Each present
 * call handles input first, then fetches GL through getGLCommonSafely, which counts failures and
 * sleeps. It then draws the background, the eggs and the greeting text in that order, each inside
 * its own batch begin/end pair. Sizes are in world units: the view is 48 wide, and its height
 * follows the screen's aspect ratio.
 */
package com.cyvevel.flyingeggs.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.utils.Disposable;
import com.cyvevel.common.libgdx.ui.IAlertCreator;
import com.cyvevel.common.mobile.AccelerometerUtils;
import com.cyvevel.flyingeggs.FlyingEggsLW;
import com.cyvevel.flyingeggs.assets.AssetsConsts;
import com.cyvevel.flyingeggs.assets.FEAssetsFactory;
import com.cyvevel.flyingeggs.model.EggUserData;
import com.cyvevel.flyingeggs.model.FEModel;

import java.text.NumberFormat;

public class FERenderer implements Disposable {
	private static final int HOME_SCREEN_COUNT = 5;

	/**
	 * Half the side, in world units, of the square searched around a touch, before it is scaled by
	 * the egg overlap.
	 */
	private static final float SEARCH_IN_RADIUS = 2.5f;

	private static int currentScreen = 1;

	private static int ANIMATION_STEPS_COUNT = 1;

	/**
	 * Minimum accelerometer change to consider this as significant change.
	 */
	private static float MINIMUM_ACCEL_CHANGE = 0.033f;

	/**
	 * This is how many GL errors we must see until throwing an alert to the
	 * user.
	 */
	private static final int GL_ERRORS_COUNT_TO_ERROR = 5;

	/**
	 * Static, so the count of failed GL lookups is shared by all renderer instances; the
	 * constructor resets it to zero.
	 */
	private static int glErrorsCount = 0;

	private FlyingEggsLW flyingEggsLW;

	private FEAssetsFactory assetsFactory;

	private FEModel model;

	private BitmapFont font;

	private SpriteBatch batcher;
	private OrthographicCamera cam;
	private NumberFormat nf = NumberFormat.getInstance();

	// OPENGL ES VIEWPORT. Contains x, y, width and height in
	// pixels. This will be the whole screen.

	private Rectangle glViewport;

	/**
	 * Half screen sizes copied from the model state in recalcWidths.
	 */
	private float RSZ_HALF_SCREEN_WIDTH = 0;

	private float RSZ_HALF_SCREEN_HEIGHT = 0;

	private Mesh skyMesh;

	private float[] skyVertices;

	private float[] prevAccelData;

	private float prevRotationAngle;

	private int screenWidth, screenHeight;

	private MouseJoint mouseJoint = null;

	/**
	 * Set by the query callback to the body hit by a touch, and cleared at the start of each
	 * onClick.
	 */
	private Body hitBody = null;

	private TextureAtlas textureAtlas;

	private boolean isFirstRender = true;

	private float xOffset = 0;

	private Vector3 touchPoint = new Vector3();

	/**
	 * Background size and left edge in world units, computed in onResize so the image covers at
	 * least the whole view width while keeping its aspect ratio.
	 */
	private float BG_HEIGHT;

	private float BG_WIDTH;

	private float BG_X_CENTER;

	private Box2DDebugRenderer debugRenderer;

	/**
	 * Visible world size: the width is fixed at 48 units, and the height follows the screen aspect
	 * ratio, both set in onResize.
	 */
	private float VIEW_PORT_WIDTH;
	private float VIEW_PORT_HEIGHT;
	private float VIEW_PORT_HALF_WIDTH;
	private float VIEW_PORT_HALF_HEIGHT;
	
	/**
	 * A separate instance, so changing it cannot alter the shared Color.WHITE constant.
	 */
	private Color tmpColorWhite;

	private float RSZ_SCALE;
	/**
	 * Built last in the constructor, after onResize has created cam, so it receives a non-null
	 * camera.
	 */
	private FEDrawParameters drawParams;

	/**
	 * Order matters: onResize needs the model's ground body and must run before drawParams is
	 * built so that cam exists, and sprites and sounds are defined only after finishLoading
	 * returns.
	 */
	public FERenderer(final FlyingEggsLW flyingEggsLW, FEModel model, int width, int height) {

		// Reset so that GL failures from an earlier renderer do not count toward the alert
		// threshold.
		glErrorsCount = 0;
		this.flyingEggsLW = flyingEggsLW;
		FlyingEggsLW.log("ECRenderer() constructing");

		this.assetsFactory = new FEAssetsFactory();
		this.model = model;
		this.batcher = new SpriteBatch();

		onResize(width, height);

		// The atlas path is data/<dir>/pack, where the directory name comes from
		// determineBestResourceResolution.
		this.textureAtlas = new TextureAtlas(Gdx.files.internal("data/"
				+ determineBestResourceResolution() + "/pack"));
		this.debugRenderer = new Box2DDebugRenderer();

		loadMandatoryTextures();
		loadOptionalTextures();

		/* LOAD TEXTURES FROM FILES NOW */

		assetsFactory.finishLoading();

		defineMandatorySprites();
		defineMandatoryAnimations();
		defineOptionalSprites();
		defineOptionalAnimations();

		defineOptionalSounds();

		FlyingEggsLW.log("Optional elements have been loaded");

		// One fraction digit for the accelerometer values shown in the FPS text.
		this.nf.setMaximumFractionDigits(1);
		tmpColorWhite = new Color(Color.WHITE);
		drawParams = new FEDrawParameters(model, assetsFactory, batcher, cam);
		isFirstRender = true;
	}

	/**
	 * Called when rendering wallpaper resize event.
	 * 
	 * @param width
	 * @param height
	 */
	public void onResize(int width, int height) {
		// PROPORTIONAL SCREEN
		VIEW_PORT_WIDTH = 48;
		// The float cast avoids integer division. Example: a 1080x1920 portrait screen gives
		// 1920/1080*48 = 85.33 units high, where integer division would give 1*48 = 48.
		VIEW_PORT_HEIGHT = (float)height/width * VIEW_PORT_WIDTH;
		
		VIEW_PORT_HALF_WIDTH = VIEW_PORT_WIDTH/2;
		VIEW_PORT_HALF_HEIGHT = VIEW_PORT_HEIGHT/2;

		
		// Fit the background to the view height first; if that leaves it narrower than the view,
		// fit it to the view width instead.
		BG_HEIGHT = VIEW_PORT_HEIGHT;
		BG_WIDTH = BG_HEIGHT * FEModel.BG_IMAGE_ASPECT;
		if(BG_WIDTH < VIEW_PORT_WIDTH) {
			BG_WIDTH = VIEW_PORT_WIDTH;
			BG_HEIGHT = BG_WIDTH / FEModel.BG_IMAGE_ASPECT;
		}
		
		// Left edge chosen so the background is centered on x = 0, where the camera is centered.
		BG_X_CENTER = -BG_WIDTH/2;
		
		// The ground body moves to a sixth of the view height (half height divided by three), with
		// angle 0.
		model.getModelState().getGroundBody().setTransform(0, VIEW_PORT_HALF_HEIGHT/3, 0);
		
		// The camera covers exactly the viewport in world units; its bottom edge is at y = 0 once
		// it is positioned at half height.
		this.cam = new OrthographicCamera(VIEW_PORT_WIDTH, VIEW_PORT_HEIGHT);

		// center the camera horizontally with the bottom edge at y = 0
		this.cam.position.set(0, VIEW_PORT_HALF_HEIGHT, 0);
		this.screenWidth = width;
		this.screenHeight = height;
		glViewport = new Rectangle(0, 0, screenWidth, screenHeight);

		recalcWidths(width, height);

		// GL may be unavailable here. In that case the cull and depth settings are skipped, and
		// getGLCommonSafely has already counted the failure and slept for one second.
		GLCommon gl = getGLCommonSafely();
		if (gl != null) {
			gl.glDisable(GL10.GL_CULL_FACE);
			gl.glDisable(GL10.GL_DEPTH_TEST);
		}
	}

	/**
	 * Defines the sky mesh and its vertex array.
	 */
	private void defineMeshes() {
		// Each vertex has 3 position and 4 color floats, so the 28-float array below holds 4
		// vertices.
		this.skyMesh = new Mesh(false, // is static
				28, // maximum vertices
				0, // 0 indices
				new VertexAttribute(0, 3,
						"a_position"),
				new VertexAttribute(1, 4,
						"a_color"));

		skyVertices = new float[28];
	}

	/**
	 * Call on resize.
	 * 
	 * @param width
	 * @param height
	 */
	private void recalcWidths(int width, int height) {

		// Takes the half sizes from the model state; the width and height arguments are not read.
		this.RSZ_HALF_SCREEN_WIDTH = model.getModelState().getHalfScreenWidth();
		this.RSZ_HALF_SCREEN_HEIGHT = model.getModelState()
				.getHalfScreenHeight();
	}

	private void defineMandatoryAnimations() {

	}

	private void defineOptionalAnimations() {
	}

	private void loadMandatoryTextures() {

	}

	private void loadOptionalTextures() {

	}

	/**
	 * Returns the name of the resource directory inside "data".
	 * 
	 * @return
	 */
	private String determineBestResourceResolution() {
		// A fixed directory name, so the same atlas loads whatever the screen size.
		return "1920x960";
	}

	private void defineOptionalSounds() {
		// Loads data/1.ogg through data/8.ogg; onClick builds names with MathUtils.random(1, 8),
		// so both ranges must stay in step.
		for (int i = 1; i < 9; i++) {
			this.assetsFactory.loadSound("data/" + i + ".ogg");
		}
	}

	private void defineMandatorySprites() {

		this.assetsFactory.createSprite("egg1", null, this.textureAtlas);
		this.assetsFactory.createSprite("egg2", null, this.textureAtlas);
		this.assetsFactory.createSprite("egg3", null, this.textureAtlas);
		this.assetsFactory.createSprite("egg4", null, this.textureAtlas);
		// Eggs five to eight are created only when the IS_PRO preference is Boolean TRUE; a
		// missing or non-Boolean value counts as false.
		if(Boolean.TRUE.equals(FlyingEggsLW.preferences.get("IS_PRO"))) {
			this.assetsFactory.createSprite("egg5", null, this.textureAtlas);
			this.assetsFactory.createSprite("egg6", null, this.textureAtlas);
			this.assetsFactory.createSprite("egg7", null, this.textureAtlas);
			this.assetsFactory.createSprite("egg8", null, this.textureAtlas);
		}
		this.assetsFactory.createSprite("happyeaster-text", null, this.textureAtlas);
		this.assetsFactory.createSprite("background", null, this.textureAtlas);
	}

	private void defineOptionalSprites() {
	}

	/**
	 * Input runs before the GL check, so touches and gravity still update on frames where GL is
	 * missing and nothing is drawn.
	 */
	public void present(float deltaTime) {

		handleInput();

		GLCommon gl = getGLCommonSafely();
		if (gl == null) {
			return;
		}

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		cam.update();
		// apply sets the GL10 matrices from the camera, and the batch gets the same combined
		// matrix so every draw uses world units.
		cam.apply(Gdx.gl10);

		batcher.setProjectionMatrix(cam.combined);

		checkTransparency();

		renderBackground();

		renderEggs();
		renderHappyEasterText();

		// Set after this frame's batches have ended, so it takes effect from the next frame's
		// draws.
		batcher.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		isFirstRender = false;
	}

	private void renderHappyEasterText() {
		if(model.getModelState().isShowHappyEasterText()) {
			// Fixed height in world units. The text is drawn 35 wide from x = -17.5, so it is
			// centered on x = 0, and it is centered vertically on the background.
			float textHeight = 12.161423f;
			this.batcher.begin();
			this.batcher.draw(this.assetsFactory.getSprite("happyeaster-text"), -17.5f, BG_HEIGHT/2 - textHeight/2, 35f, textHeight);
			this.batcher.end();
		}
	}

	private void renderEggs() {

		final World world = model.getModelState().getWorld();
		final Body groundBody = model.getModelState().getGroundBody();

		GLCommon gl = getGLCommonSafely();
		if (gl == null) {
			return;
		}

		this.batcher.begin();

		// Height keeps the EGGS_HEIGHT:EGGS_WIDTH sprite ratio at the model's egg width; xC and yC
		// are the half sizes, used both to offset from the body center and as the rotation origin.
		final float width = model.getModelState().getEggSizeInMeters();
		final float height = FEModel.EGGS_HEIGHT * width / FEModel.EGGS_WIDTH;

		final float xC = width / 2;
		final float yC = height / 2;

		// The overlap percentage enlarges the drawn sprite; for example, 20 gives a scale of 1.2,
		// so eggs draw 20 percent larger than the base size.
		float scaleX = 1f + model.getModelState().getEggOverlapping() / 100.0f;
		float scaleY = scaleX;

		final int eggsKindsCount = model.getModelState().getEggsKindsCount();
		for (int i = 0; i < model.getModelState().getEggs().size(); i++) {
			final Body box = model.getModelState().getEggs().get(i);
			final Vector2 position = box.getPosition();

			// Box2D angles are in radians, while the batch rotation takes degrees.
			float angle = MathUtils.radiansToDegrees * box.getAngle();

			// For non-negative i this is i % eggsKindsCount, cycling egg kinds; a count of zero
			// throws ArithmeticException.
			Sprite eggSprite = this.assetsFactory
					.getSprite(AssetsConsts.Sprites.EGGS[(i + eggsKindsCount)
							% eggsKindsCount]);

			this.batcher.draw(eggSprite, // SpriteBatch
					position.x - xC, position.y - yC, xC, yC, // position on
																// screen
					width, height, // width and height
					scaleX, scaleY, // scaling
					angle);
		}

		this.batcher.end();
	}

	private void checkTransparency() {
	}

	private void renderFPS() {

		if (font != null) {
			// Switches the batch to a pixel projection; present sets it back to the camera at the
			// start of each frame.
			batcher.getProjectionMatrix().setToOrtho2D(0, 0,
					Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			batcher.begin();

			font.draw(batcher,
					"FPS: " + Gdx.graphics.getFramesPerSecond() + "AC: "
							+ nf.format(Gdx.input.getAccelerometerX()) + ":"
							+ nf.format(Gdx.input.getAccelerometerY()) + ":"
							+ nf.format(Gdx.input.getAccelerometerZ()),
					cam.position.x, cam.position.y + 40);

			batcher.end();
		}
	}

	private void renderBackground() {

		GLCommon gl = getGLCommonSafely();
		if (gl == null) {
			return;
		}

		batcher.begin();
		// The bottom edge sits at y = 0, which is the bottom of the view.
		batcher.draw(this.assetsFactory.getSprite("background"), BG_X_CENTER,
				0, BG_WIDTH, BG_HEIGHT);
		batcher.end();
	}

	@Override
	public void dispose() {
		// Each resource is null-checked, so dispose can run on a renderer that was only partly
		// built.
		if (this.batcher != null) {
			this.batcher.dispose();
		}

		if (this.assetsFactory != null) {
			this.assetsFactory.dispose();
		}

		if (this.textureAtlas != null) {
			this.textureAtlas.dispose();
		}

		if (this.debugRenderer != null) {
			this.debugRenderer.dispose();
		}
	}

	/**
	 * Returns null when either GL handle is missing. Each such call increments the shared count
	 * and blocks the calling thread for about a second. The alert fires only when the count equals
	 * GL_ERRORS_COUNT_TO_ERROR exactly, so it shows at most once between resets.
	 */
	public GLCommon getGLCommonSafely() {

		IAlertCreator alertCreator = flyingEggsLW.getAlertCreator();

		GLCommon gl = Gdx.graphics.getGLCommon();
		GL10 gl10 = Gdx.graphics.getGL10();

		if (gl == null || gl10 == null) {
			glErrorsCount++;
			if (glErrorsCount == GL_ERRORS_COUNT_TO_ERROR
					&& alertCreator != null) {
				alertCreator
						.showAlert(
								"Fatal error",
								"Error creating graphic surface. We are aware about such kind of error, but fixing it is out of our control, "
										+ "because this is related to how Android wallpaper manager or your Launcher application handles wallpapers."
										+ "Try to set up wallpaper again. Sorry for any inconvenience.",
								false);
			}

			try {
				Thread.yield();
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
			}

			return null;
		}

		return gl;
	}

	/******************************** UI ************************************/

	/**
	 * Sets the world gravity according to accelerometer data.
	 * 
	 * @param ax
	 * @param ay
	 * @param az
	 */
	public void handleAccel(float ax, float ay, float az) {

		
		// When accelerometer use is off, gravity keeps whatever value it was last given.
		if (model.getModelState().isUseAccelerometer()) {
			float[] accelData = AccelerometerUtils.processAccelData(ax,
					ay, az, true);

			
			final World world = model.getModelState().getWorld();
			// Horizontal gravity is the negated processed x reading, scaled by gravity and
			// accelerometer force; vertical gravity stays at -gravity. Example: x 0.5, gravity 10
			// and force 2 give (-10, -10).
			world.setGravity(new Vector2(-accelData[0]
					* model.getModelState().getGravity()
					* model.getModelState().getAccelerometerForce(),
					-model.getModelState().getGravity()));
			
			// wake up all eggs so they react to the new gravity

			for (int i = 0; i < model.getModelState().getEggs().size(); i++) {
				final Body egg = model.getModelState().getEggs().get(i);
				egg.setAwake(true);
			}
		}
	}

	/**
	 * Handles a touch on the screen and, on Android, the accelerometer.
	 */
	private void handleInput() {

		// Touch coordinates are pixels with y pointing down; unproject turns them into world units
		// before onClick reads testPoint.
		if (Gdx.input.justTouched()) {

			testPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0);
			cam.unproject(testPoint);
			onClick();
		}

		// The accelerometer is polled only on Android.
		if (FlyingEggsLW.ISANDROID) {
			handleAccel(Gdx.input.getAccelerometerX(),
					Gdx.input.getAccelerometerY(), Gdx.input.getAccelerometerZ());
		}
	}

	/**
	 * Shared with onClick, which reads it as the touched world point; handleInput fills it before
	 * each call.
	 */
	Vector3 testPoint = new Vector3();

	/**
	 * Skips fixtures tagged BODY and keeps searching; the first other fixture reported ends the
	 * query and becomes hitBody. Which one comes first follows Box2D's query order, not the
	 * distance from the touch.
	 */
	QueryCallback callback = new QueryCallback() {
		@Override
		public boolean reportFixture(Fixture fixture) {
			if ("BODY".equals(fixture.getUserData())) {
				return true;
			} else {
				hitBody = fixture.getBody();
				return false;
			}
		}
	};

	public void onClick() {

		// Cleared so a miss leaves hitBody null instead of keeping an earlier egg.
		hitBody = null;
		float searchStepSize = (model.getModelState().getEggOverlapping() / 100 + 1)*SEARCH_IN_RADIUS;
		
		// The query box is a square with half side searchStepSize, centered on the touch point.
		model.getModelState().getWorld().QueryAABB(callback, testPoint.x - searchStepSize,
				testPoint.y - searchStepSize, testPoint.x + searchStepSize,
				testPoint.y + searchStepSize);

		if (hitBody != null) {
			hitBody.setAwake(true);
			
			// The cast requires the hit body's user data to be an EggUserData.
			EggUserData userData = (EggUserData)hitBody.getUserData();
			userData.setSendAwakeTries(0);
			
			Vector2 pos = hitBody.getPosition();
			// The impulse points along the body's position vector from the origin, scaled by the
			// touch force, and is applied at the touch point, so it can also spin the egg.
			// Example: an egg at (3, 10) with force 2 gets (6, 20).
			hitBody.applyLinearImpulse(new Vector2(pos.x
					* model.getModelState().getTouchForce(), pos.y
					* model.getModelState().getTouchForce()), new Vector2(
					testPoint.x, testPoint.y), true);

			// On the guessed egg, it plays a random sound when the sound preference is Boolean
			// TRUE, restarts the text timer, shows the text and asks the model for a new egg.
			if(userData.getIndex() == model.getModelState().getGuessedEggIndex()) {
				// this is our egg!!!
				if(Boolean.TRUE.equals(FlyingEggsLW.preferences.get("sound_checkbox_pref"))) {
					// Play sound
					String soundName = "data/" + MathUtils.random(1, 8) + ".ogg";
					Sound sound = assetsFactory.getSound(soundName);
					// getSound may return null, and a null sound is skipped.
					if(sound != null) {
						sound.play(1f); // full volume
					}
				}

				model.getModelState().setHappyEasterTextShowingTimeSum(0);
				model.getModelState().setShowHappyEasterText(true);

				model.guessNewHappyEgg();
			}
		}
	}

	/**
	 * Make animation of the bg.
	 * 
	 * @param xOffsetFrom
	 * @param xOffsetTo
	 * @param stepCount
	 */
	private void doAnimation(float xOffsetFrom, float xOffsetTo, int stepCount) {
		// Each step adds to the current xOffset field, not to xOffsetFrom, so the final value is
		// xOffset + (to - from). Example: from 0 to 1 in 4 steps adds 0.25 four times. A stepCount
		// of zero runs no steps, but the method still blocks for 500 ms.
		float delta = xOffsetTo - xOffsetFrom;
		float deltaOneStep = delta / stepCount;

		for (int i = 0; i < stepCount; i++) {
			xOffset = xOffset + deltaOneStep;
			model.offsetsChanged(xOffset, -1, -1, -1, -1, -1);
		}

		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public FEModel getModel() {
		return model;
	}

	/**
	 * Only the field changes; drawParams keeps the model it was given at construction.
	 */
	public void setModel(FEModel model) {
		this.model = model;
	}
}
