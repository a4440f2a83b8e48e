package com.mivaro.mobile.microshop.base.version.ui;

/**
 * Result of an update check for a caller that handles it itself (no prompt is shown then).
 */
public interface UpdateCallback {
    /** hasUpdate: the server offers a newer package. */
    boolean onSuccess(VersionUpdateControl control, Boolean hasUpdate);

    void onError(VersionUpdateControl control);
}
