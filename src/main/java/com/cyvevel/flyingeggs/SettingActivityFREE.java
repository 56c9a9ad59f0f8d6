/*
 * Settings screen variant that fills in ASettingActivity's resource hooks. Each override returns
 * one fixed ID: the settings layout for getLayoutRes, and a drawable for each of the reset, buy,
 * rate, home, Facebook, Twitter, app and three other-app slots.
 */
package com.cyvevel.flyingeggs;

public class SettingActivityFREE extends ASettingActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.settings;
    }

    @Override
    protected int getResetRes() {
        return R.drawable.reset;
    }

    @Override
    protected int getBuyRes() {
        return R.drawable.purse;
    }

    @Override
    protected int getRateRes() {
        return R.drawable.favourite;
    }

    @Override
    protected int getHomeRes() {
        return R.drawable.home;
    }

    @Override
    protected int getFacebookRes() {
        return R.drawable.facebook;
    }

    @Override
    protected int getTwitterRes() {
        return R.drawable.twitter;
    }

    @Override
    protected int getAppRes() {
        return R.drawable.iconsettings;
    }

    /**
     * The three other-app hooks each map to their own drawable, numbered to match the method.
     */
    @Override
    protected int getAppOtherApp1Res() {
        return R.drawable.otherapp1;
    }

    @Override
    protected int getAppOtherApp2Res() {
        return R.drawable.otherapp2;
    }

    @Override
    protected int getAppOtherApp3Res() {
        return R.drawable.otherapp3;
    }
}
