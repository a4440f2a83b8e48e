/*
 * Handles a long press on a goods item. It records the pressed child position on the fragment,
 * then either refuses with a toast while a multi-selection is active or shows a confirmation
 * dialog. The confirm button gets the position and goods string directly, while the cancel button
 * reaches the stored dialog through this listener's fragment field.
 */
package com.mivaro.mobile.microshop.home;

import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.custom.dialog.CustomDialog2;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.microshop.adapter.FloorGoodsAdapter;

public class ItemDeleteListener implements FloorGoodsAdapter.OnItemLongClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MicroShopFragment fragment;

    ItemDeleteListener(MicroShopFragment microShopFragment) {
        this.fragment = microShopFragment;
    }

    @Override
    public void onItemLongClick(FloorItemGoodBean floorItemGoodBean, final int childPosition, final String goodsInfoStr) {
        if (PatchProxy.proxy(new Object[]{floorItemGoodBean, new Integer(childPosition), goodsInfoStr}, this, changeQuickRedirect, false, 9066, new Class[]{FloorItemGoodBean.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // deletePosition is written before the selection check, so it changes even when the delete
        // is refused.
        fragment.deletePosition = childPosition;
        // Single delete is refused while any items are selected. A short toast is shown
        // instead.
        if (fragment.dataManager.getSelectedItems().size() > 0) {
            Toast.makeText(fragment.activity, fragment.activity.getString(R.string.microshop_select_notice), Toast.LENGTH_SHORT).show();
        } else {
            // fragment.dialog is overwritten here and later closed by the cancel button through
            // that same field.
            fragment.dialog = new CustomDialog2.Builder().setTitle((CharSequence) null).setMessage("确认删除吗").setLeftButton("取消", com.mivaro.mobile.yunxin.R.color.color_999999, -1, new CancelDeleteClickListener(this))
                    .setRightButton("确认", R.color.color_ff4c42, -1, new ConfirmDeleteClickListener(this, childPosition, goodsInfoStr)).setCancelable(true).build();
            fragment.activity.showDialog(fragment.dialog);
        }
    }
}
