/*
 * Opens MicroEditActivity when the head floor's introduction is tapped. It logs a click statistic,
 * passes the adapter's trimmed introduction as the "introduction" extra and starts the screen for
 * a result on the adapter's activity.
 */
package com.mivaro.mobile.microshop.microshop.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.microshop.activity.MicroEditActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class EditIntroClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final HeadFloorAdapter owner;

    EditIntroClickListener(HeadFloorAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9872, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("105007001");
        Intent intent = new Intent();
        intent.setClass(owner.mContext, MicroEditActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("introduction", owner.introduction);
        intent.putExtras(bundle);

        // The edited text comes back to owner.mContext under request code 1, in the
        // "intent_extra_edit_content" extra.
        owner.mContext.startActivityForResult(intent, 1);
    }
}
