/*
 * Click handler for the cancel button of the span's dial prompt; clicking it takes no action.
 */
package com.mivaro.mobile.yunxin.ui.chat.link;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
	final ChatUrlClickSpan owner;

	CancelClickListener(final ChatUrlClickSpan owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 取消时不做处理
	}

}
