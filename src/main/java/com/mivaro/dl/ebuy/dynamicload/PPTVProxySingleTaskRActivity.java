package com.mivaro.dl.ebuy.dynamicload;

/**
 * Hosts the video plugin's single-task content screen. Its launch mode is set in the manifest;
 * the rest is SuningDLProxySingleTaskActivity.
 */
public class PPTVProxySingleTaskRActivity extends SuningDLProxySingleTaskActivity {
}
