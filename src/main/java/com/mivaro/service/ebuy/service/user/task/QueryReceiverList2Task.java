/*
 * Requests the member contact list from an endpoint that depends on the environment, sending no
 * body parameters, and turns each entry of result.contactPointList into an SNReceiver.
 * onNetResponse accepts a reply only when both status and code equal "success". It passes each
 * array element through parseReceiver and returns the list as a successful BasicNetResult. Any
 * other reply yields error -1 carrying code or, when that is empty, msg. parseReceiver builds a
 * Province, City, District and Town chain from the entry's region fields and wraps it in an
 * SNAddress.
 */
package com.mivaro.service.ebuy.service.user.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Town;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询收货人列表
 */
public class QueryReceiverList2Task extends SuningJsonTask {
    @Override
    public String getUrl() {
        // The sit environment puts msi-web/ before the path; every other environment value uses
        // the bare api/ path.
        if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            return SuningUrl.MY_API_SUNING_COM + "msi-web/api/member/queryContactInfos.do";
        } else {
            return SuningUrl.MY_API_SUNING_COM + "api/member/queryContactInfos.do";
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        String status = jsonObject.optString("status");
        String code = jsonObject.optString("code");
        // Both fields must match, so a reply with status success but code fail falls through to
        // the error result below.
        if ("success".equals(status) && "success".equals(code)) {
            JSONObject result = jsonObject.optJSONObject("result");
            if (result != null) {
                JSONArray array = result.optJSONArray("contactPointList");
                if (array != null) {
                    List<SNReceiver> receiverList = new ArrayList<SNReceiver>();
                    SNReceiver temp;
                    // An empty contactPointList still gives a successful result holding an empty
                    // list.
                    for (int i = 0; i < array.length(); i++) {
                        temp = parseReceiver(array.optJSONObject(i));
                        receiverList.add(temp);
                    }
                    return new BasicNetResult(true, receiverList);
                }
            }
        }
        // When code is absent, the msg text becomes the error message, so a reply {status: fail,
        // msg: X} yields error -1 with message X.
        if (TextUtils.isEmpty(code)) {
            code = jsonObject.optString("msg");
        }
        return new BasicNetResult(-1, code);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network failures map to a result built from an empty string, so the details of the error
        // are not passed on.
        return new BasicNetResult("");
    }

    private SNReceiver parseReceiver(JSONObject object) {
        String stateCode = object.optString("state");
        String stateName = object.optString("stateName");
        String cityCode = object.optString("city");
        String cityName = object.optString("cityName");
        // The reply's town fields fill the District level and its street fields fill the Town
        // level, so each region name sits one level below its JSON key.
        String districtCode = object.optString("town");
        String districtName = object.optString("townName");
        String townCode = object.optString("street");
        String townName = object.optString("streetName");
        // All four region objects share this one timestamp.
        long t = System.currentTimeMillis();
        Province province = new Province(stateName, "", stateCode, "", t);
        City city = new City(province, cityName, "", cityCode, "", t);
        District district = new District(city, districtName, "", districtCode, "", t);
        Town town = new Town(district, townName, "", townCode, "", t);
        SNAddress snAddress = new SNAddress(town);

        String uuid = object.optString("addrNum");
        String userName = object.optString("cntctPointName");
        String phone = object.optString("mobileNumMain");
        String postCode = object.optString("postCde");
        // The default flag is true only when preferFlag equals this exact code; any other value,
        // including an absent one, gives false.
        boolean isDefault = ("100000000010".equals(object.optString("preferFlag")));
        String address = object.optString("address");
        SNReceiver snReceiver = new SNReceiver(uuid, userName, phone, snAddress, address, postCode, isDefault);
        String siteCode = object.optString("cntctPointType");//用于区别联系人类型
        // Only this one contact type is recorded as a site code; other types leave the receiver's
        // site code as the constructor set it.
        if ("143000000080".equals(siteCode)) {//自提类型
            snReceiver.updateSiteCode(siteCode);
        }
        return snReceiver;
    }
}
