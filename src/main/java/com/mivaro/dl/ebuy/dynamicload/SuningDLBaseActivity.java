package com.mivaro.dl.ebuy.dynamicload;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.LoaderManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginPackage;
import com.mivaro.dl.ebuy.R;
import com.mivaro.dl.ebuy.dynamicload.utils.DLConfigs;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.base.event.BackstageEvent;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.statistics.StatisticsActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态加载host基类
 **/
public abstract class SuningDLBaseActivity extends StatisticsActivity implements DLPlugin, EventBusSubscriber {

	public static final int SOURCE_DEFAULT = 0;
	/** From DM */
	public static final int SOURCE_DM = 1;
	/** From push */
	public static final int SOURCE_PUSH = 2;
	/** From wap */
	public static final int SOURCE_WAP = 3;
	/** From barcode */
	public static final int SOURCE_BARCODE = 4;
	/** From DM homepage */
	public static final int SOURCE_DM_HOME = 5;
	/** From webView */
	public static final int SOURCE_WEBVIEW = 6;
	/** From GO */
	public static final int SOURCE_GO = 7;

	private static final String TAG = "DLBasePluginActivity";
	/**
	 * Returned by getPackageName instead of the plugin package only while a toast is being created
	 * on OS release "4.2.2"; see onToast.
	 */
	private static final String PACKAGE_NAME_FOR_422 = "com.mivaro.mobile";
	/** 0: running standalone, 1: attached to a proxy activity */
	protected int mFrom = 0;
	
	private Bundle mBundle;
	
	protected DLPluginPackage mPluginPackage;
	protected DLPluginManager mPluginManager;
	/** 上下文 */
	public Context ebuyContext;
	public Activity that;
	protected Activity mProxyActivity;
	
	private List<LoginListener> mLoginListenerList;
	
	protected Handler mHandler;
	protected int mSource;
	protected View mTitleLayout;
	protected boolean mIsPaused;
	private boolean is422ToastShow;

	/**
	 * 标记是否添加了插件内部的loadview
	 * */
	private boolean isAddInnerLoadView = false ;
	/** 标识是否设置了contentView */
	protected boolean isSetContentView = false ;
	/** 标识是否执行了onCreate方法 */
	protected boolean isOnCreate = false ;
	
	private StatisticsData mStatisticsData;
	
	@Override
	public void attach(Activity proxyActivity, DLPluginPackage pluginPackage) {
		SuningLog.d(TAG, "attach: proxyActivity= " + proxyActivity);
		// From here on, lifecycle and window calls go to the proxy, and the super lifecycle
		// methods are no longer called.
		mFrom = 1;
		SuningLog.i(this, "----SuningDLBaseActivity---attach---mFrom-"+mFrom);
		mProxyActivity = proxyActivity;
		that = mProxyActivity;
		mPluginPackage = pluginPackage;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Standalone mode makes this activity its own proxy so that "that" is non-null before the
		// plugin manager is looked up on the next line.
		if (mFrom == 0) {
			super.onCreate(savedInstanceState);
			mProxyActivity = this;
		    that = mProxyActivity;
		}
		mPluginManager = DLPluginManager.getInstance(that);
		ebuyContext = mPluginManager.ebuyContext;
		this.mHandler = new EBuyHandler(this);
		Bundle bundle = null;
		if (getIntent() != null) {
			bundle = getIntent().getExtras();
			mBundle = bundle;
		}
		// mSource stays SOURCE_DEFAULT (0) when the "source" extra is absent.
		if (bundle != null && bundle.containsKey("source")) {
			mSource = bundle.getInt("source");
		}
		
		// With no intent but a saved state, the saved bundle is wrapped in a new intent so later
		// getIntent() calls still see the extras.
		if(getIntent() == null && savedInstanceState != null){
			mBundle = savedInstanceState;
			Intent intent = new Intent();
			intent.putExtras(savedInstanceState);
			setIntent(intent);
		}
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		if (mFrom == 0) {
			super.setContentView(view, params);
		} else {
			mProxyActivity.setContentView(view, params);
		}
		
	    isSetContentView = true ;
	}

	@Override
	public void setContentView(View view) {
		if (mFrom == 0) {
			super.setContentView(view);
		} else {
			mProxyActivity.setContentView(view);
		}
		
		isSetContentView = true ;
	}

