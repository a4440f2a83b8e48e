package com.mivaro.mobile.microshop.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.message.adapter.UnionMessageListAdapter;
import com.mivaro.mobile.microshop.message.bean.UnionMessageList;
import com.mivaro.mobile.microshop.message.request.MessageListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one category (extras "CATEGORY_ID", "CATEGORY_NAME", "mark_string" from
 * IntentRouter.openMessageList), 20 a page; scrolling to the end loads the next page and a
 * message opens its page in the web view.
 */
public class MessageListActivity extends SuningActivity {
    private static final int TASK_MESSAGES = 2;
    private static final int PAGE_SIZE = 20;
    private UnionMessageListAdapter adapter;
    private String categoryId;
    private boolean loading;
    private boolean lastPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_message_list, true);
        categoryId = getIntent().getStringExtra("CATEGORY_ID");
        String name = getIntent().getStringExtra("CATEGORY_NAME");
        setHeaderTitle(TextUtils.isEmpty(name) ? getString(R.string.union_message_title) : name);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_union_message_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        adapter = new UnionMessageListAdapter(new ArrayList<UnionMessageList>(), this);
        adapter.setMark(getIntent().getStringExtra("mark_string"));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!loading && !lastPage && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadPage();
                }
            }
        });
        loadPage();
    }

    private void loadPage() {
        loading = true;
        MessageListRequest request = new MessageListRequest();
        request.setCategoryId(categoryId);
        request.setCurrIndex(adapter.getItems().size());
        request.setId(TASK_MESSAGES);
        executeNetTask(request);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        if (task == null || task.getId() != TASK_MESSAGES || result == null) {
            return;
        }
        loading = false;
        if (result.isSuccess() && result.getData() instanceof List) {
            List<UnionMessageList> page = (List<UnionMessageList>) result.getData();
            lastPage = page.size() < PAGE_SIZE;
            adapter.addItems(page);
            adapter.notifyDataSetChanged();
        } else {
            displayToast(R.string.act_not_network);
        }
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.union_message_title);
    }
}
