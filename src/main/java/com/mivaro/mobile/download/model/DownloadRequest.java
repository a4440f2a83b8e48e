package com.mivaro.mobile.download.model;

/**
 * What a caller asks {@link com.mivaro.mobile.download.DownloadConstants#startDownload} to fetch:
 * the URL, the id the result is reported under (see DownloadFileUtils.buildResultCode), where to
 * save it and how (checksum, notification, networks allowed).
 */
public class DownloadRequest {
    private String url;
    private int privateFileId;
    private String fileDir;
    private String version;
    private int versionCode;
    private String md5;
    private String title;
    private String packageName;
    private String downLimit;
    private boolean silent;
    private boolean notify;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPrivateFileId() {
        return privateFileId;
    }

    public void setPrivateFileId(int privateFileId) {
        this.privateFileId = privateFileId;
    }

    /** The id the download result is reported under; the same as the private file id. */
    public void setResultCode(int resultCode) {
        this.privateFileId = resultCode;
    }

    public String getFileDir() {
        return fileDir;
    }

    public void setFileDir(String fileDir) {
        this.fileDir = fileDir;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** The mobile network types (for example "4g") the download may also run on. */
    public String getDownLimit() {
        return downLimit;
    }

    public void setDownLimit(String downLimit) {
        this.downLimit = downLimit;
    }

    /** A silent download runs in the background and waits for wifi unless downLimit allows more. */
    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /** Whether progress is shown in a notification while downloading. */
    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }
}
