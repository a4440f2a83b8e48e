package com.mivaro.dl.ebuy.dynamicload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginPackage;
import com.mivaro.service.ebuy.service.base.event.BackstageEvent;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.SlideConflictEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;

/**
 * A plugin screen as its proxy activity drives it: attached to the proxy, then given each
 * lifecycle, input, menu, permission and app event the proxy receives.
 */
public interface DLPlugin extends IPagerStatistics {
    void attach(Activity proxyActivity, DLPluginPackage pluginPackage);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void onNewIntent(Intent intent);

    void onRestoreInstanceState(Bundle savedInstanceState);

    boolean onTouchEvent(MotionEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

    void onWindowAttributesChanged(WindowManager.LayoutParams params);

    void onWindowFocusChanged(boolean hasFocus);

    void onBackPressed();

    boolean onCreateOptionsMenu(Menu menu);

    boolean onOptionsItemSelected(MenuItem item);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onSuningEvent(UserEvent event);

    void onSuningEvent(ExitAppEvent event);

    void onSuningEvent(BackstageEvent event);

    void onSuningEvent(MessageEvent event);

    /** Only plugins with horizontal gestures care; the others ignore it. */
    default void onSuningEvent(SlideConflictEvent event) {
    }
}
