/*
 * Carries the sky scene computed by SkyModel: the colors, positions and scales of the sun, moon
 * and sea glow, the top and bottom sky colors, the screen size and the per-star arrays. The class
 * itself computes nothing. Colors are stored by reference, and SkyModel stores its own scratch
 * Colors, which it changes in place on every update, so a reader sees current values without
 * fetching them again.
 */
package com.cyvevel.flyingeggs.model.sky;

import com.badlogic.gdx.graphics.Color;

public class SkyModelState {
	
	/**
	 * Color fields are references to the objects passed in, not copies.
	 */
	private Color colSun;
	private Color colSunGlow;
	/**
	 * Sun and moon x and y are orbit offsets around 0 (cos and sin of the angle times the radius),
	 * and the S fields are size factors.
	 */
	private float sunX;
	private float sunY;
	private float sunS;
	private float sunGlowS;

	private Color colMoon;
	private Color colMoonGlow;
	private float moonX;
	private float moonY;
	private float moonS;
	private float moonGlowS;
	
	private Color colSeaGlow;
	private float seaGlowX;
	private float seaGlowSX;
	private float seaGlowSY;
	
	private Color colSkyTop;
	private Color colSkyBottom;
	private int screenWidth;
	private int screenHeight;

	/**
	 * Each array holds one entry per star. Getters return the live arrays, which SkyModel fills in
	 * place for indexes 0 to NUM_STARS - 1, so an array passed to a setter must be at least
	 * NUM_STARS long.
	 */
	private float[] starX = new float[SkyModel.NUM_STARS];
	private float[] starY = new float[SkyModel.NUM_STARS];
	private float[] starS = new float[SkyModel.NUM_STARS];
	private float[] starA = new float[SkyModel.NUM_STARS];
	/**
	 * While false, the alphas in starA may be left over from the last night update.
	 */
	private boolean showStars;

	/**
	 * Nothing in SkyModel sets this field, so it stays null unless setDayPart is called.
	 */
	private DayPart dayPart;
	
	public Color getColSun() {
		return colSun;
	}

	public void setColSun(Color colSun) {
		this.colSun = colSun;
	}

	public Color getColSunGlow() {
		return colSunGlow;
	}

	public void setColSunGlow(Color colSunGlow) {
		this.colSunGlow = colSunGlow;
	}

	public Color getColMoon() {
		return colMoon;
	}

	public void setColMoon(Color colMoon) {
		this.colMoon = colMoon;
	}

	public Color getColMoonGlow() {
		return colMoonGlow;
	}

	public void setColMoonGlow(Color colMoonGlow) {
		this.colMoonGlow = colMoonGlow;
	}

	public Color getColSeaGlow() {
		return colSeaGlow;
	}

	public void setColSeaGlow(Color colSeaGlow) {
		this.colSeaGlow = colSeaGlow;
	}

	public float getSunX() {
		return sunX;
	}

	public void setSunX(float sunX) {
		this.sunX = sunX;
	}

	public float getSunY() {
		return sunY;
	}

	public void setSunY(float sunY) {
		this.sunY = sunY;
	}

	public float getSunS() {
		return sunS;
	}

	public void setSunS(float sunS) {
		this.sunS = sunS;
	}

	public float getSunGlowS() {
		return sunGlowS;
	}

	public void setSunGlowS(float sunGlowS) {
		this.sunGlowS = sunGlowS;
	}

	public float getMoonX() {
		return moonX;
	}

	public void setMoonX(float moonX) {
		this.moonX = moonX;
	}

	public float getMoonY() {
		return moonY;
	}

	public void setMoonY(float moonY) {
		this.moonY = moonY;
	}

	public float getMoonS() {
		return moonS;
	}

	public void setMoonS(float moonS) {
		this.moonS = moonS;
	}

	public float getMoonGlowS() {
		return moonGlowS;
	}

	public void setMoonGlowS(float moonGlowS) {
		this.moonGlowS = moonGlowS;
	}


	public Color getColSkyTop() {
		return colSkyTop;
	}

	public void setColSkyTop(Color colSkyTop) {
		this.colSkyTop = colSkyTop;
	}

	public Color getColSkyBottom() {
		return colSkyBottom;
	}

	public void setColSkyBottom(Color colSkyBottom) {
		this.colSkyBottom = colSkyBottom;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public float[] getStarX() {
		return starX;
	}

	public void setStarX(float[] starX) {
		this.starX = starX;
	}

	public float[] getStarY() {
		return starY;
	}

	public void setStarY(float[] starY) {
		this.starY = starY;
	}

	public float[] getStarS() {
		return starS;
	}

	public void setStarS(float[] starS) {
		this.starS = starS;
	}

	public float[] getStarA() {
		return starA;
	}

	public void setStarA(float[] starA) {
		this.starA = starA;
	}

	public boolean isShowStars() {
		return showStars;
	}

	public void setShowStars(boolean showStars) {
		this.showStars = showStars;
	}

	public float getSeaGlowX() {
		return seaGlowX;
	}

	public void setSeaGlowX(float seaGlowX) {
		this.seaGlowX = seaGlowX;
	}

	public float getSeaGlowSX() {
		return seaGlowSX;
	}

	public void setSeaGlowSX(float seaGlowSX) {
		this.seaGlowSX = seaGlowSX;
	}

	public float getSeaGlowSY() {
		return seaGlowSY;
	}

	public void setSeaGlowSY(float seaGlowSY) {
		this.seaGlowSY = seaGlowSY;
	}

	public DayPart getDayPart() {
		return dayPart;
	}

	public void setDayPart(DayPart dayPart) {
		this.dayPart = dayPart;
	}
	public enum DayPart {
		NIGHT, MORNING, DAY, EVENING;
	}
}
