/*
 * Click handler for a team member's avatar that opens the team poster share screen through
 * IntentRouter with the stored context. TeamMemberView installs it when binding its views, and
 * setMember later removes it again.
 */
package com.mivaro.mobile.microshop.team.view;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;

public class MemberClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final TeamMemberView memberView;

    final Context context;

    MemberClickListener(TeamMemberView memberView, Context context) {
        this.memberView = memberView;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11062, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every member opens the same share screen, whichever view was clicked.
        new IntentRouter(this.context).openTeamPosterShare();
    }
}
