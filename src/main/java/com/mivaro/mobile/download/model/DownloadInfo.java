package com.mivaro.mobile.download.model;

/**
 * A download request for an installable package (app update): the id is given as download id.
 */
public class DownloadInfo extends DownloadRequest {
    public void setDownloadId(int downloadId) {
        setPrivateFileId(downloadId);
    }
}
