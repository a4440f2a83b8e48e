package com.mivaro.mobile.yunxin.ui.chat2.image;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

/**
 * Image loading of the chat screens through Meteor. Grid cells keep the path they show as the
 * image view's tag, so a recycled cell reloads only when it must show another picture.
 */
public class ImageLoadHelper {

    public static void loadImageWithPlaceholder(Context context, View view, String url, int placeholderId) {
        Meteor.with(context).loadImage(url, view, placeholderId);
    }

    /** An empty url shows the default image without a request. */
    public static void loadImageOrDefault(Context context, ImageView view, String url, int defaultId) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(defaultId);
        } else {
            Meteor.with(context).loadImage(url, view, defaultId);
        }
    }

    public static void loadImageSized(Context context, View view, String url, int placeholderId,
                                      int width, int height, LoadListener listener) {
        Meteor.with(context).loadImage(url, LoadOptions.with(view, width, height, placeholderId).callback(listener));
    }

    public static boolean isViewTagUnset(View view) {
        return view.getTag() == null;
    }

    public static boolean isTagMismatch(View view, String tag) {
        return tag != null && !tag.equals(view.getTag());
    }

    /** Loads the image at the given size and marks the view with the tag it now shows. */
    public static void loadImageWithTag(Context context, View view, String url, int placeholderId, String tag,
                                        int width, int height) {
        view.setTag(tag);
        Meteor.with(context).loadImage(url, LoadOptions.with(view, width, height, placeholderId));
    }

    public static boolean needsLoad(View view) {
        return isViewTagUnset(view);
    }

    public static boolean needsReload(View view, String tag) {
        return isTagMismatch(view, tag);
    }

    public static void loadImage(Context context, View view, String path, int placeholderId, String tag,
                                 int width, int height) {
        loadImageWithTag(context, view, path, placeholderId, tag, width, height);
    }

    /**
     * The url of the picture scaled to the given size (a height of 0 keeps the aspect ratio);
     * crop cuts it to the exact size and webp asks for the smaller format.
     */
    public static String buildImageUrl(String url, int width, int height, boolean crop, boolean webp) {
        if (TextUtils.isEmpty(url) || width <= 0) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? '&' : '?').append("w=").append(width);
        if (height > 0) {
            sb.append("&h=").append(height);
        }
        if (crop) {
            sb.append("&crop=1");
        }
        if (webp) {
            sb.append("&format=webp");
        }
        return sb.toString();
    }

    /** As buildImageUrl, at reduced quality when lowQuality is set. */
    public static String buildImageUrlLowQuality(String url, int width, int height, boolean crop, boolean webp,
                                                 boolean lowQuality) {
        String sized = buildImageUrl(url, width, height, crop, webp);
        if (!lowQuality || TextUtils.isEmpty(sized) || width <= 0) {
            return sized;
        }
        return sized + "&q=70";
    }
}
