/*
 * Runs one Baidu location request at a time. start builds a fresh LocationClient with GPS on,
 * bd09ll coordinates and full address, registers the caller's listener, and schedules a timeout
 * message on the caller's handler. stop halts the client and drops it so a later start can create
 * a new one. mIsLocating blocks overlapping runs and is cleared only inside stop.
 */
package com.mivaro.service.ebuy.service.location.localization;

import android.content.Context;
import android.os.Handler;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class LocationExecutor {

    /**
     * Value of msg.what for the timeout message sent through the caller's handler; receivers
     * compare against it.
     */
    protected static final int LOCATION_INTERRUPTED = 2;


    private LocationClient mLocClient;
    private boolean mIsLocating = false;
    private LocationClientOption mOption;
    private Context mContext;

    public LocationExecutor(Context context) {
        mContext = context;
        initLocationOption();
    }

    private void initLocationOption() {
        mOption = new LocationClientOption();
        mOption.setOpenGps(true);
        mOption.setCoorType("bd09ll");
        mOption.setAddrType("all");

    }

    /**
     * Returns false and registers nothing if a run is active. Otherwise, after delayMillis the
     * handler gets LOCATION_INTERRUPTED, even if a fix already arrived, so receivers must remove
     * or ignore a late timeout.
     */
    public boolean start(BDLocationListener listener, final Handler handler, int delayMillis) {
        if (mIsLocating) {
            return false;
        }

        // A new client is built for each run because stop nulls the previous one.
        mLocClient = new LocationClient(mContext);

        mLocClient.setLocOption(mOption);

        mLocClient.registerLocationListener(listener);

        mLocClient.start();
        mIsLocating = true;
        SuningLog.w(this, "开始定位。。。");

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SuningLog.w(this, "定位中断。。。");
                handler.sendEmptyMessage(LOCATION_INTERRUPTED);
            }
        }, delayMillis);

        return true;
    }

    public void stop() {
        // Does nothing, including leaving mIsLocating as it is, when there is no client or the
        // client reports it is not started.
        if (mLocClient != null && mLocClient.isStarted()) {
            mIsLocating = false;
            mLocClient.stop();
            mLocClient = null;
            SuningLog.w(this, "定位停止。。。");
        }
    }
}
