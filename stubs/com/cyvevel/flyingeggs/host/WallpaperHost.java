package com.cyvevel.flyingeggs.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphicsLiveWallpaper;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService.AndroidWallpaperEngine;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.SharedLibraryLoader;
import com.cyvevel.flyingeggs.FEWallpaperService;
import com.cyvevel.flyingeggs.FlyingEggsLW;

import org.junit.Assume;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for Android's wallpaper host and the device, under Robolectric: starts the real
 * FEWallpaperService, creates its engine and a surface, draws frames through StubGL on the calling
 * thread, and hands on touches and accelerometer readings the way Android does.
 */
public class WallpaperHost {

	private static Boolean nativesLoaded;

	private final GL10 gl = StubGL.create();
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private final SensorManager sensorManager;
	private final FEWallpaperService service;
	private final AndroidWallpaperEngine engine;
	private final AndroidGraphicsLiveWallpaper graphics;

	/**
	 * Whether libGDX 0.9.9's native library loads on this machine; it is built for x86 Linux
	 * only. Where it doesn't, libGDX is told not to load it, so that its other classes still load.
	 */
	public static boolean nativesLoaded() {
		if (nativesLoaded == null) {
			try {
				new SharedLibraryLoader().load("gdx");
				nativesLoaded = true;
			} catch (Throwable e) {
				GdxNativesLoader.disableNativesLoading = true;
				nativesLoaded = false;
			}
		}
		return nativesLoaded;
	}

	/**
	 * The one assumption that everything needing libGDX's native library (physics, camera, sprite
	 * batch, textures) starts from.
	 */
	public static void assumeNatives() {
		Assume.assumeTrue("libGDX 0.9.9 has no native library for " + System.getProperty("os.arch"), nativesLoaded());
	}

	/**
	 * Starts the wallpaper on a surface of the given size, visible, with its first frame's
	 * create and resize done.
	 */
	public WallpaperHost(int width, int height) throws Exception {
		assumeNatives();
		sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensorManager).addSensor(accelerometer);

		service = Robolectric.buildService(FEWallpaperService.class).create().get();
		engine = (AndroidWallpaperEngine) service.onCreateEngine();
		// Android attaches each engine to its window connection, which also tells whether it is a
		// preview; here the engine gets a bare connection object that says it isn't
		Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		theUnsafe.setAccessible(true);
		Object unsafe = theUnsafe.get(null);
		Class<?> connection = Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper");
		ReflectionHelpers.setField(engine, "mIWallpaperEngine",
				unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, connection));
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGB_565, width, height);
		engine.onResume();

		// what the GL thread does once the device gives it a context
		graphics = (AndroidGraphicsLiveWallpaper) service.getLiveWallpaper().getGraphics();
		Method setupGL = AndroidGraphicsLiveWallpaper.class.getDeclaredMethod("setupGL", GL10.class);
		setupGL.setAccessible(true);
		setupGL.invoke(graphics, gl);
		graphics.onSurfaceChanged(gl, width, height);
	}

	/**
	 * Draws one frame, as the GL thread does.
	 */
	public void frame() {
		graphics.onDrawFrame(gl);
	}

	/**
	 * A tap at (x, y), in pixels from the surface's top left; the next frame handles it. Like
	 * Android, this hands touches only to an engine that has asked for them.
	 */
	public void touch(float x, float y) {
		if ((ReflectionHelpers.<Integer>getField(engine, "mWindowFlags") & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * An accelerometer reading, in m/s², as the sensor manager hands it on.
	 */
	public void tilt(float x, float y, float z) {
		shadowOf(sensorManager).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {x, y, z}).build());
	}

	/**
	 * How many sounds the wallpaper has played.
	 */
	public int getPlayedSoundCount() {
		SoundPool soundPool = ReflectionHelpers.getField(Gdx.audio, "soundPool");
		List<?> played = ReflectionHelpers.getField(Shadow.extract(soundPool), "playedSounds");
		return played.size();
	}

	public AndroidGraphicsLiveWallpaper getGraphics() {
		return graphics;
	}

	public FlyingEggsLW getWallpaper() {
		return (FlyingEggsLW) service.getLiveWallpaper().getApplicationListener();
	}
}
