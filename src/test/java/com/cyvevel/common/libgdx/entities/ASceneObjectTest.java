package com.cyvevel.common.libgdx.entities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cyvevel.common.libgdx.model.AModel;
import com.cyvevel.common.libgdx.renderer.ADrawParameters;
import com.cyvevel.flyingeggs.assets.FEAssetsFactory;
import com.cyvevel.flyingeggs.host.WallpaperHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Through small scene objects 100 wide and 60 high. Drawing needs the wallpaper host's GL and
 * libGDX's native library; the rest runs anywhere.
 */
@RunWith(RobolectricTestRunner.class)
public class ASceneObjectTest {

	private static final AModel MODEL = new AModel() {
		@Override
		public float getHalfScreenWidth() {
			return 240;
		}
	};

	private static class Egg extends ADynamicSceneObject {
		Egg(float x, float y) {
			super(x, y, 0, 0);
			setObjectTypeId(1);
			rescale(1);
		}

		@Override
		public String getResourceName(boolean flip) {
			return "egg";
		}

		@Override
		public int getWidth() {
			return 100;
		}

		@Override
		public int getHeight() {
			return 60;
		}

		boolean contains(float x, float y, boolean shiftedByHalfTheScreen) {
			subtractHalfWidthOnXAxis = shiftedByHalfTheScreen;
			return isPointInBounds(MODEL, x, y);
		}
	}

	private static class AnimatedEgg extends ADynamicAnimatedSceneObject {
		AnimatedEgg() {
			super(5, 6, 0, 0);
			rescale(1);
		}

		@Override
		public String getResourceName(boolean flip) {
			return "egg";
		}

		@Override
		public int getWidth() {
			return 100;
		}

		@Override
		public int getHeight() {
			return 60;
		}
	}

	/**
	 * Records the last region drawn and where.
	 */
	private static class RecordingBatch extends SpriteBatch {
		TextureRegion region;
		float[] drawn;

		@Override
		public void draw(TextureRegion region, float x, float y, float width, float height) {
			this.region = region;
			drawn = new float[] {x, y, width, height};
		}
	}

	private final FEAssetsFactory assets = new FEAssetsFactory();
	private RecordingBatch batch;
	private Texture texture;

	private ADrawParameters drawParameters() throws Exception {
		new WallpaperHost(480, 800);
		texture = new Texture(Gdx.files.internal("data/1920x960/pack.png"));
		batch = new RecordingBatch();
		ADrawParameters parameters = new ADrawParameters() {
		};
		parameters.setAssetsFactory(assets);
		parameters.setBatcher(batch);
		return parameters;
	}

	@Test
	public void rescaleScalesSizePositionVelocityAndAccelerationByTheChangeOfRatio() {
		Egg egg = new Egg(40, 20);
		egg.setVelocity(10, 6);
		egg.setAcceleration(4, 2);

		egg.rescale(2);
		assertEquals(50, egg.RSZ_WIDTH, 0);
		assertEquals(30, egg.RSZ_HEIGHT, 0);
		assertEquals(20, egg.getPositionX(), 0);
		assertEquals(10, egg.getPositionY(), 0);
		assertEquals(5, egg.getVelocityX(), 0);
		assertEquals(3, egg.getVelocityY(), 0);
		egg.update(1);
		assertEquals(5 + 2, egg.getVelocityX(), 0);
		assertEquals(3 + 1, egg.getVelocityY(), 0);
	}

	@Test
	public void boundsAreHalfOpenAndShiftByHalfTheScreenWhenAsked() {
		Egg egg = new Egg(40, 20);
		assertTrue(egg.contains(40, 20, false));
		assertTrue(egg.contains(139.9f, 79.9f, false));
		assertFalse(egg.contains(140, 20, false));
		assertFalse(egg.contains(40, 80, false));

		assertTrue(egg.contains(40 - 240, 20, true));
		assertFalse(egg.contains(40, 20, true));
	}

	@Test
	public void delayedDestroyingCanBeFinishedOnceItsTimeHasPassed() {
		Egg egg = new Egg(0, 0);
		egg.startDelayedDestroying();
		egg.update(0.5f);
		assertFalse(egg.isDelayedDestroyingCanBeFinished());
		egg.update(0.5f);
		assertTrue(egg.isDelayedDestroyingCanBeFinished());

		egg.finishDelayedDestroying();
		assertFalse(egg.isDelayedDestroying());
	}

	@Test
	public void updateMovesByTheVelocityAfterAddingTheAcceleration() {
		Egg egg = new Egg(40, 20);
		egg.setVelocity(10, 0);
		egg.setAcceleration(0, -10);

		egg.update(0.1f);
		assertEquals(41, egg.getPositionX(), 1e-5f);
		assertEquals(20 - 0.1f, egg.getPositionY(), 1e-5f);
	}

	@Test
	public void aScaledSpriteIsDrawnWithItsHotSpotOnThePosition() throws Exception {
		ADrawParameters parameters = drawParameters();
		Sprite sprite = new Sprite(texture);
		assets.getSprites().put("egg", sprite);
		Egg egg = new Egg(100, 50);
		egg.setScale(2);
		egg.hotSpotX = 10;
		egg.hotSpotY = 5;

		egg.draw(parameters, MODEL);
		assertSame(sprite, batch.region);
		assertArrayEquals(new float[] {100 - 2 * 10, 50 - 2 * 5, 2 * 100, 2 * 60}, batch.drawn, 0);
	}

	@Test
	public void anAnimatedObjectDrawsTheFrameForItsStateTime() throws Exception {
		ADrawParameters parameters = drawParameters();
		assets.createAnimation("egg", null, texture, 0.5f, 0, 192, 73, 102, 4);
		AnimatedEgg egg = new AnimatedEgg();
		egg.setStateTime(1.2f);

		egg.draw(parameters, MODEL);
		assertEquals(2 * 73, batch.region.getRegionX());
		assertArrayEquals(new float[] {5, 6, 100, 60}, batch.drawn, 0);
	}
}
