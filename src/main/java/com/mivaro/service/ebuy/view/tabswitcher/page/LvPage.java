package com.mivaro.service.ebuy.view.tabswitcher.page;

import android.content.Context;

import com.mivaro.service.ebuy.view.tabswitcher.view.InListView;

/**
 * A page whose content is a list; SvVpLvSwitcher lets the list scroll together with the outer
 * scroll view.
 */
public abstract class LvPage extends LayoutPage {
    public LvPage(Context ctx) {
        super(ctx);
    }

    /** The list of this page's layout. */
    public abstract InListView getInListView();
}
