package com.mivaro.service.ebuy.service.location.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONObject;

/**
 * A town of a district. Its JSON form has townName, townB2CCode, townPDCode and townMDMCode.
 */
@DatabaseTable(tableName = "town")
public class Town extends Area {
    @DatabaseField(columnName = "districtB2CCode")
    private String districtB2CCode;
    private transient District district;

    Town() {
    }

    public Town(District district, String name, String b2cCode, String pdCode, String mdmCode, long createTime) {
        super(name, b2cCode, pdCode, mdmCode, createTime);
        this.district = district;
        this.districtB2CCode = district == null ? null : district.getB2cCode();
    }

    /** A null json gives a town with empty fields. */
    public Town(District district, JSONObject json, long createTime) {
        this(district, Province.opt(json, "townName"), Province.opt(json, "townB2CCode"),
                Province.opt(json, "townPDCode"), Province.opt(json, "townMDMCode"), createTime);
    }

    public District getDistrict() {
        return district;
    }

    @Override
    public int getType() {
        return TYPE_TOWN;
    }
}
