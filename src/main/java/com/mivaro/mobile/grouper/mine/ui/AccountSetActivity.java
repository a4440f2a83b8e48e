/*
 * Runs the account settings screen for a signed-in user. It shows the nickname, avatar, a one-row
 * block of the names returned by SelectedMajorTask, the cache size and the push state, and it
 * handles cache clearing, logout and links to other screens. Changing the avatar goes through the
 * update dialog, a permission check, a camera or picker activity, a crop activity and then an
 * upload of headpic200.jpg, whose outcome returns as a handler message that shows and deletes the
 * file. mCutImageFrom and mHeaderImageFile carry state between these activity results. Background
 * threads that size or clear the cache report back through PicHandler, which runs handleMessage on
 * the main thread.
 */
package com.mivaro.mobile.grouper.mine.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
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
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.camera.CropImageActivity;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.mine.adapter.PinSearchBlockAdapter;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.version.utils.ExternalOverFroyoUtils;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry;
import com.mivaro.mobile.microshop.custom.views.shape.CircleImageView;
import com.mivaro.mobile.microshop.mine.activity.PersonalExclusivePurviewWordsActivity;
import com.mivaro.mobile.microshop.mine.activity.PersonalNickNameEditActivity;
import com.mivaro.mobile.microshop.mine.bean.MajorBean;
import com.mivaro.mobile.microshop.mine.bean.MajorListBean;
import com.mivaro.mobile.microshop.mine.request.DeviceTokenTask;
import com.mivaro.mobile.microshop.mine.request.HeadPicUploader;
import com.mivaro.mobile.microshop.mine.request.SelectedMajorTask;
import com.mivaro.mobile.microshop.mine.ui.UpdateHeaderDialog;
import com.mivaro.mobile.microshop.mine.block.DocumentPathHelper;
import com.mivaro.mobile.microshop.mine.block.DocumentPathUtils;
import com.mivaro.mobile.microshop.mine.util.KitKatCompatUtils;
import com.mivaro.mobile.microshop.pingou.util.HotWordsBlockHelper;
import com.mivaro.mobile.microshop.pingou.view.PinBlockView;
import com.mivaro.mobile.microshop.utils.CacheUtils;
import com.mivaro.mobile.microshop.utils.DisplayUtil;
import com.mivaro.mobile.microshop.utils.ExceptionReporter;
import com.mivaro.mobile.microshop.utils.PushSwitchUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.yunxin.main.config.YunXinUtils;
import com.galvedor.lib.GalveDorManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each method first asks PatchProxy whether changeQuickRedirect takes over the call. When the
 * returned result reports isSupported, the method returns at once, passing on the proxy's result
 * where it has a return type.
 */
public class AccountSetActivity extends SuningActivity implements View.OnClickListener {
    /**
     * Static redirect consulted by every PatchProxy.proxy call in this class, passed in as the
     * changeQuickRedirect argument.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 昵称
     */
    private TextView mNickname, toBePerfected;
    /**
     * 头像
     */
    private CircleImageView headImg;
    /**
     * 清理缓存
     */
    private RelativeLayout clearCache;
    /**
     * 账号管理
     */
    private RelativeLayout accountManager;
    private Button loginOut;
    private ImageLoader imageLoader;

    /**
     * 推送设置
     */
    private RelativeLayout pushSet;
    private TextView mMsg;
    private TextView mTvCache;
    private RelativeLayout aboutUs;
    private String logo;
    //编辑区域
    private RelativeLayout personal_head, personal_nickname, exclusive_purview;
    /**
     * Starts as an empty array, so the words editor gets a non-null array before the server
     * answers. It is later replaced by the server's names or by the editor's result.
     */
    private String[] mWord = new String[0];
    private PinSearchBlockAdapter mWordsAdapter;
    private PinBlockView bvHotWords;
    public static final String INTENT_PERSONAL_EDIT_CONTENT = "intent_personal_edit_content";
    public static final String INTENT_PERSONAL_WORDS_CONTENT = "intent_personal_words_content";
    /**
     * Request codes for the nickname and words editors, for the camera and picker routes that end
     * in gotoPictureCutting, and what codes 0 and 1 mean as handler message types.
     */
    private static final int REQUEST_CODE_WORDS = 245;
    private static final int REQUEST_CODE_NICKNAME = 244;
    private static final int REQUEST_CODE_CAMERA = 242;
    private static final int REQUEST_CODE_IMAGE = 243;
    private static final int SHOW_CACHE = 0;
    private static final int CLEAR_CACHE = 1;
    /**
     * Created in initData. It is used by the cache threads and handed to HeadPicUploader, so it
     * must exist before any of them run.
     */
    PicHandler mHandler;
    /**
     * Set in initData from KitKatCompatUtils. When true, the picker uses ACTION_OPEN_DOCUMENT and
     * picked or captured files are wrapped in FileProvider content URIs before cropping.
     */
    private boolean shouldDealKITKAT = false;
    /**
     * Permissions the camera route needs. Storage is included because the capture and crop files
     * are written under getHeaderImageFilePath.
     */
    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Rebuilt on each camera check to hold only the permissions still missing, so only those are
     * requested.
     */
    List<String> mPermissionList = new ArrayList<String>();

