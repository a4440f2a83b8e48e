/*
 * Hosts a dynamically loaded plugin inside a real Android activity: onCreate hands the launching
 * intent and saved state to a DLProxyImpl, and attach later stores the plugin object in
 * mRemoteActivity. Assets, resources, theme and class loader come from the DLProxyImpl when it has
 * them, and otherwise from the activity itself. Lifecycle, input, menu, permission, event-bus and
 * page-statistics callbacks are forwarded to the plugin whenever one is attached. Every method
 * first offers its call to PatchProxy, and a supported result replaces the whole body. A flag that
 * is set while state is saved makes back presses do nothing until the next resume or restore.
 */
package com.mivaro.dl.ebuy.dynamicload;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.detect.service.DetectHandler;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.dl.ebuy.dynamicload.internal.DLProxyImpl;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.base.SuningEvent;
import com.mivaro.service.ebuy.service.base.event.BackstageEvent;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.SlideConflictEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.statistics.CloudytraceLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SuningDLProxyActivity extends Activity implements DLProxyImpl.DLProxy, EventBusSubscriber, IPagerStatistics {
    /**
     * Shared by all instances. Each method passes it to PatchProxy.proxy with its own index and
     * argument types. When the result reports isSupported, the method returns that result, or just
     * returns if it is void, and skips the rest of its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created only at the end of onCreate. A touch dispatched before then reaches the catch in
     * dispatchTouchEvent and is reported as not consumed.
     */
    private DetectHandler handler;
    /**
     * The plugin passed to attach, null until then. Every forwarding method checks it, so without
     * a plugin the activity falls back to plain Activity behaviour or to fixed defaults.
     */
    protected DLPlugin mRemoteActivity;
    /**
     * Built by the field initializer so it already exists when onCreate calls getClassLoader,
     * which happens before impl.onCreate has run.
     */
    protected DLProxyImpl impl = new DLProxyImpl(this);
    /**
     * Starts false, so back presses take the default path until state has been saved at least
     * once.
     */
    private boolean isSaveInstanceState = false;
    private DLPluginManager mPluginManager;

    /**
     * The order of steps matters here. The title feature is requested first, the saved bundle is
     * edited before super.onCreate reads it, and the plugin is started only after the activity
     * itself is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 172, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Window features must be requested before any content is set, which is why this runs
        // ahead of super.onCreate and the plugin start.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        CloudytraceLog.d("SuningDLProxyActivity", "onCreate---111---");

        if (null != savedInstanceState) {
            // A missing key reads as false, so the flag only takes effect in bundles that set it
            // explicitly.
            boolean unRestoreFragmentsState = savedInstanceState.getBoolean("UnRestoreFragmentsState");
            SuningLog.d("SuningDLProxyActivity", "unRestoreFragmentsState--unRestoreFragmentsState---" + unRestoreFragmentsState);
            // Replacing "android:fragments" with null stops super.onCreate from rebuilding saved
            // fragments. This is done when the flag asks for it or when no class loader is
            // available to load fragment classes. The getClassLoader call here goes through impl
            // and may fall back to regetClassLoader.
            if (unRestoreFragmentsState || this.getClassLoader() == null) {
                savedInstanceState.putParcelable("android:fragments", null);
            }
        }

        super.onCreate(savedInstanceState);
        CloudytraceLog.d("SuningDLProxyActivity", "onCreate---222---");

        // Any exception while starting the plugin is logged and swallowed, so creation still
        // finishes and the touch handler is still built. Callbacks then keep their plain behaviour
        // unless attach has supplied a plugin.
        try{
            if(null == impl){
                new DLProxyImpl(this);
            }
            impl.onCreate(getIntent(), savedInstanceState);
        }catch (Exception ignored){
            CloudytraceLog.d("SuningDLProxyActivity","Exception");
        }
        handler = new DetectHandler(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each event goes first to handler.invoke and then to normal dispatch. An exception from
        // either step is logged, and the event is reported as not consumed (false).
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 173, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            handler.invoke(event);  //动态检测event
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            SuningLog.e("dispatchTouchEvent exception", e);
            return false;
        }
    }

    /**
     * Stores the plugin that later callbacks forward to. The pluginManager argument is not kept by
     * this method.
     */
    @Override
    public void attach(DLPlugin remoteActivity, DLPluginManager pluginManager) {
        mRemoteActivity = remoteActivity;
    }

    /**
     * Plugin assets take precedence. A null from impl means there are no plugin assets, so the
     * activity's own AssetManager is returned.
     */
    @Override
    public AssetManager getAssets() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 174, new Class[0], AssetManager.class);
        if (result.isSupported) {
            return (AssetManager) result.result;
        }
        return impl.getAssets() == null ? super.getAssets() : impl.getAssets();
    }

    /**
     * Same fallback as getAssets. Lookups through this activity resolve against the plugin's
     * Resources whenever impl supplies them.
     */
    @Override
    public Resources getResources() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 175, new Class[0], Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        return impl.getResources() == null ? super.getResources() : impl.getResources();
    }

    /**
     * Same fallback again: the plugin's theme if impl has one, otherwise the activity's own.
     */
    @Override
    public Resources.Theme getTheme() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 176, new Class[0], Resources.Theme.class);
        if (result.isSupported) {
            return (Resources.Theme) result.result;
        }
        return impl.getTheme() == null ? super.getTheme() : impl.getTheme();
    }

    /**
     * If impl has no loader yet, regetClassLoader builds one from the current intent. For example,
     * the first call from onCreate comes before impl.onCreate has run and can take this path.
     */
    @Override
    public ClassLoader getClassLoader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 177, new Class[0], ClassLoader.class);
        if (result.isSupported) {
            return (ClassLoader) result.result;
        }
        ClassLoader loader = impl.getClassLoader();
        return loader != null ? loader : impl.regetClassLoader(getIntent());
    }

    /**
     * The plugin sees the result before the superclass does.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 178, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mRemoteActivity) {
            mRemoteActivity.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * In onStart, onRestart, onPause, onStop and onDestroy, the plugin receives each step before
     * the activity's own superclass handling.
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 179, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mRemoteActivity) {
            mRemoteActivity.onStart();
        }
        super.onStart();
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 180, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mRemoteActivity) {
            mRemoteActivity.onRestart();
        }
        super.onRestart();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 181, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared before the plugin's onResume runs, so any back press handled from this point
        // takes the normal path.
        isSaveInstanceState = false;
        if (null != mRemoteActivity) {
            mRemoteActivity.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mRemoteActivity) {
            mRemoteActivity.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mRemoteActivity) {
            mRemoteActivity.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mRemoteActivity) {
            mRemoteActivity.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * The plugin writes into outState before the superclass adds the activity's own state,
     * including the fragment state that onCreate may later strip.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 185, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set when state is saved and cleared in onRestoreInstanceState or onResume. While it is set,
        // onBackPressed skips the default back handling.
        isSaveInstanceState = true;
        if (null != mRemoteActivity) {
            mRemoteActivity.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 186, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mRemoteActivity) {
            mRemoteActivity.onRestoreInstanceState(savedInstanceState);
        }
        super.onRestoreInstanceState(savedInstanceState);
        // Cleared only after both the plugin and the superclass have restored their state.
        isSaveInstanceState = false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 187, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The new intent is passed on to the plugin before the superclass handles it.
        if (null != mRemoteActivity) {
            mRemoteActivity.onNewIntent(intent);
        }
        super.onNewIntent(intent);
    }

    /**
     * The plugin always sees the press first. With shieldBackPressed false and state already
     * saved, the press is logged and ignored; with the flag false and no saved state, it gets the
     * default back handling. With shieldBackPressed true, the default is skipped and the flag is
     * reset. For example, if the plugin sets the shield during its onBackPressed, this press does
     * not go back but the next one does.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mRemoteActivity) {
            mRemoteActivity.onBackPressed();
        }
        if (!DLPluginManager.getInstance(this.getApplicationContext()).shieldBackPressed) {
            if (isSaveInstanceState) {
                SuningLog.w(this, "BackPressed ---> pop back stack : after save instance state.");
                return;
            } else {
                super.onBackPressed();
                return;
            }
        }
        // Resetting the flag makes the shield consume exactly one back press.
        DLPluginManager.getInstance(this.getApplicationContext()).shieldBackPressed = false;
    }

    /**
     * The superclass always handles the event. When a plugin is attached, the plugin's return
     * value is the answer and the superclass result is discarded.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 189, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        super.onTouchEvent(event);
        return (mRemoteActivity != null) ? mRemoteActivity.onTouchEvent(event) : super.onTouchEvent(event);
    }

    /**
     * Unlike the lifecycle callbacks, the superclass runs first here. An attached plugin's answer
     * then replaces the superclass result.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 190, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean handled = super.onKeyUp(keyCode, event);
        return (null != mRemoteActivity) ? mRemoteActivity.onKeyUp(keyCode, event) : handled;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 191, new Class[]{WindowManager.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // The plugin sees the new window attributes before the superclass does.
        if (null != mRemoteActivity) {
            mRemoteActivity.onWindowAttributesChanged(params);
        }
        super.onWindowAttributesChanged(params);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, while the declared argument
        // type stays boolean.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 192, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mRemoteActivity) {
            mRemoteActivity.onWindowFocusChanged(hasFocus);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The plugin may add items, but its return value is ignored, so the superclass alone decides
     * whether the menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{menu}, this, changeQuickRedirect, false, 193, new Class[]{Menu.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null != mRemoteActivity) {
            mRemoteActivity.onCreateOptionsMenu(menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The plugin's boolean is ignored and the superclass result is returned, so the plugin
     * handling an item does not mark it as consumed here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 194, new Class[]{MenuItem.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null != mRemoteActivity) {
            mRemoteActivity.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The event-bus handlers only forward to the plugin. With no plugin attached, the event is
     * dropped.
     */
    @Override
    public void onSuningEvent(UserEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 195, new Class[]{UserEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mRemoteActivity) {
            mRemoteActivity.onSuningEvent(event);
        }
    }

    @Override
    public void onSuningEvent(ExitAppEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 196, new Class[]{ExitAppEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mRemoteActivity) {
            mRemoteActivity.onSuningEvent(event);
        }
    }

    public void onSuningEvent(BackstageEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 197, new Class[]{BackstageEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mRemoteActivity) {
            mRemoteActivity.onSuningEvent(event);
        }
    }

    public void onSuningEvent(MessageEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 198, new Class[]{MessageEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mRemoteActivity) {
            mRemoteActivity.onSuningEvent(event);
        }
    }

    public void onSuningEvent(SlideConflictEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 199, new Class[]{SlideConflictEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mRemoteActivity) {
            mRemoteActivity.onSuningEvent(event);
        }
    }

    /**
     * A plain SuningEvent reaches the plugin only when its class name matches this one name,
     * compared without case. It is delivered by reflection through getMethod, which finds only
     * public methods. Lookup, access or invocation failures are logged and dropped, and plugins of
     * any other class never receive this event.
     */
    public void onSuningEvent(SuningEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 200, new Class[]{SuningEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mRemoteActivity) {
            if ("com.mivaro.mobile.ebuy.zone.home.activity.CircleMainActivity".equalsIgnoreCase(mRemoteActivity.getClass().getName())) {
                try {
                    Method eventMethod = mRemoteActivity.getClass().getMethod("onSuningEvent", SuningEvent.class);
                    if (eventMethod != null) {
                        eventMethod.invoke(mRemoteActivity, event);
                    }
                } catch (NoSuchMethodException e) {
                    SuningLog.e("onSuningEvent SuningEvent", e);
                } catch (IllegalAccessException e) {
                    SuningLog.e("onSuningEvent SuningEvent", e);
                } catch (InvocationTargetException e) {
                    SuningLog.e("onSuningEvent SuningEvent", e);
                }
            }
        }
    }

    /**
     * With no plugin attached, the statistics members fall back to defaults: disabled, an empty
     * string, a new StatisticsData, and no-ops for resume and pause.
     */
    @Override
    public boolean isPagerStatisticsEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 201, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null != mRemoteActivity) {
            return mRemoteActivity.isPagerStatisticsEnable();
        }
        return false;
    }

    @Override
    public String getPagerStatistics() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 202, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (null != mRemoteActivity) {
            return mRemoteActivity.getPagerStatistics();
        }
        return "";
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 203, new Class[0], StatisticsData.class);
        if (result.isSupported) {
            return (StatisticsData) result.result;
        }
        if (null != mRemoteActivity) {
            return mRemoteActivity.getPageStatisticsData();
        }
        return new StatisticsData();
    }

    /**
     * Forwarded only, with no superclass call, so nothing happens without a plugin.
     */
    @Override
    public void pagerStatisticsOnResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mRemoteActivity) {
            mRemoteActivity.pagerStatisticsOnResume();
        }
    }

    @Override
    public void pagerStatisticsOnPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 205, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mRemoteActivity) {
            mRemoteActivity.pagerStatisticsOnPause();
        }
    }

    /**
     * Permission results reach the plugin first, then the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 206, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mRemoteActivity) {
            mRemoteActivity.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
