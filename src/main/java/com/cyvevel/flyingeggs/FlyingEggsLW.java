package com.cyvevel.flyingeggs;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.cyvevel.common.libgdx.renderer.RenderUtils;
import com.cyvevel.common.libgdx.ui.IAlertCreator;
import com.cyvevel.flyingeggs.model.FEModel;
import com.cyvevel.flyingeggs.renderer.FERenderer;
import com.cyvevel.flyingeggs.versioncfg.FEFreeConfig;
import com.cyvevel.flyingeggs.versioncfg.IFEVersionConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The wallpaper's application listener: owns the model and the renderer and rebuilds the model
 * when the settings change.
 */
public class FlyingEggsLW implements ApplicationListener, AndroidWallpaperListener {

	/**
	 * The edition this build is, for both the wallpaper service and the settings screen.
	 */
	public static final IFEVersionConfig VERSION_CONFIG = new FEFreeConfig();

	public static final Map<String, Object> preferences = new HashMap<String, Object>();

	public static boolean ISANDROID = false;

	private final IAlertCreator alertCreator;

	private FEModel model;

	private FERenderer renderer;

	public FlyingEggsLW(IAlertCreator alertCreator) {
		this.alertCreator = alertCreator;
	}

	/**
	 * The settings' keys with the config's defaults, in the types that FEModel and FERenderer
	 * cast them to.
	 */
	public static Map<String, Object> getDefaultPreferences() {
		Map<String, Object> defaults = new HashMap<String, Object>();
		defaults.put("egg_restitution_pref", VERSION_CONFIG.getDefaultEggRestitution());
		defaults.put("current_egg_count_pref", VERSION_CONFIG.getDefaultEggsCount());
		defaults.put("egg_size_pref", VERSION_CONFIG.getDefaultEggSizeInMeters());
		defaults.put("gravity_pref", VERSION_CONFIG.getDefaultGravity());
		defaults.put("egg_mass_pref", VERSION_CONFIG.getDefaultEggMass());
		defaults.put("egg_overlap_pref", VERSION_CONFIG.getDefaultEggOverlapping());
		defaults.put("accelerometer_force_pref", VERSION_CONFIG.getDefaultAccelerometerForce());
		defaults.put("touch_force_pref", VERSION_CONFIG.getDefaultTouchForce());
		defaults.put("track_accelerometer_checkbox_pref", VERSION_CONFIG.isUseAccelerometer());
		defaults.put("sound_checkbox_pref", VERSION_CONFIG.isDefaultSoundEnabled());
		return defaults;
	}

	public static void log(String message) {
		Gdx.app.log("FlyingEggsLW", message);
	}

	@Override
	public void create() {
		int width = Gdx.graphics.getWidth();
		int height = Gdx.graphics.getHeight();
		model = new FEModel(preferences, width, height);
		renderer = new FERenderer(this, model, width, height);
	}

	@Override
	public void resize(int width, int height) {
		model.onResize(width, height);
		renderer.onResize(width, height);
	}

	@Override
	public void render() {
		if (model.isDirty()) {
			// the settings changed: a new world with the new values
			model.dispose();
			model = new FEModel(preferences, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			renderer.setModel(model);
			renderer.onResize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
		float deltaTime = RenderUtils.getAdjustedTimeDelta();
		model.update(deltaTime * FEModel.EMULATION_SPEED);
		renderer.present(deltaTime);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		renderer.dispose();
		model.dispose();
	}

	@Override
	public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
			int xPixelOffset, int yPixelOffset) {
		model.offsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
	}

	@Override
	public void previewStateChange(boolean isPreview) {
	}

	public IAlertCreator getAlertCreator() {
		return alertCreator;
	}

	public FEModel getModel() {
		return model;
	}
}
