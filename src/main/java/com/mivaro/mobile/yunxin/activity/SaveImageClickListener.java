/*
 * Save option in the image pager popup. It derives a destination file name, then rejects an empty
 * name or a file that already exists in the chat image directory. Otherwise it starts a background
 * thread that writes the image there. On every path, a non-null popup is dismissed.
 */
package com.mivaro.mobile.yunxin.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.common.util2.FileBytesHelper;
import com.mivaro.mobile.yunxin.common.util2.PathUtils;

import java.io.File;

/**
 * @see ImagePagerActivity
 */
public class SaveImageClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final ImagePagerActivity activity;
    final String fileName;
    final PopupWindow window;
    final ImageView imageView;

    SaveImageClickListener(ImagePagerActivity activity, String fileName, PopupWindow window, ImageView imageView) {
        this.activity = activity;
        this.fileName = fileName;
        this.window = window;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this,
                changeQuickRedirect, false, 13463, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("ImagePagerActivity", "" + view);
        String desFileName = FileBytesHelper.getFileName(fileName);
        // The empty-name check applies only when the base activity is non-null; a null popup alone
        // also stops the save and shows a toast.
        if ((TextUtils.isEmpty(desFileName) && activity.baseActivity != null) ||
                window == null) {
            activity.showToast("");
            if (window != null) {
                window.dismiss();
            }
            return;
        }

        // An existing file with the same name is never overwritten; the already-saved toast
        // appears only when a base activity is present.
        File destFile = new File(PathUtils.getChatImageDirectory(), desFileName);
        if (destFile.exists()) {
            if (activity.baseActivity != null) {
                activity.showToast(activity.activity.getResources().
                        getString(R.string.chat_pic_existed));
            }
            if (window != null) {
                window.dismiss();
            }
            return;
        }

        // isSaving is raised before the thread starts, and ImagePagerHandler clears it when a
        // result code arrives.
        activity.isSaving = true;
        // The save runs off the UI thread, so the popup closes at once without waiting for the
        // write.
        Thread thread = new Thread(activity.new ImageSaveRunnable(activity.activity,
                fileName, PathUtils.getChatImageDirectory(), desFileName, imageView));
        thread.start();
        if (window != null) {
            window.dismiss();
        }
    }
}
