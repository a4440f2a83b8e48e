/*
 * Serves as the grid's header back action. It hands the current selection back under the selected
 * extra with RESULT_OK and closes the grid, even when the set is empty. PicFromFolders1Activity
 * then replaces its own selection with this set.
 */
package com.mivaro.mobile.microshop.webview.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SelectConfirmListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PicFromFolders2Activity activity;

    SelectConfirmListener(PicFromFolders2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11598, new Class[]{View.class}, Void.TYPE).isSupported) {
            Intent intent = new Intent();
            intent.putExtra("selected", this.activity.selectedPaths);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
    }
}
