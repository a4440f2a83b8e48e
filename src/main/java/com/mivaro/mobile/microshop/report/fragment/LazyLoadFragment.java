package com.mivaro.mobile.microshop.report.fragment;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.base.widget.BaseFragment;

/**
 * Fragment that calls loadData at most once, when its view exists and it is visible to the user.
 * Subclasses supply view setup, loading, and saving and restoring state.
 */
public abstract class LazyLoadFragment extends BaseFragment {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String KEY_DATA_LOADED = "lazy_load_data_loaded";
	private boolean viewCreated;
	private boolean dataLoaded;
	private boolean userVisible;
	private Bundle savedState;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// When the patch proxy reports the call as handled, the whole body is skipped, including
		// the super call.
		if (PatchProxy.proxy(new Object[] { view, savedInstanceState }, this,
				changeQuickRedirect, false, 10836, new Class[] { View.class,
						Bundle.class }, void.class).isSupported) {
			return;
		}
		super.onViewCreated(view, savedInstanceState);
		// Creating the view does not load anything by itself. Loading waits for onResume or a
		// visibility change.
		viewCreated = true;
		initView(view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[] { savedInstanceState }, this,
				changeQuickRedirect, false, 10837,
				new Class[] { Bundle.class }, void.class).isSupported) {
			return;
		}
		super.onActivityCreated(savedInstanceState);
		// A bundle saved by the system after data had loaded takes precedence. Otherwise the
		// bundle kept by onDestroyView is used when the view is recreated. Either way, data counts
		// as loaded, so loadData is not called again.
		if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_DATA_LOADED)) {
			handleSavedState(savedInstanceState);
		} else if (savedState != null) {
			handleSavedState(savedState);
		}
	}

	/**
	 * marks the data as loaded and restores the given state
	 * 
	 * @param savedState
	 */
	private void handleSavedState(Bundle savedState) {
		if (PatchProxy.proxy(new Object[] { savedState }, this,
				changeQuickRedirect, false, 10838,
				new Class[] { Bundle.class }, void.class).isSupported) {
			return;
		}
		dataLoaded = true;
		restoreState(savedState);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (PatchProxy.proxy(new Object[] { new Byte(hidden ? (byte) 1 : (byte) 0) },
				this, changeQuickRedirect, false, 10839,
				new Class[] { boolean.class }, void.class).isSupported) {
			return;
		}
		super.onHiddenChanged(hidden);
		// userVisible starts false, so a fragment that never gets setUserVisibleHint(true) or
		// onHiddenChanged(false) never loads.
		userVisible = !hidden;
		lazyLoad();
	}

	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				10840, new Class[0], void.class).isSupported) {
			return;
		}
		super.onResume();
		lazyLoad();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (PatchProxy.proxy(new Object[] { new Byte(isVisibleToUser ? (byte) 1 : (byte) 0) },
				this, changeQuickRedirect, false, 10841,
				new Class[] { boolean.class }, void.class).isSupported) {
			return;
		}
		super.setUserVisibleHint(isVisibleToUser);
		userVisible = isVisibleToUser;
		lazyLoad();
	}

	// Loads data once, as soon as the view exists and the fragment is visible
	private void lazyLoad() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				10842, new Class[0], void.class).isSupported) {
			return;
		}
		// All three must hold. For example, setUserVisibleHint(true) before the view exists does
		// nothing, and the next onResume then loads.
		if (userVisible && viewCreated && !dataLoaded) {
			// Set before loadData, so a call back into lazyLoad during loading does not load
			// twice.
			dataLoaded = true;
			loadData();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (PatchProxy.proxy(new Object[] { outState }, this,
				changeQuickRedirect, false, 10843,
				new Class[] { Bundle.class }, void.class).isSupported) {
			return;
		}
		super.onSaveInstanceState(outState);
		outState.putBoolean(KEY_DATA_LOADED, dataLoaded);
		saveState(outState);
	}

	@Override
	public void onDestroyView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				10844, new Class[0], void.class).isSupported) {
			return;
		}
		super.onDestroyView();
		// State is kept only once data has loaded. The same Bundle is reused across repeated view
		// recreations.
		if (dataLoaded) {
			if (savedState == null) {
				savedState = new Bundle();
			}
			saveState(savedState);
		}
		// dataLoaded stays true, so a recreated view restores state instead of loading again.
		viewCreated = false;
	}

	/**
	 * init view elements
	 * 
	 * @param view
	 */
	public abstract void initView(View view);

	/**
	 * load data
	 */
	public abstract void loadData();

	/**
	 * save state to bundle
	 * 
	 * @param outState
	 */
	public abstract void saveState(Bundle outState);

	/**
	 * restore state from bundle
	 * 
	 * @param savedState
	 */
	public abstract void restoreState(Bundle savedState);
}
