package com.cyvevel.flyingeggs.versioncfg;

/**
 * Pro defaults. FEFreeConfig extends this class and inherits every getter it does not override.
 */
public class FEProConfig implements IFEVersionConfig {
	/**
	 * FEFreeConfig hides this with false, so code should ask isProVersion() which version is
	 * running.
	 */
	public static final boolean IS_PRO_VERSION = true;

	@Override
	public String getSharedPrefsName() {
		return SHARED_PREFS_NAME;
	}
	
	/**
	 * Differs from FEFreeConfig's name so the two versions keep their settings apart.
	 */
	public static final String SHARED_PREFS_NAME = "com.cyvevel.flyingeggs.prefs";
	
/**
* The initial default value for whether the sound is enabled.
*/
	public static final boolean DEFAULT_SOUND_ENABLED = true;
	
	/**
	 * The default number of eggs for each egg kind (free or pro).
	 */
	public static final int DEFAULT_EGGS_COUNT = 8;
	
	/**
	 * The default number of different egg kinds (free or pro).
	 */
	public static final int DEFAULT_EGGS_KINDS_COUNT = 8;
	
	/**
	 * The default size of an egg in meters.
	 */
	public static final int DEFAULT_EGG_SIZE_IN_METERS = 5;
	
	public static final int DEFAULT_EGG_RESTITUTION = 2;

	/**
	* The maximum allowed number of eggs of one kind (free version or pro version)
	*/
	public static final int MAX_EGGS_COUNT = 20;
	
	private static final boolean IS_USE_ACCELEROMETER = true;
	
	/**
	 * The default gravity
	 */
	public static final int DEFAULT_GRAVITY = 40;
	
	private static final int DEFAULT_EGG_MASS = 20;
		
	
	private static final int DEFAULT_OVERLAPPING = 50;
	
	private static final int DEFAULT_TOUCH_FORCE = 100;
	
	private static final int DEFAULT_ACCELEROMETER_FORCE = 3;

	@Override
	public int getDefaultEggsCount() {
		return DEFAULT_EGGS_COUNT;
	}

	@Override
	public int getDefaultEggsKindsCount() {
		return DEFAULT_EGGS_KINDS_COUNT;
	}

	@Override
	public int getMaxEggsCount() {
		return MAX_EGGS_COUNT;
	}

	@Override
	public int getDefaultGravity() {
		return DEFAULT_GRAVITY;
	}

	@Override
	public boolean isUseAccelerometer() {
		return IS_USE_ACCELEROMETER;
	}
	
	@Override
	public int getDefaultEggOverlapping() {
		return DEFAULT_OVERLAPPING;
	}

	@Override
	public int getDefaultEggMass() {
		return DEFAULT_EGG_MASS;
	}

	@Override
	public int getDefaultAccelerometerForce() {
		return DEFAULT_ACCELEROMETER_FORCE;
	}

	@Override
	public int getDefaultTouchForce() {
		return DEFAULT_TOUCH_FORCE;
	}

	@Override
	public boolean isDefaultSoundEnabled() {
		return DEFAULT_SOUND_ENABLED;
	}

	@Override
	public boolean isProVersion() {
		return IS_PRO_VERSION;
	}

	@Override
	public int getDefaultEggSizeInMeters() {
		return DEFAULT_EGG_SIZE_IN_METERS;
	}

	@Override
	public int getDefaultEggRestitution() {
		return DEFAULT_EGG_RESTITUTION;
	}
	

}
