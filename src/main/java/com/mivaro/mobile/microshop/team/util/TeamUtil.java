/*
 * Static helpers for the team feature: showing the join-team dialog, starting the team-leader
 * query and parsing year-month strings. The query's listener writes its result into the shared
 * static teamCode. setTeamCode can also overwrite that value, and getTeamCode returns null until
 * one of these writes happens.
 */
package com.mivaro.mobile.microshop.team.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.team.net.QueryTeamLeaderTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TeamUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private; TeamInfoResultListener, in the same package, assigns it directly.
     */
    static String teamCode;

    public static void showJoinDialog(Context context, String imgUrl) {
        if (PatchProxy.proxy(new Object[]{context, imgUrl}, null, changeQuickRedirect, true, 11044, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        View contentView = View.inflate(context, R.layout.dialog_join_team, null);
        Dialog dialog = new Dialog(context, com.mivaro.dl.ebuy.R.style.customdialog);
        dialog.setContentView(contentView);
        // With cancel and outside-touch dismissal off, the dialog closes only through the join
        // button or the close icon, and both of them dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        ImageView imgView = (ImageView) contentView.findViewById(R.id.iv_join_team_img);
        Meteor.with(context).loadImage(imgUrl, imgView);
        contentView.findViewById(R.id.join_team_click).setOnClickListener(new JoinTeamClickListener(dialog, context));
        ImageView closeView = (ImageView) contentView.findViewById(R.id.iv_join_team_close);
        closeView.setOnClickListener(new DismissClickListener(dialog));
        dialog.show();
    }

    public static void loadTeamInfo(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11045, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        QueryTeamLeaderTask task = new QueryTeamLeaderTask();
        task.setOnResultListener(new TeamInfoResultListener());
        // The result arrives through TeamInfoResultListener, so getTeamCode reflects it only after
        // that listener has run.
        task.execute();
    }

    public static Date parseYearMonth(String yearMonth) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{yearMonth}, null, changeQuickRedirect, true, 11046, new Class[]{String.class}, Date.class);
        if (proxyResult.isSupported) {
            return (Date) proxyResult.result;
        }
        // Pattern yyyyMM means a four-digit year followed by a two-digit month, read in the
        // default time zone as the start of that month.
        SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyyMM");
        Date date = null;
        try {
            date = yearMonthFormat.parse(yearMonth);
        } catch (ParseException e) {
            // On a parse failure the error is logged and null is returned, so callers must check
            // for null.
            SuningLog.e("TeamUtil", "timeStringToDate:" + e.toString());
        }
        return date;
    }

    public static void setTeamCode(String teamCode) {
        TeamUtil.teamCode = teamCode;
    }

    public static String getTeamCode() {
        return TeamUtil.teamCode;
    }

}
