/*
 * Tries, as soon as the activity is created, a chain of intents that may open a live wallpaper
 * picker, moving to the next one whenever starting an activity throws ActivityNotFoundException.
 * On API 16 and later the first try is the change-live-wallpaper action with this app's service
 * preselected. After that, and first on older versions, it tries the generic live wallpaper
 * chooser, then a vendor-specific action, and finally shows a dialog if none resolves. Subclasses
 * supply the service class name and the title and message resources.
 */
package com.cyvevel.common.android.ui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Opens the live wallpaper picker.
 */
public abstract class AStartActivity extends Activity {
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        showLWPPicker();
    }

    @SuppressLint("NewApi")
    private void showLWPPicker() {
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                openJellyBeanPicker();
            } catch (android.content.ActivityNotFoundException ignored) {
                try {
                    openGenericAndroidPicker();

                    // The toast appears only after a successful start, because a throw skips it.
                    // It shows the message resource so the user knows to choose the wallpaper from
                    // the list.
                    showInstructionsToast();
                } catch (android.content.ActivityNotFoundException ignored1) {
                    try {
                        openNookPicker();

                        showInstructionsToast();
                    } catch (android.content.ActivityNotFoundException ignored2) {
                        // Nothing could be opened, so the same message is shown in a dialog
                        // instead.
                        showInstructionsDialog();
                    }
                }
            }
        } else {
            try {
                openGenericAndroidPicker();

                showInstructionsToast();
            } catch (android.content.ActivityNotFoundException ignored1) {
                try {
                    openNookPicker();

                    showInstructionsToast();
                } catch (android.content.ActivityNotFoundException ignored2) {
                    showInstructionsDialog();
                }
            }
        }
    }

    private void showInstructionsToast() {
        Resources res = getResources();
        String text = res.getString(getMessageRes());
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);

        toast.show();
    }

    private void showInstructionsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getTitleRes());
        builder.setMessage(getMessageRes());
        // Pressing OK finishes the activity; no picker path in this class calls finish.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        AlertDialog alert = builder.create();

        alert.show();
    }

    private void openNookPicker() {
        Intent intent = new Intent();

        intent.setAction("com.bn.nook.CHANGE_WALLPAPER");

        startActivity(intent);
    }

    private void openGenericAndroidPicker() {
        Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);

        startActivityForResult(intent, 0);
    }

    @SuppressLint("NewApi")
    private void openJellyBeanPicker() {
        Intent intent = new Intent();

        intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);

        String packageName = this.getPackageName();
        String className = this.getServiceClassName();
        // The component pairs this app's package with the subclass's service class, so the picker
        // opens on this wallpaper directly.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(packageName, className));
        startActivityForResult(intent, 0);
    }

    /**
     * The message resource is shared by the toast and the dialog.
     */
    protected abstract int getMessageRes();

    /**
     * Must name a live wallpaper service class inside this app's own package, because it is paired
     * with getPackageName.
     */
    protected abstract String getServiceClassName();

    protected abstract int getTitleRes();
}
