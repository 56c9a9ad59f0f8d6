/*
 * Tests SkyModel's time-of-day sky: the colours, sun, moon and stars at set hours, the blending
 * between table colours, and when the clock is read again. Each test starts with update(0). at
 * sets an hour, then updates by 0.02 s before taking the state. Unlike the other tests, it needs
 * neither Robolectric nor libGDX's native library, only Color.
 */
package com.cyvevel.flyingeggs.model.sky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;

import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;

public class SkyModelTest {

	private final SkyModel sky = new SkyModel(480, 800);

	@Before
	public void readTheClock() {
		sky.update(0);
	}

	private SkyModelState at(float hour) {
		sky.setTime(hour);
		// The short update rebuilds the state for the set hour; 0.02 s is far below the minute of
		// deltas after which the clock is read again.
		sky.update(0.02f);
		return sky.getState();
	}

	private static void assertColor(float r, float g, float b, Color color) {
		assertEquals(r, color.r, 0.002f);
		assertEquals(g, color.g, 0.002f);
		assertEquals(b, color.b, 0.002f);
		assertEquals(1, color.a, 0f);
	}

	@Test
	public void byDayTheSkyIsTheDayColourAndTheSunStandsAbove() {
		SkyModelState state = at(12);
		// Noon gives the day colour 0x89B9D0 exactly, not a blend.
		assertColor(0x89 / 255f, 0xB9 / 255f, 0xD0 / 255f, state.getColSkyTop());
		assertTrue(state.getSunY() > 0);
		// Positive y counts as above the horizon, so the sun is up and the moon is down.
		assertTrue(state.getMoonY() < 0);
		assertFalse(state.isShowStars());
	}

	@Test
	public void byNightTheStarsShowAndTheMoonStandsAbove() {
		SkyModelState state = at(23);
		assertTrue(state.isShowStars());
		assertTrue(state.getStarA()[0] > 0);
		assertTrue(state.getMoonY() > 0);
		assertTrue(state.getSunY() < 0);
	}

	@Test
	public void halfwayThroughASlotTheColourIsHalfwayBetweenTwoTableColours() {
		// 7:30 is halfway from the dawn colour to the day colour
		SkyModelState state = at(7.5f);
		// Each channel is the mean of the dawn colour 0x6C6468 and the day colour 0x89B9D0; red,
		// for example, is (108 + 137) / 510, about 0.480.
		assertColor((0x6C + 0x89) / 510f, (0x64 + 0xB9) / 510f, (0x68 + 0xD0) / 510f, state.getColSkyTop());
	}

	@Test
	public void theClockIsReadAgainOnceAMinuteOfDeltasHasPassed() {
		Calendar now = Calendar.getInstance();
		float hour = now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) / 60f;
		// Twelve hours away from now, so the set hour can't be mistaken for the clock's.
		float otherHour = (hour + 12) % 24;
		sky.setTime(otherHour);
		sky.update(30);
		sky.update(30.5f);
		// The deltas of 30 and 30.5 s add up to 60.5 s, yet the set hour survives both updates;
		// the clock is read on the update after them.
		assertEquals(otherHour, sky.getTime(), 0f);

		sky.update(0.02f);
		// Within 0.02 h, about 1.2 minutes, of the hour taken at the start, which shows the clock
		// was read again.
		assertEquals(hour, sky.getTime(), 0.02f);
	}
}
