/*
 * Provides XListView's load footer: an inflated layout with a hint text and a progress bar, whose
 * inner content view's bottom margin is the pull-up distance XListView grows and animates.
 * setState picks which of the two is visible, while hide and show collapse or restore the
 * content's height without taking the footer out of the list. Every method except the constructors
 * first offers the call to PatchProxy and returns early when a patch handles it.
 */
package com.mivaro.mobile.yunxin.ui.view.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.ui.R;

/**
 * 功能描述：XListView尾部刷新状态View
 */

public class XListViewFooter extends LinearLayout {
    private Context context;

    private View contentView;

    private View progressBar;

    private TextView hintView;

    public static ChangeQuickRedirect patchRedirect;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    // state: 0 普通, 1 准备加载, 2 加载中
    public void setState(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, patchRedirect, false, 17851, new Class[]{int.class},
                void.class).isSupported) {
            return;
        }
        // Both views are hidden first so exactly one ends up visible: state 2 shows the progress
        // bar, 0 and 1 both show the hint, and any other value acts like 0.
        hintView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        hintView.setVisibility(View.INVISIBLE);
        if (state == 1) {
            hintView.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.VISIBLE);
        }
    }

    public void setBottomMargin(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, patchRedirect, false, 17852, new Class[]{int.class},
                void.class).isSupported) {
            return;
        }
        // Negative heights are ignored, so a drag below zero keeps the last margin; 0 is accepted.
        if (height < 0) return;
        // The cast needs the content view to sit in a LinearLayout, since LayoutParams here means
        // LinearLayout.LayoutParams; other params throw ClassCastException.
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17853, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Reads the same margin setBottomMargin writes, so XListView's thresholds compare against
        // the content's current bottom margin.
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17856, new Class[0], void.class).isSupported) {
            return;
        }
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        // Collapses only the content's height; its bottom margin is left as is.
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17857, new Class[0], void.class).isSupported) {
            return;
        }
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 17858, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        this.context = context;
        // Inflated without a parent, so the layout root's own size attributes are not applied;
        // explicit MATCH_PARENT and WRAP_CONTENT params are set after adding it.
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer,
                null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentView = moreView.findViewById(R.id.xlistview_footer_content);
        progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
        hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }
}
