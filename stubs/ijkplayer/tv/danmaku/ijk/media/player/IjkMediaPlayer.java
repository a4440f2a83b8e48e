// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer: there are no native libraries
// here, so loading them and starting the profiler only record that they were asked for.
package tv.danmaku.ijk.media.player;

public final class IjkMediaPlayer {
    private static volatile boolean sLibLoaded;
    private static volatile String sProfileLib;

    private IjkMediaPlayer() {
    }

    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
        synchronized (IjkMediaPlayer.class) {
            if (!sLibLoaded) {
                if (libLoader != null) {
                    libLoader.loadLibrary("ijkplayer");
                }
                sLibLoaded = true;
            }
        }
    }

    public static void native_profileBegin(String libName) {
        sProfileLib = libName;
    }
}
