package com.mivaro.mobile.vfast.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An offline web resource package as the server describes it and as it is kept locally: id,
 * download address, version, the page URLs it serves (";"-separated), MD5 and download rules.
 */
@DatabaseTable(tableName = "table_native_resource_list")
public class NativeResource {
    @DatabaseField(id = true)
    private int sourceId;
    @DatabaseField
    private String channelName;
    @DatabaseField
    private int version;
    @DatabaseField
    private String urls;
    @DatabaseField
    private String downLimit;
    @DatabaseField
    private String forceFlag;
    @DatabaseField
    private String packageType;
    @DatabaseField
    private String md5;
    /** 1 when the package was asked for as a preview; not stored. */
    private int typePreview;

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public String getDownLimit() {
        return downLimit;
    }

    public void setDownLimit(String downLimit) {
        this.downLimit = downLimit;
    }

    public String getForceFlag() {
        return forceFlag;
    }

    public void setForceFlag(String forceFlag) {
        this.forceFlag = forceFlag;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getTypePreview() {
        return typePreview;
    }

    public void setTypePreview(int typePreview) {
        this.typePreview = typePreview;
    }
}
