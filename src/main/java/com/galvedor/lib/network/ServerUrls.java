/*
 * Maps the environment name from GalveDorManager.getEnvConfig to the gather service's endpoints,
 * with one method per endpoint. Both methods recognise "pre", "prd" and "xgpre", and any other
 * value gets the "pre" host.
 */
package com.galvedor.lib.network;

import com.galvedor.lib.GalveDorManager;

public class ServerUrls {

    public static String getStartupUrl() {
        String env = GalveDorManager.getEnvConfig();
        String mStartupUrl = null;
        // A switch on a String compares with equals, so names are case-sensitive and "PRD" falls
        // to the default. Of these hosts, only "prd" uses HTTPS.
        switch (env) {
            case "pre":
                mStartupUrl = "http://gather-pre.push.example/device/startup.do";
                break;
            case "prd":
                mStartupUrl = "https://gather.push.example/device/startup.do";
                break;
            case "xgpre":
                mStartupUrl = "http://gather-pre-xg.push.example/device/startup.do";
                break;
            default:
                mStartupUrl = "http://gather-pre.push.example/device/startup.do";
                break;
        }
        return mStartupUrl;
    }

    public static String getPushSwitchUrl() {
        String env = GalveDorManager.getEnvConfig();
        String mPushSwitchUrl = null;
        // Keep these cases in step with getStartupUrl, so both requests go to the same
        // environment's host.
        switch (env) {
            case "pre":
                mPushSwitchUrl = "http://gather-pre.push.example/device/pushSwitch.do";
                break;
            case "prd":
                mPushSwitchUrl = "https://gather.push.example/device/pushSwitch.do";
                break;
            case "xgpre":
                mPushSwitchUrl = "http://gather-pre-xg.push.example/device/pushSwitch.do";
                break;
            default:
                mPushSwitchUrl = "http://gather-pre.push.example/device/pushSwitch.do";
                break;
        }
        return mPushSwitchUrl;
    }
}
