package com.mivaro.mobile.ucwv.ui.title;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.ucwv.ui.BusyWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Title menu: the default entries (no share without share info), the page's own buttons with their JS callbacks, the page's title style. */
@RunWith(RobolectricTestRunner.class)
public class MenuManagerTest {
    private Activity activity;
    private BusyWebView webView;
    private MenuManager menu;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new BusyWebView(activity);
        activity.setContentView(webView);
        menu = new MenuManager(activity, webView);
    }

    /** Opens the menu and returns its rows. */
    private ViewGroup open() {
        menu.showMenu(webView, "Deals", "http://m.shop.example/p_1.html", false, false, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        return (ViewGroup) popup.getContentView();
    }

    private static String title(ViewGroup rows, int i) {
        return ((TextView) ((ViewGroup) rows.getChildAt(i)).getChildAt(1)).getText().toString();
    }

    @Test
    public void defaultMenuRefreshesThePage() {
        ViewGroup rows = open();
        assertEquals(3, rows.getChildCount());
        assertEquals("Messages", title(rows, 0));
        assertEquals("Home", title(rows, 1));
        assertEquals("Refresh", title(rows, 2));
        rows.getChildAt(2).performClick();
        assertEquals(1, shadowOf((android.webkit.WebView) webView.getCoreView()).getReloadInvocations());
    }

    @Test
    public void pageButtonsCallTheirJsCallback() throws Exception {
        List<MenuManager.MenuButton> buttons = new ArrayList<>();
        buttons.add(menu.new MenuButton(new JSONObject("{\"title\":\"Coupons\",\"callBack\":\"onCoupons\",\"params\":\"http://img.shop.example/c.png\"}")));
        buttons.add(menu.new MenuButton(new JSONObject("{\"title\":\"Share\",\"callBack\":\"\",\"params\":\"100\"}")));
        menu.setMenuButtonList(buttons);
        ViewGroup rows = open();
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onCoupons()", shadowOf((android.webkit.WebView) webView.getCoreView()).getLastLoadedUrl());
    }

    @Test
    public void titleBarTakesThePageTitleStyle() throws Exception {
        WebviewTitleBar bar = new WebviewTitleBar(activity);
        bar.showTitle(new TitleInfo(new JSONObject("{\"background\":\"#ff0000\",\"txt\":{\"text\":\"Deals\",\"fontColor\":\"#ffffff\"}}")));
        TextView title = (TextView) ((ViewGroup) bar.getChildAt(2)).getChildAt(0);
        assertEquals("Deals", title.getText().toString());
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        assertEquals(Color.RED, ((ColorDrawable) bar.getBackground()).getColor());
        bar.showTitle(new TitleInfo(new JSONObject("{\"imgAnd\":\"http://img.shop.example/t.png\",\"txt\":{\"text\":\"Deals\"}}")));
        assertEquals(View.GONE, title.getVisibility());
    }
}
