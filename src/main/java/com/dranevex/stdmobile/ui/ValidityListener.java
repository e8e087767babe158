/*
 * Receives the combined result of one form validation check.
 */
package com.dranevex.stdmobile.ui;

public interface ValidityListener {
    void onValidated(boolean isValid);
}
