/*
 * Tests the free edition's settings screen under Robolectric by building the activity anew for
 * each test and reading back the SharedPreferences file named by FlyingEggsLW.VERSION_CONFIG. That
 * way, whatever a seek bar, checkbox or click writes can be checked in the file. bind asks a
 * preference for its row view inside the activity's list, and seekBar reaches the SeekBar inside
 * that row. click finds a preference's position in the list and performs the item click there, as
 * a tap does. The tests cover the sections and entries, stored seek bar values, the free egg
 * limit, reset, that binding rows writes nothing, and the buy link.
 */
package com.cyvevel.flyingeggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvevel.common.android.preferences.IconPreferenceFREE;
import com.cyvevel.common.android.preferences.SeekBarPreferenceFREE;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityFREETest {

	/**
	 * Built through setup, so the activity has been created, started and resumed, and its
	 * preference screen and list exist before the field below or any test reads them.
	 */
	private final SettingActivityFREE activity = Robolectric.buildActivity(SettingActivityFREE.class).setup().get();

	/**
	 * Field initializers run in order, so this runs after the activity above exists and opens the
	 * same file the activity writes to.
	 */
	private final SharedPreferences settings = activity.getSharedPreferences(
			FlyingEggsLW.VERSION_CONFIG.getSharedPrefsName(), Context.MODE_PRIVATE);

	private View bind(String key) {
		// A null convertView makes the preference build a fresh row, so each call returns a new
		// view bound to the preference's current value rather than one of the list's own rows.
		return activity.findPreference(key).getView(null, activity.getListView());
	}

	private SeekBar seekBar(String key) {
		// The seek bar is taken as the first child of the seekBarPrefBarContainer view; the cast
		// fails if the row's layout puts something else first.
		return (SeekBar) ((ViewGroup) bind(key).findViewById(R.id.seekBarPrefBarContainer)).getChildAt(0);
	}

	/**
	 * Clicks the preference in the screen's list, as a tap on it does.
	 */
	private void click(Preference preference) {
		ListView list = activity.getListView();
		// Compares by identity against the list adapter's items, so the very preference object
		// must be in the list; otherwise the AssertionError below is thrown.
		for (int position = 0; position < list.getCount(); position++) {
			if (list.getItemAtPosition(position) == preference) {
				shadowOf(list).performItemClick(position);
				return;
			}
		}
		throw new AssertionError(preference.getTitle() + " is not in the list");
	}

	/**
	 * Lays the screen's list out tall enough for every row to be bound, as scrolling through it does.
	 */
	private void showEveryRow() {
		ListView list = activity.getListView();
		// 480 by 20000 pixels, far taller than the rows need, so one measure and layout pass binds
		// a view for every row at once.
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(20000, MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 20000);
	}

	private void assertDefaultsStored() {
		Map<String, ?> stored = settings.getAll();
		// Only keys in the default map are checked: extra stored keys pass, while a missing key
		// fails, since get then returns null.
		for (Map.Entry<String, Object> entry : FlyingEggsLW.getDefaultPreferences().entrySet()) {
			assertEquals(entry.getKey(), entry.getValue(), stored.get(entry.getKey()));
		}
	}

	private PreferenceGroup section(int index) {
		// The screen's top-level preferences are taken to be groups in screen order, so index 1 is
		// the advanced section; the cast fails on anything else.
		return (PreferenceGroup) activity.getPreferenceScreen().getPreference(index);
	}

	@Test
	public void theScreenOpensWithItsSectionsAndEntries() {
		assertEquals(activity.getString(R.string.preferences_title), activity.getTitle());
		PreferenceScreen screen = activity.getPreferenceScreen();
		int[] titles = {R.string.wallpaper_basic_preferences_section, R.string.wallpaper_advanced_preferences_section,
				R.string.supportus_preferences_section, R.string.aboutus_preferences_section,
				R.string.otherapps_preferences_section};
		// Entry counts of the five sections in screen order; adding or removing an entry in a
		// section means changing its count here.
		int[] entries = {4, 7, 2, 4, 3};
		assertEquals(titles.length, screen.getPreferenceCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(activity.getString(titles[i]), section(i).getTitle());
			assertEquals(entries[i], section(i).getPreferenceCount());
		}
		assertTrue(activity.findPreference("sound_checkbox_pref") instanceof CheckBoxPreference);
		assertTrue(activity.findPreference("touch_force_pref") instanceof SeekBarPreferenceFREE);
		assertTrue(section(3).getPreference(0) instanceof IconPreferenceFREE);
		// The gravity row shows 40 before anything is moved, the same default the reset test
		// expects back.
		assertEquals("40", ((TextView) bind("gravity_pref").findViewById(R.id.seekBarPrefValue)).getText().toString());
	}

	@Test
	public void movingASeekBarStoresItsIntInTheEditionsSettings() {
		// On this bar the stored value is one more than the progress: 69 gives 70, both in the
		// file and in the value text of a freshly bound row.
		seekBar("egg_mass_pref").setProgress(69);
		assertEquals(70, settings.getInt("egg_mass_pref", 0));
		assertEquals("70", ((TextView) bind("egg_mass_pref").findViewById(R.id.seekBarPrefValue)).getText().toString());
	}

	@Test
	public void theEggCountCannotPassTheFreeEditionsMaximum() {
		// A progress of 19 is far above the free edition's maximum, which the stored value shows
		// to be 3.
		seekBar("current_egg_count_pref").setProgress(19);
		assertEquals(3, settings.getInt("current_egg_count_pref", 0));
	}

	@Test
	public void resetPutsEveryValueBackToItsDefault() {
		// A seek bar and a checkbox are both changed first, so the reset is seen to cover both
		// kinds of preference.
		seekBar("gravity_pref").setProgress(5);
		((CheckBoxPreference) activity.findPreference("sound_checkbox_pref")).setChecked(false);

		// The seventh entry of the advanced section is the reset entry, and it is clicked as a tap
		// would do it.
		click(section(1).getPreference(6));
		assertEquals(40, settings.getInt("gravity_pref", 0));
		assertTrue(settings.getBoolean("sound_checkbox_pref", false));
		// The preference object is checked as well as the file, so the screen itself is refreshed
		// and not only the stored values.
		assertTrue(((CheckBoxPreference) activity.findPreference("sound_checkbox_pref")).isChecked());
		assertEquals("40", ((TextView) bind("gravity_pref").findViewById(R.id.seekBarPrefValue)).getText().toString());
	}

	@Test
	public void showingTheRowsStoresNothing() {
		// Binding every row must not write values back; after a full layout the file still holds
		// exactly the defaults.
		showEveryRow();
		assertDefaultsStored();

		seekBar("egg_size_pref").setProgress(7);
		// Even after a change followed by a reset, a second full layout leaves the defaults as
		// they were.
		click(section(1).getPreference(6));
		showEveryRow();
		assertDefaultsStored();
	}

	@Test
	public void theBuyLinkOpensTheFullVersionsStorePage() {
		// The buy link is the first entry of the support section; its title is checked so that a
		// reordering fails here rather than at the click.
		Preference buy = section(2).getPreference(0);
		assertEquals(activity.getString(R.string.buy_full_title), buy.getTitle());

		click(buy);
		// The click must start a VIEW intent whose data is the buy_full_url string.
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(activity.getString(R.string.buy_full_url), opened.getDataString());
	}
}
