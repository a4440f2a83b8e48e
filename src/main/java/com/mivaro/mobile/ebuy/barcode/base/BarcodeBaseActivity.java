/*
 * Base activity for the barcode screens: it can wrap a layout in a title bar with a back control
 * and a pop-up menu, show loading and message dialogs, and route network task results to subclass
 * hooks. setContentViewWithTitle builds the title bar, and initTitleBar attaches a
 * BackClickListener and a menu view whose MenuClickListener fills actionMenu from getMenuItems and
 * shows it. The destroyed flag is cleared in onCreate and set in onDestroy, and it feeds
 * isFinishing. That check decides whether dialogs are shown and whether TaskResultListener
 * delivers results. Subclasses must supply getPageName and may override getMenuItems and the back,
 * menu-click and result hooks, which by default return false or do nothing.
 */
package com.mivaro.mobile.ebuy.barcode.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BarcodeBaseActivity extends StatisticsActivity implements EventBusSubscriber {
    /**
     * Robust hot-patch hook: when a patch installed here covers a method, PatchProxy.proxy reports
     * isSupported, the patch's result is used and the method body after the check is skipped; many
     * methods in these files open with this guard.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Taken from the runtime class, so each concrete screen gets its own simple name.
     */
    protected final String className = this.getClass().getSimpleName();

    /**
     * showLoadingDialogWithListener shows the loading dialog only while this is null.
     */
    private List<SuningDialogFragment> dialogFragments;

    /**
     * Created on the first showLoadingDialogWithListener call and reused after that, so the
     * listener bound on that first call stays attached.
     */
    private DialogHelper.LoadingDialog loadingDialog;

    /**
     * Cleared in onCreate and set in onDestroy; isFinishing and dismissLoadingDialog read it.
     */
    private boolean destroyed;

    /**
     * Stays null unless setContentViewWithTitle was called with isTitle true, and the title
     * setters below do nothing while it is null.
     */
    private TitleBar titleBar;

    /**
     * The menu action view from initTitleBar, which setHeaderVisible shows or hides; setHeaderView
     * does not change this field.
     */
    private View headerView;

    public boolean keepAlive = false;

    /**
     * True between onResume and onPause.
     */
    private boolean resumed = false;

    /**
     * Both task callbacks are bound to this activity: TaskLifecycleCallbacks drives the loading
     * dialog, and TaskResultListener forwards results to onJsonResult or onJsonArrayResult.
     */
    private SuningNetTask.LifecycleCallbacks lifecycleCallbacks =
            new TaskLifecycleCallbacks(BarcodeBaseActivity.this);

    private SuningNetTask.OnResultListener resultListener =
            new TaskResultListener(BarcodeBaseActivity.this);

    /**
     * getPagerStatistics reports this name to statistics.
     */
    public abstract String getPageName();

    /**
     * Left package-visible so MenuClickListener can create it on the first menu click and reuse it
     * on later clicks.
     */
    ActionMenu actionMenu;

    private HashMap<String, Dialog> dialogs = new HashMap<String, Dialog>();

    private static boolean firstLaunch = true;

    void dismissMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3240, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns early until the first menu click has created actionMenu.
        if (null == actionMenu)
            return;
        actionMenu.dismiss(0, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3233, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // With this cleared, isFinishing depends only on super.isFinishing until onDestroy.
        destroyed = false;

        Resources resources = getResources();
        // Pushes a default Configuration into the app resources; setToDefaults sets values such as
        // a font scale of 1.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        try {
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } catch (ClassCastException e) {
            SuningLog.e("Resources.updateConfiguration", e);
        }
    }

    public void setContentViewWithTitle(int layoutResId, boolean isTitle) {
        if (PatchProxy.proxy(new Object[]{layoutResId, isTitle ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 3235, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With isTitle, the layout is inflated without a parent and then wrapped. Without it, the
        // layout is set directly and titleBar and headerView stay null, so the title setters and
        // setHeaderVisible have no effect.
        if (isTitle) {
            View contentView = getLayoutInflater().inflate(layoutResId, null);
            contentView = wrapWithTitleBar(contentView);
            setContentView(contentView);
        } else {
            setContentView(layoutResId);
        }
    }

    @SuppressLint("InflateParams")
    private View wrapWithTitleBar(View contentView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 3237, new Class[]{View.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The title bar goes in first at the fixed height ios_public_space_96px, and then the
        // content goes in with MATCH_PARENT in both directions.
        LinearLayout container = (LinearLayout) getLayoutInflater().inflate(R
                .layout.activity_title_container, null);

        titleBar = new TitleBar(this);
        // initTitleBar runs before the bar is added to the container, so an override works on a
        // bar that is not yet attached.
        initTitleBar(titleBar);
        container.addView(titleBar.getView(),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.ios_public_space_96px)));
        container.addView(contentView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return container;
    }

    /**
     * If an override does not call this body, the back listener and the menu view are never set,
     * and headerView stays null.
     */
    public void initTitleBar(TitleBar titleBar) {
        if (PatchProxy.proxy(new Object[]{titleBar}, this, changeQuickRedirect, false, 3238, new Class[]{TitleBar.class}, Void.TYPE).isSupported) {
            return;
        }
        titleBar.setBackListener(new BackClickListener(this));
        headerView = createMenuActionView();
        titleBar.setRightView(headerView);
    }

    public int getMenuIconRes() {
        return R.drawable.menu_more;
    }

    /**
     * Background for the tv_action_mark badge, which createMenuActionView starts out hidden.
     */
    public int getMenuBackgroundRes() {
        return R.drawable.bg_custom_message;
    }

    private View createMenuActionView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3239, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        LayoutInflater inflat = LayoutInflater.from(this);
        // Inflated without a parent; initTitleBar places it on the right of the title bar.
        View more = inflat.inflate(R.layout.view_header_action_view, null);
        //设置图片资源
        ImageView img = (ImageView) more.findViewById(R.id.iv_action_icon);
        img.setImageResource(getMenuIconRes());

        // The listener is set on the whole inflated view, so a click anywhere on it opens the
        // menu, not just a click on the icon.
        more.setOnClickListener(new MenuClickListener(BarcodeBaseActivity.this));

        TextView mark = (TextView) more.findViewById(R.id.tv_action_mark);
        mark.setBackgroundResource(getMenuBackgroundRes());
        mark.setVisibility(View.GONE);

        return more;
    }

    @Deprecated
    public void populateMenu(ActionMenu actionMenu) {
        // The menu is cleared and refilled from getMenuItems each time it is opened, so a subclass
        // that changes its items sees the change on the next click.
        actionMenu.clear();
        List<MenuItem2> menuItems2 = getMenuItems();
        boolean isFoundScoreItem = false;
        for (MenuItem2 item2 : menuItems2) {
            // An item with both resource ids positive is added by resource; otherwise its literal
            // title and icon are used, e.g. titleRes 0 falls back to item2.title.
            if (item2.titleRes > 0 && item2.iconRes > 0) {
                actionMenu.addItem(item2.id, item2.titleRes, item2.iconRes);
                if (!isFoundScoreItem)
                    isFoundScoreItem = getString(R.string.act_about_score).equals(getString(item2.titleRes));
            } else {
                actionMenu.addItem(item2.id, item2.title, item2.icon);
                if (!isFoundScoreItem)
                    isFoundScoreItem = getString(R.string.act_about_score).equals(item2.title);
            }

        }
        // The listener keeps the list built in this call, so a selection is matched against the
        // items that are actually shown.
        actionMenu.setListener(new MenuSelectListener(BarcodeBaseActivity.this, menuItems2));
    }

    public List<MenuItem2> getMenuItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3241, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // By default the menu holds only the home item; overrides can build on this list.
        List<MenuItem2> menuItems2 = new ArrayList<>();
        menuItems2.add(createHomeMenuItem());
        return menuItems2;
    }

    public final MenuItem2 createHomeMenuItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3242, new Class[0], MenuItem2.class);
        if (result.isSupported) {
            return (MenuItem2) result.result;
        }
        // The home item has id 1, and its listener hands the selection to onMenuItemSelected.
        return new MenuItem2(1, R.string.home_tab, R.mipmap.navi_home, new HomeMenuSelectListener(BarcodeBaseActivity.this));
    }

    /**
     * @see #getMenuItems()
     */
    public boolean onMenuItemSelected(MenuAction action) {
        // The base class does nothing here; HomeMenuSelectListener calls this when the home item
        // is chosen.
        return false;
    }

    /**
     * @see #getMenuItems()
     */
    public boolean interceptMenuClick(View clickView) {
        // If an override returns true, MenuClickListener skips building, showing and counting the
        // menu.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 3244, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only the first back-key down event (repeat count 0) is consumed while back is
        // intercepted; repeats and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && isBackIntercepted()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean isBackIntercepted() {
        // The base class never intercepts. An override that returns true blocks the back key, the
        // title-bar back control and cancelling the default loading dialog from finishing the
        // screen.
        return false;
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3245, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
    }

    public void setHeaderView(View headerView) {
        if (PatchProxy.proxy(new Object[]{headerView}, this, changeQuickRedirect, false, 3247, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view goes to the title bar, not to the headerView field, and nothing happens when
        // there is no title bar.
        if (titleBar != null)
            titleBar.setHeaderView(headerView);
    }

    public void setTitleBarListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 3254, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (titleBar != null)
            titleBar.setTitleClickListener(listener);
    }

    public void setTitleText(CharSequence title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 3257, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // This has no effect unless setContentViewWithTitle was called with isTitle true.
        if (titleBar != null)
            titleBar.setTitle(title);
    }

    public void setHeaderVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{visible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 3262, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (headerView != null) {
            // GONE takes the menu view out of the title bar's layout, not just out of sight.
            headerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Declared final so subclasses name their page through getPageName.
     */
    @Override
    public final String getPagerStatistics() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3265, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getPageName();
    }


    public void showLoadingDialog(boolean cancelable) {

        if (PatchProxy.proxy(new Object[]{cancelable ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 3268, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // DialogCancelListener makes a cancel of the dialog finish the activity unless back is
        // intercepted.
        showLoadingDialogWithListener(cancelable, new DialogCancelListener(this));
    }

    public void showLoadingDialogWithListener(boolean cancelable, DialogHelper.LoadingDialogListener listener) {

        if (PatchProxy.proxy(new Object[]{cancelable ? (byte) 1 : (byte) 0, listener}, this, changeQuickRedirect, false, 3269, new Class[]{Boolean.TYPE, DialogHelper.LoadingDialogListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is shown once the activity is finishing or destroyed.
        if (isFinishing())
            return;
        // The listener is bound only when the dialog is first created; a later call with a
        // different listener keeps the first one.
        if (loadingDialog == null) {
            loadingDialog = new DialogHelper.LoadingDialog();
            loadingDialog.setListener(listener);
        }
        // The cancelable flag is updated on every call, e.g. a cancelable task followed by a
        // non-cancelable one leaves the dialog non-cancelable.
        loadingDialog.getDialog().setCancelable(cancelable);
        if (dialogFragments == null && !isFinishing())
            loadingDialog.show(getFragmentManager());
    }

    public void dismissLoadingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3270, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After onDestroy, or when no loading dialog was ever created, this returns without
        // touching the dialog.
        if (destroyed || loadingDialog == null) {
            return;
        }

        loadingDialog.dismiss();
    }


    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3271, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The flag is set after super.onResume, and onPause clears it before super.onPause.
        resumed = true;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3272, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resumed = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3273, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set before super.onDestroy, so isFinishing already returns true during the superclass
        // teardown.
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public boolean isFinishing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3274, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // This also returns true after onDestroy, so dialogs and network results that come in late
        // are dropped.
        return destroyed || super.isFinishing();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 3275, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
    }

    public void showMessageDialog(CharSequence message) {

        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 3280, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds a dialog that cannot be cancelled, with one confirm button that has no listener
        // of its own.
        SuningDialogFragment fragment = new CustomDialog.Builder().setMessage(message)
                .setRightButton(getString(R.string.dialog_confirm), null).setCancelable(false)
                .create();
        showDialogFragment(fragment);
    }

    public void showMessageDialogWithButton(CharSequence message, CharSequence btnName,
                                     View.OnClickListener listener) {

        if (PatchProxy.proxy(new Object[]{message, btnName, listener}, this, changeQuickRedirect, false, 3281, new Class[]{CharSequence.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningDialogFragment fragment = new CustomDialog.Builder().setMessage(message)
                .setRightButton(btnName, listener).setCancelable(false)
                .create();
        showDialogFragment(fragment);
    }


    public void showTwoButtonDialog(CharSequence title, CharSequence message, boolean cancelable,
                             CharSequence leftBtn, View.OnClickListener leftClick, CharSequence rightBtn, View.OnClickListener rightClick) {

        if (PatchProxy.proxy(new Object[]{title, message, cancelable ? (byte) 1 : (byte) 0, leftBtn, leftClick, rightBtn, rightClick}, this, changeQuickRedirect, false, 3282, new Class[]{CharSequence.class, CharSequence.class, Boolean.TYPE, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The title, both buttons, their listeners and whether the dialog can be cancelled all
        // come from the caller.
        SuningDialogFragment fragment = new CustomDialog.Builder().setTitle(title).setMessage(message).setLeftButton(leftBtn, leftClick)
                .setRightButton(rightBtn, rightClick).setCancelable(cancelable)
                .create();
        showDialogFragment(fragment);
    }

    public void showDialogFragment(SuningDialogFragment dialog) {

        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 3283, new Class[]{SuningDialogFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dialogs are dropped while the activity is finishing or after onDestroy.
        if (isFinishing())
            return;
        // The dialog's getName() is used as its fragment tag.
        dialog.show(getFragmentManager(), dialog.getName());
    }

    /**
     * Empty hooks that TaskResultListener calls; subclasses override them to handle JSON object or
     * JSON array responses.
     */
    public void onJsonResult(SuningJsonTask task, SuningNetResult result) {
    }

    public void onJsonArrayResult(SuningJsonArrayTask task, SuningNetResult result) {
    }


    /**
     * Empty EventBusSubscriber handlers; override them to react to exit-app or user events.
     */
    @Override
    public void onSuningEvent(ExitAppEvent event) {
    }

    @Override
    public void onSuningEvent(UserEvent event) {
    }
}
