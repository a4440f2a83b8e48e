/*
 * Applies a smart-association response to the fragment that KeywordChangeHandler belongs to. It
 * first lifts the suggestion container by the current height of the chat tools view, then either
 * hides the container for an empty result or shows it with the keyword and the new items.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.processor.SmartAssociationProcessor;

import java.util.ArrayList;

public class SuggestionResultHandler implements SmartAssociationProcessor.SmartAssociationCallback{
        public static ChangeQuickRedirect changeQuickRedirect;
        final KeywordChangeHandler outer;
        final String keyword;

        SuggestionResultHandler(KeywordChangeHandler outer, String keyword){
            this.outer = outer;
            this.keyword = keyword;
        }

        @Override
        public void onAssociationResult(ArrayList<String> suggestions) {
            if (PatchProxy.proxy(new Object[]{suggestions}, this, changeQuickRedirect, false, 16833, new Class[]{ArrayList.class}, void.class).isSupported) {
                return;
            }
            int toolsHeight = outer.owner.chatToolsView.getHeight();
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) outer.owner.refreshConversation.getLayoutParams();
            // The bottom margin equals the tools view height at response time; for example, a
            // tools view 120 pixels tall leaves the container 120 pixels above the bottom.
            params.setMargins(0, 0, 0, toolsHeight);
            outer.owner.refreshConversation.setLayoutParams(params);
            // Null and empty lists are treated the same way: the adapter is cleared and the
            // container hidden.
            if (suggestions == null || suggestions.size() == 0) {
                outer.owner.listAdapter.setItems(null);
                outer.owner.refreshConversation.setVisibility(View.GONE);
            } else {
                outer.owner.refreshConversation.setVisibility(View.VISIBLE);
                // The keyword is set before the items because setItems triggers the redraw and
                // rows get text only when the keyword is non-empty.
                outer.owner.listAdapter.setKeyword(keyword);
                outer.owner.listAdapter.setItems(suggestions);
            }
        }
    }
