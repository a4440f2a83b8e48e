/*
 * Lets ConnectionManager.connect dial off the calling thread: run hands the stored address to the
 * manager's connection.connect.
 */
package com.mivaro.mobile.yunxin.common.service.chat.manager;

import com.mivaro.mobile.yunxin.common.bean.KeyValueEntity;

class ConnectTask implements Runnable {
    final ConnectionManager manager;
    final KeyValueEntity address;

    ConnectTask(ConnectionManager manager, KeyValueEntity address){
        this.manager = manager;
        this.address = address;
    }

    @Override
    public void run() {
        manager.connection.connect(address);
    }
}
