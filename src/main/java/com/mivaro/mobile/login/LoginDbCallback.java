/*
 * Database callback for the login module that makes sure the two history tables exist, one for
 * login accounts and one for phone numbers. LoginManager installs it on the helper passed to
 * bindDatabase. onUpgrade simply reruns onCreate, so an upgrade only adds missing tables and
 * leaves existing ones as they are.
 */
package com.mivaro.mobile.login;

import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseCallback;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.login.common.model.LoginHistory;
import com.mivaro.mobile.login.common.model.LoginPhoneHistory;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class LoginDbCallback implements DatabaseCallback {

    public static ChangeQuickRedirect patchRedirect;
    final LoginManager outer;

    LoginDbCallback(LoginManager manager) {
        outer = manager;
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        PatchProxyResult proxyResult= PatchProxy.proxy(new Object[]{db,connectionSource},this,patchRedirect,false,6060,
                new Class[]{SQLiteDatabase.class,ConnectionSource.class},void.class);
        if(proxyResult.isSupported){
            return ;
        }
        try{
            // Because of createTableIfNotExists, repeated calls are harmless, and onUpgrade relies
            // on this.
            TableUtils.createTableIfNotExists(connectionSource,LoginHistory.class);
            TableUtils.createTableIfNotExists(connectionSource,LoginPhoneHistory.class);
        }catch (SQLException ex){
            SuningLog.e(this,ex);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        // The versions are boxed so they fit the Object array the patch hook takes.
        PatchProxyResult proxyResult= PatchProxy.proxy(new Object[]{db,connectionSource,new Integer(oldVersion),new Integer(newVersion)},
                this,patchRedirect,false,6061,
                new Class[]{SQLiteDatabase.class,ConnectionSource.class,int.class,int.class},void.class);
        if(proxyResult.isSupported){
            return ;
        }
        // No columns are migrated; only tables absent under the old schema are created, whatever
        // oldVersion and newVersion are.
        onCreate(db,connectionSource);
    }
}
