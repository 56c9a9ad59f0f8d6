/*
 * Simulates eggs as Box2D boxes that fall between a ground, a ceiling and two side walls, and
 * tracks screen scaling and a timed greeting flag for drawing. The constructor copies the
 * preferences into FEModelState, builds the world from those values, picks one egg index at random
 * and then sizes everything for the screen. Each update advances the greeting timer, moves lost
 * eggs back into the spawn area, steps the world, puts eggs that stay slow to sleep, then advances
 * the sky model. FEModelState is the shared store for the world, the egg bodies and the scaled
 * sizes.
 */
package com.cyvevel.flyingeggs.model;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Transform;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Disposable;
import com.cyvevel.common.libgdx.model.AModel;
import com.cyvevel.flyingeggs.model.sky.SkyModel;

import java.util.ArrayList;
import java.util.Map;

/**
 * Holds data for flying eggs
 *
 */
public class FEModel extends AModel implements Disposable {

    private static final float EGG_FRICTION = 3f;

    /**
     * Speeds below these limits count as slow in update; the linear limit applies to both x and y.
     */
    private static final float LINEAR_AWAKE_LIMIT = 1.5f;
    private static final float ANGULAR_AWAKE_LIMIT = 0.5f;
    private static final float HAPPY_EASTER_SHOW_INTERVAL = 2.5f;
    private static final float WALL_FRICTION = 5f;
    /**
     * Egg picture size in pixels, used here for its height-to-width ratio when the egg box is
     * sized.
     */
    public static final int EGGS_WIDTH = 363;
    public static final int EGGS_HEIGHT = 508;
    public static final int MAX_WORLD_WIDTH = 1020;
    public static final int MAX_WORLD_HEIGHT = 764;
    private static final float GROUND_FRICTION = 2f;
    public static final float BG_IMAGE_ASPECT = 1.3333334f;

    public static float EMULATION_SPEED = 2f;

    private FEModelState modelState = new FEModelState();

    private SkyModel skyModel;
    private boolean isDirty;
    private float respawnTotal;

    public FEModel(Map<String, Object> preferences,
                   int screenWidth, int screenHeight) {

        skyModel = new SkyModel(screenWidth, screenHeight);

        // Preferences must hold Integer values under these keys, and a Boolean for the
        // accelerometer key. A missing key fails on unboxing, and another type fails the cast.
        // Restitution is stored in tenths, so 7 becomes 0.7.
        modelState.setEggRestitution(((Integer) preferences.get("egg_restitution_pref")) / 10f);
        modelState.setEggsCount((Integer) preferences.get("current_egg_count_pref"));
        modelState.setEggsKindsCount((Integer) preferences.get("eggs_kinds_count_pref"));
        modelState.setEggSizeInMeters(((Integer) preferences.get("egg_size_pref")));
        modelState.setGravity(((Integer) preferences.get("gravity_pref")));
        modelState.setEggMass((Integer) preferences.get("egg_mass_pref"));
        modelState.setEggOverlapping((Integer) preferences.get("egg_overlap_pref"));
        modelState.setAccelerometerForce((Integer) preferences.get("accelerometer_force_pref"));
        modelState.setTouchForce((Integer) preferences.get("touch_force_pref"));
        modelState.setUseAccelerometer((Boolean) preferences.get("track_accelerometer_checkbox_pref"));

        // Must follow the settings above, since the world reads gravity, egg count, size, mass and
        // restitution from the state.
        createPhysicsWorld();

        guessNewHappyEgg();

        onResize(screenWidth, screenHeight);
    }

    public void guessNewHappyEgg() {
        // MathUtils.random(int, int) includes both ends, so the index falls in 0 to eggsCount - 1;
        // an eggs count of 0 leaves no valid index.
        modelState.setGuessedEggIndex(MathUtils.random(0, modelState.getEggsCount() - 1));
    }

    public void onResize(int screenWidth, int screenHeight) {
        modelState.setWidth(screenWidth);
        modelState.setHeight(screenHeight);

        // The larger ratio wins, so the scaled world fits the screen on both axes. For 720 by
        // 1280, 1020/720 ≈ 1.417 beats 764/1280 ≈ 0.597, giving a scaled world of 720 by 539.
        float aspectRatioWidth = (.0f + MAX_WORLD_WIDTH) / screenWidth;
        float aspectRatioHeight = (.0f + MAX_WORLD_HEIGHT) / screenHeight;

        if (aspectRatioWidth > aspectRatioHeight) {
            modelState.setAspectRatio(aspectRatioWidth);
        } else {
            modelState.setAspectRatio(aspectRatioHeight);
        }

        int worldWidthScaled = (int) (MAX_WORLD_WIDTH / modelState.getAspectRatio());
        int worldHeightScaled = (int) (MAX_WORLD_HEIGHT / modelState.getAspectRatio());

        modelState.setVerticalScaleCompensation(0);

        modelState.setWorldWidthScaled(worldWidthScaled);
        modelState.setWorldHeightScaled(worldHeightScaled);

        // Integer division, so an odd width of 721 gives 360.
        modelState.setHalfScreenWidth(screenWidth / 2);
        modelState.setHalfScreenHeight(screenHeight / 2);

        skyModel.onResize(screenWidth, screenHeight);
    }

