/*
 * Finishes Register1Activity with RESULT_CANCELED and still passes activity.phoneNumber back under
 * the "account" extra, so the caller gets the number even on cancel.
 */
package com.mivaro.mobile.login.register.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Register1CancelClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final Register1Activity activity;

    Register1CancelClickListener(Register1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6703, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("account", activity.phoneNumber);
        // setResult must come before finish(); a result set after finishing is not delivered to
        // the caller.
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();
    }
}
