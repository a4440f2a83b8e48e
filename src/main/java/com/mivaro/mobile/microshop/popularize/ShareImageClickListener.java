/*
 * Handles checks and clicks on the share images in a CreateShareActivity's adapter. A check logs a
 * click event for its position and refreshes the selected-count label from the adapter's selected
 * beans. A click logs a separate event and opens ImagePagerActivity on the clicked image, along
 * with the activity's share list and product detail.
 */
package com.mivaro.mobile.microshop.popularize;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.custom.picbrowser.ImagePagerActivity;
import com.mivaro.mobile.microshop.popularize.adapter.ShareImageAdapter;
import com.mivaro.mobile.microshop.popularize.bean.ShareInfoBean;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.MessageFormat;

public class ShareImageClickListener implements ShareImageAdapter.ItemActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CreateShareActivity shareActivity;

    ShareImageClickListener(CreateShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onItemChecked(int position, View view, ShareInfoBean item) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), view, item}, this, changeQuickRedirect, false, 10514, new Class[]{Integer.TYPE, View.class, ShareInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The event code is the fixed prefix with the 1-based position appended, e.g. position 2
        // gives "300007003".
        StatisticsTools.setClickEvent("30000700" + (position + 1));
        // 更新已选中数量
        String checkedContent = MessageFormat.format(shareActivity.getResources().getString(R.string.already_check_pic),
                shareActivity.picAdapter.getSelectedBeans().size());
        // The count is the size of the adapter's getSelectedBeans, formatted into
        // already_check_pic with MessageFormat. It is read after the adapter has handled the
        // check, so it reflects the current selection.
        shareActivity.checkedPicNumText.setText(checkedContent);
    }

    @Override
    public void onItemClicked(int position, View view, ShareInfoBean itemData) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), view, itemData}, this, changeQuickRedirect, false, 10515, new Class[]{Integer.TYPE, View.class, ShareInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same 1-based scheme as onItemChecked with its own prefix, e.g. position 0 gives
        // "300008001".
        StatisticsTools.setClickEvent("30000800" + (position + 1));
        Intent intent = new Intent(shareActivity, ImagePagerActivity.class);
        // The pager receives the clicked index, the activity's shareInfos and its productDetail.
        // Because it is started for a result with request code 101, its reply comes back to the
        // activity's onActivityResult under that code.
        intent.putExtra("image_index", position);
        intent.putExtra("image_urls", shareActivity.shareInfos);
        intent.putExtra("intent_extra_serial_data", shareActivity.productDetail);
        shareActivity.startActivityForResult(intent, 101);
    }
}
