/*
 * Row click listener for the associated-word list: it looks up the clicked word by position and
 * dispatches it to its controller according to the word's reactType.
 */
package com.mivaro.mobile.microshop.category.util;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.category.adapter.AssociateWordAdapter;
import com.mivaro.mobile.microshop.category.bean.ReactModel;

public class ReactWordItemClickListener implements AdapterView.OnItemClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final ReactWordController owner;

    ReactWordItemClickListener(ReactWordController owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 8189, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            // The parent's adapter is only checked for null; the word itself is read from the
            // controller's adapter field using the row position.
            AssociateWordAdapter adapter = (AssociateWordAdapter) parent.getAdapter();
            if (adapter != null) {
                ReactModel.ReactWordModel word = this.owner.adapter.getWord(position);
                // reactType 1 goes to the search handler through the static bridge, 3 to the tag
                // handler and 2 to the shop-word handler; any other value is ignored.
                if (1 == word.reactType) {
                    ReactWordController.handleReactWordClick(this.owner, word, position);
                } else if (3 == word.reactType) {
                    this.owner.onTagClick();
                } else if (2 == word.reactType) {
                    this.owner.onShopWordClick(word);
                }
            }
        }
    }
}
