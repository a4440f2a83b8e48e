package com.mivaro.mobile.grouper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.grouper.home.fragment.TuanzhangHomeSubTabFragment;
import com.mivaro.mobile.grouper.mine.ui.AccountSetActivity;
import com.mivaro.mobile.login.common.ui.LoginActivity;
import com.mivaro.mobile.login.custom.view.CustomAccountView;
import com.mivaro.mobile.login.custom.view.CustomPasswordView;
import com.mivaro.mobile.login.register.ui.Register1Activity;
import com.mivaro.mobile.microshop.AppTestBase;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.custom.bottomtabbar.BottomTabBar;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The leader's entry and the main screen's leader tabs (GR 1, 2, 3, 6), reached by a login against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderTabsTest extends AppTestBase {
    private static final String SUMIS = "sumfs.shop.example";
    private static final String OK_HEAD = "\"head\":{\"successFlg\":\"1\"}";

    /** Opens the leader entry and logs in there unless the session of an earlier test is still live. */
    private static TuanzhangLoginActivity enter() {
        TuanzhangLoginActivity entry = Robolectric.buildActivity(TuanzhangLoginActivity.class).setup().get();
        if (!entry.isLogin()) {
            entry.findViewById(R.id.btn_login).performClick();
            LoginActivity login = open(next(2), LoginActivity.class);
            ((CustomAccountView) login.findViewById(com.mivaro.mobile.login.R.id.login_account))
                    .getAccountInput().setText("13800000000");
            ((CustomPasswordView) login.findViewById(com.mivaro.mobile.login.R.id.login_password))
                    .getPasswordInput().setText("secret123");
            login.findViewById(com.mivaro.mobile.login.R.id.btn_logon).performClick();
        }
        return entry;
    }

    private static MainActivity openTab(int index) {
        enter();
        MainActivity main = open(next(10), MainActivity.class);
        BottomTabBar.FragmentTabHost tabs = ((BottomTabBar) main.findViewById(R.id.bottom_bar)).getTabHost();
        tabs.getTabWidget().getChildTabViewAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void registerButtonOpensTheRegistrationForm() {
        TuanzhangLoginActivity entry = Robolectric.buildActivity(TuanzhangLoginActivity.class).create().get();
        entry.findViewById(R.id.btn_regist).performClick();
        assertEquals(Register1Activity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userWhoIsNoLeaderIsSentToTheRegistrationPage() throws Exception {
        reply(SUMIS, "/sumis-web/sgteam/leader/queryPersonInfo.json", "{" + OK_HEAD
                + ",\"data\":{\"status\":\"0001\",\"regUrl\":\"https://m.shop.example/leader/register.html\"}}");
        TuanzhangLoginActivity entry = enter();

        Intent page = next(10);
        assertNotNull(page);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.shop.example/leader/register.html", page.getStringExtra("background"));
        assertTrue(entry.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void homeCategoryTabListsTheStoreGoods() throws Exception {
        reply(SUMIS, "/sumis-web/xStore/commodity/getStoreCommodityList.json", "{" + OK_HEAD
                + ",\"data\":{\"commodityList\":[{\"commodityName\":\"Red apple\",\"commodityCode\":\"000000010001\","
                + "\"supplierCode\":\"S001\",\"commodityPrice\":\"9.90\",\"picUrl\":\"//img.shop.example/p/1.jpg\"}]}}");
        // the home's one tab is a goods category, so its page is the one shown
        reply("lib.shop.example", "/scms/api/app/mengshi_sy.json",
                "{\"data\":[{\"modelFullCode\":\"sy_Tab\",\"tag\":[{\"elementName\":\"Food\",\"elementDesc\":\"2\"}]}]}");
        MainActivity main = openTab(0);
        Fragment home = main.getCurrentFragment();
        await(() -> goodsTab(home) != null);
        View root = goodsTab(home).getView();
        RecyclerView goods = (RecyclerView) ((RefreshLoadRecyclerView) root.findViewById(root.hashCode())).getContentView();

        await(() -> goods.getAdapter().getItemCount() >= 1);
        // on a phone-size screen the tab strip and, under it, the page holder with the tab's goods are on screen
        assertTrue(home.getView().findViewById(R.id.tab_layout).getGlobalVisibleRect(new Rect()));
        await(() -> goods.getChildCount() >= 1 && goods.getChildAt(0).getGlobalVisibleRect(new Rect()));
        TextView title = goods.getChildAt(0).findViewById(R.id.shop_item_goods_title);
        assertTrue(title.getText().toString().contains("Red apple"));
        assertTrue(requested("/sumis-web/xStore/commodity/getStoreCommodityList.json"));
    }

    private static TuanzhangHomeSubTabFragment goodsTab(Fragment home) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof TuanzhangHomeSubTabFragment && f.getView() != null) {
                return (TuanzhangHomeSubTabFragment) f;
            }
        }
        return null;
    }

    @Test
    public void membersTabListsTheFans() throws Exception {
        reply(SUMIS, "/sumis-web/sg/fansAll.json", "{" + OK_HEAD
                + ",\"data\":[{\"fansCustNum\":\"7002\",\"fansNice\":\"Lily\",\"remark\":\"neighbour\"}]}");
        MainActivity main = openTab(1);
        HomeFragmentMember members = (HomeFragmentMember) main.getCurrentFragment();
        RecyclerView list = (RecyclerView) ((RefreshLoadRecyclerView) members.getView()
                .findViewById(R.id.rrv_fragment_member_info)).getContentView();

        await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(requested("/sumis-web/sg/fansAll.json"));
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_fragment_member_fans_name);
        assertEquals("Lily", name.getText().toString());

        // The crowds tab reloads from its own list; an empty first page shows the no-result panel.
        reply(SUMIS, "/sumis-web/sg/getGroupInfo.json", "{" + OK_HEAD + ",\"data\":[]}");
        members.getView().findViewById(R.id.tv_fragment_member_own_crowd).performClick();
        View none = members.getView().findViewById(R.id.fragment_member_no_data);
        await(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, members.getView().findViewById(R.id.rrv_fragment_member_info).getVisibility());
    }

    @Test
    public void crowdsTabKeepsItsTenGroupsOnAPullForMore() throws Exception {
        StringBuilder groups = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            groups.append(i == 0 ? "" : ",").append("{\"groupId\":\"g").append(i).append("\",\"groupName\":\"Crowd\"}");
        }
        reply(SUMIS, "/sumis-web/sg/getGroupInfo.json", "{" + OK_HEAD + ",\"data\":[" + groups + "]}");
        View root = openTab(1).getCurrentFragment().getView();
        RefreshLoadRecyclerView pull = root.findViewById(R.id.rrv_fragment_member_info);
        RecyclerView list = (RecyclerView) pull.getContentView();
        root.findViewById(R.id.tv_fragment_member_own_crowd).performClick();
        await(() -> list.getAdapter().getItemCount() == 10);

        // the user pulls up at the end of the list
        list.scrollToPosition(9);
        pull.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pull.layout(0, 0, 1080, 400);
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 380, 0));
        for (int y = 360; y >= 0; y -= 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 0, 0));
        await(() -> !pull.isPullLoading());
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void membersTabShowsNoExpiringFansWhenTheCountIsMissing() throws Exception {
        reply(SUMIS, "/sumis-web/sg/expireFansCount.json", "{" + OK_HEAD + ",\"data\":{}}");
        MainActivity main = openTab(1);
        HomeFragmentMember members = (HomeFragmentMember) main.getCurrentFragment();
        TextView warning = members.getView().findViewById(R.id.tv_fragment_member_news_warning);

        await(() -> "0 fans expire soon".equals(warning.getText().toString()));
        assertTrue(requested("/sumis-web/sg/expireFansCount.json"));
    }

    @Test
    public void mineTabShowsTheLeaderAndOpensTheAccountSettings() throws Exception {
        reply("sucs.shop.example", "/api/sgteam/leaderInfo.json", "{\"data\":{\"personInfo\":{\"nickName\":\"Anna\","
                + "\"memberId\":\"M01\",\"storeName\":\"Corner Shop\",\"poiName\":\"East\",\"storeTel\":\"95000\"},"
                + "\"currentGMV\":{\"baseGMVValue\":\"1000\",\"teamGMVValue\":\"455\"}}}");
        reply("lib.shop.example", "/scms/api/app/tuanzhang_wode.json", "{\"data\":[{\"modelFullCode\":\"wode_tubiao\","
                + "\"tag\":[{\"elementName\":\"Fans\"},{\"elementName\":\"Income\"},{\"elementName\":\"Orders\"}]}]}");
        MainActivity main = openTab(3);
        HomeFragmentMine mine = (HomeFragmentMine) main.getCurrentFragment();
        TextView nick = mine.getView().findViewById(R.id.tv_nick);
        TextView orders = mine.getView().findViewById(R.id.tv_order);

        await(() -> "Anna".equals(nick.getText().toString()) && "Orders".equals(orders.getText().toString()));
        assertEquals("Corner Shop", ((TextView) mine.getView().findViewById(R.id.tv_store_name)).getText().toString());
        assertTrue(((TextView) mine.getView().findViewById(R.id.tv_need)).getText().toString().contains("545.00"));
        mine.getView().findViewById(R.id.iv_set).performClick();
        Intent settings = next(2);
        assertEquals(AccountSetActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("Anna", settings.getStringExtra("nickname"));
    }
}
