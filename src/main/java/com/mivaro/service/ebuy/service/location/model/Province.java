package com.mivaro.service.ebuy.service.location.model;

import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONObject;

/**
 * A province. Its JSON form has provinceName, provinceB2CCode, provincePDCode and
 * provinceMDMCode.
 */
@DatabaseTable(tableName = "province")
public class Province extends Area {
    Province() {
    }

    public Province(String name, String b2cCode, String pdCode, String mdmCode, long createTime) {
        super(name, b2cCode, pdCode, mdmCode, createTime);
    }

    /** A null json gives a province with empty fields. */
    public Province(JSONObject json, long createTime) {
        this(opt(json, "provinceName"), opt(json, "provinceB2CCode"), opt(json, "provincePDCode"),
                opt(json, "provinceMDMCode"), createTime);
    }

    @Override
    public int getType() {
        return TYPE_PROVINCE;
    }

    static String opt(JSONObject json, String key) {
        return json == null ? "" : json.optString(key);
    }
}
