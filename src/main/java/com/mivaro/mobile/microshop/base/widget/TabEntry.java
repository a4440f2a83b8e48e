package com.mivaro.mobile.microshop.base.widget;

import android.os.Bundle;
import android.widget.TabHost;

/**
 * Groups a tab's spec with its content class and content arguments.
 */
public class TabEntry {
	private TabHost.TabSpec tabSpec;
	private Class<?> contentClass;
	private Bundle arguments;

	public TabHost.TabSpec getTabSpec() {
		return tabSpec;
	}

	public Class<?> getContentClass() {
		return contentClass;
	}

	public Bundle getArguments() {
		return arguments;
	}
}
