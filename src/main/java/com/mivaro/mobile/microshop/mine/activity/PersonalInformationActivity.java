/*
 * Lets the signed-in user view and edit a personal profile: avatar, nickname and a list of major
 * words shown as tappable blocks. On creation it shows the nickname and avatar URL passed in the
 * launching intent, then asks the server for the saved major list and fills the block view from
 * the reply in onNetResult. Tapping a row opens a picture-source dialog, the nickname editor or
 * the words editor, and their results come back through onActivityResult. A new avatar runs
 * through permission check, camera or gallery, a square crop to headpic200.jpg in the image cache
 * directory, and an upload whose outcome returns as a Handler message. Every method first asks
 * PatchProxy whether a patch replaces it and, if so, returns without running its own body.
 */
package com.mivaro.mobile.microshop.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.camera.CropImageActivity;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.version.utils.ExternalOverFroyoUtils;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry;
import com.mivaro.mobile.microshop.custom.views.shape.CircleImageView;
import com.mivaro.mobile.microshop.mine.bean.MajorBean;
import com.mivaro.mobile.microshop.mine.bean.MajorListBean;
import com.mivaro.mobile.microshop.mine.block.DocumentPathHelper;
import com.mivaro.mobile.microshop.mine.block.DocumentPathUtils;
import com.mivaro.mobile.microshop.mine.block.RomUtils;
import com.mivaro.mobile.microshop.mine.request.HeadPicUploader;
import com.mivaro.mobile.microshop.mine.request.SelectedMajorTask;
import com.mivaro.mobile.microshop.mine.ui.PictureSelectDialog;
import com.mivaro.mobile.microshop.pingou.adapter.TextListAdapter;
import com.mivaro.mobile.microshop.pingou.search.SearchHistoryBlocks;
import com.mivaro.mobile.microshop.pingou.view.PinBlockView;
import com.mivaro.mobile.microshop.utils.DisplayUtil;
import com.mivaro.mobile.microshop.utils.StatusBarUtils3;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener for the three profile rows, and it also receives network
 * task results and permission results from the framework.
 */
public class PersonalInformationActivity extends SuningActivity implements View.OnClickListener {
    /**
     * Static hook read by every PatchProxy.proxy call in this class; the proxy decides from it
     * whether a method body is replaced.
     */
    public static ChangeQuickRedirect patchRedirect;
    private RelativeLayout headLayout;
    private RelativeLayout nicknameLayout;
    private RelativeLayout exclusivePurviewLayout;
    private TextView nicknameText;
    private CircleImageView headImage;
    private ImageView qrCodeImage;
    private TextView toBePerfectedText;
    private PinBlockView exclusivePurviewWords;
    private TextListAdapter pinBlockStyle;
    /**
     * Starts as an empty array so the words editor always receives a non-null array, even before
     * the server reply arrives; it is later replaced by the server list or by the editor's result.
     */
    private String[] personalWords = new String[0];
    /**
     * Request codes for the two editor screens, matched by the case labels in onActivityResult.
     */
    private final int wordsRequestCode = 245;
    private final int nicknameRequestCode = 244;
    /**
     * The camera and gallery codes are matched in onActivityResult by their literal values 242 and
     * 243. pickSource also stores them, so that a cancelled crop knows which source to reopen.
     */
    private final int cameraRequestCode = 242;
    private final int galleryRequestCode = 243;
    private UploadHandler uploadHandler;
    private ImageLoader imageLoader;
    /**
     * Points at the cropped file while an upload is pending; onHeadUploadResult reads it, deletes
     * it and sets it back to null.
     */
    private File tempHeadFile;
    PictureSelectDialog headPicDialog;
    /**
     * Set once in initData from RomUtils.needsCompatibility(). When true, the gallery is opened
     * with ACTION_OPEN_DOCUMENT, and picked or captured files are handed to the crop screen as
     * FileProvider content URIs instead of file URIs.
     */
    private boolean useFileProvider = false;
    /**
     * Both permissions are checked before the camera path, because the capture writes its photo
     * into the image cache directory.
     */
    String[] requiredPermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    String storagePermission;
    /**
     * Holds only the permissions from requiredPermissions that are not yet granted; it is rebuilt
     * on each camera request.
     */
    List<String> pendingPermissions = new ArrayList<>();
    /**
     * Private and only set here, so it stays "1". The permission paths therefore always pick
     * startCameraCaptureWithUri and openGalleryIfResolvable.
     */
    private String permissionMode = "1";
    /**
     * Last source that was opened (cameraRequestCode or galleryRequestCode); read when a crop is
     * cancelled to reopen the same source.
     */
    private int pickSource;
    /**
     * Codes for the capture, pick and crop flow used with permissionMode "1". Crop results with
     * 1003 are handled the same way as the literal 241.
     */
    private final int takePhotoRequestCode = 1001;
    private final int pickPhotoRequestCode = 1002;
    private final int cropRequestCode = 1003;
    /**
     * Callback handed to SearchHistoryBlocks.bindBlocks for clicks on the word blocks.
     */
    private SearchHistoryBlocks.BlockItemCallback pinWordsCallback = new InformationBlockCallback(PersonalInformationActivity.this);

