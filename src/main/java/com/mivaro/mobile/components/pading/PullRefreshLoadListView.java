/*
 * Wraps a PullUpLoadListView below a header and adds pull-down-to-refresh by moving both with top
 * margins. dispatchTouchEvent runs a small state machine: a downward drag starting at the top of
 * the list takes over the gesture. From then on, each move shifts the list's margin, keeps the
 * header just above it and turns the header image. Letting go past mRefreshTop starts a refresh
 * that holds the header open until completeRefresh. Other releases spring back through
 * RecoverAnimation. While a refresh runs, touches pass straight to the children.
 */
package com.mivaro.mobile.components.pading;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.R;

/**
 * 可下拉刷新，上拉加载的list
 *
 */
@Deprecated
public class PullRefreshLoadListView extends FrameLayout {
    /**
     * Patch hook passed to PatchProxy.proxy at the top of most methods and inner-class methods;
     * when a call is reported as supported, the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //透视图滚动状态值
    private static final int SCROLL_PREPARE = 0;
    /**
     * Order matters: dispatchTouchEvent tests "state < SCROLL_REFRESH", which matches only PREPARE
     * and MOVE, so NONE must stay the largest value.
     */
    private static final int SCROLL_MOVE = 1;
    private static final int SCROLL_REFRESH = 2;
    private static final int SCROLL_NONE = 3;
    //刷新透视图耗时时长
    private static final long DURATION = 1000;
    //刷新透视
    private View mHeaderLayout;
    //刷新距离(刷新视角距离底部的高度，刷新高度)
    private int mRefreshTop, mHeaderHeight;
    //内容的layoutparams
    private FrameLayout.LayoutParams mHeaderLayoutParams, mListLayoutParams;
    //刷新控件
    private View mRefreshLayout;
    /**
     * The header's lion images and label change with the state: an open image with the pull label,
     * a closed image with the release label, and the back image spins during a refresh.
     */
    private TextView mRefreshText;
    ImageView mLionBack;
    private ImageView mLionFront;
    //当前是否是刷新状态
    private boolean mOnRefresh;
    //滑动位置
    private float mLatestX, mLatestY;
    //是否在执行动画
    private boolean mOnAnima;
    //刷新动画
    private RotateAnimation mLionFlipAnimation;
    //透视图滚动状态
    private int mHeaderScrollState;
    //刷新控件
    private PullUpLoadListView mPULListView;
    /**
     * The inner list inside mPULListView; item, divider, selector and scrollbar settings are
     * forwarded to it.
     */
    private ListView mListView;
    // 刷新
    private OnRefreshListener mRefreshListener;

