/*
 * Share data for a micro shop: the JSON constructor fills four string fields, and Parcelable
 * support lets the bean pass between Android components. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order. The separate MicroshopShareBeanCreator rebuilds
 * instances through the Parcel constructor.
 */
package com.mivaro.mobile.microshop.microshop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 微店分享数据Bean
 *
 */
public class MicroshopShareBean implements Parcelable {

    /**
     * Static hook handed to PatchProxy.proxy; the parcel write and the creator's create method
     * consult it before running their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String sharedId;

    private String imageUrl;//图片地址
    private String topic;//分享主题
    private String shareUrl;

    /**
     * A null object leaves all four fields null. A key that is absent or JSON null is skipped, so
     * its field also stays null instead of becoming an empty string.
     */
    public MicroshopShareBean(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        if (!jsonObject.isNull("mySelectedSharedId")) {
            sharedId = jsonObject.optString("mySelectedSharedId");
        }
        if (!jsonObject.isNull("img")) {
            imageUrl = jsonObject.optString("img");
        }
        if (!jsonObject.isNull("topic")) {
            topic = jsonObject.optString("topic");
        }
        if (!jsonObject.isNull("shareUrl")) {
            shareUrl = jsonObject.optString("shareUrl");
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTopic() {
        return topic;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the proxy reports the call as supported, the method returns at once and writes
        // nothing to the parcel itself.
        if(PatchProxy.proxy(new Object[]{dest,new Integer(flags)},this,changeQuickRedirect,false,9855,new Class[]{Parcel.class,Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        // Written order sharedId, imageUrl, topic, shareUrl must match the read order in the
        // Parcel constructor, or fields come back swapped.
        dest.writeString(sharedId);
        dest.writeString(imageUrl);
        dest.writeString(topic);
        dest.writeString(shareUrl);
    }

    /**
     * Reads the four strings in exactly the order writeToParcel wrote them.
     */
    public MicroshopShareBean(Parcel in) {
        sharedId = in.readString();
        imageUrl = in.readString();
        topic = in.readString();
        shareUrl = in.readString();
    }
    /******************************** 分享序列化 ***************************/

    public static final Parcelable.Creator<MicroshopShareBean> CREATOR = new MicroshopShareBeanCreator();

}
