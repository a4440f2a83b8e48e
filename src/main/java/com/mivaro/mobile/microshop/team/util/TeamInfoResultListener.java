/*
 * Receives the result of the team-leader query started by TeamUtil.loadTeamInfo and stores the
 * returned leader flag in TeamUtil's shared static team code, where getTeamCode later reads it.
 */
package com.mivaro.mobile.microshop.team.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.microshop.team.model.TeamRoleBean;

public final class TeamInfoResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    TeamInfoResultListener() {

    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 11049, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A failed request, null data or data of another type leaves the previously stored team
        // code untouched.
        if (result.isSuccess()) {
            if (null == result.getData() || !(result.getData() instanceof TeamRoleBean)) {
                return;
            }
            TeamUtil.teamCode = ((TeamRoleBean) result.getData()).getTeamLeaderFlag();
        }
    }
}
