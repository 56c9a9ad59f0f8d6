package com.cyvevel.common.libgdx.ui;

/**
 * Shows an alert to the user.
 */
public interface IAlertCreator {
    /**
     * fatalError tells the implementation that the alert reports a fatal error.
     */
    public void showAlert(String title, String message, boolean fatalError);
}
