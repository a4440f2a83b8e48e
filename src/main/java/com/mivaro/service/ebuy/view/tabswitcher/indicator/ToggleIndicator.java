/*
 * Drives a single toggle ImageView instead of a row of tabs, on top of BaseIndicator. willIndicate
 * finds the button in the activity; onTabUnSelected then binds a TabClickListener for the given
 * position and colours the button, and setStartPager does that binding and fires a click at once.
 * willIndicate must run before either of those, since both use mToggleButton.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.view.tabswitcher.base.BaseIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;

/**
 * Description:切换按钮
 */
public class ToggleIndicator extends BaseIndicator<Decorators> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by willIndicate and null until then.
     */
    private ImageView mToggleButton;


    /**
     * 通过按钮id查找切换按钮
     */
    public void willIndicate(Activity activity, int buttonId) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(buttonId)}, this, changeQuickRedirect, false, 20564, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The cast requires the view with this id to be an ImageView.
        mToggleButton = (ImageView) activity.findViewById(buttonId);
    }

    /**
     * Selection needs no work here; all button updates happen in onTabUnSelected.
     */
    @Override
    public void onTabSelected(int position) {
    }

    @Override
    public void onTabUnSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20565, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Each call replaces the previous listener, so a click reports the position from the most
        // recent call.
        mToggleButton.setOnClickListener(new TabClickListener(position));
        // Position 0 shows blue, any other position red.
        mToggleButton.setImageDrawable(new ColorDrawable(position == 0 ? Color.BLUE : Color.RED));
    }

    @Override
    public void onCursorChanged(int startPosition, int position) {

    }

    @Override
    public void setStartPager(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20566, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Binds the listener for this position first, so the click fired next is handled for it.
        onTabUnSelected(position);
        mToggleButton.performClick();
    }

    @Override
    public Decorators getDefaultDecorators(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20567, new Class[]{Context.class}, Decorators.class);
        if (result.isSupported) {
            return (Decorators) result.result;
        }
        return new Decorators(context);
    }


}
