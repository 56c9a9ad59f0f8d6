/*
 * Computes, from the device's local clock, what the sky scene looks like at the current time of
 * day, and writes the result into a SkyModelState for drawing. The time, as hours with a
 * fractional part, is read on the first update and re-read after each minute of accumulated frame
 * time. Each update then runs the sky, sun, moon, stars and sea-glow steps in that order, and the
 * sea-glow step reads positions and glow colors set by the sun and moon steps. onResize recomputes
 * the orbit radius and scatters the stars again. The Color objects stored in the state are this
 * model's own scratch objects, so every update changes them in place.
 */
package com.cyvevel.flyingeggs.model.sky;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;

import java.util.Calendar;

public class SkyModel {

	public final static int NUM_STARS = 100;

	private SkyModelState state = new SkyModelState();

	public static int SKY_HEIGHT_UNSCALED = 800; // to jest jednostka, do której
													// są przeliczane odległości
													// ogólnie zakładam, że
													// niebo zaczyna się w
													// [0,0] [width, SKY_HEIGHT]

	public static int WATER_HEIGHT_UNSCALED = 190;

	private float time;

	/**
	 * Float pi; M_PI_2 is a quarter turn, used to map a three- or six-hour span onto a sine from 0
	 * to 1.
	 */
	private static final float M_PI = 3.1415927f;
	private static final float M_PI_2 = (M_PI / 2);

	private static final int[] SKY_TOP_COLORS = { 0x15092AFF, 0x6C64680F,
			0x89B9D0FF };
	private static final int[] SKY_BOTTOM_COLORS = { 0x303E57FF, 0xAC7963FF,
			0xCAC899BF };

	/**
	 * Maps each three-hour slot to an index into the color tables. It has nine entries, so
	 * SEQ[seq_id + 1] stays in range for the last slot, 7, which blends toward SEQ[8].
	 */
	private static final int[] SEQ = { 0, 0, 1, 2, 2, 2, 1, 0, 0 };

	/**
	 * Set once at class load to 800 * 0.9 = 720; a later change to SKY_HEIGHT_UNSCALED does not
	 * update it.
	 */
	public static float STARS_HEIGHT = SKY_HEIGHT_UNSCALED * 0.9f; // 1 means
																	// stars
																	// reaches
																	// sea

	private Color tmpColor1 = new Color();
	private Color tmpColor2 = new Color();

	private Color tmpColSkyTop = new Color();
	private Color tmpColSkyBottom = new Color();

	private Color tmpColSun = new Color();
	private Color tmpColSunGlow = new Color();
	private Color tmpColMoon = new Color();
	private Color tmpColMoonGlow = new Color();
	private Color tmpColSeaGlow = new Color();

	/**
	 * Static, so every SkyModel instance shares one radius, and the latest onResize sets it for
	 * all of them.
	 */
	private static int ORBITS_RADIUS = 0;

	public SkyModel(int screenWidth, int screenHeight) {
		Color.rgba8888ToColor(tmpColSkyTop, SKY_TOP_COLORS[2]);
		Color.rgba8888ToColor(tmpColSkyBottom, SKY_BOTTOM_COLORS[2]);
		state.setColSkyTop(tmpColSkyTop);
		state.setColSkyBottom(tmpColSkyBottom);

		// -1 marks the clock as unread, so the first update reads the time.
		deltaTotal = -1;
		onResize(screenWidth, screenHeight);
	}

	public void onResize(int screenWidth, int screenHeight) {
		deltaTotal = -1;

		state.setScreenWidth(screenWidth);
		state.setScreenHeight(screenHeight);
		// The radius comes from the shorter side: for 480x800 it is round(480 * 0.43) = 206, and
		// for 800x480 it is round(480 * 0.38) = 182.
		if (screenWidth < screenHeight) {
			ORBITS_RADIUS = MathUtils.round(screenWidth * 0.43f);
		} else {
			ORBITS_RADIUS = MathUtils.round(screenHeight * 0.38f);
		}

		for (int i = 0; i < NUM_STARS; i++) {
			// Star x is an integer from -width/2 to width/2, centered on 0 like the sun and moon,
			// and y lies from 0 to STARS_HEIGHT.
			state.getStarX()[i] = MathUtils.random(-screenWidth / 2,
					screenWidth / 2);
			state.getStarY()[i] = MathUtils.random(0, STARS_HEIGHT);
			state.getStarS()[i] = MathUtils.random(0.1f, 0.7f);
		}
	}

