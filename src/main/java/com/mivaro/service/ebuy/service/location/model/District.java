package com.mivaro.service.ebuy.service.location.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONObject;

/**
 * A district of a city. Its JSON form has districtName, districtB2CCode, districtPDCode,
 * districtMDMCode and the logistics codes lesCode and streetCode. A stored row keeps only the
 * B2C code of its city.
 */
@DatabaseTable(tableName = "district")
public class District extends Area {
    @DatabaseField(columnName = "cityB2CCode")
    private String cityB2CCode;
    @DatabaseField(columnName = "lesCode")
    private String lesCode;
    @DatabaseField(columnName = "streetCode")
    private String streetCode;
    private transient City city;

    District() {
    }

    public District(City city, String name, String b2cCode, String pdCode, String mdmCode, long createTime) {
        super(name, b2cCode, pdCode, mdmCode, createTime);
        setCity(city);
    }

    public District(City city, JSONObject json, long createTime) {
        this(city, Province.opt(json, "districtName"), Province.opt(json, "districtB2CCode"),
                Province.opt(json, "districtPDCode"), Province.opt(json, "districtMDMCode"), createTime);
        this.lesCode = Province.opt(json, "lesCode");
        this.streetCode = Province.opt(json, "streetCode");
    }

    /** A copy of district that belongs to city. */
    public District(City city, District district) {
        super(district);
        this.lesCode = district.lesCode;
        this.streetCode = district.streetCode;
        setCity(city);
    }

    private void setCity(City city) {
        this.city = city;
        this.cityB2CCode = city == null ? null : city.getB2cCode();
    }

    public City getCity() {
        if (city == null && cityB2CCode != null) {
            city = new City(null, "", cityB2CCode, "", "", createTime);
        }
        return city;
    }

    public String getLesCode() {
        return lesCode;
    }

    public String getStreetCode() {
        return streetCode;
    }

    @Override
    public int getType() {
        return TYPE_DISTRICT;
    }
}
