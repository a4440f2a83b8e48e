/*
 * Builds a common screen header by inflating one layout and offering setters for its back icon,
 * backgrounds, title and a row of action views. The constructor wires size listeners on the title
 * container and the action row. When the title grows past a share of the header width, its width
 * is capped. When the title's right edge passes the action row's left edge, each action is
 * narrowed and given the same margins. Callers place getHeaderView() in their own hierarchy. The
 * setters look up child views by id on every call rather than caching them.
 */
package com.mivaro.mobile.components.view.header;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.R;

public final class HeaderBuilder {
    /**
     * Shared by all instances and passed to each PatchProxy.proxy call. A method whose call is
     * reported as supported returns, or returns the proxied result, before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * Root of the inflated header. Because it is inflated without a parent, it has no layout
     * params until a caller adds it to one.
     */
    ViewGroup mHeaderView;
    HeaderTitleLayout mTitleLayout;
    HeaderActionLayout mActionLayout;
    /**
     * Multiplier on half the header width that caps the title width. The default 1 means half the
     * header, and setTitleMaxWidthFactor keeps it inside the open range (0, 2).
     */
    float mTitleMaxWidthFactor = 1f;

    /**
     * Inflating with a null parent is why InflateParams is suppressed. It also means the root's
     * layout_ attributes from the XML are not turned into layout params here.
     */
    @SuppressLint("InflateParams")
    public HeaderBuilder(Context context) {
        this.mContext = context;
        mHeaderView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.cpt_layout_common_header, null);
        // The casts rely on these ids being a HeaderTitleLayout and a HeaderActionLayout in the
        // inflated layout. A different view type throws ClassCastException here.
        mTitleLayout = (HeaderTitleLayout) mHeaderView.findViewById(R.id.cpt_fl_title_container);
        mTitleLayout.setOnSizeChangedListener(new HeaderTitleLayout.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                if (PatchProxy.proxy(new Object[]{w, h, new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 2357, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                ViewGroup.LayoutParams params;
                // Cap is half the header width times the factor. A 720 px header with factor 1.2
                // gives (720 >> 1) * 1.2 = 432 px, truncated to int.
                int max_width = (int) ((mHeaderView.getWidth() >> 1) * mTitleMaxWidthFactor);
                // Only shrinks. A title at or under the cap is left alone, and this listener never
                // widens the container again after setting a width.
                if (w > max_width && mTitleLayout.getLayoutParams() != null) {
                    params = mTitleLayout.getLayoutParams();
                    params.width = max_width;
                    // Posted because this runs during a layout pass. The posted request asks for
                    // layout after the current pass finishes, so the new width is applied then.
                    mTitleLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2358, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            mTitleLayout.requestLayout();
                        }
                    });

                }
            }
        });
        mActionLayout = (HeaderActionLayout) mHeaderView.findViewById(R.id.cpt_ll_actions);
        mActionLayout.setOnSizeChangedListener(new HeaderActionLayout.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 2359, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Acts only when the title's right edge lies past the action row's left edge, e.g.
                // right 500 and left 480 give 20 > 0. It also requires at least one child, which
                // keeps the division by child_count below from seeing zero.
                if (mTitleLayout.getRight() - mActionLayout.getLeft() > 0 && mActionLayout.getChildCount() > 0) {
                    int child_count = mActionLayout.getChildCount();
                    // Both minima start at MAX_VALUE so the first child with params sets them. For
                    // example, right margins 13, 20 and 13 leave rm = 13.
                    int lm = Integer.MAX_VALUE, rm = Integer.MAX_VALUE;
                    View v;
                    for (int i = 0; i < child_count; i++) {
                        v = mActionLayout.getChildAt(i);
                        if (v != null && v.getLayoutParams() != null) {
                            // The cast holds for children added through this builder, since each
                            // gets LinearLayout.LayoutParams.
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
                            if (params.leftMargin < lm) {
                                lm = params.leftMargin;
                            }
                            if (params.rightMargin < rm) {
                                rm = params.rightMargin;
                            }
                        }
                    }
                    // Still MAX_VALUE only when no child had layout params, so there is nothing to
                    // adjust.
                    if (lm == Integer.MAX_VALUE || rm == Integer.MAX_VALUE) {
                        return;
                    }
                    // Each action may use an equal share of a quarter of the header width. A 720
                    // px header with 3 actions gives (720 >> 2) / 3 = 60 px, and integer division
                    // drops any remainder.
                    int max_action_width = (mHeaderView.getWidth() >> 2) / child_count;
                    for (int i = 0; i < child_count; i++) {
                        v = mActionLayout.getChildAt(i);
                        if (v != null && v.getLayoutParams() != null) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
                            // Only views measured wider than the share are narrowed. Narrower ones
                            // keep their width, and widths set here are not restored later.
                            if (v.getMeasuredWidth() > max_action_width) {
                                params.width = max_action_width;
                            }
                            // Every child gets the smallest left and right margins found, with
                            // negative values raised to 0.
                            params.leftMargin = lm < 0 ? 0 : lm;
                            params.rightMargin = rm < 0 ? 0 : rm;
                        }
                    }
                    mActionLayout.requestLayout();
                }
            }
        });
    }

    public void setHeaderBackgroundColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 2329, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first makes setBackgroundColor install a fresh ColorDrawable instead of
        // recolouring a ColorDrawable that is already set.
        mHeaderView.setBackgroundDrawable(null);
        mHeaderView.setBackgroundColor(color);
    }

    public void setHeaderBackgroundResource(int resid) {
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 2330, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mHeaderView.setBackgroundResource(resid);
    }

    public void setBackActionBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 2331, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        ((ImageView) mHeaderView.findViewById(R.id.cpt_iv_back)).setImageBitmap(bitmap);
    }

    /**
     * Sets the content of a separate background ImageView inside the header. This is independent
     * of the header view's own background, which the two setHeaderBackground methods change.
     */
    public void setBackgroundBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 2332, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        ((ImageView) mHeaderView.findViewById(R.id.cpt_iv_background)).setImageBitmap(bitmap);
    }

    public void setBackActionDrawable(Drawable draw) {
        if (PatchProxy.proxy(new Object[]{draw}, this, changeQuickRedirect, false, 2333, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        ((ImageView) mHeaderView.findViewById(R.id.cpt_iv_back)).setImageDrawable(draw);
    }

    public void setBackActionImageResource(int resid) {
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 2334, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ((ImageView) mHeaderView.findViewById(R.id.cpt_iv_back)).setImageResource(resid);
    }

    public void setBackActionListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2335, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mHeaderView.findViewById(R.id.cpt_iv_back).setOnClickListener(listener);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE, and applies it only to the back icon.
     */
    public void setBackActionVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 2336, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mHeaderView.findViewById(R.id.cpt_iv_back).setVisibility(visibility);
    }

    public void setBackActionContentDescription(CharSequence desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 2337, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        ((ImageView) mHeaderView.findViewById(R.id.cpt_iv_back)).setContentDescription(desc);
    }

    /**
     * Resolves the string resource, then delegates, so both setTitle overloads end at the same
     * TextView.
     */
    public void setTitle(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 2338, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setTitle(mContext.getText(resId));
    }

    public void setTitle(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2339, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        ((TextView) mHeaderView.findViewById(R.id.cpt_tv_title)).setText(text);
    }

    public void setTitleImg(Drawable draw) {
        if (PatchProxy.proxy(new Object[]{draw}, this, changeQuickRedirect, false, 2340, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageView titleImg = (ImageView) mHeaderView.findViewById(R.id.cpt_iv_title);
        // A null drawable is ignored, so the previous image stays and this method cannot clear it.
        if (draw != null) {
            titleImg.setImageDrawable(draw);
        }
    }

    public void setTitleTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 2341, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ((TextView) mHeaderView.findViewById(R.id.cpt_tv_title)).setTextColor(color);
    }

    /**
     * Expects a Typeface style constant such as Typeface.BOLD. The TextView gets the default
     * typeface in that style.
     */
    public void setTitleTextStyle(int textStyle) {
        if (PatchProxy.proxy(new Object[]{new Integer(textStyle)}, this, changeQuickRedirect, false, 2342, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ((TextView) mHeaderView.findViewById(R.id.cpt_tv_title)).setTypeface(Typeface.defaultFromStyle(textStyle));
    }

    /**
     * TextView.setTextSize(float) reads the value in scaled pixels (sp), so 18 means 18 sp, not
     * px.
     */
    public void setTitleTextSize(int textSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(textSize)}, this, changeQuickRedirect, false, 2343, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ((TextView) mHeaderView.findViewById(R.id.cpt_tv_title)).setTextSize(textSize);
    }

    /**
     * Sets the background of the title TextView only, not of the container around it.
     */
    public void setTitleBackground(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 2344, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ((TextView) mHeaderView.findViewById(R.id.cpt_tv_title)).setBackgroundResource(resId);
    }

    public void setTitleBackground(Drawable draw) {
        if (PatchProxy.proxy(new Object[]{draw}, this, changeQuickRedirect, false, 2345, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        ((TextView) mHeaderView.findViewById(R.id.cpt_tv_title)).setBackgroundDrawable(draw);
    }

    /**
     * Values of 0 or below, and of 2 or above, fall back to 1. For example, 1.5 caps the title at
     * three quarters of the header width. The new factor only matters on the title container's
     * next size change.
     */
    public void setTitleMaxWidthFactor(float factor) {
        this.mTitleMaxWidthFactor = factor;
        if (mTitleMaxWidthFactor <= 0 || mTitleMaxWidthFactor >= 2) {
            mTitleMaxWidthFactor = 1f;
        }
    }

    public void setTitleView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2346, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null view returns before the text title is hidden, so the text stays visible.
        if (view == null) {
            return;
        }
        // The text title is hidden and the view is centred in the title container. Each call adds
        // another view, and views from earlier calls stay.
        mHeaderView.findViewById(R.id.cpt_tv_title).setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        ((FrameLayout) mHeaderView.findViewById(R.id.cpt_fl_title_container)).addView(view, params);
    }

    public void setTitleVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 2347, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Shows or hides the whole container that setTitleView adds into, not just the text.
        mHeaderView.findViewById(R.id.cpt_fl_title_container).setVisibility(visibility);
    }

    public TextView addTextAction(int resId, View.OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId), listener}, this, changeQuickRedirect, false, 2348, new Class[]{Integer.TYPE, View.OnClickListener.class}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        // Resolves the text and delegates, so both overloads inflate the same action layout.
        return addTextAction(mContext.getText(resId), listener);
    }

    public TextView addTextAction(CharSequence title, View.OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, listener}, this, changeQuickRedirect, false, 2349, new Class[]{CharSequence.class, View.OnClickListener.class}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        // The cast relies on the action text layout's root being a TextView. The returned view
        // lets callers style it further.
        TextView titleView = (TextView) addActionView(R.layout.cpt_view_header_action_text);
        titleView.setText(title);
        titleView.setOnClickListener(listener);
        return titleView;
    }

    public ImageView addIconAction(int drawableResId, View.OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(drawableResId), listener}, this, changeQuickRedirect, false, 2350, new Class[]{Integer.TYPE, View.OnClickListener.class}, ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        }
        // Uses the default margins from addActionView(int): left 0 and right cpt_space_13px.
        return addIconAction(mContext.getResources().getDrawable(drawableResId), listener);
    }

    public ImageView addIconAction(int drawableResId, int leftMargin, int rightMargin, View.OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(drawableResId), new Integer(leftMargin), new Integer(rightMargin), listener}, this, changeQuickRedirect, false, 2351, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, View.OnClickListener.class}, ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        }
        // leftMargin and rightMargin are in pixels and go straight into the action's layout
        // params.
        return addIconAction(mContext.getResources().getDrawable(drawableResId), leftMargin, rightMargin, listener);
    }

    public ImageView addIconAction(Drawable draw, View.OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{draw, listener}, this, changeQuickRedirect, false, 2352, new Class[]{Drawable.class, View.OnClickListener.class}, ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        }
        ImageView actionIcon = (ImageView) addActionView(R.layout.cpt_view_header_action_icon);
        actionIcon.setImageDrawable(draw);
        actionIcon.setOnClickListener(listener);
        return actionIcon;
    }

    public ImageView addIconAction(Drawable draw, int leftMargin, int rightMargin, View.OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{draw, new Integer(leftMargin), new Integer(rightMargin), listener}, this, changeQuickRedirect, false, 2353, new Class[]{Drawable.class, Integer.TYPE, Integer.TYPE, View.OnClickListener.class}, ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        }
        ImageView actionIcon = (ImageView) addActionView(R.layout.cpt_view_header_action_icon, leftMargin, rightMargin);
        actionIcon.setImageDrawable(draw);
        actionIcon.setOnClickListener(listener);
        return actionIcon;
    }

    /**
     * Appends a caller-built view after the existing actions. It gets a minimum width of
     * cpt_space_25dp, full row height, left margin 0 and right margin cpt_space_13px. A view that
     * already has a parent makes addView throw IllegalStateException.
     */
    public void addActionView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2354, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        view.setMinimumWidth(mContext.getResources().getDimensionPixelSize(R.dimen.cpt_space_25dp));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.cpt_space_13px);
        mActionLayout.addView(view, params);
    }

    private View addActionView(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 2355, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Default margins for actions: none on the left and cpt_space_13px on the right.
        return addActionView(resId, 0, mContext.getResources().getDimensionPixelSize(R.dimen.cpt_space_13px));
    }

    private View addActionView(int resId, int leftMargin, int rightMargin) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId), new Integer(leftMargin), new Integer(rightMargin)}, this, changeQuickRedirect, false, 2356, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated without a parent, so the params built below fully decide the view's size and
        // margins in the row.
        View view = LayoutInflater.from(mContext).inflate(resId, null);
        view.setMinimumWidth(mContext.getResources().getDimensionPixelSize(R.dimen.cpt_space_25dp));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = leftMargin;
        params.rightMargin = rightMargin;
        mActionLayout.addView(view, params);
        return view;
    }

    /**
     * Returns the same root on every call. A caller must add it to a parent before it is shown.
     */
    public View getHeaderView() {
        return mHeaderView;
    }

    /** Sets the header's margins in px (e.g. a top inset for a translucent status bar) once it is placed. */
    public void setHeaderMargin(int left, int top, int right, int bottom) {
        // Layout params stay null until the header is added to a parent, and instanceof is false
        // for null, so an earlier call does nothing. Params that are not MarginLayoutParams are
        // left unchanged too.
        if (mHeaderView.getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams) {
            ((android.view.ViewGroup.MarginLayoutParams) mHeaderView.getLayoutParams()).setMargins(left, top, right, bottom);
            mHeaderView.requestLayout();
        }
    }
}
