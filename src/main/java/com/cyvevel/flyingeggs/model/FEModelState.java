/*
 * Holds the state of the flying-eggs simulation behind plain getters and setters: screen and
 * scaled world sizes, the current rotation, the Box2D World with its egg bodies and ground body,
 * the egg physics settings, the accelerometer and touch forces, and the state of the Easter text.
 * No setter validates, derives or links values, so each field holds exactly what was last stored.
 * Fields marked volatile give reads on one thread the latest write from another; the rest give no
 * such guarantee between threads.
 */
package com.cyvevel.flyingeggs.model;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

public class FEModelState {
	private int width; // fixed - real screen width in pixels
	private int height; // fixed, real screen height in pixels
	/**
	 * Volatile, so a value written on one thread is seen by reads on another; fields without
	 * volatile, such as width and height, lack that guarantee.
	 */
	private volatile float aspectRatio;
	private volatile int verticalScaleCompensation; // fixed
	private volatile int worldWidthScaled; // fixed
	private volatile int worldHeightScaled; // fixed
	private volatile float halfScreenWidth;
	private volatile float halfScreenHeight;
	private volatile float currentRotation;
	/**
	 * The World, the egg bodies and the ground body are held only by reference; this class neither
	 * creates nor disposes them.
	 */
	private World world; // fixed
	/**
	 * Starts as an empty list. getEggs returns this same list, not a copy, so callers that add or
	 * remove bodies change the model directly, while setEggs replaces the whole list.
	 */
	private ArrayList<Body> eggs = new ArrayList<Body>(); // fixed
	private Body groundBody; // fixed
	/**
	 * No setter here checks this index against eggsCount or the size of eggs, so a negative or
	 * too-large value is stored as given.
	 */
	private volatile int guessedEggIndex;
	/**
	 * Stored apart from eggs; nothing in this class keeps it equal to eggs.size(), so callers that
	 * change one must update the other themselves.
	 */
	private int eggsCount;
	private int eggsKindsCount;
	private float eggSizeInMeters;
	private int eggMass;
	private int eggOverlapping;
	private float eggRestitution;
	private float gravity;
	private int accelerometerForce;
	private int touchForce;
	private boolean useAccelerometer;
	/**
	 * Only stored here: the class never adds to or clears this sum, so callers advance and reset
	 * it through its setter.
	 */
	private float happyEasterTextShowingTimeSum;
	private boolean showHappyEasterText;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public float getAspectRatio() {
		return aspectRatio;
	}

	public void setAspectRatio(float aspectRatio) {
		this.aspectRatio = aspectRatio;
	}

	public int getVerticalScaleCompensation() {
		return verticalScaleCompensation;
	}

	public void setVerticalScaleCompensation(int verticalScaleCompensation) {
		this.verticalScaleCompensation = verticalScaleCompensation;
	}

	public int getWorldWidthScaled() {
		return worldWidthScaled;
	}

	public void setWorldWidthScaled(int worldWidthScaled) {
		this.worldWidthScaled = worldWidthScaled;
	}

	public int getWorldHeightScaled() {
		return worldHeightScaled;
	}

	public void setWorldHeightScaled(int worldHeightScaled) {
		this.worldHeightScaled = worldHeightScaled;
	}

	public float getHalfScreenWidth() {
		return halfScreenWidth;
	}

	public void setHalfScreenWidth(float halfScreenWidth) {
		this.halfScreenWidth = halfScreenWidth;
	}

	public float getHalfScreenHeight() {
		return halfScreenHeight;
	}

	public void setHalfScreenHeight(float halfScreenHeight) {
		this.halfScreenHeight = halfScreenHeight;
	}

	public float getCurrentRotation() {
		return currentRotation;
	}

	public void setCurrentRotation(float currentRotation) {
		this.currentRotation = currentRotation;
	}

	public World getWorld() {
		return world;
	}

	public void setWorld(World world) {
		this.world = world;
	}

	public ArrayList<Body> getEggs() {
		return eggs;
	}

	public void setEggs(ArrayList<Body> eggs) {
		this.eggs = eggs;
	}

	public Body getGroundBody() {
		return groundBody;
	}

	public void setGroundBody(Body groundBody) {
		this.groundBody = groundBody;
	}

	public int getGuessedEggIndex() {
		return guessedEggIndex;
	}

	public void setGuessedEggIndex(int guessedEggIndex) {
		this.guessedEggIndex = guessedEggIndex;
	}

	public int getEggsCount() {
		return eggsCount;
	}

	public void setEggsCount(int eggsCount) {
		this.eggsCount = eggsCount;
	}

	public void setEggsKindsCount(int eggsKindsCount) {
		this.eggsKindsCount = eggsKindsCount;
	}

	public float getEggSizeInMeters() {
		return eggSizeInMeters;
	}

	public void setEggSizeInMeters(float eggSizeInMeters) {
		this.eggSizeInMeters = eggSizeInMeters;
	}

	public float getEggRestitution() {
		return eggRestitution;
	}

	public void setEggRestitution(float eggRestitution) {
		this.eggRestitution = eggRestitution;
	}

	public float getGravity() {
		return gravity;
	}

	public void setGravity(float gravity) {
		this.gravity = gravity;
	}

	public int getEggsKindsCount() {
		return eggsKindsCount;
	}

	public float getHappyEasterTextShowingTimeSum() {
		return happyEasterTextShowingTimeSum;
	}

	public void setHappyEasterTextShowingTimeSum(
			float happyEasterTextShowingTimeSum) {
		this.happyEasterTextShowingTimeSum = happyEasterTextShowingTimeSum;
	}

	public boolean isShowHappyEasterText() {
		return showHappyEasterText;
	}

	public void setShowHappyEasterText(boolean showHappyEasterText) {
		this.showHappyEasterText = showHappyEasterText;
	}

	public int getEggMass() {
		return eggMass;
	}

	public void setEggMass(int eggMass) {
		this.eggMass = eggMass;
	}

	public int getEggOverlapping() {
		return eggOverlapping;
	}

	public void setEggOverlapping(int eggOverlapping) {
		this.eggOverlapping = eggOverlapping;
	}

	public int getAccelerometerForce() {
		return accelerometerForce;
	}

	public void setAccelerometerForce(int accelerometerForce) {
		this.accelerometerForce = accelerometerForce;
	}

	public int getTouchForce() {
		return touchForce;
	}

	public void setTouchForce(int touchForce) {
		this.touchForce = touchForce;
	}

	public boolean isUseAccelerometer() {
		return useAccelerometer;
	}

	public void setUseAccelerometer(boolean useAccelerometer) {
		this.useAccelerometer = useAccelerometer;
	}

	
	
	
}
