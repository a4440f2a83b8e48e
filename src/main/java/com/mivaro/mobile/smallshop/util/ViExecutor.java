package com.mivaro.mobile.smallshop.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Applies vi scaling to views: sizes given in px of the 720 px wide design, or as a fraction of
 * the screen width, become real px on this screen.
 */
public class ViExecutor {
    private final ViDataDelivery mData;

    public ViExecutor(ViDataDelivery data) {
        mData = data;
    }

    public double getViDimens(double originDimens) {
        return originDimens * mData.mScale;
    }

    public double dp2px(double dpValue) {
        return dpValue * mData.mDensity;
    }

    public void viWidth(View v, double widthPx) {
        params(v).width = (int) (getViDimens(widthPx) + 0.5d);
        v.setLayoutParams(v.getLayoutParams());
    }

    public void viHeight(View v, double heightPx) {
        params(v).height = (int) (getViDimens(heightPx) + 0.5d);
        v.setLayoutParams(v.getLayoutParams());
    }

    public void viWidthByScale(View v, double widthScale) {
        params(v).width = (int) (mData.mScreenWidth * widthScale + 0.5d);
        v.setLayoutParams(v.getLayoutParams());
    }

    public void viHeightByScale(View v, double heightScale) {
        params(v).height = (int) (mData.mScreenWidth * heightScale + 0.5d);
        v.setLayoutParams(v.getLayoutParams());
    }

    /** Sets the height once the view has been laid out (its params exist by then). */
    public void viHeightOnLayouted(final View v, final double height) {
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                viHeight(v, height);
            }
        });
    }

    public void viTextSize(TextView t, ViSettingConstants.EBuyTextSize size) {
        viTextSize(t, size.designPx);
    }

    public void viTextSize(TextView t, int designPx) {
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getViDimens(designPx));
    }

    private static ViewGroup.LayoutParams params(View v) {
        if (v.getLayoutParams() == null) {
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return v.getLayoutParams();
    }
}
