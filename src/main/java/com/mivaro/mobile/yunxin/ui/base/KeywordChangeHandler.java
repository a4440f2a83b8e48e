/*
 * Reacts to text changes in the chat input by driving the smart-association suggestion list. It
 * checks that the fragment's views and state exist, strips whitespace from the keyword, and then
 * either clears and hides the list or asks SmartAssociationProcessor for suggestions.
 * SuggestionResultHandler applies the answer to the same fragment.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.processor.SmartAssociationProcessor;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;
import com.mivaro.mobile.yunxin.ui.text.SubmitTextWatcher;

public class KeywordChangeHandler implements SubmitTextWatcher.TextSubmitListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final BaseChatFragment owner;

        KeywordChangeHandler(BaseChatFragment fragment){
            this.owner = fragment;
        }

        @Override
        public void onChanged(String keyword) {
            if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 16832, new Class[]{String.class}, void.class).isSupported) {
                return;
            }
            // Any missing view or conversation data, or shortcuts not allowed, stops here, so the
            // later steps never read a null field.
            if (null == owner.conversation || null == owner.shopInfo || null == owner.listAdapter
                    || null == owner.saListView || null == owner.refreshConversation
                    || !owner.isShortcutAllowed() || null == owner.chatToolsView) {
                return;
            }

            keyword = StringUtils.removeWhitespace(keyword);
            // Empty input, or more than six characters once whitespace is removed, clears and
            // hides the list; for example 'abc def g' becomes 'abcdefg', seven characters, so no
            // request is made.
            if (TextUtils.isEmpty(keyword) || keyword.length() > 6) {
                owner.listAdapter.setItems(null);
                owner.refreshConversation.setVisibility(View.GONE);
                return;
            }

            // With no network nothing is requested, and the list keeps what it already shows.
            if (NetworkUtils.isNetworkAvailable(owner.hostActivity)) {
                new SmartAssociationProcessor(owner.baseActivity.activity, new SuggestionResultHandler(this, keyword)).requestSmartAssociation(keyword);
            }
        }
    }
