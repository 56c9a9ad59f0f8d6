package com.cyvevel.flyingeggs;

import android.content.SharedPreferences;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.cyvevel.common.android.service.ABaseAndroidLiveWallpaperService;
import com.cyvevel.common.android.ui.controls.AndroidAlertCreator;
import com.cyvevel.flyingeggs.model.FEModel;

import java.util.Map;

/**
 * The live wallpaper service: runs FlyingEggsLW with the edition's settings.
 */
public class FEWallpaperService extends ABaseAndroidLiveWallpaperService
		implements SharedPreferences.OnSharedPreferenceChangeListener {

	private FlyingEggsLW flyingEggsLW;

	@Override
	public void onCreateApplication() {
		super.onCreateApplication();

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useGL20 = false;
		config.useAccelerometer = true;
		config.getTouchEventsForLiveWallpaper = true;

		SharedPreferences sharedPreferences = getSharedPreferences(
				FlyingEggsLW.VERSION_CONFIG.getSharedPrefsName(), MODE_PRIVATE);
		readPreferences(sharedPreferences);
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);

		FlyingEggsLW.ISANDROID = true;
		flyingEggsLW = new FlyingEggsLW(new AndroidAlertCreator(this));
		initialize(flyingEggsLW, config);
	}

	private void readPreferences(SharedPreferences sharedPreferences) {
		for (Map.Entry<String, Object> entry : FlyingEggsLW.getDefaultPreferences().entrySet()) {
			String key = entry.getKey();
			Object value = entry.getValue() instanceof Boolean
					? sharedPreferences.getBoolean(key, (Boolean) entry.getValue())
					: sharedPreferences.getInt(key, (Integer) entry.getValue());
			FlyingEggsLW.preferences.put(key, value);
		}
		FlyingEggsLW.preferences.put("eggs_kinds_count_pref", FlyingEggsLW.VERSION_CONFIG.getDefaultEggsKindsCount());
		FlyingEggsLW.preferences.put("IS_PRO", FlyingEggsLW.VERSION_CONFIG.isProVersion());
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		readPreferences(sharedPreferences);
		FEModel model = flyingEggsLW.getModel();
		if (model != null) {
			model.setDirty(true);
		}
	}
}
