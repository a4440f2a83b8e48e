package com.mivaro.dl.ebuy.dynamicload;

/**
 * Hosts the store plugin's single-task store-detail screens. Its launch mode is set in the manifest;
 * the rest is SuningDLProxySingleTaskActivity.
 */
public class StoreDetailProxyFragSingleTaskActivity extends SuningDLProxySingleTaskActivity {
}
