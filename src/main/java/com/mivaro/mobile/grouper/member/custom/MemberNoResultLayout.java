/*
 * A FrameLayout that inflates a no-result layout into itself when built and lets callers change
 * the message its TextView shows. Every constructor calls init, which inflates first and then
 * looks up the TextView, so setNoData can rely on that view once construction has finished.
 */
package com.mivaro.mobile.grouper.member.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

public class MemberNoResultLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    private TextView mTvNodata;

    public MemberNoResultLayout(Context context) {
        super(context);
        init(context);
    }

    public MemberNoResultLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MemberNoResultLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Hot-patch hook: a loaded patch may replace this method
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5725, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        mContext = context;
        // Passing this as the root attaches the inflated views as children, which is what lets
        // initView find the TextView with findViewById right afterwards.
        LayoutInflater.from(context).inflate(R.layout.fragment_member_no_result, this);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5726, new Class[0], void.class).isSupported) {
            return;
        }
        // This lookup must run after the inflate in init, because before it the view has no
        // children and the lookup would yield null.
        mTvNodata = (TextView) findViewById(R.id.tv_fragment_member_no_data);
    }

    public void setNoData(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 5727, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // This depends on the TextView reference that initView stored during construction.
        mTvNodata.setText(text);
    }
}
