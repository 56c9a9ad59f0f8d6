/*
 * Subclasses the abstract seek bar preference and overrides its five protected resource hooks,
 * each returning a fixed ID: one layout plus view IDs for the value, the left and right units and
 * the bar container. Both constructors only forward their arguments to the base class.
 */
package com.cyvevel.common.android.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvevel.flyingeggs.R;

/**
 * Supplies the base seek bar preference with its layout and view IDs from
 * com.cyvevel.flyingeggs.R.
 */
public class SeekBarPreference extends ASeekBarPreference {
	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SeekBarPreference(Context context, AttributeSet attrs, int defStyle) {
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
