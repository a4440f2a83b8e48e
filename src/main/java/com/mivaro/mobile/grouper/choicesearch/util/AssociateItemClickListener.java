/*
 * Sends a tap on a suggestion row to one of the helper's actions, picked by the row's reactType.
 * The row is read from the helper's package-visible adapter field and not from the AdapterView, so
 * this relies on that field being the adapter currently set on the list.
 */
package com.mivaro.mobile.grouper.choicesearch.util;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.choicesearch.adapter.GrouperChoiceReactWordAdapter;
import com.mivaro.mobile.grouper.choicesearch.bean.GrouperChoiceReactModel;

class AssociateItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gives access to mAssociatedapter and the start methods, which are visible only inside this
     * package.
     */
    final GrouperChoiceReactSearchHelper searchHelper;

    AssociateItemClickListener(GrouperChoiceReactSearchHelper searchHelper) {
        this.searchHelper = searchHelper;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 4817, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast throws ClassCastException if the list holds any other adapter type; the null
        // check only ensures that some adapter is set.
        GrouperChoiceReactWordAdapter adapter = (GrouperChoiceReactWordAdapter) parent.getAdapter();
        if (adapter != null) {
            // showReactView sets this same adapter on the list, so the tapped position indexes the
            // same row. A reactType other than 1, 2 or 3 does nothing.
            GrouperChoiceReactModel.ReactWordModel reactWordModel = searchHelper.mAssociatedapter.getItem(position);
            // reactType: 1 product search, 3 promotion search, 2 channel search
            if (1 == reactWordModel.reactType) {
                // The position is passed on so the click statistic can carry the row index.
                searchHelper.startReactSearch(reactWordModel,position);
            } else if (3 == reactWordModel.reactType) {
                searchHelper.startDaCuSearch();
            } else if (2 == reactWordModel.reactType) {
                searchHelper.startChannelSearch(reactWordModel);
            }
        }
    }
}
