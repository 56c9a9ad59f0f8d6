/*
 * Returns the same title, message and service class name as StartActivity, giving AStartActivity
 * the usage-instructions strings and FEWallpaperService's canonical name.
 */
package com.cyvevel.flyingeggs;

import com.cyvevel.common.android.ui.activities.AStartActivity;

public class StartActivityFREE extends AStartActivity {

    @Override
    protected int getTitleRes() {
        return R.string.usage_instructions_title;
    }

    @Override
    protected int getMessageRes() {
        return R.string.usage_instructions_text;
    }

    @Override
    protected String getServiceClassName() {
        return FEWallpaperService.class.getCanonicalName();
    }
}
