package com.cyvevel.flyingeggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.badlogic.gdx.physics.box2d.Body;
import com.cyvevel.common.libgdx.renderer.RenderUtils;
import com.cyvevel.common.android.ui.controls.AndroidAlertCreatorActivity;
import com.cyvevel.flyingeggs.host.WallpaperHost;
import com.cyvevel.flyingeggs.model.EggUserData;
import com.cyvevel.flyingeggs.model.FEModel;
import com.cyvevel.flyingeggs.model.FEModelState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FEWallpaperServiceTest {

	private static final int WIDTH = 480;
	private static final int HEIGHT = 800;

	private final SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences(
			FlyingEggsLW.VERSION_CONFIG.getSharedPrefsName(), Context.MODE_PRIVATE);

	private WallpaperHost host;

	private FEModelState start() throws Exception {
		host = new WallpaperHost(WIDTH, HEIGHT);
		return host.getWallpaper().getModel().getModelState();
	}

	/**
	 * One egg, put at rest on the ground in the middle.
	 */
	private Body startWithOneEgg() throws Exception {
		settings.edit().putInt("current_egg_count_pref", 1).commit();
		Body egg = start().getEggs().get(0);
		egg.setTransform(0, 18, 0);
		frames(20);
		return egg;
	}

	private void frames(int count) {
		for (int i = 0; i < count; i++) {
			host.frame();
		}
	}

	/**
	 * Draws frames until the condition holds, for at most twenty seconds of the model's time.
	 */
	private void framesUntil(BooleanSupplier condition) {
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			host.frame();
		}
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Taps the body where the camera shows it: 48 world units across the surface, y = 0 at its
	 * bottom.
	 */
	private void touch(Body body) {
		float pixelsPerUnit = WIDTH / 48f;
		host.touch((body.getPosition().x + 24) * pixelsPerUnit, HEIGHT - body.getPosition().y * pixelsPerUnit);
	}

	@Test
	public void eggsFallAndComeToRestBetweenTheWallsAndAreBroughtBack() throws Exception {
		FEModelState state = start();
		assertEquals(FlyingEggsLW.VERSION_CONFIG.getDefaultEggsCount(), state.getEggs().size());
		float groundTop = state.getGroundBody().getPosition().y + 1;

		// at rest: slow for the twenty steps after which the model puts an egg to sleep
		framesUntil(() -> state.getEggs().stream().allMatch(egg -> ((EggUserData) egg.getUserData()).getSendAwakeTries() >= 20));
		for (Body egg : state.getEggs()) {
			assertTrue(Math.abs(egg.getPosition().x) < 25);
			assertTrue(egg.getPosition().y > groundTop);
		}

		Body lost = state.getEggs().get(0);
		lost.setTransform(100, -50, 0);
		framesUntil(() -> Math.abs(lost.getPosition().x) < 25);
	}

	@Test
	public void aTouchThrowsTheEggAndWithTheSoundOffTheGuessedEggStillGreets() throws Exception {
		settings.edit().putBoolean("sound_checkbox_pref", false).commit();
		Body egg = startWithOneEgg();

		touch(egg);
		frames(1);
		assertTrue(egg.getLinearVelocity().y > 10);
		assertTrue(host.getWallpaper().getModel().getModelState().isShowHappyEasterText());
		assertEquals(0, host.getPlayedSoundCount());
	}

	@Test
	public void theGuessedEggPlaysASoundAndGreetsForTwoAndAHalfSeconds() throws Exception {
		Body egg = startWithOneEgg();
		FEModelState state = host.getWallpaper().getModel().getModelState();

		touch(egg);
		frames(1);
		assertEquals(1, host.getPlayedSoundCount());
		assertTrue(state.isShowHappyEasterText());
		assertEquals(0, state.getGuessedEggIndex());

		// a frame that comes a second late still moves the model by one frame's interval only
		Thread.sleep(1000);
		frames(1);
		assertEquals(FEModel.EMULATION_SPEED * RenderUtils.DEFAULT_FRAME_INTERVAL / 1000, state.getHappyEasterTextShowingTimeSum(), 1e-6f);

		framesUntil(() -> !state.isShowHappyEasterText());
		assertEquals(2.5f, state.getHappyEasterTextShowingTimeSum(), 0.07f);
	}

	@Test
	public void tiltingMovesTheEggsSideways() throws Exception {
		Body egg = startWithOneEgg();

		host.tilt(8, 0, 9.81f);
		frames(20);
		assertTrue(egg.getPosition().x < -2);
	}

	@Test
	public void tiltIsIgnoredWhenTrackingIsOff() throws Exception {
		settings.edit().putBoolean("track_accelerometer_checkbox_pref", false).commit();
		Body egg = startWithOneEgg();

		host.tilt(8, 0, 9.81f);
		frames(20);
		assertEquals(0, egg.getPosition().x, 0.5f);
	}

	@Test
	public void aChangedSettingRebuildsTheRunningWallpaper() throws Exception {
		start();
		FEModel before = host.getWallpaper().getModel();

		settings.edit().putInt("current_egg_count_pref", 1).commit();
		frames(1);
		FEModel after = host.getWallpaper().getModel();
		assertNotSame(before, after);
		assertEquals(1, after.getModelState().getEggs().size());
	}

	@Test
	public void theAlertOpensWhenNoGLCanBeHadFiveTimesInARow() throws Exception {
		start();
		ReflectionHelpers.setField(host.getGraphics(), "gl", null);
		ReflectionHelpers.setField(host.getGraphics(), "gl10", null);

		frames(4);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		frames(1);
		Intent alert = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AndroidAlertCreatorActivity.class.getName(), alert.getComponent().getClassName());
	}
}
