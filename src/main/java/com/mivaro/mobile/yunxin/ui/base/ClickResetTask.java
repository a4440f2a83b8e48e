/*
 * Runnable that turns clicks back on for one shortcut row after ShortcutClickListener turned them
 * off. It reads the row through the listener's holder field only when it runs, so it acts on
 * whatever view that holder has at that moment.
 */
package com.mivaro.mobile.yunxin.ui.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClickResetTask implements Runnable{
        public static ChangeQuickRedirect changeQuickRedirect;
        final ShortcutClickListener clickListener;

        ClickResetTask(ShortcutClickListener listener){
            this.clickListener = listener;
        }

        @Override
        public void run(){
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16632, new Class[0], void.class).isSupported) {
                return;
            }
            // If the holder or its view is gone, the task does nothing and the row keeps its
            // current clickable state.
            if (null != clickListener.holder && null != clickListener.holder.itemView) {
                clickListener.holder.itemView.setClickable(true);
            }
        }
    }
