/*
 * Declares what each game edition supplies: an edition flag, a shared preferences name and default
 * settings. FEProConfig implements every method, and FEFreeConfig overrides only the flag,
 * preferences name and egg counts.
 */
package com.cyvevel.flyingeggs.versioncfg;

public interface IFEVersionConfig {
	
	public boolean isProVersion();
	
	public String getSharedPrefsName();
	
	/* default values start */
	
	public boolean isDefaultSoundEnabled();
		
	public int getDefaultEggsCount();
		
	public int getDefaultEggsKindsCount();

	/**
	 * Cap for one egg kind: 20 in the pro config, 3 in the free one, where it equals the default.
	 */
	public int getMaxEggsCount();
	
	public int getDefaultGravity();
	
	public int getDefaultEggOverlapping();
	
	public int getDefaultEggMass();
	
	public int getDefaultEggSizeInMeters();
	
	public int getDefaultEggRestitution();
	
	public boolean isUseAccelerometer();	
	
	public int getDefaultAccelerometerForce();
	
	public int getDefaultTouchForce();
	
}
