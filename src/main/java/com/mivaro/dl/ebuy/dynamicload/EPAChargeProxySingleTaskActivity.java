package com.mivaro.dl.ebuy.dynamicload;

/**
 * Hosts the payment plugin's single-task mobile-charge screen. Its launch mode is set in the manifest;
 * the rest is SuningDLProxySingleTaskActivity.
 */
public class EPAChargeProxySingleTaskActivity extends SuningDLProxySingleTaskActivity {
}
