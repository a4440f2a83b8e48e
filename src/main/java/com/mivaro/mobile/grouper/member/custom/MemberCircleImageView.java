package com.mivaro.mobile.grouper.member.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.microshop.custom.views.shape.CircleImageView;

/**
 * Round avatar of a member row (fans, crowd members); the shop's CircleImageView does the drawing.
 */
public class MemberCircleImageView extends CircleImageView {

    public MemberCircleImageView(Context context) {
        super(context);
    }

    public MemberCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemberCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
