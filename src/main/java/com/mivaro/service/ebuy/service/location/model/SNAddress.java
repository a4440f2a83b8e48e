package com.mivaro.service.ebuy.service.location.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An address down to the level it was made from (province, city, district, town or store), kept
 * as the names and codes of each level. Its JSON form (toJSONString / getSNAddress) uses the field
 * names as keys.
 */
public class SNAddress implements Parcelable {
    private String provinceName = "";
    private String provinceB2CCode = "";
    private String provincePDCode = "";
    private String provinceMDMCode = "";
    private String cityName = "";
    private String cityB2CCode = "";
    private String cityPDCode = "";
    private String cityMDMCode = "";
    private String districtName = "";
    private String districtB2CCode = "";
    private String districtPDCode = "";
    private String districtMDMCode = "";
    private String townName = "";
    private String townB2CCode = "";
    private String townPDCode = "";
    private String townMDMCode = "";
    private String storeName = "";
    private String storeB2CCode = "";
    private String storePDCode = "";
    private String storeMDMCode = "";
    private String districtlesCode = "";
    private String districtstreetCode = "";

    public SNAddress() {
    }

    public SNAddress(Province province) {
        setProvince(province);
    }

    public SNAddress(City city) {
        setCity(city);
    }

    public SNAddress(District district) {
        setDistrict(district);
    }

    public SNAddress(Town town) {
        if (town == null) {
            return;
        }
        setDistrict(town.getDistrict());
        townName = s(town.getName());
        townB2CCode = s(town.getB2cCode());
        townPDCode = s(town.getPdCode());
        townMDMCode = s(town.getMdmCode());
    }

    public SNAddress(Store store) {
        if (store == null) {
            return;
        }
        setDistrict(store.getDistrict());
        storeName = s(store.getName());
        storeB2CCode = s(store.getB2cCode());
        storePDCode = s(store.getPdCode());
        storeMDMCode = s(store.getMdmCode());
    }

    private void setProvince(Province province) {
        if (province == null) {
            return;
        }
        provinceName = s(province.getName());
        provinceB2CCode = s(province.getB2cCode());
        provincePDCode = s(province.getPdCode());
        provinceMDMCode = s(province.getMdmCode());
    }

    private void setCity(City city) {
        if (city == null) {
            return;
        }
        setProvince(city.getProvince());
        cityName = s(city.getName());
        cityB2CCode = s(city.getB2cCode());
        cityPDCode = s(city.getPdCode());
        cityMDMCode = s(city.getMdmCode());
    }

    private void setDistrict(District district) {
        if (district == null) {
            return;
        }
        setCity(district.getCity());
        districtName = s(district.getName());
        districtB2CCode = s(district.getB2cCode());
        districtPDCode = s(district.getPdCode());
        districtMDMCode = s(district.getMdmCode());
        districtlesCode = s(district.getLesCode());
        districtstreetCode = s(district.getStreetCode());
    }

