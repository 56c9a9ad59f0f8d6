/*
 * Shows an alert by storing the title, text and finish flag in static fields shared by every
 * instance, then starting AndroidAlertCreatorActivity through an explicit intent.
 */
package com.cyvevel.common.android.ui.controls;

import android.content.Context;
import android.content.Intent;

import com.cyvevel.common.libgdx.ui.IAlertCreator;

public class AndroidAlertCreator implements IAlertCreator
{
	private Context context;
	static String title;
	static String text;
	static boolean finishAppOnExit;
	
	public AndroidAlertCreator(Context context)
	{
		this.context = context;
	}

	public void showAlert(String title, String text, boolean finishAppOnExit)
	{
		AndroidAlertCreator.title = title;
		AndroidAlertCreator.text = text;
		AndroidAlertCreator.finishAppOnExit = finishAppOnExit;
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setClass(context, AndroidAlertCreatorActivity.class);
		// A new-task flag is needed because the stored context need not be an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    context.startActivity(intent);
	}

}