    public PullRefreshLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullRefreshLoadListView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 初始化View
     *
     * @param context
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2066, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated without attaching, then added with MATCH_PARENT, so the content fills this view
        // whatever the layout root declares.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_pull_refreshload_listview, this, false);
        addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 初始化
        mHeaderLayout = rootView.findViewById(R.id.ll_prl_header);
        mRefreshLayout = mHeaderLayout.findViewById(R.id.ll_prl_refresh);
        mLionBack = (ImageView) mHeaderLayout.findViewById(R.id.iv_prl_lion_back);
        mLionFront = (ImageView) mHeaderLayout.findViewById(R.id.iv_prl_lion_front);
        mRefreshText = (TextView) mHeaderLayout.findViewById(R.id.tv_prl);
        mPULListView = (PullUpLoadListView) rootView.findViewById(R.id.pul_prl);
        mListView = mPULListView.getListView();
        // 初始化状态
        mHeaderScrollState = SCROLL_NONE;
        mOnRefresh = false;
        // 刷新动画
        mLionFlipAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mLionFlipAnimation.setInterpolator(new LinearInterpolator());
        mLionFlipAnimation.setDuration(DURATION);
        mLionFlipAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 2067, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Sizes are read from the header's last measure. For example, a 200 px header with an 80
        // px refresh area gives mRefreshTop = 120, so the list must be pulled below 120 px to arm
        // a refresh.
        mHeaderHeight = mHeaderLayout.getMeasuredHeight();
        mRefreshTop = mHeaderHeight - mRefreshLayout.getMeasuredHeight();
        // The layout-param objects are kept and changed in place; each change takes effect at the
        // next requestLayout.
        mHeaderLayoutParams = (FrameLayout.LayoutParams) mHeaderLayout.getLayoutParams();
        mListLayoutParams = (FrameLayout.LayoutParams) mPULListView.getLayoutParams();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 2068, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // While a refresh runs, drag tracking is off and every event goes straight to the
        // children.
        if (mOnRefresh) {
            return super.dispatchTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLatestX = ev.getRawX();
            mLatestY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            final float curY = ev.getRawY();
            final float curX = ev.getRawX();
            final float deltaY = curY - mLatestY;
            final float deltaX = curX - mLatestX;

            if (mHeaderScrollState == SCROLL_NONE) {
                // A drag starts only when the move is downward, more vertical than horizontal, and
                // the list is at its top; a spring-back still running is cleared first.
                if (deltaY > 0f && deltaY > Math.abs(deltaX) && onListViewTop()) {
                    boolean result;
                    if (mOnAnima) {
                        clearAnimation();
                    }
                    mHeaderScrollState = SCROLL_PREPARE;
                    // Children receive a cancel so the list drops the gesture, and from then on
                    // moves are handled here and not passed down.
                    MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, ev.getX(), ev.getY(), 0);
                    result = super.dispatchTouchEvent(event);
                    event.recycle();
                    mLatestX = curX;
                    mLatestY = curY;
                    return result;
                }
            } else {
                // Deltas come from raw screen coordinates between consecutive events, so the
                // margin grows step by step: margin 50 plus a 30 px move gives 80, kept within 0
                // and mHeaderHeight.
                if (Math.abs(deltaY) > 0f) {
                    //改变滚动位置
                    if (mHeaderScrollState == SCROLL_PREPARE) {
                        mHeaderScrollState = SCROLL_MOVE;
                    }
                    //下拉刷新，超出一定高度
                    int top = (int) (mListLayoutParams.topMargin + deltaY);
                    if (top < 0) {
                        top = 0;
                    } else if (top > mHeaderHeight) {
                        top = mHeaderHeight;
                    }

                    //修改刷新状态，当滑动到一定高度的时候刷新，则提示用户松手刷新
                    if (top > mRefreshTop && mHeaderScrollState == SCROLL_MOVE) {
                        mLionFront.setImageResource(R.drawable.lion_close);
                        mRefreshText.setText(R.string.pull_to_refresh_from_bottom_release_label);
                        mHeaderScrollState = SCROLL_REFRESH;
                    } else if (top <= mRefreshTop && mHeaderScrollState == SCROLL_REFRESH) {
                        mLionFront.setImageResource(R.drawable.lion_open);
                        mRefreshText.setText(R.string.pull_to_refresh_from_bottom_pull_label);
                        mHeaderScrollState = SCROLL_MOVE;
                    }

                    mListLayoutParams.topMargin = top;
                    // The header's top sits mHeaderHeight above the list's top, so its bottom edge
                    // follows the list: with a 200 px header and top 80, the header margin is
                    // -120.
                    mHeaderLayoutParams.topMargin = top - mHeaderHeight;

                    onListViewTopChanged(top);
                    requestLayout();
                    mLatestX = curX;
                    mLatestY = curY;
                    // Consumed moves return false without dispatching, so the children never see
                    // them.
                    return false;
                }
            }
            mLatestX = curX;
            mLatestY = curY;
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Released while armed: with a listener, the refresh starts and the list springs to
            // the full header height. Without one, the state resets and the list springs back to
            // 0.
            if (mHeaderScrollState == SCROLL_REFRESH) {
                if (mRefreshListener != null) {
                    prepareRefresh();
                    mRefreshListener.onRefresh();
                    if (mListLayoutParams.topMargin < mHeaderHeight) {
                        startAnimation(new RecoverAnimation(mHeaderHeight - mListLayoutParams.topMargin));
                    }
                } else {
                    if (mListLayoutParams.topMargin > 0) {
                        mHeaderScrollState = SCROLL_NONE;
                        startAnimation(new RecoverAnimation(-mListLayoutParams.topMargin));
                    }
                }
            } else if (mHeaderScrollState < SCROLL_REFRESH) {
                // A drag released before it was armed resets and springs back; returning false
                // keeps the release from reaching the children, which were already sent a cancel.
                mHeaderScrollState = SCROLL_NONE;
                if (mListLayoutParams.topMargin > 0) {
                    startAnimation(new RecoverAnimation(-mListLayoutParams.topMargin));
                }
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 准备刷新
     */
    private void prepareRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLionFront.setImageResource(R.drawable.lion_close);
        mLionBack.startAnimation(mLionFlipAnimation);
        mRefreshText.setText(R.string.pull_to_refresh_refreshing_label);
        // Setting mOnRefresh makes dispatchTouchEvent pass all touches through until
        // completeRefresh clears it.
        mOnRefresh = true;
    }

