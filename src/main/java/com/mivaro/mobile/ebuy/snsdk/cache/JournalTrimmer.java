/*
 * A Callable task that locks its DiskLruCache, shrinks it to its size limit and rewrites the
 * journal when the cache reports that a rebuild is needed. A null journalWriter ends the task
 * before any trimming. call delegates to trimJournal, which first offers the call to PatchProxy.
 */
package com.mivaro.mobile.ebuy.snsdk.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.Callable;

/**
 * Trim disk
 */
public class JournalTrimmer implements Callable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final DiskLruCache cache;

    JournalTrimmer(DiskLruCache cache) {
        this.cache = cache;
    }

    @Override
    public Object call() throws Exception {
        return this.trimJournal();
    }

    public Void trimJournal() throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3580, new Class[0], Void.class);
        if (result.isSupported) {
            return (Void) result.result;
        } else {
            // Locking on the cache object keeps this work from interleaving with other code that
            // synchronizes on the same cache.
            synchronized (this.cache) {
                if (null == this.cache.journalWriter) {
                    return null;
                }
                this.cache.trimToSize();
                if (this.cache.journalRebuildRequired()) {
                    this.cache.rebuildJournal();
                    // The counter restarts at zero once the journal has been rewritten.
                    this.cache.redundantOpCount = 0;
                }

                return null;
            }
        }
    }
}
