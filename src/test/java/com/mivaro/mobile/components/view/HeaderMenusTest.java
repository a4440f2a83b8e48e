package com.mivaro.mobile.components.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.components.R;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.components.view.header.MenuItem;
import com.mivaro.mobile.components.view.header.PopupMenu;
import com.mivaro.mobile.components.view.tabmenu.MenuItemView;
import com.mivaro.mobile.components.view.tabmenu.TabMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Header with title and actions, popup menu, tab menu. */
@RunWith(RobolectricTestRunner.class)
public class HeaderMenusTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void headerShowsTitleAndRunsActions() {
        HeaderBuilder header = new HeaderBuilder(activity);
        header.setTitle("我的店铺");
        final List<String> clicks = new ArrayList<String>();
        TextView share = header.addTextAction("分享", v -> clicks.add("share"));
        activity.setContentView(header.getHeaderView());
        assertEquals("我的店铺", ((TextView) header.getHeaderView().findViewById(R.id.cpt_tv_title)).getText().toString());
        share.performClick();
        assertEquals("[share]", clicks.toString());
    }

    @Test
    public void popupMenuListsVisibleItemsAndReportsTheChosenOne() {
        PopupMenu menu = new PopupMenu(activity);
        MenuItem scan = menu.add(1, "扫一扫");
        menu.add(2, "消息");
        menu.setMenuItemVisible(2, false);
        final List<MenuItem> chosen = new ArrayList<MenuItem>();
        menu.setOnItemSelectedListener(chosen::add);
        menu.show(activity.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = (ListView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.items);
        assertEquals(1, items.getAdapter().getCount());
        items.performItemClick(null, 0, 0);
        assertSame(scan, chosen.get(0));
    }

    @Test
    public void tabMenuSelectsTheClickedTab() {
        TabMenu tabs = new TabMenu(activity);
        activity.setContentView(tabs);
        tabs.setData(Arrays.asList(new com.mivaro.mobile.components.view.tabmenu.MenuItem("全部"),
                new com.mivaro.mobile.components.view.tabmenu.MenuItem("美妆")));
        final List<Integer> selected = new ArrayList<Integer>();
        tabs.setOnItemClickListener((index, view) -> selected.add(index));
        ViewGroup strip = (ViewGroup) tabs.findViewById(R.id.common_title_menu_layout);
        MenuItemView second = (MenuItemView) strip.getChildAt(1);
        assertEquals("美妆", ((TextView) second.findViewById(R.id.djh_menu_one_text)).getText().toString());
        second.findViewById(R.id.djh_menu_one_text).performClick();
        assertEquals("[1]", selected.toString());
    }
}
