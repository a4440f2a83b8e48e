/*
 * Builds and creates the directories that hold chat images, video and voice files, and maps sdcard
 * file URIs onto real paths. Every path hangs off getRootDirectory: the external storage root when
 * it is mounted, otherwise the logged-in user's internal files directory, otherwise a fixed
 * fallback. getDataDirectory adds an app-specific chat folder under that root only while external
 * storage is mounted. Each public getter first calls an ensure helper, then creates its own folder
 * if absent, and returns the path whether or not creation worked.
 */
package com.mivaro.mobile.yunxin.common.util2;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.service.YXBaseChatService;

import java.io.File;

public class PathUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getChatImageDirectory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15678, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // mkdirs below also creates any missing parents of the image path.
        PathUtils.ensureChatDirectory();
        String imageDirectoryPath = PathUtils.getRootDirectory()
                + "suning.ebuy/chat/img";
        File imageDirectory = new File(imageDirectoryPath);
        if (!imageDirectory.exists()) {
            try {
                // mkdirs reports failure by returning false, which is not checked; the catch only
                // covers thrown errors such as a SecurityException.
                imageDirectory.mkdirs();
            } catch (Exception e) {
                SuningLog.e("Paths", "fun#networkCacheDirectory :"
                        + e);
            }
        }
        return imageDirectoryPath;
    }

    public static String getVideoDirectory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15679, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        PathUtils.ensureDataDirectory();
        // getDataDirectory always ends with a separator, so this yields a path with a trailing
        // slash, ready for a file name to be appended.
        String directoryPath = PathUtils.getDataDirectory()
                + "video/";
        File videoDirectory = new File(directoryPath);
        if (!videoDirectory.exists()) {
            try {
                videoDirectory.mkdirs();
            } catch (Exception e) {
                SuningLog.e("Paths", "fun#cacheVideoDirectory :" + e);
            }
        }
        SuningLog.i("Paths", "videoDirectoryPath = " + directoryPath);
        return directoryPath;
    }

    public static String getVoiceDirectory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15680, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Same steps as getVideoDirectory, with a voice/ folder.
        PathUtils.ensureDataDirectory();
        String directoryPath = PathUtils.getDataDirectory()
                + "voice/";
        File voiceDirectory = new File(directoryPath);
        if (!voiceDirectory.exists()) {
            try {
                voiceDirectory.mkdirs();
            } catch (Exception e) {
                SuningLog.e("Paths", "fun#cacheVoiceDirectory :" + e);
            }
        }
        SuningLog.i("Paths", "voiceDirectoryPath = " + directoryPath);
        return directoryPath;
    }

    /**
     * Creates the chat folder under getDataDirectory if absent; a failure is only logged.
     */
    private static void ensureChatDirectory() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15681, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String directoryPath = PathUtils.getDataDirectory()
                + "suning.ebuy/chat/";
        File voiceDirectory = new File(directoryPath);
        if (!voiceDirectory.exists()) {
            try {
                voiceDirectory.mkdirs();
            } catch (Exception e) {
                SuningLog.e("Paths", "fun#cacheVoiceDirectory :" + e);
            }
        }
    }

    /**
     * Creates getDataDirectory itself so the video and voice folders have a parent.
     */
    private static void ensureDataDirectory() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15682, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        File f = new File(PathUtils.getDataDirectory());
        if (!f.exists()) {
            try {
                f.mkdirs();
            } catch (Exception e) {
                SuningLog.e("Paths", "fun#ensureDataDirectoryExist :"
                        + e);
            }
        }
    }

    public static String resolveSdcardUri(Uri sdcardUri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sdcardUri}, null, changeQuickRedirect, true, 15683, new Class[]{Uri.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String result = null;
        // Decoding first lets percent-encoded paths match, e.g. %20 becomes a space before the
        // prefixes are compared; sdcardUri must be non-null.
        String decodedUri = Uri.decode(sdcardUri.toString());
        String sdcardUriPrefix = "file:///sdcard/";
        String remoteSdcardPrefix = "file:///mnt/sdcard/";
        // The matched prefix is replaced by getRootDirectory, which ends in a separator, so a
        // remainder of DCIM/a.jpg becomes <root>DCIM/a.jpg; any other location or scheme returns
        // null.
        if (decodedUri.startsWith(sdcardUriPrefix))
            result = PathUtils.getRootDirectory()
                    + decodedUri.substring(sdcardUriPrefix.length());
        else if (decodedUri.startsWith(remoteSdcardPrefix))
            result = PathUtils.getRootDirectory()
                    + decodedUri.substring(remoteSdcardPrefix.length());
        return result;
    }

    public static String getDataDirectory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15684, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // With external storage mounted this is
        // <external>/Android/data/com.mivaro.mobile.grouper/chat/. Otherwise it is the root
        // directory itself, so both branches keep the trailing separator.
        if (PathUtils.isSdcardMounted()) {
            String directoryPath = PathUtils.getRootDirectory()
                    + "Android" + File.separator + "data"
                    + File.separator + "com.mivaro.mobile.grouper" + File.separator  + "chat" + File.separator;
            return directoryPath;
        } else {
            String filePath = PathUtils.getRootDirectory();
            return filePath;
        }
    }

    private static String getRootDirectory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15685, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // External storage root plus a trailing separator.
        if (PathUtils.isSdcardMounted()) {
            String rootPath = Environment
                    .getExternalStorageDirectory().getAbsolutePath()
                    + File.separator;
            return rootPath;
        } else {
            // Without external storage, the logged-in user's context supplies an internal files
            // directory.
            Context context = null;
            if (null != YXBaseChatService.getLocalUserInfo())
                context = YXBaseChatService.getLocalUserInfo().getContext();
            if (null != context) {
                String directoryPath = context.getFilesDir().getPath()
                        + File.separator;
                return directoryPath;
            }
            // Used when no user info or context is available.
            return "/data/data/";
        }
    }

    public static boolean isSdcardMounted() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15686, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Only MEDIA_MOUNTED counts; read-only storage and every other state report false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
            return true;
        else
            return false;
    }
}
