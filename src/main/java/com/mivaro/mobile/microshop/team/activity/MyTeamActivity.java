/*
 * Shows the user's team screen. It has a card area that switches between the user's own team card
 * and a leader's card, a pie chart of member counts per level, and up to five member rows.
 * onCreate binds the views first and then fires three requests; each reply comes back through
 * onNetResult, which routes by task id, keeps the bean in a field and updates the views. The
 * leader-status reply also triggers the team-card request, and that card is drawn at once only
 * when the my-team tab is selected. The editable flag decides whether tapping the WeChat text
 * opens the edit screen or copies the leader's WeChat id, and the edit result is written back in
 * onActivityResult.
 */
package com.mivaro.mobile.microshop.team.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.custom.views.shape.CircleImageView;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.team.adapter.TeamMemberDetailAdapter;
import com.mivaro.mobile.microshop.team.model.TeamInfo;
import com.mivaro.mobile.microshop.team.model.TeamLevelCountBean;
import com.mivaro.mobile.microshop.team.model.TeamMemberListBean;
import com.mivaro.mobile.microshop.team.model.TeamStatusBean;
import com.mivaro.mobile.microshop.team.net.ShowTeamInfoTask;
import com.mivaro.mobile.microshop.team.net.TeamLeaderInfoTask;
import com.mivaro.mobile.microshop.team.net.TeamMembersDetailTask;
import com.mivaro.mobile.microshop.team.net.TeamMembersGradeDetailTask;
import com.mivaro.mobile.microshop.team.view.PieChart;
import com.mivaro.mobile.microshop.team.view.PieSlice;
import com.mivaro.mobile.microshop.utils.DisplayUtil;
import com.mivaro.mobile.microshop.utils.StatusBarUtils2;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;

import java.util.ArrayList;
import java.util.List;

public class MyTeamActivity extends SuningActivity implements View.OnClickListener {
    /**
     * Checked at the top of every method except getStatisticsTitle: when PatchProxy reports a call
     * as supported, the method returns at once (formatMemberCount returns the proxied string
     * instead) and none of its own body runs.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set to this in initViews and then used for resources, strings and image loading, so
     * initViews must run before any other method that reads it, or those methods hit a null
     * reference.
     */
    private SuningActivity activity;
    private LinearLayout teamCardLayout;
    private LinearLayout myTeamLayout;
    private TextView myTeamText;
    private ImageView myTeamLine;
    private LinearLayout leaderLayout;
    private TextView leaderText;
    private ImageView leaderLine;
    private TextView teamNameText;
    private CircleImageView avatarImage;
    private TextView weixinText;
    private PieChart pieChart;
    private ImageView pieNoDataImage;
    private TextView totalCountText;
    private TextView gradeShixiText;
    private TextView gradeChujiText;
    private TextView gradeGaojiText;
    private TextView gradeJingliText;
    private TextView gradeZongjianText;
    private TextView gradeZongcaiText;
    /**
     * Slices handed to pieChart by showTeamSummary, one per non-empty level count, added in the
     * fixed order the level labels are filled.
     */
    private List<PieSlice> pieItems = new ArrayList<>();
    private RecyclerView recordsList;
    private CellAdapter<BaseCell> adapter;
    /**
     * Created by the first showRecords call and cleared, not replaced, on later calls; the same
     * list is then passed to the adapter.
     */
    private List<BaseCell> records;
    private TextView moreDataText;
    private LinearLayout noMoreDataLayout;
    private TextView noDataText;

    /**
     * True while the user's own team card is bound (bindTeamCard or the my-team tab click) and
     * false after the leader tab is clicked; onClick reads it to choose between editing and
     * copying.
     */
    private boolean editable = false;
    /**
     * Passed to startActivityForResult for the edit screen and matched again in onActivityResult,
     * so both places must use this value.
     */
    private final int editRequestCode = 240;
    /**
     * Leader status from the reply with id 8785; also the source for the leader card and for the
     * clipboard copy.
     */
    private TeamStatusBean teamInfo;
    /**
     * Team card from the reply with id 8784; kept even when not drawn, so a later my-team tab
     * click can bind it, and updated by onActivityResult after an edit.
     */
    private TeamInfo teamCard;
    /**
     * Level counts from the reply with id 8777; showTeamSummary(true) reads it, so it must be set
     * before that call.
     */
    private TeamLevelCountBean teamSummary;

