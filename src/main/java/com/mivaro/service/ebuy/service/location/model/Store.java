package com.mivaro.service.ebuy.service.location.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONObject;

/**
 * A store of a district. Its JSON form has storeName, storeB2CCode, storePDCode and storeMDMCode.
 */
@DatabaseTable(tableName = "store")
public class Store extends Area {
    @DatabaseField(columnName = "districtB2CCode")
    private String districtB2CCode;
    private transient District district;

    Store() {
    }

    public Store(District district, String name, String b2cCode, String pdCode, String mdmCode, long createTime) {
        super(name, b2cCode, pdCode, mdmCode, createTime);
        this.district = district;
        this.districtB2CCode = district == null ? null : district.getB2cCode();
    }

    /** A null json gives a store with empty fields. */
    public Store(District district, JSONObject json, long createTime) {
        this(district, Province.opt(json, "storeName"), Province.opt(json, "storeB2CCode"),
                Province.opt(json, "storePDCode"), Province.opt(json, "storeMDMCode"), createTime);
    }

    public District getDistrict() {
        return district;
    }

    @Override
    public int getType() {
        return TYPE_STORE;
    }
}
