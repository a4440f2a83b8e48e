/*
 * Hosts the chat screen in a single fragment slot and forwards lifecycle callbacks to whichever
 * fragment is showing. onCreate and onNewIntent both pass the launching intent to handleIntent,
 * which reads the entry flags into fields. On some paths it also adds a "specialService" extra,
 * then shows the ChatFragment held in chatPresenter. switchFragment records the visible fragment
 * in currentFragment, which back presses, activity results, permission results, the page name and
 * the login and floating-page checks all consult. onImageFailed and reloadChat replace
 * chatPresenter with a new instance before showing it again.
 */
package com.mivaro.mobile.yunxin.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.chat.ChatFragment;
import com.mivaro.mobile.yunxin.activity.chat.SaleAfterChannelFragment;
import com.mivaro.mobile.yunxin.ui.activity.ChatActivityInterface;
import com.mivaro.mobile.yunxin.ui.base.ChatMessageListener;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;
import com.mivaro.mobile.yunxin.ui.chat2.ScreenUtils;
import com.mivaro.mobile.yunxin.ui.chat2.SoftKeyboardMonitor;

import java.util.HashMap;
import java.util.Set;

/**
 * 聊天窗口
 * 
 */
public class ChatActivity extends SuningBaseActivity implements ChatActivityInterface, ChatMessageListener {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Set from the "isCStore" extra, then overridden whenever a "map" extra is present.
	 */
	private boolean isCStore;// 是否是007跳转进来
	private String comeFromPage;
	private boolean isSWL;// 是否是售外乐跳转进来
	/**
	 * Taken from the map's "contactType"; it defaults to "2" when that key is missing, which makes
	 * isCStore true.
	 */
	private String contactType;
	private String logTag = "ChatActivity";

