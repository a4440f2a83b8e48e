/*
 * Shows a swipeable pager of images whose paths arrive in the launching intent, and saves the
 * current image into the chat image directory. onCreate inflates one page per path, keeps the path
 * as the PhotoView tag, and opens on the saved position or else the intent index. The download
 * button reads that tag from the current page, skips names that already exist, sets isSaving and
 * runs ImageSaveRunnable on a new thread. The runnable writes the file and posts message 2 to
 * handler when the file exists afterwards, or 1 otherwise.
 */
package com.mivaro.mobile.yunxin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.adapter.ImagePagerAdapter;
import com.mivaro.mobile.yunxin.common.msgread.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.common.util2.FileBytesHelper;
import com.mivaro.mobile.yunxin.common.util.file.ImageFileSaver;
import com.mivaro.mobile.yunxin.common.util2.PathUtils;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.view.zoom.PhotoView;
import com.mivaro.mobile.yunxin.view.zoom.ViewPagerFixed;

import java.io.File;
import java.util.ArrayList;

public class ImagePagerActivity extends SuningBaseActivity implements View.OnClickListener {

    /**
     * Holds the intent's "from" extra, which is null when the launcher did not supply it.
     */
    private String from = "";
    private ViewPagerFixed viewPager;
    /**
     * Index in this list matches the pager position, which onClick relies on to find the page
     * being shown.
     */
    private ArrayList<View> pageViews = new ArrayList<View>();

