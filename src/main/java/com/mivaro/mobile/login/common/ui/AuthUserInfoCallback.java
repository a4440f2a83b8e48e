/*
 * Receives the user-info query result for EbuyAuthActivity and appends the user's display name,
 * colored #222222, after the text already in hint1View.
 */
package com.mivaro.mobile.login.common.ui;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

public class AuthUserInfoCallback implements UserService.QueryUserInfoCallback {
    public static ChangeQuickRedirect patchRedirect;
    final EbuyAuthActivity activity;

    AuthUserInfoCallback(EbuyAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQuerySuccess(UserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, patchRedirect, false, 6218, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        String userName = activity.getUserDisplayName(userInfo);
        // An empty or null display name leaves the hint untouched.
        if (!TextUtils.isEmpty(userName)) {
            SpannableString ss = new SpannableString(userName);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#222222"));
            // The span covers the whole name and, being inclusive-exclusive, would extend to text
            // inserted at its start but not at its end.
            ss.setSpan(span, 0, userName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The separating space is appended without the span, so it keeps the hint's own color.
            activity.hint1View.append(" ");
            activity.hint1View.append(ss);
        }
    }

    @Override
    public void onQueryFail(int errorCode, String msg) {
    }
}
