/*
 * Resets the reward activity's arrow icon to its downward image whenever the option popup closes,
 * whether through a choice or by tapping outside. A registered patch can take over onDismiss
 * through PatchProxy.
 */
package com.mivaro.mobile.microshop.team.activity;

import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

public class TeamCpaRewardDismissListener implements PopupWindow.OnDismissListener {
    public static ChangeQuickRedirect patchRedirect;
    final TeamCPARewardActivity activity;

    TeamCpaRewardDismissListener(TeamCPARewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10942,
                new Class[0], Void.TYPE).isSupported)
            return;

        activity.arrowIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_cpa_reward_down));
    }
}
