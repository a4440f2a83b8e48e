/*
 * Keeps local resource packages in step with a server list. onResult takes a list result (task id
 * 2001), filters entries by enableRce, compares them with the rows in NativeResourceDao, and turns
 * them into deletions or per-resource info requests (id 2002). Each info reply is written to the
 * database and handed to the download service. The finished file comes back through
 * processDownloadedFile, which unzips it on a worker thread that then calls markDownloadDone.
 * pendingIds holds the source ids still waiting for a download in the current round, and
 * idleListener is told when that set empties.
 */
package com.mivaro.mobile.vfast;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.download.DownloadConstants;
import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.download.model.DownloadRequest;
import com.mivaro.mobile.download.util.DownloadFileUtils;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.vfast.fileutil.FileUtils;
import com.mivaro.mobile.vfast.model.NativeResource;
import com.mivaro.mobile.vfast.resource.NativeResourceDao;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资源包管理类.
 */
public class NativeResourceManager implements SuningNetTask.OnResultListener {
    /**
     * Every method first asks PatchProxy whether a patch replaces it, and returns the patched
     * result when isSupported is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A single shared instance; the context from the first getInstance call is the one kept for
     * all later database access and downloads.
     */
    private static NativeResourceManager instance;

    /**
     * Told onIdle(true) by markDownloadDone once pendingIds is empty; while null, no notice is
     * sent.
     */
    private DownloadIdleListener idleListener;

    //数据库存储接口类
    private NativeResourceDao resourceStore;

    //记录状态为未完成的任务，如果下载完成或者数据有更新，则对应的ID在列表中删除，如果这个列表为空，那么这次资源更新结束
    private Set<Integer> pendingIds = new HashSet<>();

    /**
     * Used to build the lazily created DAO and to start downloads.
     */
    private Context context;

    /**
     * 资源包存放根目录.
     */
    private static String cacheDir = "";
    /**
     * Set by setVersionedCacheDir; a blank value makes getVersionedCacheDir fall back to its
     * default path.
     */
    private static String versionedCacheDir = "";

    /**
     *
     * @param context 用于读写DB
     */
    private NativeResourceManager(Context context) {
        this.context = context;
    }

    /**
     * markDownloadDone always passes true.
     */
    public interface DownloadIdleListener {
        void onIdle(boolean pendingNull);
    }

    /**
     * Once the instance exists, later calls ignore their context argument.
     */
    public static NativeResourceManager getInstance(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13245, new Class[]{Context.class}, NativeResourceManager.class);
        if (proxyResult.isSupported) {
            return (NativeResourceManager) proxyResult.result;
        }
        if (instance == null) {
            instance = new NativeResourceManager(context);
        }
        return instance;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {

        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 13248, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // 2002 is the id requestResourceInfo gives its ResourceInfoTask; 2001 results are read as
        // the resource list. Failed results of either kind are dropped.
        switch (task.getId()) {
            case 2001:
                if (result.isSuccess()) {
                    handleResourceList(result);
                }
                break;
            case 2002:
                if (result.isSuccess()) {
                    SuningLog.e("****","cache address success");
                    handleResourceResult(result);
                }
                break;
            default:
        }

    }

    private void handleResourceList(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13249, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list result must hold a JSONArray; a null leaves all local rows, files and
        // pendingIds untouched.
        JSONArray ids = (JSONArray) result.getData();
        if (ids == null) { //数据解析失败
            return;
        }
        Map<Integer, JSONObject> sources = new HashMap<>();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject source = ids.optJSONObject(i);
            // A missing enableRce counts as "1", so only an explicit other value disables an
            // entry. With duplicate sourceIds, the last entry wins.
            if (source == null || !"1".equals(source.optString("enableRce", "1")))
                continue;
            sources.put(source.optInt("sourceId"), source);
        }

