/*
 * Loads the province list, serving it from the local database when rows exist and otherwise
 * fetching it over the network and refreshing the database. execute(DatabaseHelper, Handler)
 * stores the DAO and handler and starts a background thread on run(). A cache hit is posted to the
 * handler as a Message, while a miss falls through to the base task's no-argument execute(), whose
 * JSON reply is parsed and stored in onNetResponse. In every guarded method, when PatchProxy
 * reports a patched result, that result is returned and the body below is skipped.
 */
package com.mivaro.service.ebuy.service.location.task;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.dao.ProvinceDao;
import com.mivaro.service.ebuy.service.location.model.Province;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 省级地址Task
 */
public class ProvinceTask extends SuningJsonTask implements Runnable {
    /**
     * Patch hook read by every PatchProxy guard in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ProvinceDao provinceDao;
    private Handler mHandler;

    public void execute(DatabaseHelper databaseHelper, Handler handler) {
        if (PatchProxy.proxy(new Object[]{databaseHelper, handler}, this, changeQuickRedirect, false, 19789, new Class[]{DatabaseHelper.class, Handler.class}, Void.TYPE).isSupported) {
            return;
        }
        // run() reads both fields on the new thread, so this method is the entry point that must
        // set them before the thread starts.
        this.provinceDao = new ProvinceDao(databaseHelper);
        this.mHandler = handler;
        new Thread(this).start();
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19790, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null or empty result counts as a cache miss and triggers the network request.
        List<Province> provinces = provinceDao.queryAll();
        if (provinces != null && !provinces.isEmpty()) {
            Message msg = mHandler.obtainMessage();
            // what carries this task's id so the handler can tell this result from other messages;
            // obj is the List<Province> itself.
            msg.what = getId();
            msg.obj = provinces;
            mHandler.sendMessage(msg);
        } else {
            // Cache miss: the inherited no-argument execute() sends the request built from
            // getUrl(), getRequestBody() and getMethod().
            execute();
        }
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19791, new Class[0], String.class);
        return result.isSupported ? (String) result.result : SuningUrl.IPSERVICE_SUNING_COM + "provinceList.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19792, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> body = new ArrayList<>();
        body.add(new BasicNameValuePair("storeId", "10052"));
        return body;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 19793, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        if (json != null) {
            JSONArray provinceArray = json.optJSONArray("provinceList");
            if (provinceArray != null) {
                List<Province> provinceList = new ArrayList<>();
                // One timestamp per response, so every Province in the batch records the same
                // creation time.
                long createTime = System.currentTimeMillis();
                for (int i = 0, size = provinceArray.length(); i < size; i++) {
                    provinceList.add(new Province(provinceArray.optJSONObject(i), createTime));
                }
                // Delete-then-insert replaces the whole cached table, so afterwards the database
                // holds exactly this list; a present but empty array still clears the table and
                // returns success with an empty list.
                provinceDao.deleteAll();
                provinceDao.insertProvinceList(provinceList);
                return new BasicNetResult(true, provinceList);
            }
        }
        // A null body or a missing provinceList array returns failure and leaves the database
        // untouched.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 19794, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors give a plain failure with no data and do not touch the database.
        return new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }
}
