/*
 * Clickable label row built from an inflated layout: onFinishInflate finds the divider and label
 * text and registers the row as its own click listener, and each click is passed to a
 * LabelClickListener. The setters change the row's visibility, its enabled state together with the
 * text, and a compact or regular height. Until inflation finishes the divider and text are null,
 * so setLabelCompact does nothing and setLabelEnabled changes only the row.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.util2.DisplayUtils;
import com.mivaro.mobile.yunxin.ui.R;

/**
 * 评价标签视图
 *
 */
public class YXCommentLabelView extends LinearLayout implements View.OnClickListener {

    /**
     * Patch redirect read at the start of each guarded method; a supported result skips the method
     * body.
     */
    public static ChangeQuickRedirect changeRedirect;

    private View divider; //  分隔线
    private TextView labelText; // 标签文本

    /**
     * Optional; while it is null, clicks are ignored.
     */
    private LabelClickListener labelListener;

    /***
     * 标签点击事件
     */
    public interface LabelClickListener {
        void onLabelClicked();
    }

    public YXCommentLabelView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    public YXCommentLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YXCommentLabelView(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false,
                16984, new Class[0],
                void.class).isSupported) {
            return;
        }

        super.onFinishInflate();
        // The layout must contain label_divider and comment_label, or the later setters skip their
        // text and divider work.
        divider = findViewById(R.id.label_divider);
        labelText = (TextView) findViewById(R.id.comment_label);
        setOnClickListener(this);
    }

    /***
     * 设置标签可见性
     *
     * @param visible
     */
    public void setLabelVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 16985, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // GONE rather than INVISIBLE, so a hidden label takes no space.
        setVisibility(visible ? VISIBLE : GONE);
    }

    /***
     * 设置标签是否可用（灰化或恢复）
     *
     * @param isEnabled
     */
    public void setLabelEnabled(boolean isEnabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEnabled ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 16986, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }

        // A disabled row no longer delivers clicks to onClick, and the text is switched with it so
        // its enabled appearance matches.
        this.setEnabled(isEnabled);
        if (labelText != null) {
            labelText.setEnabled(isEnabled);
        }
    }

    /***
     * 切换标签尺寸（紧凑、非紧凑）
     *
     * @param isCompact 是否为紧凑尺寸
     */
    public void setLabelCompact(boolean isCompact) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCompact ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 16987, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }

        if (divider == null || labelText == null) {
            return;
        }

        // Compact hides the divider, uses the background without it and sets the text height to 39
        // dp; regular shows the divider with its background and 41 dp, both converted by
        // DisplayUtils.dpToPx for this context.
        if (isCompact) {
            divider.setVisibility(View.GONE);
            this.setBackgroundResource(R.drawable.selector_bg_comment_label_without);
            final float height = 39;
            android.view.ViewGroup.LayoutParams params = labelText.getLayoutParams();
            params.height = DisplayUtils.dpToPx(getContext(), height);
            labelText.setLayoutParams(params);
        } else {
            divider.setVisibility(View.VISIBLE);
            this.setBackgroundResource(R.drawable.selector_bg_comment_label);
            final float height = 41;
            android.view.ViewGroup.LayoutParams params = labelText.getLayoutParams();
            params.height = DisplayUtils.dpToPx(getContext(), height);
            labelText.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeRedirect, false, 16988, new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        if (labelListener != null) {
            labelListener.onLabelClicked();
        }
    }

    public void setLabelListener(LabelClickListener listener) {
        this.labelListener = listener;
    }

}
