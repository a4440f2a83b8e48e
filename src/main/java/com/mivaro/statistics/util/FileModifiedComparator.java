/*
 * Orders File objects oldest first by last-modified time so that FileUtils.listFilesByTime can
 * sort a collected list; files with the same time compare equal.
 */
package com.mivaro.statistics.util;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;
import java.util.Comparator;

/**
 * 按最后修改时间升序排列文件
 */

public final class FileModifiedComparator implements Comparator {

    public static ChangeQuickRedirect changeQuickRedirect;

    FileModifiedComparator() {
    }

    @Override
    public final int compare(Object obj, Object other) {
        // This is a raw Comparator, so both arguments must be File instances, or these casts throw
        // ClassCastException.
        File file = (File) obj;
        File otherFile = (File) other;
        if (file.lastModified() < otherFile.lastModified()) {
            return -1;
        }
        return file.lastModified() == otherFile.lastModified() ? 0 : 1;
    }
}
