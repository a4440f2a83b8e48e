/*
 * Keeps an ordered failover list of host and port pairs built from ChatConfig, and steps through
 * it one entry per failed connection. resetAddresses clears the shared static list and refills it
 * with five hosts, each paired first with the HTTP port and then with the socket port, skipping
 * duplicates. getBackupAddress then returns the entry that comes after a failed one. The list is
 * static and shared by every caller, so until resetAddresses has run, getBackupAddress returns
 * null.
 */
package com.mivaro.mobile.yunxin.common.netty;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.KeyValueEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;

import java.util.ArrayList;
import java.util.List;

public class AddressManager {
    public static ChangeQuickRedirect redirectTarget;
    /**
     * Insertion order is failover order: host, backupHost, then the three IPs, with the HTTP port
     * before the socket port for each.
     */
    private static List<KeyValueEntity<String, Integer>> addresses = new ArrayList();

    public static void resetAddresses() {
        // When the patch proxy reports isSupported, the body is skipped entirely; every method in
        // these files follows the same pattern.
        if (!PatchProxy.proxy(new Object[0], null, redirectTarget, true, 14712, new Class[0], Void.TYPE).isSupported) {
            // Clearing first lets repeated calls rebuild the list instead of appending a second
            // copy.
            addresses.clear();
            List<KeyValueEntity<String, Integer>> hostAddress = new ArrayList<>();
            hostAddress.add(new KeyValueEntity(ChatConfig.host, Integer.valueOf(ChatConfig.httpPort)));
            hostAddress.add(new KeyValueEntity(ChatConfig.host, Integer.valueOf(ChatConfig.socketPort)));
            hostAddress.add(new KeyValueEntity(ChatConfig.backupHost, Integer.valueOf(ChatConfig.httpPort)));
            hostAddress.add(new KeyValueEntity(ChatConfig.backupHost, Integer.valueOf(ChatConfig.socketPort)));
            hostAddress.add(new KeyValueEntity(ChatConfig.primaryIp, Integer.valueOf(ChatConfig.httpPort)));
            hostAddress.add(new KeyValueEntity(ChatConfig.primaryIp, Integer.valueOf(ChatConfig.socketPort)));
            hostAddress.add(new KeyValueEntity(ChatConfig.secondaryIp, Integer.valueOf(ChatConfig.httpPort)));
            hostAddress.add(new KeyValueEntity(ChatConfig.secondaryIp, Integer.valueOf(ChatConfig.socketPort)));
            hostAddress.add(new KeyValueEntity(ChatConfig.tertiaryIp, Integer.valueOf(ChatConfig.httpPort)));
            hostAddress.add(new KeyValueEntity(ChatConfig.tertiaryIp, Integer.valueOf(ChatConfig.socketPort)));
            if (!hostAddress.isEmpty()) {
                for (KeyValueEntity<String, Integer> address : hostAddress) {
                    // contains relies on KeyValueEntity.equals. For example, if httpPort equals
                    // socketPort, each host adds only one entry, leaving five entries instead of
                    // ten.
                    if (!addresses.contains(address)) {
                        addresses.add(address);
                    }
                }
            }
        }
    }

    // Returns the address following the failed one, the first one if it is unknown, or null when none is left.
    public static KeyValueEntity<String, Integer> getBackupAddress(KeyValueEntity<String, Integer> keyValueEntity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{keyValueEntity}, null, redirectTarget, true, 14713, new Class[]{KeyValueEntity.class}, KeyValueEntity.class);
        if (patchProxyResult.isSupported) {
            return (KeyValueEntity) patchProxyResult.result;
        }
        SuningLog.i(AddressManager.class.getSimpleName(), "_fun#getAddress:failedAddress = " + keyValueEntity);
        if (addresses.isEmpty()) {
            return null;
        }
        if (keyValueEntity == null) {
            return addresses.get(0);
        }
        int size = addresses.size();
        // indexOf also uses equals. With ten entries, a failure at index 3 returns index 4, and a
        // failure at index 9 (size - 1) returns null, which ends the chain.
        int position = addresses.indexOf(keyValueEntity);
        SuningLog.i(AddressManager.class.getSimpleName(), "_fun#getAddress:failedAddress index = " + position + ",size - 1 = " + (size - 1));
        // An address that is not in the list, for example one from an older config, restarts the
        // walk at the head.
        if (position < 0) {
            return addresses.get(0);
        }
        if (position >= size - 1) {
            return null;
        }
        return addresses.get(position + 1);
    }
}
