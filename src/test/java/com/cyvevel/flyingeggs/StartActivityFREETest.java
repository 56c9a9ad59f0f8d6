/*
 * Tests which wallpaper picker the free edition's start activity opens, depending on which pickers
 * exist. It first tries the live wallpaper change picker with this wallpaper's component chosen,
 * then the live wallpaper chooser, then a vendor picker action, and if none exists it shows an
 * instructions dialog. Before each test Robolectric is told to start only activities that
 * something resolves. installPicker registers a resolver for one action, so each test chooses
 * which fallback is reached. The activity is only created before its started intent, toast or
 * dialog is read.
 */
package com.cyvevel.flyingeggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityFREETest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Before
	public void onlyResolvableActivitiesStart() {
		// With checking on, an intent that nothing registered resolves cannot be started, which
		// lets each test decide which pickers exist.
		shadowOf(application).checkActivities(true);
	}

	/**
	 * Lets an activity take intents with this action.
	 */
	private void installPicker(String action) {
		ResolveInfo picker = new ResolveInfo();
		picker.activityInfo = new ActivityInfo();
		picker.activityInfo.packageName = "android";
		picker.activityInfo.name = "Picker";
		// Registered for a bare intent carrying just this action.
		shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(action), picker);
	}

	private StartActivityFREE start() {
		return Robolectric.buildActivity(StartActivityFREE.class).create().get();
	}

	@Test
	public void thePickerOpensWithThisWallpaperChosen() {
		// Checking is turned off so that the change picker intent starts although nothing is
		// registered for it.
		shadowOf(application).checkActivities(false);
		Intent picker = shadowOf(start()).getNextStartedActivity();

		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
		// The component pairs the free package with the service class from the shared flyingeggs
		// package, so the package and class prefixes differ.
		assertEquals(new ComponentName("com.cyvevel.flyingeggs_free", "com.cyvevel.flyingeggs.FEWallpaperService"),
				picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		// No toast here; the instructions toast comes only with the fallback pickers.
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void withoutThatPickerTheChooserOpensWithTheInstructions() {
		// Only the chooser resolves, so it is started in place of the change picker, and the
		// instructions are shown as a toast.
		installPicker(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);

		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(start()).getNextStartedActivity().getAction());
		assertEquals(application.getString(R.string.usage_instructions_text), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutTheChooserTheVendorPickerOpensWithTheInstructions() {
		// The vendor action is the only one that resolves here.
		installPicker("com.bn.nook.CHANGE_WALLPAPER");

		assertEquals("com.bn.nook.CHANGE_WALLPAPER", shadowOf(start()).getNextStartedActivity().getAction());
		assertEquals(application.getString(R.string.usage_instructions_text), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withNoPickerTheInstructionsDialogShowsAndOkFinishes() {
		// With nothing resolvable, a dialog carries the instructions instead of a toast.
		StartActivityFREE activity = start();

		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(application.getString(R.string.usage_instructions_title), dialog.getTitle().toString());
		assertEquals(application.getString(R.string.usage_instructions_text), dialog.getMessage().toString());

		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button's click is dispatched through the main looper, so the handler that finishes
		// the activity runs only once the looper idles.
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}
}
