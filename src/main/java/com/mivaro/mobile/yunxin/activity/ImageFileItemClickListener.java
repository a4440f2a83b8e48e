/*
 * When a folder in ImageFileActivity's list is tapped, it switches AlbumActivity's static state to
 * that folder and returns to the album with RESULT_OK. The same position indexes
 * inflateContentView and AlbumActivity.getAlbumList(), so this list must be in album-list order.
 */
package com.mivaro.mobile.yunxin.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;

public class ImageFileItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ImageFileActivity activity;

    ImageFileItemClickListener(ImageFileActivity imageFileActivity) {
        this.activity = imageFileActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A Robust patch that supports this method runs instead of the body.
        if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 13448, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // These are static calls, so AlbumActivity's content and title change before this screen
        // closes, with no instance passed.
        AlbumActivity.inflateContentView(position);
        AlbumActivity.setSelectedListTitle(AlbumActivity.getAlbumList().get(position).bucketName);
        // The result Intent names the plugin package and the AlbumActivity class and carries
        // from=imgFile.
        DLIntent dLIntent = new DLIntent();
        dLIntent.setPluginPackage("com.mivaro.mobile.yunxin");
        dLIntent.putExtra("from", "imgFile");
        dLIntent.setPluginClass("com.mivaro.mobile.yunxin.activity.AlbumActivity");
        // The result is set before finish so the caller receives it.
        this.activity.setResultInternal(Activity.RESULT_OK, dLIntent);
        this.activity.finish();
    }
}
