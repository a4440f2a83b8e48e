/*
 * Supplies the data the share creators read. They cast their activity to this interface to call
 * isReady, and call methods of these names on shareHost for share info, image lists, mini-program
 * data, share text and the QR path.
 */
package com.mivaro.mobile.microshop.popularize.share;

import android.widget.RelativeLayout;

import com.mivaro.mobile.microshop.popularize.bean.ShareInfoBean;

import java.util.List;

/**
 * 分享数据提供者接口
 */
public interface ShareDataSource {

    /**
     * 获取分享信息对象
     */
    ShareInfoBean getShareInfo();

    /**
     * 获取分享信息列表
     */
    List<ShareInfoBean> getShareInfoList();

    /**
     * 关闭弹窗
     */
    void dismissDialog();

    /**
     * 获取分享链接
     */
    String getShareUrl();

    /**
     * 获取分享布局容器
     */
    RelativeLayout getShareLayout();

    /**
     * 小程序分享数据
     */
    Object getShareData();

    /**
     * Supplies the text passed to the mini-program share in ShareWxMiniTask.
     */
    String getShareText();

    /**
     * 获取小程序分享图片地址
     */
    String getQrPath();

    /**
     * 数据源是否加载完成
     */
    boolean isReady();
}
