/*
 * Handles the join button of the join-team dialog: it closes the dialog and then opens the team
 * poster share screen through IntentRouter, using the context the dialog was shown with.
 */
package com.mivaro.mobile.microshop.team.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;

public final class JoinTeamClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final Dialog dialog;

    final Context context;

    JoinTeamClickListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11047, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is non-cancelable, so it has to be dismissed here before moving on to the
        // share screen.
        dialog.dismiss();
        new IntentRouter(this.context).openTeamPosterShare();
    }
}
