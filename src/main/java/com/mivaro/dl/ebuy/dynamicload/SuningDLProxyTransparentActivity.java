package com.mivaro.dl.ebuy.dynamicload;

/**
 * Hosts a plugin screen whose manifest meta-data asks for a transparent background. Its launch mode is set in the manifest;
 * the rest is SuningDLProxyActivity.
 */
public class SuningDLProxyTransparentActivity extends SuningDLProxyActivity {
}
