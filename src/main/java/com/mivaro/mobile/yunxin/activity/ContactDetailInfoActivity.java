/*
 * Shows one contact's profile screen and opens a chat with that contact. onCreate binds the views,
 * then onImageFailed reads the contact and its source tag from the launching intent, renders it
 * through updateLegacyPackageMode and, depending on the source, asks updateContactInfo to fetch
 * fresh data from the server, whose reply goes to handler4. The contact field, the source tag in
 * from and the view references are the state these methods share, so the views must be bound
 * before any rendering call. The send button hands the contact to the chat plugin activity and
 * closes this screen.
 */
package com.mivaro.mobile.yunxin.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.common.bean.ContactEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.processor.ContactInfoByParProcessor;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.common.util.ContactUtils;
import com.mivaro.mobile.yunxin.common.util2.ChatConfigHelper;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;

public class ContactDetailInfoActivity extends SuningBaseActivity implements
        View.OnClickListener {

    /**
     * Robust redirect consulted at the start of each method: the arguments go to PatchProxy, and
     * when it reports the call as supported the method returns at once, so the body below only
     * runs when no patch takes over.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ContactDetailInfoActivity";
    private ImageView oldHeadView;
    private ImageView newHeadView;
    private TextView nameView;
    private TextView resourceView;
    private TextView signatureView;
    private ImageView sexView;
    private TextView ebuyNumberView;
    private TextView verifyMsgView;
    private Button verifyButton;
    private Button sendButton;
    private Button addButton;
    private TextView deleteView;
    /**
     * Source tag read from the intent's from extra; compared against qingchunshequ, group,
     * recommend, contactsFriends, search and qrcode to choose how the contact is loaded and how
     * its name falls back.
     */
    private String from;
    private RelativeLayout reportLayout;
    private RelativeLayout fromTypeLayout;
    private RelativeLayout remarksLayout;
    private RelativeLayout recommendLayout;
    private RelativeLayout remyCardLayout;
    private String defaultText = "";
    /**
     * Contact being shown; first taken from the intent and replaced in the qingchunshequ path, so
     * it may be null, which the render and refresh methods check before use.
     */
    ContactEntity contact;
    private Context context;
    SuningBaseActivity baseActivity2;

    /**
     * Given to ContactInfoByParProcessor as the callback target for the contact lookup started in
     * updateContactInfo.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler4 = new ContactDetailHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch handles onCreate, nothing below runs, including super.onCreate.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13436, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        SuningLog.i(TAG, "_fun#onCreate:contact =");
        setLayoutWithLoading(R.layout.activity_contact_detaill_info, true);
        // context has to be set before initViews, which reads the title string through it, and
        // before the network check in updateContactInfo.
        this.context = activity;
        baseActivity2 = this;
        // Views are bound before onImageFailed because its first render call writes to them;
        // reversing these two calls would dereference null view fields.
        initViews();
        onImageFailed();
        registerDestroyReceiver();
    }

    /**
     * Renders the current contact into the bound views, with isnew picking which of the two head
     * image views shows the portrait. Returns without touching the views when no contact is set.
     * The optional rows and buttons are hidden first, so each call starts from the same reduced
     * layout before the name, signature, source label, verification text and sex icon are filled
     * in.
     */
    void updateLegacyPackageMode(boolean isnew) {
        if (PatchProxy.proxy(new Object[]{new Byte(isnew ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13437, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (contact == null) {
            return;
        }
        SuningLog.i(TAG, "#fun=refreshContactInfoView:mContact=" + contact);
        addButton.setVisibility(View.GONE);
        verifyButton.setVisibility(View.GONE);
        deleteView.setVisibility(View.GONE);
        reportLayout.setVisibility(View.GONE);

        fromTypeLayout.setVisibility(View.GONE);
        remarksLayout.setVisibility(View.GONE);
        verifyMsgView.setVisibility(View.GONE);
        recommendLayout.setVisibility(View.GONE);

        if (contact != null) {
            String displayName = ContactUtils.getDisplayName(contact);
            // Contacts opened from the phone-book list fall back to the phone name when
            // ContactUtils returns an empty display name.
            if ("contactsFriends".equals(from)) {
                if (TextUtils.isEmpty(displayName)) {
                    displayName = contact.getPhoneName();
                }
            }
            nameView.setText(displayName);

            if (!"contactsFriends".equals(from)) {
                if ("1".equals(contact.getAutoNick())) {
                    if (TextUtils.isEmpty(contact.getRemarksName())) {
                        //未设置备注
                        if (contact.getIsInPhone() != 1) {//且当前不是通讯录好友
                            ebuyNumberView.setVisibility(View.VISIBLE);
                            ebuyNumberView.setText("(暂未设置昵称)");//显示"(暂未设置昵称)"
                        }
                    }
                }
            }

            verifyMsgView.setText(contact.getVerificationInfo());
            resourceView.setText(ContactUtils.getSourceLabel(contact));
            // An empty or null signature shows the placeholder text in the greyed colour; any
            // other value is shown in the normal title colour.
            if (TextUtils.isEmpty(contact.getSignature())) {
                signatureView.setText("暂未设置");
                signatureView.setTextColor(getResources().getColor(R.color.cp_lottery_pass_uncheckable));
            } else {
                signatureView.setText(contact.getSignature());
                signatureView.setTextColor(getResources().getColor(R.color.notice_multi_title));
            }
            SuningLog.i(TAG, "isRemove=" + isnew);
            SuningLog.i(TAG, "mContact.getPortraitUrl()=" + contact.getPortraitUrl());
            // Exactly one head view is visible after this branch; Meteor loads the portrait URL
            // into that view, passing the default contact head drawable.
            if (isnew) {
                newHeadView.setVisibility(View.VISIBLE);
                oldHeadView.setVisibility(View.GONE);
                if (context != null) {
                    Meteor.with(context)
                            .loadImage(contact.getPortraitUrl(), newHeadView,
                                    R.drawable.icon_default_contact_head);
                }
            } else {
                newHeadView.setVisibility(View.GONE);
                oldHeadView.setVisibility(View.VISIBLE);
                if (context != null) {
                    Meteor.with(context)
                            .loadImage(contact.getPortraitUrl(), oldHeadView,
                                    R.drawable.icon_default_contact_head);
                }
            }

            // Sex values 1 and 2 both show the icon view and any other value hides it; the icon
            // image itself is not changed here.
            if (contact.getSex() == 1) {
                sexView.setVisibility(View.VISIBLE);
            } else {
                if (contact.getSex() == 2) {
                    sexView.setVisibility(View.VISIBLE);
                } else {
                    sexView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Loads the contact described by the intent and decides whether and how to refresh it from the
     * server. Nothing happens when there is no intent.
     */
    private void onImageFailed() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13438, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "_fun#initData:initData start ");

        // Reads the contact and its source from the intent. The else-if branches below request a
        // server refresh for the other sources.
        if (getIntent() != null) {

            contact = (ContactEntity) getIntent().getParcelableExtra("contact");
            SuningLog.i(TAG, "_fun#initData:initData start old contact =  " + contact);
            from = getIntent().getStringExtra("from");
            // Every source except qingchunshequ and group renders the intent's contact right away;
            // qingchunshequ renders only after its database lookup below, and group gets no render
            // from this method.
            if (!"qingchunshequ".equals(from) && !"group".equals(from)) {
                updateLegacyPackageMode(false);
            }

            SuningLog.i(TAG, "_fun#initData:mFrom = " + from);

            if ("qingchunshequ".equals(from)) {
                String userId = getIntent().getStringExtra("user_id");
                SuningLog.i(TAG, "_fun#initData:mFrom is qingchunshequ and userId =  " + userId);
                // Without a user id there is nothing to look up, so the screen closes before any
                // request.
                if (TextUtils.isEmpty(userId)) {
                    finish();
                    return;
                }
                // This local contact hides the field of the same name; only this.contact refers to
                // the displayed one.
                ContactEntity contact = DataBaseManager.queryContactById(activity, userId);

                SuningLog.i(TAG, "_fun#initData:mFrom is qingchunshequ and the contact =  " + contact);
                if (contact != null) {
                    SuningLog.i(TAG, "_fun#initData:mFrom is qingchunshequ and go mesage activity");
                    // A contact already stored locally skips the detail screen: the chat plugin
                    // activity is started with it and this activity finishes.
                    DLIntent dlIntent = new DLIntent();
                    dlIntent.putExtra("comeFrompage", "contactPage");
                    dlIntent.putExtra("contact", contact);
                    dlIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    dlIntent.setPluginPackage("com.mivaro.mobile.yunxin");
                    dlIntent.setPluginClass("com.mivaro.mobile.yunxin.activity.PointChatActivity");
                    baseActivity2.startPluginActivity(dlIntent);
                    finish();
                } else {
                    // Reached only when the lookup found nothing, so a new entity holding just the
                    // app code and the user id is created and inserted into the database.
                    if (contact == null) {
                        SuningLog.i(TAG, "_fun#initData:mFrom is qingchunshequ and new conntact");
                        this.contact = new ContactEntity();
                        this.contact.setAppCode("SNTZ");
                        this.contact.setContactId(userId);
                        DataBaseManager.insertContact(activity, this.contact);
                    } else {
                        this.contact = contact;
                        SuningLog.i(TAG, "_fun#initData:mFrom is qingchunshequ and mContact 11  = " + this.contact);
                    }
                    //刷入界面
                    SuningLog.i(TAG, "_fun#initData:mFrom is qingchunshequ and go update");
                    updateLegacyPackageMode(false);
                    // The new entity is rendered first and then refreshed from the server, with
                    // its contact id as the search key.
                    updateContactInfo(this.contact, false);
                }


            } else if ("recommend".equals(from) || "contactsFriends".equals(from)) {
                SuningLog.i(TAG, "_fun#initData:initData 33333 ");
                // recommend and contactsFriends pass true as the second argument, the final else
                // passes false, and search or qrcode entries send no request at all.
                updateContactInfo(contact, true);
            } else if ("search".equals(from) || "qrcode".equals(from)) {//搜索或二维码进入时不请求

            } else {
                SuningLog.i(TAG, "_fun#initData:initData 222222 ");
                updateContactInfo(contact, false);

            }
        }
        SuningLog.i(TAG, "_fun#initData:initData end ");
    }


    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13439, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13440, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "onDestroy");
        super.onDestroy();
    }

    private void initViews() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13442, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        baseActivity2.setBackClickListener(null);
        setTitle(context.getResources()
                .getString(R.string.person_detail_msg));
        // The title bar's extra icon and right button are not used on this screen.
        findViewById(R.id.navi_yi).setVisibility(View.GONE);
        findViewById(R.id.btn_right).setVisibility(View.GONE);


        oldHeadView = (ImageView) findViewById(R.id.img_head_old);
        oldHeadView.setOnClickListener(this);
        newHeadView = (ImageView) findViewById(R.id.img_head_new);
        // The new-style head view starts hidden; updateLegacyPackageMode later shows exactly one
        // of the two head views.
        newHeadView.setVisibility(View.GONE);
        newHeadView.setOnClickListener(this);
        nameView = (TextView) findViewById(R.id.name);
        verifyMsgView = (TextView) findViewById(R.id.verifyMsg);
        ebuyNumberView = (TextView) findViewById(R.id.ebuyNumber);
        fromTypeLayout = (RelativeLayout) findViewById(R.id.rel_fromtype);
        resourceView = (TextView) findViewById(R.id.contactResource);
        signatureView = (TextView) findViewById(R.id.contactSignature);
        reportLayout = (RelativeLayout) findViewById(R.id.report);
        remarksLayout = (RelativeLayout) findViewById(R.id.setRemarks);
        remyCardLayout = (RelativeLayout) findViewById(R.id.remycard);
        remyCardLayout.setOnClickListener(this);
        remarksLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        verifyButton = (Button) findViewById(R.id.btn_verify);
        verifyButton.setOnClickListener(this);
        deleteView = (TextView) findViewById(R.id.delete);
        deleteView.setOnClickListener(this);
        sendButton = (Button) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        addButton = (Button) findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);
        recommendLayout = (RelativeLayout) findViewById(R.id.recommend);
        recommendLayout.setOnClickListener(this);
        sexView = (ImageView) findViewById(R.id.sex);

    }

    /**
     * Builds a search key and search type from the contact and requests its details from the
     * server, showing the inner loading view while the request runs. Returns early on a null
     * contact.
     */
    private void updateContactInfo(ContactEntity contact, boolean isNew) {

        if (PatchProxy.proxy(new Object[]{contact, new Byte(isNew ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13443, new Class[]{ContactEntity.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "_fun#updateContactInfo:contact = " + contact);
        if (contact == null) {
            SuningLog.w(TAG, "_fun#updateContactInfo:contact is null");
            return;
        }
        // Key priority: contactId, then enContactId, both with type 1; otherwise ebuyNumber, or,
        // when that is empty and the contact is in the phone book, phoneSearchNumber, each encoded
        // and typed 2 for a phone number or 3 for anything else. For example a contact with no ids
        // and only an ebuy number that StringUtils accepts as a phone number gets type 2 and the
        // encoded number as key; with none of these fields, key and type both stay empty strings.
        String userId = "";
        String type = "";
        if (!TextUtils.isEmpty(contact.getContactId())) {
            userId = contact.getContactId();
            type = "1";
        } else {
            if (!TextUtils.isEmpty(contact.getEnContactId())) {
                userId = contact.getEnContactId();
                type = "1";
            } else {
                if (TextUtils.isEmpty(contact.getEbuyNumber())) {
                    if (contact.getIsInPhone() == 1) {
                        userId = contact.getPhoneSearchNumber();
                        try {
                            // type is set before encoding, so if encode throws, the exception is
                            // swallowed and the raw number goes out with the computed type; if the
                            // phone check throws, type stays empty.
                            type = StringUtils.isPhoneNumber(contact.getPhoneSearchNumber()) ? "2" : "3";//手机号也是2
                            userId = ChatConfigHelper.getInstance().encode(userId);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(contact.getEbuyNumber())) {
                        userId = contact.getEbuyNumber();
                        try {
                            type = StringUtils.isPhoneNumber(contact.getEbuyNumber()) ? "2" : "3";
                            userId = ChatConfigHelper.getInstance().encode(userId);
                        } catch (Exception e) {
                        }
                    }
                }

            }
        }
        SuningLog.i(TAG, "_fun#updateContactInfo searchKey = " + userId + ",searchType = " + type);
        // With no network only a toast is shown: no loading view appears and no request is made,
        // so the screen keeps whatever was rendered from the intent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            baseActivity2.showToast(context.getResources().getString(R.string.no_network));
        } else {
            showInnerLoadView();
            // The reply is delivered to handler4; the session id is read from the connection
            // manager at call time.
            new ContactInfoByParProcessor(activity,
                    handler4).requestContactInfo(userId,
                    type,
                    ConnectionManager.getInstance().getSessionId());
        }
    }

    @Override
    public void onClick(View v) {

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13444, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only the send button acts here; the remarks and report branches do nothing.
        int id = v.getId();
        if (id == R.id.setRemarks) {

        } else if (id == R.id.report) {

        } else if (id == R.id.btn_send) {
            // Opens the one-to-one chat plugin activity with the current contact and
            // FLAG_ACTIVITY_CLEAR_TOP, then closes this screen so back does not return to it.
            DLIntent intent = new DLIntent();
            intent.putExtra("comeFrompage", "contactPage");
            SuningLog.i(TAG, "send msg mContact=" + contact);
            intent.putExtra("contact", contact);
            intent.setPluginPackage("com.mivaro.mobile.yunxin");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setPluginClass("com.mivaro.mobile.yunxin.activity.PointChatActivity");
            baseActivity2.startPluginActivity(intent);
            finish();
        }
    }


    @Override
    public String getPageName() {
        return "云信消息-联系人详情";
    }


}
