package com.mivaro.mobile.yunxin.common.utils.base;

import android.content.Context;
import android.text.TextUtils;
import com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil;
import com.mivaro.mobile.yunxin.common.util.PushUtils;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;

/**
 * When the push token is uploaded: a token not uploaded yet, or the last upload has expired.
 */
public class PushTokenUtils {

    public static boolean canUpload(Context context) {
        String token = PushUtils.getPushToken(context);
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        if (!token.equals(YunxinPreferenceUtil.getLastUploadPushToken(context))) {
            return true;
        }
        long lastUploadTime = YunxinPreferenceUtil.getLastUploadPushTime(context);
        return lastUploadTime == 0 || DataUtils.isTimeExpired(context, lastUploadTime);
    }
}
