/*
 * Shows a frame-animation refresh header whose height is fixed by a dimension resource.
 * createLoadingView inflates the layout and captures the hint text, the image and the image's
 * AnimationDrawable, so every later callback relies on that method having run. Refreshing starts
 * the frame animation and reset stops it. The pull-state hints are set from literal text after the
 * base class has handled each state.
 */
package com.mivaro.mobile.ucwv.view.ptr;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout;
import com.mivaro.mobile.ucwv.R;

/**
 * 帧动画效果的下拉刷新头部
 */
public class RotateLoadingLayout3 extends LoadingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    TextView tvTip;
    ImageView ivYouth;
    AnimationDrawable animationDrawable;

    /**
     * There is no init here, and the view fields are filled only in createLoadingView.
     */
    public RotateLoadingLayout3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RotateLoadingLayout3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateLoadingLayout3(Context context) {
        super(context);
    }


    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect,
                false, 13237, new Class[]{Context.class, AttributeSet.class},
                View.class);
        if (result.isSupported){
            return (View) result.result;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.ucwv_pull_to_refresh_header4, null);
        tvTip = (TextView) view.findViewById(R.id.pull_to_refresh_text);
        ivYouth = (ImageView) view.findViewById(R.id.youth_ref_img);
        // The cast needs the layout's image to carry an AnimationDrawable as its drawable.
        // Starting and stopping that drawable drives the refreshing loop.
        animationDrawable = (AnimationDrawable) ivYouth.getDrawable();
        return view;
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 13238, new Class[0],
                Integer.TYPE);
        if (result.isSupported){
            return (Integer) result.result;
        }
        // The height comes from a dimension resource rather than from measured views, so it is
        // known before layout.
        return getResources().getDimensionPixelSize(R.dimen.ucwv_youth_loading_header_height);
    }

    @Override
    public void onPull(float scale) {
        if (PatchProxy.proxy(new Object[]{scale}, this, changeQuickRedirect,
                false, 13239, new Class[]{float.class},
                Void.TYPE).isSupported){
            return;
        }
        // The pull scale is left to the base class, and the image does not follow the pull.
        super.onPull(scale);
    }

    @Override
    public void onPrepareReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 13240, new Class[0],
                Void.TYPE).isSupported){
            return;
        }
        super.onPrepareReset();
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 13241, new Class[0],
                Void.TYPE).isSupported){
            return;
        }
        // The base reset runs first. Then the image is made visible again and the frame animation
        // is stopped, ready for the next pull.
        super.onReset();
        ivYouth.setVisibility(View.VISIBLE);
        ivYouth.clearAnimation();
        animationDrawable.stop();
    }

    @Override
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 13242, new Class[0],
                Void.TYPE).isSupported){
            return;
        }
        super.onPullToRefresh();
        // Uses literal hint text, while the other headers take theirs from string resources.
        tvTip.setText("下拉刷新");
    }

    @Override
    public void onReleaseToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 13243, new Class[0],
                Void.TYPE).isSupported){
            return;
        }
        super.onReleaseToRefresh();
        tvTip.setText("松开刷新");
    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 13244, new Class[0],
                Void.TYPE).isSupported){
            return;
        }
        super.onRefreshing();
        // The frame animation keeps running until onReset stops it.
        animationDrawable.start();
    }
}
