/*
 * Reacts to a check toggle on an album grid cell by updating the shared
 * ImageSelectionState.selectedImages list, the cell's ToggleButton and Button, and the owning
 * AlbumActivity. A check past the limit is reverted. In "modifyHeader" mode a check replaces the
 * whole selection with one image and opens the clip screen. Otherwise a check calls the activity's
 * selectAll. Every path that is not reverted ends in the activity's onImageFailed.
 */
package com.mivaro.mobile.yunxin.activity;

import android.widget.Button;
import android.widget.ToggleButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.adapter.AlbumGridViewAdapter;
import com.mivaro.mobile.yunxin.ui.image.ImageItem2;
import com.mivaro.mobile.yunxin.ui.image.ImageSelectionState;

public class AlbumCheckListener implements AlbumGridViewAdapter.OnCheckChangedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AlbumActivity activity;

    AlbumCheckListener(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    @Override
    public void onCheckChanged(ToggleButton toggleButton, int position, boolean isChecked, Button button) {
        // Robust hot-patch hook: when an installed patch supports this method, the patch has
        // already run and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{toggleButton, new Integer(position), new Byte(isChecked ? (byte) 1 : 0), button}, this, changeQuickRedirect, false, 13395, new Class[]{ToggleButton.class, Integer.TYPE, Boolean.TYPE, Button.class}, Void.TYPE).isSupported) {
            return;
        }
        // At most 5 images may be selected
        if (ImageSelectionState.selectedImages.size() >= 5 && isChecked) {
            toggleButton.setChecked(false);
            button.setSelected(false);
            // deselectItem gets the item at this position, and the limit toast appears only when
            // it returns false.
            if (!this.activity.deselectItem(this.activity.selectedItems.get(position))) {
                this.activity.showToast(this.activity.getResources().getString(R.string.only_choose_num));
            }
        } else {
            ImageItem2 imageItem = this.activity.selectedItems.get(position);
            // The item's own flag follows the new state before either branch runs.
            imageItem.setSelected(isChecked);
            if (isChecked) {
                button.setSelected(true);
                toggleButton.setChecked(true);
                // Only one image may be chosen here: the shared list is cleared and refilled with
                // this item, the grid is redrawn, and the activity's reused intent is pointed at
                // ClipPictureActivity with from=album, with the result coming back under
                // requestClip.
                if ("modifyHeader".equals(this.activity.from)) {
                    ImageSelectionState.selectedImages.clear();
                    ImageSelectionState.selectedImages.add(imageItem);
                    this.activity.adapter.notifyDataSetChanged();
                    this.activity.intent.setPluginPackage("com.mivaro.mobile.yunxin");
                    this.activity.intent.setPluginClass("com.mivaro.mobile.yunxin.activity.ClipPictureActivity");
                    this.activity.intent.putExtra("from", "album");
                    this.activity.startPluginActivityForResult(this.activity.intent, this.activity.requestClip);
                } else {
                    this.activity.selectAll();
                }
            } else {
                // Unchecking removes the item at this position from the shared list and clears
                // both widgets.
                ImageSelectionState.selectedImages.remove(this.activity.selectedItems.get(position));
                button.setSelected(false);
                toggleButton.setChecked(false);
            }
            this.activity.onImageFailed();
        }
    }
}
