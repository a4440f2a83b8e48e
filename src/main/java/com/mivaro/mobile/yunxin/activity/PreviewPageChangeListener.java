/*
 * Keeps AlbumPreviewActivity's currentIndex in step with the ViewPager and repaints selectedButton
 * from the selected flag of the image at that index. Only page selection is handled, and the
 * scroll callbacks are empty.
 */
package com.mivaro.mobile.yunxin.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.image.ImageSelectionState;

public class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AlbumPreviewActivity activity;

    PreviewPageChangeListener(AlbumPreviewActivity albumPreviewActivity) {
        this.activity = albumPreviewActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A Robust patch that supports this method runs instead of the body.
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13405, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.currentIndex = position;
        // The page position indexes ImageSelectionState.selectedImages directly, so the pager's
        // pages must line up with that list.
        boolean selected = ImageSelectionState.selectedImages.get(this.activity.currentIndex).isSelected();
        // Selected images show album_photo_selected and the others show btn_pic_normal.
        if (selected) {
            this.activity.selectedButton.setBackgroundResource(R.drawable.album_photo_selected);
        } else {
            this.activity.selectedButton.setBackgroundResource(R.drawable.btn_pic_normal);
        }
        Log.d("AlbumPreviewActivity", "_fun#onPageSelected:position = " + position + "isSelected=" + selected);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
