/*
 * Holds one download record that is both a row of the ORMLite table download_update and a
 * Parcelable that can travel inside an Intent. Every persisted field carries @DatabaseField, with
 * privateFileId as the primary key. writeToParcel writes the same fields, and the Parcel
 * constructor reads them back in one fixed order. The STATUS_ constants are the values kept in
 * status. The copy constructor builds a new record from a subset of another record's fields.
 */
package com.mivaro.mobile.download.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 下载对象仓库
 */
@DatabaseTable(tableName = "download_update")
public class DownloadInfo implements Parcelable {
    /**
     * When a patch object is set here and reports isSupported for a call, writeToParcel returns at
     * once, because the patch has already done the work in place of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Values for status run from 0 to 11. Since 0 is STATUS_WARM_UP, a record built by the
     * no-argument constructor, or by the copy constructor given null, reads as warm-up until
     * setStatus is called.
     */
    public static final int STATUS_WARM_UP = 0;// 预热
    public static final int STATUS_WAIT = 1; // waiting
    public static final int STATUS_CONNECTING = 2; // connect
    public static final int STATUS_DOWNLOADING = 3;// loading
    public static final int STATUS_PAUSE = 4; // pause
    public static final int STATUS_FINISH = 5;// finish
    public static final int STATUS_NO_NETWORK = 6; // no network
    public static final int STATUS_CONNECT_TIMEOUT = 7; // timeout
    public static final int STATUS_CONNECT_RETRY = 8; // restart downloading
    public static final int STATUS_FAIL = 9; // fail
    public static final int STATUS_CANCEL = 10;// 取消
    public static final int STATUS_DEFAULT = 11; //默认值

    public static String APK_ID = "apkId"; // download id
    /**
     * Equals the column name ORMLite derives from the packageName field, since that field sets no
     * columnName.
     */
    public static String PACKAGENAME = "packageName"; // apk pkname

    /**
     * Primary key of the table, so it must be unique per download; it is also the first value
     * written to the Parcel.
     */
    @DatabaseField(id = true)
    private int   privateFileId;     //private id
    @DatabaseField
    private String appname;          // apk name
    @DatabaseField
    private String downloadpath;     // download url
    @DatabaseField
    private String verison;          // version
    @DatabaseField
    private int   vcode;            // version code
    @DatabaseField
    private String packageName;      // apk pkname
    @DatabaseField
    private boolean isNoticeDownloading; // notice downloading
    @DatabaseField
    private int status;           // status
    /**
     * Bytes downloaded so far. It is an int while filesize is a long, so it holds at most
     * Integer.MAX_VALUE.
     */
    @DatabaseField
    private int downlength;          // download size
    @DatabaseField
    private long filesize;           // apk size
    @DatabaseField
    private String filedir; // 文件存放的文件夹
    @DatabaseField
    private String fileName; //文件名
    @DatabaseField
    private long createtime;//开始下载的时间
    @DatabaseField
    private String noticeAction;//下载对下载过程中的广播Action
    @DatabaseField
    private boolean isAPKFile;
    @DatabaseField
    private boolean isNonWifiDownload;//是否支持运营商网络下载(2G,3G,4G)
    @DatabaseField
    private String mobileDownloadType;//运营商网络下，下载方式
    @DatabaseField
    private String md5;//文件签名校验

    /**
     * ORMLite builds records read from the table through this no-argument constructor and then
     * fills in the fields.
     */
    public DownloadInfo() {

    }

    public int getPrivateFileId() {
        return privateFileId;
    }

    public void setPrivateFileId(int privateFileId) {
        this.privateFileId = privateFileId;
    }

    public String getAppname() {
        return appname;
    }


    public void setAppname(String appname) {
        this.appname = appname;
    }


    public String getDownloadpath() {
        return downloadpath;
    }

    public void setDownloadpath(String downloadpath) {
        this.downloadpath = downloadpath;
    }

    public String getVerison() {
        return verison;
    }

    public void setVerison(String verison) {
        this.verison = verison;
    }

    public boolean isNoticeDownloading() {
        return isNoticeDownloading;
    }

