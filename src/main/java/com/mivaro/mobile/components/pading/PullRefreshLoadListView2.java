/*
 * Wraps a ListView below a header in a FrameLayout and lets the user drag the list down from its
 * top to reveal the header and start a refresh. dispatchTouchEvent takes over vertical drags once
 * the list is at its top. It moves both views by writing top margins into cached layout params,
 * and swaps the header icon and text as the drag crosses mRefreshTop. A release past that point
 * calls prepareRefresh and the OnRefreshListener, which later needs completeRefresh.
 * RecoverAnimation slides the margins to 0 or to the full header height, and both paths rotate the
 * back image through onListViewTopChanged.
 */
package com.mivaro.mobile.components.pading;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.R;

/**
 * 列表滑动下拉刷新的自定义控件。
 */
@Deprecated
public class PullRefreshLoadListView2 extends FrameLayout {
    /**
     * The drag states are compared by number: dispatchTouchEvent treats any value below
     * SCROLL_REFRESH (PREPARE or MOVE) as an unfinished drag, so this order must be kept.
     */
    private static final int SCROLL_PREPARE = 0;
    private static final int SCROLL_MOVE = 1;
    private static final int SCROLL_REFRESH = 2;
    private static final int SCROLL_NONE = 3;
    private static final long DURATION = 1000;
    public static ChangeQuickRedirect changeQuickRedirect;

    private ListView mListView;
    private View mHeaderLayout;
    private View mRefreshLayout;
    ImageView mLionBack;
    private ImageView mLionFront;
    private TextView mRefreshText;
    /**
     * Cached in onSizeChanged; the drag code and RecoverAnimation write topMargin through these
     * and then request layout, so the list sits at topMargin and the header at topMargin minus
     * mHeaderHeight.
     */
    private FrameLayout.LayoutParams mListLayoutParams;
    private FrameLayout.LayoutParams mHeaderLayoutParams;

    private RotateAnimation mLionFlipAnimation;// 刷新动画的翻转
    private OnRefreshListener mRefreshListener;// 刷新回调接口

    private int mHeaderHeight;// 头部布局高度
    private int mRefreshTop;// 刷新头部开始高度（距离顶部位置）
    private float mLatestX;// 手指上一次触屏在屏幕的X位置
    private float mLatestY;// 手指上一次触屏在屏幕的Y位置
    /**
     * Goes from NONE to PREPARE on a qualifying downward drag, then to MOVE, switches between MOVE
     * and REFRESH across mRefreshTop, and returns to NONE on release or completeRefresh.
     */
    private int mHeaderScrollState;// 手指滑动变化为拉起头部的状态
    private boolean mOnRefresh;// 正在进行刷新操作
    /**
     * Raised by RecoverAnimation while it runs, so a new drag clears that animation before taking
     * over.
     */
    private boolean mOnAnima;// 正在执行恢复位置动画

    public PullRefreshLoadListView2(Context context) {
        super(context);
        init(context);
    }

    public PullRefreshLoadListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化控件参数。
     */
    private void init(Context context) {
        // When PatchProxy reports the call as supported, the rest of the method is skipped; the
        // same early return guards the other methods below.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2083, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        View layout = LayoutInflater.from(context).inflate(R.layout.view_pull_refreshload_listview2, this, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.addView(layout, params);

        mHeaderLayout = layout.findViewById(R.id.ll_prl_header);
        mRefreshLayout = mHeaderLayout.findViewById(R.id.ll_prl_refresh);
        mLionBack = (ImageView) mHeaderLayout.findViewById(R.id.iv_prl_lion_back);
        mLionFront = (ImageView) mHeaderLayout.findViewById(R.id.iv_prl_lion_front);
        mRefreshText = (TextView) mHeaderLayout.findViewById(R.id.tv_prl);

        mListView = (ListView) layout.findViewById(R.id.pul_prl);

        mHeaderScrollState = SCROLL_NONE;
        mOnRefresh = false;// 默认刷新状态为false

        // One full turn about the image centre at constant speed, restarting without end;
        // prepareRefresh starts it on mLionBack and completeRefresh clears it.
        mLionFlipAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mLionFlipAnimation.setInterpolator(new LinearInterpolator());
        mLionFlipAnimation.setDuration(DURATION);
        mLionFlipAnimation.setRepeatCount(Animation.INFINITE);
        mLionFlipAnimation.setRepeatMode(Animation.RESTART);
    }