	@Override
	public void onNewIntent(Intent intent) {
		if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 13407, new Class[]{Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		// setIntent runs before handleIntent so that later getIntent() calls, such as the one in
		// reloadChat, see the new extras rather than those from first launch.
		super.onNewIntent(intent);
		setIntent(intent);
		// 需要添加修改更新操作,否则会显示为首次进来的操作效果
		SuningLog.d(this, "---onNewIntent--intent--" + intent);
		handleIntent(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13408, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		SuningLog.i(this, "--ChatActivity----onCreate---");
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.drawable.bg_window);
		// The keyboard starts hidden, and SoftKeyboardMonitor is attached to the content root view
		// of this window.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setLayoutWithLoading(R.layout.activity_chat_full_screen, false);
		ScreenUtils.setTransparentStatusBar(activity);
		SoftKeyboardMonitor.getInstance().attachTo(findViewById(android.R.id.content));
		// 判断启动App的启动方式
		Intent intent = getIntent();
		// Every launch extra is logged as a key/value pair.
		Bundle bundle = intent.getExtras();
        if (bundle != null) {
			Set<String> keys = bundle.keySet();
			for (String key : keys) {
				Object object = bundle.get(key);
				SuningLog.w(logTag, "key:" + key + " value:" + object);
			}
		}
		//分析传入数据，进行Fragment切换
		chatPresenter = new ChatFragment(ChatActivity.this);
		// Both fragments are built before handleIntent, so showChatFragment finds a non-null
		// chatPresenter.
		chatHelper = new SaleAfterChannelFragment(ChatActivity.this);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 13409, new Class[]{Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		if (intent != null){
			isCStore = intent.getBooleanExtra("isCStore", false); //直营可能直接从007进入IM接口
			isSWL = intent.getBooleanExtra("isSWL", false);//售外乐接口
			comeFromPage = intent.getStringExtra("comeFrompage");
			HashMap map = (HashMap) intent.getSerializableExtra("map");
			if (map != null) {
				// For example, a map without contactType gives "2" and isCStore true, while
				// contactType "1" gives isCStore false even if the "isCStore" extra was true.
				contactType = map.get("contactType") != null ? map.get("contactType").toString() : "2";
				isCStore = "2".equals(contactType);
			}
		}
		SuningLog.i(logTag, "comeFromPage:" + comeFromPage + "-isCStore:" + isCStore + "-isSWL:" + isSWL);
		// Every branch ends in showChatFragment. The branches differ only in whether
		// "specialService" is set to "1" on the intent first, which happens for "kefuyun" and for
		// the no-gId fallback. For "kefuyun" the intent's isCStore extra is also cleared, but the
		// isCStore field keeps the value read above.
		if ("default".equals(comeFromPage)) { //聊天页面进来(不区分云、售外、直营，只区分是咨询、售中还是售后)
			showChatFragment();
		} else if ("fourGoodpage".equals(comeFromPage)) { //不区分云、售外、直营接口，只区分是咨询、售中还是售后
			showChatFragment();
		} else if ("kefuyun".equals(comeFromPage)) {
			intent.putExtra("isCStore", false);
			intent.putExtra("specialService","1");
			showChatFragment();
		} else if (isCStore && !isSWL) { //从007进入IM
			showChatFragment();
		} else {

			// A null intent gives an empty gId, which falls through to the fallback branch.
			String gId = intent == null ? "" : intent.getStringExtra("gId");
			if (!TextUtils.isEmpty(gId)) { //售外接口进来有gid
				showChatFragment();
			} else { //售外乐进入IM
				intent.putExtra("specialService","1");
				showChatFragment();
			}
		}

	}

	/**
	 * chatPresenter is the fragment showChatFragment displays. onImageFailed and reloadChat
	 * reassign it.
	 */
	ChatFragment chatPresenter;
	SaleAfterChannelFragment chatHelper;
	@Override
	public void showChatFragment() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13410, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// A new chatPresenter is a different object from currentFragment, so it is swapped in; the
		// same object is re-shown instead.
		switchFragment(chatPresenter);
	}

	/**
	 * 登录过程中出问题，重新启动聊天窗口
	 */
	@Override
	public void onImageFailed() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13411, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Swaps in a fresh intent carrying only specialService=1, on both this activity and the
		// activity reference. The new ChatFragment then starts from that intent instead of the old
		// extras.
		Intent intent = new Intent();
		intent.putExtra("specialService", "1");
		 
		setIntent(intent);
		if(activity != null){
			activity.setIntent(intent);
		}
		chatPresenter = new ChatFragment(ChatActivity.this);
		showChatFragment();
	}

	/** Restarts the chat in a new fragment from the extras the current intent holds now. */
	public void reloadChat() {
		// The new instance differs from currentFragment, so switchFragment takes the replace path
		// rather than re-showing the old fragment.
		chatPresenter = new ChatFragment(ChatActivity.this);
		handleIntent(getIntent());
	}

	/** Hides the keyboard state again, as at start, after the chat switches channel. */
	public void resetInputState() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	/**
	 * Set both by switchFragment and by onFragmentAttached, so a fragment that attaches on its own
	 * also receives the forwarded callbacks.
	 */
	private YunxinBaseFragment currentFragment;
	@Override
	public YunxinBaseFragment getCurrentFragment() {
		return currentFragment;
	}

