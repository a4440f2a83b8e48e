package com.mivaro.mobile.grouper.homesearch.util;

import java.util.List;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.homesearch.adapter.GrouperReactWordAdapter;
import com.mivaro.mobile.grouper.homesearch.bean.GrouperReactModel;
import com.mivaro.mobile.grouper.homesearch.fragment.GrouperSearchFragment;
import com.mivaro.mobile.grouper.homesearch.widget.GrouperAllExpandListView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * Shows the associate-word list under the search box of GrouperSearchFragment; a tap on a product
 * word searches it. The fragment's view must exist when the helper is made.
 */
public class GrouperReactSearchHelper {
    private final GrouperSearchFragment mFragment;
    private final GrouperAllExpandListView mListViewAssociate;
    private final ScrollView mLayoutReactWord;
    private GrouperReactWordAdapter mAssociateAdapter;

    public GrouperReactSearchHelper(GrouperSearchFragment fragment) {
        mFragment = fragment;
        mListViewAssociate = fragment.getView().findViewById(R.id.list_view_react_word);
        mLayoutReactWord = fragment.getView().findViewById(R.id.scroll_view_react_word);
        mListViewAssociate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAssociateAdapter == null) {
                    return;
                }
                GrouperReactModel.ReactWordModel reactWord = mAssociateAdapter.getItem(position);
                // Only product words (reactType 1) lead to a search.
                if (reactWord != null && reactWord.reactType == GrouperReactModel.TYPE_REACT) {
                    mFragment.doJump(reactWord.keyword);
                    StatisticsTools.setClickEvent(String.format("5000040%02d", position + 1));
                }
            }
        });
    }

    /**
     * A null model or an empty search word hides the whole block.
     */
    public void showReactList(GrouperReactModel model, String searchWord) {
        if (model == null || TextUtils.isEmpty(searchWord)) {
            mLayoutReactWord.setVisibility(View.GONE);
            return;
        }
        mLayoutReactWord.setVisibility(View.VISIBLE);
        List<GrouperReactModel.ReactWordModel> reactList = model.wordList;
        if (reactList != null && reactList.size() > 0) {
            mListViewAssociate.setVisibility(View.VISIBLE);
            mAssociateAdapter = new GrouperReactWordAdapter(mFragment.getActivity(), reactList, searchWord);
            mListViewAssociate.setAdapter(mAssociateAdapter);
        } else {
            mListViewAssociate.setVisibility(View.GONE);
        }
    }

    public void hideReactView() {
        mLayoutReactWord.setVisibility(View.GONE);
    }
}
