/*
 * Hosts one GroupChatFragment in a full-screen layout and forwards back presses, activity results,
 * permission results and page-name queries to the current fragment. onCreate prepares the window,
 * logs every intent extra and creates the fragment. showChatFragment adds it on the first call and
 * replaces it on later calls, including each new intent. currentFragment is the shared state that
 * each forwarding method checks for null before delegating.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview.chatview;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.ui.base.ChatMessageListener;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;
import com.mivaro.mobile.yunxin.ui.chat2.ScreenUtils;
import com.mivaro.mobile.yunxin.ui.chat2.SoftKeyboardMonitor;

import java.util.Iterator;

public class GroupChatActivity extends SuningBaseActivity implements ChatMessageListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created once in onCreate; showChatFragment does nothing while it is still null.
     */
    private GroupChatFragment chatFragment;
    /**
     * Null until the first showChatFragment commit; after that it always refers to chatFragment.
     */
    private YunxinBaseFragment currentFragment;

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, patchRedirect, false, 15954, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see its extras before the fragment is
        // shown again.
        this.setIntent(intent);
        SuningLog.d(this, "---onNewIntent--intent--" + intent);
        this.showChatFragment();
    }


    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect, false, 15955, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(this, "--GroupChatActivity----onCreate---");
        super.onCreate(bundle);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_window);
        // Keeps the soft keyboard hidden when the window first appears.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        this.setLayoutWithLoading(R.layout.activity_chat_full_screen, false);
        ScreenUtils.setTransparentStatusBar(this.activity);
        SoftKeyboardMonitor.getInstance().attachTo(this.findViewById(android.R.id.content));

        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // Logs each extra's key and value at warning level; when the intent has no extras
            // bundle, nothing is logged.
            Iterator iterator = extras.keySet().iterator();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                SuningLog.w("GroupChatActivity", "key:" + key + " value:" + extras.get(key));
            }
        }

        this.chatFragment = new GroupChatFragment(this);
        this.showChatFragment();
    }

    private void showChatFragment() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 15956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops calls that arrive before onCreate has created the fragment.
        if(chatFragment == null)
            return;
        FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
        if (this.currentFragment == null) {
            // The first display uses add. commitAllowingStateLoss lets the commit go through even
            // after state has been saved, though that change may then be missing from the saved
            // state.
            transaction.add(R.id.fragment_id, this.chatFragment).commitAllowingStateLoss();
            this.currentFragment = this.chatFragment;
        } else {
            // Later calls, such as from onNewIntent, use replace on the same container with the
            // same fragment instance.
            transaction.replace(R.id.fragment_id, this.chatFragment).commitAllowingStateLoss();
            this.currentFragment = this.chatFragment;
        }

    }

    @Override
    public void onFragmentAttached(YunxinBaseFragment fragment) {
    }

    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 15957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A current fragment that returns true from shouldInterceptBack stops the default back
        // handling.
        if (this.currentFragment != null && this.currentFragment.shouldInterceptBack()) {
            return;
        }

        super.onBackPressed();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 15958, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The fragment sees the result before the superclass does.
        if (this.currentFragment != null) {
            this.currentFragment.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onSaveInstanceState(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect, false, 15959, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is written before super.onSaveInstanceState so it is part of the saved bundle;
        // a null bundle is passed on unchanged.
        if (bundle != null) {
            SuningLog.i("GroupChatActivity", "onSaveInstanceState not restore fragments state");
            bundle.putBoolean("UnRestoreFragmentsState", true);
        }

        super.onSaveInstanceState(bundle);
    }


    @Override
    public String getPageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15960, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SuningLog.i("GroupChatActivity", "getStatisticsTitle ----- ");
        // The page name comes from the current fragment, or is an empty string when no fragment
        // has been shown.
        if(currentFragment != null){
            SuningLog.i("GroupChatActivity", "getStatisticsTitle ----- " + currentFragment.getPageName());
            return currentFragment.getPageName();
        }
        return "";
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, patchRedirect, false, 15961, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("GroupChatActivity", "onRequestPermissionsResult requestCode = " + requestCode + "");
        // Results are forwarded only when a fragment is current and both arrays are non-null; the
        // superclass method is not called.
        if (this.currentFragment != null && permissions != null && grantResults != null) {
            this.currentFragment.onPermissionsResult(requestCode, permissions, grantResults);
        }

    }
}
