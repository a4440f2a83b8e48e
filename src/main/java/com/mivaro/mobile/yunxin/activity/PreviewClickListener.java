package com.mivaro.mobile.yunxin.activity;

import android.view.View;

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.yunxin.ui.image.ImageItem2;
import com.mivaro.mobile.yunxin.ui.image.ImageSelectionState;

import java.util.ArrayList;

/**
 * Opens the picked images in AlbumPreviewActivity; its result comes back under requestPreview.
 */
public class PreviewClickListener implements View.OnClickListener {
    final AlbumActivity activity;

    PreviewClickListener(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    @Override
    public void onClick(View v) {
        if (ImageSelectionState.selectedImages == null || ImageSelectionState.selectedImages.isEmpty()) {
            return;
        }
        ArrayList<String> uris = new ArrayList<>();
        for (ImageItem2 item : ImageSelectionState.selectedImages) {
            uris.add(item.getImagePath());
        }
        DLIntent intent = new DLIntent();
        intent.setPluginPackage("com.mivaro.mobile.yunxin");
        intent.setPluginClass("com.mivaro.mobile.yunxin.activity.AlbumPreviewActivity");
        intent.putStringArrayListExtra("preview_urls", uris);
        intent.putExtra("preview_isoriginal", activity.originalChecked);
        activity.startPluginActivityForResult(intent, activity.requestPreview);
    }
}
