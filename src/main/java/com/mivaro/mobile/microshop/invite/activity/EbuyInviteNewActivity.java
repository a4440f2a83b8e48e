package com.mivaro.mobile.microshop.invite.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.invite.model.InviteSuning392Data;
import com.mivaro.mobile.microshop.invite.task.InviteSuning392Task;

/**
 * Invite newcomers to the ebuy app: the invite poster of the CMS page (InviteSuning392Task);
 * imageLoaded turns true once the poster shows.
 */
public class EbuyInviteNewActivity extends SuningActivity {
    private static final int TASK_POSTER = 8790;
    boolean imageLoaded;
    private ImageView posterView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebuy_invite_new, true);
        setHeaderTitle(getString(R.string.ebuy_invite_new_title));
        posterView = (ImageView) findViewById(R.id.iv_ebuy_invite_poster);
        InviteSuning392Task task = new InviteSuning392Task();
        task.setId(TASK_POSTER);
        executeNetTask(task);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        if (task == null || result == null || task.getId() != TASK_POSTER) {
            return;
        }
        if (result.isSuccess() && result.getData() instanceof InviteSuning392Data
                && ((InviteSuning392Data) result.getData()).getPosterUrl() != null) {
            Meteor.with(this).loadImage(((InviteSuning392Data) result.getData()).getPosterUrl(), posterView,
                    new EbuyInviteImageLoadListener(this));
        } else {
            displayToast(R.string.act_not_network);
        }
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.ebuy_invite_new_title);
    }
}
