/*
 * A RecyclerView whose state restore cannot throw to the caller: any Exception raised while
 * restoring saved instance state is caught and its message logged through SuningLog, and the view
 * goes on with whatever the restore left in place.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * Describe:恢复状态出错时只记录日志的RecyclerView
 */
public class RestoreRecycleView extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RestoreRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 8811, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Only Exception subclasses are caught here; Errors still propagate.
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            SuningLog.e("CustomRefreshLoadRecyclerView", e.getMessage());
        }
    }

}