	@Override
	public void setContentView(int layoutResID) {
		if (mFrom == 0) {
			super.setContentView(layoutResID);
		} else {
			mProxyActivity.setContentView(layoutResID);
		}
	
		isSetContentView = true ;
	
	}

	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params) {
		if (mFrom == 0) {
			super.addContentView(view, params);
		} else {
			mProxyActivity.addContentView(view, params);
		}
	}

	@Override
	public View findViewById(int id) {
		if (mFrom == 0) {
			return super.findViewById(id);
		}
		return mProxyActivity.findViewById(id);
	}

	@Override
	public Intent getIntent() {
		if (mFrom == 0) {
			return super.getIntent();
		}
		return mProxyActivity.getIntent();
	}

	@Override
	public ClassLoader getClassLoader() {
		if (mFrom == 0) {
			return super.getClassLoader();
		}
		return mProxyActivity.getClassLoader();
	}

	@Override
	public Resources getResources() {
		if (mFrom == 0) {
			return super.getResources();
		}
		return mProxyActivity.getResources();
	}
	
	private void onToast(boolean mark) {
		String osVersion = Build.VERSION.RELEASE;
		// The flag is true only for the duration of a display call and only on release "4.2.2";
		// any other version always resets it to false.
		is422ToastShow = mark && "4.2.2".equals(osVersion);
	}
	
	@Override
	public String getPackageName() {
		if (mFrom == 0) {
			return super.getPackageName();
		}
		return is422ToastShow ? PACKAGE_NAME_FOR_422 : mPluginPackage.packageName;
	}
	
	public LayoutInflater getLayoutInflater() {
		if (mFrom == 0) {
			return super.getLayoutInflater();
		}
		return mProxyActivity.getLayoutInflater();
	}
	
	public MenuInflater getMenuInflater() {
		if (mFrom == 0) {
			return super.getMenuInflater();
		}
		return mProxyActivity.getMenuInflater();
	}

	@Override
	public SharedPreferences getSharedPreferences(String name, int mode) {
		if (mFrom == 0) {
			return super.getSharedPreferences(name, mode);
		}
		return mProxyActivity.getSharedPreferences(name, mode);
	}
	
	@Override
	public Context getApplicationContext() {
		if (mFrom == 0) {
			return super.getApplicationContext();
		}
		return mProxyActivity.getApplicationContext();
	}
	
	@Override
	public WindowManager getWindowManager() {
		if (mFrom == 0) {
			return super.getWindowManager();
		}
		return mProxyActivity.getWindowManager();
	}
	
	@Override
	public Window getWindow() {
		if (mFrom == 0) {
			return super.getWindow();
		}
		return mProxyActivity.getWindow();
	}
	
	@Override
	public Object getSystemService(String name) {
		if (mFrom == 0) {
			return super.getSystemService(name);
		}
		return mProxyActivity.getSystemService(name);
	}

	/**
	 * The closing slide animation is applied after finish(true) so it overrides the default
	 * transition of the finishing activity.
	 */
	public void finish() {
		finish(true);
		mProxyActivity.overridePendingTransition(enterAnimEnd, exitAnimEnd);
	}
	
	/**
	 * isBack is not read. When attached and opened from wap, DM, push or GO, the host main
	 * activity (tab index 0, CLEAR_TOP) is started before the proxy finishes, so the user lands on
	 * the home page.
	 */
	public void finish(boolean isBack) {
		if (mFrom == 0) {
			super.finish();
		} else {
			// 须要跳转到主页
			SuningLog.d(this, "---sendBroadcast--1111--");
			if (mSource == SOURCE_WAP || mSource == SOURCE_DM || mSource == SOURCE_PUSH || mSource == SOURCE_GO) {
				startHomeActivity();
				SuningLog.d(this, "---sendBroadcast--com.mivaro.mobile.ebuy.tabChanedHome--");
			}
			mProxyActivity.finish();
		}
	}

	/**
	 * 启动首页
	 */
	public void startHomeActivity() {
		SuningLog.i(this, "startHomeActivity--1--");
		Intent intent = new Intent();
		intent.setClassName("com.mivaro.mobile.ebuy", "com.mivaro.mobile.ebuy.base.host.MainActivity");
		intent.putExtra("main_tab_index", 0);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		that.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		if (mFrom == 0) {
			super.onBackPressed();
		} else {
			// This goes through finish(), so the home redirect and the closing animation also
			// apply to the back key.
			finish();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mFrom == 0) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public void setPluginResult(int resultCode, Intent data) {
		if (mFrom == 0) {
			super.setResult(resultCode, data);
		} else {
			mProxyActivity.setResult(resultCode, data);
		}
	}

	/**
	 * When attached, the proxy activity receives the real lifecycle callbacks and forwards them
	 * here, so calling super would run a second, unattached Activity lifecycle.
	 */
	@Override
	public void onStart() {
		if (mFrom == 0) {
			super.onStart();
		}
	}
	
	@Override
	public void onRestart() {
		if (mFrom == 0) {
			super.onRestart();
		}
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if (mFrom == 0) {
			super.onRestoreInstanceState(savedInstanceState);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (mFrom == 0) {
			super.onSaveInstanceState(outState);
		}
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		if (mFrom == 0) {
			super.onNewIntent(intent);
		}
	}

	@Override
	public void onResume() {
		if (mFrom == 0) {
			super.onResume();
		} else {
			SuningLog.d("", "onResume()----dl base-------");
		}
		mIsPaused = false;
	}

	@Override
	public void onPause() {
		if (mFrom == 0) {
			super.onPause();
		}
		mIsPaused = true;
	}

	@Override
	public void onStop() {
		if (mFrom == 0) {
			super.onStop();
		}
	}

	@Override
	public void onDestroy() {
		if (mFrom == 0) {
			super.onDestroy();
		}
	}

	/**
	 * When attached, touch and key events report "not handled" so the proxy falls back to its own
	 * handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mFrom == 0) {
			return super.onTouchEvent(event);
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (mFrom == 0) {
			return super.onKeyUp(keyCode, event);
		}
		return false;
	}
	
	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		if (mFrom == 0) {
			super.onWindowAttributesChanged(params);
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (mFrom == 0) {
			super.onWindowFocusChanged(hasFocus);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (mFrom == 0) {
			return super.onCreateOptionsMenu(menu);
		}
		// Returning true lets the proxy show its menu even though none is inflated here.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (mFrom == 0) {
			return super.onOptionsItemSelected(item);
		}
		return false;
	}

	/**
	 * A request code of -1 is passed for a plain start with no result expected.
	 */
	public int startPluginActivity(DLIntent dlIntent) {
		return startPluginActivityForResult(dlIntent, -1);
	}
	
	private int enterAnimStart = R.anim.activity_slide_right_ins;
	private int exitAnimStart = R.anim.activity_slide_left_out;
	private int enterAnimEnd = R.anim.activity_slide_left_ins;
	private int exitAnimEnd = R.anim.activity_slide_right_outs;
	
	/**
	 * Only this overload adds the slide-in transition; the three-argument form starts the activity
	 * without it.
	 */
	public int startPluginActivityForResult(DLIntent dlIntent, int requestCode) {
		int error = startPluginActivityForResult(dlIntent, requestCode, true);
		that.overridePendingTransition(enterAnimStart, exitAnimStart);
		return error;
	}
	
	public int startPluginActivity(DLIntent dlIntent, boolean statistics) {
		return startPluginActivityForResult(dlIntent, -1, statistics);
	}
	
	public int startPluginActivityForResult(DLIntent dlIntent, int requestCode, boolean statistics) {
		int error = 0;
		// An attached plugin fills in its own package when the caller left it unset, so intents
		// default to the same plugin. The manager's error code is returned unchanged.
		if (mFrom == 1) {
			if (dlIntent.getPluginPackage() == null) {
				dlIntent.setPluginPackage(mPluginPackage.packageName);
			}
		}
		error = mPluginManager.startPluginActivityForResult(that, dlIntent, requestCode);
		return error;
	}
	
	public void startHostActivity(Intent intent) {
		that.startActivity(intent);
		that.overridePendingTransition(enterAnimStart, exitAnimStart);
	}
	
	public void startHostActivityForResult(Intent intent, int requestCode) {
		that.startActivityForResult(intent, requestCode);
		that.overridePendingTransition(enterAnimStart, exitAnimStart);
	}

	public int startPluginService(DLIntent dlIntent) {
		int error = 0;
		if (mFrom == 1) {
			if (dlIntent.getPluginPackage() == null) {
				dlIntent.setPluginPackage(mPluginPackage.packageName);
			}
		}
		error = mPluginManager.startPluginService(that, dlIntent);
		return error;
	}

	public int stopPluginService(DLIntent dlIntent) {
		int error = 0;
		if (mFrom == 1) {
			if (dlIntent.getPluginPackage() == null) {
				dlIntent.setPluginPackage(mPluginPackage.packageName);
			}
		}
		error = mPluginManager.stopPluginService(that, dlIntent);
		return error;
	}

	public int bindPluginService(DLIntent dlIntent, ServiceConnection conn, int flags) {
		int error = 0;
		if (mFrom == 1) {
			if (dlIntent.getPluginPackage() == null) {
				dlIntent.setPluginPackage(mPluginPackage.packageName);
			}
		}
		// Binding and unbinding both use the application context, so the connection is tied to
		// that one context rather than to the activity.
		error = mPluginManager.bindPluginService(that.getApplicationContext(), dlIntent, conn, flags);
		return error;
	}

	public int unBindPluginService(DLIntent dlIntent, ServiceConnection conn) {
		int error = 0;
		if (mFrom == 1) {
			if (dlIntent.getPluginPackage() == null) {
				dlIntent.setPluginPackage(mPluginPackage.packageName);
			}
		}
		error = mPluginManager.unBindPluginService(that.getApplicationContext(), dlIntent, conn);
		return error;
	}
	
	/**
	 * The handler keeps only a weak reference so queued messages do not keep the activity alive; a
	 * message that arrives after the activity was collected is dropped.
	 */
	private static class EBuyHandler extends Handler {

        WeakReference<SuningDLBaseActivity> mmActivityReference;

        EBuyHandler(SuningDLBaseActivity activity) {
            mmActivityReference = new WeakReference<SuningDLBaseActivity>(activity);
        }
        
        @Override
        public void handleMessage(Message msg) {
            SuningDLBaseActivity activity = mmActivityReference.get();
            if(activity != null) {
                activity.handleMessage(msg);
            }
        }
    }
	
	public void handleMessage(Message msg) {
	}
	
	/**
	 * onToast(true) is set before the toast is made and reset afterwards, so getPackageName
	 * reports the fixed package only while the toast is being built. The method is synchronized so
	 * two toasts cannot interleave the flag.
	 */
	public synchronized void displayToast(int resId) {
		onToast(true);
		Toast.makeText(that, resId, Toast.LENGTH_SHORT).show();
		onToast(false);
	}
	
	public synchronized void displayToast(CharSequence text) {
		onToast(true);
		Toast.makeText(that, text, Toast.LENGTH_SHORT).show();
		onToast(false);
	}
	
	public synchronized void displayToastTwo(CharSequence text) {
		onToast(true);
		Toast.makeText(that, text, Toast.LENGTH_LONG).show();
		onToast(false);
	}

	/**
	 * 回退键执行的操作
	 * 
	 * @return 是否需要执行系统回退
	 */
	public boolean back() {
		return backRecycle();
	}

	public boolean backRecycle() {
		return false;
	}

	@Override
	public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (mFrom == 0) {
			return super.registerReceiver(receiver, filter);
		}
		return that.registerReceiver(receiver, filter);
	}

	@Override
	public void unregisterReceiver(BroadcastReceiver receiver) {
		if (mFrom == 0) {
			super.unregisterReceiver(receiver);
		} else {
			that.unregisterReceiver(receiver);
		}
	}
	
	/**
	 * These helpers cast the host application to SNApplication, so the host process must use that
	 * application class.
	 */
	public SNApplication getSNApplication() {
		return (SNApplication) that.getApplication();
	}
	
	public UserService getUserService() {
		return ((SNApplication) that.getApplication()).getUserService();
	}
	
	public LocationService getLocationService() {
		return ((SNApplication) that.getApplication()).getLocationService();
	}
	
	public SaleService getSaleService() {
		return ((SNApplication) that.getApplication()).getSaleService();
	}
	
	public DeviceInfoService getDeviceInfoService() {
		return ((SNApplication) that.getApplication()).getDeviceInfoService();
	}
	
	@Override
	public final String getPagerStatistics() {
		String titleString = getStatisticsTitle();
		// The prefix is added once for wap sources and never doubled. For example, "商品详情" becomes
		// "wap引流商品详情", and a title that already has the prefix is kept. A null title stays null.
		if (mSource == SuningDLBaseActivity.SOURCE_WAP) {
			if (titleString != null && !titleString.startsWith("wap引流")) {
				titleString = "wap引流" + titleString;
			}
		}
		return titleString;
	}
	
	public abstract String getStatisticsTitle();
	
	@Override
	public StatisticsData getPageStatisticsData() {
		// Created lazily once, with the page url set to the runtime subclass name rather than this
		// base class.
		if (mStatisticsData == null) {
			mStatisticsData = new StatisticsData();
			mStatisticsData.setPageUrl(this.getClass().getName());
		}
		return mStatisticsData;
	}
	
	@Override
	public Looper getMainLooper() {
		if (mFrom == 0) {
			return super.getMainLooper();
		}
		return that.getMainLooper();
	}
	
	@Override
	public void onSuningEvent(MessageEvent event) {
	}
	
	@Override
	public void onSuningEvent(BackstageEvent event) {
		
	}
	
	@Override
	public void onSuningEvent(UserEvent event) {
		// Result code 1 means logged in and 3 means not. Every queued listener is notified once
		// and then dropped; null entries are skipped.
		if (mLoginListenerList != null && !mLoginListenerList.isEmpty()) {
			int result = getUserService().isLogin() ? 1 : 3;
			for (LoginListener listener : mLoginListenerList) {
				if (listener == null) {
					continue;
				}
				listener.onLoginResult(result);
			}
			
			mLoginListenerList.clear();
		}
	}

	@Override
	public void onSuningEvent(ExitAppEvent event) {
		finish();
	}
	
	/**
	 * A null task is ignored. Results reach onNetResult only for SuningJsonTask instances.
	 */
	public final void executeNetTask(SuningJsonTask task) {
		if (task != null) {
			task.setOnResultListener(mNetResultLitener);
			task.execute();
		}
	}
	
	private SuningNetTask.OnResultListener mNetResultLitener = new SuningNetTask.OnResultListener() {
		@Override
		public <T> void onResult(SuningNetTask<T> task, final SuningNetResult result) {
			if (task instanceof SuningJsonTask) {
				onNetResult((SuningJsonTask) task, result);
			}
		}
	};
	
	public void onNetResult(SuningJsonTask task, SuningNetResult result) {
	}
	
	public synchronized void gotoLogin() {
		gotoLogin(null);
	}
	
	/**
	 * While the list is non-empty a login is already pending, so the listener is only queued
	 * (without duplicates) and no second login page is opened. A null listener may still be queued
	 * on the first call.
	 */
	public synchronized void gotoLogin(LoginListener listener) {
		if (mLoginListenerList == null) {
			mLoginListenerList = new ArrayList<LoginListener>();
		} else if (!mLoginListenerList.isEmpty()) {
			if (!mLoginListenerList.contains(listener)) {
				mLoginListenerList.add(listener);
			}
			return;
		}
		// If the user is not logged in, the listener waits for the next UserEvent. If already
		// logged in, it is answered at once with 1 and not queued.
		if (!getUserService().isLogin()) {
			mLoginListenerList.add(listener);
			
			Intent intent = new Intent();
			intent.setClassName(that.getPackageName(), DLConfigs.LOGIN_ACTIVITY_CLASS_NAME);
			startHostActivity(intent);
		} else if (listener != null) {
			listener.onLoginResult(1);
		}
	}

	public void startCargoDetailActivity(Bundle data){
		Intent intent = new Intent();
		intent.setClassName(that.getPackageName(), DLConfigs.CARGO_DETAIL_ACTIVITY_CLASS_NAME);
		intent.putExtras(data);
		startHostActivity(intent);
	}
	
	public void startWebViewActivity(Bundle data){
		Intent intent = new Intent();
		intent.setClassName(that.getPackageName(), DLConfigs.WEBVIEW_ACTIVITY_CLASS_NAME);
		intent.putExtras(data);
		startHostActivity(intent);
	}
	
	public void startSearchActivity(Bundle data){
		Intent intent = new Intent();
		intent.setClassName(that.getPackageName(), DLConfigs.SEARCH_ACTIVITY_CLASS_NAME);
		intent.putExtras(data);
		startHostActivity(intent);
	}
	
	public void startShareActivityForResult(Bundle data){
		// Request code 2 identifies the share result; crop uses 3.
		final int SHARE_REQUEST_CODE = 2;
		Intent intent = new Intent();
		intent.setClassName(that.getPackageName(), DLConfigs.SHARE_ACTIVITY_CLASS_NAME);
		intent.putExtras(data);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startHostActivityForResult(intent,SHARE_REQUEST_CODE);
	}
	
	public void startCropImageActivityForResult(Bundle data){
		final int CROP_IMAGE_REQUEST_CODE = 3;
		Intent intent = new Intent();
		intent.setClassName(that.getPackageName(), DLConfigs.CROP_IMAGE_ACTIVITY_CLASS_NAME);
		intent.putExtras(data);
		startHostActivityForResult(intent,CROP_IMAGE_REQUEST_CODE);
	}
	
	
	@Override
	public FragmentManager getFragmentManager() {
		if (mFrom == 0) {
			return super.getFragmentManager();
		}
		return mProxyActivity.getFragmentManager();
	}
	
	@Override
	public LoaderManager getLoaderManager() {
		if (mFrom == 0) {
			return super.getLoaderManager();
		}
		return mProxyActivity.getLoaderManager();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (mFrom == 0) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
