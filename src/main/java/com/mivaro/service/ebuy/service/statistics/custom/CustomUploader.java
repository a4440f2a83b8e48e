package com.mivaro.service.ebuy.service.statistics.custom;

import java.io.File;

/**
 * Sends the custom log files CustomLogger has moved into the upload directory.
 */
public interface CustomUploader {
    void upload(File uploadDir, CustomLog.Filter filter);
}
