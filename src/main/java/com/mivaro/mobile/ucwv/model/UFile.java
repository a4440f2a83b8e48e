package com.mivaro.mobile.ucwv.model;

import java.net.URLConnection;

/**
 * One file of a multipart upload: the form field name, the file name and the bytes. The content type
 * follows from the file name (application/octet-stream when unknown).
 */
public class UFile {

    private String formName;

    private String fileName;

    private byte[] data;

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getContentType() {
        String type = fileName == null ? null : URLConnection.guessContentTypeFromName(fileName);
        return type == null ? "application/octet-stream" : type;
    }
}
