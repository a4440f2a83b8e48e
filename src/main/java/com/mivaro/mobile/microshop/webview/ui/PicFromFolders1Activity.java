/*
 * Lists the device's picture folders and lets the user open one to pick pictures, keeping one
 * running selection across folders in selectedPaths. Tapping a folder starts
 * PicFromFolders2Activity with the server URL, folder name, limit and current selection. What
 * comes back either replaces the selection or, after an upload made there, is passed up to this
 * screen's caller. The header confirm action uploads the selection from here instead, through
 * ConfirmClickListener and UploadHandler. Each method body runs only when PatchProxy reports that
 * no patch handles that method.
 */
package com.mivaro.mobile.microshop.webview.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.custom.header.HeaderBuilder2;
import com.mivaro.mobile.microshop.webview.utils.PicFolderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class PicFromFolders1Activity extends SuningActivity implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from the intent in onCreate and passed on to both the grid screen and the uploader; it
     * is null if the caller sent none.
     */
    String serverUrl;
    private TextView confirmButton;
    private ImageLoader imageLoader;
    /**
     * The selection limit, kept within 1..5 after onCreate; it is shown in the title and forwarded
     * to the grid.
     */
    private int maxCount;
    /**
     * Package-private so the listeners and the handler can read and clear it; onActivityResult
     * swaps in a whole new set, so a reference held elsewhere goes stale after a folder is
     * visited.
     */
    HashSet<String> selectedPaths = new HashSet<>(5);
    /**
     * One map per folder row, with the keys imageShow (the thumbnail file path), folderName and
     * imageNum; loadFolders fills it, and FolderAdapter and onItemClick read it by position.
     */
    private List<HashMap<String, String>> folders;
    /**
     * Created with the instance so that onCreateHeader can attach this same listener to the header
     * action.
     */
    private View.OnClickListener confirmListener = new ConfirmClickListener(this);

    public PicFromFolders1Activity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11576, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.activity_share_folderlist, true);
            this.setHeaderBackVisible(true);
            this.setSatelliteMenuVisible(false);
            this.serverUrl = this.getIntent().getStringExtra("serverUrl");
            // Defaults to 5 when the extra is missing, and any value outside 1..5 is reset to 5: 0
            // or 8 become 5, while 3 is kept.
            this.maxCount = this.getIntent().getIntExtra("pic_max_num_can_choose", 5);
            if (this.maxCount < 1 || this.maxCount > 5) {
                this.maxCount = 5;
            }

            // Created once here; onDestroy releases it and sets it back to null.
            if (this.imageLoader == null) {
                this.imageLoader = new ImageLoader(this);
            }

            // Runs last because the title needs maxCount and the folder rows need imageLoader.
            this.initViews();
        }
    }

    private void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11577, new Class[0], Void.TYPE).isSupported) {
            // confirmButton is assigned in onCreateHeader, so that header callback has to have run
            // before this point.
            this.confirmButton.setText(R.string.pub_confirm);
            // On a fresh start the set is empty, so the action begins disabled with a title of 0
            // over the limit.
            this.updateConfirmState();
            ListView listView = (ListView) this.findViewById(R.id.lv_folder);
            listView.setOnItemClickListener(this);
            // Folders must be loaded before the adapter is attached, because the adapter takes its
            // row count from the folders list.
            this.loadFolders();
            FolderAdapter adapter = new FolderAdapter();
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onCreateHeader(HeaderBuilder2 headerBuilder) {
        if (!PatchProxy.proxy(new Object[]{headerBuilder}, this, changeQuickRedirect, false, 11578, new Class[]{HeaderBuilder2.class}, Void.TYPE).isSupported) {
            super.onCreateHeader(headerBuilder);
            this.confirmButton = headerBuilder.addTextAction("", this.confirmListener);
        }
    }

    /**
     * Enables the confirm action only when at least one path is selected and greys it out
     * otherwise, then writes the title as count/maxCount; for example, 2 picked of 5 gives (2/5).
     * Called after every change to selectedPaths.
     */
    final void updateConfirmState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11579, new Class[0], Void.TYPE).isSupported) {
            int count = this.selectedPaths.size();
            if (count < 1) {
                this.confirmButton.setEnabled(false);
                this.confirmButton.setTextColor(this.getResources().getColor(R.color.color_909090));
            } else {
                this.confirmButton.setEnabled(true);
                this.confirmButton.setTextColor(this.getResources().getColor(R.color.color_353d44));
            }

            this.setHeaderTitle("选择图片（" + count + "/" + this.maxCount + "）");
        }
    }

    private void loadFolders() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11580, new Class[0], Void.TYPE).isSupported) {
            // A new list on every call, so calling again does not append duplicate rows.
            this.folders = new ArrayList();
            Cursor cursor = PicFolderUtils.queryFolders(this);
            // A null cursor leaves the list empty and only shows a toast, so the adapter shows no
            // rows.
            if (cursor == null) {
                this.displayToast("未找到图片，请确认是否已安装SD卡");
            } else {
                // moveToFirst returns false for an empty result, which also leaves the list empty.
                if (cursor.moveToFirst()) {
                    for (int i = 0; i < cursor.getCount(); ++i) {
                        cursor.moveToPosition(i);
                        String imageShow = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        String folderName = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));
                        // The count column is kept as text because it is only displayed.
                        String imageNumString = cursor.getString(cursor.getColumnIndexOrThrow("count"));
                        HashMap<String, String> folder = new HashMap();
                        folder.put("imageShow", imageShow);
                        folder.put("folderName", folderName);
                        folder.put("imageNum", imageNumString);
                        // the Camera folder is moved to the top of the list
                        if ("Camera".equals(folderName) && i != 0) {
                            // For example, rows A, Camera, B end up as Camera, A, B. A Camera row
                            // already at index 0 is simply appended to the empty list, which gives
                            // the same order.
                            this.folders.add(0, folder);
                        } else {
                            this.folders.add(folder);
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 11581, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            // The tapped row's folderName goes out as the Buket extra, which the grid uses to
            // filter its images. The current selection goes along too, so pictures picked in other
            // folders still count toward the limit.
            Intent intent = new Intent(this, PicFromFolders2Activity.class);
            intent.putExtra("serverUrl", this.serverUrl);
            intent.putExtra("Buket", (String) ((HashMap) this.folders.get(position)).get("folderName"));
            intent.putExtra("pic_max_num_can_choose", this.maxCount);
            intent.putExtra("selectedPicPaths", this.selectedPaths);
            // onActivityResult matches on request code 4353.
            this.startActivityForResult(intent, 4353);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 11582, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            switch (requestCode) {
                default:
                    break;
                case 4353:
                    // RESULT_OK means the grid was left through back with its selection.
                    // That selection is adopted and the title refreshed.
                    if (resultCode == RESULT_OK) {
                        // The set comes back through the result intent, so it replaces the old set
                        // rather than merging with it.
                        this.selectedPaths = (HashSet) data.getSerializableExtra("selected");
                        this.updateConfirmState();
                    } else if (resultCode == 1) {
                        this.setResult(RESULT_OK, data);
                        this.finish();
                    }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11583, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // Skipped when the loader was never created or has already been released.
            if (this.imageLoader != null) {
                this.imageLoader.destory();
                this.imageLoader = null;
            }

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

    /**
     * Row adapter over folders; as an inner class it reads the activity's list and imageLoader
     * directly, so the list must be filled before the adapter is attached.
     */
    class FolderAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        FolderAdapter() {
        }

        @Override
        public int getCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11586, new Class[0], Integer.TYPE);
            return proxyResult.isSupported ? (Integer) proxyResult.result : PicFromFolders1Activity.this.folders.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 11587, new Class[]{Integer.TYPE}, Object.class);
            return proxyResult.isSupported ? proxyResult.result : PicFromFolders1Activity.this.folders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row positions double as ids.
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 11588, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            } else {
                FolderViewHolder holder = new FolderViewHolder();
                View foldersView;
                // A new row is inflated and its views are cached in a holder stored as the tag; a
                // recycled row hands its holder back through getTag.
                if (convertView == null) {
                    foldersView = LayoutInflater.from(PicFromFolders1Activity.this).inflate(R.layout.layout_folder_list_item, (ViewGroup) null);
                    holder.thumbView = (ImageView) foldersView.findViewById(R.id.iv_image);
                    holder.folderNameView = (TextView) foldersView.findViewById(R.id.tv_folder_name);
                    holder.imageNumView = (TextView) foldersView.findViewById(R.id.tv_image_num);
                    foldersView.setTag(holder);
                } else {
                    foldersView = convertView;
                    holder = (FolderViewHolder) convertView.getTag();
                    // Resets the recycled thumbnail to the placeholder, so the previous folder's
                    // picture does not show while the new one loads.
                    holder.thumbView.setImageResource(R.drawable.default_background_small);
                }

                holder.folderNameView.setText((CharSequence) ((HashMap) PicFromFolders1Activity.this.folders.get(position)).get("folderName"));
                holder.imageNumView.setText((CharSequence) ((HashMap) PicFromFolders1Activity.this.folders.get(position)).get("imageNum"));
                // Loads the thumbnail from the row's imageShow path at 100 by 100, with the
                // placeholder drawable shown meanwhile.
                PicFromFolders1Activity.this.imageLoader.loadDiskImage((String) ((HashMap) PicFromFolders1Activity.this.folders.get(position)).get("imageShow"), holder.thumbView, 100, 100, R.drawable.default_background_small);
                return foldersView;
            }
        }

        /**
         * Caches the three row views so getView avoids repeated findViewById calls.
         */
        class FolderViewHolder {
            ImageView thumbView;
            TextView folderNameView;
            TextView imageNumView;

            FolderViewHolder() {
            }
        }
    }
}