    /**
     * 设置刷新监听器
     *
     * @param listener
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * 刷新完成
     */
    public void completeRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops the spin, restores the pull image and label, leaves the refresh state, and springs
        // the list back up if the header is open.
        mLionBack.clearAnimation();
        mLionFront.setImageResource(R.drawable.lion_open);
        mRefreshText.setText(R.string.pull_to_refresh_from_bottom_pull_label);
        mOnRefresh = false;
        mHeaderScrollState = SCROLL_NONE;
        if (mListLayoutParams.topMargin > 0) {
            startAnimation(new RecoverAnimation(-mListLayoutParams.topMargin));
        }
    }

    /**
     * 判断ListView的头是否在顶部
     *
     * @return
     */
    private boolean onListViewTop() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2071, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = true;
        // An empty list counts as at the top; otherwise the first item must be position 0 and
        // start exactly at the list's top.
        if (mListView.getChildCount() > 0) {
            result = mListView.getChildAt(0).getTop() == 0 && mListView.getFirstVisiblePosition() == 0;
        }
        return result;
    }

    /**
     * 列表顶部发生变化
     *
     * @param top
     */
    private void onListViewTopChanged(final int top) {
        if (PatchProxy.proxy(new Object[]{new Integer(top)}, this, changeQuickRedirect, false, 2072, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The rotation runs later on the UI thread, outside the current touch or animation step,
        // and uses the image's measured size at that time.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2081, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                int w = mLionBack.getMeasuredWidth();
                int h = mLionBack.getMeasuredHeight();
                Matrix matrix = new Matrix();
                // The margin in pixels is used as the angle in degrees, so pulling the list 90 px
                // turns the back image a quarter turn about its centre.
                matrix.setRotate(top, w >> 1, h >> 1);
                mLionBack.setImageMatrix(matrix);
            }
        });
    }

    /**
     * 设置适配器
     *
     * @param adapter
     */
    public void setAdapter(SubListAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 2073, new Class[]{SubListAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        mPULListView.setAdapter(adapter);
    }

    /**
     * 设置Item点击监听器
     *
     * @param listener
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2074, new Class[]{AdapterView.OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mListView.setOnItemClickListener(listener);
    }

    /**
     * 设置子项间分割线
     *
     * @param dividerDrawable
     */
    public void setDivider(Drawable dividerDrawable) {
        if (PatchProxy.proxy(new Object[]{dividerDrawable}, this, changeQuickRedirect, false, 2075, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        mListView.setDivider(dividerDrawable);
    }

    /**
     * 设置子项间分割线高度
     *
     * @param pixels
     */
    public void setDividerHeight(int pixels) {
        if (PatchProxy.proxy(new Object[]{new Integer(pixels)}, this, changeQuickRedirect, false, 2076, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mListView.setDividerHeight(pixels);
    }

    /**
     * 设置子项选中背景
     *
     * @param selector
     */
    public void setSelector(Drawable selector) {
        if (PatchProxy.proxy(new Object[]{selector}, this, changeQuickRedirect, false, 2077, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        mListView.setSelector(selector);
    }

    /**
     * 设置子项选中背景
     *
     * @param resID
     */
    public void setSelector(int resID) {
        if (PatchProxy.proxy(new Object[]{new Integer(resID)}, this, changeQuickRedirect, false, 2078, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mListView.setSelector(resID);
    }

    /**
     * 设置垂直滚动条是否显示
     *
     * @param enabled
     */
    public void setScrollBarVisible(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2079, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mListView.setVerticalScrollBarEnabled(enabled);
    }

    /**
     * 获取列表自控件
     *
     * @return
     */
    public ListView getListView() {
        return mListView;
    }

    /**
     * 隐藏加载控件
     */
    public void hideLoadView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Turns off the inner list's loading of more items from the bottom.
        mPULListView.setUpLoadingEnable(false);
    }

    /**
     * 列表与头部位置的回弹动画
     */
    class RecoverAnimation extends Animation {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The sign picks the end point: a positive distance ends with the header fully open
         * (mHeaderHeight), while zero or negative ends at 0.
         */
        int mmDistance;

        /**
         * 构造
         *
         * @param distance
         */
        public RecoverAnimation(int distance) {
            this.setDuration(DURATION);
            setInterpolator(new AccelerateDecelerateInterpolator());
            mmDistance = distance;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            if (PatchProxy.proxy(new Object[]{new Float(interpolatedTime), t}, this, changeQuickRedirect, false, 2082, new Class[]{Float.TYPE, Transformation.class}, Void.TYPE).isSupported) {
                return;
            }
            // The first call only marks the spring-back as running; the call after it has ended
            // snaps the margins exactly to the end point and clears the mark.
            if (interpolatedTime == 0 && !hasStarted()) {
                mOnAnima = true;
            } else if (interpolatedTime >= 1 && hasEnded()) {
                mOnAnima = false;
                mListLayoutParams.topMargin = mmDistance > 0 ? mHeaderHeight : 0;
                mHeaderLayoutParams.topMargin = mListLayoutParams.topMargin - mHeaderHeight;
            } else {
                // Each frame adds interpolatedTime × distance to the current margin, not the
                // starting one, so steps add up and the clamp keeps the result in range. For
                // example, margin 120 and distance -120 give 60 at 0.5, then 0 (clamped from -12)
                // at 0.6.
                int topMargin = mListLayoutParams.topMargin + (int) (interpolatedTime * mmDistance);
                if (topMargin < 0) topMargin = 0;
                else if (topMargin > mHeaderHeight) topMargin = mHeaderHeight;
                mListLayoutParams.topMargin = topMargin;
                mHeaderLayoutParams.topMargin = topMargin - mHeaderHeight;
                onListViewTopChanged(topMargin);
            }
            // The Transformation is left unchanged, so this view itself is not transformed; only
            // the margins move, and the inner list is re-laid out each frame.
            mPULListView.requestLayout();
        }
    }

    /**
     * onRefresh is called once when an armed pull is released; call completeRefresh when the work
     * is done to close the header.
     */
    public interface OnRefreshListener {
        public void onRefresh();
    }
}
