/*
 * Shows the pictures of one folder in a grid and lets the user toggle them into a selection capped
 * at maxCount, starting from the selection handed in by the folder list. The header back action
 * returns the selection with RESULT_OK through SelectConfirmListener. The confirm action uploads
 * it through UploadClickListener and UploadResultHandler, which close the screen with result code
 * 1. readIntent fills picPaths and selectedPaths before initViews builds the adapter on those same
 * two objects, so changes made in onItemClick appear once notifyDataSetChanged runs.
 */
package com.mivaro.mobile.microshop.webview.ui;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.custom.header.HeaderBuilder2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PicFromFolders2Activity extends SuningActivity implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    String serverUrl;
    private String currentFolderPath;
    /**
     * Defaults to 5, but readIntent overwrites it with the extra, which is not range-checked here.
     */
    private int maxCount = 5;
    /**
     * Image file paths in query order; the adapter holds this same list.
     */
    private List<String> picPaths;
    /**
     * Never null after readIntent; it is shared with the adapter, and the listeners and handler
     * read and clear it.
     */
    HashSet<String> selectedPaths;
    private PicGridAdapter adapter;
    private TextView confirmButton;
    /**
     * Replaces the header back behaviour in initViews, so leaving through that action always
     * returns the selection.
     */
    private View.OnClickListener backListener = new SelectConfirmListener(this);

    public PicFromFolders2Activity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11589, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.activity_share_pic_grid, true);
            this.setSatelliteMenuVisible(false);
            this.setHeaderBackVisible(true);
            // readIntent has to come first, because initViews builds the adapter from picPaths and
            // selectedPaths and puts their count in the title.
            this.readIntent();
            this.initViews();
        }
    }

    private void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11590, new Class[0], Void.TYPE).isSupported) {
            // confirmButton comes from onCreateHeader, so that callback has to have run before
            // this point.
            this.confirmButton.setText(R.string.pub_confirm);
            this.setHeaderBackClickListener(this.backListener);
            this.updateConfirmState();
            GridView gridView = (GridView) this.findViewById(R.id.gdv_pre_showpic);
            gridView.setOnItemClickListener(this);
            this.adapter = new PicGridAdapter(this, this.picPaths, this.selectedPaths);
            gridView.setAdapter(this.adapter);
        }
    }

    @Override
    public void onCreateHeader(HeaderBuilder2 headerBuilder) {
        if (!PatchProxy.proxy(new Object[]{headerBuilder}, this, changeQuickRedirect, false, 11591, new Class[]{HeaderBuilder2.class}, Void.TYPE).isSupported) {
            super.onCreateHeader(headerBuilder);
            this.confirmButton = headerBuilder.addTextAction("", new UploadClickListener(this));
        }
    }

    private void readIntent() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11592, new Class[0], Void.TYPE).isSupported) {
            this.serverUrl = this.getIntent().getStringExtra("serverUrl");
            this.maxCount = this.getIntent().getIntExtra("pic_max_num_can_choose", 5);
            // A missing extra gives an empty set, so a launch without a selection still works.
            this.selectedPaths = (HashSet) this.getIntent().getSerializableExtra("selectedPicPaths");
            if (this.selectedPaths == null) {
                this.selectedPaths = new HashSet();
            }

            // A null folder name makes queryImages look pictures up by path instead.
            String bucket = this.getIntent().getStringExtra("Buket");
            if (this.picPaths == null) {
                this.picPaths = new ArrayList();
            }

            this.loadImages(bucket);
        }
    }

    /**
     * Follows the same rule as the folder list: disabled and greyed with nothing selected, and the
     * title shows count/maxCount.
     */
    final void updateConfirmState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11593, new Class[0], Void.TYPE).isSupported) {
            int count = this.selectedPaths.size();
            if (count < 1) {
                this.confirmButton.setEnabled(false);
                this.confirmButton.setTextColor(this.getResources().getColor(R.color.pub_color_eighteen));
            } else {
                this.confirmButton.setEnabled(true);
                this.confirmButton.setTextColor(this.getResources().getColor(com.mivaro.dl.ebuy.R.color.pub_color_fifteen));
            }

            this.setHeaderTitle("选择图片（" + count + "/" + this.maxCount + "）");
        }
    }

    /**
     * Appends each row's path to picPaths in the query's newest-first order, then closes the
     * cursor; a null cursor adds nothing.
     */
    private void loadImages(String bucketName) {
        if (!PatchProxy.proxy(new Object[]{bucketName}, this, changeQuickRedirect, false, 11594, new Class[]{String.class}, Void.TYPE).isSupported) {
            Cursor cursor = this.queryImages(bucketName);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String parentPath = null;

                    for (int i = 0; i < cursor.getCount(); ++i) {
                        cursor.moveToPosition(i);
                        String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        this.picPaths.add(path);
                        // The row's directory; for example, /sdcard/DCIM/Camera/a.jpg gives
                        // /sdcard/DCIM/Camera. After the loop it holds the last row's directory.
                        parentPath = path.substring(0, path.lastIndexOf("/"));
                    }

                    // With a null folder name, currentFolderPath takes that directory.
                    if ((bucketName == null || "Camera".equals(this.currentFolderPath)) && parentPath != null) {
                        this.currentFolderPath = parentPath;
                    }
                }

                cursor.close();
            }
        }
    }

    /**
     * Returns a cursor of _id and _data, newest modified first; the caller closes it.
     */
    private Cursor queryImages(String bucketName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bucketName}, this, changeQuickRedirect, false, 11595, new Class[]{String.class}, Cursor.class);
        if (proxyResult.isSupported) {
            return (Cursor) proxyResult.result;
        } else {
            ContentResolver mContentResolver = this.getContentResolver();
            // without a bucket name, camera pictures are looked up by path
            String WHERE_IMAGE = bucketName == null ? "_data LIKE ?" : "bucket_display_name = ?";
            // The LIKE patterns match anywhere in the path; for example, %Camera% matches
            // /sdcard/DCIM/Camera/a.jpg.
            String[] SELECTION_IMAGE = bucketName == null ? new String[]{"%Camera%"} : new String[]{bucketName};
            String[] strs = new String[]{"_id", "_data"};
            Cursor cursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, strs, WHERE_IMAGE, SELECTION_IMAGE, "date_modified DESC");
            // Only the path lookup has a fallback: when nothing matches Camera, the empty cursor
            // is closed and DCIM is tried. A named folder with no images just yields an empty
            // cursor.
            if (bucketName == null && (cursor == null || cursor.getCount() == 0)) {
                if (cursor != null) {
                    cursor.close();
                }
                SELECTION_IMAGE = new String[]{"%DCIM%"};
                cursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, strs, WHERE_IMAGE, SELECTION_IMAGE, "date_modified DESC");
            }

            return cursor;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 11596, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            // getItem returns the path string, so the set holds paths.
            String selected = (String) this.adapter.getItem(position);
            // Removing is always allowed, while adding at the limit only shows a message. With
            // maxCount 3 and three picked, tapping a fourth leaves three, and tapping a picked one
            // drops the count to two.
            if (this.selectedPaths.contains(selected)) {
                this.selectedPaths.remove(selected);
            } else if (this.selectedPaths.size() >= this.maxCount) {
                SuningToast.showMessage(this, "最多选择" + this.maxCount + "张图片");
            } else {
                this.selectedPaths.add(selected);
            }

            // Redraws covers and check marks from the shared set, then refreshes the title and the
            // button.
            this.adapter.notifyDataSetChanged();
            this.updateConfirmState();
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11597, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
        }
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }
}
