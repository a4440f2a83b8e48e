/*
 * Lets the user change a group's avatar and name, and hands the outcome back to the caller when
 * the page closes. onCreate builds the views before initData, which reads group_id, group_name and
 * group_image_url from the launching intent and fills in the name and icon. Tapping the icon row
 * opens a full-screen popup offering camera, album or cancel. The camera option goes through a
 * runtime permission request first, and onImageReady previews the picked image and uploads its
 * file. Tapping the name row starts the rename plugin activity for request 10011, and its result
 * updates the shown name. Back, by button or key, finishes with the current values.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.processor.NewUploadFileProcessor;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.groupchat.groupmanager.util.AvatarPicker;
import com.mivaro.mobile.yunxin.groupchat.groupmanager.util.PermissionChecker2;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.view.common.image.RoundImageView;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.List;

/**
 * 群信息更改页面 Activity
 */
public class GroupInfoChangeActivity extends SuningBaseActivity implements View.OnClickListener, GroupImageCallbacks.ImageUploadCallback {

    /**
     * Robust hot-patch redirect; every method here checks it first and returns early when a patch
     * reports isSupported.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Passed to the rename page and returned in the result; it is empty until initData reads the
     * intent, and null if the intent lacks the extra.
     */
    String groupId = "";
    private String groupName = "";
    /**
     * Only used to show the starting icon; the result carries groupImageUrl instead.
     */
    private String initialImageUrl = "";

    // 群头像的Url
    String groupImageUrl;

    /**
     * Set only when the rename page returns a non-empty name, so the finishing result holds null
     * for group_name unless a rename succeeded.
     */
    private String newGroupName;

    /**
     * Created in initData with this activity set as its callback; it opens the camera and the
     * gallery and handles the activity results that onActivityResult does not.
     */
    private AvatarPicker photoHelper;

    private PopupWindow popupWindow;
    /**
     * Inflated on the first showPopupWindow and reused; a new PopupWindow wraps it each time.
     */
    private View popupView = null;

