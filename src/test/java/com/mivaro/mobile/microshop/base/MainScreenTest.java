package com.mivaro.mobile.microshop.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.grouper.HomeFragmentMember;
import com.mivaro.mobile.grouper.HomeFragmentMine;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.AppTestBase;
import com.mivaro.mobile.microshop.custom.bottomtabbar.BottomTabBar;
import com.mivaro.mobile.microshop.home.HomeFragment;
import com.mivaro.mobile.microshop.home.bean.DMBean;
import com.mivaro.mobile.microshop.utils.ProductUtil;
import com.mivaro.mobile.microshop.utils.PushSwitchUtil;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.yunxin.activity.chat.SessionsFragment;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job MS 6: the main screen's tab shell, DM ad overlay, unread badge, push-switch prompt and back exit. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestBase {

    private static MainActivity openHome(boolean fromSplash) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("main_tab_index", 0);
        intent.putExtra("is_need_add_dm_view", fromSplash);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static BottomTabBar bar(MainActivity main) {
        return (BottomTabBar) main.findViewById(R.id.bottom_bar);
    }

    @Test
    public void loginReachesTheMainScreenWithFourTabsThatSwitch() {
        MainActivity main = loginToMain();
        BottomTabBar.FragmentTabHost tabs = bar(main).getTabHost();
        assertEquals(4, tabs.getTabWidget().getTabCount());
        assertTrue(main.getCurrentFragment() instanceof HomeFragment);
        Class<?>[] expected = {HomeFragment.class, HomeFragmentMember.class, SessionsFragment.class, HomeFragmentMine.class};
        for (int i = 1; i < 4; i++) {
            tabs.getTabWidget().getChildTabViewAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, tabs.getCurrentTab());
            assertTrue(expected[i].isInstance(main.getCurrentFragment()));
            assertTrue(main.getCurrentFragment().isVisible());
        }
        // Back on another tab returns home; two backs on home leave (the first only warns).
        main.onBackKeyPressed();
        assertEquals(0, tabs.getCurrentTab());
        main.onBackKeyPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast(main.getString(R.string.act_double_click_exit_app)));
        assertFalse(main.isFinishing());
        main.onBackKeyPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aStoredDmAdCoversTheScreenFromTheSplashAndCountsDown() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        URL url = new URL(ProductUtil.getImageUrl("dm/ad.png"));
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Path file = data.resolve(url.getHost() + url.getPath());
        Files.createDirectories(file.getParent());
        Files.write(file, png.toByteArray());
        DMBean bean = new DMBean(new JSONObject("{\"data\":[{\"modelFullCode\":\"screen_android\","
                + "\"tag\":[{\"picUrl\":\"dm/ad.png\",\"linkUrl\":\"\"}]}]}"));
        SuningSP.getInstance().putPreferencesObj("dmBean", bean);

        MainActivity main = openHome(true);
        View overlay = main.findViewById(android.R.id.content).findViewWithTag("dm_add_content_view_tag");
        assertEquals(View.VISIBLE, overlay.getVisibility());
        TextView countDown = main.findViewById(R.id.tv_count_down);
        assertEquals(String.format(main.getString(R.string.dm_count_down), 3), countDown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(String.format(main.getString(R.string.dm_count_down), 2), countDown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, overlay.getVisibility());
        // Opened from anywhere else, no overlay is added.
        assertEquals(null, openHome(false).findViewById(android.R.id.content).findViewWithTag("dm_add_content_view_tag"));
    }

    @Test
    public void unreadMessagesShowAsABadgeOnTheMessagesTab() {
        MainActivity main = openHome(false);
        EventBusProvider.postEvent(new MessageEvent(2, "5"));
        shadowOf(Looper.getMainLooper()).idle();
        View tab = bar(main).getTabHost().getTabWidget().getChildTabViewAt(2);
        TextView badge = findBadge(tab);
        assertNotNull(badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("5", badge.getText().toString());
        EventBusProvider.postEvent(new MessageEvent(0, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, badge.getVisibility());
    }

    private static TextView findBadge(View tab) {
        android.view.ViewGroup frame = (android.view.ViewGroup) ((android.view.ViewGroup) tab).getChildAt(0);
        return (TextView) frame.getChildAt(1);
    }

    @Test
    public void aPushSwitchClosedLongAgoIsOfferedAgainOnHome() {
        PushSwitchUtil.setPushSwitchOpen(RuntimeEnvironment.getApplication(), false);
        PushSwitchUtil.setPushSwitchCloseTime(RuntimeEnvironment.getApplication(),
                System.currentTimeMillis() - 16L * 24 * 3600 * 1000);
        openHome(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no push prompt", dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.open).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(PushSwitchUtil.isPushSwitchOpen(RuntimeEnvironment.getApplication()));
        assertFalse(PushSwitchUtil.shouldPromptPush(RuntimeEnvironment.getApplication()));
    }
}
