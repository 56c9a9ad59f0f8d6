/*
 * Tests FEModel's per-step rules for eggs: sleeping slow eggs, bringing back eggs that leave the
 * world, and turning the restitution and mass settings into body properties. oneEgg builds a model
 * from the default preferences, changed to one egg, three kinds, no gravity and a given
 * restitution setting. It then moves the egg to (0, 50) so the walls don't touch it, and it skips
 * the test when libGDX's native library can't load. slowSteps reads the egg's count of slow steps
 * from its user data.
 */
package com.cyvevel.flyingeggs.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.cyvevel.flyingeggs.FlyingEggsLW;
import com.cyvevel.flyingeggs.host.WallpaperHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Runs under Robolectric only so that libGDX's native library is loaded by the same class loader
 * as in the other tests.
 */
@RunWith(RobolectricTestRunner.class)
public class FEModelTest {

	/**
	 * Set by oneEgg, which each test must call before using the model.
	 */
	private FEModel model;

	/**
	 * One egg in a world without gravity, away from the walls, so that it stays where it is put.
	 */
	private Body oneEgg(int restitution) {
		WallpaperHost.assumeNatives();
		Map<String, Object> preferences = FlyingEggsLW.getDefaultPreferences();
		preferences.put("eggs_kinds_count_pref", 3);
		preferences.put("current_egg_count_pref", 1);
		preferences.put("gravity_pref", 0);
		preferences.put("egg_restitution_pref", restitution);
		model = new FEModel(preferences, 480, 800);
		// With the count set to one, the egg is at index 0.
		Body egg = model.getModelState().getEggs().get(0);
		egg.setTransform(0, 50, 0);
		return egg;
	}

	private int slowSteps(Body egg) {
		return ((EggUserData) egg.getUserData()).getSendAwakeTries();
	}

	@Test
	public void aSlowEggSleepsAfterTwentySlowStepsAndAFastStepResetsTheCount() {
		Body egg = oneEgg(2);
		for (int i = 0; i < 10; i++) {
			model.update(0.01f);
		}
		// With no gravity and no speed, each update counts as slow, so ten updates give a count of
		// ten.
		assertEquals(10, slowSteps(egg));

		egg.setLinearVelocity(10, 0);
		model.update(0.01f);
		// One update at speed 10 puts the count back to zero.
		assertEquals(0, slowSteps(egg));

		egg.setLinearVelocity(0, 0);
		for (int i = 0; i < 19; i++) {
			model.update(0.01f);
		}
		// After 19 more slow updates the egg is still awake, and the twentieth puts it to sleep.
		assertTrue(egg.isAwake());
		model.update(0.01f);
		assertFalse(egg.isAwake());
	}

	@Test
	public void eggsOutsideTheWorldAreBroughtBackByTheFiveSecondCheck() {
		Body egg = oneEgg(2);
		egg.setTransform(100, 50, 0);

		// The two updates of 2.5 s add up to five seconds, yet the egg stays at x 100; only the
		// next update, at 5.1 s, brings it back.
		model.update(2.5f);
		model.update(2.5f);
		assertEquals(100, egg.getPosition().x, 0.01f);
		model.update(0.1f);
		// Back inside the world: x between -23 and 22, and y at least 25.
		assertTrue(egg.getPosition().x >= -23 && egg.getPosition().x <= 22);
		assertTrue(egg.getPosition().y >= 25);
	}

	@Test
	public void elasticityFiveGivesTheEggsRestitutionOneHalfAndTheMassIsTheMassSetting() {
		Body egg = oneEgg(5);
		// The first fixture carries the restitution, and the body's mass equals the version's
		// default egg mass within 1e-3, because the default preferences leave the mass setting
		// unchanged.
		assertEquals(0.5f, egg.getFixtureList().get(0).getRestitution(), 1e-6f);
		assertEquals(FlyingEggsLW.VERSION_CONFIG.getDefaultEggMass(), egg.getMass(), 1e-3f);
	}
}
