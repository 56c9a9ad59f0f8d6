package com.cyvevel.flyingeggs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;

import com.cyvevel.common.android.preferences.IconPreferenceFREE;
import com.cyvevel.common.android.preferences.SeekBarPreferenceFREE;
import com.cyvevel.flyingeggs.versioncfg.IFEVersionConfig;

import java.util.Map;

/**
 * The wallpaper's settings, kept in the edition's shared preferences that the wallpaper reads.
 * Subclasses give the layout and the icons.
 */
public abstract class ASettingActivity extends PreferenceActivity {

	private final Map<String, Object> defaults = FlyingEggsLW.getDefaultPreferences();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutRes());
		setTitle(R.string.preferences_title);
		getPreferenceManager().setSharedPreferencesName(FlyingEggsLW.VERSION_CONFIG.getSharedPrefsName());
		createPreferences();
	}

	private void createPreferences() {
		IFEVersionConfig config = FlyingEggsLW.VERSION_CONFIG;
		PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
		setPreferenceScreen(screen);

		PreferenceGroup basic = addSection(screen, R.string.wallpaper_basic_preferences_section);
		addCheckBox(basic, "sound_checkbox_pref", R.string.sound_checkbox_title, R.string.soundy_checkbox_summary);
		addSeekBar(basic, "current_egg_count_pref", R.string.egg_count_title, R.string.egg_count_summary, 1, config.getMaxEggsCount());
		addSeekBar(basic, "egg_size_pref", R.string.egg_size_title, R.string.egg_size_summary, 1, 10).setUnits("", "m");
		addSeekBar(basic, "egg_restitution_pref", R.string.egg_elasticity_title, R.string.egg_elasticity_summary, 0, 10);

		PreferenceGroup advanced = addSection(screen, R.string.wallpaper_advanced_preferences_section);
		addSeekBar(advanced, "gravity_pref", R.string.gravity_title, R.string.gravity_summary, 0, 100);
		addSeekBar(advanced, "egg_mass_pref", R.string.egg_mass_title, R.string.egg_mass_summary, 1, 100);
		addSeekBar(advanced, "egg_overlap_pref", R.string.egg_overlap_title, R.string.egg_overlap_summary, 0, 100).setUnits("", "%");
		addCheckBox(advanced, "track_accelerometer_checkbox_pref", R.string.track_accelerometer_title, R.string.track_accelerometer_summary);
		addSeekBar(advanced, "accelerometer_force_pref", R.string.accelerometer_force_title, R.string.accelerometer_force_summary, 0, 10);
		addSeekBar(advanced, "touch_force_pref", R.string.touch_force_title, R.string.touch_force_summary, 0, 200);
		addIcon(advanced, R.string.reset_title, R.string.reset_description, getResetRes())
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						// every value falls back to its default, and the rebuilt screen shows it
						getPreferenceManager().getSharedPreferences().edit().clear().commit();
						createPreferences();
						return true;
					}
				});

		PreferenceGroup support = addSection(screen, R.string.supportus_preferences_section);
		if (!config.isProVersion()) {
			addLink(support, R.string.buy_full_title, R.string.buy_full_description, getBuyRes(), R.string.buy_full_url);
		}
		addLink(support, R.string.rate_us_title, R.string.rate_us_description, getRateRes(), R.string.rateus_url);

		PreferenceGroup about = addSection(screen, R.string.aboutus_preferences_section);
		addLink(about, R.string.visit_us_title, R.string.visit_us_summary, getHomeRes(), R.string.website_url);
		addLink(about, R.string.visit_us_facebook_title, R.string.visit_us_facebook_summary, getFacebookRes(), R.string.facebook_url);
		addLink(about, R.string.visit_us_twitter_title, R.string.visit_us_twitter_summary, getTwitterRes(), R.string.twitter_url);
		addLink(about, R.string.visit_us_app_title, R.string.visit_us_app_summary, getAppRes(), R.string.application_url);

		PreferenceGroup otherApps = addSection(screen, R.string.otherapps_preferences_section);
		addLink(otherApps, R.string.other_app1_title, R.string.other_app1_description, getAppOtherApp1Res(), R.string.other_app1_url);
		addLink(otherApps, R.string.other_app2_title, R.string.other_app2_description, getAppOtherApp2Res(), R.string.other_app2_url);
		addLink(otherApps, R.string.other_app3_title, R.string.other_app3_description, getAppOtherApp3Res(), R.string.other_app3_url);
	}

	private PreferenceGroup addSection(PreferenceScreen screen, int titleRes) {
		PreferenceCategory section = new PreferenceCategory(this);
		section.setTitle(titleRes);
		screen.addPreference(section);
		return section;
	}

	/**
	 * The key and its default are set before the preference joins the group, which reads the
	 * stored value then.
	 */
	private <P extends Preference> P add(PreferenceGroup group, P preference, String key, int titleRes, int summaryRes) {
		preference.setKey(key);
		preference.setDefaultValue(defaults.get(key));
		preference.setTitle(titleRes);
		preference.setSummary(summaryRes);
		group.addPreference(preference);
		return preference;
	}

	private void addCheckBox(PreferenceGroup group, String key, int titleRes, int summaryRes) {
		add(group, new CheckBoxPreference(this), key, titleRes, summaryRes);
	}

	private SeekBarPreferenceFREE addSeekBar(PreferenceGroup group, String key, int titleRes, int summaryRes, int minValue, int maxValue) {
		SeekBarPreferenceFREE seekBar = new SeekBarPreferenceFREE(this, null);
		seekBar.setRange(minValue, maxValue);
		return add(group, seekBar, key, titleRes, summaryRes);
	}

	private IconPreferenceFREE addIcon(PreferenceGroup group, int titleRes, int summaryRes, int iconRes) {
		IconPreferenceFREE icon = new IconPreferenceFREE(this, null);
		icon.setIcon(iconRes);
		return add(group, icon, null, titleRes, summaryRes);
	}

	private void addLink(PreferenceGroup group, int titleRes, int summaryRes, int iconRes, int urlRes) {
		addIcon(group, titleRes, summaryRes, iconRes).setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(urlRes))));
	}

	protected abstract int getLayoutRes();

	protected abstract int getResetRes();

	protected abstract int getBuyRes();

	protected abstract int getRateRes();

	protected abstract int getHomeRes();

	protected abstract int getFacebookRes();

	protected abstract int getTwitterRes();

	protected abstract int getAppRes();

	protected abstract int getAppOtherApp1Res();

	protected abstract int getAppOtherApp2Res();

	protected abstract int getAppOtherApp3Res();
}
