/*
 * Click handler the adapter attaches to the third question slot of a card. A tap passes the row's
 * third question to the adapter's message view through onQuestionClick.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot.firstask;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FirstAskThreeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final QuestionRow item ;
    final RobotFirstAskAdapter adapter ;
    FirstAskThreeClickListener(RobotFirstAskAdapter adapter , QuestionRow item){
        this.adapter = adapter ;
        this.item = item ;
    }
    public void onClick(View view) {
        // A supported proxy result means a patch has handled the click, so the default forwarding
        // below is skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17699, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.msgView.onQuestionClick(item.getThird());
    }
}