    /**
     * Passed to PictureSelectDialog the first time the avatar row is tapped.
     */
    private View.OnClickListener headPicDialogListener = new PictureSourceClickListener(PersonalInformationActivity.this);

    /**
     * Holds the activity only through a WeakReference, so a queued upload message does not keep a
     * finished activity alive.
     */
    private static class UploadHandler extends Handler {
        public static ChangeQuickRedirect patchRedirect;
        WeakReference<PersonalInformationActivity> activityRef;

        UploadHandler(PersonalInformationActivity instance) {
            activityRef = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 9990, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // If the activity has already been collected, the message is dropped without any UI
            // update.
            PersonalInformationActivity instance = activityRef.get();
            if (instance != null) {
                instance.dispatchMessage(msg);
            }
        }
    }

    /**
     * Turns the handler's message codes into a boolean: 1701 counts as upload success and 1702 as
     * failure. Any other what value is ignored.
     */
    private void dispatchMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 9965, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (msg.what) {
            case 1701:
                onHeadUploadResult(true);
                break;
            case 1702:
                onHeadUploadResult(false);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 9966, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information, true);
        // On Lollipop and above the status bar is drawn white. From M on, dark status icons are
        // requested and the layout is extended under the bar. That is why initViews pushes the
        // header down by the status bar height on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window windows = getWindow();
            windows.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            windows.setStatusBarColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                windows.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        this.setHeaderBackActionImageResource(R.mipmap.icon_back);
        this.setHeaderTitle(R.string.mine_personal_information);
        initViews();
        initData();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Keeps the header below the status bar, because onCreate set LAYOUT_FULLSCREEN for the
        // same API levels.
        if (Build.VERSION.SDK_INT >= 23) {
            setHeaderMargin(0, StatusBarUtils3.getStatusBarHeight(this), 0, 0);
        }
        imageLoader = new ImageLoader(this);
        headLayout = (RelativeLayout) findViewById(R.id.rv_personal_head_layout);
        nicknameLayout = (RelativeLayout) findViewById(R.id.rv_personal_nickname_layout);
        exclusivePurviewLayout = (RelativeLayout) findViewById(R.id.rv_personal_exclusive_purview_layout);
        nicknameText = (TextView) findViewById(R.id.tv_personal_nickname_detail);
        toBePerfectedText = (TextView) findViewById(R.id.tv_to_be_perfected);
        qrCodeImage = (ImageView) findViewById(R.id.iv_qr_code);
        qrCodeImage.setImageResource(R.mipmap.icon_xiaotui_teacher);
        headImage = (CircleImageView) findViewById(R.id.img_personal_head);
        // Converts 1 dp to pixels, so the avatar ring has the same visual width on every screen
        // density.
        headImage.setBorderWidth(DisplayUtil.dpToPx(this, 1.0F));
        headImage.setBorderColor(getResources().getColor(R.color.color_e6e6e6));
        exclusivePurviewWords = (PinBlockView) findViewById(R.id.bv_personal_exclusive_purview_words);
        // One styled adapter is reused for every bindBlocks call, so the blocks look the same
        // after a server load or an editor result.
        pinBlockStyle = new TextListAdapter(this);
        pinBlockStyle.setBackgroundRes(R.drawable.pin_search_history_item_bg);
        pinBlockStyle.setTextColor(getResources().getColor(R.color.color_818181));
        // All three rows go to onClick, which switches on the view id.
        headLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        exclusivePurviewLayout.setOnClickListener(this);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Created before any upload can start, because uploadHeadImage hands this handler to the
        // uploader.
        uploadHandler = new UploadHandler(this);
        Bundle bundle = getIntent().getExtras();
        // The extras are optional. A missing bundle or key leaves the layout's default nickname
        // text and avatar image in place.
        String nickname = bundle != null ? bundle.getString("nickname") : null;
        String headurl = bundle != null ? bundle.getString("headurl") : null;
        if (nickname != null) {
            nicknameText.setText(nickname);
        }
        if (headurl != null) {
            imageLoader.loadImage(headurl, headImage);
        }
        // Must be set before any pick or crop, since onActivityResult, openGalleryPicker and
        // startCropWithSize branch on it.
        useFileProvider = RomUtils.needsCompatibility();
        // The request is sent asynchronously; its reply arrives in onNetResult under task id
        // 5579282.
        requestMajorList();
    }

    @Override
    public void onResume() {
        // Inverted form of the patch check: super.onResume() runs only when no patch takes over.
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9969, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
        }
    }

    @Override
    public void onNetResult(final SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect, false, 9970, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class handles the result first; this class then only reacts to the major-list
        // task.
        super.onNetResult(task, result);
        if (task == null || result == null) {
            return;
        }
        int taskId = task.getId();
        // Matches the id set in requestMajorList, so replies from other tasks pass through
        // untouched.
        if (taskId == 5579282) {
            if (result.isSuccess()) {
                Object obj = result.getData();
                // Data of any other type is ignored, and both the placeholder and the block view
                // keep their current visibility.
                if (obj == null || !(obj instanceof MajorListBean)) {
                    return;
                }
                MajorListBean majorListBean = (MajorListBean) obj;
                List<MajorBean> majorBeanList = majorListBean.getMajorList();
                // An empty or missing list shows the "to be perfected" placeholder and hides the
                // blocks; the failure branch below does the same after a toast.
                if (majorBeanList == null || majorBeanList.size() == 0) {
                    toBePerfectedText.setVisibility(View.VISIBLE);
                    exclusivePurviewWords.setVisibility(View.GONE);
                } else {
                    showMajorWords(majorBeanList);
                }
            } else {
                displayToast(R.string.get_major_failed);
                toBePerfectedText.setVisibility(View.VISIBLE);
                exclusivePurviewWords.setVisibility(View.GONE);
            }
        }
    }

    private void showMajorWords(List<MajorBean> majorBeanList) {
        if (PatchProxy.proxy(new Object[]{majorBeanList}, this, patchRedirect, false, 9971, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copies only the names, in list order. For example, two beans named A and B become {"A",
        // "B"}, which is stored and bound as blocks.
        String[] strings = new String[majorBeanList.size()];
        for (int i = 0; i < majorBeanList.size(); i++) {
            strings[i] = majorBeanList.get(i).getName();
        }
        // Stored so that opening the words editor later sends the list that is currently shown.
        personalWords = strings;
        SearchHistoryBlocks.bindBlocks(personalWords, exclusivePurviewWords, pinBlockStyle, pinWordsCallback);
    }

    private void requestMajorList() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SelectedMajorTask majorListTask = new SelectedMajorTask();
        majorListTask.setId(5579282);
        // The customer number of the signed-in user identifies whose majors to load; the same
        // number is sent with the avatar upload.
        majorListTask.setCustNum(getUserService().getCustNum());
        executeNetTask(majorListTask);
    }

    @Override
    public List<MenuEntry> getSatelliteMenuActorList() {
        // Unlike the void methods, a patched version supplies the return value through the proxy
        // result.
        PatchProxyResult in = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9973, new Class[0], List.class);
        if (in.isSupported) {
            return (List<MenuEntry>) in.result;
        }
        // The floating menu of this screen offers exactly two entries, home and feedback.
        List<MenuEntry> menuList = new ArrayList<>();
        menuList.add(getHomeMenu());
        menuList.add(getFeedbackMenu());

        return menuList;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 9974, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.rv_personal_head_layout:
                StatisticsTools.setClickEvent("103004002");
                // The dialog is built once, on the first tap, and reused afterwards.
                if (null == headPicDialog) {
                    headPicDialog = new PictureSelectDialog(this, headPicDialogListener);
                }
                headPicDialog.show();
                break;
            case R.id.rv_personal_nickname_layout:
                StatisticsTools.setClickEvent("103004003");
                Intent nicknameIntent = new Intent();
                nicknameIntent.setClass(PersonalInformationActivity.this, PersonalNickNameEditActivity.class);
                Bundle nicknameBundle = new Bundle();
                // The nickname currently shown is passed on, so the editor opens pre-filled; its
                // result comes back under nicknameRequestCode.
                nicknameBundle.putString("personal_nickname", nicknameText.getText().toString());
                nicknameIntent.putExtras(nicknameBundle);
                startActivityForResult(nicknameIntent, nicknameRequestCode);
                break;
            case R.id.rv_personal_exclusive_purview_layout:
                StatisticsTools.setClickEvent("103004004");
                Intent wordsIntent = new Intent();
                wordsIntent.setClass(PersonalInformationActivity.this, PersonalExclusivePurviewWordsActivity.class);
                Bundle wordsBundle = new Bundle();
                // Sends the current words, or an empty array if nothing has loaded yet; the edited
                // list returns under wordsRequestCode.
                wordsBundle.putStringArray("personal_word", personalWords);
                wordsIntent.putExtras(wordsBundle);
                startActivityForResult(wordsIntent, wordsRequestCode);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 9975, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK and CANCELED results are handled; other result codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 241 is the code startCropWithSize uses for both of its crop screens, which write
                // headpic200.jpg; that file is uploaded as it is.
                case 241:
                    tempHeadFile = new File(getImageCacheDir(), "headpic200.jpg");
                    uploadHeadImage(tempHeadFile);
                    break;
                // 242 is cameraRequestCode from startCameraCapture, which wrote headpic.jpg. The
                // photo is sent on to a 200x200 crop, as a content URI when useFileProvider is set
                // and as a file URI otherwise.
                case 242:
                    try {
                        File file = new File(getImageCacheDir(), "headpic.jpg");
                        if (useFileProvider) {
                            Uri uri = FileProvider.getUriForFile(PersonalInformationActivity.this,
                                    "com.mivaro.mobile.grouper.fileprovider", file);
                            startCropWithSize(uri, 200, 200);
                        } else {
                            Uri uri = Uri.fromFile(file);
                            startCropWithSize(uri, 200, 200);
                        }
                    } catch (Exception e) {
                        displayToast(getString(R.string.act_mine_device_error_nopic));
                        SuningLog.e(PersonalInformationActivity.this, e);
                    }
                    break;
                // 243 is galleryRequestCode. With useFileProvider, the picked URI is resolved to a
                // file path and wrapped again as a FileProvider URI; a path that cannot be
                // resolved shows the "no picture" toast instead of cropping.
                case 243:
                    if (useFileProvider) {
                        if (data == null) {
                            return;
                        }
                        Uri uri = data.getData();
                        String imagePath = DocumentPathHelper.getPathFromUri(getApplicationContext(), uri);
                        try {
                            if (imagePath != null) {
                                startCropWithSize(FileProvider.getUriForFile(PersonalInformationActivity.this,
                                        "com.mivaro.mobile.grouper.fileprovider", new File(imagePath)), 200, 200);
                            } else {
                                displayToast(getString(R.string.act_mine_device_error_nopic));
                            }
                        } catch (Exception e) {
                            displayToast(getString(R.string.act_mine_device_error_nopic));
                            SuningLog.e(PersonalInformationActivity.this, e);
                        }
                    } else {
                        try {
                            startCropWithSize(data.getData(), 200, 200);
                        } catch (Exception e) {
                            displayToast(getString(R.string.act_mine_device_error_nopic));
                            SuningLog.e(PersonalInformationActivity.this, e);
                        }
                    }
                    break;
                // The nickname editor returns its text under "intent_personal_edit_content"; if
                // the extra is absent, the shown nickname is kept.
                case nicknameRequestCode:
                    String nickname = data.getStringExtra("intent_personal_edit_content");
                    if (nickname == null) {
                        return;
                    }
                    nicknameText.setText(nickname);
                    break;
                // The edited list replaces personalWords. A null or empty result shows the
                // placeholder; otherwise the blocks are rebound and made visible.
                case wordsRequestCode:
                    personalWords = data.getStringArrayExtra("intent_personal_words_content");
                    if (personalWords != null && personalWords.length != 0) {
                        toBePerfectedText.setVisibility(View.GONE);
                        exclusivePurviewWords.setVisibility(View.VISIBLE);
                        SearchHistoryBlocks.bindBlocks(personalWords, exclusivePurviewWords, pinBlockStyle, pinWordsCallback);
                    } else {
                        toBePerfectedText.setVisibility(View.VISIBLE);
                        exclusivePurviewWords.setVisibility(View.GONE);
                    }
                    break;
                // Result of startCameraCaptureWithUri, which saved headpic.jpg. On N and above the
                // crop screen gets a FileProvider content URI, below N a plain file URI.
                case takePhotoRequestCode:
                    try {
                        if (isExternalStorageMounted()) {
                            File file = new File(getImageCacheDir(), "headpic.jpg");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Uri contentUri = FileProvider.getUriForFile(PersonalInformationActivity.this, "com.mivaro.mobile.grouper.fileprovider", file);
                                startCrop(contentUri);
                            } else {
                                startCrop(Uri.fromFile(file));
                            }
                        } else {
                            displayToast(getString(R.string.act_mine_device_error_nopic));
                        }
                    } catch (Exception e) {
                        displayToast(getString(R.string.act_mine_device_error_nopic));
                        SuningLog.e(PersonalInformationActivity.this, e);
                    }
                    break;
                // Gallery result from openGalleryIfResolvable. On N and above the URI is turned
                // into a file path and wrapped again through FileProvider; older versions pass the
                // picked URI straight to startCrop.
                case pickPhotoRequestCode:
                    if (data == null) {
                        return;
                    }
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            String path = DocumentPathUtils.getPathFromUri(PersonalInformationActivity.this, data.getData());
                            if (path != null) {
                                Uri fileUri = FileProvider.getUriForFile(PersonalInformationActivity.this, "com.mivaro.mobile.grouper.fileprovider", new File(DocumentPathUtils.getPathFromUri(PersonalInformationActivity.this, data.getData())));
                                startCrop(fileUri);
                            } else {
                                displayToast(getString(R.string.act_mine_device_error_nopic));
                            }
                        } else {
                            startCrop(data.getData());
                        }
                    } catch (Exception e) {
                        displayToast(getString(R.string.act_mine_device_error_nopic));
                        SuningLog.e(PersonalInformationActivity.this, e);
                    }
                    break;
                // Same handling as 241: the crop has written headpic200.jpg, which is now
                // uploaded.
                case cropRequestCode:
                    tempHeadFile = new File(getImageCacheDir(), "headpic200.jpg");
                    uploadHeadImage(tempHeadFile);
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == cropRequestCode || requestCode == 241) {
                if (pickSource == cameraRequestCode) {
                    requestPickSourcePermission(1);
                } else {
                    requestPickSourcePermission(2);
                }
            }
        }
    }

    /**
     * Sends the image to the system crop action; the 200x200 square result goes to headpic200.jpg
     * and comes back as cropRequestCode. A null source does nothing.
     */
    public void startCrop(Uri source) {
        if (PatchProxy.proxy(new Object[]{source}, this, patchRedirect, false, 9976, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        if (source == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        File cropImage = new File(getImageCacheDir(), "headpic200.jpg");
        Uri temp = null;
        // On N and above the source is a content URI, so read and write grants are added. Below N
        // on KitKat and above, the source is turned into a real file path first, so the crop app
        // receives a file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            temp = Uri.fromFile(cropImage);
            intent.setDataAndType(source, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, temp);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            temp = Uri.fromFile(cropImage);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String realFilePath = DocumentPathUtils.getPathFromUri(PersonalInformationActivity.this, source);
                intent.setDataAndType(Uri.fromFile(new File(realFilePath)), "image/*");
            } else {
                intent.setDataAndType(source, "image/*");
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, temp);
        }
        // Standard crop extras: a 1:1 aspect and a 200x200 output, scaled up if the selection is
        // smaller, saved as JPEG.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, cropRequestCode);
    }

    /**
     * Source 1 is the camera and 2 is the gallery. Each either starts its source right away when
     * the needed permissions are granted, or asks for them and continues in
     * onRequestPermissionsResult.
     */
    void requestPickSourcePermission(int source) {
        if (!PatchProxy.proxy(new Object[]{new Integer(source)}, this, patchRedirect, false, 9977, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (source == 1) {
                // Cleared first, so that permissions granted since the last attempt are not
                // requested again.
                pendingPermissions.clear();
                for (int i = 0; i < requiredPermissions.length; i++) {
                    if (ContextCompat.checkSelfPermission(this, requiredPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                        pendingPermissions.add(requiredPermissions[i]);
                    }
                }
                if (pendingPermissions.isEmpty()) {
                    if (permissionMode.equals("1")) {
                        startCameraCaptureWithUri();
                    } else {
                        startCameraCapture();
                    }
                } else {
                    // Asks only for the missing permissions, under request code 1. Depending on
                    // how many were missing, the result array has length 1 or 2.
                    ActivityCompat.requestPermissions(this, pendingPermissions.toArray(new String[pendingPermissions.size()]), 1);
                }
            } else if (source == 2) {
                // The gallery path only needs storage access.
                storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                if (ActivityCompat.checkSelfPermission(this, storagePermission) != PackageManager.PERMISSION_GRANTED) {
                    requestSinglePermission(storagePermission);
                } else {
                    if (permissionMode.equals("1")) {
                        openGalleryIfResolvable();
                    } else {
                        openGalleryPicker();
                    }

                }
            }
        }
    }

    /**
     * Asks for a single permission: CAMERA under code 1 and storage under code 2. When the system
     * says a rationale should be shown, only a toast appears and no request is made.
     */
    private void requestSinglePermission(String permission) {
        if (PatchProxy.proxy(new Object[]{permission}, this, patchRedirect, false, 9978, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (permission.equals(Manifest.permission.CAMERA)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                displayToast(getString(R.string.camera_open));
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            }
        } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                displayToast(getString(R.string.gallery_open));
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, patchRedirect, false, 9979, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Code 1 covers the camera. The request may have listed one or both permissions, so a
        // fully granted result of length 1 or of length 2 starts the capture, and any other
        // outcome shows a toast.
        if (requestCode == 1) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissionMode.equals("1")) {
                    startCameraCaptureWithUri();
                } else {
                    startCameraCapture();
                }

            } else if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if (permissionMode.equals("1")) {
                    startCameraCaptureWithUri();
                } else {
                    startCameraCapture();
                }

            } else {
                displayToast(getString(R.string.gallery_camera_open));
            }
        } else if (requestCode == 2) {
            // Code 2 covers the gallery. It opens only when the single storage permission is
            // granted.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissionMode.equals("1")) {
                    openGalleryIfResolvable();
                } else {
                    openGalleryPicker();
                }

            } else {
                displayToast(getString(R.string.gallery_open));
            }
        }
    }

    /**
     * Capture path that uses a file URI: the camera app writes headpic.jpg into the cache
     * directory, and the result returns as 242.
     */
    private void startCameraCapture() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            File cacheDir = getImageCacheDir();
            //判断file可写
            if (cacheDir.canWrite()) {
                pickSource = cameraRequestCode;
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(cacheDir, "headpic.jpg")));
                startActivityForResult(intent, cameraRequestCode);
            } else {
                displayToast(getString(R.string.act_mine_camera_unabled));
            }
        } catch (Exception e) {
            displayToast(getString(com.mivaro.mobile.ucwv.R.string.act_myebuy_camera_unabled));
            SuningLog.e(PersonalInformationActivity.this, e);
        }
    }

    /**
     * Capture path used with permissionMode "1". It needs mounted external storage and returns the
     * result as takePhotoRequestCode.
     */
    private void startCameraCaptureWithUri() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            if (isExternalStorageMounted()) {
                pickSource = cameraRequestCode;
                File cacheFile = new File(getImageCacheDir(), "headpic.jpg");
                // From N on, file URIs cannot be handed to another app, so the output goes through
                // a FileProvider content URI with read and write grants.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri contentUri = FileProvider.getUriForFile(this, "com.mivaro.mobile.grouper.fileprovider", cacheFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cacheFile));
                }
                startActivityForResult(intent, takePhotoRequestCode);
            } else {
                displayToast(getString(com.mivaro.mobile.ucwv.R.string.act_myebuy_camera_unabled));
            }
        } catch (Exception e) {
            displayToast(getString(com.mivaro.mobile.ucwv.R.string.act_myebuy_camera_unabled));
            SuningLog.e(PersonalInformationActivity.this, e);
        }
    }

    /**
     * Picker that returns its result as 243. When useFileProvider is set it uses
     * ACTION_OPEN_DOCUMENT limited to openable items; otherwise it uses ACTION_GET_CONTENT.
     */
    private void openGalleryPicker() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9982, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pickSource = galleryRequestCode;
        Intent intent = new Intent();
        if (useFileProvider) {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        intent.setType("image/*");
        startActivityForResult(intent, galleryRequestCode);
    }

    /**
     * Starts the gallery only if some app can handle the intent. If none can, nothing happens and
     * no message is shown.
     */
    private void openGalleryIfResolvable() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9983, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pickSource = galleryRequestCode;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, pickPhotoRequestCode);
        }
    }

    /**
     * Returns the "bitmap" subdirectory chosen by ExternalOverFroyoUtils and creates it if
     * missing. A failed mkdirs is only logged, and the directory is returned anyway.
     */
    private File getImageCacheDir() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9984, new Class[0], File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        File cacheDir = ExternalOverFroyoUtils.getDiskCacheDir(this, "bitmap");
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            // 文件夹创建失败
            SuningLog.e("path file mkdirs fail");
        }
        return cacheDir;
    }

    /**
     * Crops to width by height with the output in headpic200.jpg, result code 241. Devices matched
     * by the model and device name checks below use the in-app CropImageActivity; all others use
     * the system crop action.
     */
    private void startCropWithSize(Uri source, int width, int height) {
        if (PatchProxy.proxy(new Object[]{source, new Integer(width), new Integer(height)}, this, patchRedirect, false, 9985, new Class[]{Uri.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        boolean usingSeproductCamera0 = Build.MODEL.startsWith("HUAWEI P") || Build.DEVICE.startsWith("hwp");
        boolean usingSeproductCamera1 = Build.MODEL.equals("Nexus 4") || Build.DEVICE.equals("mako");
        boolean usingSeproductCamera2 = Build.MODEL.startsWith("Coolpad");
        boolean usingSeproductCamera3 = Build.MODEL.contains("360");
        // A match on any one of the four checks is enough to choose the in-app cropper.
        if (usingSeproductCamera0 || usingSeproductCamera1 || usingSeproductCamera2 || usingSeproductCamera3) {
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.setData(source);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", width);
            intent.putExtra("outputY", height);
            intent.putExtra("output", Uri.fromFile(new File(getImageCacheDir(), "headpic200.jpg")));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, 241);
        } else {
            Intent intent = new Intent("com.android.camera.action.CROP");
            // With useFileProvider the source is a content URI, so the crop app is granted read
            // access to it.
            if (useFileProvider) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(source, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", width);
            intent.putExtra("outputY", height);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("output", Uri.fromFile(new File(getImageCacheDir(), "headpic200.jpg")));
            startActivityForResult(intent, 241);
        }
    }

    /**
     * The uploader receives uploadHandler, so its outcome comes back later as message 1701 or 1702
     * and is handled in dispatchMessage.
     */
    private void uploadHeadImage(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, patchRedirect, false, 9986, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        HeadPicUploader headPicUploader = new HeadPicUploader(uploadHandler);
        headPicUploader.uploadHeadPic(file, getUserService().getCustNum());
    }

    /**
     * On success it decodes the uploaded file into the avatar view, deletes the file and clears
     * tempHeadFile. If tempHeadFile is already null, nothing happens and no toast is shown. On
     * failure only a toast is shown and the file is left in place.
     */
    private void onHeadUploadResult(boolean result) {
        if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9987, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (result) {
            if (tempHeadFile != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(tempHeadFile.getAbsolutePath());
                if (bitmap != null) {
                    headImage.setImageBitmap(bitmap);
                }
                if (!tempHeadFile.delete()) {
                    SuningLog.e("header image file delete fail");
                }
                tempHeadFile = null;
                displayToast(R.string.micro_edit_completed);
            }
        } else {
            displayToast(R.string.upload_picture_failed);
        }
    }

    /**
     * Static, so the PatchProxy call passes null as the target and true for the static flag. It
     * reports true only when the storage state is exactly MEDIA_MOUNTED.
     */
    public static boolean isExternalStorageMounted() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 9988, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns null as this page's statistics title.
     */
    @Override
    public String getStatisticsTitle() {
        return null;
    }


}
