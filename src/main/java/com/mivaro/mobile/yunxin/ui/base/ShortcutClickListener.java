/*
 * Handles a tap on one row of ShortcutListAdapter. Rows whose label attribute is 1 go to the
 * adapter's ChatPresenter as an evaluation built from the row's robot-event JSON. Other rows pass
 * the adapter's action params for the bound position to the shortcut click listener. A tap on the
 * '联系客服' label also disables the row for three seconds, and ClickResetTask turns it back on.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.view.View;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChatLabelEntity;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;

public class ShortcutClickListener implements View.OnClickListener{
        public static ChangeQuickRedirect changeQuickRedirect;
        final ShortcutListAdapter adapter;
        final ChatLabelEntity item;
        final ShortcutListAdapter.ShortcutViewHolder holder;
        final int position;

        ShortcutClickListener(ShortcutListAdapter adapter, ChatLabelEntity item, ShortcutListAdapter.ShortcutViewHolder holder, int position){
            this.adapter = adapter;
            this.item = item;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16631, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            if (null == item) {
                return;
            }
            try {
                // When actionHandler is null, a row with attribute 1 falls to the else branch and
                // is handled as an ordinary shortcut.
                if (null != adapter.actionHandler && item.getLabelAttr() == 1) {
                    String labels = item.getLabels();
                    if ("联系客服".equals(labels)) {
                        adapter.actionHandler.showToast("客服美眉已经快马加鞭赶来接待中，请耐心等待，勿重复操作哦");
                        holder.itemView.setClickable(false);
                        // Clicks are blocked for 3000 ms, and the reset task restores them through
                        // this listener's holder. The evaluation call below still runs for this
                        // label.
                        holder.itemView.postDelayed(new ClickResetTask(this), 3000);
                    }
                    adapter.actionHandler.showEvaluation(new Gson().fromJson(item.getRobotEvent(), RobotReply.RobotDetail.class), item.getLabels());
                } else {
                    if (null != adapter.onShortcutClickListener) {
                        // The params are read from adapter.items at the stored position, not from
                        // item, so they reflect the list as it is at click time.
                        adapter.onShortcutClickListener.onShortcutClick(adapter.items.get(position).getActionParams(), position);
                    }
                }
            } catch (Exception e) {
                // A JSON parse error, or any other exception in this block, is only logged; a
                // toast already shown stays shown.
                SuningLog.w("ShortcutButtonListAdapter", "_fun#onBindViewHolder fromJson() exception");
            }
        }
    }
