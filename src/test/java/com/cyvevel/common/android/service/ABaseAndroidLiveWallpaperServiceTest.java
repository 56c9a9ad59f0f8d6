package com.cyvevel.common.android.service;

import static org.junit.Assert.assertEquals;

import android.graphics.PixelFormat;
import android.view.MotionEvent;

import com.cyvevel.flyingeggs.FEWallpaperService;
import com.cyvevel.flyingeggs.host.WallpaperHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ABaseAndroidLiveWallpaperServiceTest {

	private ABaseAndroidLiveWallpaperService.BaseWallpaperEngine engine;

	@Before
	public void createEngine() {
		// no native library is needed here, but libGDX's service class must be told where none loads
		WallpaperHost.nativesLoaded();
		FEWallpaperService service = Robolectric.buildService(FEWallpaperService.class).create().get();
		engine = (ABaseAndroidLiveWallpaperService.BaseWallpaperEngine) service.onCreateEngine();
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGB_565, 1000, 800);
	}

	private void touch(int action, float x) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 400, 0));
	}

	/**
	 * The x offset that the engine handed on to libGDX's wallpaper engine.
	 */
	private float xOffset() {
		return ReflectionHelpers.<Float>getField(engine, "xOffset");
	}

	@Test
	public void withTheAlternativeMethodADragMovesTheOffsetAgainstItWithinZeroToOne() {
		engine.setAlternativeScrollMethod(true);
		touch(MotionEvent.ACTION_DOWN, 500);
		touch(MotionEvent.ACTION_MOVE, 500);
		touch(MotionEvent.ACTION_MOVE, 700);
		assertEquals(0.5f - 0.25f * 200 / 1000, xOffset(), 1e-6f);

		touch(MotionEvent.ACTION_MOVE, 5000);
		assertEquals(0, xOffset(), 0);
		touch(MotionEvent.ACTION_MOVE, -5000);
		assertEquals(1, xOffset(), 0);
	}

	@Test
	public void withoutItTheLaunchersOffsetsPassUnchanged() {
		engine.onOffsetsChanged(0.8f, 0, 0.25f, 0, 0, 0);
		assertEquals(0.8f, xOffset(), 0);
	}
}
