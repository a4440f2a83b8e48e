package com.mivaro.mobile.microshop.team.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.popularize.utils.MyScrollView;
import com.mivaro.mobile.microshop.team.model.TeamCmsBean;
import com.mivaro.mobile.microshop.team.net.QueryReferralTeamTask;
import com.mivaro.mobile.microshop.team.util.TeamUtil;

/**
 * Team (CPA) home: the team picture of the CMS page. Opened from the join path
 * ("isJoinTeamShowDialog" true) it also shows the join dialog. The title bar fades in as the
 * page scrolls.
 */
public class TeamActivity extends SuningActivity implements View.OnClickListener {
    private static final int TASK_CMS = 8801;
    View titleBar;
    private ImageView teamPicView;
    private boolean showJoinDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team, false);
        showJoinDialog = getIntent().getBooleanExtra("isJoinTeamShowDialog", false);
        titleBar = findViewById(R.id.rl_team_title);
        titleBar.getBackground().setAlpha(0);
        findViewById(R.id.iv_team_back).setOnClickListener(this);
        ((MyScrollView) findViewById(R.id.sv_team)).setOnScrollListener(new TeamScrollAlphaListener(this));
        teamPicView = (ImageView) findViewById(R.id.iv_team_pic);

        QueryReferralTeamTask cmsTask = new QueryReferralTeamTask();
        cmsTask.setId(TASK_CMS);
        executeNetTask(cmsTask);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_team_back) {
            finish();
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        if (task == null || result == null || !result.isSuccess()) {
            return;
        }
        if (task.getId() == TASK_CMS && result.getData() instanceof TeamCmsBean) {
            TeamCmsBean cms = (TeamCmsBean) result.getData();
            if (!TextUtils.isEmpty(cms.getTeamPic())) {
                Meteor.with(this).loadImage(cms.getTeamPic(), teamPicView);
            }
            if (showJoinDialog) {
                showJoinDialog = false;
                TeamUtil.showJoinDialog(this, cms.getTeamAdPic());
            }
        }
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.my_team);
    }
}
