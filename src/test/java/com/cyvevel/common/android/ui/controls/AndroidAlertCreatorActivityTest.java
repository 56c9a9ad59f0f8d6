package com.cyvevel.common.android.ui.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AndroidAlertCreatorActivityTest {

	/**
	 * Records whether the app's task was finished.
	 */
	public static class TaskRecordingActivity extends AndroidAlertCreatorActivity {
		boolean taskFinished;

		@Override
		public void finishAndRemoveTask() {
			taskFinished = true;
			super.finishAndRemoveTask();
		}
	}

	private AlertDialog clickOk() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	@Test
	public void showAlertOpensTheDialogAndOkClosesItAndTheActivity() {
		new AndroidAlertCreator(RuntimeEnvironment.getApplication()).showAlert("Fatal error", "No graphic surface", false);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AndroidAlertCreatorActivity.class.getName(), started.getComponent().getClassName());

		TaskRecordingActivity activity = Robolectric.buildActivity(TaskRecordingActivity.class, started).setup().get();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Fatal error", dialog.getTitle().toString());
		assertEquals("No graphic surface", dialog.getMessage().toString());

		assertFalse(clickOk().isShowing());
		assertTrue(activity.isFinishing());
		assertFalse(activity.taskFinished);
	}

	@Test
	public void withFinishAppOnExitClosingAlsoFinishesTheTask() {
		new AndroidAlertCreator(RuntimeEnvironment.getApplication()).showAlert("Fatal error", "No graphic surface", true);
		TaskRecordingActivity activity = Robolectric.buildActivity(TaskRecordingActivity.class).setup().get();

		clickOk();
		assertTrue(activity.taskFinished);
	}
}
