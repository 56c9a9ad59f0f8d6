/*
 * Dialog click listener whose handler does nothing, whichever button is pressed.
 */
package com.cyvevel.common.android.ui.controls;

import android.content.DialogInterface;

public class AndroidAlertCreatorOnClickHandler implements DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}

}
