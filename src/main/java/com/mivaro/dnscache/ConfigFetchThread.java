/*
 * Thread that runs the config fetch for a given context on the startup branch, which refreshes
 * domains only once.
 */
package com.mivaro.dnscache;

import android.content.Context;

public final class ConfigFetchThread extends Thread {
     final Context context;

     ConfigFetchThread(Context context) {


          this.context = context;
     }

    @Override
    public void run() {
        DnsConfigLoader.fetchMaaConfig(context,true);
    }




}