    private RelativeLayout groupIconLayout;
    private RoundImageView groupIconImage;
    private TextView groupNameText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 16149, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setLayoutWithLoading(R.layout.activity_group_info_change, true);
        setTitleText(getString(R.string.group_info_change_group_title));
        setBackClickListener(this);
        // initViews must run before initData, since initData writes into groupNameText and
        // groupIconImage.
        initViews();
        initData();
        reportClickEvent();
    }

    private void reportClickEvent() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fixed event ids joined with the same $@$ separator as the key list, one value per key.
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14312$@$1431201$@$143120101");
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        // Without an intent the empty defaults stay; missing extras come back as null, which the
        // isEmpty checks below skip.
        if (intent != null) {
            groupId = intent.getStringExtra("group_id");
            groupName = intent.getStringExtra("group_name");
            initialImageUrl = intent.getStringExtra("group_image_url");
        }
        if (!TextUtils.isEmpty(groupName)) {
            setGroupNameText(groupName);
        }
        if (!TextUtils.isEmpty(initialImageUrl) && groupIconImage != null) {
            // The default contact head drawable is passed along with the URL.
            Meteor.with(activity).loadImage(initialImageUrl, groupIconImage, R.drawable.icon_default_contact_head);
        }

        // Built after the views are ready, so later callbacks can update groupIconImage.
        photoHelper = new AvatarPicker(activity);
        photoHelper.setCallback(this);
    }

    private void initViews() {
        // 改变群图标的按钮
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        groupIconLayout = findViewById(R.id.rl_group_info_change_groupicon_layout);
        groupIconLayout.setOnClickListener(this);
        // 改变群名称的按钮
        LinearLayout groupNameLayout = findViewById(R.id.rl_group_info_change_group_name_layout);
        groupNameLayout.setOnClickListener(this);
        groupIconImage = findViewById(R.id.iv_group_info_change_group_icon_image);
        groupNameText = findViewById(R.id.tv_group_info_change_group_name);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 16153, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // One listener serves the page rows, the popup entries, the popup root and the back
        // button, dispatching by view id.
        int i = v.getId();
        if (i == R.id.rl_group_info_change_groupicon_layout) {
            // 改变 群头像
            showPopupWindow();
        } else if (i == R.id.rl_group_info_change_group_name_layout) {
            // 改变群名称
            openGroupNameEdit();
        } else if (i == R.id.pop_group_info_change_open_camera) {
            // 选择 拍照
            requestCameraPermission();
            // The popup is closed after the permission request or the camera launch has been
            // started.
            dismissPopupWindow();
        } else if (i == R.id.pop_group_info_change_open_album) {
            // 选择 从手机相册中选择
            photoHelper.openGallery();
            dismissPopupWindow();
        } else if (i == R.id.pop_group_info_change_cancel) {
            // 选择 取消
            dismissPopupWindow();
        } else if (i == R.id.btn_back) {
            finishWithResult();
        } else if (i == R.id.ll_popwindow_group_info_change_layout) {
            // A tap on the popup's root, outside its entries, closes it the same way as cancel.
            dismissPopupWindow();
        }
    }

    /**
     * 将新的群名称 和 新的群头像Url 返回给调用的页面处理
     */
    private void finishWithResult() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The result extras reuse the launch keys: group_name holds newGroupName and
        // group_image_url holds groupImageUrl.
        DLIntent dlIntent = new DLIntent();
        dlIntent.putExtra("group_name", newGroupName);
        dlIntent.putExtra("group_id", groupId);
        dlIntent.putExtra("group_image_url", groupImageUrl);
        // The result must be set before finish so the calling page receives it.
        setResultInternal(Activity.RESULT_OK, dlIntent);
        finish();
    }

    /**
     * 改变群头像的弹出窗口
     */
    private void showPopupWindow() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The entry views and listeners are wired only once, on first inflation.
        if (popupView == null) {
            popupView = LayoutInflater.from(this).inflate(R.layout.popwindow_group_info_change, null, false);
            TextView takePhotoText = popupView.findViewById(R.id.pop_group_info_change_open_camera);
            takePhotoText.setOnClickListener(this);
            TextView openAlbumText = popupView.findViewById(R.id.pop_group_info_change_open_album);
            openAlbumText.setOnClickListener(this);
            TextView cancel = popupView.findViewById(R.id.pop_group_info_change_cancel);
            cancel.setOnClickListener(this);
            popupView.setOnClickListener(this);
        }

        // Full screen, focusable and not clipped, so it covers the page and takes the touches;
        // with outside touch off and a null background, it closes through its entries or a tap on
        // its root.
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);
        // The icon row supplies the window token; NO_GRAVITY at 0,0 places the popup at the
        // window's top-left.
        popupWindow.showAtLocation(groupIconLayout, Gravity.NO_GRAVITY, 0, 0);

    }

    /**
     * 启动改变群名称的页面
     */
    private void openGroupNameEdit() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DLIntent dlIntent = new DLIntent();
        // Launched as a plugin activity by class name; request code 10011 ties its result to
        // onActivityResult.
        dlIntent.setPluginClass("com.mivaro.mobile.yunxin.groupchat.groupmanager.GroupNameChangeActivity");
        dlIntent.putExtra("group_id", groupId);
        // Sends the current groupName, which onActivityResult updates after each rename.
        dlIntent.putExtra("group_name", groupName);
        startPluginActivityForResult(dlIntent, 10011);
    }

    /**
     * 申请使用系统相机的权限
     */
    private void requestCameraPermission() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every permission still missing is requested in one call under code 10009; with none
        // missing, the camera opens at once.
        List<String> mPermissionList = PermissionChecker2.getMissingPermissions(activity);
        // 若没有授权
        if (mPermissionList != null && mPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(activity, mPermissionList.toArray(new String[mPermissionList.size()]), 10009);
        } else {
            photoHelper.openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, patchRedirect, false, 16158, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 10009:
                // Starts true only when results exist, so an empty result, as when the request is
                // interrupted, counts as refused; any non-granted entry then turns it false.
                boolean selectedPermission = grantResults.length > 0;

                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        selectedPermission = false;
                    }
                }


                if (selectedPermission) {
                    showToast("相机授权成功！");
                    // The camera opens here only after every requested permission was granted.
                    photoHelper.openCamera();
                } else {
                    showToast("打开相机或者读写内存卡授权失败！");
                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 16159, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful 10011 result is handled here; every other request code or result,
        // including a cancelled rename, is passed to photoHelper.
        if (requestCode == 10011 && resultCode == Activity.RESULT_OK) {
            // groupName takes the returned value even when it is empty, but newGroupName and the
            // label change only for a non-empty name.
            groupName = data.getStringExtra("group_name");
            if (!TextUtils.isEmpty(groupName)) {
                newGroupName = groupName;
                setGroupNameText(groupName);
            }
        } else {
            photoHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 设置群名称
     *
     * @param groupName
     */
    private void setGroupNameText(String groupName) {
        if (PatchProxy.proxy(new Object[]{groupName}, this, patchRedirect, false, 16160, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null name leaves the previous label in place.
        if (!TextUtils.isEmpty(groupName)) {
            groupNameText.setText(groupName);
        }
    }

    private void dismissPopupWindow() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skips dismiss when the window is already closed.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void uploadGroupIcon(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this, patchRedirect, false, 16163, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Upload needs both a path and a network connection; otherwise a toast is shown and the
        // picked bitmap stays in the preview.
        if (!TextUtils.isEmpty(filePath)) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                // 显示加载圈
                showInnerLoadView();
                // The processor posts to the upload URL from ChatConfig and reports to a
                // GroupImageUploadListener built around this activity.
                NewUploadFileProcessor uploadFileProcessor = new NewUploadFileProcessor(activity, new GroupImageUploadListener(this), ChatConfig.getInstance(activity.getApplicationContext()).getUploadFileUrl());
                uploadFileProcessor.uploadFile(filePath);
            } else {
                showToast("网络链接失败！");
            }
        } else {
            SuningLog.d("GroupInfoChangeActivity: ", "群图标图片地址为 空 ");
            showToast("修改群头像失败！");
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The back key returns the result the same way as the back button, instead of a plain
        // finish.
        finishWithResult();
    }

    final SuningNetTask.OnResultListener netResultListener = new ImageUpdateResultListener(this);

    @Override
    public void onImageFailed() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showToast("图片操作异常");
    }

    @Override
    public void onImageReady(Bitmap bitmap, String imagePath) {
        if (PatchProxy.proxy(new Object[]{bitmap, imagePath}, this, patchRedirect, false, 16166, new Class[]{Bitmap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 获取到 图片 Bitmap 后，将图片 显示
        if (bitmap != null) {
            groupIconImage.setImageBitmap(bitmap);
            SuningLog.d("GroupInfoChangeActivity: ", "imagePaht:" + imagePath);
            // The local preview is shown before the upload starts, so the new icon appears while
            // the upload is running.
            uploadGroupIcon(imagePath);
        } else {
            showToast("图片操作异常");
        }
    }

}
