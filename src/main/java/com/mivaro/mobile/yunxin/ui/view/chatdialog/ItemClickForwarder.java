/*
 * Relays row taps from the list in a ListItemsDialog to the listener stored on that dialog, and
 * closes the dialog once the listener has run.
 */
package com.mivaro.mobile.yunxin.ui.view.chatdialog;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ItemClickForwarder implements AdapterView.OnItemClickListener {
	public static ChangeQuickRedirect patchRedirect;
	final ListItemsDialog listDialog;

	ItemClickForwarder(ListItemsDialog listDialog) {
		this.listDialog = listDialog;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, patchRedirect, false, 17381, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// With no listener set, the tap is ignored and the dialog stays open. Otherwise the
		// listener receives the same view, position and id the list reported.
		if (listDialog.itemClickListener != null) {
			listDialog.itemClickListener.onItemClick(adapterView, view, position, id);
			listDialog.dismiss();
		}
	}
}
