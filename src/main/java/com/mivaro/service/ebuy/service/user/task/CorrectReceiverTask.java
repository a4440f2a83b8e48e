package com.mivaro.service.ebuy.service.user.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Asks the server for the current form of a stored receiver (its address codes may be out of
 * date). The answer's "address" object becomes the corrected receiver.
 */
public class CorrectReceiverTask extends SuningJsonTask {
    private final SNReceiver receiver;

    public CorrectReceiverTask(SNReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public String getUrl() {
        return SuningUrl.MY_API_SUNING_COM + "api/member/correctContactInfo.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        SNAddress address = receiver.getAddress();
        List<NameValuePair> body = new ArrayList<NameValuePair>();
        body.add(new BasicNameValuePair("addressNo", receiver.getAddressNo()));
        body.add(new BasicNameValuePair("receiverName", receiver.getReceiverName()));
        body.add(new BasicNameValuePair("receiverPhone", receiver.getReceiverPhone()));
        body.add(new BasicNameValuePair("provinceName", address.getProvinceName()));
        body.add(new BasicNameValuePair("cityName", address.getCityName()));
        body.add(new BasicNameValuePair("districtName", address.getDistrictName()));
        body.add(new BasicNameValuePair("townName", address.getTownName()));
        body.add(new BasicNameValuePair("addressContent", receiver.getAddressContent()));
        return body;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningLog.i("CorrectReceiverTask response " + jsonObject);
        JSONObject address = jsonObject == null ? null : jsonObject.optJSONObject("address");
        if (address == null) {
            return new BasicNetResult(false);
        }
        return new BasicNetResult(true, new SNReceiver(address));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
