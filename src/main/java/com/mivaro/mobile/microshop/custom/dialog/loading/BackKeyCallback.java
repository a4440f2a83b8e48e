package com.mivaro.mobile.microshop.custom.dialog.loading;

/**
 * Told when the back key is pressed while the loading dialog is showing.
 */
public interface BackKeyCallback {
    void onBackPressed();
}
