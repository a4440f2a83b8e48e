package com.mivaro.service.ebuy.service.location.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * One level of the region tree. Every level has a name and three codes: the B2C code (the key
 * of the stored row), the PD code and the MDM code. getType gives the level, from TYPE_PROVINCE
 * to TYPE_STORE.
 */
public abstract class Area implements Serializable {
    public static final int TYPE_PROVINCE = 1;
    public static final int TYPE_CITY = 2;
    public static final int TYPE_DISTRICT = 3;
    public static final int TYPE_TOWN = 4;
    public static final int TYPE_STORE = 5;

    @DatabaseField(id = true, columnName = "b2cCode")
    protected String b2cCode;
    @DatabaseField(columnName = "name")
    protected String name;
    @DatabaseField(columnName = "pdCode")
    protected String pdCode;
    @DatabaseField(columnName = "mdmCode")
    protected String mdmCode;
    @DatabaseField(columnName = "createTime")
    protected long createTime;

    Area() {
    }

    Area(String name, String b2cCode, String pdCode, String mdmCode, long createTime) {
        this.name = name;
        this.b2cCode = b2cCode;
        this.pdCode = pdCode;
        this.mdmCode = mdmCode;
        this.createTime = createTime;
    }

    Area(Area area) {
        this(area.name, area.b2cCode, area.pdCode, area.mdmCode, area.createTime);
    }

    public abstract int getType();

    public String getName() {
        return name;
    }

    public String getB2cCode() {
        return b2cCode;
    }

    public String getPdCode() {
        return pdCode;
    }

    public String getMdmCode() {
        return mdmCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + name + ", " + b2cCode + ", " + pdCode + ", " + mdmCode + "}";
    }
}