    private void createGround() {

        PolygonShape groundPoly = new PolygonShape();
        // Half-extents, so the ground is 100 by 2 units centred on the origin. The ceiling reuses
        // the same body definition and shape, moved to y 300.
        groundPoly.setAsBox(50, 1);

        BodyDef groundBodyDef = new BodyDef();
        groundBodyDef.type = BodyDef.BodyType.StaticBody;
        Body groundBody = modelState.getWorld().createBody(groundBodyDef);
        modelState.setGroundBody(groundBody);

        Body ceilBody = modelState.getWorld().createBody(groundBodyDef);
        ceilBody.setTransform(0,300,0);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = groundPoly;
        fixtureDef.filter.groupIndex = 0;//collides with everything
        Fixture bodyFixture = groundBody.createFixture(fixtureDef);
        // Only the ground fixture gets GROUND_FRICTION; the ceiling keeps the FixtureDef default
        // friction.
        bodyFixture.setUserData("BODY");
        bodyFixture.setFriction(GROUND_FRICTION);

        bodyFixture = ceilBody.createFixture(fixtureDef);
        bodyFixture.setUserData("BODY");



        // Box2D copies the shape into each fixture, so it can be disposed once both fixtures
        // exist.
        groundPoly.dispose();
    }

    private void createWalls() {

        PolygonShape wallPoly = new PolygonShape();
        // A box 0.002 wide and 600 tall. Placed at x -25 and 25, the two walls bound the egg spawn
        // range of -23 to 22.
        wallPoly.setAsBox(0.001f, 300);

        BodyDef wallBodyDef = new BodyDef();
        wallBodyDef.type = BodyDef.BodyType.StaticBody;
        Body leftWallBody = modelState.getWorld().createBody(wallBodyDef);
        leftWallBody.setTransform(-25,0,0);

        Body rightWallBody = modelState.getWorld().createBody(wallBodyDef);
        rightWallBody.setTransform(25,0,0);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = wallPoly;
        fixtureDef.filter.groupIndex = 0;//collides with everything
        Fixture bodyFixture = leftWallBody.createFixture(fixtureDef);
        bodyFixture.setUserData("BODY");
        bodyFixture.setFriction(WALL_FRICTION);

        bodyFixture = rightWallBody.createFixture(fixtureDef);
        bodyFixture.setUserData("BODY");
        bodyFixture.setFriction(WALL_FRICTION);

        wallPoly.dispose();
    }

