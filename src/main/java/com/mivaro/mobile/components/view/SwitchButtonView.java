/*
 * A tappable two-state toggle: it inflates a switcher layout, flips a boolean and its circle icon
 * on each tap, and reports the new state to one listener. setOperateView points that listener at
 * an EditText, so the toggle shows or masks its text. Each method first passes its arguments to
 * PatchProxy and returns early when that call is reported supported, so its own body does not run.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.R;

public class SwitchButtonView extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private RelativeLayout mainLayout;
    private ImageView mImgTogCircle;
    /**
     * False until the first tap. True pairs with the display icon and, through setOperateView,
     * with plain text.
     */
    private boolean isSelectLeft = false;
    /**
     * Only one listener is held, so setOperateView and setOnSwitchStateChangeListener overwrite
     * each other.
     */
    private OnStateChangeListener stateListener;

    public SwitchButtonView(Context context) {
        super(context);
        init(context);
    }

    public SwitchButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwitchButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init(context);
    }

    /**
     * All three constructors call this. Inflating with a null parent drops the layout's root
     * params, so match-parent params are given when adding it. Taps are taken on the inflated
     * child, which fills this view.
     */
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2311, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mContext = context;
        mainLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.cpt_view_switcher, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(mainLayout, layoutParams);
        mImgTogCircle = (ImageView) mainLayout.findViewById(R.id.toggle_circle);
        mainLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2312, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // State and icon flip together, so the image always matches isSelectLeft: from false, a
        // tap gives true and the display icon.
        if (isSelectLeft) {
            isSelectLeft = false;
            mImgTogCircle.setImageDrawable(getResources().getDrawable(R.drawable.cpt_icon_hidden));
        } else {
            isSelectLeft = true;
            mImgTogCircle.setImageDrawable(getResources().getDrawable(R.drawable.cpt_icon_display));
        }
        if (stateListener != null) {
            stateListener.onStateChanged(isSelectLeft);
        }
    }

    public boolean isSelectLeft() {
        return isSelectLeft;
    }

    public void setOnSwitchStateChangeListener(OnStateChangeListener listener) {
        this.stateListener = listener;
    }

    /**
     * The EditText is not changed here. Its first change comes on the next tap, which, from the
     * initial false state, switches to plain text.
     */
    public void setOperateView(final EditText text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2313, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        setOnSwitchStateChangeListener(new OnStateChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStateChanged(boolean left) {
                if (PatchProxy.proxy(new Object[]{new Byte(left ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2314, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (left) {
                    text.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    text.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // After the transformation is swapped, this puts the cursor back at the end of the
                // text.
                text.setSelection(text.getText().length());
            }
        });
    }

    public interface OnStateChangeListener {
        void onStateChanged(boolean left);
    }
}
