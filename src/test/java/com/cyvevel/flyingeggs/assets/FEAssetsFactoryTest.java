/*
 * Tests that FEAssetsFactory cuts animations and sprites and also stores a mirrored twin of each
 * under a second name. A WallpaperHost is started before each test because textures need GL and
 * libGDX's native library; where that library can't load, the host's assumption skips the test.
 * The twin is checked against the original by texture coordinates: mirroring swaps u and u2 and
 * leaves v, v2 and the size alone.
 */
package com.cyvevel.flyingeggs.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cyvevel.flyingeggs.host.WallpaperHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FEAssetsFactoryTest {

	private final FEAssetsFactory assets = new FEAssetsFactory();

	/**
	 * Textures need the host's GL and libGDX's native library.
	 */
	@Before
	public void startHost() throws Exception {
		// The host is not kept; only starting it matters, for the Gdx state the textures below
		// use.
		new WallpaperHost(480, 800);
	}

	@Test
	public void createAnimationCutsFramesAlongOneRowAndMirrorsTheReversedOnes() {
		Texture texture = new Texture(Gdx.files.internal("data/1920x960/pack.png"));
		// As the assertions show, this cuts three frames of 0.1 s each at y 192, starting at x 10
		// and stepping 64 to the right, each 64 wide.
		Animation animation = assets.createAnimation("roll", "roll-reversed", texture, 0.1f, 10, 192, 64, 100, 3);
		Animation reversed = assets.getAnimation("roll-reversed");

		for (int i = 0; i < 3; i++) {
			// 0.1i + 0.05 is the middle of frame i, so float rounding at a frame edge can't pick a
			// neighbour; for example, frame 2 is read at 0.25 s and starts at x 10 + 128 = 138.
			TextureRegion frame = animation.getKeyFrame(0.1f * i + 0.05f);
			assertEquals(10 + 64 * i, frame.getRegionX());
			assertEquals(192, frame.getRegionY());
			assertEquals(64, frame.getRegionWidth());
			assertFalse(frame.isFlipX());

			TextureRegion mirrored = reversed.getKeyFrame(0.1f * i + 0.05f);
			// The reversed frame is a separate region, so flipping it leaves the forward frame
			// unflipped.
			assertNotSame(frame, mirrored);
			assertTrue(mirrored.isFlipX());
			// A delta of 0 works because the flip swaps u and u2 exactly, with nothing recomputed.
			assertEquals(frame.getU(), mirrored.getU2(), 0);
			assertEquals(frame.getU2(), mirrored.getU(), 0);
		}
	}

	@Test
	public void createSpriteWithAReversedNameStoresAMirroredSpriteOfTheSameRegion() {
		TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("data/1920x960/pack"));
		Sprite egg = assets.createSprite("egg1", "egg1-reversed", atlas);
		Sprite mirrored = assets.getSprite("egg1-reversed");

		// The sprite that is returned is the same object the factory stores under its name.
		assertSame(egg, assets.getSprite("egg1"));
		assertFalse(egg.isFlipX());
		assertTrue(mirrored.isFlipX());
		// The mirror shares the texture and differs only in its swapped u coordinates; its v range
		// and size match.
		assertSame(egg.getTexture(), mirrored.getTexture());
		assertEquals(egg.getU(), mirrored.getU2(), 0);
		assertEquals(egg.getU2(), mirrored.getU(), 0);
		assertEquals(egg.getV(), mirrored.getV(), 0);
		assertEquals(egg.getV2(), mirrored.getV2(), 0);
		assertEquals(egg.getWidth(), mirrored.getWidth(), 0);
		assertEquals(egg.getHeight(), mirrored.getHeight(), 0);
	}
}