    /**
     * Created on the thread that builds the activity, so results posted from the save thread are
     * handled there rather than on the worker.
     */
    private Handler handler = new ImagePagerHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SuningLog.i("ImagePagerActivity", "_fun#onCreate");
        setContentView(R.layout.image_detail_pager);
        suningActivity = this;
        // A saved STATE_POSITION wins over this index: opened at index 2 and swiped to 4, a
        // recreated activity reopens at 4.
        int pagerPosition = getIntent().getIntExtra("image_index", 0);//默认是点击的图片的下标
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt("STATE_POSITION", pagerPosition);
        }
        from = getIntent().getStringExtra("from");
        SuningLog.i("ImagePagerActivity", "pagerPosition = " + pagerPosition);

        ArrayList<String> imageUrls = getIntent().getStringArrayListExtra("image_urls");//父界面说传递过来的图片路径集合
        viewPager = findViewById(R.id.pager);
        // A missing "image_urls" extra yields an empty list, so the pager simply shows no pages.
        pageViews = createPageViews(imageUrls);
        ImagePagerAdapter adapter = new ImagePagerAdapter(activity, pageViews);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(pagerPosition);


        ImageView backView = findViewById(R.id.image_back);
        backView.setOnClickListener(this);

        Button download = findViewById(R.id.btn_download);
        download.setOnClickListener(this);

    }

    /**
     * 为每一个图片创建对应的制定布局
     */
    private ArrayList<View> createPageViews(ArrayList<String> imageUrls) {
        ArrayList<View> pageList = new ArrayList<View>();
        // Null input is treated as size 0, giving an empty list instead of throwing.
        int size = imageUrls == null ? 0 : imageUrls.size();
        for (int i = 0; i < size; i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.image_detail, null);
            PhotoView imageView = view.findViewById(R.id.image);
            ProgressBar loadingBar = view.findViewById(R.id.loading);
            // The tag is the only place the path is kept; onClick and the save popup read it back
            // from here.
            imageView.setTag(imageUrls.get(i));
            imageView.setOnLongClickListener(new ImageLongClickListener(this, loadingBar, imageView));
            imageView.setOnImageTapListener(new ImageTapListener(this));
            pageList.add(view);
        }
        return pageList;
    }

    /**
     * Written by drawableToBitmap and returned from it, so each conversion replaces the previous
     * bitmap.
     */
    private Bitmap bitmap;//将gif图片转换成的bitmap图片
    SuningBaseActivity suningActivity;
    /**
     * Set in onClick just before the save thread starts; while it is true, savePic and the
     * download button both return at once.
     */
    boolean isSaving;

    /**
     * <p>弹出保存图片的弹框</p>
     */
    void savePic(final String imageUrl, final ImageView imageView) {

        SuningLog.i("ImagePagerActivity", "_fun#savePicPopWindow:isSaving = " + isSaving + " ,imageUrl=" + imageUrl);
        if (isSaving) {
            return;
        }

        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.popup_pic_menu, null);
        PopupWindow popupWindow = createPopupWindow(view);
        popupWindow.showAtLocation(imageView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        TextView tvSavePic = view.findViewById(R.id.tvSavePic);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvForward = view.findViewById(R.id.tvForward);
        // Hiding the forward entry leaves only save and cancel in the menu.
        tvForward.setVisibility(View.GONE);

        //保存图片
        tvSavePic.setOnClickListener(new SaveImageClickListener(this, imageUrl, popupWindow, imageView));

        tvCancel.setOnClickListener(new DismissPopupClickListener(this, popupWindow));
    }

    /**
     * 创建PopupWindow
     */
    public PopupWindow createPopupWindow(View layout) {
        // Full width with content height; the transparent non-null background together with
        // outside-touchable lets a tap outside the window dismiss it.
        PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.bottomPopupAnimation);
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewPager != null) {
            // Read back in onCreate so a recreated activity returns to the page the user reached.
            outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
            SuningLog.i("ImagePagerActivity", "_fun#onSaveInstanceState: currentItem = " + viewPager.getCurrentItem());
        }
    }

    /**
     * 将当前显示的图片保存到本地目录，并通知媒体库扫描
     */
    class ImageSaveRunnable implements Runnable {
        private String saveDirectory;
        private String saveName;
        private Context context;
        private String imageUrl;
        private ImageView photoView;

        public ImageSaveRunnable(Context context, String imageUrl, String saveDirectory, String saveName, ImageView savePhotoView) {
            this.saveDirectory = saveDirectory;
            this.context = context;
            this.imageUrl = imageUrl;
            this.saveName = saveName;
            this.photoView = savePhotoView;
        }

        @Override
        public void run() {

            SuningLog.i("ImagePagerActivity", "_fun#ImageSaveRunnable:saveDirectory = " + saveDirectory
                    + " ,imageUrl=" + imageUrl + ",saveName = " + saveName);
            // Empty inputs report failure with message 1, while a null view below returns without
            // sending any message.
            if (TextUtils.isEmpty(imageUrl)
                    || TextUtils.isEmpty(saveDirectory) || TextUtils.isEmpty(saveName)) {
                handler.sendEmptyMessage(1);
                return;
            }
            if (photoView == null) {
                SuningLog.i("ImagePagerActivity", "_fun#ImageSaveRunnable:savePhotoView is null ");
                return;
            }
            String saveImagePath = saveDirectory + "/" + saveName;
            SuningLog.i("ImagePagerActivity", "_fun#ImageSaveRunnable:saveImagePath = " + saveImagePath);
            // Remote images are not downloaded again; the bitmap already drawn in the view is
            // saved. Local paths are copied as files by ImageFileSaver.copyImage.
            if (imageUrl.startsWith("http:") || imageUrl.startsWith("https:")) {
                try {
                    // The suffix is everything after the last dot: "x/a.gif" gives "gif" and goes
                    // through drawableToBitmap, while "x/a.gif?s=1" gives "gif?s=1" and takes the
                    // BitmapDrawable cast. A URL with no dot leaves bitmap null and nothing is
                    // written.
                    int pos = imageUrl.lastIndexOf('.');
                    Bitmap bitmap = null;
                    if (pos >= 0) {
                        String suffixName = imageUrl.substring(pos + 1);
                        SuningLog.i("ImagePagerActivity", "_fun#ImageSaveRunnable:suffixName=" + suffixName);
                        if ("gif".equals(suffixName)) {
                            bitmap = drawableToBitmap(photoView.getDrawable());
                        } else {
                            bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
                        }
                    }
                    if (bitmap != null) {
                        ImageFileSaver.saveBitmap(bitmap, this.saveDirectory, saveName);
                    }

                } catch (Exception e) {
                    SuningLog.e("ImagePagerActivity", "fun#ImageSaveRunnable :" + e);
                }
            } else {
                ImageFileSaver.copyImage(imageUrl, saveImagePath);
            }
            // The scan broadcast is sent whatever happened; success is decided only by whether the
            // file exists afterwards.
            context.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + saveImagePath)));
            if (new File(saveImagePath).exists()) {
                handler.sendEmptyMessage(2);
            } else {
                handler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public void finish() {
        // The switch decides whether finishing goes through finishInternal(true) or the plain
        // finish path.
        if (YxSwitchConfig.getInstance().needActivityAnimSwitch(activity)) {
            super.finishInternal(true);
            Activity hostActivity = this.baseActivity;
        } else {
            super.finish();
        }
    }

    @Override
    public void onDestroy() {
        SuningLog.i("ImagePagerActivity", "_fun#onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        SuningLog.i("ImagePagerActivity", "onKeyDown keyCode----" + keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 将drawable对象转化为bitmap对象
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable != null) {
            Bitmap.Config config;
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // Opaque drawables use RGB_565 at 2 bytes per pixel, others ARGB_8888 at 4 to keep
            // alpha: a 100x100 image takes 20000 versus 40000 bytes.
            config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            bitmap = Bitmap.createBitmap(width, height, config);
            if (null != bitmap && !bitmap.isRecycled()) {
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
            }
        }
        // A null drawable returns null and leaves the bitmap field unchanged.
        return drawable != null ? bitmap : null;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.image_back) {
            finish();
        }
        // Checks run in order so each lookup below has a non-null source and an in-range position.
        if (v.getId() == R.id.btn_download) {
            if (isSaving) {
                return;
            }
            if (viewPager == null) {
                return;
            }
            int postition = viewPager.getCurrentItem();
            // Guards against a position beyond the built pages, e.g. position 3 with only 3 pages.
            if (pageViews == null || pageViews.size() <= postition) {
                return;
            }
            View currentView = pageViews.get(postition);
            if (currentView == null) {
                return;
            }
            ImageView imageView = currentView.findViewById(R.id.image);
            if (imageView == null) {
                return;
            }
            String imagePath = (String) imageView.getTag();
            String imageName = FileBytesHelper.getImageName(imagePath);
            // An empty name with a known activity shows the failure toast and stops here.
            if (TextUtils.isEmpty(imageName) && suningActivity != null) {
                suningActivity.showToast("图片保存失败");
                return;
            }
            // Uses the same directory and name the runnable writes to, so an image already saved
            // only shows a toast.
            if (new File(PathUtils.getChatImageDirectory(), imageName).exists()) {
                if (suningActivity != null) {
                    suningActivity.showToast(activity.getResources().getString(R.string.chat_pic_existed));
                }
            } else {
                isSaving = true;
                // The runnable joins directory and name with "/" to form the target path it checks
                // at the end.
                new Thread(new ImageSaveRunnable(activity, imagePath, PathUtils.getChatImageDirectory(), imageName, imageView)).start();
            }
        }
    }

    @Override
    public String getPageName() {
        // Fixed page name reported through the base activity.
        return "云信消息-图片浏览";
    }
}
