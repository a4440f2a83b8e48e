/*
 * Serves as an activity base that runs either on its own or, when pluginMode is non-zero, as a
 * guest whose window, views, resources, context lookups, results and finishing are sent to a host
 * activity held in baseActivity and activity. Each method first offers its call to PatchProxy with
 * the shared patchRedirect hook, and its own body runs only when the returned result is not
 * supported. Lifecycle callbacks reach the framework only in normal mode, while paused and
 * contentViewSet are tracked in both modes. On top of this it starts plugin activities from a
 * DLIntent with slide animations, queues login listeners until a UserEvent resolves them, shows
 * toasts with a package-name switch and builds statistics names from the source extra. In plugin
 * mode both host references must be set before any delegating method runs, because onCreate fills
 * them only in normal mode.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.LoaderManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.dl.ebuy.dynamicload.utils.DLConfigs;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.base.event.BackstageEvent;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.statistics.StatisticsActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The onSuningEvent overloads below are this class's side of EventBusSubscriber: user events
 * resolve pending login listeners, exit events finish the page, and message and backstage events
 * are left for subclasses.
 */
public abstract class SuningDLBaseActivity extends StatisticsActivity implements EventBusSubscriber {
    /**
     * Static hook handed to every PatchProxy.proxy call in this class, nested handler excluded;
     * the isSupported flag of each call decides whether the method's own body runs.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Recreated on every onCreate. It holds this activity only weakly, so pending messages don't
     * keep a finished page alive.
     */
    public Handler handler;
    /**
     * Context used to start activities, show toasts, register receivers and reach the application
     * services. It equals this in normal mode, and in plugin mode it must be assigned before those
     * calls.
     */
    public Activity activity;
    /**
     * Target of delegation in plugin mode. finish() always applies its close transition on this
     * field, so it must be non-null in both modes (onCreate sets it to this in normal mode).
     */
    public Activity baseActivity;
    // 0 when running as a normal activity; otherwise most calls are delegated to baseActivity
    protected int pluginMode;
    /**
     * True from onPause until the next onResume, updated in both modes even though the framework
     * callbacks only run in normal mode.
     */
    protected boolean paused;
    /**
     * Set by each setContentView overload and never reset in this class; addContentView does not
     * set it.
     */
    protected boolean contentViewSet;
    /**
     * Read from the "source" extra in onCreate and 0 when absent. Values 1, 2, 3 and 7 make a
     * plugin-mode finish call notifyTabChangedHome, and 3 also prefixes the statistics page name.
     */
    protected int source;
    /**
     * Holds the launching intent's extras, or the saved state when the activity has no intent.
     */
    private Bundle extras;
    /**
     * True only while showToast is running on a 4.2.2 device; getPackageName reads it in plugin
     * mode.
     */
    private boolean legacyPackageMode;
    /**
     * Built lazily by getPageStatisticsData and reused for the life of the instance.
     */
    private StatisticsData pageStatisticsData;
    /**
     * Null until the first login request. A non-empty list means a login screen is already open
     * and its result has not come back yet.
     */
    private List<LoginListener> loginListeners;
    /**
     * Open pair (enter, exit) is applied after starting another page; close pair after finishing.
     * All four are fixed in the constructor.
     */
    private int openEnterAnim;
    private int openExitAnim;
    private int closeEnterAnim;
    private int closeExitAnim;

    /**
     * Starts in normal mode (pluginMode 0), so without outside changes every call goes to the
     * framework directly.
     */
    public SuningDLBaseActivity() {
        this.pluginMode = 0;
        this.contentViewSet = false;
        this.openEnterAnim = R.anim.yunxin_activity_slide_right_ins;
        this.openExitAnim = R.anim.yunxin_activity_slide_left_out;
        this.closeEnterAnim = R.anim.yunxin_activity_slide_left_ins;
        this.closeExitAnim = R.anim.yunxin_activity_slide_right_outs;
    }

