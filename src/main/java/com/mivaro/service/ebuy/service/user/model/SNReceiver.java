/*
 * Holds one order receiver: name and phone, an SNAddress, the detail text and the joined
 * totalAddress string, postal code, preferFlag and jurstCode. It also holds a siteCode, and any
 * non-empty siteCode makes isSelfPick true. Instances come from four sources: the public
 * constructors, a JSON object with keys such as recipient and tel, the string from toJSONString
 * through getSNReceiver, or a Parcel through CREATOR. The two JSON shapes use different key names
 * and cannot stand in for each other. updateAddress and updateAddressContent rebuild totalAddress
 * from the address names on every call, and equals and hashCode look only at name, phone and
 * totalAddress.
 */
package com.mivaro.service.ebuy.service.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Store;
import com.mivaro.service.ebuy.service.location.model.Town;

import org.json.JSONException;
import org.json.JSONObject;

public class SNReceiver implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These are the two preferFlag values, and isDefaultReceiver matches only the first.
     * setDefaultReceiver and the four-argument updateAddress write the same literals directly, so
     * changing these constants does not change what those methods write.
     */
    public static final String FLAG_DEFAULT_RECEIVER = "100000000010";
    public static final String FLAG_NON_DEFAULT_RECEIVER = "100000000020";

    private String addressNo;
    /**
     * A non-empty siteCode marks a self-pickup receiver, which changes how the JSON constructor
     * builds the address and totalAddress.
     */
    private String siteCode = "";
    private String siteType = "";
    private SNAddress address;
    private String addressContent;
    /**
     * Joined without separators from the province, city and district names, then the town or store
     * name, then addressContent where the building method includes it.
     */
    private String totalAddress;
    private String postalCode;
    private String receiverName;
    private String receiverPhone;
    private String preferFlag;
    private String jurstCode; // 地址jurst_code

    /**
     * Used only by getSNReceiver, which fills the fields itself.
     */
    private SNReceiver() {

    }

    /**
     * Reads the fields in the order writeToParcel writes them. siteType is not in the parcel, so
     * it keeps its "" initializer.
     */
    SNReceiver(Parcel in) {
        addressNo = in.readString();
        siteCode = in.readString();
        address = in.readParcelable(SNAddress.class.getClassLoader());
        addressContent = in.readString();
        totalAddress = in.readString();
        postalCode = in.readString();
        receiverName = in.readString();
        receiverPhone = in.readString();
        preferFlag = in.readString();
        jurstCode = in.readString();
    }

    /**
     * Sets siteCode to a fixed non-empty value, so isSelfPick returns true. It then uses the
     * one-argument updateAddress, which ends totalAddress with the store name and clears
     * preferFlag, postalCode and jurstCode. With a null address nothing is set: siteCode and
     * siteType stay "" and every other field stays null.
     */
    public SNReceiver(String receiverName, String receiverPhone, SNAddress address) {
        if (address != null) {
            addressNo = "";
            siteCode = "143000000080";
            siteType = "";
            updateReceiver(receiverName, receiverPhone);
            updateAddress(address);
        }
    }

    /** 快递的构造函数**/
    public SNReceiver(String receiverName, String receiverPhone, SNAddress address, String addressContent, String postalCode, boolean defaultReceiver) {
        // The empty siteCode makes isSelfPick false. With a null address every field keeps its
        // default, the receiver name included.
        if (address != null) {
            addressNo = "";
            siteCode = "";
            siteType = "";
            updateReceiver(receiverName, receiverPhone);
            updateAddress(address, addressContent, postalCode, defaultReceiver);
        }
    }

    /** 快递的构造函数**/
    public SNReceiver(String addressNo, String receiverName, String receiverPhone, SNAddress address, String addressContent, String postalCode, boolean defaultReceiver) {
        // Same as the six-argument constructor, but keeps the given addressNo instead of "".
        if (address != null) {
            this.addressNo = addressNo;
            siteCode = "";
            siteType = "";
            updateReceiver(receiverName, receiverPhone);
            updateAddress(address, addressContent, postalCode, defaultReceiver);
        }
    }

    // 解析JSON对象成 SNReceiver对象
    public SNReceiver(JSONObject json) {
        // A null json leaves all fields at their defaults. The keys read here (recipient, tel,
        // zipCode) differ from those getSNReceiver reads (receiverName, receiverPhone,
        // postalCode).
        if (json != null) {

            // 取地址编号
            addressNo = json.optString("addressNo");
            siteCode = json.optString("siteCode");
            siteType = json.optString("siteType");

            // 生成SNAddress对象
            long timeStamp = System.currentTimeMillis();
            // The same timestamp goes to every level built below, and Province, City and District
            // are chained parent to child.
            Province province = new Province(json.optString("provinceName"), json.optString("province"), json.optString("provinceCode"), "", timeStamp);
            City city = new City(province, json.optString("cityName"), json.optString("city"), json.optString("cityCode"), json.optString("cityMdm"), timeStamp);
            District district = new District(city, json.optString("districtName"), json.optString("district"), json.optString("districtCode"), "", timeStamp);
            // siteCode decides the last level: a Town without it, a Store with it. Both are built
            // from the same townName, town and townCode keys.
            boolean isSelfPick = !TextUtils.isEmpty(siteCode);
            if (!isSelfPick) {
                Town town = new Town(district, json.optString("townName"), json.optString("town"), json.optString("townCode"), "", timeStamp);
                address = new SNAddress(town);
            } else {
                Store store = new Store(district, json.optString("townName"), json.optString("town"), json.optString("townCode"), "", timeStamp);
                address = new SNAddress(store);
            }

            addressContent = json.optString("addressContent");
            // For example, provinceName "P", cityName "C", districtName "D", townName "T" and
            // addressContent "12 Road" give "PCDT12 Road" when isSelfPick is false; for
            // self-pickup the store name takes T's place.
            totalAddress = new StringBuffer(address.getProvinceName()).append(address.getCityName()).append(address.getDistrictName()).append(!isSelfPick ? address.getTownName() : address.getStoreName()).append(addressContent).toString();
            receiverName = json.optString("recipient");
            receiverPhone = json.optString("tel");
            preferFlag = json.optString("preferFlag");
            postalCode = json.optString("zipCode");
            jurstCode = json.optString("jurstCode");
            // A jurstCode present in the JSON is kept. Only when it is empty and all three PD
            // codes exist is it derived; city "01", district "02" and town "03" give "010203".
            if (TextUtils.isEmpty(jurstCode) && !TextUtils.isEmpty(address.getCityPDCode()) && !TextUtils.isEmpty(address.getDistrictPDCode()) && !TextUtils.isEmpty(address.getTownPDCode())) {
                jurstCode = address.getCityPDCode() + address.getDistrictPDCode() + address.getTownPDCode();
            }
        }
    }

    /**
     * Stores both values as given, null included, with no proxy check; name and phone are two of
     * the three inputs to equals and hashCode.
     */
    public void updateReceiver(String receiverName, String receiverPhone) {
        this.receiverName = receiverName;
        this.receiverPhone = receiverPhone;
    }

    /**
     * With no address, totalAddress becomes just the detail text. Otherwise it is rebuilt with the
     * town name in the fourth place, whatever isSelfPick reports.
     */
    public void updateAddressContent(String addressContent) {
        if (PatchProxy.proxy(new Object[]{addressContent}, this, changeQuickRedirect, false, 20074, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.addressContent = addressContent;
        if (null == address) {
            this.totalAddress = addressContent;
        } else {
            this.totalAddress = new StringBuffer(address.getProvinceName()).append(address.getCityName()).append(address.getDistrictName()).append(address.getTownName()).append(addressContent).toString();
        }
    }

    /**
     * Only changes what isSelfPick reports; address and totalAddress are not rebuilt.
     */
    public void updateSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    /**
     * A null argument is ignored, but an empty string does replace the current code.
     */
    public void updateJurstCode(String jurstCode) {
        if (jurstCode != null) {
            this.jurstCode = jurstCode;
        }
    }

    public void setDefaultReceiver(boolean defaultRecevier) {
        this.preferFlag = defaultRecevier ? "100000000010" : "100000000020";
    }

    /**
     * Replaces the address, detail text, postal code and preferFlag, then recomputes totalAddress
     * with the town name and derives jurstCode from the new address.
     */
    public void updateAddress(SNAddress address, String addressContent, String postalCode, boolean defaultRecevier) {
        if (PatchProxy.proxy(new Object[]{address, addressContent, postalCode, new Byte(defaultRecevier ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20075, new Class[]{SNAddress.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.address = address;
        // A null address is replaced by an empty SNAddress in both the field and the parameter,
        // because the lines below read the parameter.
        if (null == this.address) {
            this.address = address = new SNAddress();
        }
        this.addressContent = addressContent;
        this.totalAddress = new StringBuffer(address.getProvinceName()).append(address.getCityName()).append(address.getDistrictName()).append(address.getTownName()).append(addressContent).toString();
        this.preferFlag = defaultRecevier ? "100000000010" : "100000000020";
        this.postalCode = postalCode;
        // Clearing the field first makes the empty check below always pass. jurstCode therefore
        // ends as the three PD codes joined when all are present, and "" otherwise; an earlier
        // code never survives.
        this.jurstCode = "";
        if (TextUtils.isEmpty(jurstCode) && !TextUtils.isEmpty(address.getCityPDCode()) && !TextUtils.isEmpty(address.getDistrictPDCode()) && !TextUtils.isEmpty(address.getTownPDCode())) {
            jurstCode = address.getCityPDCode() + address.getDistrictPDCode() + address.getTownPDCode();
        }
    }

    /**
     * Used by the self-pickup constructor. totalAddress ends with the store name and holds no
     * detail text, addressContent is left unchanged, and preferFlag, postalCode and jurstCode are
     * all cleared to "".
     */
    public void updateAddress(SNAddress address) {
        if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 20076, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
            return;
        }
        this.address = address;
        if (null == this.address) {
            this.address = address = new SNAddress();
        }
        this.address = address;
        this.totalAddress = new StringBuffer(address.getProvinceName()).append(address.getCityName()).append(address.getDistrictName()).append(address.getStoreName()).toString();
        this.preferFlag = "";
        this.postalCode = "";
        this.jurstCode = "";
    }

    public String getAddressNo() {
        return addressNo;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public String getSiteType() {
        return siteType;
    }

    public boolean isSelfPick() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20077, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // True for any non-empty siteCode; null or "" gives false.
        return !TextUtils.isEmpty(siteCode);
    }

    public SNAddress getAddress() {
        return address;
    }

    public String getAddressContent() {
        return addressContent;
    }

    public String getTotalAddress() {
        return totalAddress;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getPreferFlag() {
        return preferFlag;
    }

    public boolean isDefaultReceiver() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20078, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Only the exact default literal counts; "", null and the non-default literal all give
        // false.
        return FLAG_DEFAULT_RECEIVER.equals(preferFlag);
    }

    public boolean isIllegal() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20079, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The address is illegal when it is missing, or when any of province, city or district has
        // neither a B2C code nor a PD code; the town or store level is not checked. For example, a
        // district with both codes empty makes the receiver illegal even when province and city
        // are filled.
        if (address == null) {
            return true;
        }
        boolean isIllegalProvince = TextUtils.isEmpty(address.getProvinceB2CCode()) && TextUtils.isEmpty(address.getProvincePDCode());
        boolean isIllegalCity = TextUtils.isEmpty(address.getCityB2CCode()) && TextUtils.isEmpty(address.getCityPDCode());
        boolean isIllegalDistrict = TextUtils.isEmpty(address.getDistrictB2CCode()) && TextUtils.isEmpty(address.getDistrictPDCode());
        return isIllegalProvince || isIllegalCity || isIllegalDistrict;
    }

    public String getJurstCode() {
        return jurstCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20080, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The order must match the Parcel constructor; siteType is not written.
        dest.writeString(addressNo);
        dest.writeString(siteCode);
        // writeParcelable also records the class name, which readParcelable uses with SNAddress's
        // class loader to rebuild the address.
        dest.writeParcelable(address, 0);
        dest.writeString(addressContent);
        dest.writeString(totalAddress);
        dest.writeString(postalCode);
        dest.writeString(receiverName);
        dest.writeString(receiverPhone);
        dest.writeString(preferFlag);
        dest.writeString(jurstCode);
    }

    public boolean addressEquals(SNAddress newAddress) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{newAddress}, this, changeQuickRedirect, false, 20081, new Class[]{SNAddress.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // An illegal receiver never matches. Only the B2C codes of province, city and district are
        // compared, with String.equals, so the town, detail text and PD codes do not affect the
        // result.
        if (isIllegal()) {
            return false;
        }
        if (!address.getProvinceB2CCode().equals(newAddress.getProvinceB2CCode())) {
            return false;
        }
        if (!address.getCityB2CCode().equals(newAddress.getCityB2CCode())) {
            return false;
        }
        if (!address.getDistrictB2CCode().equals(newAddress.getDistrictB2CCode())) {
            return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 20082, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (null == o || !(o instanceof SNReceiver)) {
            return false;
        }
        // Equal when name, phone and totalAddress match, and TextUtils.equals treats two nulls as
        // equal. addressNo, siteCode, preferFlag and the other fields are ignored, so two saved
        // addresses with the same text and person compare equal.
        SNReceiver receiver = (SNReceiver) o;
        if (!TextUtils.equals(receiverName, receiver.receiverName)) {
            return false;
        }
        if (!TextUtils.equals(receiverPhone, receiver.receiverPhone)) {
            return false;
        }
        if (!TextUtils.equals(totalAddress, receiver.totalAddress)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, counting null as 0, combined as 31 * (31 *
        // h(name) + h(phone)) + h(totalAddress). Equal receivers therefore get equal hashes.
        int result = receiverName == null ? 0 : receiverName.hashCode();
        result = 31 * result + (receiverPhone == null ? 0 : receiverPhone.hashCode());
        result = 31 * result + (totalAddress == null ? 0 : totalAddress.hashCode());
        return result;
    }

    public static final Parcelable.Creator<SNReceiver> CREATOR = new SNReceiverCreator();

    /**
     * 由json对象生成收货人信息类
     */
    public static SNReceiver getSNReceiver(String targetStr) {
        // The method is static, so no instance is passed to the proxy.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targetStr}, null, changeQuickRedirect, true, 20083, new Class[]{String.class}, SNReceiver.class);
        if (proxyResult.isSupported) {
            return (SNReceiver) proxyResult.result;
        }
        // Null or "" gives null rather than an empty receiver.
        if (TextUtils.isEmpty(targetStr)) {
            return null;
        }
        try {
            SNReceiver receiver = new SNReceiver();
            // Malformed text throws JSONException, which is logged and turned into null.
            JSONObject json = new JSONObject(targetStr);
            // Missing keys read as "" through optString, so null fields left out by toJSONString
            // come back as empty strings. siteType is not read and stays "".
            receiver.addressNo = json.optString("addressNo");
            receiver.siteCode = json.optString("siteCode");
            receiver.addressContent = json.optString("addressContent");
            receiver.totalAddress = json.optString("totalAddress");
            receiver.postalCode = json.optString("postalCode");
            receiver.receiverName = json.optString("receiverName");
            receiver.receiverPhone = json.optString("receiverPhone");
            receiver.preferFlag = json.optString("preferFlag");
            receiver.jurstCode = json.optString("jurstCode");

            JSONObject address = json.optJSONObject("address");
            // A missing or empty address object, which is what toJSONString writes for a null
            // address, restores a null address.
            if (address == null || address.length() == 0) {
                receiver.address = null;
            } else {
                receiver.address = SNAddress.getSNAddress(address);
            }
            return receiver;
        } catch (JSONException e) {
            SuningLog.e("SNReceiver getSNReceiver", e);
            return null;
        }
    }

    /**
     * json格式序列化
     */
    public String toJSONString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20084, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            JSONObject json = new JSONObject();
            // JSONObject.put with a null value removes the key rather than storing null, so null
            // fields are absent from the output.
            json.put("addressNo", addressNo);
            json.put("siteCode", siteCode);
            json.put("addressContent", addressContent);
            json.put("totalAddress", totalAddress);
            json.put("postalCode", postalCode);
            json.put("receiverName", receiverName);
            json.put("receiverPhone", receiverPhone);
            json.put("preferFlag", preferFlag);
            json.put("jurstCode", jurstCode);
            // A null address is written as an empty object, which getSNReceiver reads back as
            // null.
            json.put("address", address == null ? new JSONObject() : address.toJSON());
            return json.toString();
        } catch (JSONException e) {
            SuningLog.e("SNAddress toJSONString", e);
            return "";
        }
    }
}
