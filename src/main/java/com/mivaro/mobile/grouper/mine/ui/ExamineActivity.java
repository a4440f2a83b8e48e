/*
 * Shows the leader's GMV history as a list. onCreate sets up the header and hides the satellite
 * menu. initView then creates the adapter, and initData sends a QueryGMVTask and fills in page
 * statistics. The reply arrives in onNetResult, which passes the GMVDataBean list to the adapter
 * only when the result is usable. Each method that calls PatchProxy skips its body when the call
 * is reported as supported.
 */
package com.mivaro.mobile.grouper.mine.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.mine.adapter.ExamineAdapter;
import com.mivaro.mobile.grouper.mine.bean.GMVBean;
import com.mivaro.mobile.grouper.mine.bean.GMVDataBean;
import com.mivaro.mobile.grouper.mine.task.QueryGMVTask;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;

import java.util.List;

/**
 * 查看GMV
 */
public class ExamineActivity extends SuningActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in initView and used in onNetResult, so it must exist before the query is sent.
     */
    private ExamineAdapter adapter;
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5997, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine, true);
        setHeaderBackActionImageResource(R.mipmap.icon_back);
        setHeaderTitle(R.string.examine_title);
        setSatelliteMenuVisible(false);

        // initView must run before initData, because the task's result is pushed into the adapter
        // that initView creates.
        initView();
        initData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5998, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        listView = (ListView) findViewById(R.id.lv_examine);
        adapter = new ExamineAdapter(this);
        listView.setAdapter(adapter);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5999, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        sendQueryGMVTask();
        // Page statistics: the name and layer4 text come from string resources, and layer1 is a
        // fixed code.
        getPageStatisticsData().setPageName(this.getResources().getString(R.string.examine_title));
        getPageStatisticsData().setLayer1("20007");
        getPageStatisticsData().setLayer4(this.getResources().getString(R.string.examine_remark));
    }

    private void sendQueryGMVTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6000, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        executeNetTask(new QueryGMVTask());
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 6001, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        // super gets every result first, before the checks below can return early.
        super.onNetResult(task, result);
        if (task == null || result == null) return;

        // Failed results are ignored here, so the list keeps whatever it already showed.
        if (result.isSuccess()) {
            // Only a GMVBean payload is accepted; any other data type is silently skipped.
            if (result.getData() == null || !(result.getData() instanceof GMVBean)) {
                return;
            }

            List<GMVDataBean> gmvDataBeans = ((GMVBean) result.getData()).getDataBeanList();
            // A missing or empty list also leaves the adapter untouched instead of clearing it.
            if (gmvDataBeans == null || gmvDataBeans.size() == 0) return;

            adapter.notifyData(gmvDataBeans);
        }
    }

    @Override
    public String getStatisticsTitle() {
        // This screen returns no statistics title; its page name is set through
        // getPageStatisticsData in initData.
        return null;
    }

}
