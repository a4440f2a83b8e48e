/*
 * Hosts a video recording screen. onCreate inflates the layout, then initView wires the
 * VideoRecordView to recordCallback and the back bar to this activity's onClick. Recording events
 * go from the view to the listener, and both the listener and the handler are built around this
 * activity. Stopping the activity or tapping back finishes it.
 */
package com.mivaro.mobile.yunxin.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.view.VideoRecordView;

public class SmallVideoRecordActivity extends SuningBaseActivity implements View.OnClickListener {
	/**
	 * Hot-patch hook. Each method first passes its own numeric id to PatchProxy, and returns
	 * without running its body when a patch on this field handles the call.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
    private final String tag = "SmallVideoRecordActivity";
    private VideoRecordView videoView;
    /**
     * These are consecutive message codes from 7880704 to 7880709. Only msgCancelCode is non-final
     * and package-visible.
     */
    private final int msgStartCode = 7880704;
    private final int msgProgressCode = 7880705;
    private final int msgDoneCode = 7880706;
    private final int msgErrorCode = 7880707;
    private final int msgTimeoutCode = 7880708;
    int msgCancelCode = 7880709;
    LinearLayout backLayout;
    SuningBaseActivity hostActivity2;

    @SuppressLint("HandlerLeak")
	Handler handler = new SmallVideoRecordHandler(this);

    private VideoRecordView.RecordListener recordCallback = new SmallVideoRecordListener(this);

	@Override
	public void onCreate(Bundle paramBundle) {
		if (PatchProxy.proxy(new Object[]{paramBundle}, this, changeQuickRedirect, false, 13530, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		SuningLog.i("SmallVideoRecordActivity", "onCreate");
		super.onCreate(paramBundle);
        hostActivity2 = this;
		setContentView(com.mivaro.mobile.yunxin.R.layout.activity_small_video_recoder);
		// A failure while binding views is caught, so the screen still opens. The failure is
		// reported through StatisticsUtils under a dash-joined code instead of crashing the
		// activity.
		try {
			initView(getWindow().getDecorView());
		} catch (Exception e) {
			StatisticsUtils.getInstance(SmallVideoRecordActivity.this).logFailure(SmallVideoRecordActivity.this,
					"云信会话页面", "", StatisticsUtils.joinWithDash("appyxvideo", "2100018"), "异常:");
		}
	}

	private void initView(View paramView) {
		if (PatchProxy.proxy(new Object[]{paramView}, this, changeQuickRedirect, false, 13531, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// The lookup goes through the decor view that onCreate passes in. A missing id gives null,
		// the next call throws, and onCreate's catch logs it as a failure.
		videoView = (VideoRecordView) paramView.findViewById(com.mivaro.mobile.yunxin.R.id.videoView);
		videoView.setRecordListener(recordCallback);
		backLayout = (LinearLayout) findViewById(com.mivaro.mobile.yunxin.R.id.back);
		backLayout.setOnClickListener(this);
	}

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13532, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(tag, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13533, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // Finishing in onStop means that leaving the screen, for example by going home, drops it
        // from the back stack instead of keeping it.
        SmallVideoRecordActivity.this.finish();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13534, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the back bar registers this listener, so clicks with any other id do nothing.
        if (v.getId() == com.mivaro.mobile.yunxin.R.id.back) {
            SmallVideoRecordActivity.this.finish();
        }

    }

    @Override
    public String getPageName() {
        return "云信消息-小视频";
    }
}
