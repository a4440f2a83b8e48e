/*
 * Responds to the head-floor edit click by building a two-button dialog that confirms deleting all
 * commodities, then shows it through the fragment's activity. The dialog is stored on the
 * fragment, and both button handlers get this listener, so they reach the dialog and the fragment
 * through its fragment field.
 */
package com.mivaro.mobile.microshop.home;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.custom.dialog.CustomDialog2;
import com.mivaro.mobile.microshop.microshop.adapter.HeadFloorAdapter;

public class DeleteAllListener implements HeadFloorAdapter.EditClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MicroShopFragment fragment;

    DeleteAllListener(MicroShopFragment microShopFragment) {
        this.fragment = microShopFragment;
    }

    @Override
    public void onEditClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9069, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The fragment's dialog field must be set before showDialog, because the cancel handler
        // later dismisses whatever that field holds; any earlier reference is replaced.
        fragment.dialog = new CustomDialog2.Builder().setTitle((CharSequence) null).setMessage("确认删除所有商品吗").setLeftButton("取消", com.mivaro.mobile.yunxin.R.color.color_999999, -1, new CancelDeleteAllClickListener(this))
                .setRightButton("确认", R.color.color_ff4c42, -1, new ConfirmDeleteAllClickListener(this)).setCancelable(true).build();
        fragment.activity.showDialog(fragment.dialog);
    }
}