    /**
     * Extra keys for the name and WeChat text sent to the edit screen; the edit result comes back
     * under different keys, read in onActivityResult.
     */
    private static String teamNameKey = "team_name";
    private static String weChatKey = "we_chat";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 10896, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        //根据状态栏颜色，设置状态栏文字的颜色
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 23) {
                View decorView = getWindow().getDecorView();
                // LIGHT_STATUS_BAR gives dark status bar icons on the white bar, and
                // LAYOUT_FULLSCREEN lets content extend under the bar, which is why the header is
                // pushed down below.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        setContentView(R.layout.activity_my_team, true);
        setSatelliteMenuVisible(false);
        setHeaderBackActionImageResource(R.mipmap.icon_back);
        setHeaderBackgroundColor(getResources().getColor(com.mivaro.dl.ebuy.R.color.white));
        setHeaderTitle(getResources().getString(R.string.my_team));

        if (android.os.Build.VERSION.SDK_INT >= 23) {
            // Offsets the header by the status bar height only where the fullscreen layout flag
            // was set, so the title is not hidden under the bar.
            setHeaderMargin(0, StatusBarUtils3.getStatusBarHeight(this), 0, 0);
        }
        //适配并设置状态栏
        if (StatusBarUtils2.isStatusBarSupported()) {
            StatusBarUtils2.setStatusBarStyle(MyTeamActivity.this, true);
        }

        // Views must be bound before the requests, because onNetResult writes straight into them.
        initViews();
        requestWeixinStatus();
        requestTeamSummary();
        requestRecords();
    }

    /**
     * 请求团队卡片
     */
    private void requestTeamCard() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10897, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ShowTeamInfoTask showTeamInfoTask = new ShowTeamInfoTask();
        // The id lets onNetResult route the reply to the team-card branch; the same number must
        // appear in its switch.
        showTeamInfoTask.setId(8784);
        executeNetTask(showTeamInfoTask);
    }

    /**
     * 请求微信状态
     */
    private void requestWeixinStatus() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TeamLeaderInfoTask myTeamTask = new TeamLeaderInfoTask();
        // Routed in onNetResult to the leader-status branch, which in turn issues the team-card
        // request.
        myTeamTask.setId(8785);
        executeNetTask(myTeamTask);
    }

    /**
     * 请求团队统计
     */
    private void requestTeamSummary() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TeamMembersGradeDetailTask task = new TeamMembersGradeDetailTask();
        // Routed in onNetResult to the level-count branch that drives the pie chart.
        task.setId(8777);
        executeNetTask(task);
    }

    /**
     * 请求团队成员
     */
    private void requestRecords() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TeamMembersDetailTask recordsTask = new TeamMembersDetailTask();
        // Asks with page params "0" and "10"; showRecords still shows at most five of the returned
        // members.
        recordsTask.setPageParams("0", "10");
        // Routed in onNetResult to the member-list branch.
        recordsTask.setId(8787);
        executeNetTask(recordsTask);
    }

    /**
     * 初始化view
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity = this;
        teamCardLayout = (LinearLayout) findViewById(R.id.ll_team_card);
        myTeamLayout = (LinearLayout) findViewById(R.id.ll_my_team);
        myTeamText = (TextView) findViewById(R.id.tv_my_team);
        myTeamLine = (ImageView) findViewById(R.id.iv_my_team_line);
        leaderLayout = (LinearLayout) findViewById(R.id.ll_my_team_leader);
        leaderText = (TextView) findViewById(R.id.tv_my_team_leader);
        leaderLine = (ImageView) findViewById(R.id.iv_my_team_leader_line);
        teamNameText = (TextView) findViewById(R.id.tv_team_name);
        avatarImage = (CircleImageView) findViewById(R.id.civ_my_team);
        // Draws a 3dp ring around the avatar, converted to pixels for the current screen density.
        avatarImage.setBorderColor(activity.getResources().getColor(R.color.color_f8b500));
        avatarImage.setBorderWidth(DisplayUtil.dpToPx(activity, 3.0F));
        weixinText = (TextView) findViewById(R.id.tv_weixin_value);
        recordsList = (RecyclerView) findViewById(R.id.rrv_records);
        // The list uses a vertical LinearLayoutManager; its rows come from showRecords through
        // adapter.setCells.
        recordsList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CellAdapter<>();
        recordsList.setAdapter(adapter);
        moreDataText = (TextView) findViewById(R.id.my_team_more_data);
        noMoreDataLayout = (LinearLayout) findViewById(R.id.ll_no_more_data);
        noDataText = (TextView) findViewById(R.id.my_team_no_data);
        pieChart = (PieChart) findViewById(R.id.pie_chart);
        pieNoDataImage = (ImageView) findViewById(R.id.pie_chart_no_data);
        totalCountText = (TextView) findViewById(R.id.tv_team_total_count);
        gradeShixiText = (TextView) findViewById(R.id.tv_team_grade_shixi);
        gradeChujiText = (TextView) findViewById(R.id.tv_team_grade_chuji);
        gradeGaojiText = (TextView) findViewById(R.id.tv_team_grade_gaoji);
        gradeJingliText = (TextView) findViewById(R.id.tv_team_grade_jingli);
        gradeZongjianText = (TextView) findViewById(R.id.tv_team_grade_zongjian);
        gradeZongcaiText = (TextView) findViewById(R.id.tv_team_grade_zongcai);
        // These four views all route to onClick, which tells them apart by view id.
        myTeamLayout.setOnClickListener(this);
        leaderLayout.setOnClickListener(this);
        weixinText.setOnClickListener(this);
        moreDataText.setOnClickListener(this);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect, false, 10902, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        // A null task or result is ignored after the superclass has handled it.
        if (null != task && null != result) {
            switch (task.getId()) {
                case 8785:
                    //请求“我的团队”
                    requestTeamCard();
                    if (result.isSuccess()) {
                        // A successful reply whose data is missing or of another type leaves
                        // teamInfo and the tab state unchanged.
                        if (null != result.getData() && result.getData() instanceof TeamStatusBean) {
                            TeamStatusBean resultBean = (TeamStatusBean) result.getData();
                            teamInfo = resultBean;
                            if (!TextUtils.isEmpty(resultBean.getTeamFlag())) {
                                // Only the exact flag "1" shows the card area; an empty flag, any
                                // other value or a failed request hides it.
                                if (TextUtils.equals(resultBean.getTeamFlag(), "1")) {
                                    //显示“我的团队”栏目
                                    setMyTeamTabVisible(true);
                                } else {
                                    setMyTeamTabVisible(false);
                                }
                            } else {
                                setMyTeamTabVisible(false);
                            }
                        }
                    } else {
                        setMyTeamTabVisible(false);
                    }
                    break;
                case 8777:
                    //团队统计结果
                    if (result.isSuccess()) {
                        if (null != result.getData() && result.getData() instanceof TeamLevelCountBean) {
                            TeamLevelCountBean resultBean = (TeamLevelCountBean) result.getData();
                            teamSummary = resultBean;
                            // The count is parsed as an int: for example "7" shows the chart,
                            // while "0" or an empty count shows the no-data view with all counts
                            // set to zero.
                            if (!TextUtils.isEmpty(resultBean.getTeamCount())) {
                                if (Integer.parseInt(resultBean.getTeamCount()) > 0) {
                                    //显示统计图表视图
                                    showTeamSummary(true);
                                } else {
                                    //显示无统计结果视图
                                    showTeamSummary(false);
                                }
                            } else {
                                //显示无统计结果视图
                                showTeamSummary(false);
                            }
                        }
                    } else {
                        //显示无统计结果视图
                        showTeamSummary(false);
                    }
                    break;
                case 8787:
                    if (result.isSuccess()) {
                        // Data of the wrong type returns early, so the list and the no-data text
                        // keep their earlier state.
                        if (null == result.getData() || !(result.getData() instanceof TeamMemberListBean)) {
                            return;
                        }
                        TeamMemberListBean resultBean = (TeamMemberListBean) result.getData();
                        showRecords(resultBean.getMembers());
                    } else {
                        // A failed request hides the list and shows the no-data text, the same as
                        // an empty member list.
                        recordsList.setVisibility(View.GONE);
                        noDataText.setVisibility(View.VISIBLE);
                    }
                    break;
                case 8784:
                    if (result.isSuccess()) {
                        if (null == result.getData() || !(result.getData() instanceof TeamInfo)) {
                            return;
                        }
                        TeamInfo resultBean = (TeamInfo) result.getData();
                        teamCard = resultBean;
                        //团队卡片获取成功
                        if (myTeamLine.getVisibility() == View.VISIBLE) {
                            bindTeamCard(teamCard);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 记录较少时显示全部
     *
     * @param items 团队成员列表
     */
    private void showRecords(List<TeamMemberListBean.MemberBean> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, patchRedirect, false, 10903, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reusing the list means rows from an earlier reply never mix with the new ones.
        if (null != records) {
            records.clear();
        } else {
            records = new ArrayList<>();
        }
        // An empty list shows the no-data text and leaves the adapter's earlier cells in place,
        // though the list view is hidden.
        if (items.isEmpty()) {
            recordsList.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        } else {
            recordsList.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            // Three members, for example, show all three rows and the end-of-list footer; twelve
            // members show only the first five rows and the link that opens the full member
            // screen.
            if (items.size() < 5) {
                for (TeamMemberListBean.MemberBean item : items) {
                    records.add(new TeamMemberDetailAdapter(activity, item, 1));
                }
                moreDataText.setVisibility(View.GONE);
                noMoreDataLayout.setVisibility(View.VISIBLE);
            } else {
                for (int i = 0; i < 5; i++) {
                    records.add(new TeamMemberDetailAdapter(activity, items.get(i), 1));
                }
                moreDataText.setVisibility(View.VISIBLE);
                noMoreDataLayout.setVisibility(View.GONE);
            }
            // Cells are handed over only for a non-empty list.
            adapter.setCells(records);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 10904, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Handles only a successful return from the edit screen; other request codes and cancelled
        // results are ignored here.
        super.onActivityResult(requestCode, resultCode, data);
        // A result only arrives from the edit screen launched with editRequestCode. data is
        // expected to be non-null here, while teamCard may still be null.
        if (resultCode == RESULT_OK && requestCode == editRequestCode) {
            String teamName = data.getStringExtra("intent_team_edit_name_content");
            String weChat = data.getStringExtra("intent_team_edit_weixin_content");
            // The edited name is shown even if teamCard is still null; teamCard is updated only
            // when it exists, so a later bindTeamCard keeps showing the edited values.
            if (!TextUtils.isEmpty(teamName)) {
                if (null != teamCard) {
                    teamCard.setTeamName(teamName);
                }
                teamNameText.setText(teamName);
            } else {
                // An empty name shows "--" on screen but leaves teamCard's old name, so switching
                // tabs back can bring the old name back.
                teamNameText.setText("--");
            }
            if (!TextUtils.isEmpty(weChat)) {
                if (null != teamCard) {
                    teamCard.setWeChat(weChat);
                }
                weixinText.setText(weChat);
            } else {
                // As with the name, an empty WeChat value shows "--" and teamCard keeps its
                // earlier WeChat value.
                weixinText.setText("--");
            }
        }
    }

    /**
     * 设置“我的团队”栏目
     *
     * @param isVisibility “我的团队”栏目是否显示
     */
    private void setMyTeamTabVisible(boolean isVisibility) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibility ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10905, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Showing the card area also selects the my-team tab: dark text with its underline shown,
        // and the leader tab greyed with its underline hidden. This visible underline is what the
        // 8784 branch checks before drawing the card.
        if (isVisibility) {
            teamCardLayout.setVisibility(View.VISIBLE);
            myTeamText.setTextColor(activity.getResources().getColor(com.mivaro.mobile.yunxin.R.color.color_333333));
            myTeamLine.setVisibility(View.VISIBLE);
            leaderText.setTextColor(activity.getResources().getColor(R.color.color_818181));
            leaderLine.setVisibility(View.INVISIBLE);
        } else {
            // Hiding touches only the card area; tab colours and underlines keep their previous
            // state.
            teamCardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定微信内容
     *
     * @param item 团长信息
     */
    private void bindTeamInfo(TeamStatusBean item) {
        if (PatchProxy.proxy(new Object[]{item}, this, patchRedirect, false, 10906, new Class[]{TeamStatusBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty portrait URL skips loading, so the avatar keeps whatever image was shown
        // before.
        if (!TextUtils.isEmpty(item.getHordPortrait())) {
            Meteor.with(activity).loadImage(item.getHordPortrait(), avatarImage);
        }
        if (!TextUtils.isEmpty(item.getTeamName())) {
            teamNameText.setText(item.getTeamName());
        } else {
            teamNameText.setText("--");
        }
        // The copy icon appears only when a WeChat id exists; with no id the icon is removed and
        // "--" is shown.
        if (!TextUtils.isEmpty(item.getWeChat())) {
            Drawable img = getResources().getDrawable(R.mipmap.icon_my_team_copy);
            weixinText.setText(item.getWeChat());
            weixinText.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
            weixinText.setCompoundDrawablePadding(activity.getResources().getDimensionPixelOffset(R.dimen.android_public_space_9dp));
        } else {
            weixinText.setText("--");
            weixinText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * 绑定团队卡片
     *
     * @param item 团队卡片信息
     */
    private void bindTeamCard(TeamInfo item) {
        if (PatchProxy.proxy(new Object[]{item}, this, patchRedirect, false, 10907, new Class[]{TeamInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty portrait URL leaves the previous avatar in place.
        if (!TextUtils.isEmpty(item.getHordPortrait())) {
            Meteor.with(activity).loadImage(item.getHordPortrait(), avatarImage);
        }
        if (!TextUtils.isEmpty(item.getTeamName())) {
            teamNameText.setText(item.getTeamName());
        } else {
            teamNameText.setText("--");
        }
        if (!TextUtils.isEmpty(item.getWeChat())) {
            weixinText.setText(item.getWeChat());
        } else {
            weixinText.setText("--");
        }
        // The edit icon is shown even when the WeChat value is "--", since the card can always be
        // edited.
        Drawable img = getResources().getDrawable(R.mipmap.icon_team_edit);
        weixinText.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        weixinText.setCompoundDrawablePadding(activity.getResources().getDimensionPixelOffset(R.dimen.android_public_space_9dp));
        // Binding the user's own card switches the WeChat tap to open the edit screen.
        editable = true;
    }

    /**
     * 显示统计视图
     *
     * @param isValid true为展示饼状图
     */
    private void showTeamSummary(boolean isValid) {
        if (PatchProxy.proxy(new Object[]{new Byte(isValid ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10908, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isValid) {
            pieChart.setVisibility(View.VISIBLE);
            pieNoDataImage.setVisibility(View.GONE);
            // Relies on teamSummary set in onNetResult just before this call; the total uses the
            // raw count string.
            totalCountText.setText(formatMemberCount(activity.getString(R.string.my_team_total_count), teamSummary.getTeamCount()));
            // Each level runs the same way: a non-empty count sets its label and adds one slice of
            // that size; an empty count skips both, so that label keeps its earlier text and the
            // chart has one slice fewer.
            if (!TextUtils.isEmpty(teamSummary.getInternshipCount())) {
                gradeShixiText.setText(formatMemberCount(activity.getString(R.string.my_team_level_shixi), teamSummary.getInternshipCount()));
                pieItems.add(new PieSlice(Integer.parseInt(teamSummary.getInternshipCount())));
            }
            if (!TextUtils.isEmpty(teamSummary.getPrimaryCount())) {
                gradeChujiText.setText(formatMemberCount(activity.getString(R.string.my_team_level_chuji), teamSummary.getPrimaryCount()));
                pieItems.add(new PieSlice(Integer.parseInt(teamSummary.getPrimaryCount())));
            }
            if (!TextUtils.isEmpty(teamSummary.getSeniorCount())) {
                gradeGaojiText.setText(formatMemberCount(activity.getString(R.string.my_team_level_gaoji), teamSummary.getSeniorCount()));
                pieItems.add(new PieSlice(Integer.parseInt(teamSummary.getSeniorCount())));
            }
            if (!TextUtils.isEmpty(teamSummary.getManagerCount())) {
                gradeJingliText.setText(formatMemberCount(activity.getString(R.string.my_team_level_jingli), teamSummary.getManagerCount()));
                pieItems.add(new PieSlice(Integer.parseInt(teamSummary.getManagerCount())));
            }
            if (!TextUtils.isEmpty(teamSummary.getDirectorCount())) {
                gradeZongjianText.setText(formatMemberCount(activity.getString(R.string.my_team_level_zongjian), teamSummary.getDirectorCount()));
                pieItems.add(new PieSlice(Integer.parseInt(teamSummary.getDirectorCount())));
            }
            if (!TextUtils.isEmpty(teamSummary.getPresidentCount())) {
                gradeZongcaiText.setText(formatMemberCount(activity.getString(R.string.my_team_level_zongcai), teamSummary.getPresidentCount()));
                pieItems.add(new PieSlice(Integer.parseInt(teamSummary.getPresidentCount())));
            }
            // The start angle and the slice list are set just before drawing, so every non-empty
            // level is already in pieItems.
            pieChart.setStartAngle(-90f);
            pieChart.setData(pieItems, 1);
        } else {
            // The no-data path shows the placeholder image and writes "0" into the total and all
            // six level labels.
            pieNoDataImage.setVisibility(View.VISIBLE);
            pieChart.setVisibility(View.GONE);
            totalCountText.setText(formatMemberCount(activity.getString(R.string.my_team_total_count), "0"));
            gradeShixiText.setText(formatMemberCount(activity.getString(R.string.my_team_level_shixi), "0"));
            gradeChujiText.setText(formatMemberCount(activity.getString(R.string.my_team_level_chuji), "0"));
            gradeGaojiText.setText(formatMemberCount(activity.getString(R.string.my_team_level_gaoji), "0"));
            gradeJingliText.setText(formatMemberCount(activity.getString(R.string.my_team_level_jingli), "0"));
            gradeZongjianText.setText(formatMemberCount(activity.getString(R.string.my_team_level_zongjian), "0"));
            gradeZongcaiText.setText(formatMemberCount(activity.getString(R.string.my_team_level_zongcai), "0"));
        }
    }

    /**
     * 格式化团队成员级别统计字符串内容
     *
     * @param title 成员级别名称
     * @param data  该级别成员数量
     * @return 已格式化字符串
     */
    private String formatMemberCount(String title, String data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{title, data}, this, patchRedirect, false, 10909, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Joins the level title, the count and the member suffix string with no separator: title
        // "A" with count "4" gives "A4" followed by the suffix.
        StringBuilder sb = new StringBuilder(title);
        sb.append(data).append(activity.getString(R.string.my_team_member));
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 10910, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            // Switches the tab look to my team and binds the stored card if it has arrived.
            // editable becomes true even when no card has arrived yet, so the WeChat tap then
            // opens the edit screen with the current text.
            case R.id.ll_my_team:
                //点击“我的团队”
                myTeamText.setTextColor(activity.getResources().getColor(com.mivaro.mobile.yunxin.R.color.color_333333));
                myTeamLine.setVisibility(View.VISIBLE);
                leaderText.setTextColor(activity.getResources().getColor(R.color.color_818181));
                leaderLine.setVisibility(View.INVISIBLE);
                if (null != teamCard) {
                    bindTeamCard(teamCard);
                }
                editable = true;
                break;
            // Switches the tab look to the leader and binds teamInfo if present. editable becomes
            // false, so the WeChat tap copies instead of editing.
            case R.id.ll_my_team_leader:
                //点击团长栏目
                leaderText.setTextColor(activity.getResources().getColor(com.mivaro.mobile.yunxin.R.color.color_333333));
                leaderLine.setVisibility(View.VISIBLE);
                myTeamText.setTextColor(activity.getResources().getColor(R.color.color_818181));
                myTeamLine.setVisibility(View.INVISIBLE);
                if (null != teamInfo) {
                    bindTeamInfo(teamInfo);
                }
                editable = false;
                break;
            case R.id.my_team_more_data:
                //查看更多团队成员记录
                new IntentRouter(activity).openTeamMembers();
                break;
            case R.id.tv_weixin_value:
                // The edit screen receives the text currently on screen, which may be "--" when no
                // value was set.
                if (editable) {
                    Intent intent = new Intent();
                    intent.setClass(MyTeamActivity.this, EditMyTeamActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(teamNameKey, teamNameText.getText().toString());
                    bundle.putString(weChatKey, weixinText.getText().toString());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, editRequestCode);
                } else {
                    // The copy path needs teamInfo; without it the tap does nothing.
                    ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (null == teamInfo) {
                        return;
                    }

                    // An empty leader WeChat id sets the clipboard to an empty string with no
                    // toast; a non-empty id is copied and the user is told by a toast.
                    if (TextUtils.isEmpty(teamInfo.getWeChat())) {
                        clipboard.setText("");
                    } else {
                        clipboard.setText(teamInfo.getWeChat());
                        displayToast(R.string.my_team_weixin_is_pasted);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns null as this screen's statistics title.
     */
    @Override
    public String getStatisticsTitle() {
        return null;
    }
}
