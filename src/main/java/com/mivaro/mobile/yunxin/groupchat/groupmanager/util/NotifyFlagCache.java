/*
 * Keeps a process-wide map of named on/off flags behind a lazily created singleton: register
 * stores a name as disabled, markAllEnabled turns every registered name on, and isEnabled treats
 * names never registered, or already unregistered, as enabled.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager.util;

import java.util.HashMap;
import java.util.Map;

/**
 * desc : 通知标志位缓存类
 */
public class NotifyFlagCache {
    private static NotifyFlagCache instance;

    public static synchronized NotifyFlagCache getInstance(){
        if (instance == null) {
            instance = new NotifyFlagCache();
        }
        return instance;
    }

    private Map<String, Boolean> flags = new HashMap<>();

    public void register(String desc){
        flags.put(desc, false);
    }

    public void markAllEnabled(){
        for (Map.Entry<String, Boolean> entry : flags.entrySet()){
            // Only the values of existing keys change here, which a HashMap allows during
            // iteration without a ConcurrentModificationException.
            flags.put(entry.getKey(), true);
        }
    }

    public boolean isEnabled(String desc){
        if (flags.containsKey(desc)){
            return flags.get(desc);
        }
        //如果没有注册，那就返回true
        return true;
    }

    public void unregister(String desc){
        if (flags.containsKey(desc)){
            flags.remove(desc);
        }
    }

}
