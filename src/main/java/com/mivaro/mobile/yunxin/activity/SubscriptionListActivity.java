package com.mivaro.mobile.yunxin.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.adapter.SubscriptionListAdapter;
import com.mivaro.mobile.yunxin.common.bean.ListItemEntity;
import com.mivaro.mobile.yunxin.common.processor.SubscriptionListProcessor;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The subscription accounts of the user, a page at a time: the first page once the user's chat
 * identity is known, the next ones as the list is scrolled to its end.
 */
public class SubscriptionListActivity extends SuningBaseActivity {
    static final int PAGE_SIZE = 20;

    /** A page request is running. */
    boolean loading;
    /** The next page to ask for (from 1). */
    int pageNo = 1;
    int pageSize = PAGE_SIZE;
    /** How many subscriptions the server has in all. */
    int unusedCount;
    /** The user's customer number ("-1" when unknown) the list is asked for. */
    String queryKey;
    final List<ListItemEntity> subscriptions = new ArrayList<>();
    private SubscriptionListAdapter adapter;
    private TextView emptyHint;
    private final LoginListener loginListener = new LoginResultListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithLoading(R.layout.activity_subscription_list, true);
        setTitleText(getString(R.string.subscription_name));
        setBackClickListener(null);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.act_subscription_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SubscriptionListAdapter(this, subscriptions);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new SubscriptionScrollListener(this));
        emptyHint = (TextView) findViewById(R.id.act_subscription_hint);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isUserLogin()) {
            requestLoginWithListener(loginListener);
            return;
        }
        showInnerLoadView();
        getUserInfo(new SubscriptionUserInfoCallback(this));
    }

    /** Asks for page pageNo; SubscriptionPageCallback appends it. */
    void loadPage() {
        loading = true;
        new SubscriptionListProcessor(activity, new SubscriptionPageCallback(this))
                .loadSubscriptions(queryKey, pageNo, pageSize);
    }

    void refreshList() {
        adapter.notifyDataSetChanged();
        if (emptyHint != null) {
            emptyHint.setVisibility(subscriptions.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    void dismissLoading() {
        hideInnerLoadView();
    }
}
