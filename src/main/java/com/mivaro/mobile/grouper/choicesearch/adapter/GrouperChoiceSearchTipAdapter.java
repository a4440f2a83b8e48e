/*
 * Displays a list of plain tip strings, binding each one into the tv_activity_search_result text
 * view of an item_search_tip row.
 */
package com.mivaro.mobile.grouper.choicesearch.adapter;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.choicesearch.base.GrouperChoiceBaseRvAdapter;
import com.mivaro.mobile.grouper.choicesearch.base.GrouperChoiceBaseViewHolder;

import java.util.List;

/**
 * 提示语
 */

public class GrouperChoiceSearchTipAdapter extends GrouperChoiceBaseRvAdapter<String> {

    public GrouperChoiceSearchTipAdapter(List<String> data) {
        super(data, R.layout.item_search_tip);
    }

    @Override
    public void onViewHolderBind(GrouperChoiceBaseViewHolder viewHolder, String item) {
        viewHolder.setText(R.id.tv_activity_search_result,  item);
    }
}
