/*
 * Compound view with a like and a dislike button for rating a robot reply, inflated from its own
 * layout into this LinearLayout. Clicks go to listener objects built with this view and its
 * context. The public methods put the pair into one of four states: both shown, both hidden, only
 * like shown and selected, or only dislike shown and selected. Each state method sets selection
 * and visibility on both buttons, so a reused view keeps nothing from its previous message.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;

public class RobotEvaluationView extends LinearLayout {
    public static ChangeQuickRedirect changeRedirect;

    private Button goodButton;
    private Button badButton;
    EvaluationListener listener;

    public RobotEvaluationView(Context context) {
        this(context, null);
    }

    public RobotEvaluationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here with defStyleAttr 0; the buttons are looked up right
     * after inflation because their click listeners are attached immediately.
     */
    public RobotEvaluationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.robot_evaluate_view, this);
        goodButton = (Button) findViewById(R.id.robot_good_evaluate_btn);
        badButton = (Button) findViewById(R.id.robot_bad_evaluate_btn);
        goodButton.setOnClickListener(new PositiveEvaluationClickListener(this, context));
        badButton.setOnClickListener(new NegativeEvaluationClickListener(this, context));
    }

    /**
     * 重置两个按钮，设置都显示
     */
    public void resetButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 17628, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing selection before showing both buttons makes a view reused from a rated message
        // start unrated.
        setViewSelected(goodButton, false);
        setViewSelected(badButton, false);
        ViewUtils.setVisibility3(goodButton, VISIBLE);
        ViewUtils.setVisibility3(badButton, VISIBLE);
    }

    /**
     * 隐藏两个按钮
     */
    public void hideButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 17629, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setViewSelected(goodButton, false);
        setViewSelected(badButton, false);
        ViewUtils.setVisibility3(goodButton, GONE);
        ViewUtils.setVisibility3(badButton, GONE);
    }

    /**
     * 选中赞，更新按钮状态
     */
    public void selectGood() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 17630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setViewSelected(goodButton, true);
        setViewSelected(badButton, false);
        ViewUtils.setVisibility3(goodButton, VISIBLE);//点赞后无法再点踩
        ViewUtils.setVisibility3(badButton, GONE);
    }

    /**
     * 选中踩，更新按钮状态
     */
    public void selectBad() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 17631, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setViewSelected(goodButton, false);
        setViewSelected(badButton, true);
        ViewUtils.setVisibility3(goodButton, GONE);//点踩后无法再点赞
        ViewUtils.setVisibility3(badButton, VISIBLE);
    }

    /**
     * Skips a null view instead of throwing.
     */
    private void setViewSelected(View view, boolean selected) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 17632, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setSelected(selected);
        }
    }

    /**
     * Only stores the listener in a package-visible field; this class never calls it itself.
     */
    public void setListener(EvaluationListener listener) {
        this.listener = listener;
    }

    /**
     * 事件监听
     */
    public interface EvaluationListener {
        /**
         * onGoodClick stands for the like button and onBadClick for the dislike button; neither
         * receives the view or the message.
         */
        void onGoodClick();

        void onBadClick();
    }
}