    public void setNoticeDownloading(boolean isNoticeDownloading) {
        this.isNoticeDownloading = isNoticeDownloading;
    }

    public int getVcode() {
        return vcode;
    }

    public void setVcode(int vcode) {
        this.vcode = vcode;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDownlength() {
        return downlength;
    }

    public void setDownlength(int downlength) {
        this.downlength = downlength;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public String getFiledir() {
        return filedir;
    }

    public void setFiledir(String filedir) {
        this.filedir = filedir;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getNoticeAction() {
        return noticeAction;
    }

    public void setNoticeAction(String noticeAction) {
        this.noticeAction = noticeAction;
    }

    public boolean isAPKFile() {
        return isAPKFile;
    }

    public void setAPKFile(boolean isAPKFile) {
        this.isAPKFile = isAPKFile;
    }

    public boolean isNonWifiDownload() {
        return isNonWifiDownload;
    }

    public void setNonWifiDownload(boolean nonWifiDownload) {
        isNonWifiDownload = nonWifiDownload;
    }

    public String getMobileDownloadType() {
        return mobileDownloadType;
    }

    public void setMobileDownloadType(String mobileDownloadType) {
        this.mobileDownloadType = mobileDownloadType;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Parcelable requires a public static field with exactly this name; Android uses it to rebuild
     * instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<DownloadInfo> CREATOR = new DownloadInfoCreator();

    /**
     * Returns 0 because the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every persisted field in declaration order, and the Parcel constructor reads them
     * back with the same order and types, so adding or moving a field means changing both.
     * Booleans go out as one byte each, 1 for true and 0 for false; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3097, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeInt(this.privateFileId);
        dest.writeString(this.appname);
        dest.writeString(this.downloadpath);
        dest.writeString(this.verison);
        dest.writeInt(this.vcode);
        dest.writeString(this.packageName);
        dest.writeByte(this.isNoticeDownloading ? (byte) 1 : (byte) 0);
        dest.writeInt(this.status);
        dest.writeInt(this.downlength);
        dest.writeLong(this.filesize);
        dest.writeString(this.filedir);
        dest.writeString(this.fileName);
        dest.writeLong(this.createtime);
        dest.writeString(this.noticeAction);
        dest.writeByte(this.isAPKFile ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNonWifiDownload ? (byte) 1 : (byte) 0);
        dest.writeString(this.mobileDownloadType);
        dest.writeString(this.md5);
    }

    /**
     * Copies the id, name, URL, version, version code, package name, status, progress, size,
     * folder, file name and start time. isNoticeDownloading, noticeAction, isAPKFile,
     * isNonWifiDownload, mobileDownloadType and md5 keep their defaults of false or null. A null
     * argument yields a record with every field at its default.
     */
    public DownloadInfo(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        this.privateFileId = downloadInfo.privateFileId;
        this.appname = downloadInfo.appname;
        this.downloadpath = downloadInfo.downloadpath;
        this.verison = downloadInfo.verison;
        this.vcode = downloadInfo.vcode;
        this.packageName = downloadInfo.packageName;
        this.status = downloadInfo.status;
        this.downlength = downloadInfo.downlength;
        this.filesize = downloadInfo.filesize;
        this.filedir = downloadInfo.filedir;
        this.fileName = downloadInfo.fileName;
        this.createtime = downloadInfo.createtime;
    }

    /**
     * Reads in exactly the order writeToParcel wrote; any byte other than 0 counts as true.
     */
    public DownloadInfo(Parcel in) {
        this.privateFileId = in.readInt();
        this.appname = in.readString();
        this.downloadpath = in.readString();
        this.verison = in.readString();
        this.vcode = in.readInt();
        this.packageName = in.readString();
        this.isNoticeDownloading = in.readByte() != 0;
        this.status = in.readInt();
        this.downlength = in.readInt();
        this.filesize = in.readLong();
        this.filedir = in.readString();
        this.fileName = in.readString();
        this.createtime = in.readLong();
        this.noticeAction = in.readString();
        this.isAPKFile = in.readByte() != 0;
        this.isNonWifiDownload = in.readByte() != 0;
        this.mobileDownloadType = in.readString();
        this.md5 = in.readString();
    }
}
