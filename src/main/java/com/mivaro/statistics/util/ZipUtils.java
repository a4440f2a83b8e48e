/*
 * Packs one file or a whole directory tree into a new zip archive, replacing any existing archive
 * at the destination. zipFile opens the output stream and hands it to the recursive addToZip, then
 * finishes and closes it even when writing fails.
 */
package com.mivaro.statistics.util;

import com.mivaro.statistics.tools.StatisticsLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {
    public static void zipFile(String filePath, String destinationZipFilePath) throws IOException {
        ZipOutputStream destinationZipFileStream = null;
        try {
            File zipFile = new File(destinationZipFilePath);
            if (zipFile.exists()) {
                StatisticsLog.debugLog("UploadLogFile:压缩文件已存在，删除压缩文件");
                zipFile.delete();
            }
            destinationZipFileStream = new ZipOutputStream(new FileOutputStream(destinationZipFilePath));
            // A null folder marks the top level: a root directory adds no name of its own, so its
            // children sit at the archive root.
            addToZip(new File(filePath), null, destinationZipFileStream);
        } finally {
            if (null != destinationZipFileStream) {
                destinationZipFileStream.finish();
                destinationZipFileStream.close();
            }
        }
    }

    private static void addToZip(File file, String folder, ZipOutputStream destinationZipFileStream) throws IOException {//把file(可以是文件，也可以是目录)加入zip中
        if (file.exists()) {
            if (file.isDirectory()) {
                // Nested directories get a path ending in the separator, e.g. folder "a/" and
                // directory "b" give "a/b/" for their children.
                String folderName = (folder == null ? "" : (folder + file.getName() + File.separator));
                File[] files = file.listFiles();
                if (files.length != 0) {
                    for (File f : files)//递归处理
                    {
                        addToZip(f, folderName, destinationZipFileStream);
                    }
                } else//空目录做标记
                {
                    try {
                        // An empty directory gets an entry of just its path so it still appears in
                        // the archive; a failure here is logged, not thrown.
                        destinationZipFileStream.putNextEntry(new ZipEntry(folderName));
                    } catch (IOException e) {
                        StatisticsLog.logErrorWithThrowableAndMessage("创建ZIP文件失败", e);
                    }
                }
            } else {
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(file);
                    // The entry name is the parent path plus the file name, e.g. "a/b/" + "c.txt"
                    // gives "a/b/c.txt".
                    ZipEntry destinationZipEntry = new ZipEntry((folder == null ? "" : folder) + file.getName());
                    destinationZipFileStream.putNextEntry(destinationZipEntry);
                    byte[] bytes = new byte[1024];
                    int b;
                    // Copies in 1024-byte chunks; read returns -1 at end of file, and each chunk
                    // writes only the count actually read.
                    while ((b = fileInputStream.read(bytes)) != -1) {
                        destinationZipFileStream.write(bytes, 0, b);
                        destinationZipFileStream.flush();
                    }
                } finally {
                    if (null != fileInputStream) {
                        try {
                            fileInputStream.close();
                        } catch (IOException ig) {
                        }
                    }
                }
            }
        }
    }

}
