/*
 * Shows a grid of local photos for picking images, seeded from the album loader's image list, and
 * lets the user switch buckets through a folder-list screen whose chosen index and title arrive
 * through the static setters before its result comes back. The picked images are not kept here but
 * in the shared static list ImageSelectionState.selectedImages, and the finish button and preview
 * text follow its size through onImageFailed. When the caller passes from "modifyHeader",
 * confirming goes to the clip screen and its cropped bytes are returned; otherwise confirming
 * returns RESULT_OK at once. onCreate must run initViews before setAdapterListener and
 * onImageFailed, since the adapter and buttons are created there.
 */
package com.mivaro.mobile.yunxin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.adapter.AlbumGridViewAdapter;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.image.AlbumLoader;
import com.mivaro.mobile.yunxin.ui.image.ImageBucket;
import com.mivaro.mobile.yunxin.ui.image.ImageItem2;
import com.mivaro.mobile.yunxin.ui.image.ImageSelectionState;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends SuningBaseActivity {
    String tag = "AlbumActivity";
    private Context context;
    private GridView gridView;
    private Button okButton;
    AlbumGridViewAdapter adapter;
    ArrayList<ImageItem2> selectedItems;
    /**
     * Filled by initViews and shared statically through getAlbumList; it stays null until the
     * first initViews, and onActivityResult indexes it with selectedListPos.
     */
    private static List<ImageBucket> albumList;
    SuningBaseActivity activity2;
    /**
     * -1 means no bucket chosen. Being static, a value set on an earlier visit stays until
     * inflateContentView is called again; onActivityResult ignores anything outside 0 to
     * albumList.size() - 1.
     */
    private static int selectedListPos = -1;
    /**
     * An empty title leaves the current heading unchanged when a list result arrives.
     */
    private static String selectedListTitle = "";
    private TextView titleView2;
    private TextView previewView;
    /**
     * The three request codes (12, 13, 14) must stay distinct, because onActivityResult chooses
     * its branch by comparing against them.
     */
    private int requestSelectList = 12;
    int requestClip = 13;
    int requestPreview = 14;
    /**
     * A single intent created in initViews is reused for every launch and every returned result,
     * so extras put on it earlier are still on it later.
     */
    DLIntent intent;
    String from;
    Button originalButton;
    boolean originalChecked = false;
    public static ChangeQuickRedirect patchRedirect14;
    private View.OnClickListener pickListener = new OriginalPhotoClickListener(this);
    private View.OnClickListener previewListener = new PreviewClickListener(this);

    /**
     * Returns null if no AlbumActivity has run initViews yet.
     */
    public static List<ImageBucket> getAlbumList() {
        return albumList;
    }

    /**
     * Discards the whole shared selection and closes the screen.
     */
    private class CancelClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;

        private CancelClickListener() {
        }

        @Override
        public void onClick(View view) {
            // When a patch supplies this method, isSupported is true and the original body is
            // skipped; every method in this file starts with the same guard, each with its own
            // number.
            if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 13398,
                    new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            cancelSelection();
        }
    }

    private class PickImageClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;

        private PickImageClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 13397,
                    new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Opens the folder-list screen under requestSelectList, passing the same from value,
            // so that onActivityResult later reloads the grid from the chosen bucket.
            intent.setPluginPackage("com.mivaro.mobile.yunxin");
            intent.setPluginClass("com.mivaro.mobile.yunxin.activity.ImageFileActivity");
            intent.putExtra("from", from);
            startPluginActivityForResult(intent, requestSelectList);
        }
    }

    private class ConfirmClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;

        private ConfirmClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 13396,
                    new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // In header mode the images go to the clip screen marked as coming from the album.
            // Otherwise no image data is put on the intent; the picked images stay in
            // ImageSelectionState.selectedImages when the screen closes with RESULT_OK.
            if ("modifyHeader".equals(from)) {
                intent.setPackage("com.mivaro.mobile.yunxin");
                intent.setPluginClass("com.mivaro.mobile.yunxin.activity.ClipPictureActivity");
                intent.putExtra("from", "album");
                startPluginActivityForResult(intent, requestClip);
            } else {
                intent.setPluginPackage("com.mivaro.mobile.yunxin");
                intent.setPluginClass("com.mivaro.mobile.yunxin.activity.ChatActivity");
                setResultInternal(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect14, false, 13381,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setLayoutWithLoading(R.layout.plugin_camera_album, true);
        activity2 = this;
        // The loader in initViews is initialised with this context, so it must be set first.
        context = activity;
        // Read before initViews, which uses it to decide whether the bottom bar and original-photo
        // controls are shown.
        from = getIntent().getStringExtra("from");
        // Decoded again on every onCreate into a static field shared by all instances.
        noPicturesBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.plugin_camera_no_pictures);
        // originalChecked is always false on a fresh instance, so each opening starts with
        // ImageSelectionState.setEnabled(false).
        ImageSelectionState.setEnabled(originalChecked);
        initViews();
        setAdapterListener();
        // Brings the finish button in line with any selection that survived from an earlier
        // screen, because the selection list is static.
        onImageFailed();
    }

    private void cancelSelection() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect14, false, 13382,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing here means a cancelled pick leaves nothing selected for later reads of the
        // shared list.
        ImageSelectionState.selectedImages.clear();
        finish();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect14, false, 13383,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The loader is a singleton and needs init with a context before loadBuckets.
        AlbumLoader mHelper = AlbumLoader.getInstance();
        mHelper.init(context);
        albumList = mHelper.loadBuckets(false);
        SuningLog.d(tag, albumList.toString());
        // Despite its name, selectedItems is the list the grid displays; the user's choices live
        // in ImageSelectionState.selectedImages.
        selectedItems = mHelper.getImages();

        LinearLayout btnBack = (LinearLayout) findViewById(R.id.btn_back);
        btnBack.setVisibility(View.VISIBLE);
        // Both the back arrow and the photo text open the folder list instead of closing; only the
        // cancel text and the back key leave.
        btnBack.setOnClickListener(new PickImageClickListener());
        TextView tx_photo = (TextView)findViewById(R.id.tx_photo);
        tx_photo.setVisibility(View.VISIBLE);
        tx_photo.setOnClickListener(new PickImageClickListener());
        titleView2 = (TextView) findViewById(R.id.title);
        titleView2.setVisibility(View.VISIBLE);
        titleView2.setText(getString(R.string.all_album_title));
        ((ImageView) findViewById(R.id.navi_yi)).setVisibility(View.GONE);
        ((Button) findViewById(R.id.btn_right)).setVisibility(View.GONE);
        TextView tx_title_calcel = (TextView) findViewById(R.id.tx_title_calcel);
        tx_title_calcel.setVisibility(View.VISIBLE);
        tx_title_calcel.setOnClickListener(new CancelClickListener());
        RelativeLayout bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        previewView = (TextView) findViewById(R.id.tv_preview);
        previewView.setOnClickListener(previewListener);
        originalButton = (Button) findViewById(R.id.btn_photo_riginal);
        LinearLayout llOriginal = (LinearLayout) findViewById(R.id.ll_photo_original);
        llOriginal.setOnClickListener(pickListener);
        TextView textView1 = (TextView) findViewById(R.id.textView1);

        intent = new DLIntent();
        gridView = (GridView) findViewById(R.id.myGrid);
        // The adapter gets both the displayed images and the shared selection list.
        adapter = new AlbumGridViewAdapter(activity, selectedItems, ImageSelectionState.selectedImages);
        gridView.setAdapter(adapter);
        TextView mText = (TextView) findViewById(R.id.myText);
        // Shown in place of the grid while selectedItems is empty.
        gridView.setEmptyView(mText);
        okButton = (Button) findViewById(R.id.ok_button);
        // With three images already selected the label reads the finish string followed by "(3)";
        // with none it is the bare finish string.
        if (ImageSelectionState.selectedImages.size() > 0) {
            String mFinishPhotoNum = getResources().getString(R.string.finish) + "(" + ImageSelectionState.selectedImages.size() + ")";
            okButton.setText(mFinishPhotoNum);
        } else {
            okButton.setText(getResources().getString(R.string.finish));
        }
        // Header mode hides the bottom bar, the original-photo button and its label, so only the
        // grid and the finish button remain.
        if("modifyHeader".equals(from)){
            (bottomLayout).setVisibility(View.GONE);
            originalButton.setVisibility(View.GONE);
            textView1.setVisibility(View.GONE);
        }else {
            (bottomLayout).setVisibility(View.VISIBLE);
            originalButton.setVisibility(View.VISIBLE);
            textView1.setVisibility(View.VISIBLE);
        }
        okButton.setOnClickListener(new ConfirmClickListener());
    }

    private void setAdapterListener() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect14, false, 13385,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        adapter.setListener(new AlbumCheckListener(this));
    }

    final void selectAll() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect14, false, 13386,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Adds every displayed item whose isSelected flag is set, skipping ones already in the
        // list so that nothing is added twice; a null or empty grid list does nothing. It neither
        // removes unflagged items nor refreshes the button.
        if (selectedItems != null && !selectedItems.isEmpty()) {
            for (ImageItem2 item : selectedItems) {
                if (item.isSelected()) {
                    if (!ImageSelectionState.selectedImages.contains(item)) {
                        ImageSelectionState.selectedImages.add(item);
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the item was in the selection (matched by equals); it then removes it
     * and refreshes the button, while an absent item returns false and changes nothing.
     */
    boolean deselectItem(ImageItem2 item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, patchRedirect14, false, 13387,
                new Class[]{ImageItem2.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (ImageSelectionState.selectedImages.contains(item)) {
            ImageSelectionState.selectedImages.remove(item);
            onImageFailed();
            return true;
        }
        return false;
    }

    private static Bitmap noPicturesBitmap;

    /**
     * Despite its name, refreshes the finish button and preview text from the selection count. It
     * returns early while okButton is null, which is before initViews has run.
     */
    public void onImageFailed() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect14, false, 13388,
                new Class[0], Void.TYPE).isSupported || okButton == null) {
            return;
        }
        // A non-empty selection enables both controls and shows the count, for example the finish
        // string followed by "(2)"; an empty one disables both, and the two colours mark the
        // states.
        if (ImageSelectionState.selectedImages.size() > 0) {
            String mFinishPhotoNum = getResources().getString(R.string.finish) + "(" + ImageSelectionState.selectedImages.size() + ")";
            okButton.setText(mFinishPhotoNum);
            okButton.setEnabled(true);
            previewView.setEnabled(true);
            previewView.setTextColor(0xffff5500);
        } else {
            okButton.setText(getResources().getString(R.string.finish));
            okButton.setEnabled(false);
            previewView.setEnabled(false);
            previewView.setTextColor(0xff222222);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, event}, this, patchRedirect14, false, 13389,
                new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Back closes the screen without clearing the selection, unlike the cancel text. Every
        // key, including back, returns false, and the superclass is not called.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect14, false, 13390,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs before super so that a selection changed on another screen is reflected in the
        // label as soon as this screen comes back.
        onImageFailed();
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect14, false, 13391,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    /**
     * Only records the bucket index that onActivityResult reads on a requestSelectList result;
     * nothing is inflated here.
     */
    public static void inflateContentView(int selectedListPos) {
        AlbumActivity.selectedListPos = selectedListPos;
    }

    /**
     * Stored statically and applied to the heading on the next folder-list result.
     */
    public static void setSelectedListTitle(String selectedListTitle) {
        AlbumActivity.selectedListTitle = selectedListTitle;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, patchRedirect14, false,
                13392, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == requestSelectList) {
                SuningLog.e("AlbumActivity","selectListPos:" + selectedListPos);
                // With three buckets, index 2 is accepted, while -1 or 3 is ignored and the grid
                // keeps its current images.
                if ((selectedListPos >= 0)
                        && (selectedListPos < albumList.size())) {
                    if (selectedItems != null) {
                        // The displayed list is refilled in place rather than replaced, then the
                        // adapter is told to redraw.
                        selectedItems.clear();
                        selectedItems.addAll(albumList.get(selectedListPos).imageList);
                        adapter.notifyDataSetChanged();
                    }
                }
                if(!TextUtils.isEmpty(selectedListTitle)){
                    titleView2.setText(selectedListTitle);
                }
            } else {
                if (requestCode == requestClip) {
                    // When isClip is true, the flag and the cropped bytes are copied onto the
                    // shared intent and handed back. Otherwise the clip was not used, so the
                    // selection is cleared and the grid and button are reset.
                    boolean isClip = data.getBooleanExtra("isClip", false);
                    byte[] bitmap = data.getByteArrayExtra("bitmap");
                    if(isClip) {
                        intent.putExtra("isClip",true);
                        intent.putExtra("bitmap", bitmap);
                        setResultInternal(RESULT_OK, intent);
                        finish();
                    }else {
                        // 清空已选中项并刷新
                        ImageSelectionState.selectedImages.clear();
                        adapter.notifyDataSetChanged();
                        onImageFailed();
                    }
                }else if (requestCode == requestPreview) {
                    // A send from preview ends the screen the same way the finish button does.
                    // Otherwise only the grid is redrawn and the original-photo button's
                    // background follows the returned flag.
                    boolean isPreviewSend = data.getBooleanExtra("previewsend", false);
                    boolean originalChecked = data.getBooleanExtra("preview_isoriginal", false);
                    if(isPreviewSend){
                        // 预览界面发送
                        intent.setPluginPackage("com.mivaro.mobile.yunxin");
                        intent.setPluginClass("com.mivaro.mobile.yunxin.activity.ChatActivity");
                        setResultInternal(RESULT_OK, intent);
                        finish();
                    }else{
                        adapter.notifyDataSetChanged();
                        if(originalChecked){
                            originalButton.setBackgroundResource(R.drawable.photo_selected);
                        }else{
                            originalButton.setBackgroundResource(R.drawable.photo_normal);
                        }
                    }
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            cancelSelection();
        }
    }

    @Override
    public String getPageName() {
        // Fixed page name returned for this screen.
        return "云信消息-所有照片";
    }
}
