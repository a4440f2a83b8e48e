/*
 * Adds the shared picture behaviour for image chat messages. initViews finds the picture view, and
 * bindMessage makes this view its click and long-click listener. A click opens the image pager and
 * a long click shows the menu. openImagePager walks the whole message list and collects one URL
 * per type "101" message, preferring a valid original URL over the thumbnail. It records which
 * collected entry belongs to this view's position and starts the pager activity in the plugin
 * package with the list and that index. initViews has to run before bindMessage, since the
 * listeners go on pictureView.
 */
package com.mivaro.mobile.yunxin.ui.view.message.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.util2.ErrorReporter;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.view.common.image.ProRoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片消息基类
 */
public abstract class BaseImageMessageView extends BaseImgShowMessageView
        implements View.OnClickListener, View.OnLongClickListener {
    /**
     * The redirect for this class's PatchProxy checks; each method returns early when the check is
     * supported.
     */
    public static ChangeQuickRedirect patchRedirect29;

    /**
     * Cleared and refilled on every openImagePager call, then placed in the intent.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    protected ProRoundImageView pictureView;

    public BaseImageMessageView(Context context) {
        super(context);
    }

    public BaseImageMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect29, false, 17479, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // Expects the inflated layout to contain chat_picture as a ProRoundImageView; if it is
        // absent, pictureView stays null.
        pictureView = (ProRoundImageView) findViewById(R.id.chat_picture);
    }


    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msgEntity, ConversationEntity conversationEntity, List<MsgEntity> datas, int position) {
        if (PatchProxy.proxy(new Object[]{activity, msgEntity, conversationEntity, datas, new Integer(position)},
                this, patchRedirect29, false, 17480, new Class[]{SuningBaseActivity.class, MsgEntity.class,
                        ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, msgEntity, conversationEntity, datas, position);
        // Set again on every bind; repeating it only replaces the same listener on pictureView.
        setHeadLongClickListener();
    }

    public void setHeadLongClickListener() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect29, false, 17481, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        pictureView.setOnClickListener(this);
        pictureView.setOnLongClickListener(this);
    }

    public void openImagePager(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect29, false, 17482,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // msgList and position are fields of the parent class; without a list there is nothing to
        // page through.
        if (msgList == null) {
            return;
        }

        imageUrls.clear();

        // selectedIndex counts only image entries. If messages 0 to 3 are text, 101, text, 101 and
        // position is 3, the list is [m1, m3] and selectedIndex is 1.
        int selectedIndex = 0;
        for (int i = 0; i < msgList.size(); i++) {
            if (msgList.get(i).getMsgType().equals("101")) {
                if (!TextUtils.isEmpty(msgList.get(i).getOriginalUrl())
                        && ErrorReporter.isValidPath(msgList.get(i).getOriginalUrl())) {
                    imageUrls.add(msgList.get(i).getOriginalUrl());
                } else {
                    // When the original URL fails the path check and v's tag equals that original
                    // URL, the tag is replaced with the thumbnail URL, so it holds the URL added
                    // to the list.
                    if (null != v && null != v.getTag() && v.getTag().toString().equals(msgList.get(i).getOriginalUrl())
                            && !ErrorReporter.isValidPath(msgList.get(i).getOriginalUrl())) {
                        v.setTag(msgList.get(i).getThumbnailUrl());
                    }
                    imageUrls.add(msgList.get(i).getThumbnailUrl());
                }
                if (position == i) {
                    selectedIndex = imageUrls.size() - 1;
                }
            }
        }
        // Checked after the loop, so an empty list still clears imageUrls before returning. A
        // non-empty list with no type "101" entries still opens the pager, with an empty URL list
        // and index 0.
        if (msgList.size() < 1) {
            return;
        }
        DLIntent intent = new DLIntent();
        // The "from" extra is set to "os" only when isRobotMessage returns false.
        if (!isRobotMessage()) {
            intent.putExtra("from", "os");
        }
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", selectedIndex);
        intent.setPluginPackage("com.mivaro.mobile.yunxin");
        intent.setPluginClass("com.mivaro.mobile.yunxin.activity.ImagePagerActivity");

        // The switch chooses between the activity's startPluginIntent and startPluginActivity;
        // both receive the same intent.
        boolean isNewActivityTag = com.mivaro.mobile.yunxin.common.msgread.switches.YxSwitchConfig.getInstance().needActivityAnimSwitch(context);
        if (isNewActivityTag) {
            activity.startPluginIntent(intent);
        } else {
            activity.startPluginActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect29, false, 17483,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        openImagePager(v);
    }

    /**
     * Returning true consumes the long press, so it does not also trigger onClick.
     */
    @Override
    public boolean onLongClick(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, patchRedirect29, false, 17484,
                new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        showMenu();
        return true;
    }

}
