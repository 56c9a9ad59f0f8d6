package com.cyvevel.common.android.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Preference that shows an icon beside its title. Subclasses name the layout, the icon view and
 * where the icon comes from.
 */
public abstract class AIconPreference extends Preference
{
	public AIconPreference(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setLayoutResource(getLayoutResource());

		if (attrs != null)
		{
			TypedArray a = context.obtainStyledAttributes(attrs, getIconPreferenceStyleable(), defStyle, 0);
			setIcon(a.getDrawable(0));
			a.recycle();
		}
		else if (getIconPreferenceDrawable() != 0)
		{
			setIcon(getIconPreferenceDrawable());
		}
	}

	@Override
	protected void onBindView(View view)
	{
		super.onBindView(view);
		((ImageView) view.findViewById(getIconRes())).setImageDrawable(getIcon());
	}

	public abstract int[] getIconPreferenceStyleable();

	/**
	 * The icon's drawable when no attributes name one, or 0 for none.
	 */
	public abstract int getIconPreferenceDrawable();

	public abstract int getIconRes();
}
