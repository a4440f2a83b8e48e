/*
 * Custom toggle view. initView inflates the switch layout into this LinearLayout and makes its
 * root clickable. Each click flips the checked flag, swaps the circle image between the display
 * and hidden icons, and reports the new state to the single registered OnToggleListener.
 * bindEditText connects the view to a text field by installing a PasswordToggleListener as that
 * listener.
 */
package com.mivaro.mobile.login.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.login.R;

public class SwitchButtonView extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    private RelativeLayout rootLayout;
    private ImageView toggleCircle;
    /**
     * Starts unchecked, so the first click sets it to true and shows the display icon. Only
     * further clicks change it.
     */
    private boolean checked = false;
    private Context context;
    private OnToggleListener toggleListener;

    public SwitchButtonView(Context context) {
        super(context);
        initView(context);
    }

    public SwitchButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        initView(context);
    }

    public SwitchButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeRedirect, false, 6440, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // Inflated with no parent, so the layout root's own params are dropped and the
        // MATCH_PARENT params below are used when it is added.
        rootLayout = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.view_switcher_login, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(rootLayout, layoutParams);
        toggleCircle = (ImageView) rootLayout.findViewById(R.id.toggle_circle);
        // The click listener is set on the inflated root rather than on this view itself.
        rootLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeRedirect, false, 6441, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (checked) {
            checked = false;
            toggleCircle.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_hidden));
        } else {
            checked = true;
            toggleCircle.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_display));
        }
        // The listener receives the state after the flip, so true means the display icon is now
        // shown.
        if (null != toggleListener) {
            toggleListener.onToggle(checked);
        }
    }

    /**
     * Only one listener is kept. A later call, including the one made by bindEditText, replaces
     * the earlier listener.
     */
    public void setOnToggleListener(OnToggleListener onToggleListener) {
        this.toggleListener = onToggleListener;
    }

    public interface OnToggleListener {
        void onToggle(boolean checked);
    }

    /**
     * 绑定要操作的编辑框
     */
    public void bindEditText(EditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this, changeRedirect, false, 6442, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        setOnToggleListener(new PasswordToggleListener(this, editText));
    }
}
