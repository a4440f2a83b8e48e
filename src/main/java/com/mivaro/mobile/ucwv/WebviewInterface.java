package com.mivaro.mobile.ucwv;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.mobile.ucwv.plugin.Plugin;

import java.util.concurrent.ExecutorService;

/**
 * What the JS plugins get from their web view: the hosting activity, activity results, a thread pool
 * for work off the UI thread, and the messages posted to the page host.
 */
public interface WebviewInterface {

    Activity getActivity();

    void startActivityForResult(Plugin plugin, Intent intent, int requestCode);

    void setActivityResultCallback(Plugin plugin);

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    ExecutorService getThreadPool();

    /** A message no plugin handled (e.g. "onPageFinished"); returns the host's answer or null. */
    Object onMessage(String id, Object data);
}
