/*
 * Click listener that closes its activity by running the activity's cleanup and then finishing it.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FinishClickListener implements View.OnClickListener{
        public static ChangeQuickRedirect changeQuickRedirect;
        final SuningBaseActivity activity;

        FinishClickListener(SuningBaseActivity activity){
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, FinishClickListener.changeQuickRedirect, false, 16670, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            // cleanup is called before finish, so the activity's own cleanup runs while the
            // activity has not yet started finishing.
            activity.cleanup();
            activity.finish();
        }
    }
