/*
 * Bundles a TabHost tab spec with the content class and Bundle arguments for that tab; the no-arg
 * constructor leaves all three null, and with no setters such an entry stays empty.
 */
package com.mivaro.mobile.microshop.base.widget;

import android.os.Bundle;
import android.widget.TabHost;

public class TabEntry {
	private TabHost.TabSpec tabSpec;
	private Class<?> contentClass;
	private Bundle arguments;

	public TabEntry() {
	}

	public TabEntry(TabHost.TabSpec tabSpec, Class<?> contentClass, Bundle arguments) {
		this.tabSpec = tabSpec;
		this.contentClass = contentClass;
		this.arguments = arguments;
	}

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
