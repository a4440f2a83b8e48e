/*
 * Handles a tap on one of the reward popup's options. It closes the popup, maps the option index 0
 * to 3 onto one of the four tags of the activity's rewardData, and stores that tag as memberCode.
 * It then updates the month title and reloads only when the code actually changed.
 */
package com.mivaro.mobile.microshop.team.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TeamCpaRewardOptionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The index of the option this listener was built for. Values outside 0 to 3 leave memberCode
     * as it was.
     */
    final int option;
    final PopupWindow window;
    final TeamCPARewardActivity activity;

    TeamCpaRewardOptionClickListener(TeamCPARewardActivity activity, PopupWindow window, int option) {
        this.activity = activity;
        this.window = window;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 10943,
                new Class[]{View.class}, Void.TYPE).isSupported)
            return;

        if (window.isShowing()) {
            window.dismiss();
        }
        // Kept for comparison with the new code, so picking the option that is already selected
        // triggers no reload.
        String currentCode = activity.memberCode;
        if (option == 0) {
            activity.memberCode = activity.rewardData.getFirstTag();
        } else if (1 == option) {
            activity.memberCode = activity.rewardData.getSecondTag();
        } else if (2 == option) {
            activity.memberCode = activity.rewardData.getThirdTag();
        } else if (3 == option) {
            activity.memberCode = activity.rewardData.getFourthTag();
        }
        activity.monthTitle.setText(activity.getMonthTitle(option));
        // TextUtils.equals treats two nulls as equal, so a null code that stays null also skips
        // the refresh.
        if (!TextUtils.equals(currentCode, activity.memberCode)) {
            activity.onRefresh(new Object());
        }
    }
}
