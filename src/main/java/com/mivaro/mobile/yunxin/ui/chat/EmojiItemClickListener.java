/*
 * Handles a tap on an emoji cell of a face grid page. The cell's label decides whether the shared
 * GifExpressionViewMgr inserts that emoji's code at the cursor or deletes backwards.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.TextIndexEntity;

public class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final GifExpressionViewMgr manager;

     EmojiItemClickListener(GifExpressionViewMgr manager) {
        this.manager = manager;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, 
                patchRedirect, false, 17031, new Class[]{AdapterView.class, View.class, Integer
                .TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
		LinearLayout linearLayout = (LinearLayout) view;
		// The cell is expected to be a LinearLayout whose second child is a TextView, and that
		// TextView's text is used as the lookup key.
		TextView textView = (TextView) linearLayout.getChildAt(1);
		String faceString = textView.getText().toString();
		if (!"delgif".equals(faceString)) {
            TextIndexEntity entity = manager.currentEmojiMap.get(faceString);
			// A label missing from currentEmojiMap inserts an empty string, which still removes
			// any selected range in the field.
			manager.insertText(entity == null ? "" : entity.getText());

		} else {
			manager.deleteBackward();
		}
    }
}
