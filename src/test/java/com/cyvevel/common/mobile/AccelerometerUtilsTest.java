package com.cyvevel.common.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class AccelerometerUtilsTest {

	/**
	 * The filter keeps its state between calls; a long run of zeros brings it back to rest.
	 */
	@Before
	public void settle() {
		for (int i = 0; i < 1000; i++) {
			AccelerometerUtils.processAccelData(0, 0, 0, false);
		}
	}

	@Test
	public void aSuddenChangePassesAndASteadyReadingFades() {
		float first = AccelerometerUtils.processAccelData(1, 0, 0, false)[0];
		assertEquals(0.97f, first, 0.01f);

		float later = first;
		for (int i = 0; i < 100; i++) {
			later = AccelerometerUtils.processAccelData(1, 0, 0, false)[0];
		}
		assertTrue(later < 0.1f);
	}

	@Test
	public void filteringMovementsDampsALargeStepHarderThanASmallOne() {
		float small = AccelerometerUtils.processAccelData(0.02f, 0, 0, true)[0] / 0.02f;
		settle();
		float large = AccelerometerUtils.processAccelData(1, 0, 0, true)[0];

		assertEquals(0.97f, small, 0.01f);
		assertEquals(0.97f / 3, large, 0.01f);
	}
}
