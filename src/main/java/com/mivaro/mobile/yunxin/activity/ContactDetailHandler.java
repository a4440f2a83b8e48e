/*
 * Handles result messages for ContactDetailInfoActivity. A ContactEntity from either lookup case
 * is merged into the activity's contact when the ids match, and the view is then updated. Delete
 * results show a toast and close the screen on success, and network errors show a toast. A message
 * is dropped with a warning when baseActivity or activity is null or finishing.
 */
package com.mivaro.mobile.yunxin.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ContactEntity;

public class ContactDetailHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ContactDetailInfoActivity activity;

    ContactDetailHandler(ContactDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // A Robust patch that supports this method runs instead of the body.
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 13445, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.activity.baseActivity == null || this.activity.baseActivity.isFinishing() || this.activity.activity == null || this.activity.activity.isFinishing()) {
            SuningLog.w("ContactDetailInfoActivity", "_fun:handleMessage but activity is finish");
        } else {
            SuningLog.i("ContactDetailInfoActivity", "#fun=handleMessage" + message.what);
            SuningLog.i("ContactDetailInfoActivity", "msg=" + message.what);
            switch (message.what) {
                case 458793:
                case 458801:
                    this.activity.hideInnerLoadView();
                    // A null or other-typed payload only hides the loader, and no update runs.
                    if (message.obj != null && (message.obj instanceof ContactEntity)) {
                        ContactEntity contactEntity = (ContactEntity) message.obj;
                        // The contacts match when the local enContactId is set and equal to the
                        // incoming one, or else when the local contactId is set and equal.
                        // Example: a local enContactId that is empty and a contactId of "A" match
                        // an incoming contactId of "A".
                        if ((!TextUtils.isEmpty(this.activity.contact.getEnContactId()) && this.activity.contact.getEnContactId().equals(contactEntity.getEnContactId())) || (!TextUtils.isEmpty(this.activity.contact.getContactId()) && this.activity.contact.getContactId().equals(contactEntity.getContactId()))) {
                            // Ids are filled only when the local one is empty, so a known id is
                            // kept. The profile fields below are copied unconditionally from the
                            // incoming entity.
                            if (TextUtils.isEmpty(this.activity.contact.getContactId())) {
                                this.activity.contact.setContactId(contactEntity.getContactId());
                            }
                            if (TextUtils.isEmpty(this.activity.contact.getEnContactId())) {
                                this.activity.contact.setEnContactId(contactEntity.getEnContactId());
                            }
                            this.activity.contact.setNickName(contactEntity.getNickName());
                            this.activity.contact.setPinyinName(contactEntity.getPinyinName());
                            this.activity.contact.setPortraitUrl(contactEntity.getPortraitUrl());
                            this.activity.contact.setContactStatus(contactEntity.getContactStatus());
                            this.activity.contact.setSignature(contactEntity.getSignature());
                            this.activity.contact.setAutoNick(contactEntity.getAutoNick());
                            this.activity.contact.setPhoneNumber(contactEntity.getPhoneNumber());
                            this.activity.contact.setSex(contactEntity.getSex());
                        }
                        // This runs even when the ids do not match, so the view refreshes with the
                        // unchanged contact.
                        this.activity.updateLegacyPackageMode(true);
                        return;
                    }
                    return;
                case 458800:
                case 458802:
                    this.activity.hideInnerLoadView();
                    return;
                case 458803:
                    this.activity.hideInnerLoadView();
                    this.activity.showToast("删除联系人成功");
                    // A successful delete closes the screen after the toast, while the failure
                    // case below keeps it open.
                    this.activity.finish();
                    return;
                case 458804:
                    this.activity.hideInnerLoadView();
                    this.activity.showToast("删除联系人失败");
                    return;
                case 458808:
                    this.activity.hideInnerLoadView();
                    this.activity.showToast("网络异常，请稍后再试");
                    return;
                // This network-error case shows the toast without calling hideInnerLoadView,
                // unlike 458808.
                case 524320:
                    this.activity.showToast("网络异常，请稍后再试");
                    return;
                default:
                    return;
            }
        }
    }
}
