package com.mivaro.service.ebuy.service.location.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONObject;

/**
 * A city of a province. Its JSON form has cityName, cityB2CCode, cityPDCode and cityMDMCode.
 * A stored row keeps only the B2C code of its province; getProvince then gives a province with
 * that code alone.
 */
@DatabaseTable(tableName = "city")
public class City extends Area {
    @DatabaseField(columnName = "provinceB2CCode")
    private String provinceB2CCode;
    private transient Province province;

    City() {
    }

    public City(Province province, String name, String b2cCode, String pdCode, String mdmCode, long createTime) {
        super(name, b2cCode, pdCode, mdmCode, createTime);
        setProvince(province);
    }

    public City(Province province, JSONObject json, long createTime) {
        this(province, Province.opt(json, "cityName"), Province.opt(json, "cityB2CCode"),
                Province.opt(json, "cityPDCode"), Province.opt(json, "cityMDMCode"), createTime);
    }

    /** A copy of city that belongs to province. */
    public City(Province province, City city) {
        super(city);
        setProvince(province);
    }

    private void setProvince(Province province) {
        this.province = province;
        this.provinceB2CCode = province == null ? null : province.getB2cCode();
    }

    public Province getProvince() {
        if (province == null && provinceB2CCode != null) {
            province = new Province("", provinceB2CCode, "", "", createTime);
        }
        return province;
    }

    @Override
    public int getType() {
        return TYPE_CITY;
    }
}
