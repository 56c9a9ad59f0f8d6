/*
 * Start screen that hands AStartActivity its usage-instructions title and text string IDs, plus
 * the canonical class name of FEWallpaperService as a string.
 */
package com.cyvevel.flyingeggs;

import com.cyvevel.common.android.ui.activities.AStartActivity;

public class StartActivity extends AStartActivity {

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