	@Override
	public void onFragmentAttached(YunxinBaseFragment currentFragment) {
		this.currentFragment = currentFragment;
	}
	public void switchFragment(YunxinBaseFragment targetFragment) {
		if (PatchProxy.proxy(new Object[]{targetFragment}, this, changeQuickRedirect, false, 13412, new Class[]{YunxinBaseFragment.class}, Void.TYPE).isSupported) {
			return;
		}
		if (targetFragment == null)
			return;

		FragmentTransaction fragmentTransaction = getFragmentManager()
				.beginTransaction();
		// The first call adds into R.id.fragment_id, and a different target replaces whatever is
		// there. commitAllowingStateLoss lets the switch run even after state has been saved, but
		// that transaction is then not kept in the saved state.
		if (currentFragment == null) {
			fragmentTransaction.add(R.id.fragment_id, targetFragment)
					.commitAllowingStateLoss();
			currentFragment = targetFragment;
		} else {
			if (targetFragment != currentFragment) {// 显示目标fragment
				fragmentTransaction.replace(R.id.fragment_id, targetFragment)
						.commitAllowingStateLoss();
				currentFragment = targetFragment;
			} else {// 隐藏当前fragment
				// The same fragment is requested again, so it is re-shown in place rather than
				// re-added.
				showFragmentInstance(targetFragment);
				currentFragment = targetFragment;
			}
		}
	}

	private void showFragmentInstance(YunxinBaseFragment fragment) {
		if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 13414, new Class[]{YunxinBaseFragment.class}, Void.TYPE).isSupported) {
			return;
		}
		FragmentTransaction fragmentTransaction = getFragmentManager()
				.beginTransaction();
		// hide(currentFragment) runs first. Called from switchFragment, fragment is
		// currentFragment, so the same transaction then shows it again, or adds it if it was never
		// added.
		fragmentTransaction.hide(currentFragment);
		if (!fragment.isAdded()) {
			fragmentTransaction.add(R.id.fragment_id, fragment);
		} else {
			fragmentTransaction.show(fragment);
		}
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 重写back方法，处理当前fragment逻辑
	 */
	@Override
	public void onBackPressed() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13415, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// A fragment returning true from shouldInterceptBack consumes the press; otherwise the
		// default back handling runs.
		if (null != currentFragment && currentFragment.shouldInterceptBack()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 13416, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		// The result reaches the fragment before the base activity handles it.
		if (currentFragment != null) {
			// 分发事件
			currentFragment.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 存储实例状态(当app被回收时)
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 13417, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		// 当app被回收时,防止切面时重新生成fragment,造成fragment崩溃,此处不对fragment进行保存
		if (outState != null) {
			SuningLog.i(logTag, "onSaveInstanceState not restore fragments state");
			outState.putBoolean("UnRestoreFragmentsState", true);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public String getPageName() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13418, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		SuningLog.i(logTag, "getStatisticsTitle ----- ");
		// Returns an empty string while no fragment is showing yet.
		if (currentFragment != null) {
			SuningLog.i(logTag, "getStatisticsTitle ----- "+currentFragment.getPageName());
			return currentFragment.getPageName();
		}
		return "";
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 13419, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
			return;
		}
		SuningLog.i(logTag,"onRequestPermissionsResult requestCode = "+requestCode);
		// The result is forwarded only when all three are non-null; otherwise it is dropped, and
		// super is not called either way.
		if (currentFragment != null && permissions != null && grantResults != null) {
			// 分发事件
			currentFragment.onPermissionsResult(requestCode, permissions, grantResults);
		}

	}

	/**
	 * 是否允许未登录
	 */
	@Override
	public boolean isAllowedWithoutLogin() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13420, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Only a ChatFragment decides; with no fragment, or a fragment of another type, the answer
		// is false.
		if (this instanceof ChatActivity) {
			YunxinBaseFragment fragment = this.getCurrentFragment();
			if (fragment != null && fragment instanceof ChatFragment) {
				return ((ChatFragment)fragment).isAllowedWithoutLogin();
			}
		}
		return false;
	}

	/**
	 * 是否悬浮页
	 */
	@Override
	public boolean isFloatingPage() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13421, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Same rule as isAllowedWithoutLogin: only a showing ChatFragment can return true.
		if (this instanceof ChatActivity) {
			YunxinBaseFragment fragment = this.getCurrentFragment();
			if (fragment != null && fragment instanceof ChatFragment) {
				return ((ChatFragment)fragment).isFloatingPage();
			}
		}
		return false;
	}
}
