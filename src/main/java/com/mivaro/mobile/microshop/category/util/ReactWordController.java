/*
 * Drives the associated-word panel of a search fragment. The constructor finds a scroll view and
 * an expanding list inside the fragment's view, setData stores a model and keyword and rebuilds
 * the list adapter, and hideView collapses the panel. Row clicks go through
 * ReactWordItemClickListener, which reads this controller's package-visible adapter field and
 * calls back into it. A word click hands that word's keyword to the fragment as a new search and
 * records a click statistic.
 */
package com.mivaro.mobile.microshop.category.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.category.adapter.AssociateWordAdapter;
import com.mivaro.mobile.microshop.category.bean.ReactModel;
import com.mivaro.mobile.microshop.category.fragment.SearchFragment;
import com.mivaro.mobile.microshop.category.widget.AllExpandListView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

public class ReactWordController {

    public static ChangeQuickRedirect changeQuickRedirect;
    private AllExpandListView listView;
    private ScrollView scrollView;
    private ReactModel reactModel;
    private String keyword;
    AssociateWordAdapter adapter;
    /**
     * Created during field initialisation, so it already exists when the constructor runs
     * initViews and attaches it to the list.
     */
    AdapterView.OnItemClickListener itemClickListener = new ReactWordItemClickListener(this);
    private SearchFragment fragment;

    // Lets the item click listener reach the private click handler.
    static void handleReactWordClick(ReactWordController controller, ReactModel.ReactWordModel model, int position) {
        controller.onReactWordClick(model, position);
    }

    /**
     * The fragment's view must already exist here, because initViews looks up both views inside
     * it.
     */
    public ReactWordController(SearchFragment fragment) {
        this.fragment = fragment;
        initViews();
    }

    private void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8181, new Class[0], Void.TYPE).isSupported) {
            this.listView = (AllExpandListView) this.fragment.getView().findViewById(R.id.list_view_react_word);
            this.scrollView = (ScrollView) this.fragment.getView().findViewById(R.id.scroll_view_react_word);
            this.listView.setOnItemClickListener(this.itemClickListener);
        }
    }

    private void onReactWordClick(ReactModel.ReactWordModel model, int position) {
        if (!PatchProxy.proxy(new Object[]{model, Integer.valueOf(position)}, this, changeQuickRedirect, false, 8183, new Class[]{ReactModel.ReactWordModel.class, Integer.TYPE}, Void.TYPE).isSupported && model != null && this.fragment != null) {
            this.fragment.performSearch(model.keyword);
            // The one-based position is padded to two digits: the first row (position 0) logs
            // "500004001" and the twelfth (position 11) logs "500004012".
            StatisticsTools.setClickEvent(String.format("5000040%02d", Integer.valueOf(position + 1)));
        }
    }

    final void onShopWordClick(ReactModel.ReactWordModel model) {
    }

    final void onTagClick() {
    }

    /**
     * Both values are kept and the panel is redrawn at once; a null model or an empty keyword
     * hides the whole panel.
     */
    public void setData(ReactModel reactModel, String keyword) {
        if (!PatchProxy.proxy(new Object[]{reactModel, keyword}, this, changeQuickRedirect, false, 8184, new Class[]{ReactModel.class, String.class}, Void.TYPE).isSupported) {
            this.reactModel = reactModel;
            this.keyword = keyword;
            refreshView();
        }
    }

    private void refreshView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8185, new Class[0], Void.TYPE).isSupported) {
            if (this.reactModel == null || TextUtils.isEmpty(this.keyword)) {
                this.scrollView.setVisibility(View.GONE);
                return;
            }
            // The scroll view is shown before the word list is checked, so a model with no words
            // leaves the panel visible but its list hidden.
            this.scrollView.setVisibility(View.VISIBLE);
            trimShopWord();
            List<ReactModel.ReactWordModel> wordList = this.reactModel.wordList;
            if (wordList == null || wordList.size() <= 0) {
                this.listView.setVisibility(View.GONE);
                return;
            }
            this.listView.setVisibility(View.VISIBLE);
            // A new adapter is built on each refresh and stored in the field the click listener
            // reads, so row lookups use the latest word list.
            this.adapter = new AssociateWordAdapter(this.fragment.getActivity(), wordList, this.keyword);
            this.listView.setAdapter(this.adapter);
        }
    }

    private void trimShopWord() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8186, new Class[0], Void.TYPE).isSupported && this.reactModel != null && this.reactModel.isShopWord) {
            String keyword = this.keyword;
            String substring = TextUtils.isEmpty(keyword) ? null : keyword.length() > 9 ? keyword.substring(0, 9) + ".." : null;
        }
    }

    /**
     * Only the outer scroll view is hidden; the list's own visibility and adapter stay as they are
     * until the next setData.
     */
    public void hideView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8187, new Class[0], Void.TYPE).isSupported) {
            this.scrollView.setVisibility(View.GONE);
        }
    }
}
