package com.cyvevel.flyingeggs.host;

import com.badlogic.gdx.physics.box2d.Body;
import com.cyvevel.flyingeggs.model.FEModelState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the wallpaper as a device would and prints what happens: the eggs' positions every ten
 * frames, the greeting, each sound played. Halfway through, it touches and tilts as asked:
 * mvn -q test -Dtest=WallpaperHostRunner -Dsize=480x800 -Dframes=240 -Dtouch=240,630 -Dtilt=3
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperHostRunner {

	@Test
	public void run() throws Exception {
		String[] size = System.getProperty("size", "480x800").split("x");
		int frames = Integer.getInteger("frames", 120);
		String touch = System.getProperty("touch");
		String tilt = System.getProperty("tilt");

		WallpaperHost host = new WallpaperHost(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
		boolean greeting = false;
		int sounds = 0;
		for (int frame = 1; frame <= frames; frame++) {
			if (frame == frames / 2 && touch != null) {
				String[] xy = touch.split(",");
				System.out.println("frame " + frame + ": touch at " + touch);
				host.touch(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			}
			if (frame == frames / 2 && tilt != null) {
				System.out.println("frame " + frame + ": tilt " + tilt + " m/s² sideways");
				host.tilt(Float.parseFloat(tilt), 0, 9.81f);
			}
			host.frame();

			FEModelState state = host.getWallpaper().getModel().getModelState();
			if (state.isShowHappyEasterText() != greeting) {
				greeting = state.isShowHappyEasterText();
				System.out.println("frame " + frame + ": greeting " + (greeting ? "shows" : "hides"));
			}
			for (; sounds < host.getPlayedSoundCount(); sounds++) {
				System.out.println("frame " + frame + ": a sound plays");
			}
			if (frame % 10 == 0) {
				StringBuilder eggs = new StringBuilder("frame " + frame + ": eggs at");
				for (Body egg : state.getEggs()) {
					eggs.append(String.format(" (%.1f, %.1f)", egg.getPosition().x, egg.getPosition().y));
				}
				System.out.println(eggs);
			}
		}
	}
}
