/*
 * Turns the address picked in a SelectAreaDialog into a flat map of district, city and province
 * names and codes, and hands it to the Weex callback passed in by
 * JsBridgeModule.selectAddressWithCityLesId. Each selection produces one callback invocation with
 * nine string entries.
 */
package com.mivaro.mobile.microshop.weex.bridge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.area.SelectAreaDialog;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;
import java.util.Map;

public class AreaSelectedListener implements SelectAreaDialog.OnAreaSelectedListener{

    final JsBridgeModule module;
    final JSCallback callback;

    AreaSelectedListener(JsBridgeModule module ,JSCallback callback){
        this.module = module;
        this.callback = callback;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAreaSelected(SNAddress snAddress) {
        // When a Robust patch is installed for this method, PatchProxy runs the patch and the
        // original body below is skipped.
        if (PatchProxy.proxy(new Object[]{snAddress}, this, changeQuickRedirect, false, 11792, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each level carries a name and two codes from separate getters, and the province B2C code
        // is stored under the key provinceNameNo, which JS must read exactly as written.
        Map<String,String> areaInfos = new HashMap<>();
        //区县代码
        areaInfos.put("districtCode", snAddress.getDistrictlesCode());
        //区县名称
        areaInfos.put("districtName", snAddress.getDistrictName());
        //区县代码b2c
        areaInfos.put("districtNo", snAddress.getDistrictB2CCode());
        //城市代码
        areaInfos.put("cityCode", snAddress.getCityPDCode()) ;
        //城市名称
        areaInfos.put("cityName", snAddress.getCityName());
        //城市代码b2c
        areaInfos.put("cityNo", snAddress.getCityB2CCode());
        //省份代码
        areaInfos.put("provinceCode", snAddress.getProvincePDCode());
        //省份名称
        areaInfos.put("provinceName", snAddress.getProvinceName());
        //省份代码b2c
        areaInfos.put("provinceNameNo", snAddress.getProvinceB2CCode());
        callback.invoke(areaInfos);
    }
}
