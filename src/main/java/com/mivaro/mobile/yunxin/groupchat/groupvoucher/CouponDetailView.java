/*
 * Compound row view that inflates a two-text layout into itself. It shows a fixed name read from
 * the couponDetailName XML attribute and exposes setValue for the second text, which callers fill
 * at run time.
 */
package com.mivaro.mobile.yunxin.groupchat.groupvoucher;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.mobile.yunxin.groupchat.R;

public class CouponDetailView extends FrameLayout {

    private TextView valueView;

    public CouponDetailView(Context context) {
        this(context, null);
    }

    public CouponDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The name stays empty when the view is built from code without attributes.
        String label = "";
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CouponDetailView);
            label = attributes.getString(R.styleable.CouponDetailView_couponDetailName);
            // The TypedArray goes back to its pool right after the read, so it must not be used
            // past this line.
            attributes.recycle();
        }


        // The inflated layout is attached to this FrameLayout, which is why the two findViewById
        // lookups below find the columnName and columnValue children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_coupon_detail, this);

        TextView labelView = (TextView) findViewById(R.id.columnName);
        labelView.setText(label);

        valueView = (TextView) findViewById(R.id.columnValue);
    }

    public void setValue(CharSequence value) {
        valueView.setText(value);
    }
}