        // A local row whose id is not among the enabled entries has its folder and row removed, so
        // disabling a resource remotely also deletes it locally.
        List<NativeResource> localSources = getResourceStore().getAllResources();
        //删除本地存在而列表中不存在的资源
        if (localSources != null && localSources.size() > 0) {
            Set<Integer> ids_set = sources.keySet();
            for (int i = 0; i < localSources.size(); i++) {
                NativeResource res = localSources.get(i);
                if (!ids_set.contains(res.getSourceId())) {
                    deleteResource(res.getSourceId());
                }
            }
        }
        // Starts a new round; only ids that get an info request below are tracked.
        pendingIds.clear();
        for (Integer id : sources.keySet()) {
            //在此处判断是否需要请求资源具体信息
            JSONObject json = sources.get(id);
            int resourceId = json.optInt("sourceId");
            // A missing version reads as 0, so an existing resource without a version is never
            // re-requested.
            int version = json.optInt("version",0);

            NativeResource local = getResourceStore().getBySourceId(resourceId);
            if (local != null) {
                int localVersion = local.getVersion();
                // Example: local version 3 and remote version 5 send a request carrying version 3
                // and track the id; a remote version of 3 or lower does nothing.
                if (localVersion < version) {
                    requestResourceInfo(resourceId, localVersion,0);
                    pendingIds.add(local.getSourceId());
                }
            } else {
                // Resources with no local row are requested with version 0, as if nothing were
                // installed.
                requestResourceInfo(resourceId, 0, 0);
                pendingIds.add(resourceId);
            }
        }
    }

    private void deleteResource(int resourceId) {
        if (PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 13250, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        String cacheDir_var = getCacheDir();
        // The id is appended with no separator, so the cache root must end with one; for example,
        // the default root and id 12 give .../nativeWebCache/12.
        String cachePath = cacheDir_var + resourceId;

        //删除文件
        File file = new File(cachePath);
        FileUtils.deleteRecursively(file);

        //删库记录
        getResourceStore().deleteBySourceId(resourceId);
        SuningLog.d("---nat res---", resourceId + " has been deleted");

    }

    /**
     * @param resourceId 资源包ID 从配置的资源包列表中读取
     * @param version    当前使用的版本号
     */
    public void requestResourceInfo(int resourceId, int version, int typePreview) {
        if (PatchProxy.proxy(new Object[]{resourceId, version, typePreview}, this, changeQuickRedirect, false, 13251, new Class[]{int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // For a preview request (typePreview 1), the stored version is first reset to 0, so
        // updateResource later sees the remote version as newer and downloads again.
        if (typePreview == 1) {
            NativeResource localSource = getResourceStore().getBySourceId(resourceId);
            if (localSource != null) {
                localSource.setVersion(0);//重新下载置为0
                getResourceStore().save(localSource);
            }
        }

        // The reply arrives asynchronously in onResult under id 2002.
        ResourceInfoTask task = new ResourceInfoTask(resourceId, version, typePreview);
        task.setLoadingType(0);
        task.setId(2002);
        task.setOnResultListener(this);
        task.execute();
    }

    private void handleResourceResult(SuningNetResult result) {

        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13252, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // ResourceInfoTask returns a successful result holding a NativeResource even for a
        // non-zero response code; in that case only typePreview is filled in.
        NativeResource nativeSource = (NativeResource) result.getData();
        if (nativeSource != null) {
            updateResource(nativeSource);
        }
    }

    private void updateResource(NativeResource remoteSource) {
        if (PatchProxy.proxy(new Object[]{remoteSource}, this, changeQuickRedirect, false, 13253, new Class[]{NativeResource.class}, Void.TYPE).isSupported) {
            return;
        }
        NativeResource localSource = getResourceStore().getBySourceId(remoteSource.getSourceId());
        if (localSource != null) {
            int localVersion = localSource.getVersion();
            if (localVersion < remoteSource.getVersion()) { //本地资源包版本小于最新资源包,重新下载任务
                startDownload(remoteSource);
                // The row takes the remote metadata but keeps the local version, so the stored
                // version only rises when ResourceUnzipTask finishes. Example: local 3 and remote
                // 5 start a download tagged 5 and leave 3 in the row.
                remoteSource.setVersion(localVersion); //更新资源包
                getResourceStore().update(remoteSource);
            }
        } else { //如果资源表中不存在
            //   1、启动下载，使用远程数据
            //   2、插入数据，版本置为0
            startDownload(remoteSource);
            // Version 0 marks the package as not yet installed. The md5 saved here is the one
            // ResourceUnzipTask checks the downloaded file against.
            remoteSource.setVersion(0);
            getResourceStore().save(remoteSource);
        }
    }

    /**
     * 启动下载任务
     */
    private void startDownload(NativeResource source) {

        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 13254, new Class[]{NativeResource.class}, Void.TYPE).isSupported) {
            return;
        }
        // packageType "0" wipes the existing folder before downloading; any other value leaves
        // existing files in place.
        String isZip = source.getPackageType();
        //packageType为0时清理原缓存文件
        if (!TextUtils.isEmpty(isZip) && "0".equals(isZip)) {
            // 删除文件
            String cachePath = getCacheDir() + source.getSourceId();
            File file = new File(cachePath);
            FileUtils.deleteRecursively(file);
        }
        DownloadRequest task = new DownloadRequest();

        task.setMd5(source.getMd5());
        task.setUrl(source.getChannelName());
        // The source id is encoded with 2000 so ResourceUnzipTask can recover it with
        // parseSuffixCode. The channel name field carries the resourceAddress used as the download
        // URL.
        task.setPrivateFileId(DownloadFileUtils.buildResultCode(source.getSourceId(), 2000));

        // The version travels with the download as text and is parsed back to an int after the
        // unzip.
        task.setVersion(source.getVersion() + "");
        task.setDownLimit(source.getDownLimit());
        // Preview resources are started with a separate action string from normal ones.
        if (source.getTypePreview() == 1) {
            DownloadConstants.startDownload(context, task, "com.mivaro.mobile.ebuy.nativeres.preview");
        } else {
            DownloadConstants.startDownload(context, task, "com.mivaro.mobile.ebuy.nativeres.download");
        }
        SuningLog.i("---nat res---", "start download,resId=" + source.getSourceId() + "url= " + source.getChannelName());

    }

    /**
     * 在后台线程中校验并解压下载完成的资源包
     *
     * @param info 该对象中有下载完成后的文件保存路径
     */
    public void processDownloadedFile(DownloadInfo info, Context context, Handler handler) {
        if (PatchProxy.proxy(new Object[]{info, context, handler}, this, changeQuickRedirect, false, 13255, new Class[]{DownloadInfo.class, Context.class, Handler.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh DAO is built from the given context for the worker thread instead of reusing the
        // manager's instance.
        NativeResourceDao store = new NativeResourceDao(context);
        // Each call starts its own thread, so several packages may unzip at once.
        Thread thread = new Thread(new ResourceUnzipTask(this, info, store, handler));
        thread.start();

    }

    /**
     * 标记下载完成的资源包
     */
    public synchronized void markDownloadDone(NativeResource resource) {
        if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 13256, new Class[]{NativeResource.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ids outside the current round are ignored, but the emptiness check still runs, so a late
        // download after the round ends fires onIdle again.
        if (pendingIds.contains(resource.getSourceId())) {
            pendingIds.remove(resource.getSourceId());
        }

        if (pendingIds.size() == 0 && idleListener != null) {
            idleListener.onIdle(true);
        }

    }

    private NativeResourceDao getResourceStore() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13257, new Class[0], NativeResourceDao.class);
        if (proxyResult.isSupported) {
            return (NativeResourceDao) proxyResult.result;
        }
        // Built lazily from the context held since construction.
        if (resourceStore == null) {
            resourceStore = new NativeResourceDao(context);
        }
        return resourceStore;
    }

    /**
     * @return 返回静态资源包所在文件夹，默认 "/data/data/com.mivaro.mobile.ebuy/nativeWebCache/"
     */
    public static String getCacheDir() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13258, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null, empty or whitespace-only value falls back to the default path.
        if ((cacheDir != null && !TextUtils.isEmpty(cacheDir.trim()))) {
            return cacheDir;
        }
        return "/data/data/com.mivaro.mobile.ebuy/nativeWebCache/";
    }

    /**
     * Ids are appended to this value directly, so it needs a trailing separator.
     */
    public static void setCacheDir(String _cacheDir) {
        cacheDir = _cacheDir;
    }

    /**
     * @return 返回静态资源包所在文件夹，默认 "/data/data/com.mivaro.mobile.ebuy/nativeWebCache/1/"
     */
    public static String getVersionedCacheDir() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13259, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Same fallback rule as getCacheDir, applied to the versioned path.
        if ((versionedCacheDir != null && !TextUtils.isEmpty(versionedCacheDir.trim()))) {
            return versionedCacheDir;
        }
        return "/data/data/com.mivaro.mobile.ebuy/nativeWebCache/1/";
    }

    public static void setVersionedCacheDir(String _versionedCacheDir) {
        versionedCacheDir = _versionedCacheDir;
    }
}
