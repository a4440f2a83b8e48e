package com.mivaro.dl.ebuy.dynamicload;

/**
 * Hosts a plugin screen declared singleTop. Its launch mode is set in the manifest;
 * the rest is SuningDLProxyActivity.
 */
public class SuningDLProxySingleTopActivity extends SuningDLProxyActivity {
}