    private static String s(String value) {
        return value == null ? "" : value;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvinceB2CCode() {
        return provinceB2CCode;
    }

    public String getProvincePDCode() {
        return provincePDCode;
    }

    public String getProvinceMDMCode() {
        return provinceMDMCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityB2CCode() {
        return cityB2CCode;
    }

    public String getCityPDCode() {
        return cityPDCode;
    }

    public String getCityMDMCode() {
        return cityMDMCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getDistrictB2CCode() {
        return districtB2CCode;
    }

    public String getDistrictPDCode() {
        return districtPDCode;
    }

    public String getDistrictMDMCode() {
        return districtMDMCode;
    }

    public String getTownName() {
        return townName;
    }

    public String getTownB2CCode() {
        return townB2CCode;
    }

    public String getTownPDCode() {
        return townPDCode;
    }

    public String getTownMDMCode() {
        return townMDMCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreB2CCode() {
        return storeB2CCode;
    }

    public String getStorePDCode() {
        return storePDCode;
    }

    public String getStoreMDMCode() {
        return storeMDMCode;
    }

    public String getDistrictlesCode() {
        return districtlesCode;
    }

    public String getDistrictstreetCode() {
        return districtstreetCode;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("provinceName", provinceName);
            json.put("provinceB2CCode", provinceB2CCode);
            json.put("provincePDCode", provincePDCode);
            json.put("provinceMDMCode", provinceMDMCode);
            json.put("cityName", cityName);
            json.put("cityB2CCode", cityB2CCode);
            json.put("cityPDCode", cityPDCode);
            json.put("cityMDMCode", cityMDMCode);
            json.put("districtName", districtName);
            json.put("districtB2CCode", districtB2CCode);
            json.put("districtPDCode", districtPDCode);
            json.put("districtMDMCode", districtMDMCode);
            json.put("townName", townName);
            json.put("townB2CCode", townB2CCode);
            json.put("townPDCode", townPDCode);
            json.put("townMDMCode", townMDMCode);
            json.put("storeName", storeName);
            json.put("storeB2CCode", storeB2CCode);
            json.put("storePDCode", storePDCode);
            json.put("storeMDMCode", storeMDMCode);
            json.put("districtlesCode", districtlesCode);
            json.put("districtstreetCode", districtstreetCode);
        } catch (JSONException e) {
            SuningLog.e("SNAddress", e);
        }
        return json;
    }

    public String toJSONString() {
        return toJSON().toString();
    }

    /** The address stored by toJSONString, or null for an empty or unreadable string. */
    public static SNAddress getSNAddress(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return getSNAddress(new JSONObject(json));
        } catch (JSONException e) {
            SuningLog.e("SNAddress", e);
            return null;
        }
    }

    /** The address in the JSON form of toJSON, or null for a null object. */
    public static SNAddress getSNAddress(JSONObject object) {
        if (object == null) {
            return null;
        }
        {
            SNAddress address = new SNAddress();
            address.provinceName = object.optString("provinceName");
            address.provinceB2CCode = object.optString("provinceB2CCode");
            address.provincePDCode = object.optString("provincePDCode");
            address.provinceMDMCode = object.optString("provinceMDMCode");
            address.cityName = object.optString("cityName");
            address.cityB2CCode = object.optString("cityB2CCode");
            address.cityPDCode = object.optString("cityPDCode");
            address.cityMDMCode = object.optString("cityMDMCode");
            address.districtName = object.optString("districtName");
            address.districtB2CCode = object.optString("districtB2CCode");
            address.districtPDCode = object.optString("districtPDCode");
            address.districtMDMCode = object.optString("districtMDMCode");
            address.townName = object.optString("townName");
            address.townB2CCode = object.optString("townB2CCode");
            address.townPDCode = object.optString("townPDCode");
            address.townMDMCode = object.optString("townMDMCode");
            address.storeName = object.optString("storeName");
            address.storeB2CCode = object.optString("storeB2CCode");
            address.storePDCode = object.optString("storePDCode");
            address.storeMDMCode = object.optString("storeMDMCode");
            address.districtlesCode = object.optString("districtlesCode");
            address.districtstreetCode = object.optString("districtstreetCode");
            return address;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SNAddress)) {
            return false;
        }
        return toJSONString().equals(((SNAddress) o).toJSONString());
    }

    @Override
    public int hashCode() {
        return toJSONString().hashCode();
    }

    @Override
    public String toString() {
        return "SNAddress" + toJSONString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJSONString());
    }

    public static final Creator<SNAddress> CREATOR = new Creator<SNAddress>() {
        @Override
        public SNAddress createFromParcel(Parcel source) {
            SNAddress address = getSNAddress(source.readString());
            return address == null ? new SNAddress() : address;
        }

        @Override
        public SNAddress[] newArray(int size) {
            return new SNAddress[size];
        }
    };
}
