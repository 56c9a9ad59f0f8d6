package com.cyvevel.common.android.ui.controls;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Shows the alert that AndroidAlertCreator asked for; closing it finishes this activity, and the
 * app's task too when the alert said so.
 */
public class AndroidAlertCreatorActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(AndroidAlertCreator.title);
		builder.setMessage(AndroidAlertCreator.text);
		builder.setPositiveButton("OK", new AndroidAlertCreatorOnClickHandler());
		builder.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				if (AndroidAlertCreator.finishAppOnExit)
				{
					finishAndRemoveTask();
				}
				else
				{
					finish();
				}
			}
		});
		builder.create().show();
	}
}
