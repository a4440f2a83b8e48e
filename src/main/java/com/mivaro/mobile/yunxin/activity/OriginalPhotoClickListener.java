/*
 * Toggles AlbumActivity's original-photo flag on each click, mirrors it into the shared
 * ImageSelectionState, and swaps originalButton's background to match.
 */
package com.mivaro.mobile.yunxin.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.image.ImageSelectionState;

public class OriginalPhotoClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AlbumActivity activity;

    OriginalPhotoClickListener(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    @Override
    public void onClick(View v) {
        // A Robust patch that supports this method runs instead of the body.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13394, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The activity field is flipped first and ImageSelectionState is set from it, so the two
        // are equal after each click. Example: starting from false, one click makes both true and
        // shows photo_selected.
        this.activity.originalChecked = !this.activity.originalChecked;
        ImageSelectionState.setEnabled(this.activity.originalChecked);
        SuningLog.w(this.activity.tag, "--isSendOribinal = " + ImageSelectionState.isEnabled());
        if (this.activity.originalChecked) {
            this.activity.originalButton.setBackgroundResource(R.drawable.photo_selected);
        } else {
            this.activity.originalButton.setBackgroundResource(R.drawable.photo_normal);
        }
    }
}