    public void onCreate(Bundle savedInstanceState) {
        // When a patch is registered for this method, PatchProxy runs it and reports isSupported,
        // and the whole body below is skipped; every method in this class follows the same shape.
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 16673, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // In plugin mode the framework onCreate is not called and baseActivity/activity are
            // left as already assigned.
            if (this.pluginMode == 0) {
                super.onCreate(savedInstanceState);
                this.baseActivity = this;
                this.activity = this.baseActivity;
            }

            this.handler = new SuningDLBaseActivity.ActivityHandler(this);
            Bundle bundle = null;
            // getIntent is overridden below, so in plugin mode these are the host's intent extras.
            if (this.getIntent() != null) {
                bundle = this.getIntent().getExtras();
                this.extras = bundle;
            }

            // Example: extras {source=3} set source to 3; without the key source keeps its default
            // of 0.
            if (bundle != null && bundle.containsKey("source")) {
                this.source = bundle.getInt("source");
            }

            // With no intent but a restored state, a synthetic intent is built from the saved
            // bundle, so later getIntent().getExtras() calls see that data instead of null.
            if (this.getIntent() == null && savedInstanceState != null) {
                this.extras = savedInstanceState;
                Intent intent = new Intent();
                intent.putExtras(savedInstanceState);
                this.setIntent(intent);
            }

        }
    }

    /**
     * All three overloads mark contentViewSet only after the view has been handed to the framework
     * or the host.
     */
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (!PatchProxy.proxy(new Object[]{view, params}, this, patchRedirect, false, 16674, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            if (this.pluginMode == 0) {
                super.setContentView(view, params);
            } else {
                this.baseActivity.setContentView(view, params);
            }

            this.contentViewSet = true;
        }
    }

    public void setContentView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 16675, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (this.pluginMode == 0) {
                super.setContentView(view);
            } else {
                this.baseActivity.setContentView(view);
            }

            this.contentViewSet = true;
        }
    }

    public void setContentView(int layoutResId) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(layoutResId)}, this, patchRedirect, false, 16676, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (this.pluginMode == 0) {
                super.setContentView(layoutResId);
            } else {
                this.baseActivity.setContentView(layoutResId);
            }

            this.contentViewSet = true;
        }
    }

    /**
     * Unlike setContentView, adding a view leaves contentViewSet unchanged.
     */
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        if (!PatchProxy.proxy(new Object[]{view, params}, this, patchRedirect, false, 16677, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            if (this.pluginMode == 0) {
                super.addContentView(view, params);
            } else {
                this.baseActivity.addContentView(view, params);
            }

        }
    }

    /**
     * In plugin mode views are looked up in the host's window, since that is where setContentView
     * placed them.
     */
    public <T extends View> T findViewById(int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(id)}, this, patchRedirect, false, 16678, new Class[]{Integer.TYPE}, View.class);
        return proxyResult.isSupported ? (T) proxyResult.result : (T) (this.pluginMode == 0 ? super.findViewById(id) : this.baseActivity.findViewById(id));
    }

    /**
     * In plugin mode the intent, class loader, resources, inflaters, preferences, window and
     * system services below all come from baseActivity.
     */
    public Intent getIntent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16679, new Class[0], Intent.class);
        return proxyResult.isSupported ? (Intent) proxyResult.result : this.pluginMode == 0 ? super.getIntent() : this.baseActivity.getIntent();
    }

    public ClassLoader getClassLoader() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16680, new Class[0], ClassLoader.class);
        return proxyResult.isSupported ? (ClassLoader) proxyResult.result : this.pluginMode == 0 ? super.getClassLoader() : this.baseActivity.getClassLoader();
    }

    public Resources getResources() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16681, new Class[0], Resources.class);
        return proxyResult.isSupported ? (Resources) proxyResult.result : this.pluginMode == 0 ? super.getResources() : this.baseActivity.getResources();
    }

    // On Android 4.2.2 the host package name is reported while a toast is being shown
    private void updateLegacyPackageMode(boolean enabled) {
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (enabled ? 1 : 0))}, this, patchRedirect, false, 16682, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            String os = Build.VERSION.RELEASE;
            this.legacyPackageMode = enabled && "4.2.2".equals(os);
        }
    }

    /**
     * In plugin mode the host is not consulted: while legacyPackageMode is on the fixed package
     * string is returned, otherwise this object's own framework package name. In normal mode the
     * flag is ignored.
     */
    public String getPackageName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16683, new Class[0], String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : this.pluginMode == 0 ? super.getPackageName() : (this.legacyPackageMode ? "com.mivaro.mobile" : super.getPackageName());
    }

    public LayoutInflater getLayoutInflater() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16684, new Class[0], LayoutInflater.class);
        return proxyResult.isSupported ? (LayoutInflater) proxyResult.result : this.pluginMode == 0 ? super.getLayoutInflater() : this.baseActivity.getLayoutInflater();
    }

    public MenuInflater getMenuInflater() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16685, new Class[0], MenuInflater.class);
        return proxyResult.isSupported ? (MenuInflater) proxyResult.result : this.pluginMode == 0 ? super.getMenuInflater() : this.baseActivity.getMenuInflater();
    }

    public SharedPreferences getSharedPreferences(String name, int mode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name, Integer.valueOf(mode)}, this, patchRedirect, false, 16686, new Class[]{String.class, Integer.TYPE}, SharedPreferences.class);
        return proxyResult.isSupported ? (SharedPreferences) proxyResult.result : this.pluginMode == 0 ? super.getSharedPreferences(name, mode) : this.baseActivity.getSharedPreferences(name, mode);
    }

    public Context getApplicationContext() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16687, new Class[0], Context.class);
        return proxyResult.isSupported ? (Context) proxyResult.result : this.pluginMode == 0 ? super.getApplicationContext() : this.baseActivity.getApplicationContext();
    }

    public WindowManager getWindowManager() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16688, new Class[0], WindowManager.class);
        return proxyResult.isSupported ? (WindowManager) proxyResult.result : this.pluginMode == 0 ? super.getWindowManager() : this.baseActivity.getWindowManager();
    }

    public Window getWindow() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16689, new Class[0], Window.class);
        return proxyResult.isSupported ? (Window) proxyResult.result : (this.pluginMode == 0 ? super.getWindow() : this.baseActivity.getWindow());
    }

    public Object getSystemService(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, this, patchRedirect, false, 16690, new Class[]{String.class}, Object.class);
        return proxyResult.isSupported ? proxyResult.result : this.pluginMode == 0 ? super.getSystemService(name) : this.baseActivity.getSystemService(name);
    }

    /**
     * Plays the close slide on baseActivity after finishing, which is this activity itself in
     * normal mode.
     */
    public void finish() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16691, new Class[0], Void.TYPE).isSupported) {
            this.finishInternal(true);
            this.baseActivity.overridePendingTransition(this.closeEnterAnim, this.closeExitAnim);
        }
    }

    /**
     * In normal mode only the framework finish runs. In plugin mode the host activity is finished,
     * so the whole host screen closes with the guest.
     */
    public void finishInternal(boolean finish) {
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (finish ? 1 : 0))}, this, patchRedirect, false, 16692, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (this.pluginMode == 0) {
                super.finish();
            } else {
                SuningLog.d(this, "---sendBroadcast--1111--");
                // Example: a page opened with source 2 calls notifyTabChangedHome before the host
                // is finished; a page with source 0 or 5 skips it.
                if (this.source == 3 || this.source == 1 || this.source == 2 || this.source == 7) {
                    this.notifyTabChangedHome();
                    SuningLog.d(this, "---sendBroadcast--com.mivaro.mobile.ebuy.tabChanedHome--");
                }

                this.baseActivity.finish();
            }

        }
    }

    /**
     * Empty hook that subclasses may override; called only from plugin-mode finishing.
     */
    public void notifyTabChangedHome() {
    }

    /**
     * Back goes through finish so the close animation plays the same way as an explicit close.
     */
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16693, new Class[0], Void.TYPE).isSupported) {
            this.finish();
        }
    }

    /**
     * This and the lifecycle callbacks below call the framework only in normal mode; in plugin
     * mode they do nothing here, and subclasses that override them still run their own code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, patchRedirect, false, 16694, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            if (this.pluginMode == 0) {
                super.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    /**
     * Places the result on the host in plugin mode, since the host is the activity the framework
     * returns results from.
     */
    public void setResultInternal(int resultCode, Intent data) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(resultCode), data}, this, patchRedirect, false, 16695, new Class[]{Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            if (this.pluginMode == 0) {
                super.setResult(resultCode, data);
            } else {
                this.baseActivity.setResult(resultCode, data);
            }

        }
    }

    public void onStart() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16696, new Class[0], Void.TYPE).isSupported) {
            if (this.pluginMode == 0) {
                super.onStart();
            }

        }
    }

    public void onRestart() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16697, new Class[0], Void.TYPE).isSupported) {
            if (this.pluginMode == 0) {
                super.onRestart();
            }

        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 16698, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            if (this.pluginMode == 0) {
                super.onRestoreInstanceState(savedInstanceState);
            }

        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (!PatchProxy.proxy(new Object[]{outState}, this, patchRedirect, false, 16699, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            if (this.pluginMode == 0) {
                super.onSaveInstanceState(outState);
            }

        }
    }

    public void onNewIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, patchRedirect, false, 16700, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            if (this.pluginMode == 0) {
                super.onNewIntent(intent);
            }

        }
    }

    /**
     * paused is cleared in both modes, so a plugin page that forwards lifecycle calls still tracks
     * its state.
     */
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16701, new Class[0], Void.TYPE).isSupported) {
            if (this.pluginMode == 0) {
                super.onResume();
            } else {
                SuningLog.d("", "onResume()----dl base-------");
            }

            this.paused = false;
        }
    }

    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16702, new Class[0], Void.TYPE).isSupported) {
            if (this.pluginMode == 0) {
                super.onPause();
            }

            this.paused = true;
        }
    }

    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16703, new Class[0], Void.TYPE).isSupported) {
            if (this.pluginMode == 0) {
                super.onStop();
            }

        }
    }

    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16704, new Class[0], Void.TYPE).isSupported) {
            if (this.pluginMode == 0) {
                super.onDestroy();
            }

        }
    }

    /**
     * In plugin mode the event is reported as not consumed (false) without reaching the framework.
     */
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 16705, new Class[]{MotionEvent.class}, Boolean.TYPE);
        return proxyResult.isSupported ? (Boolean) proxyResult.result : this.pluginMode == 0 && super.onTouchEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, patchRedirect, false, 16706, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        return proxyResult.isSupported ? (Boolean) proxyResult.result : this.pluginMode == 0 && super.onKeyUp(keyCode, event);
    }

    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        if (!PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 16707, new Class[]{WindowManager.LayoutParams.class}, Void.TYPE).isSupported) {
            if (this.pluginMode == 0) {
                super.onWindowAttributesChanged(params);
            }

        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (hasFocus ? 1 : 0))}, this, patchRedirect, false, 16708, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (this.pluginMode == 0) {
                super.onWindowFocusChanged(hasFocus);
            }

        }
    }

    /**
     * In plugin mode true is returned without building a menu, while item selection below reports
     * false.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{menu}, this, patchRedirect, false, 16709, new Class[]{Menu.class}, Boolean.TYPE);
        return proxyResult.isSupported ? (Boolean) proxyResult.result : this.pluginMode != 0 || super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, patchRedirect, false, 16710, new Class[]{MenuItem.class}, Boolean.TYPE);
        return proxyResult.isSupported ? (Boolean) proxyResult.result : this.pluginMode == 0 && super.onOptionsItemSelected(item);
    }

    /**
     * A request code of -1 tells the platform that no result is expected, so this behaves like a
     * plain start.
     */
    public int startPluginActivity(DLIntent dlIntent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dlIntent}, this, patchRedirect, false, 16711, new Class[]{DLIntent.class}, Integer.TYPE);
        return proxyResult.isSupported ? (Integer) proxyResult.result : this.startPluginActivityForResult(dlIntent, -1);
    }

    public int startPluginActivityForResult(DLIntent dlIntent, int requestCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dlIntent, Integer.valueOf(requestCode)}, this, patchRedirect, false, 16712, new Class[]{DLIntent.class, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // The open slide is applied on activity after the launch, so it follows the new page's
            // start.
            int result = this.launchPluginActivity(dlIntent, requestCode, true);
            this.activity.overridePendingTransition(this.openEnterAnim, this.openExitAnim);
            return result;
        }
    }

    /**
     * Always returns 0 after starting. Plugin class and package are stored as extras under fixed
     * keys, and the component is set to the plugin class inside activity's package before the
     * start.
     */
    public int launchPluginActivity(DLIntent dlIntent, int requestCode, boolean startFromHost) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dlIntent, Integer.valueOf(requestCode), Byte.valueOf((byte) (startFromHost ? 1 : 0))}, this, patchRedirect, false, 16714, new Class[]{DLIntent.class, Integer.TYPE, Boolean.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            String className = dlIntent.getPluginClass();
            String packageName = dlIntent.getPluginPackage();
            dlIntent.putExtra("extra.class", className);
            dlIntent.putExtra("extra.package", packageName);
            dlIntent.setClassName(this.activity, className);
            this.startActivityForResult(dlIntent, requestCode);
            return 0;
        }
    }

    public boolean isAnimationEnabled() {
        return false;
    }

    public void startActivityWithAnim(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, patchRedirect, false, 16715, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(this.openEnterAnim, this.openExitAnim);
        }
    }

    /**
     * Synchronized so concurrent toasts can't interleave their mode switches; legacyPackageMode is
     * on only while the toast is made and shown.
     */
    public synchronized void showToast(CharSequence text) {
        if (!PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, 16718, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            this.updateLegacyPackageMode(true);
            Toast.makeText(this.activity, text, Toast.LENGTH_SHORT).show();
            this.updateLegacyPackageMode(false);
        }
    }

    /**
     * Example: source 3 and page name "Cart" give the fixed prefix followed by "Cart"; a name
     * already starting with the prefix, a null name or any other source returns the page name
     * unchanged.
     */
    public final String getPagerStatistics() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16728, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            String pageName = this.getPageName();
            return this.source == 3 && pageName != null && !pageName.startsWith("wap引流") ? "wap引流" + pageName : pageName;
        }
    }

    /**
     * The page URL is the runtime subclass's fully qualified name, e.g. an instance of
     * com.x.CartActivity records "com.x.CartActivity".
     */
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16729, new Class[0], StatisticsData.class);
        if (proxyResult.isSupported) {
            return (StatisticsData) proxyResult.result;
        } else {
            if (this.pageStatisticsData == null) {
                this.pageStatisticsData = new StatisticsData();
                this.pageStatisticsData.setPageUrl(getClass().getName());
            }

            return this.pageStatisticsData;
        }
    }

    /**
     * In plugin mode receivers are registered and unregistered on activity, not baseActivity, so
     * both calls must see the same activity value.
     */
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{receiver, filter}, this, patchRedirect, false, 16721, new Class[]{BroadcastReceiver.class, IntentFilter.class}, Intent.class);
        return proxyResult.isSupported ? (Intent) proxyResult.result : this.pluginMode == 0 ? super.registerReceiver(receiver, filter) : this.activity.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (!PatchProxy.proxy(new Object[]{receiver}, this, patchRedirect, false, 16722, new Class[]{BroadcastReceiver.class}, Void.TYPE).isSupported) {
            if (this.pluginMode == 0) {
                super.unregisterReceiver(receiver);
            } else {
                this.activity.unregisterReceiver(receiver);
            }

        }
    }

    /**
     * The three service getters read from activity's application, which must be an SNApplication
     * or the cast throws ClassCastException.
     */
    public UserService getUserService2() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16724, new Class[0], UserService.class);
        return proxyResult.isSupported ? (UserService) proxyResult.result : ((SNApplication) this.activity.getApplication()).getUserService();
    }

    public LocationService getLocationService2() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16725, new Class[0], LocationService.class);
        return proxyResult.isSupported ? (LocationService) proxyResult.result : ((SNApplication) this.activity.getApplication()).getLocationService();
    }

    public DeviceInfoService getDeviceInfoService2() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16727, new Class[0], DeviceInfoService.class);
        return proxyResult.isSupported ? (DeviceInfoService) proxyResult.result : ((SNApplication) this.activity.getApplication()).getDeviceInfoService();
    }

    public void onSuningEvent(UserEvent event) {
        if (!PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 16730, new Class[]{UserEvent.class}, Void.TYPE).isSupported) {
            // The result code is SUCCESS when the user is logged in at event time and FAIL otherwise. Every
            // queued listener is called once, then the list is emptied so the next
            // requestLoginWithListener opens the login screen again.
            if (this.loginListeners != null && !this.loginListeners.isEmpty()) {
                int loginResult = LoginListener.FAIL;
                if (this.getUserService2().isLogin()) {
                    loginResult = LoginListener.SUCCESS;
                }

                Iterator<LoginListener> iterator = this.loginListeners.iterator();

                while (iterator.hasNext()) {
                    LoginListener listener = iterator.next();
                    // Null entries are expected: requestLogin queues a null listener.
                    if (listener != null) {
                        listener.onLoginResult(loginResult);
                    }
                }

                this.loginListeners.clear();
            }

        }
    }

    /**
     * An exit event finishes the page through finish, with the close animation, like a back press.
     */
    public void onSuningEvent(ExitAppEvent event) {
        if (!PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 16731, new Class[]{ExitAppEvent.class}, Void.TYPE).isSupported) {
            this.finish();
        }
    }

    /**
     * No-op handlers left for subclasses to override.
     */
    public void onSuningEvent(MessageEvent event) {
    }

    public void onSuningEvent(BackstageEvent event) {
    }

    /**
     * Opens the login screen when needed without asking for a callback.
     */
    public synchronized void requestLogin() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16732, new Class[0], Void.TYPE).isSupported) {
            this.requestLoginWithListener(null);
        }
    }

    /**
     * Queues listeners while a login screen is open. Example: first call while logged out adds A
     * and opens login; a second call with B only adds B; a repeat of A is ignored; the UserEvent
     * then calls A and B and empties the list.
     */
    public synchronized void requestLoginWithListener(LoginListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 16733, new Class[]{LoginListener.class}, Void.TYPE).isSupported) {
            if (this.loginListeners == null) {
                this.loginListeners = new ArrayList<>();
            } else if (!this.loginListeners.isEmpty()) {
                if (!this.loginListeners.contains(listener)) {
                    this.loginListeners.add(listener);
                }

                return;
            }

            // Reached on the first call or after the list was emptied; a logged-in user gets
            // SUCCESS at once, and a null listener is then simply dropped.
            if (!this.getUserService2().isLogin()) {
                this.loginListeners.add(listener);
                Intent intent = new Intent();
                // The login activity is addressed by class name inside activity's package and
                // opened with the open slide.
                intent.setClassName(this.activity.getPackageName(), DLConfigs.LOGIN_ACTIVITY_CLASS_NAME);
                this.startActivityWithAnim(intent);
            } else if (listener != null) {
                listener.onLoginResult(LoginListener.SUCCESS);
            }

        }
    }

    /**
     * Copies the caller's bundle into the intent and opens the detail page by class name with the
     * open slide.
     */
    public void startCargoDetailActivity(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect, false, 16734, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            Intent intent = new Intent();
            intent.setClassName(this.activity.getPackageName(), DLConfigs.CARGO_DETAIL_ACTIVITY_CLASS_NAME);
            intent.putExtras(bundle);
            this.startActivityWithAnim(intent);
        }
    }

    /**
     * Supplies the base name used by getPagerStatistics.
     */
    public abstract String getPageName();

    /**
     * Fragment and loader managers come from the host in plugin mode, matching the window the
     * views live in.
     */
    public FragmentManager getFragmentManager() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16738, new Class[0], FragmentManager.class);
        return proxyResult.isSupported ? (FragmentManager) proxyResult.result : this.pluginMode == 0 ? super.getFragmentManager() : this.baseActivity.getFragmentManager();
    }

    public LoaderManager getLoaderManager() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16739, new Class[0], LoaderManager.class);
        return proxyResult.isSupported ? (LoaderManager) proxyResult.result : this.pluginMode == 0 ? super.getLoaderManager() : this.baseActivity.getLoaderManager();
    }

    /**
     * Permission results reach the framework only in normal mode; in plugin mode subclass
     * overrides still receive them.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), permissions, grantResults}, this, patchRedirect, false, 16740, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            if (this.pluginMode == 0) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

        }
    }

    /**
     * Sends messages to the activity's handleMessage without holding the activity strongly; once
     * it is collected, messages are dropped.
     */
    private static class ActivityHandler extends Handler {
        public static ChangeQuickRedirect patchRedirect;
        WeakReference<com.mivaro.dl.ebuy.dynamicload.SuningDLBaseActivity> activityRef;

        ActivityHandler(SuningDLBaseActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        /**
         * If the weak reference has been cleared the message is ignored, so nothing runs against a
         * collected activity.
         */
        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 16741, new Class[]{Message.class}, Void.TYPE).isSupported) {
                com.mivaro.dl.ebuy.dynamicload.SuningDLBaseActivity suningActivity = this.activityRef.get();
                if (suningActivity != null) {
                    suningActivity.handleMessage(msg);
                }

            }
        }
    }
}
