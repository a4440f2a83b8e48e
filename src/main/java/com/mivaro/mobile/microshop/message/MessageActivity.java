package com.mivaro.mobile.microshop.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.message.adapter.UnionMessageAdapter;
import com.mivaro.mobile.microshop.message.bean.UnionMessage;
import com.mivaro.mobile.microshop.message.request.CategoryListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Union messages: the message categories with their latest message; a category opens its list
 * (UnionMessageAdapter), the footer opens the chat.
 */
public class MessageActivity extends SuningActivity {
    private static final int TASK_CATEGORIES = 1;
    private UnionMessageAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_message, true);
        setHeaderTitle(R.string.union_message_title);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_union_message);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UnionMessageAdapter(new ArrayList<UnionMessage>());
        list.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        CategoryListRequest request = new CategoryListRequest();
        request.setCustNum(getUserService().getCustNum());
        request.setId(TASK_CATEGORIES);
        executeNetTask(request);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        if (task == null || task.getId() != TASK_CATEGORIES || result == null) {
            return;
        }
        if (result.isSuccess() && result.getData() instanceof List) {
            adapter.setItems((List<UnionMessage>) result.getData());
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
