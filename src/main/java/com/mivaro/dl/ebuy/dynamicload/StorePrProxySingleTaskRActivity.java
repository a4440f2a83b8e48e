package com.mivaro.dl.ebuy.dynamicload;

/**
 * Hosts the store plugin's single-task product-parameter screen. Its launch mode is set in the manifest;
 * the rest is SuningDLProxySingleTaskActivity.
 */
public class StorePrProxySingleTaskRActivity extends SuningDLProxySingleTaskActivity {
}
