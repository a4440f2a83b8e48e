/*
 * Ties one history row's checkbox to its record. Each toggle updates the record's selection and
 * notifies the adapter's handler.
 */
package com.mivaro.mobile.ebuy.barcode.adapter;

import android.os.Message;
import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.model.BarcodeRecord;

/**
 * 处理checkbox选中状态改变事件
 */
public class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final HistoryAdapter adapter;
    final BarcodeRecord item;
    CheckChangeListener(HistoryAdapter adapter,BarcodeRecord item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The boolean is boxed as a Byte of 1 or 0 so it can be passed to PatchProxy.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 3232, new Class[]{CompoundButton.class, boolean.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // The record is updated before the message is queued, so whatever the handler does with
        // the items already reflects this toggle.
        item.setSelected(isChecked);
        //发送选中状态变化消息
        Message msg = adapter.handler.obtainMessage();
        // obj carries the new state as a boxed Boolean, and what is the fixed code 123 that the
        // receiving handler must test for.
        msg.obj = isChecked;
        msg.what = 123;
        adapter.handler.sendMessage(msg);
    }

}
