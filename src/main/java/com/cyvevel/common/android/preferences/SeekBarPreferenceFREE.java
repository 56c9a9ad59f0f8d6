/*
 * Overrides the same five resource hooks of the abstract seek bar preference with fixed IDs: one
 * layout and four view IDs. These come from the same R class that SeekBarPreference uses, so the
 * two classes resolve to identical resources.
 */
package com.cyvevel.common.android.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvevel.flyingeggs.R;

/**
 * Returns the same resource IDs as SeekBarPreference, also from com.cyvevel.flyingeggs.R, rather
 * than the free package's R.
 */
public class SeekBarPreferenceFREE extends ASeekBarPreference {
	/**
	 * Both constructors forward their arguments unchanged, so any default style handling belongs
	 * to the base class.
	 */
	public SeekBarPreferenceFREE(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SeekBarPreferenceFREE(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected int getSeekBarPrefRes() {
		return R.layout.seek_bar_preference;
	}
	
	@Override
	protected int getSeekBarPrefValue() {
		return R.id.seekBarPrefValue;
	}

	@Override
	protected int getSeekBarPrefUnitsLeftRes() {
		return R.id.seekBarPrefUnitsLeft;
	}

	@Override
	protected int getSeekBarPrefUnitsRightRes() {
		return R.id.seekBarPrefUnitsRight;
	}
	
	@Override
	protected int getSeekBarPrefContainerRes() {
		return R.id.seekBarPrefBarContainer;
	}
}