    private void createPhysicsWorld() {
        Vector2 gravity = new Vector2(0, -modelState.getGravity());
        // true allows bodies to sleep, so resting eggs stop being simulated until woken.
        World world = new World(gravity, true);
        modelState.setWorld(world);

        createGround();

        createWalls();

        createEggs();

        // All four callbacks are empty, so Box2D resolves contacts with no extra handling.
        world.setContactListener(new ContactListener() {

            @Override
            public void beginContact(Contact contact) {
            }

            @Override
            public void endContact(Contact contact) {
            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {
            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {
            }
        });

    }

    private void createEggs() {

        modelState.setEggs(new ArrayList<Body>(modelState.getEggsCount()));

        PolygonShape boxPoly = new PolygonShape();
        float width = modelState.getEggSizeInMeters();
        // Height keeps the picture's ratio: an egg size of 2 gives 508 * 2 / 363 ≈ 2.80.
        float height = (0f + EGGS_HEIGHT) * width / EGGS_WIDTH;
        boxPoly.setAsBox(width / 2f, height / 2f);

        for (int i = 0; i < modelState.getEggsCount(); i++) {
            BodyDef eggBodyDef = new BodyDef();
            eggBodyDef.fixedRotation = false;//turn on rotation
            eggBodyDef.type = BodyDef.BodyType.DynamicBody;
            // Spawn area: x from -23 up to 22 and y from 25 up to 125, above the ground and
            // between the walls.
            eggBodyDef.position.x = -23 + MathUtils.random() * 45;
            eggBodyDef.position.y = 25 + MathUtils.random() * 100;
            eggBodyDef.angle = (float) (Math.random() * 360);
            Body eggBody = modelState.getWorld().createBody(eggBodyDef);
            MassData massData = new MassData();
            massData.mass = modelState.getEggMass();
            eggBody.setMassData(massData);
            // The slow-step counter starts at 0. With mass 1 and a 2 by 2.80 box, the density set
            // below is about 0.179.
            eggBody.setUserData(new EggUserData(i, 0));
            // Adding a fixture recomputes the mass from its density, so the density is the mass
            // setting over the box's area.
            Fixture bodyFixture = eggBody.createFixture(boxPoly, modelState.getEggMass() / (width * height));
            bodyFixture.setRestitution(modelState.getEggRestitution());
            bodyFixture.setFriction(EGG_FRICTION);
            modelState.getEggs().add(eggBody);
        }

        boxPoly.dispose();
    }

    public void offsetsChanged(float xOffset, float yOffset,
                               float xOffsetStep, float yOffsetStep,
                               int xPixelOffset, int yPixelOffset) {
    }

    public void update(float deltaTime) {

        // Only the flag is cleared once the sum passes 2.5 seconds; the sum itself is not reset
        // here.
        if (modelState.isShowHappyEasterText()) {
            modelState.setHappyEasterTextShowingTimeSum(modelState.getHappyEasterTextShowingTimeSum() + deltaTime);
            if (modelState.getHappyEasterTextShowingTimeSum() > HAPPY_EASTER_SHOW_INTERVAL) {
                modelState.setShowHappyEasterText(false);
            }
        }

        // Runs before the step, so a moved egg is simulated from its new position in this same
        // step.
        respawnEggsIfRequired(deltaTime);

        // Uses 8 velocity and 3 position iterations, with the frame time as the step length, so
        // the step size varies with the frame rate.
        modelState.getWorld().step(deltaTime, 8, 3);


        for (int i = 0; i < modelState.getEggs().size(); i++) {
            Body egg = modelState.getEggs().get(i);
            // Sleeping eggs are skipped and keep their counter as it was.
            if (egg.isAwake()) {
                boolean zeroRotation = false;
                // The paired range tests amount to |angular velocity| < 0.5 and, below, |vx| < 1.5
                // and |vy| < 1.5.
                if (egg.getAngularVelocity() >= 0 && egg.getAngularVelocity() < ANGULAR_AWAKE_LIMIT ||
                        egg.getAngularVelocity() < 0 && egg.getAngularVelocity() > -ANGULAR_AWAKE_LIMIT) {
                    zeroRotation = true;
                }
                if (((egg.getLinearVelocity().x >= 0 && egg.getLinearVelocity().x < LINEAR_AWAKE_LIMIT ||
                        egg.getLinearVelocity().x < 0 && egg.getLinearVelocity().x > -LINEAR_AWAKE_LIMIT)) &&
                        ((egg.getLinearVelocity().y >= 0 && egg.getLinearVelocity().y < LINEAR_AWAKE_LIMIT ||
                                egg.getLinearVelocity().y < 0 && egg.getLinearVelocity().y > -LINEAR_AWAKE_LIMIT))) {
                    // Slow in both speeds adds one to the counter. A fast linear speed resets it,
                    // while slow movement with fast spin leaves it unchanged.
                    if (zeroRotation) {
                        EggUserData userData = (EggUserData) egg.getUserData();
                        userData.setSendAwakeTries(userData.getSendAwakeTries() + 1);
                        // After 20 counted steps (about a third of a second at 60 steps per
                        // second), the egg is stopped and put to sleep. The counter is not
                        // cleared, so a woken egg sleeps again on its first slow step unless a
                        // fast step resets it first.
                        if (userData.getSendAwakeTries() >= 20) {
                            egg.setAngularVelocity(0);
                            egg.setLinearVelocity(0, 0);
                            egg.setAwake(false);
                        }
                    }
                } else {
                    EggUserData userData = (EggUserData) egg.getUserData();
                    userData.setSendAwakeTries(0);
                }

            }

        }

        skyModel.update(deltaTime);

    }

    private void respawnEggsIfRequired(float delta) {
        respawnTotal += delta;

        // The check runs once more than 5 seconds have piled up; the sum then restarts at 0 rather
        // than keeping the excess.
        if (respawnTotal > 5f) {
            for (Body e : modelState.getEggs()) {
                Transform eTransform = e.getTransform();
                float x, y;
                // An egg beyond 50 units either side, or below -5, is lost. It is placed back in
                // the spawn area with angle 0 but keeps its velocity.
                if (Math.abs(eTransform.getPosition().x) > 50f || eTransform.getPosition().y < -5f) {
                    x = -23 + MathUtils.random() * 45;
                    y = 25 + MathUtils.random() * 100;
                    e.setTransform(new Vector2(x, y), 0);
                }
            }

            respawnTotal = 0;
        }
    }

    public FEModelState getModelState() {
        return modelState;
    }

    public void setModelState(FEModelState modelState) {
        this.modelState = modelState;
    }

    @Override
    public void dispose() {
        // Disposing the world frees every body in it, including the eggs listed in the state.
        modelState.getWorld().dispose();
    }

    public SkyModel getSkyModel() {
        return skyModel;
    }

    public void setSkyModel(SkyModel skyModel) {
        this.skyModel = skyModel;
    }

    @Override
    public float getHalfScreenWidth() {
        return modelState.getHalfScreenWidth();
    }

    public boolean isDirty() {
        return isDirty;
    }

    public void setDirty(boolean isDirty) {
        this.isDirty = isDirty;
    }
}
