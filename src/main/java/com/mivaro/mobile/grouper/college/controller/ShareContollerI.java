/*
 * Callback contract through which a share controller reads the content, images, share codes and
 * layout of the share screen. ShareActionController calls onClickCopy before each share click and
 * getFirstImgUrl to fill its product image.
 */
package com.mivaro.mobile.grouper.college.controller;

import android.widget.RelativeLayout;

import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;

import java.util.List;

public interface ShareContollerI {
    void onClickCopy();
    //获取第一张图片的图片地址
    String getFirstImgUrl();
    //获取图片
    List<String> getImageList();
    //获取文案
    String getContent();
    //是否为微店分享
    boolean isMiniShopShare();
    //获取大分享数据
    Object getData();
    //获取小分享标题
    String getLittleShareTitle();
    //获取二维码
    String getQrCode();
    //获取小程序码
    String getMiniCode();
    //获取主界面布局
    RelativeLayout getMainView();
    //判断图片是否加载完成
    boolean isImageLoadComplete();
    //获取图片文件路径
    List<String> getFilePath();
    ImageLoader getImageLoader();
}
