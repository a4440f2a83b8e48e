/*
 * Runs on a worker thread after a package download. It recovers the source id from the download's
 * private file id and checks the file's md5 against the one stored for that id. On a match it
 * unzips into the cache folder named by the id, then records the downloaded version and tells
 * NativeResourceManager the id is done. Nothing changes when the file name, directory or version
 * is missing, when no row exists, or when the hashes differ.
 */
package com.mivaro.mobile.vfast;

import android.os.Handler;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.download.util.DownloadFileUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.vfast.fileutil.FileUtils;
import com.mivaro.mobile.vfast.model.NativeResource;
import com.mivaro.mobile.vfast.resource.NativeResourceDao;

import java.io.File;

/**
 * 资源包解压缩
 */
public class ResourceUnzipTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeResourceDao store;
    final DownloadInfo info;
    /**
     * Receives markDownloadDone after the row is updated.
     */
    final NativeResourceManager owner;
    /**
     * Optional; receives message 100 once the md5 check passes, whatever the unzip result.
     */
    final Handler handler;

    ResourceUnzipTask(NativeResourceManager owner, DownloadInfo info, NativeResourceDao store, Handler handler) {
        this.owner = owner;
        this.info = info;
        this.store = store;
        this.handler = handler;
    }

    /**
     * 文件md5校验
     * 文件md5与配置的md5是否一致，若一致，则直接解压缩文件 以资源ID为文件夹名称(ResourceId)
     * 否则, 则不处理
     */
    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reverses the buildResultCode call in startDownload to give back the source id.
        int resourceId = DownloadFileUtils.parseSuffixCode(info.getPrivateFileId(), 2000);
        String version = info.getVerison();
        String fileName = info.getFileName();
        String filedir = info.getFiledir();
        SuningLog.d("---nat res---", "file download finished,resId:" + resourceId);
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(filedir) || TextUtils.isEmpty(version)) {
            SuningLog.d("---nat res---", "file download finish,but filename or path is null");
            return;
        }

        //根据path计算md5
        String localMd5 = FileUtils.getFileMd5(new File(filedir, fileName));

        //根据resourceId从数据库中读取对应的md5
        NativeResource resource = store.getBySourceId(resourceId);
        // Without a stored row there is no md5 to compare against, so processing stops.
        if(resource == null){
            SuningLog.i("---nat res---","local resource is null,sourceId="+resourceId);
            return;
        }
        String configMd5 = resource.getMd5();

        SuningLog.i("---nat res---","MD5,local file:"+localMd5+" resMd5:"+configMd5);

        // Both hashes must be non-empty and equal; otherwise the database and cache stay untouched
        // and no message is sent.
        if (!TextUtils.isEmpty(configMd5) && !TextUtils.isEmpty(localMd5) && configMd5.equals(localMd5)) {
            //解压缩文件
            boolean rs = FileUtils.unzip(filedir + fileName,NativeResourceManager.getCacheDir() + resourceId);
            SuningLog.i("---nat res---","unzip result:"+rs);
            if (rs) {
                //更新数据库
                if (resource != null){
                    try {
                        // A non-numeric version throws, is logged, and leaves both the row and
                        // pendingIds unchanged.
                        resource.setVersion(Integer.parseInt(version));
                        // The force flag is cleared once the package is installed.
                        resource.setForceFlag("0");
                        store.update(resource);
                        owner.markDownloadDone(resource);
                    }catch (Exception e){
                        SuningLog.e(this,e);
                    }
                }
            }
            if (handler != null){
                handler.sendEmptyMessage(100);
            }
        }

    }
}
