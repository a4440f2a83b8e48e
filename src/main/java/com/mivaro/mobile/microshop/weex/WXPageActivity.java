/*
 * Hosts one Weex page: the launching intent yields a URI that is fetched through the event
 * dispatcher for http and https, or rendered locally by a posted PageRenderTask. Each load reuses
 * or replaces the single weexInstance, whose render callbacks attach the produced view to the
 * container and hide the loading view. Visited URIs are kept in uriHistory so the back key steps
 * to the previous page before the activity closes. The nested NavBarSetter lets page scripts open
 * pages, style the header, store sharing fields and configure the satellite menu. Most methods
 * first offer the call to PatchProxy and return early when a patch handles it.
 */
package com.mivaro.mobile.microshop.weex;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.custom.header.HeaderBuilder2;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry;
import com.mivaro.mobile.weex.event.DispatchEvent;
import com.mivaro.mobile.weex.event.EventDispatcher;
import com.mivaro.mobile.weex.event.WeexDebugHelper;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;
import com.taobao.weex.utils.WXLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WXPageActivity extends SuningActivity implements Handler.Callback,
        IWXRenderListener {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Last config stored by setNavBarRightItem; its itemlist array drives the satellite menu, and
     * null yields an empty menu.
     */
    private JSONObject navBarConfig;
    /**
     * The single instance for the current page, replaced by loadBundle and by a hot renderPage,
     * and handed the activity's lifecycle events.
     */
    WXSDKInstance weexInstance;
    /**
     * Remembered so the next onViewCreated can take the old view out of the container.
     */
    private View renderedView;
    ViewGroup container;
    HashMap renderParams = new HashMap();
    int headerHeight = 0;
    /**
     * Created in initViews; holds each distinct URI handled by handleIntent in first-seen order,
     * and the back key pops its last entry.
     */
    private ArrayList<Uri> uriHistory;
	private String bundleUrl;
	private boolean toHome = false;
	/**
	 * Page currently shown, read by PageRenderTask, the back handler and the hot reload paths.
	 */
	Uri uri;
	

	private String pageTitle;
	private String shareContent;
	private String shareIconUrl;
	private String shareTitle;
	private String shareUrl;
	/**
	 * Set from eIconStyle by setNavBarTitle; "1" selects the alternate back and menu icons.
	 */
	private String iconStyle;
	
	/**
	 * 应用统计分层
	 * 
	 * @param layerStr
	 */
	private void applyStatisticsLayers(String layerStr) {
		if (PatchProxy
				.proxy(new Object[] { layerStr }, this, patchRedirect, false, 11725, new Class[] { String.class }, void.class)
				.isSupported) {
			return;
		}
		if (!TextUtils.isEmpty(layerStr)) {
			// split drops trailing empty strings, so "a--" yields a single part.
			String[] strs = layerStr.split("-");
			for (int i = 0, len = strs.length; i < len; i++) {
				if (TextUtils.isEmpty(strs[i]) || "null".equals(strs[i])) {
					continue;
				}
				switch (i) {
				case 0:
					getPageStatisticsData().setLayer1(strs[i]);
					break;
				case 1:
					getPageStatisticsData().setLayer2(strs[i]);
					break;
				case 2:
					getPageStatisticsData().setLayer3(strs[i]);
					break;
				case 3:
					getPageStatisticsData().setLayer4(strs[i]);
					break;
				case 4:
					getPageStatisticsData().setLayer5(strs[i]);
					break;
				case 5:
					getPageStatisticsData().setLayer6(strs[i]);
					break;
				case 6:
					getPageStatisticsData().setLayer7(strs[i]);
					break;
				}
			}
		}
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy
				.proxy(new Object[] { savedInstanceState }, this, patchRedirect, false, 11726, new Class[] { Bundle.class }, void.class)
				.isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weex, true);
		SuningApplication.getInstance().setCurrentActivity(WXPageActivity.this);
		// The setter is global to the Weex engine; onDestroy removes it only while it still
		// belongs to this activity.
		WXSDKEngine.setActivityNavBarSetter(new NavBarSetter());
		// initViews must come first because handleIntent uses uriHistory and, through renderPage,
		// the container.
		initViews();
		handleIntent(getIntent());
		// An instance exists only if handleIntent started a load, so a finished or URI-less launch
		// skips this.
		if (weexInstance != null) {
			weexInstance.onActivityCreate();
		}
	}

	/**
	 * Resolves the page URI from the intent: a bundleUrl extra wins, then the intent's data
	 * string, with a fixed default only when no page was set before and the intent has no extras.
	 * The URI is recorded in uriHistory, then fetched through loadBundle for http or https, or
	 * rendered locally for any other scheme.
	 */
	private void handleIntent(Intent intent) {
		if (PatchProxy
				.proxy(new Object[] { intent }, this, patchRedirect, false, 11727, new Class[] { Intent.class }, void.class)
				.isSupported) {
			return;
		}
		Bundle bundle = intent.getExtras();
		// On a later onNewIntent, uri still holds the previous page, so the default applies only
		// to a first launch without extras.
		if (uri == null && bundle == null) {
			uri = Uri.parse("http://t.cn?_wx_tpl=http://g.tbcdn.cn/weex/weex-tc/0.1.0/build/TC__Home.js");
		}

		if (bundle != null) {
			bundleUrl = bundle.getString("bundleUrl");
			SuningLog.e("WXPageActivity", "bundleUrl==" + bundleUrl);
			if (bundleUrl != null) {
				renderParams.put("bundleUrl", bundleUrl);
				uri = Uri.parse(bundleUrl);
			}
		} else {
			// Reached only without extras, where uri is either the previous page or the default,
			// so it is non-null here.
			renderParams.put("bundleUrl", uri.toString());
		}

		if (TextUtils.isEmpty(bundleUrl)) {
			bundleUrl = intent.getDataString();
			if (bundleUrl != null) {
				uri = Uri.parse(bundleUrl);
			}
		}
		// Null only on a first intent whose extras lack bundleUrl and which carries no data
		// string; the activity then closes instead of rendering.
		if (uri == null) {
			Toast.makeText(WXPageActivity.this, "the uri is empty!",
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		toHome = intent.getBooleanExtra("isToHome", false);
		// contains uses Uri.equals, so reopening a page already listed neither duplicates nor
		// moves it.
		if (!uriHistory.contains(uri))
			uriHistory.add(uri);
		SuningLog.e("TestScript_Guide mUri==", uri.toString());
		if (TextUtils.equals("http", uri.getScheme())
				|| TextUtils.equals("https", uri.getScheme())) {
			// A _wx_tpl query parameter, when present, names the bundle to fetch in place of the
			// page URL itself.
			String url = uri.getQueryParameter("_wx_tpl");
			loadBundle(TextUtils.isEmpty(url) ? uri.toString() : url);
		} else {
			renderPage(false);
		}
	}
    
	@Override
    public boolean onBackKeyPressed() {
		PatchProxyResult result = PatchProxy
				.proxy(new Object[] {}, this, patchRedirect, false, 11728, new Class[] {}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		SuningLog.i("weex uri list size " + uriHistory.size());
		if (uriHistory.size() < 2) {
			return false;
		} else {
			loadUri(uriHistory.get(uriHistory.size() - 2));
			uriHistory.remove(uriHistory.size() - 1);
			return true;
		}
	}

	/**
	 * Makes the given URI current and loads it the way handleIntent does, but without touching
	 * uriHistory, so stepping back never re-adds a page.
	 */
	private void loadUri(Uri uri) {
		if (PatchProxy
				.proxy(new Object[] { uri }, this, patchRedirect, false, 11729, new Class[] { Uri.class }, void.class)
				.isSupported) {
			return;
		}
		this.uri = uri;
		if (TextUtils.equals("http", uri.getScheme())
				|| TextUtils.equals("https", uri.getScheme())) {
			String url = uri.getQueryParameter("_wx_tpl");
			loadBundle(TextUtils.isEmpty(url) ? uri.toString() : url);
		} else {
			renderPage(false);
		}
	}
	
	public String getBundleUrl() {
		return bundleUrl;
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		if (PatchProxy
				.proxy(new Object[] { intent }, this, patchRedirect, false, 11730, new Class[] { Intent.class }, void.class)
				.isSupported) {
			return;
		}
		super.onNewIntent(intent);
		SuningLog.i("WXPageActivity", "onNewIntent");
		// setIntent keeps getIntent in step with the newest intent before it is handled.
		setIntent(intent);
		handleIntent(intent);
	}

	@Override
	public int getSatelliteMenuDrawable() {
		PatchProxyResult result = PatchProxy
				.proxy(new Object[] {}, this, patchRedirect, false, 11731, new Class[] {}, int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		return !TextUtils.isEmpty(iconStyle)&&"1".equals(iconStyle)?R.drawable.btn_app_menu_two:R.drawable.menu_more;
	}

	@Override
	public String getStatisticsTitle() {
		PatchProxyResult result = PatchProxy
				.proxy(new Object[] {}, this, patchRedirect, false, 11732, new Class[] {}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Falls back to "weex - " plus the current URI until setNavBarTitle stores a non-empty
		// pagetitle.
		return TextUtils.isEmpty(pageTitle)?"weex - "+uri:pageTitle;
	}

	/**
	 * Renders the current uri locally. A hot refresh destroys the existing instance so a new one
	 * is built; otherwise an existing instance is reused and one is created only when missing. The
	 * render is posted to the container, so PageRenderTask runs on a later pass of the UI thread's
	 * queue rather than inside the caller.
	 */
	void renderPage(boolean hotRefresh) {
		if (PatchProxy
				.proxy(new Object[] { new Byte(hotRefresh ? (byte) 1 : (byte) 0) }, this, patchRedirect, false, 11733, new Class[] { boolean.class }, void.class)
				.isSupported) {
			return;
		}
		if (hotRefresh && weexInstance != null) {
			weexInstance.destroy();
			weexInstance = null;
		}
		if (weexInstance == null) {
			weexInstance = new WXSDKInstance(this);
			weexInstance.registerRenderListener(this);
		}
		container.post(new PageRenderTask(WXPageActivity.this));
	}

	/**
	 * Returns the URI path without its first slash, so "/pages/home.js" gives "pages/home.js"; a
	 * null URI or path gives an empty string.
	 */
	String getUriPath(Uri uri) {
		PatchProxyResult result = PatchProxy
				.proxy(new Object[] { uri }, this, patchRedirect, false, 11734, new Class[] { Uri.class }, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		if (uri!=null&&uri.getPath()!=null) {
			return uri.getPath().replaceFirst("/", "");
		}
		return "";
	}

	private void initViews() {
		if (PatchProxy
				.proxy(new Object[] {}, this, patchRedirect, false, 11735, new Class[] {}, void.class)
				.isSupported) {
			return;
		}
		container = (ViewGroup) findViewById(R.id.container);
		uriHistory = new ArrayList<Uri>();
	}

	@Override
	public void onCreateHeader(HeaderBuilder2 builder) {
		if (PatchProxy
				.proxy(new Object[] { builder }, this, patchRedirect, false, 11736, new Class[] { HeaderBuilder2.class }, void.class)
				.isSupported) {
			return;
		}
		super.onCreateHeader(builder);
		// PageRenderTask subtracts this height from the container height to size the render area.
		headerHeight = builder.getHeaderView().getHeight();
	}

	/**
	 * Fetches a remote bundle: shows the loading view, always swaps in a fresh instance that
	 * reports to this activity, and dispatches a DispatchEvent carrying the URL and a
	 * BundleLoadCallback. The loading view is hidden again by onRenderSuccess, onRefreshSuccess or
	 * onException.
	 */
	void loadBundle(String url) {
		if (PatchProxy
				.proxy(new Object[] { url }, this, patchRedirect, false, 11737, new Class[] { String.class }, void.class)
				.isSupported) {
			return;
		}
		showLoadingView(true);
		if (weexInstance != null) {
			weexInstance.destroy();
		}
		weexInstance = new WXSDKInstance(this);
		weexInstance.registerRenderListener(this);

		DispatchEvent event = new DispatchEvent();
		event.url = url;
		event.callback = new BundleLoadCallback(this, url);
		EventDispatcher.getInstance().dispatch(event);
	}

    @Override
    public void onDestroy() {
		if (PatchProxy
				.proxy(new Object[] {}, this, patchRedirect, false, 11739, new Class[] {}, void.class)
				.isSupported) {
			return;
		}
		super.onDestroy();
		// When the launching intent set isToHome, the home screen opens as this page closes.
		if (toHome) {
			new IntentRouter(WXPageActivity.this).openHome();
		}
		if (weexInstance != null) {
			weexInstance.onActivityDestroy();
		}
		IActivityNavBarSetter navBarSetter = WXSDKEngine.getActivityNavBarSetter();
		// Another WXPageActivity may have installed its own setter since, so the global one is
		// cleared only when it still points at this activity.
		if (navBarSetter instanceof NavBarSetter
				&& ((NavBarSetter) navBarSetter).activity == WXPageActivity.this) {
			WXSDKEngine.setActivityNavBarSetter(null);
		}
		SuningApplication.getInstance().releaseResources();
	}
	
	@Override
	public void onResume() {
		if (PatchProxy
				.proxy(new Object[] {}, this, patchRedirect, false, 11740, new Class[] {}, void.class)
				.isSupported) {
			return;
		}
		super.onResume();
		if (weexInstance != null) {
			weexInstance.onActivityResume();
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		PatchProxyResult result = PatchProxy
				.proxy(new Object[] { msg }, this, patchRedirect, false, 11741, new Class[] { Message.class }, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Codes other than the four hot reload codes fall through with no effect.
		switch (msg.what) {
		case 273: // hot reload: connect
			WeexDebugHelper.getInstance().connect(msg.obj.toString());
			break;
		case 274: // hot reload: refresh
			WeexDebugHelper.getInstance().refresh();
			break;
		case 275: // hot reload: reload the current bundle
			loadBundle(uri.toString());
			break;
		case 276: // hot reload: connect error
			Toast.makeText(WXPageActivity.this, "hot refresh connect error!",
					Toast.LENGTH_SHORT).show();
			break;
		}
		// Always false, so the message is never reported as handled.
		return false;
	}

	@Override
	public void onViewCreated(WXSDKInstance instance, View view) {
		if (PatchProxy
				.proxy(new Object[] { instance, view }, this, patchRedirect, false, 11742, new Class[] { WXSDKInstance.class, View.class }, void.class)
				.isSupported) {
			return;
		}
		WXLogUtils.e("into--[onViewCreated]");
		// The previous view is removed only while it is still a child of the container, so
		// repeated renders replace rather than stack views.
		if (renderedView != null && container != null
				&& renderedView.getParent() == container) {
			container.removeView(renderedView);
		}
		renderedView = view;
		if (container != null) {
			container.addView(renderedView);
			container.requestLayout();
		}
		SuningLog.d("WARenderListener", "renderSuccess");
	}

	@Override
	public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
		if (PatchProxy
				.proxy(new Object[] { instance, width, height }, this, patchRedirect, false, 11743, new Class[] { WXSDKInstance.class, int.class, int.class }, void.class)
				.isSupported) {
			return;
		}
		hideLoadingView();
	}

	@Override
	public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
		if (PatchProxy
				.proxy(new Object[] { instance, width, height }, this, patchRedirect, false, 11744, new Class[] {
						WXSDKInstance.class, int.class, int.class }, void.class)
				.isSupported) {
			return;
		}
		hideLoadingView();
	}

	@Override
	public void onException(WXSDKInstance instance, String errCode,
			final String msg) {
		if (PatchProxy
				.proxy(new Object[] {
						instance, errCode, msg }, this, patchRedirect, false, 11745, new Class[] { WXSDKInstance.class, String.class, String.class }, void.class)
				.isSupported) {
			return;
		}
		hideLoadingView();
		// With an empty code only the loading view is hidden.
		if (TextUtils.isEmpty(errCode)) {
			return;
		}
		// Codes without "|" show nothing. For "1|404" the type is "1" and the dialog shows 404 as
		// errCode; for "2|404" a toast shows the whole code "2|404".
		if (errCode.contains("|")) {
			final String err = errCode.split("\\|")[1];
			final String codeType = errCode.substring(0,
					errCode.indexOf("|"));
			if (TextUtils.equals("1", codeType)) {
				// 降级弹框
				showDowngradeDialog("codeType:" + codeType
						+ "\n errCode:" + err + "\n ErrorInfo:" + msg);
			} else {
				Toast.makeText(getApplicationContext(),
						"errCode:" + errCode + " Render ERROR:" + msg,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
    
    private void showDowngradeDialog(String msg) {
		if (PatchProxy
				.proxy(new Object[] { msg }, this, patchRedirect, false, 11746, new Class[] { String.class }, void.class)
				.isSupported) {
			return;
		}
  		new AlertDialog.Builder(WXPageActivity.this)
  				.setTitle("Downgrade success")
  				.setMessage(msg)
  				.setPositiveButton("OK", null)
  				.show();
  	}

	@Override
	public void onPause() {
		if (PatchProxy
				.proxy(new Object[] {}, this, patchRedirect, false, 11747, new Class[] {}, void.class)
				.isSupported) {
			return;
		}
		super.onPause();
		if (weexInstance != null) {
			weexInstance.onActivityPause();
		}
	}

	public class RefreshBroadcastReceiver extends BroadcastReceiver {
		
		public static ChangeQuickRedirect patchRedirect;
		WXPageActivity activity;

		@Override
		public void onReceive(Context context, Intent intent) {
			if (PatchProxy
					.proxy(new Object[] { context, intent }, this, patchRedirect, false, 11762, new Class[] { Context.class, Intent.class }, void.class)
					.isSupported) {
				return;
			}
			// On the debug refresh action a remote page is fetched again through loadBundle, while
			// a local page is re-rendered with a fresh instance; nothing happens while the
			// activity has no uri.
			if ("DEBUG_INSTANCE_REFRESH".equals(intent.getAction())) {
				SuningLog.v("WXPageActivity",
						"connect to debug server success");
				if (activity.uri != null) {
					if (TextUtils.equals(activity.uri.getScheme(), "http")
							|| TextUtils.equals(activity.uri.getScheme(),
									"https")) {
						activity.loadBundle(activity.uri.toString());
					} else {
						activity.renderPage(true);
					}
				}
			}
		}
	}

    @Override
	public List<MenuEntry> getSatelliteMenuActorList() {
		PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, patchRedirect, false,
				11750, new Class[] {}, List.class);
		if (result.isSupported) {
			return (List<MenuEntry>) result.result;
		}
		List<com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry> menus = new ArrayList<com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry>();
		if (navBarConfig == null) {
            return menus;
        }
        JSONArray array = navBarConfig.optJSONArray("itemlist");
        if (array == null || array.length() == 0) {
            return menus;
        }
        // Each entry's id is its index in itemlist: type 7 gives a refresh entry, 1 the home_tab
        // entry and 6 the act_about_score entry, and other types add nothing, so types [1, 3, 7]
        // yield entries with ids 0 and 2.
        for (int i = 0, len = array.length(); i < len; i++) {
            JSONObject object = array.optJSONObject(i);
            switch (object.optInt("type")) {
                case 7:
                    menus.add(new MenuEntry(i, R.string.act_webview_menu_refresh, R.drawable.ucwv_navi_refresh, new LinkClickListener(this)));
                    break;
                case 1:
                    menus.add(new MenuEntry(i, com.mivaro.dl.ebuy.R.string.home_tab, R.mipmap.navi_home, new OpenPanelListener(this)));
                    break;
                case 6:
                    menus.add(new MenuEntry(i, com.mivaro.dl.ebuy.R.string.act_about_score, R.mipmap.navi_feedback, new ClosePanelListener(this)));
                    break;
                default:
                    break;
            }
        }
		return menus;
	}

	
	/**
	 * Bridges Weex navigator calls to this activity; pop, the three clear methods and
	 * setNavBarMoreItem return false, and setNavBarLeftItem returns true without doing anything.
	 */
	class NavBarSetter implements IActivityNavBarSetter {

		public static ChangeQuickRedirect patchRedirect;
		// read by the header image listeners
		final WXPageActivity activity = WXPageActivity.this;

		private NavBarSetter() {
		}

		@Override
		public boolean push(String params) {

			PatchProxyResult result = PatchProxy
				.proxy(new Object[] { params }, this, patchRedirect, false, 11757, new Class[] { String.class }, boolean.class);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
			// Opens the url as a new VIEW intent in the Weex category, limited to this app's
			// package and tagged with the current instance id, defaulting a missing scheme to
			// http. An empty url, or any exception while parsing or launching, returns false, and
			// exceptions are logged.
			try {
				com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(params);
				final String urlStr = jsonObject.getString("url");
				if (!TextUtils.isEmpty(urlStr)) {
					Uri uri = Uri.parse(urlStr);
					String scheme = uri.getScheme();
					Uri.Builder builder = uri.buildUpon();
					if (TextUtils.isEmpty(scheme)) {
						builder.scheme("http");
					}
					Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
					intent.addCategory("com.taobao.android.intent.category.WEEX");
					intent.putExtra("instanceId", weexInstance.getInstanceId());
					intent.setPackage(getApplicationContext().getPackageName());
					startActivity(intent);
					return true;
				}
			}catch (Exception e) {
				WXLogUtils.eTag("Navigator", e);
			}
			return false;
		}

		@Override
		public boolean pop(String s) {
		    return false;
		}

		@Override
		public boolean clearNavBarLeftItem(String s) {
			return false;
		}

		@Override
		public boolean clearNavBarRightItem(String s) {
			return false;
		}

		@Override
		public boolean clearNavBarMoreItem(String s) {
			return false;
		}

		@Override
		public boolean setNavBarLeftItem(String s) {
			
			return true;
		}

		@Override
		public boolean setNavBarRightItem(String params) {
			PatchProxyResult result = PatchProxy
				.proxy(new Object[] { params }, this, patchRedirect, false, 11758, new Class[] { String.class }, boolean.class);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
			SuningLog.i("WXPageActivity setNavBarRightItem " + params);
			try {
				// The parsed object replaces navBarConfig and is read when the satellite menu is
				// built; on a parse error the earlier config stays, and the return reports whether
				// any config is stored.
				navBarConfig = new JSONObject(params);
			} catch (JSONException e) {
				SuningLog.e("SNWEEX", e);
			}
			return navBarConfig != null;
		}

		@Override
		public boolean setNavBarMoreItem(String s) {

			return false;
		}

		@Override
		public boolean setNavBarTitle(String params) {
			PatchProxyResult result = PatchProxy
				.proxy(new Object[] { params }, this, patchRedirect, false, 11759, new Class[] { String.class }, boolean.class);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
			SuningLog.i("WXPageActivity setNavBarTitle " + params);
			// Invalid JSON returns false before any header setting changes.
			JSONObject configJO = null;
			try {
				configJO = new JSONObject(params);
			} catch (JSONException e) {
				SuningLog.e("SNWEEX", e);
			}
			if (configJO == null) {
				return false;
			}
			// optString gives an empty string for a missing key, so an absent title blanks the
			// header title and an absent pagetitle restores the statistics fallback.
			String titleStr = configJO.optString("title");
			String pageTitle = configJO.optString("pagetitle");
			WXPageActivity.this.setHeaderTitle(titleStr);
			WXPageActivity.this.pageTitle = pageTitle;
			String newPageTitle = configJO.optString("newpagetitle");//页面PV
			if (!TextUtils.isEmpty(newPageTitle)) {
				applyStatisticsLayers(newPageTitle);
			}
			String eImage = configJO.optString("eImage");
			if (!TextUtils.isEmpty(eImage)) {
				Meteor.with(WXPageActivity.this).loadImage(eImage, new HeaderBackImageListener(this));
			}
			String eFontSize = configJO.optString("eFontSize");
			if (!TextUtils.isEmpty(eFontSize)) {
				try {
					// The page's size is halved, so an eFontSize of 32 sets 16; a non-numeric
					// value is logged and the size is left unchanged.
					WXPageActivity.this.setHeaderTitleTextSize(Integer.parseInt(eFontSize)/2);
				}catch (NumberFormatException e) {
					SuningLog.e("setHeaderTitleTextSize "+e);
				}
			}
			String eFontColor = configJO.optString("eFontColor");
			if (!TextUtils.isEmpty(eFontColor)) {
				WXPageActivity.this.setHeaderTitleTextColor(Color.parseColor(eFontColor));
			}
			String eBackground = configJO.optString("eBackground");
			if (!TextUtils.isEmpty(eBackground)) {
				WXPageActivity.this.setHeaderBackgroundColor(Color.parseColor(eBackground));
			}
			String eBackImage = configJO.optString("eBackImage");
			if (!TextUtils.isEmpty(eBackImage)) {
				Meteor.with(WXPageActivity.this).loadImage(eBackImage, new HeaderBackgroundImageListener(this));
			}
			// Overwritten on every call, so a later config without eIconStyle returns the menu to
			// its default icon.
			iconStyle = configJO.optString("eIconStyle");
			if (!TextUtils.isEmpty(iconStyle)&&"1".equals(iconStyle)) {
				WXPageActivity.this.setHeaderBackActionImageResource(R.drawable.btn_app_top_back_two);
			}
			//分享内容配置信息
			shareContent = configJO.optString("shareContent");
			// These and shareContent are stored as given, empty when a key is absent.
			shareIconUrl = configJO.optString("shareIconUrl");
			shareTitle = configJO.optString("shareTitle");
			shareUrl = configJO.optString("shareUrl");
			return true;
		}
	}

}
