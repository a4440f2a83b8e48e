/*
 * Runnable posted by BaseCell.removeCurrentCell that removes targetCell from the adapter held by
 * owner.
 */
package com.mivaro.mobile.microshop.home.cell.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RemoveCellTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseCell owner;
    final BaseCell targetCell;

    RemoveCellTask(BaseCell owner,BaseCell targetCell) {
        this.owner = owner;
        this.targetCell = targetCell;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9297, new Class[0],
                void.class).isSupported) {
            return;
        }
        // mAdapter is read when the task runs, not when it was posted; BaseCell checked it for
        // null only at posting time.
        owner.mAdapter.removeCell(targetCell);
    }
}