	public SkyModelState getState() {
		return state;
	}

	public void setState(SkyModelState state) {
		this.state = state;
	}

	private int deltaTotal;

	public void update(float delta) {
		// re-read the clock on first update and then once per minute
		if (deltaTotal == -1 || deltaTotal > 60 * 1000) {
			deltaTotal = 0;
			Calendar cal = Calendar.getInstance();
			time = cal.get(Calendar.HOUR_OF_DAY);
			time += cal.get(Calendar.MINUTE) / 60f;
		} else {
			// delta is multiplied by 1000 and summed, so the clock is re-read once the sum passes
			// 60000. The update that re-reads the clock adds nothing to the sum.
			deltaTotal += delta * 1000;
		}
		// eight three-hour slots, and the fraction of the current one
		int seq_id = (int) (time / 3);
		float seq_residue = time / 3 - seq_id;
		// the sun rises at 6:00 (0), stands highest at 12:00 (pi / 2) and sets at 18:00 (pi)
		float zenith = (time - 6) / 12 * M_PI;

		// Sea glow must come last because it copies the sun and moon positions, glow sizes and
		// glow colors set just before it.
		modelSky(seq_id, seq_residue);
		modelSun(seq_id, seq_residue, zenith);
		modelMoon(seq_id, zenith);
		modelStars(seq_id);
		modelSeaGlow();
	}

	private void modelSky(int seq_id, float seq_residue) {
		// Blends two table colors by the fraction of the slot. At 7:30, seq_id 2 and residue 0.5
		// give an even mix of entries SEQ[2] = 1 and SEQ[3] = 2. tmpColor2 is copied into the
		// scratch color before mul changes it.
		Color.rgba8888ToColor(tmpColor1, SKY_TOP_COLORS[SEQ[seq_id]]);
		Color.rgba8888ToColor(tmpColor2, SKY_TOP_COLORS[SEQ[seq_id + 1]]);
		tmpColSkyTop.set(tmpColor2);
		state.setColSkyTop(tmpColSkyTop.mul(seq_residue).add(
				tmpColor1.mul(1 - seq_residue)));

		Color.rgba8888ToColor(tmpColor1, SKY_BOTTOM_COLORS[SEQ[seq_id]]);
		Color.rgba8888ToColor(tmpColor2, SKY_BOTTOM_COLORS[SEQ[seq_id + 1]]);
		tmpColSkyBottom.set(tmpColor2);
		state.setColSkyBottom(tmpColSkyBottom.mul(seq_residue).add(
				tmpColor1.mul(1 - seq_residue)));

		// Alpha is forced to 1, so the blended sky is opaque whatever alphas the tables hold.
		state.getColSkyBottom().a = 1;
		state.getColSkyTop().a = 1;
	}

	private void modelSun(int seq_id, float seq_residue, float zenith) {
		// SUN
		float a;
		// Weight of white in the sun color: it rises as sin from 6:00 to 9:00, stays 1 from 9:00
		// to 15:00, falls as cos from 15:00 to 18:00, and is 0 otherwise. At 7:30 it is sin(pi/4)
		// ≈ 0.71.
		if (seq_id == 2) {
			a = MathUtils.sin(seq_residue * M_PI_2);
		} else if (seq_id == 5) {
			a = MathUtils.cos(seq_residue * M_PI_2);
		} else if (seq_id > 2 && seq_id < 5) {
			a = 1;
		} else {
			a = 0;
		}
		Color.rgba8888ToColor(tmpColSun, 0xEAE1BEFF);
		tmpColor1.set(Color.WHITE);
		state.setColSun(tmpColSun.mul(1 - a).add(tmpColor1.mul(a)));
		state.getColSun().a = 1;

		// This weight is 1 at 0:00, 12:00 and 24:00 and 0 at 6:00 and 18:00. It only sets the glow
		// size, which ranges from 3 at noon to 6 at 6:00 and 18:00.
		a = (MathUtils.cos(time / 6 * M_PI) + 1) / 2;
		tmpColSunGlow.set(Color.WHITE);
		tmpColSunGlow.a = 1;
		state.setColSunGlow(tmpColSunGlow);

		// At 7:30 the zenith is 1.5 / 12 * pi ≈ 0.39, so the sun sits at about (0.92, 0.46) times
		// the radius, with the height stretched by 1.2. Sun size is 1 on the horizon and 0.7 at
		// noon.
		state.setSunX(MathUtils.cos(zenith) * ORBITS_RADIUS);
		state.setSunY(MathUtils.sin(zenith) * ORBITS_RADIUS * 1.2f);
		state.setSunS(1 - 0.3f * MathUtils.sin((time - 6) / 12 * M_PI));

		state.setSunGlowS(3 + (1 - a) * 3);

	}