    /**
     * Runs on the main thread through PicHandler. The cache messages carry their data in obj or in
     * nothing, and the upload outcome arrives as a bare message code.
     */
    private void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5964, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (msg.what) {
            case SHOW_CACHE:
                // The SHOW_CACHE sender sets obj to the String from CacheUtils.getTotalCacheSize,
                // so this cast matches.
                String cache = (String) msg.obj;
                mTvCache.setText(cache);
                break;
            case CLEAR_CACHE:
                displayToast(R.string.clear_cache_sucess);
                // The size is not measured again after clearing; the label is simply set to zero.
                mTvCache.setText("0M");
                break;
            // Codes 1701 and 1702 are not among the named constants. They mean upload success and
            // upload failure, and HeadPicUploader is the one object here besides the cache threads
            // that is given mHandler.
            case 1701:
                onUploadUserHeaderImageResult(true);
                break;
            case 1702:
                onUploadUserHeaderImageResult(false);
                break;
            default:
                break;
        }
    }

    /**
     * Static nested class holding only a WeakReference, so queued messages do not keep a finished
     * activity reachable.
     */
    static class PicHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        WeakReference<AccountSetActivity> mmActivityReference;

        PicHandler(AccountSetActivity nowActivity) {
            mmActivityReference = new WeakReference<AccountSetActivity>(nowActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5996, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Once the activity has been collected, get() returns null and the message is dropped
            // without effect.
            AccountSetActivity mWeakReference = mmActivityReference.get();
            if (mWeakReference != null) {
                mWeakReference.handleMessage(msg);
            }
        }
    }

    /**
     * initView must run before initData, because initData writes into the views and the image
     * loader that initView sets up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5965, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The second argument goes to SuningActivity's overload; its meaning is not visible here.
        setContentView(R.layout.activity_account_set, true);
        setHeaderBackActionImageResource(R.mipmap.icon_back);
        setHeaderTitle(R.string.account_set_title);
        setSatelliteMenuVisible(false);

        initView();
        initData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Loader used once in initData to fill the avatar from the passed-in URL.
        imageLoader = new ImageLoader(this);

        //编辑区域
        personal_head = (RelativeLayout) findViewById(R.id.rv_personal_head_layout);
        personal_nickname = (RelativeLayout) findViewById(R.id.rv_personal_nickname_layout);
        exclusive_purview = (RelativeLayout) findViewById(R.id.rv_personal_exclusive_purview_layout);
        mNickname = (TextView) findViewById(R.id.tv_personal_nickname_detail);
        toBePerfected = (TextView) findViewById(R.id.tv_to_be_perfected);
        headImg = (CircleImageView) findViewById(R.id.img_personal_head);
        // Gives the circular avatar a 1 dp border, converted to pixels for this display.
        headImg.setBorderWidth(DisplayUtil.dpToPx(this, 1.0f));
        headImg.setBorderColor(getResources().getColor(R.color.color_e6e6e6));
        bvHotWords = (PinBlockView) findViewById(R.id.bv_personal_exclusive_purview_words);
        // Adapter for the words block. Its orange background and text color are set here once and
        // reused on every later redraw.
        mWordsAdapter = new PinSearchBlockAdapter(this);
        mWordsAdapter.setItemBgResId(R.drawable.radius_ff8800_bg);
        mWordsAdapter.setItemTextColor(getResources().getColor(R.color.color_ff8800));

        personal_head.setOnClickListener(this);
        personal_nickname.setOnClickListener(this);
        exclusive_purview.setOnClickListener(this);

        //编辑区域结束
        mTvCache = (TextView) findViewById(R.id.tv_cache);
        clearCache = (RelativeLayout) findViewById(R.id.rl_clear_cache_layout);
        clearCache.setOnClickListener(this);
        pushSet = (RelativeLayout) findViewById(R.id.rl_message_layout);
        pushSet.setOnClickListener(this);
        aboutUs = (RelativeLayout) findViewById(R.id.rl_about_layout);
        aboutUs.setOnClickListener(this);
        mMsg = (TextView) findViewById(R.id.tv_message);
        loginOut = (Button) findViewById(R.id.btn_logout);
        loginOut.setOnClickListener(this);
        accountManager = findViewById(R.id.rl_account_manager);
        accountManager.setOnClickListener(this);


    }

    /**
     * Fills the screen from intent extras, starts the majors request and the cache-size thread,
     * and sets the page statistics labels.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //编辑区域
        mHandler = new PicHandler(this);
        // Expects the launching intent to carry extras. Nickname and avatar are applied only when
        // present, while logo is stored as-is for the About page.
        Bundle bundle = getIntent().getExtras();
        String mNicknameStr = bundle.getString("nickname");// 获取昵称
        String headUrl = bundle.getString("headurl");// 获取头像地址
        logo = bundle.getString("logo");// 获取logo

        if (mNicknameStr != null) {
            mNickname.setText(mNicknameStr);
        }

        if (headUrl != null) {
            imageLoader.loadImage(headUrl, headImg);
        }
        // Decided once per screen. Both the picker action and the crop URI handling read it later.
        shouldDealKITKAT = KitKatCompatUtils.needsCompatibility();
        // The response comes back through onNetResult under task id 5579282.
        sendQueryMajorTask();


        //编辑区域结束

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5989, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Measured off the main thread, then posted as SHOW_CACHE so the text is set on
                // the main thread.
                String totalCacheSize = CacheUtils.getTotalCacheSize(getApplicationContext());

                android.os.Message msg = mHandler.obtainMessage();
                msg.obj = totalCacheSize;
                msg.what = SHOW_CACHE;
                mHandler.sendMessage(msg);
            }
        }).start();

        getPageStatisticsData().setPageName(getResources().getString(R.string.page_account_set_title));
        getPageStatisticsData().setLayer1("20007");
        getPageStatisticsData().setLayer4(getResources().getString(R.string.page_account_set_remark));

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Checked on every resume so the label reflects changes made on the push settings screen
        // opened from onClick.
        super.onResume();
        // 判断是否在设置界面修改"推送"
        if (PushSwitchUtil.isPushSwitchOpen(AccountSetActivity.this)) {
            mMsg.setText(getString(R.string.msg_on));
        } else {
            mMsg.setText(getString(R.string.msg_off));
        }
    }

    /**
     * Handles only the majors task. Other tasks, or a null task or result, end here after the
     * superclass has seen them.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 5969, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);

        if (task == null || result == null) {
            return;
        }

        // Same literal id that sendQueryMajorTask sets, which ties this branch to that request.
        if (task.getId() == 5579282) {
            if (result.isSuccess()) {
                // A success whose data is missing or is not a MajorListBean leaves the screen as
                // it is.
                if (result.getData() == null || !(result.getData() instanceof MajorListBean)) {
                    return;
                }
                List<MajorBean> data = ((MajorListBean) result.getData()).getMajorList();
                // An empty or null list shows the "to be perfected" placeholder and hides the
                // words block, the same as a failed request.
                if (data == null || data.size() == 0) {
                    toBePerfected.setVisibility(View.VISIBLE);
                    bvHotWords.setVisibility(View.GONE);
                } else {
                    onMajorListResult(data);
                }
            } else {
                displayToast(R.string.get_major_failed);
                toBePerfected.setVisibility(View.VISIBLE);
                bvHotWords.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Copies each bean's name into a new array in list order. For example, three beans named A, B
     * and C give {"A","B","C"}, which becomes mWord and is passed on for display.
     */
    private void onMajorListResult(List<MajorBean> majorList) {
        if (PatchProxy.proxy(new Object[]{majorList}, this, changeQuickRedirect, false, 5970, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        String[] result = new String[majorList.size()];
        for (int i = 0; i < majorList.size(); i++) {
            result[i] = majorList.get(i).getName();
        }
        mWord = result;
        disPlayPersonalExclusivePurviewWords(mWord, bvHotWords, mWordsAdapter, mBlockItemHotCallback);
    }

    private HotWordsBlockHelper.OnBlockItemCallback mBlockItemHotCallback = new HotWordsBlockHelper.OnBlockItemCallback() {
        @Override
        public void onBlockItemCallback(View convertView, int position, String keyword) {
        }
    };


    /**
     * A null hotWords does nothing, leaving the block as it was.
     */
    private void disPlayPersonalExclusivePurviewWords(String[] hotWords, PinBlockView blockView,
                                                      final PinSearchBlockAdapter adapter, final HotWordsBlockHelper.OnBlockItemCallback callback) {
        if (PatchProxy.proxy(new Object[]{hotWords, blockView, adapter, callback}, this, changeQuickRedirect, false, 5971, new Class[]{String[].class, PinBlockView.class, PinSearchBlockAdapter.class, HotWordsBlockHelper.OnBlockItemCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hotWords != null) {
            // Caps the block at the first 10 words. For example, 13 names give a 10-element copy;
            // the full array stays in mWord.
            if (hotWords.length > 10) {
                hotWords = Arrays.copyOf(hotWords, 10);
            }

            // Final copy for the click listener. Click positions index into this possibly
            // shortened array, not into mWord.
            final String[] hotWordsNew = hotWords;

            adapter.setData(hotWordsNew);
            // The block is limited to one row, so fewer than the 10 words may actually be visible.
            blockView.setMaxRows(1);//只显示一行
            blockView.setAdapter(adapter);
            blockView.setOnBlockItemClickListener(new PinBlockView.OnBlockItemClickListener() {
                @Override
                public void onBlockItemClick(View convertView, int position) {
                    if (PatchProxy.proxy(new Object[]{convertView, position}, this, changeQuickRedirect, false, 5990, new Class[]{View.class, int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        // Forwards the clicked word to the given callback. The callback passed in
                        // by this class has an empty body.
                        callback.onBlockItemCallback(convertView, position, hotWordsNew[position]);
                    }
                }
            });
        }
    }

    /**
     * Asks for the customer's selected majors. The id set here is how onNetResult recognises the
     * response.
     */
    private void sendQueryMajorTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SelectedMajorTask selectedMajorTask = new SelectedMajorTask();
        selectedMajorTask.setId(5579282);
        // Uses the current customer number from the user service; the request is sent even if that
        // is empty.
        selectedMajorTask.setCustNum(getUserService().getCustNum());
        executeNetTask(selectedMajorTask);
    }

    /**
     * The satellite menu is hidden in onCreate, but this still supplies its two entries, home and
     * feedback.
     */
    @Override
    public List<MenuEntry> getSatelliteMenuActorList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5973, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<MenuEntry> itemActorList = new ArrayList<MenuEntry>();
        itemActorList.add(getHomeMenu());
        itemActorList.add(getFeedbackMenu());
        return itemActorList;
    }

    /**
     * Routes each clickable row. The avatar opens the source dialog, and the nickname and words
     * rows open editors whose results return in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5974, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = null;
        switch (v.getId()) {
            //头像
            case R.id.rv_personal_head_layout:
                StatisticsTools.setClickEvent("103004002");
                // The dialog is built once on first tap and reused. Its button listener assumes
                // this field is set.
                if (mUpdateHeaderDialog == null) {
                    mUpdateHeaderDialog = new UpdateHeaderDialog(this, mUpdateHeaderImageListener);
                }
                mUpdateHeaderDialog.show();
                break;
            //昵称
            case R.id.rv_personal_nickname_layout:
                StatisticsTools.setClickEvent("103004003");
                intent = new Intent();
                intent.setClass(AccountSetActivity.this, PersonalNickNameEditActivity.class);
                Bundle nickBundle = new Bundle();
                // Passes the nickname as currently displayed, which may already hold an edit
                // returned by the editor.
                nickBundle.putString("personal_nickname", mNickname.getText().toString());
                intent.putExtras(nickBundle);
                startActivityForResult(intent, REQUEST_CODE_NICKNAME);
                break;
            //专属权益
            case R.id.rv_personal_exclusive_purview_layout:
                StatisticsTools.setClickEvent("103004004");
                intent = new Intent();
                intent.setClass(AccountSetActivity.this, PersonalExclusivePurviewWordsActivity.class);
                Bundle wordsBundle = new Bundle();
                // Passes mWord, which is the server list or the last editor result.
                wordsBundle.putStringArray("personal_word", mWord);
                intent.putExtras(wordsBundle);
                startActivityForResult(intent, REQUEST_CODE_WORDS);
                break;

            case R.id.rl_account_manager:
                // Account management opens as a web page at a fixed path under
                // EnvironmentUrls.sumisUrl.
                new IntentRouter(AccountSetActivity.this).openWebView(EnvironmentUrls.sumisUrl + "staticRes/web/accountManage/index.web.html");
                break;
            case R.id.rl_message_layout:
                new IntentRouter(AccountSetActivity.this).openPushSettings();
                break;
            case R.id.rl_clear_cache_layout:
                final String qr = getString(R.string.app_confirm);
                String qx = getString(R.string.app_cancel);
                // The cancel button's listener does nothing. Only confirm starts clearing, on a
                // new thread so the main thread is not blocked.
                displayDialog(null, getString(R.string.confirm_clear_cache),
                        qx, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //取消
                            }
                        }, qr,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5991, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5992, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        //清除数据
                                        CacheUtils.clearCache(getApplicationContext());

                                        // Posted only after clearCache returns, so the zero label
                                        // and toast follow the clearing.
                                        mHandler.sendEmptyMessage(CLEAR_CACHE);
                                    }
                                }).start();


                            }
                        });


                break;
            case R.id.rl_about_layout:

                // Forwards the logo received in the launch extras to the About page.
                Bundle bundle = new Bundle();
                bundle.putString("logo", logo);
                new IntentRouter(AccountSetActivity.this).openAbout(bundle);
                break;
            case R.id.btn_logout:
                final String logonOutConfirm = getString(R.string.app_confirm_que_ren);// 退出登录

                String cancelLogout = getString(R.string.app_cancel);
                // The cancel button has no listener. The confirm button runs posListener, which
                // starts the logout.
                displayDialog(null,
                        getString(R.string.mine_logon_out_or_not_prompt),
                        cancelLogout,
                        null,
                        logonOutConfirm, posListener);// 退出登录对话框
                break;
            default:
                break;
        }
    }

    /**
     * Results for the nickname and words editors, the camera and picker launches, and both crop
     * routes all arrive here, told apart by requestCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 5975, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A failed or cancelled result matters only when a crop was cancelled. Any other non-OK
        // result is ignored.
        if (resultCode != RESULT_OK) {
            if (resultCode == RESULT_CANCELED) {
                // Covers both crop routes, code 241 from gotoPictureCutting and CROP_REQUEST_CODE
                // from startPhotoZoom. A cancelled crop reopens the source the user chose. For
                // example, after taking a photo and cancelling the crop, the camera opens again.
                // If mCutImageFrom was never set it is 0, which takes the picker branch.
                if (requestCode == CROP_REQUEST_CODE || requestCode == 241) {
                    if (mCutImageFrom == REQUEST_CODE_CAMERA) {
                        checkSelfPermission(REQUEST_CAMERA);
                    } else {
                        checkSelfPermission(REQUEST_IMAGE);
                    }
                }
            }
        } else {
            switch (requestCode) {
                // Result of gotoPictureCutting, from either the custom cropper or the system crop
                // action. Both write headpic200.jpg in the bitmap directory.
                case 241:
                    // Kept in a field because the upload result arrives later as a message, and
                    // onUploadUserHeaderImageResult reads and deletes this file.
                    mHeaderImageFile = new File(getHeaderImageFilePath(), HEADER_PICTURE_CUT_NAME);
                    updateHeaderPicture(mHeaderImageFile);
                    break;
                case REQUEST_CODE_CAMERA:
                    try {
                        // The capture started by getBitmapFromCamera was told to write headpic.jpg
                        // here, so the result intent's data is not read.
                        File file = new File(getHeaderImageFilePath(), HEADER_PICTURE_ORIGINAL_NAME);
                        // When compatibility handling is on, the file is exposed as a FileProvider
                        // content URI rather than a file URI before cropping.
                        if (shouldDealKITKAT) {
                            Uri contentUri = FileProvider.getUriForFile(
                                    this, "com.mivaro.mobile.grouper.fileprovider", file);
                            gotoPictureCutting(contentUri, 200, 200);
                        } else {
                            gotoPictureCutting(Uri.fromFile(file), 200, 200);
                        }
                    } catch (Exception e) {
                        displayToast(getString(R.string.act_mine_device_error_nopic));
                        SuningLog.e(this, e);
                    }
                    break;
                // Picker result from getPicFromGallery. It is cropped with startPhotoZoom, which
                // returns as CROP_REQUEST_CODE.
                case GALLERY_REQUEST_CODE:
                    if (data == null) {
                        return;
                    }
                    try {
                        if (Build.VERSION.SDK_INT >= 24) {
                            // On API 24 and up the picked URI is turned into a file path and
                            // re-exposed through FileProvider. An unresolvable path shows the
                            // no-picture toast.
                            if (DocumentPathUtils.getPathFromUri(this, data.getData()) != null) {
                                startPhotoZoom(FileProvider.getUriForFile(this,
                                        "com.mivaro.mobile.grouper.fileprovider",
                                        new File(DocumentPathUtils.getPathFromUri(this,
                                                data.getData()))));
                            } else {
                                displayToast(getString(R.string.act_mine_device_error_nopic));
                            }
                        } else {
                            // Below API 24 the picked URI goes to startPhotoZoom unchanged, which
                            // resolves it further on API 19 to 23.
                            startPhotoZoom(data.getData());
                        }
                    } catch (Exception e) {
                        displayToast(getString(R.string.act_mine_device_error_nopic));
                        SuningLog.e(this, e);
                    }
                    break;
                // Capture started by getPicFromCamera; its literal request code has the same value
                // as this constant.
                case CAMERA_REQUEST_CODE:
                    try {
                        // The capture file is read only while external storage reports mounted;
                        // otherwise the user gets the no-picture toast.
                        if (hasSdcard()) {
                            File file = new File(getHeaderImageFilePath(),
                                    HEADER_PICTURE_ORIGINAL_NAME);

                            if (Build.VERSION.SDK_INT >= 24) {
                                Uri contentUri = FileProvider.getUriForFile(
                                        this, "com.mivaro.mobile.grouper.fileprovider", file);

                                startPhotoZoom(contentUri);
                            } else {
                                startPhotoZoom(Uri.fromFile(file));
                            }
                        } else {
                            displayToast(getString(R.string.act_mine_device_error_nopic));
                        }
                    } catch (Exception e) {
                        displayToast(getString(R.string.act_mine_device_error_nopic));
                        SuningLog.e(this, e);
                    }

                    break;
                // Picker result from getBitmapFromImageStorage, cropped through gotoPictureCutting
                // with a 200 by 200 target.
                case REQUEST_CODE_IMAGE:
                    if (shouldDealKITKAT) {
                        if (data == null) {
                            return;
                        }
                        Uri uri = data.getData();
                        // The document URI from ACTION_OPEN_DOCUMENT is turned into a file path so
                        // it can be re-exposed through FileProvider. A null path shows the
                        // no-picture toast.
                        String filePath = DocumentPathHelper.getPathFromUri(getApplicationContext(), uri);
                        try {
                            if (filePath != null) {
                                Uri contentUri = FileProvider.getUriForFile(
                                        this, "com.mivaro.mobile.grouper.fileprovider", new File(filePath));
                                gotoPictureCutting(contentUri, 200, 200);
                            } else {
                                displayToast(getString(R.string.act_mine_device_error_nopic));
                            }
                        } catch (Exception e) {
                            displayToast(getString(R.string.act_mine_device_error_nopic));
                            SuningLog.e(this, e);
                        }
                    } else {
                        // Without compatibility handling, the picker's URI goes straight to the
                        // cropper.
                        try {
                            Uri mImageUri = data.getData();
                            gotoPictureCutting(mImageUri, 200, 200);
                        } catch (Exception e) {
                            displayToast(getString(R.string.act_mine_device_error_nopic));
                            SuningLog.e(this, e);
                        }
                    }
                    break;
                // Result of startPhotoZoom, handled the same way as code 241.
                case CROP_REQUEST_CODE:
                    mHeaderImageFile = new File(getHeaderImageFilePath(), HEADER_PICTURE_CUT_NAME);
                    updateHeaderPicture(mHeaderImageFile);
                    break;
                //昵称
                case REQUEST_CODE_NICKNAME:
                    // The editor returns the new nickname under INTENT_PERSONAL_EDIT_CONTENT. A
                    // missing value keeps the current text.
                    String etNickName = data.getStringExtra(INTENT_PERSONAL_EDIT_CONTENT);
                    if (etNickName == null) {
                        return;
                    }
                    mNickname.setText(etNickName);
                    break;
                //专属权益
                case REQUEST_CODE_WORDS:
                    // Replaces mWord with the editor's array. A null or empty array shows the
                    // placeholder and hides the block, and a non-empty one redraws it capped at 10
                    // words.
                    mWord = data.getStringArrayExtra(INTENT_PERSONAL_WORDS_CONTENT);
                    if (mWord != null && mWord.length != 0) {
                        toBePerfected.setVisibility(View.GONE);
                        bvHotWords.setVisibility(View.VISIBLE);
                        disPlayPersonalExclusivePurviewWords(mWord, bvHotWords, mWordsAdapter, mBlockItemHotCallback);
                    } else {
                        toBePerfected.setVisibility(View.VISIBLE);
                        bvHotWords.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Launches the system crop action on the given image for a square 200 by 200 JPEG written to
     * headpic200.jpg. A null URI does nothing.
     */
    public void startPhotoZoom(Uri uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 5976, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        if (uri == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        File file = new File(getHeaderImageFilePath(), HEADER_PICTURE_CUT_NAME);

        // On API 24 and up the input URI, a FileProvider content URI from the callers here, is
        // used as-is, with read and write grants for the crop app.
        if (Build.VERSION.SDK_INT >= 24) {
            Uri contentUri = Uri.fromFile(file);

            intent.setDataAndType(uri, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            Uri contentUri = Uri.fromFile(file);

            // On API 19 to 23 the input is resolved to a file path and passed as a file URI; older
            // versions pass the URI unchanged.
            if (Build.VERSION.SDK_INT >= 19) {

                String path = DocumentPathUtils.getPathFromUri(this, uri);

                intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
            } else {
                intent.setDataAndType(uri, "image/*");
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        }
        // Asks for a 1:1 crop scaled to exactly 200 by 200, enlarging smaller images, as JPEG.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputFormat", CompressFormat.JPEG.toString());

        // The cropped image comes back through the branch that uploads
        // headpic200.jpg.
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    /* 检查授权 */
    private void checkSelfPermission(int requestCode) {
        // Permission gate ahead of each image source, chosen by requestCode. The camera needs
        // CAMERA and WRITE_EXTERNAL_STORAGE, and the picker needs WRITE_EXTERNAL_STORAGE. When
        // everything is granted the source opens at once; otherwise permissions are requested and
        // onRequestPermissionsResult continues the flow.
        if (PatchProxy.proxy(new Object[]{requestCode}, this, changeQuickRedirect, false, 5977, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // For example, with camera granted and storage denied, the list becomes the storage
        // permission alone and one permission is requested under REQUEST_CAMERA.
        if (requestCode == REQUEST_CAMERA) {
            mPermissionList.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.isEmpty()) {  // 全部授权
                // swGetImageType chooses the route. "1" means getPicFromCamera, whose result goes
                // through startPhotoZoom; any other value means getBitmapFromCamera, whose result
                // goes through gotoPictureCutting.
                if (swGetImageType.equals("1")) {
                    getPicFromCamera();
                } else {
                    getBitmapFromCamera();
                }
            } else { // 请求权限方法
                String[] requestPermissions = mPermissionList.toArray(new String[mPermissionList.size()]);
                ActivityCompat.requestPermissions(this, requestPermissions, REQUEST_CAMERA);
            }
        } else if (requestCode == REQUEST_IMAGE) {
            // Stored in the permissionName field and then passed to requestCameraPermission.
            permissionName = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            if (ActivityCompat.checkSelfPermission(this, permissionName) != PackageManager.PERMISSION_GRANTED) {
                requestCameraPermission(permissionName);
            } else {
                // Same choice for the picker. "1" means getPicFromGallery with
                // GALLERY_REQUEST_CODE; otherwise getBitmapFromImageStorage with
                // REQUEST_CODE_IMAGE.
                if (swGetImageType.equals("1")) {
                    getPicFromGallery();
                } else {
                    getBitmapFromImageStorage();
                }
            }
        }
    }

    /**
     * Last permission checked on the picker route; written in checkSelfPermission.
     */
    String permissionName;

    /**
     * 向用户申请授权
     */
    private void requestCameraPermission(String permissionName) {
        // Requests a single permission. When the system says a rationale should be shown, only a
        // toast is displayed and no request is made, so the flow stops until the user retries.
        if (PatchProxy.proxy(new Object[]{permissionName}, this, changeQuickRedirect, false, 5978, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (permissionName.equals(Manifest.permission.CAMERA)) {
            boolean isHad = ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA);
            if (isHad) {
                // 提示用户开启权限
                displayToast(getString(R.string.camera_open));
            } else {
                // 请求用户授权
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            }
        } else if (permissionName.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            boolean isHad = ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (isHad) {
                // 提示用户开启权限
                displayToast(getString(R.string.gallery_open));
            } else {
                // 请求用户授权
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_IMAGE);
            }
        }
    }

    /**
     * 用户授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 5979, new Class[]{int.class, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Results arrive under the same codes used for the requests in checkSelfPermission and
        // requestCameraPermission.
        if (requestCode == REQUEST_CAMERA) {
            // A length of 1 means a single missing permission was requested and it was granted.
            // The next branch covers both being requested and both granted. For example, [GRANTED,
            // DENIED] falls through to the denial toast.
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 授权成功
                if (swGetImageType.equals("1")) {
                    getPicFromCamera();
                } else {
                    getBitmapFromCamera();
                }
            } else if (grantResults.length == 2
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // 授权成功
                if (swGetImageType.equals("1")) {
                    getPicFromCamera();
                } else {
                    getBitmapFromCamera();
                }
            } else {
                // Any denial on the camera route shows a toast and opens nothing.
                displayToast(getString(R.string.gallery_camera_open));
            }
        } else if (requestCode == REQUEST_IMAGE) {
            // The picker route asks for one permission, so only a one-element grant counts.
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 授权成功
                if (swGetImageType.equals("1")) {
                    getPicFromGallery();
                } else {
                    getBitmapFromImageStorage();
                }
            } else {
                displayToast(getString(R.string.gallery_open));
            }
        }
    }


    /**
     * Capture route that returns as REQUEST_CODE_CAMERA and is then cropped by gotoPictureCutting.
     * Its output is always a file URI.
     */
    private void getBitmapFromCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        File appImgPath = null;
        try {

            appImgPath = getHeaderImageFilePath();
            // An unwritable directory shows a toast and does not launch the camera.
            if (!appImgPath.canWrite()) {
                displayToast(getString(R.string.act_mine_camera_unabled));
            } else {
                // Recorded before launch so a cancelled crop later reopens the camera.
                mCutImageFrom = REQUEST_CODE_CAMERA;
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes headpic.jpg, which the REQUEST_CODE_CAMERA branch reads back.
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(appImgPath,
                        HEADER_PICTURE_ORIGINAL_NAME)));
                startActivityForResult(intentCamera, REQUEST_CODE_CAMERA);
            }
        } catch (Exception e) {
            displayToast(getString(R.string.act_myebuy_camera_unabled));

            SuningLog.e(this, e);
        }
    }

    /**
     * Capture route that returns under the value of CAMERA_REQUEST_CODE and is then cropped
     * through startPhotoZoom.
     */
    private void getPicFromCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // Launches only when external storage is mounted; otherwise a toast is shown.
            if (hasSdcard()) {
                mCutImageFrom = REQUEST_CODE_CAMERA;
                File imageFile = new File(getHeaderImageFilePath(),
                        HEADER_PICTURE_ORIGINAL_NAME);

                // On API 24 and up the output target is a FileProvider URI with read and write
                // grants for the camera app; older versions get a file URI.
                if (Build.VERSION.SDK_INT >= 24) {
                    Uri contentUri = FileProvider.getUriForFile(
                            this, "com.mivaro.mobile.grouper.fileprovider", imageFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(imageFile));
                }
                startActivityForResult(intent,
                        0X3e9);
            } else {
                displayToast(getString(R.string.act_myebuy_camera_unabled));
            }
        } catch (Exception e) {
            displayToast(getString(R.string.act_myebuy_camera_unabled));
            SuningLog.e(this, e);
        }
    }

    /**
     * Picker route that returns as REQUEST_CODE_IMAGE and is cropped by gotoPictureCutting.
     */
    private void getBitmapFromImageStorage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5982, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mCutImageFrom = REQUEST_CODE_IMAGE;
        Intent intent = new Intent();
        // With compatibility handling the document picker is used, and its URI is turned into a
        // path in onActivityResult.
        if (shouldDealKITKAT) {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }

        /* 设置文件类型 */
        intent.setType("image/*");

        /* 调取系统图片 */
        startActivityForResult(intent, REQUEST_CODE_IMAGE);
    }

    /**
     * Picker route that returns as GALLERY_REQUEST_CODE.
     */
    private void getPicFromGallery() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5983, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mCutImageFrom = REQUEST_CODE_IMAGE;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");

        // If no app can handle the picker intent, nothing opens and no message is shown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, GALLERY_REQUEST_CODE);
        }
    }

    /**
     * Returns the "bitmap" subdirectory of the disk cache dir from ExternalOverFroyoUtils,
     * creating it if missing. Every capture, crop and upload file path here is built on it.
     */
    private File getHeaderImageFilePath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5984, new Class[0], File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        final String BITMAP_DIR = "bitmap";
        File path = ExternalOverFroyoUtils.getDiskCacheDir(this,
                BITMAP_DIR);
        // A failed mkdirs is only logged, and the path is returned anyway.
        if (!path.exists() && path.mkdirs() == false) {
            SuningLog.e("path file mkdirs fail");
        }

        return path;
    }

    /**
     * Crops to width by height into headpic200.jpg and returns under code 241. The width and
     * height go into outputX and outputY.
     */
    private void gotoPictureCutting(Uri contentUri, int width, int height) {
        if (PatchProxy.proxy(new Object[]{contentUri, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 5985, new Class[]{Uri.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Listed model names and device codes get the in-app CropImageActivity; every other device
        // uses the system crop action.
        if (Build.MODEL.startsWith("HUAWEI P") || Build.DEVICE.startsWith("hwp")
                || Build.MODEL.equals("Nexus 4") || Build.DEVICE.equals("mako")
                || Build.MODEL.startsWith("Coolpad") || Build.MODEL.contains("360")) {
            // use custom cropper on these devices

            Intent crop = new Intent(this, CropImageActivity.class);
            crop.setData(contentUri);
            crop.putExtra("aspectX", 1);
            crop.putExtra("aspectY", 1);
            crop.putExtra("outputX", width);
            crop.putExtra("outputY", height);

            // Both branches write the same file, so the 241 result handler does not need to know
            // which cropper ran.
            crop.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(getHeaderImageFilePath(), HEADER_PICTURE_CUT_NAME)));
            crop.putExtra("outputFormat", CompressFormat.JPEG.toString());
            startActivityForResult(crop, 241);
        } else {

            Intent intent = new Intent("com.android.camera.action.CROP");
            // The compatibility route passes FileProvider content URIs, so the crop app needs a
            // read grant.
            if (shouldDealKITKAT) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(contentUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", width);
            intent.putExtra("outputY", height);

            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(getHeaderImageFilePath(), HEADER_PICTURE_CUT_NAME)));
            startActivityForResult(intent, 241);
        }

    }

    /**
     * Starts the upload of the cropped file for the current customer. The outcome reaches
     * handleMessage as 1701 or 1702 through mHandler.
     */
    private void updateHeaderPicture(File headerImage) {
        if (PatchProxy.proxy(new Object[]{headerImage}, this, changeQuickRedirect, false, 5986, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        final HeadPicUploader uploader = new HeadPicUploader(mHandler);
        uploader.uploadHeadPic(headerImage, getUserService().getCustNum());
    }

    /**
     * Runs on the main thread from handleMessage. On success it shows the uploaded file, deletes
     * it and clears the field. If the field is already null, the success does nothing visible.
     */
    private void onUploadUserHeaderImageResult(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5987, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (success) {
            if (mHeaderImageFile != null) {
                // An undecodable file leaves the old avatar in place, but the file is still
                // deleted and the completion toast still shows.
                Bitmap bitmap = BitmapFactory.decodeFile(mHeaderImageFile
                        .getAbsolutePath());
                if (bitmap != null) {
                    headImg.setImageBitmap(bitmap);
                }
                if (mHeaderImageFile.delete() == false) {
                    SuningLog.e("header image file delete fail");
                }
                mHeaderImageFile = null;
                displayToast(R.string.micro_edit_completed);
            }
        } else {
            displayToast(R.string.upload_picture_failed);
        }
    }

    /**
     * True only when the storage state equals MEDIA_MOUNTED. For example, MEDIA_MOUNTED_READ_ONLY
     * returns false.
     */
    public static boolean hasSdcard() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5988, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null; page statistics are set through getPageStatisticsData in initData.
     */
    @Override
    public String getStatisticsTitle() {
        return null;
    }

    /**
     * Request codes for the startPhotoZoom route. GALLERY_REQUEST_CODE and CROP_REQUEST_CODE are
     * the next two values after CAMERA_REQUEST_CODE.
     */
    private static final int CAMERA_REQUEST_CODE = 0x3e9;
    private static final int GALLERY_REQUEST_CODE = 0x3ea;
    private static final int CROP_REQUEST_CODE = 0x3eb;

    /**
     * Set to REQUEST_CODE_CAMERA or REQUEST_CODE_IMAGE just before a source opens. It is read only
     * when a crop is cancelled, to reopen that source.
     */
    private int mCutImageFrom;
    /**
     * Holds the cropped file between the crop result and the upload result, and is set back to
     * null after a successful upload.
     */
    private File mHeaderImageFile;
    private static final String HEADER_PICTURE_ORIGINAL_NAME = "headpic.jpg";
    private static final String HEADER_PICTURE_CUT_NAME = "headpic200.jpg";
    /**
     * Used both to pick the branch in checkSelfPermission and as the request codes for the runtime
     * permission dialog.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_IMAGE = 2;
    /**
     * Same authority string as the inline getUriForFile arguments. FileProvider resolves URIs only
     * for an authority declared by a provider in the app.
     */
    private static final String AUTHORITY = "com.mivaro.mobile.grouper.fileprovider";
    /**
     * Chooses between the two camera and picker routes. Only this initializer assigns it in this
     * class.
     */
    private String swGetImageType = "1";
    /**
     * Created lazily in onClick on the first avatar tap.
     */
    UpdateHeaderDialog mUpdateHeaderDialog;
    /**
     * Handles the dialog's two source buttons by starting the matching permission check, then
     * dismisses the dialog if it is still showing, whatever button was pressed.
     */
    private View.OnClickListener mUpdateHeaderImageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5995, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (v.getId() == R.id.btn_picture_selectfrom_camera) {//相机
                checkSelfPermission(REQUEST_CAMERA);
            } else if (v.getId() == R.id.btn_picture_selectfrom_storage) {//相册
                checkSelfPermission(REQUEST_IMAGE);
            }
            if (mUpdateHeaderDialog.isShowing()) {
                mUpdateHeaderDialog.dismiss();
            }
        }
    };

    /**
     * Confirm action of the logout dialog. It shows a loading view, logs out through the user
     * service and, once the logout is confirmed, sends the signed-out state onward and closes the
     * screen.
     */
    final View.OnClickListener posListener = new View.OnClickListener() {

        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5993, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            StatisticsTools.setClickEvent("1301807");
            showLoadingView();
            // Uses the service's customer number, falls back to the user info's number, and
            // otherwise stays empty. It is read before logout() runs.
            String custno = "";
            if (!TextUtils.isEmpty(getUserService().getCustNum())){
                custno = getUserService().getCustNum();
            }else {
                if (getUserService().getUserInfo() != null && !TextUtils.isEmpty(getUserService().getUserInfo().custNum)) {
                    custno = getUserService().getUserInfo().custNum;
                }
            }
            // Final copy for the callback, which sends it with the device-token task and the
            // YunXin logout.
            final String logoutCustno = custno;
            getUserService().logout(new UserService.LogoutCallback() {
                @Override
                public void onLogoutResult(boolean isLogout) {
                    if (PatchProxy.proxy(new Object[]{Byte.valueOf(isLogout ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5994, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    hideLoadingView();
                    // Reset on every callback, whether or not the logout succeeded.
                    SuningSP.getInstance().putPreferencesVal("safescore_showtime",
                            0L);
                    if (isLogout) {
                        // Continues only when the callback reports success and isLogin() now
                        // reports signed out. Otherwise the screen stays open without any message.
                        if (!isLogin()) {
                            // Clears the stored customer number, then opens the login screen.
                            SuningSP.getInstance().putPreferencesVal("logonCustnum","");
                            new IntentRouter(AccountSetActivity.this).openTuanzhangLogin();
                            // Reports this device with status "0", signed out, along with its
                            // model, brand and push token for the customer who just logged out.
                            DeviceTokenTask deviceTokenTask = new DeviceTokenTask();
                            deviceTokenTask.setCustNum(logoutCustno);
                            deviceTokenTask.setModel(android.os.Build.MODEL);//型号
                            deviceTokenTask.setStatus("0");//用户状态1登录 0未登录
                            deviceTokenTask.setBrands(Build.BRAND);//品牌
                            deviceTokenTask.setToken(GalveDorManager.getPushDeviceToken(SuningApplication.getInstance()));//设备token
                            deviceTokenTask.execute();

                            YunXinUtils.logout(AccountSetActivity.this.getApplicationContext(),logoutCustno);
                            // Closes this screen after the login screen has been started.
                            finish();
                        }
                    } else {
                        // A failed logout shows a toast and reports a business exception against
                        // the passport logout URL.
                        displayToast(R.string.cancel_error);
                        String envUrl = com.mivaro.service.ebuy.config.SuningUrl.PASSPORT_SUNING_COM;
                        ExceptionReporter.reportBusiException(MainActivity.class,
                                envUrl + "ids/logout", "tuike-me-1002", "tuike-me-1002");
                    }
                }
            });
        }

    };


}
