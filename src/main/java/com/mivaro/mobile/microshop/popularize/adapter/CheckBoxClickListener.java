package com.mivaro.mobile.microshop.popularize.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.microshop.popularize.bean.ShareInfoBean;

/**
 * On a check-box click, keeps the bean's checked flag and the adapter's selectedBeans in step,
 * capped at maxSelect.
 */
public class CheckBoxClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShareImageAdapter owner;
    final int position;
    final ShareInfoBean shareInfo;

    CheckBoxClickListener(ShareImageAdapter owner, ShareInfoBean shareInfo, int position) {
        this.owner = owner;
        this.shareInfo = shareInfo;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10563, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        CheckBox cb = (CheckBox) v;
        // The box has already toggled when onClick runs, so isChecked gives the new state.
        if (cb.isChecked()) {
            // At the cap, the check is reverted on both box and bean and a toast names the limit.
            // For example, with maxSelect 1 and one already selected, a second check is rejected.
            if (this.owner.selectedBeans.size() < this.owner.maxSelect) {
                this.shareInfo.setChecked(true);
                this.owner.selectedBeans.add(this.shareInfo);
            } else {
                this.shareInfo.setChecked(false);
                cb.setChecked(false);
                SuningToast.showMessage(this.owner.activity, "最多选择" + this.owner.maxSelect + "张图片");
            }
        } else {
            this.shareInfo.setChecked(false);
            this.owner.selectedBeans.remove(this.shareInfo);
        }
        // The listener is notified even when a check was rejected.
        if (this.owner.itemListener != null) {
            this.owner.itemListener.onItemChecked(this.position, v, this.shareInfo);
        }
    }
}
