/*
 * Shows a dialog with a QR code for the URL passed in the arguments under "qr_code_url", and lets
 * the user share, copy or save it. initView reads the URL once, encodes it into a bitmap with
 * ZXing and wires the buttons, and onClick then routes each tap. The URL is kept in mUrl for
 * getFilePaths and setClickCopy. ll_pic is the view that loadBitmapFromView renders into an image,
 * for both sharing and saving. Each method first asks PatchProxy whether a patch handles the call
 * and, if one does, returns that result instead of running its own body.
 */
package com.mivaro.mobile.grouper.complaint.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.toast.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.member.ui.ComplaintChooseCrowdActivity;
import com.mivaro.mobile.microshop.base.share.util.ShareUtils;
import com.mivaro.mobile.microshop.custom.dialog.BaseDialogFragment;
import com.mivaro.mobile.microshop.popularize.utils.ShareImageUtil;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 二维码弹窗
 */
public class InitiateComplaintDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Passed to every PatchProxy.proxy call in this class, along with a fixed number that is
     * different for each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView ivCode;
    /**
     * The shared and saved images are rendered from this layout, not taken from mBitmap.
     */
    private LinearLayout ll_pic;
    private Bitmap mBitmap;
    /**
     * Stays null when the dialog has no arguments. Sharing then yields no files and copying clears
     * the clipboard.
     */
    private String mUrl;

    /**
     * Reports the fully qualified class name as this dialog's name.
     */
    @Override
    public String getName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5140, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return InitiateComplaintDialog.class.getName();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5141, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            // Window styling is applied before the layout is inflated: no title bar, a transparent
            // background so only the layout draws, and touches outside the dialog do not close it.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().setCanceledOnTouchOutside(false);
            View view = inflater.inflate(R.layout.dialog_initiate_complaint_share, container, false);

            initView(view);
            return view;
        }
    }

    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5142, new Class[]{View.class}, void.class).isSupported) {
            return;
        } else {
            ImageView ivClose = view.findViewById(R.id.iv_fragment_member_choose_crowd_share_close);
            ll_pic = view.findViewById(R.id.ll_pic);
            ivCode = view.findViewById(R.id.iv_fragment_member_choose_crowd_share);
            TextView tv_share_weixin = view.findViewById(R.id.tv_share_weixin);
            TextView tvIm = view.findViewById(R.id.tv_share_im);
            TextView tv_save_local = view.findViewById(R.id.tv_save_local);
            ivClose.setOnClickListener(this);
            tv_share_weixin.setOnClickListener(this);
            tvIm.setOnClickListener(this);
            tv_save_local.setOnClickListener(this);

            // Without arguments the QR image stays empty and mUrl stays null. A null or empty URL
            // also makes createQRCode return null, so no code is shown.
            Bundle bundle = getArguments();
            if (bundle != null) {
                mUrl = bundle.getString("qr_code_url");
                mBitmap = createQRCode(mUrl);
                ivCode.setImageBitmap(mBitmap);
            }

            // The IM entry is visible only when the switch "orderComplaintIm" is exactly "1". A
            // missing value falls back to "0" and hides it.
            if (TextUtils.equals("1", SwitchManager.getInstance(getActivity()).getSwitchValue("orderComplaintIm", "0"))) {
                tvIm.setVisibility(View.VISIBLE);
            } else {
                tvIm.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5143, new Class[]{View.class}, void.class).isSupported) {
            return;
        } else {
            // The share branch passes ShareUtils.shareMutiPicsToWXFriend the list from
            // getFilePaths, and that list may be empty.
            switch (v.getId()) {
                case R.id.iv_fragment_member_choose_crowd_share_close:
                    dismiss();
                    break;

                case R.id.tv_share_weixin:
                    ShareUtils.shareMutiPicsToWXFriend(getActivity(), getFilePaths());
                    break;

                // The URL is put on the clipboard before ComplaintChooseCrowdActivity is started,
                // so it is already there when that screen opens.
                case R.id.tv_share_im: {
                    setClickCopy();
                    Intent intent = new Intent(getActivity(), ComplaintChooseCrowdActivity.class);
                    getActivity().startActivity(intent);
                }
                break;

                // Saves the rendered layout as "complaint.jpg", then broadcasts a media-scan
                // request for that file so other apps can find it. If rendering returns null, only
                // the failure message is shown.
                case R.id.tv_save_local: {
                    Bitmap bitmap = loadBitmapFromView(ll_pic);
                    if (bitmap != null) {
                        String s = ShareImageUtil.getInstance().saveImageToPicDir(bitmap, "complaint.jpg");
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        Uri uri = Uri.fromFile(new File(s));
                        intent.setData(uri);
                        getActivity().sendBroadcast(intent);
                        SuningToast.showMessage(getActivity(), getActivity().getResources().getString(R.string.save_success));
                    } else {
                        SuningToast.showMessage(getActivity(), getActivity().getResources().getString(R.string.save_fail));
                    }
                }
                break;
            }
        }
    }

    /**
     * Returns at most one path. The list is empty when mUrl is null or empty, or when rendering
     * ll_pic gives null; otherwise it holds the path saveBarcodeImage returns for "complaint.jpg".
     */
    private List<String> getFilePaths() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5144, new Class[0], List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        } else {
            List<String> paths = new ArrayList<>();
            if (!TextUtils.isEmpty(mUrl)) {
                Bitmap bitmap = loadBitmapFromView(ll_pic);
                if (bitmap != null) {
                    paths.add(ShareImageUtil.getInstance().saveBarcodeImage(bitmap, "complaint.jpg"));
                }
            }
            return paths;
        }
    }

    /**
     * Renders a view off-screen at the size it asks for, independent of how it is laid out on
     * screen.
     */
    public Bitmap loadBitmapFromView(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5145, new Class[]{View.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else if (null == v) {
            return null;
        } else {
            // UNSPECIFIED is passed as the whole spec, meaning mode UNSPECIFIED with size 0, so
            // the view reports its preferred size. The layout call that follows must come before
            // draw so the view's bounds match the new bitmap.
            v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int w = v.getMeasuredWidth();
            int h = v.getMeasuredHeight();
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bmp);
            // The white fill comes first because createQRCode makes light modules fully
            // transparent. On this background they come out white in the saved image.
            c.drawColor(Color.WHITE);
            v.layout(0, 0, w, h);
            v.draw(c);
            return bmp;
        }
    }

    public Bitmap createQRCode(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 5146, new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else {
            // Side length of the square code in pixels, taken from a dimension resource. It is
            // read before the null check, so even a null input needs an attached activity.
            int widthAndHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.android_public_space_75dp);
            if (str == null) {
                return null;
            } else {
                try {
                    if ("".equals(str) || str.length() < 1) {
                        return null;
                    } else {
                        HashMap<EncodeHintType, Object> hints = new HashMap<>();
                        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                        // A margin of 0 removes the quiet zone, so the modules fill the whole
                        // square.
                        hints.put(EncodeHintType.MARGIN, 0);
                        QRCodeWriter qrCodeWriter = new QRCodeWriter();
                        BitMatrix martix = qrCodeWriter.encode(str, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
                        // Row-major ARGB buffer with index = y * size + x. With size 3, the module
                        // at x=2, y=1 lands at index 1*3+2 = 5.
                        int[] pixels = new int[widthAndHeight * widthAndHeight];
                        for (int y = 0; y < widthAndHeight; y++) {
                            for (int x = 0; x < widthAndHeight; x++) {
                                if (martix.get(x, y)) {
                                    // Dark modules are opaque black. Light modules get alpha 0, so
                                    // whatever lies behind the bitmap shows through.
                                    pixels[y * widthAndHeight + x] = 0xff000000;
                                } else {
                                    pixels[y * widthAndHeight + x] = 0x00ffffff;
                                }
                            }
                        }
                        Bitmap bmp = Bitmap.createBitmap(widthAndHeight, widthAndHeight, Bitmap.Config.ARGB_8888);
                        bmp.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight);
                        return bmp;
                    }
                } catch (WriterException e) {
                    return null;
                }
            }
        }
    }

    /**
     * Copies mUrl to the clipboard and confirms with a toast. Without a clipboard service nothing
     * happens, and a null URL empties the clipboard with no toast.
     */
    private void setClickCopy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5147, new Class[0], void.class).isSupported) {
            return;
        } else {
            //获取剪贴板管理器
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm == null) {
                return;
            }
            if (mUrl == null) {
                cm.setText("");
                return;
            }
            cm.setText(mUrl);
            SuningToast.showMessage(getActivity(), "链接已复制");
        }
    }
}
