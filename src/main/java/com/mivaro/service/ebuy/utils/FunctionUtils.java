package com.mivaro.service.ebuy.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.service.ebuy.utils.chanelUtil.ChannelUtils;

/**
 * The channel this installation came from: the channel file packed into the APK, else the one in
 * the assets, else "".
 */
public class FunctionUtils {
    public static String getChannelId(Context context) {
        String channel = ChannelUtils.getChannelID(ChannelUtils.getMetaChannelJson(context));
        if (TextUtils.isEmpty(channel)) {
            channel = ChannelUtils.getChannelID(ChannelUtils.getChannelJson(context));
        }
        return channel == null ? "" : channel;
    }
}
