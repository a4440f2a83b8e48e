/*
 * A two-state switch drawn as one ImageView that swaps between open and close images. A click
 * anywhere on the inflated layout flips on and notifies a single listener with the new state.
 * setChecked reaches the wanted state by setting the opposite state and calling onClick, so it
 * updates the image and also notifies the listener.
 */
package com.mivaro.mobile.microshop.mine.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

public class SwitchButtonView extends LinearLayout implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True while the open image is shown, once a click or setChecked has run; before that the
     * image comes from the layout.
     */
    private boolean on = false;
    /**
     * Holds a single slot; setting a new listener replaces the old one.
     */
    private com.mivaro.mobile.microshop.mine.ui.SwitchButtonView.OnSwitchChangeListener listener;
    private ImageView switchBg;
    public interface OnSwitchChangeListener {
        public void onSwitchChanged(boolean status);
    }

    public SwitchButtonView(Context context) {
        super(context);
        init(context);
    }

    public SwitchButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwitchButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10113,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Inflated without a parent and added filling this view; the click listener sits on the
        // inflated root, so its whole area toggles.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.push_switch_button, null);
        addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        switchBg = (ImageView) view.findViewById(R.id.switch_bg);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10114,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Flips the state, then updates the image before notifying, so the listener sees the view
        // already changed.
        if (on) {
            on = false;
            switchBg.setImageDrawable(getResources().getDrawable(R.mipmap.push_setting_close));
        } else {
            on = true;
            switchBg.setImageDrawable(getResources().getDrawable(R.mipmap.push_setting_open));
        }
        if (listener != null) {
            listener.onSwitchChanged(on);
        }
    }

    /**
     * For example, setChecked(true) sets on to false, and onClick then flips it to true, shows
     * push_setting_open and calls the listener with true; to change it silently, remove the
     * listener first.
     */
    public void setChecked(boolean check) {
        if (PatchProxy.proxy(new Object[]{new Byte(check ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10115,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        on = !check;
        onClick(this);
    }

    public void setOnSwitchChangeListener(com.mivaro.mobile.microshop.mine.ui.SwitchButtonView.OnSwitchChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Clears whatever listener is set, whatever the argument.
     */
    public void removeOnSwitchChangeListener(com.mivaro.mobile.microshop.mine.ui.SwitchButtonView.OnSwitchChangeListener listener) {
        this.listener = null;
    }
}
