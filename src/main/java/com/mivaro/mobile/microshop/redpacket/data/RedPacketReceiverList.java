/*
 * Turns the packetReceivers array of a response into a list of Receiver beans, one per object
 * element, in array order. The constructor walks the array and hands each element to
 * parseReceiver, which copies six string fields. A null input, or a packetReceivers key that is
 * missing or null, leaves the list empty rather than null, so callers can iterate getReceivers
 * directly.
 */
package com.mivaro.mobile.microshop.redpacket.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.microshop.home.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RedPacketReceiverList {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<Receiver> receivers =new ArrayList<>();

    public RedPacketReceiverList(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        // isNull is true both when the key is absent and when it holds JSON null, so either case
        // skips parsing.
        if (!jsonObject.isNull("packetReceivers")) {
            JSONArray receiversJsonArray = jsonObject.optJSONArray("packetReceivers");
            for (int i = 0; i < receiversJsonArray.length(); i++) {
                JSONObject receivereObj = receiversJsonArray.optJSONObject(i);
                // Elements that are not JSON objects come back null from optJSONObject and are
                // skipped. For example, a three-element array with one string in it yields two
                // receivers.
                if (receivereObj != null) {
                    if (receivers == null) {
                        receivers = new ArrayList<>();
                    }
                    receivers.add(parseReceiver(receivereObj));
                }
            }

        }
    }


    /**
     * Every field is read with optString, so a missing key gives an empty string and never null. A
     * patch registered through changeQuickRedirect can supply the Receiver instead.
     */
    public Receiver parseReceiver(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 10779, new Class[]{JSONObject.class}, Receiver.class);
        if (proxyResult.isSupported) {
            return (Receiver) proxyResult.result;
        }
        Receiver receiver = new Receiver();
        receiver.setCustNum(jsonObject.optString("custNum"));
        receiver.setReceiveTime(jsonObject.optString("receiveTime"));
        receiver.setHeadPic(jsonObject.optString("headPic"));
        receiver.setNickName(jsonObject.optString("nickName"));
        receiver.setIsSend(jsonObject.optString("isSend"));
        receiver.setCouponCode(jsonObject.optString("couponCode"));
        return receiver;
    }

    public List<Receiver> getReceivers() {
        return receivers;
    }


    /**
     * Holds one receiver's values as the raw strings from the response. isSend and receiveTime are
     * not converted to any other type.
     */
    public static class Receiver extends BaseBean {
        private String custNum;
        private String receiveTime;
        private String headPic;
        private String nickName;
        private String isSend;
        private String couponCode;

        public void setCustNum(String custNum) {
            this.custNum = custNum;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public void setReceiveTime(String receiveTime) {
            this.receiveTime = receiveTime;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getIsSend() {
            return isSend;
        }

        public void setIsSend(String isSend) {
            this.isSend = isSend;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }
    }
}