	private void modelMoon(int seq_id, float zenith) {
		float a;
		// Between 18:00 and 6:00 this weight runs from 0 at 18:00 up to 1 at midnight and back to
		// 0 at 6:00; it brightens the moon color, glow alpha and glow size. The moon sits opposite
		// the sun on the same orbit.
		if (seq_id >= 6) {
			a = MathUtils.sin((time - 18) / 6 * M_PI_2);
		} else {
			a = MathUtils.sin((1 - (time / 6)) * M_PI_2);
		}
		Color.rgba8888ToColor(tmpColMoon, 0xFFFFFF20);
		tmpColor1.set(Color.WHITE);
		state.setColMoon(tmpColMoon.mul(1 - a).add(tmpColor1.mul(a)));

		tmpColMoonGlow.set(Color.WHITE);
		tmpColMoonGlow.a = 0.5f * a;
		state.setColMoonGlow(tmpColMoonGlow);

		state.setMoonX(MathUtils.cos(zenith - M_PI) * ORBITS_RADIUS);
		state.setMoonY(MathUtils.sin(zenith - M_PI) * ORBITS_RADIUS * 1.2f);
		state.setMoonS(1 - 0.3f * MathUtils.sin((time + 6) / 12 * M_PI));

		state.setMoonGlowS(0.5f + 0.4f * a);
	}

	private void modelStars(int seq_id) {
		if ((seq_id >= 6) || (seq_id < 2)) { // night
			for (int i = 0; i < NUM_STARS; i++) {
				// Higher stars are fainter, each is dimmed at random by a factor from 0.6 to 1.0
				// on every update, and all fade with the same night weight as the moon. Alphas
				// change only between 18:00 and 6:00.
				float a = 1 - (state.getStarY()[i] / STARS_HEIGHT);// im wyżej
																	// gwiazda,
																	// tym
																	// bardziej
																	// blada
				a = a * MathUtils.random(0.6f, 1.0f);
				if (seq_id >= 6) {
					a *= MathUtils.sin((time - 18) / 6 * M_PI_2);
				} else {
					a *= MathUtils.sin((1 - (time / 6)) * M_PI_2);
				}
				state.getStarA()[i] = a;
			}
		}
		// In daytime the stars keep their last alphas and are only hidden by this flag.
		state.setShowStars((seq_id >= 6) || (seq_id < 2));
	}

	private void modelSeaGlow() {
		state.setColSeaGlow(tmpColSeaGlow);
		// The moon's glow reaches alpha 0.2, fading in from 19:00 to 20:00 and out from 3:30 to
		// 4:30. At 19:15 the alpha is 0.2 * 0.25 = 0.05.
		if ((time > 19) || (time < 4.5f)) { // moon
			float a = 0.2f;
			if (time > 19 && time < 20) {
				a *= (time - 19);
			} else if (time > 3.5f && time < 4.5f) {
				a *= (1 - (time - 3.5f));
			}
			tmpColSeaGlow.set(tmpColMoonGlow);
			tmpColSeaGlow.a = a;
			state.setSeaGlowX(state.getMoonX());
			state.setSeaGlowSX(state.getMoonGlowS() * 3);
			state.setSeaGlowSY(state.getMoonGlowS() * 2);
		} else if (time > 6.5f && time < 19) { // sun
			float a = 0.3f;
			if (time < 7.5f) {
				a *= (time - 6.5f);
			} else if (time > 18) {
				a *= (1 - (time - 18.0f));
			}
			tmpColSeaGlow.set(tmpColSunGlow);
			tmpColSeaGlow.a = a;
			state.setSeaGlowX(state.getSunX());
			state.setSeaGlowSX(state.getSunGlowS());
			state.setSeaGlowSY(state.getSunGlowS() * 0.6f);
		} else {
			tmpColSeaGlow.a = 0;
		}
	}

	public float getTime() {
		return time;
	}

	public void setTime(float time) {
		this.time = time;
	}
}