    /**
     * 布局尺寸改变重新配置参数值。
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, 2084, new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);

        // Uses measured heights, so the header must already be measured; a 200 px header with an
        // 80 px refresh part gives mRefreshTop 120, the margin beyond which a release starts a
        // refresh.
        mHeaderHeight = mHeaderLayout.getMeasuredHeight();
        mRefreshTop = mHeaderHeight - mRefreshLayout.getMeasuredHeight();

        // These must be cached before any drag, because dispatchTouchEvent and RecoverAnimation
        // read and write topMargin through them.
        mHeaderLayoutParams = (FrameLayout.LayoutParams) mHeaderLayout.getLayoutParams();
        mListLayoutParams = (FrameLayout.LayoutParams) mListView.getLayoutParams();
    }

    /**
     * 手指触摸控件主动事件处理。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2085, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (mOnRefresh) {
            return super.dispatchTouchEvent(event);// 正在进行刷新直接返回主动化，不做触屏移动处理
        }
        // Raw screen coordinates keep the deltas independent of the list moving under the finger
        // as its margin changes.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mLatestX = event.getRawX();
            mLatestY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float moveX = event.getRawX();
            float moveY = event.getRawY();
            // Deltas run from the previous event, not the down point, since mLatestX and mLatestY
            // are updated after each handled move.
            float dexX = moveX - mLatestX;
            float dexY = moveY - mLatestY;

            if (mHeaderScrollState == SCROLL_NONE) {// 等待手指滑动变化
                if (dexY > 0 && dexY > Math.abs(dexX) && onListViewTop()) {// 下拉且列表在顶部，更改滑动变化状态
                    if (mOnAnima) {// 去掉其它动画
                        this.clearAnimation();
                    }
                    mHeaderScrollState = SCROLL_PREPARE;// 设置滑动变化准备

                    // 传递手指事件到控件中处理，为手指动画事件添加一个触屏cancel事件，
                    // 以便使控件内部事件不继续执行
                    MotionEvent evCancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, event.getX(), event.getY(), 0);
                    boolean flag = super.dispatchTouchEvent(evCancel);
                    evCancel.recycle();// 回收cancel事件

                    mLatestX = moveX;
                    mLatestY = moveY;
                    return flag;// 返回cancel事件的分发结果
                }
            } else if (Math.abs(dexY) > 0) {// 拖动头布局
                if (mHeaderScrollState == SCROLL_PREPARE) {// 准备状态时将改变为移动状态
                    mHeaderScrollState = SCROLL_MOVE;
                }
                // The list margin moves by the vertical delta and is clamped to 0..mHeaderHeight;
                // margin 100 with dexY 30 gives 130, and with dexY -150 gives 0.
                int changeMargin = (int) (mListLayoutParams.topMargin + dexY);
                if (changeMargin < 0) {
                    changeMargin = 0;
                } else if (changeMargin > mHeaderHeight) {
                    changeMargin = mHeaderHeight;
                }
                // Crossing above mRefreshTop from MOVE arms the refresh with the release icon and
                // text, and dropping back to or below it from REFRESH disarms it; with mRefreshTop
                // 120, margin 130 arms and 120 disarms.
                if (changeMargin > mRefreshTop && mHeaderScrollState == SCROLL_MOVE) {
                    mLionFront.setImageResource(R.drawable.lion_close);
                    mRefreshText.setText(R.string.pull_to_refresh_from_bottom_release_label);
                    mHeaderScrollState = SCROLL_REFRESH;
                } else if (changeMargin <= mRefreshTop && mHeaderScrollState == SCROLL_REFRESH) {
                    mLionFront.setImageResource(R.drawable.lion_open);
                    mRefreshText.setText(R.string.pull_to_refresh_from_bottom_pull_label);
                    mHeaderScrollState = SCROLL_MOVE;
                }
                mListLayoutParams.topMargin = changeMargin;
                // The header stays directly above the list: margin 130 with a 200 px header puts
                // it at -70, so 130 px of it show.
                mHeaderLayoutParams.topMargin = changeMargin - mHeaderHeight;
                onListViewTopChanged(changeMargin);
                this.requestLayout();
                mLatestX = moveX;
                mLatestY = moveY;
                // Returning without calling super keeps the move from reaching the list while the
                // header is being dragged.
                return false;
            }
            // A move that claimed no drag, or had no vertical change, still updates the last
            // position and goes on to the children.
            mLatestX = moveX;
            mLatestY = moveY;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Released past mRefreshTop: with a listener the header settles fully open during the
            // refresh; without one it slides closed.
            if (mHeaderScrollState == SCROLL_REFRESH) {
                if (mRefreshListener != null) {
                    // prepareRefresh sets mOnRefresh before the listener runs, so touches during
                    // the refresh go straight to the children until completeRefresh clears it.
                    prepareRefresh();
                    mRefreshListener.onRefresh();
                    if (mListLayoutParams.topMargin < mHeaderHeight) {
                        // A positive distance makes RecoverAnimation end at mHeaderHeight; margin
                        // 150 with a 200 px header animates the last 50 px open.
                        RecoverAnimation ra = new RecoverAnimation(mHeaderHeight - mListLayoutParams.topMargin);
                        this.startAnimation(ra);
                    }
                } else {
                    if (mListLayoutParams.topMargin > 0) {
                        mHeaderScrollState = SCROLL_NONE;
                        RecoverAnimation ra = new RecoverAnimation(-mListLayoutParams.topMargin);
                        this.startAnimation(ra);
                    }
                }
            } else if (mHeaderScrollState < SCROLL_REFRESH) {
                // A drag released before it was armed (PREPARE or MOVE) returns to idle, slides
                // closed and stops the up or cancel event here, since the children already got a
                // cancel when the drag began.
                mHeaderScrollState = SCROLL_NONE;
                if (mListLayoutParams.topMargin > 0) {
                    RecoverAnimation ra = new RecoverAnimation(-mListLayoutParams.topMargin);
                    this.startAnimation(ra);
                }
                return false;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 准备（刷新）操作。
     */
    private void prepareRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2086, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLionFront.setImageResource(R.drawable.lion_close);
        mLionBack.startAnimation(mLionFlipAnimation);
        mRefreshText.setText(R.string.pull_to_refresh_refreshing_label);
        mOnRefresh = true;
    }

    /**
     * 设置刷新监听事件接口。
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * 完成刷新操作。
     */
    public void completeRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stopping the flip and clearing mOnRefresh turn drag handling back on; the negative
        // distance then animates the list back to margin 0.
        mLionBack.clearAnimation();
        mLionFront.setImageResource(R.drawable.lion_open);
        mRefreshText.setText(R.string.pull_to_refresh_from_bottom_pull_label);
        mOnRefresh = false;
        mHeaderScrollState = SCROLL_NONE;

        if (mListLayoutParams.topMargin > 0) {
            RecoverAnimation ra = new RecoverAnimation(-mListLayoutParams.topMargin);
            this.startAnimation(ra);
        }
    }

    /**
     * 列表控件是否滚动状态在顶部。
     */
    private boolean onListViewTop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2088, new
                Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The list is at its top only when the first adapter position is shown flush with the
        // list's top edge; with no child views it always counts as at the top.
        if (mListView.getChildCount() > 0) {
            return mListView.getChildAt(0).getTop() == 0 && mListView.getFirstVisiblePosition() == 0;
        }
        return true;
    }

    /**
     * 列表控件滑动状态改变事件处理。
     */
    private void onListViewTopChanged(int top) {
        if (PatchProxy.proxy(new Object[]{top}, this, changeQuickRedirect, false, 2089, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The rotation is posted to the view's message queue and runs after the current event or
        // frame; top is used as degrees about the image centre, so a 90 px margin turns the back
        // image 90 degrees.
        post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2097, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                int w = mLionBack.getMeasuredWidth(), h = mLionBack
                        .getMeasuredHeight();
                Matrix matrix = new Matrix();
                matrix.setRotate(top, w >> 1, h >> 1);
                mLionBack.setImageMatrix(matrix);
            }
        });
    }

    /**
     * 回复原位置动画类。
     */
    class RecoverAnimation extends Animation {
        /**
         * Signed distance: positive slides open to mHeaderHeight, negative slides closed to 0, and
         * its size is the travel from the current margin.
         */
        int mmDistance;

        public RecoverAnimation(int distance) {
            // Runs on this view itself but leaves the Transformation untouched, so its only effect
            // is the margin changes made in applyTransformation.
            this.setDuration(DURATION);
            this.setInterpolator(new AccelerateDecelerateInterpolator());
            mmDistance = distance;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            if (PatchProxy.proxy(new Object[]{interpolatedTime, t}, this, changeQuickRedirect, false, 2098, new Class[]{float.class, Transformation.class}, Void.TYPE).isSupported) {
                return;
            }
            // mOnAnima rises on the first frame and falls on the last, where the margin snaps
            // exactly to the target so rounding in earlier frames leaves no gap.
            if (interpolatedTime == 0) {
                mOnAnima = true;
            } else if (interpolatedTime >= 1f) {
                mOnAnima = false;
                mListLayoutParams.topMargin = (mmDistance > 0 ? mHeaderHeight : 0);
                mHeaderLayoutParams.topMargin = mListLayoutParams.topMargin - mHeaderHeight;
            } else {
                // Each frame sets the margin to the start margin plus interpolatedTime × distance,
                // clamps it to 0..mHeaderHeight and rotates the back image to match.
                int margin = (mmDistance > 0 ? mHeaderHeight : 0) - mmDistance;
                // Closing from margin 150 gives distance -150, start 0 - (-150) = 150 and margin
                // 75 at interpolatedTime 0.5; opening from 150 with a 200 px header gives distance
                // 50, start 150 and 175 halfway.
                margin += (int) (interpolatedTime * mmDistance);
                if (margin < 0) {
                    margin = 0;
                } else if (margin > mHeaderHeight) {
                    margin = mHeaderHeight;
                }
                mListLayoutParams.topMargin = margin;
                mHeaderLayoutParams.topMargin = margin - mHeaderHeight;
                onListViewTopChanged(margin);
            }
            PullRefreshLoadListView2.this.requestLayout();
        }
    }


    /**
     * 列表刷新监听回调接口。
     */
    public interface OnRefreshListener {
        /**
         * Called on each release past mRefreshTop while a listener is set; the receiver must call
         * completeRefresh afterwards, since drag handling stays off until then.
         */
        void onRefresh();
    }

    /**
     * 设置适配器方法。
     */
    public void setAdapter(ListAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 2090, new Class[]{ListAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        mListView.setAdapter(adapter);
    }

    /**
     * 设置列表项点击监听器方法。
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2091, new Class[]{AdapterView.OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mListView.setOnItemClickListener(listener);
    }

    /**
     * 设置列表项下横向分隔线方法。
     */
    public void setDivider(Drawable divider) {
        if (PatchProxy.proxy(new Object[]{divider}, this, changeQuickRedirect, false, 2092, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        mListView.setDivider(divider);
    }

    /**
     * 设置列表项下横向分隔线高度方法。
     */
    public void setDividerHeight(int height) {
        if (PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 2093, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        mListView.setDividerHeight(height);
    }

    public void setSelector(Drawable sel) {
        if (PatchProxy.proxy(new Object[]{sel}, this, changeQuickRedirect, false, 2094, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        mListView.setSelector(sel);
    }

    public void setSelector(int resID) {
        if (PatchProxy.proxy(new Object[]{resID}, this, changeQuickRedirect, false, 2095, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        mListView.setSelector(resID);
    }

    public void setScrollBarVisible(boolean isVisibility) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2096, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        mListView.setVerticalScrollBarEnabled(isVisibility);
    }

    /**
     * 获取列表控件。
     */
    public ListView getListView() {
        return mListView;
    }
}
