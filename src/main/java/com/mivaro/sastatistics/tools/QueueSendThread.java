/*
 * Drains the persisted send queue on a background thread. It reads the comma-separated key list
 * stored under "sendQueue" and uploads each key's cached entry through the service's uploader.
 * Sent entries and their voice files are removed. It then rewrites the queue so only failed keys
 * and keys appended during the run remain.
 */
package com.mivaro.sastatistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public final class QueueSendThread extends Thread {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StatisticsService service;

    QueueSendThread(StatisticsService statisticsService) {
        this.service = statisticsService;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19594, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String[] keys = this.service.cache.getString("sendQueue").split(",");
        String[] results = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            String entry = this.service.cache.getString(keys[i]);
            // A missing or empty entry counts as sent, so its key is dropped from the queue.
            if (entry != null && !entry.equals("")) {
                // An entry holds the data and an optional second part, separated by "!@!"
                String[] parts = entry.split("!@!");
                String data = parts[0];
                String extra;
                // Without a separator the extra part is empty, and any parts past the second are
                // ignored.
                if (parts.length == 1) {
                    extra = "";
                } else {
                    extra = entry.split("!@!")[1];
                }
                String voicePath = this.service.cache.getStringOrDefault("voicePath", "");
                if (this.service.uploader.sendData(data, extra, voicePath, this.service.url,
                        Boolean.valueOf(this.service.isHttpEnabled()))) {
                    results[i] = "true";
                    this.service.cache.removeKey(keys[i]);
                    this.service.clearVoiceFiles(extra);
                } else {
                    results[i] = "false";
                }
            } else {
                results[i] = "true";
            }
        }
        // Re-read the queue: keep failed entries and those added while sending
        String[] currentKeys = this.service.cache.getString("sendQueue").split(",");
        ArrayList<String> remaining = new ArrayList<>();
        for (int i = 0; i < currentKeys.length; i++) {
            // Results are matched to the re-read keys by position, so a key past the original
            // count was queued during this run and is always kept. For example, queue a,b,c with b
            // failing and d appended meanwhile becomes b,d.
            if (i < results.length && !results[i].equals("false")) {
                continue;
            }
            remaining.add(currentKeys[i]);
        }
        StringBuffer buffer = new StringBuffer(100);
        for (int i = 0; i < remaining.size(); i++) {
            buffer.append(",");
            buffer.append(remaining.get(i));
        }
        String joined = buffer.toString();
        // Every kept key was written with a leading comma, so the first character is dropped; an
        // empty list stores an empty string.
        String queue = joined.length() != 0 ? joined.substring(1) : joined;
        this.service.cache.overwriteString("sendQueue", queue);
    }
}
