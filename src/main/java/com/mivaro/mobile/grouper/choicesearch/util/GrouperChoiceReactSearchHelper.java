/*
 * Drives the suggestion-word panel inside a GrouperChoiceSearchFragment. The constructor looks up
 * the list and its scroll container in the fragment's root view and hooks up the click listener,
 * so the helper can only be built once that view exists. showReactList stores a model and search
 * word and redraws, showReactView shows or hides the panel and puts a new adapter on the list, and
 * hideReactView hides it. Taps come back through AssociateItemClickListener to startReactSearch,
 * which makes the fragment jump to the row's keyword and records a click statistic.
 */
package com.mivaro.mobile.grouper.choicesearch.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.choicesearch.adapter.GrouperChoiceReactWordAdapter;
import com.mivaro.mobile.grouper.choicesearch.bean.GrouperChoiceReactModel;
import com.mivaro.mobile.grouper.choicesearch.fragment.GrouperChoiceSearchFragment;
import com.mivaro.mobile.grouper.choicesearch.widget.GrouperChoiceAllExpandListView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.util.List;

public class GrouperChoiceReactSearchHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the fragment despite the name; it supplies the root view, the host Activity and
     * doJump.
     */
    private GrouperChoiceSearchFragment mActivity;
    private GrouperChoiceAllExpandListView mListViewAssociate;
    /**
     * Package-visible so AssociateItemClickListener can read rows; it stays null until a non-empty
     * word list is first shown, and each such showing replaces it.
     */
    GrouperChoiceReactWordAdapter mAssociatedapter;
    private ScrollView mLayoutReactWord;
    /**
     * Set together with mSearchWord by showReactList; both are read by showReactView and
     * showShopSearch.
     */
    private GrouperChoiceReactModel mGrouperChoiceReactModel;
    private String mSearchWord;

    public GrouperChoiceReactSearchHelper(GrouperChoiceSearchFragment activity) {
        mActivity = activity;
        // initView calls getView() on the fragment, which throws NullPointerException if the
        // fragment's view is not created yet.
        initView();
    }

    private void initView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4809, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mListViewAssociate = mActivity.getView().findViewById(R.id.list_view_react_word);
        mLayoutReactWord = mActivity.getView().findViewById(R.id.scroll_view_react_word);
        // associateClick is already set here because field initializers run before the constructor
        // body.
        mListViewAssociate.setOnItemClickListener(associateClick);
    }

    private void startShop() {
    }

    private void startBanner() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4810, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Navigates only when a model is held and its bannerRedirectUrl is non-empty.
        if (mGrouperChoiceReactModel != null && !TextUtils.isEmpty(mGrouperChoiceReactModel.bannerRedirectUrl)) {
            PageRouterUtils.homeBtnForward(mGrouperChoiceReactModel.bannerRedirectUrl);
        }
    }

    final void startReactSearch(GrouperChoiceReactModel.ReactWordModel reactWord, int position) {
        if (PatchProxy.proxy(new Object[]{reactWord, new Integer(position)}, this, changeQuickRedirect, false, 4811, new Class[]{GrouperChoiceReactModel.ReactWordModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing for a null row or a missing fragment.
        if (reactWord != null && mActivity != null) {
            mActivity.doJump(reactWord.keyword);
            // Click code is "5000040" plus the 1-based position padded to two digits: position 0
            // gives "500004001" and position 11 gives "500004012", while position 99 gives
            // "5000040100", which is one digit longer.
            String positionPa = String.format("5000040%02d", position + 1);
            StatisticsTools.setClickEvent(positionPa);
        }
    }

    final void startChannelSearch(GrouperChoiceReactModel.ReactWordModel reactWord) {
    }

    final void startDaCuSearch() {
    }

    private void startProductSearch(String productId) {
    }

    /**
     * Built during field initialization, before the constructor body runs initView, which attaches
     * it to the list.
     */
    AdapterView.OnItemClickListener associateClick = new AssociateItemClickListener(this);

    public void showReactList(GrouperChoiceReactModel model, String searchWord) {
        if (PatchProxy.proxy(new Object[]{model, searchWord}, this, changeQuickRedirect, false, 4812, new Class[]{GrouperChoiceReactModel.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both values are replaced before the redraw; passing a null model or an empty word hides
        // the panel.
        mGrouperChoiceReactModel = model;
        mSearchWord = searchWord;
        showReactView();
    }

    private void showReactView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hiding here leaves the list's previous adapter and mAssociatedapter as they were.
        if ((mGrouperChoiceReactModel == null) || (TextUtils.isEmpty(mSearchWord))) {
            mLayoutReactWord.setVisibility(View.GONE);
            return;
        }
        mLayoutReactWord.setVisibility(View.VISIBLE);
        // Runs only once the panel is visible, so a null model never reaches it from here.
        showShopSearch();

        List<GrouperChoiceReactModel.ReactWordModel> reactList = mGrouperChoiceReactModel.wordList;
        if (reactList != null && reactList.size() > 0) {
            mListViewAssociate.setVisibility(View.VISIBLE);
            // A new adapter is built on every call from the host Activity, the rows and the
            // current search word.
            mAssociatedapter = new GrouperChoiceReactWordAdapter(mActivity.getActivity(), reactList, mSearchWord);
            mListViewAssociate.setAdapter(mAssociatedapter);
        } else {
            // A null or empty word list hides only the list, and the surrounding panel stays
            // visible.
            mListViewAssociate.setVisibility(View.GONE);
        }
    }

    private void showShopSearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4814, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Continues only for a model flagged isShopWord.
        if (mGrouperChoiceReactModel == null || !mGrouperChoiceReactModel.isShopWord) {
        } else {
            String shopKey = mSearchWord;
            if (!TextUtils.isEmpty(shopKey)) {
                // Words longer than 9 characters are cut to their first 9 and followed by "..", so
                // "abcdefghijk" becomes "abcdefghi..".
                if (shopKey.length() > 9) {
                    shopKey = shopKey.substring(0, 9) + "..";
                }
            }
        }
    }

    public void hideReactView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4815, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides only the outer scroll view; the model, search word and adapter are kept.
        mLayoutReactWord.setVisibility(View.GONE);
    }

    private void loagImage(String url, ImageView target) {
        if (PatchProxy.proxy(new Object[]{url, target}, this, changeQuickRedirect, false, 4816, new Class[]{String.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Loads url into target through Meteor bound to the fragment, passing
        // R.drawable.default_background_small as the default image.
        Meteor.with(mActivity)
                .loadImage(url, target, R.drawable.default_background_small);
    }

}
