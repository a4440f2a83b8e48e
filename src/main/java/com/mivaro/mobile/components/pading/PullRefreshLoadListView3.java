/*
 * Pull-to-refresh list built on PullBaseView, with a PullUpLoadListView as content and a
 * RefreshLoadingLayout as header. A refresh pull is allowed only while the first list item is
 * fully visible, and the trigger distance comes from the header when it is a RefreshLoadingLayout.
 * Pull-up loading through the base view is off: no footer layout is created and isReadyForLoad
 * always returns false. The other public methods pass list settings to mListView, and
 * completeRefresh ends a refresh through onPullRefreshCompleted.
 */
package com.mivaro.mobile.components.pading;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.pading.ptr.RefreshLoadingLayout;
import com.mivaro.mobile.ebuy.snsdk.view.pading.LoadingLayout;
import com.mivaro.mobile.ebuy.snsdk.view.pading.PullBaseView;

/**
 * 废弃
 * 列表拉动属性控件：支持“拉”刷新，“拉”加载功能。
 */
@Deprecated
public class PullRefreshLoadListView3 extends PullBaseView<PullUpLoadListView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in createContentView, and every forwarding method below dereferences it, so
     * none of them may run before that.
     */
    private PullUpLoadListView mListView;

    public PullRefreshLoadListView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public PullUpLoadListView createContentView(Context context, AttributeSet attrs) {
        // When PatchProxy reports the call as supported, its result is returned instead; the same
        // early return comes before the body of each patched method below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 2099,
                new Class[]{Context.class, AttributeSet.class}, PullUpLoadListView.class);
        if (result.isSupported) {
            return (PullUpLoadListView) result.result;
        }
        // The same attrs go to the list, so XML attributes given to this view reach it as well.
        mListView = new PullUpLoadListView(context, attrs);
        return mListView;
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 2101,
                new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }
        // The header's type decides getRefreshTrigger, which reads the trigger from this layout
        // when it is a RefreshLoadingLayout.
        return new RefreshLoadingLayout(context);
    }

    @Override
    public boolean isReadyForRefresh() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2100, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A refresh pull may start only when isFirstItemVisible finds the list at its very top.
        return isFirstItemVisible();
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return null;
    }

    @Override
    public boolean isReadyForLoad() {
        return false;
    }

    @Override
    public void setPullAutoLoadEnabled(boolean isEnabled) {
    }

    @Override
    public boolean isPullAutoLoadEnabled() {
        return false;
    }

    @Override
    public int getRefreshTrigger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2102, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Falls back to the base trigger when there is no header or it is another LoadingLayout
        // type.
        LoadingLayout loadingLayout = getHeaderLoadingLayout();
        if (loadingLayout != null && loadingLayout instanceof RefreshLoadingLayout) {
            return ((RefreshLoadingLayout) loadingLayout).getRefreshTrigger();
        }
        return super.getRefreshTrigger();
    }

    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        if (PatchProxy.proxy(new Object[]{scrollListener}, this, changeQuickRedirect, false, 2103,
                new Class[]{AbsListView.OnScrollListener.class}, void.class).isSupported) {
            return;
        }
        mListView.setOnScrollListener(scrollListener);
    }

    private boolean isFirstItemVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2104, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A missing list, or one with no child views, counts as at the top, so an empty list can
        // still be pulled to refresh.
        ListView adapterView = getListView();
        if (null == adapterView) {
            return true;
        }
        final int count = adapterView.getChildCount();
        if (count == 0) {
            return true;
        }
        final int firstVisiblePosition = adapterView.getFirstVisiblePosition();
        // Top padding is subtracted, so the first item passes while its top is at or below the
        // padded edge; padding 10 with child top 10 gives 0 and passes, child top 4 gives -6 and
        // fails.
        if (firstVisiblePosition == 0) {
            return adapterView.getChildAt(0).getTop() - adapterView.getPaddingTop() >= 0;
        }
        // Any later first position means rows above it are scrolled out of view.
        return false;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 2105,
                new Class[]{Parcelable.class}, void.class).isSupported) {
            return;
        }
        super.onRestoreInstanceState(null);
    }

    public final void completeRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2106, new Class[0], void.class).isSupported) {
            return;
        }
        onPullRefreshCompleted();
    }

    public void setAdapter(SubListAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 2107,
                new Class[]{SubListAdapter.class}, void.class).isSupported) {
            return;
        }
        // This setter and those after it change only the content list, not the header layout.
        mListView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2108,
                new Class[]{AdapterView.OnItemClickListener.class}, void.class).isSupported) {
            return;
        }
        mListView.setOnItemClickListener(listener);
    }

    public void setDivider(Drawable divider) {
        if (PatchProxy.proxy(new Object[]{divider}, this, changeQuickRedirect, false, 2109,
                new Class[]{Drawable.class}, void.class).isSupported) {
            return;
        }
        mListView.setDivider(divider);
    }

    public void setDividerHeight(int height) {
        if (PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 2110,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        mListView.setDividerHeight(height);
    }

    public void setSelector(Drawable sel) {
        if (PatchProxy.proxy(new Object[]{sel}, this, changeQuickRedirect, false, 2111,
                new Class[]{Drawable.class}, void.class).isSupported) {
            return;
        }
        mListView.setSelector(sel);

    }

    public void setSelector(int resID) {
        if (PatchProxy.proxy(new Object[]{resID}, this, changeQuickRedirect, false, 2112,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        mListView.setSelector(resID);
    }

    public void setScrollBarVisible(boolean isVisibility) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2113,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        mListView.setVerticalScrollBarEnabled(isVisibility);
    }

    public ListView getListView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2114, new Class[0],
                ListView.class);
        if (result.isSupported) {
            return (ListView) result.result;
        }
        // Returns the ListView that mListView exposes, not mListView itself, and
        // isFirstItemVisible checks this inner list.
        return mListView.getListView();
    }

    public final void hideLoadView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2115, new Class[0], void.class).isSupported) {
            return;
        }
        // Turns off the list's own up-loading; loading through the base view's pull is already off
        // in this class.
        mListView.setUpLoadingEnable(false);
    }
}
