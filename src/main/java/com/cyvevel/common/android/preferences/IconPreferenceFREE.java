package com.cyvevel.common.android.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvevel.flyingeggs.R;

/**
 * Icon preference that takes its layout and view ID from com.cyvevel.flyingeggs.R but its
 * attribute array from the free package's R.
 */
public class IconPreferenceFREE extends AIconPreference
{
	public IconPreferenceFREE(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}	

	public IconPreferenceFREE(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	public int getLayoutResource()
	{
		return R.layout.icon_preference;
	}

	@Override
	public int[] getIconPreferenceStyleable()
	{
		return com.cyvevel.flyingeggs_free.R.styleable.IconPreferenceScreen;
	}

	@Override
	public int getIconPreferenceDrawable()
	{
		// 0 is never a valid Android resource ID, so no drawable is named here.
		return 0;
	}

	@Override
	public int getIconRes()
	{
		return R.id.icon;
	}
}
