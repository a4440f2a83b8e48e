package com.mivaro.mobile.yunxin.ui.base;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Base Fragment with presenter layer.
 * Implements MVP architecture pattern.
 *
 * @param <V> The View interface type
 * @param <P> The Presenter type that extends BasePresenter
 */
public abstract class SuningBaseFragment<V, P extends BasePresenter<V>> extends YunxinBaseFragment {
    public static ChangeQuickRedirect patchRedirect;

    public P presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 16862,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // getPresenter returns the field, which is still null here unless a subclass overrides it
        // to build one. A null presenter is not attached.
        presenter = getPresenter();
        if (presenter != null) {
            // This is an unchecked cast. The fragment must implement V, and nothing verifies that
            // here.
            presenter.attachView((V) this);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16863,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // This runs after super.onDestroy. It is skipped if the weak view reference was already
        // cleared.
        if (presenter != null && presenter.isViewAttached()) {
            presenter.detachView();
        }
    }

    /**
     * Get the presenter instance for this fragment.
     */
    public P getPresenter() {
        return presenter;
    }

    public SuningBaseFragment() {
    }

    public SuningBaseFragment(SuningBaseActivity activity) {
        super(activity);
    }
}
