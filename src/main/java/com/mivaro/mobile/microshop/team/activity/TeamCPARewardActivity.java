/*
 * Loads a team reward screen through a chain of requests. requestRewardMonth fetches month tags
 * (id 8801), and its handler takes the first tag as memberCode and requests team info (id 8793).
 * That response in turn requests the paged member list (id 8800), which showRewardList turns into
 * cells. Pull-to-refresh restarts from team info with page 0 and an emptied adapter, while
 * pull-to-load only raises pageIndex and fetches the next list page. The month header opens a
 * popup with up to four tag rows. memberCode, teamInfo, rewardData and pageIndex are shared state
 * that the requests and cell builders read, so team info is always set before a list page is
 * shown.
 */
package com.mivaro.mobile.microshop.team.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.view.pading.IPullAction;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.category.widget.DividerDecoration;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.home.bean.FloorNoMoreBean;
import com.mivaro.mobile.microshop.home.cell.CellAdapter;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.adapter.NoMoreDataCell;
import com.mivaro.mobile.microshop.team.adapter.TeamCpaEmptyAdapter;
import com.mivaro.mobile.microshop.team.adapter.TeamCpaItemAdapter;
import com.mivaro.mobile.microshop.team.adapter.TeamCpaRewardAdapter;
import com.mivaro.mobile.microshop.team.model.TeamCpaListBean;
import com.mivaro.mobile.microshop.team.model.TeamMemberBean;
import com.mivaro.mobile.microshop.team.model.TeamRewardBean;
import com.mivaro.mobile.microshop.team.model.TeamTagsBean;
import com.mivaro.mobile.microshop.team.net.QueryDevelopNewDetailTask;
import com.mivaro.mobile.microshop.team.net.QueryProspectRewardTask;
import com.mivaro.mobile.microshop.team.net.QueryPromotedMonthsTask;
import com.mivaro.mobile.microshop.team.util.TeamUtil;
import com.mivaro.mobile.microshop.utils.StatusBarUtils2;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class TeamCPARewardActivity extends SuningActivity implements View.OnClickListener, IPullAction.OnLoadListener, IPullAction.OnRefreshListener {
    /**
     * Read by every PatchProxy.proxy call in this class; when a call reports isSupported, the
     * redirected implementation has already run and the method body returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RelativeLayout titleLayout;
    private ImageView backButton;
    private TextView explainText;
    private View monthLayout;
    TextView monthTitle;
    ImageView arrowIcon;

    /**
     * Month tags from response 8801; stays null until that response succeeds, so showRewardPopup
     * and getMonthTitle depend on it being loaded first.
     */
    TeamTagsBean rewardData;
    /**
     * Buffer of cells for one response; showRewardList clears or creates it at the start of every
     * call and then hands it to the adapter.
     */
    private List<BaseCell> rewardItems;
    private CellAdapter<BaseCell> adapter;
    /**
     * First month tag from response 8801; sent with both the team-info and the member-list
     * requests, and null until that response arrives.
     */
    String memberCode;
    /**
     * Header data for the first cell; set from response 8793, or to an empty bean when that
     * request fails, so the header cell still receives an object.
     */
    private TeamRewardBean teamInfo;

    private RefreshLoadRecyclerView rewardListView;
    private RecyclerView rewardRecyclerView;
    /**
     * Zero-based page number sent with page size 10; onLoad increments it and onRefresh resets it
     * to 0.
     */
    private int pageIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10926, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_cpa);

        // The status bar style is always applied; light mode is set only where StatusBarUtils2
        // reports it is supported.
        StatusBarUtils3.setStatusBarStyle(this, true);
        if (StatusBarUtils2.isLightModeSupported()) {
            StatusBarUtils2.setLightMode(this, true);
        }

        initViews();
        // Starts the request chain; nothing else is requested until the month tags arrive.
        requestRewardMonth();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10927, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleLayout = (RelativeLayout) findViewById(R.id.layout_cpa_reward_title);
        backButton = (ImageView) findViewById(R.id.iv_cpa_reward_back);
        explainText = (TextView) findViewById(R.id.tv_cpa_reward_explain);
        monthLayout = findViewById(R.id.layout_cpa_reward_month);
        arrowIcon = (ImageView) findViewById(R.id.iv_reward_explain);
        monthTitle = (TextView) findViewById(R.id.tv_reward_month_title);

        backButton.setOnClickListener(this);
        explainText.setOnClickListener(this);
        monthLayout.setOnClickListener(this);

        initRecycler();

        LinearLayout.LayoutParams paramsTitle = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        // A top margin equal to the status bar height keeps the title below the status bar. The
        // cast requires the title's parent to be a LinearLayout, or it throws ClassCastException.
        paramsTitle.setMargins(0, StatusBarUtils3.getStatusBarHeight((Context) this), 0, 0);
        titleLayout.setLayoutParams(paramsTitle);
    }

    private void initRecycler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rewardListView = (RefreshLoadRecyclerView) findViewById(R.id.recycleview_cpa_reward);
        rewardListView.setOnRefreshListener(this);
        // Pull-down refresh and pull-up loading are enabled, but loading does not start
        // automatically on reaching the end.
        rewardListView.setPullRefreshEnabled(true);
        rewardListView.setPullAutoLoadEnabled(false);
        rewardListView.setPullLoadEnabled(true);
        rewardListView.setOnLoadListener(this);

        ((RecyclerView) rewardListView.getContentView()).setFocusable(false);

        rewardRecyclerView = (RecyclerView) rewardListView.getContentView();
        rewardRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerDecoration itemDec = new DividerDecoration();
        itemDec.setDivider(getResources().getDrawable(R.drawable.team_cpa_reward_divider));
        // A divider is drawn after every row, including the last, and the first row's divider is
        // not skipped.
        itemDec.setShowLastDivider(true);
        itemDec.setSkipFirstDivider(false);
        rewardRecyclerView.addItemDecoration(itemDec);

        adapter = new CellAdapter<>();
        rewardRecyclerView.setAdapter(adapter);
    }

    private void requestTeamInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10929, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QueryProspectRewardTask task = new QueryProspectRewardTask();
        // memberCode is the selected month tag; this call runs on start after response 8801 and
        // again on every refresh.
        task.setMonthDate(memberCode);
        task.setId(8793);
        executeNetTask(task);
    }

    private void requestRewardList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10930, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QueryDevelopNewDetailTask task = new QueryDevelopNewDetailTask();
        // Requests page pageIndex with size "10"; pageIndex has already been incremented by onLoad
        // for later pages.
        task.setQueryParams(memberCode, pageIndex, "10");
        task.setId(8800);
        executeNetTask(task);
    }

    private void requestRewardMonth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10931, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QueryPromotedMonthsTask task = new QueryPromotedMonthsTask();
        task.setId(8801);
        executeNetTask(task);
    }

    private void showRewardList(TeamCpaListBean rewardBean) {
        if (PatchProxy.proxy(new Object[]{rewardBean}, this, changeQuickRedirect, false, 10932, new Class[]{TeamCpaListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (rewardItems != null) {
            rewardItems.clear();
        } else {
            rewardItems = new ArrayList<>();
        }
        // The header cell is added only when the adapter is empty, which means the first page
        // after start or refresh. For example, page 0 with 3 members sets header plus 3 rows, and
        // page 1 with 2 members appends only 2 rows.
        if (adapter.getItemCount() == 0) {
            rewardItems.add(new TeamCpaRewardAdapter(this, teamInfo, 0));
        }

        List<TeamMemberBean> members = rewardBean.getMembers();
        // An empty page disables load-more.
        if (members == null || members.isEmpty()) {
            setLoadMoreEnabled(false);
            // 无更多数据
            if (adapter.getItemCount() != 0) {
                rewardItems.add(new NoMoreDataCell(new FloorNoMoreBean()));
                adapter.addCells(rewardItems);
                return;
            } else {
                rewardItems.add(new TeamCpaEmptyAdapter(new TeamMemberBean(), 2));
            }
        } else {
            for (TeamMemberBean member : members) {
                rewardItems.add(new TeamCpaItemAdapter(this, member, 1, true));
            }
        }

        // The first page replaces the adapter contents with setCells; later pages are appended
        // with addCells.
        if (adapter.getItemCount() == 0) {
            adapter.setCells(rewardItems);
        } else {
            adapter.addCells(rewardItems);
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 10933, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        // Without a task or result there is no id to route on.
        if (task == null || result == null) {
            return;
        }
        switch (task.getId()) {
            case 8793:
                // Ends any refresh or load animation before the outcome is checked.
                finishLoading();
                if (result.isSuccess()) {
                    if (result.getData() == null || !(result.getData() instanceof TeamRewardBean)) {
                        return;
                    }
                    teamInfo = (TeamRewardBean) result.getData();
                } else {
                    // On failure an empty bean stands in so the list request below still runs and
                    // can build its header, but further paging is switched off.
                    teamInfo = new TeamRewardBean();
                    setLoadMoreEnabled(false);
                    displayToast(R.string.network_error_title);
                }
                // The list is requested only after teamInfo is set, because showRewardList builds
                // the header from it; a success with missing or wrong-typed data returns above and
                // requests nothing.
                requestRewardList();
                break;
            case 8801:
                // When this request fails or brings no tags, memberCode stays unset and no further
                // request is made.
                if (result.isSuccess()) {
                    if (result.getData() == null || !(result.getData() instanceof TeamTagsBean)) {
                        return;
                    }
                    rewardData = (TeamTagsBean) result.getData();
                    if (rewardData == null || rewardData.getTags().isEmpty()) {
                        return;
                    }
                    // The first tag is the month labelled as the current month in the popup (index
                    // 0).
                    memberCode = rewardData.getFirstTag();
                    requestTeamInfo();
                }
                break;
            case 8800:
                finishLoading();
                if (result.isSuccess()) {
                    if (result.getData() == null || !(result.getData() instanceof TeamCpaListBean)) {
                        return;
                    }
                    showRewardList((TeamCpaListBean) result.getData());
                } else {
                    // On failure, a bean built from an empty JSONObject is passed on; load-more is
                    // then switched off and a network error toast is shown.
                    showRewardList(new TeamCpaListBean(new JSONObject()));
                    setLoadMoreEnabled(false);
                    displayToast(R.string.network_error_title);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoad(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 10934, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fetches the next page only; team info is not requested again.
        pageIndex++;
        requestRewardList();
    }

    @Override
    public void onRefresh(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 10935, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Load-more is re-enabled because an earlier empty page may have switched it off. Clearing
        // the cells makes the next showRewardList see an empty adapter and add the header again.
        // The chain restarts at team info, so memberCode keeps its current value.
        pageIndex = 0;
        setLoadMoreEnabled(true);
        adapter.clearCells();
        requestTeamInfo();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10936, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_cpa_reward_back:
                this.finish();
                break;
            case R.id.tv_cpa_reward_explain:
                // The help page address is built from EnvironmentUrls.sumisUrl plus a fixed
                // relative path.
                String urlExplain = EnvironmentUrls.sumisUrl + "staticRes/web/helpCenterDetail/index.html?questionId=4";
                new IntentRouter(this).openWebView(urlExplain);
                break;
            case R.id.layout_cpa_reward_month:
                showRewardPopup();
                break;
            default:
                break;
        }
    }

    private void finishLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both completions are called because the same handler serves refresh and load responses.
        rewardListView.completeLoad(true);
        rewardListView.completeRefresh(true);
    }

    private void setLoadMoreEnabled(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10938, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        rewardListView.setPullLoadEnabled(enable);
    }

    private void showRewardPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10939, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without loaded tags there are no month rows, so no popup is shown.
        if (rewardData == null || rewardData.getTags().isEmpty()) {
            return;
        }

        arrowIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_cpa_reward_up));

        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_cpa_reward_pop, null);

        // The popup is focusable and has a transparent background drawable, so touches outside it
        // and the back key dismiss it.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(monthLayout);
        popupWindow.setOnDismissListener(new TeamCpaRewardDismissListener(this));

        TextView thisMonth = (TextView) contentView.findViewById(R.id.reward_pop_month_this);
        TextView monthLast = (TextView) contentView.findViewById(R.id.reward_pop_month_last);
        TextView monthLastTwo = (TextView) contentView.findViewById(R.id.reward_pop_month_last_two);
        TextView monthLastThree = (TextView) contentView.findViewById(R.id.reward_pop_month_last_three);

        // Each row is shown only when its tag is non-empty. Indices 0 to 3 map to the first
        // through fourth tag, and the same index goes to the row's click listener.
        if (!TextUtils.isEmpty(rewardData.getFirstTag())) {
            bindMonthItem(thisMonth, 0, popupWindow);
            thisMonth.setText(getString(R.string.cpa_reward_this_month));
        } else {
            thisMonth.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rewardData.getSecondTag())) {
            bindMonthItem(monthLast, 1, popupWindow);
            monthLast.setText(getMonthTitle(1));
        } else {
            monthLast.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rewardData.getThirdTag())) {
            bindMonthItem(monthLastTwo, 2, popupWindow);
            monthLastTwo.setText(getMonthTitle(2));
        } else {
            monthLastTwo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rewardData.getFourthTag())) {
            bindMonthItem(monthLastThree, 3, popupWindow);
            monthLastThree.setText(getMonthTitle(3));
        } else {
            monthLastThree.setVisibility(View.GONE);
        }

    }

    /**
     * Wires a popup row to TeamCpaRewardOptionClickListener with this activity, the popup and the
     * row's tag index.
     */
    private void bindMonthItem(View view, int index, PopupWindow popupWindow) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(index), popupWindow}, this, changeQuickRedirect, false, 10940, new Class[]{View.class, Integer.TYPE, PopupWindow.class}, Void.TYPE).isSupported) {
            return;
        }
        view.setOnClickListener(new TeamCpaRewardOptionClickListener(this, popupWindow, index));
    }

    String getMonthTitle(int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 10941, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Index 0 always gets the fixed current-month text; indices 1 to 3 are parsed from the
        // second, third and fourth tags.
        if (index == 0) {
            return getString(R.string.cpa_reward_this_month);
        } else {
            Date date = null;
            if (1 == index) {
                date = TeamUtil.parseYearMonth(rewardData.getSecondTag());
            } else if (2 == index) {
                date = TeamUtil.parseYearMonth(rewardData.getThirdTag());
            } else if (3 == index) {
                date = TeamUtil.parseYearMonth(rewardData.getFourthTag());
            }

            if (date != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar.MONTH is zero-based, so 1 is added. For example, a parsed date in March
                // gives MONTH 2, and 3 is formatted.
                return String.format(getString(R.string.cpa_reward_month), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
            } else {
                // An empty title results when parsing returns null or the index is outside 0 to 3.
                return "";
            }
        }
    }

    @Override
    public String getStatisticsTitle() {
        return "TeamCPARewardActivity";
    }
}
