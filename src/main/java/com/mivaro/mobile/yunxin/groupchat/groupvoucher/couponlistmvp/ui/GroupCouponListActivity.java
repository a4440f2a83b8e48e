/*
 * Shows the coupon activities of one group in a vertical list and opens a detail screen for a
 * tapped coupon. onCreate sets the layout and creates the presenter, which immediately starts
 * loading for the group_id extra. It then builds the list views and records a page event. The
 * presenter calls back into showLoading, hideLoading, onImageFailed and showCouponList, and
 * showCouponList fills the adapter or shows the empty layout. When the detail screen returns
 * RESULT_OK, this screen forwards that data as its own result and closes.
 */
package com.mivaro.mobile.yunxin.groupchat.groupvoucher.couponlistmvp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.groupchat.groupvoucher.bean.CouponActInfoEntity;
import com.mivaro.mobile.yunxin.groupchat.groupvoucher.bean.CouponActListEntity;
import com.mivaro.mobile.yunxin.groupchat.groupvoucher.couponlistmvp.CouponListAdapter;
import com.mivaro.mobile.yunxin.groupchat.groupvoucher.couponlistmvp.OnCouponClickListener;
import com.mivaro.mobile.yunxin.groupchat.groupvoucher.couponlistmvp.contract.CouponListContract;
import com.mivaro.mobile.yunxin.groupchat.groupvoucher.couponlistmvp.presenter.CouponListPresenter;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.List;

public class GroupCouponListActivity extends SuningBaseActivity implements CouponListContract.CouponListView, OnCouponClickListener {


    public static ChangeQuickRedirect patchRedirect38;
    private RecyclerView recyclerView;
    private CouponListAdapter adapter;
    private CouponListPresenter presenter;
    /**
     * Set from the loaded entity's message and copied into each clicked coupon's shop name before
     * the coupon is sent to the detail screen.
     */
    private String voucherListId;
    private LinearLayout emptyLayout;
    /**
     * Replaced by the group_id extra whenever an intent exists, so it becomes null if that extra
     * is absent.
     */
    private String groupId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState},
                this, patchRedirect38, false, 16513,
                new Class[]{Bundle.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setLayoutWithLoading(R.layout.activity_group_coupon_list, true);
        // The load starts before initViews creates the adapter and the empty layout, which
        // showCouponList uses, so results must arrive after onCreate has returned.
        initPresenter();
        initViews();
        trackPageView();
    }

    private void trackPageView() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect38, false,
                16514, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The second argument names three keys joined by $@$, and the third argument gives their
        // values in the same order.
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14311$@$1431104$@$143110403");
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[]{},
                this, patchRedirect38, false, 16515, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setBackClickListener((View.OnClickListener) null);
        setTitleText(getResources().getString(R.string.group_coupon_page_title));
        recyclerView = (RecyclerView) findViewById(R.id.voucherListView);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        adapter = new CouponListAdapter(this);
        // The adapter starts with no coupons until showCouponList supplies a list.
        adapter.setCouponList(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(adapter);
        // Spacing is 12 dp converted to pixels, for example 24 px on a screen of density 2.0.
        recyclerView.addItemDecoration(new SpaceItemDecoration(dpToPx(12)));
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    private void initPresenter() {
        if (PatchProxy.proxy(new Object[]{},
                this, patchRedirect38, false, 16516, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        presenter = new CouponListPresenter(this);
        Intent intent = getIntent();
        if (intent != null) {
            groupId = intent.getStringExtra("group_id");
        }
        // activity is not declared in this class; it serves as the context for the network check
        // and the request.
        presenter.loadCoupons(activity, groupId);
    }

    @Override
    public void showLoading() {
        if (PatchProxy.proxy(new Object[]{},
                this, patchRedirect38, false, 16517, new Class[]{}, Void.TYPE)
                .isSupported) {
            return;
        }
        showInnerLoadView();
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[]{},
                this, patchRedirect38, false, 16518, new Class[]{}, Void.TYPE)
                .isSupported) {
            return;
        }
        hideInnerLoadView();
    }

    @Override
    public void onImageFailed() {
        if (PatchProxy.proxy(new Object[]{},
                this, patchRedirect38, false, 16519, new Class[]{}, Void.TYPE)
                .isSupported) {
            return;
        }
        showToast("网络连接失败，请重试");
    }

    @Override
    public void showCouponList(CouponActListEntity couponActListEntity) {
        if (PatchProxy.proxy(new Object[]{couponActListEntity},
                this, patchRedirect38, false, 16520, new Class[]{CouponActListEntity.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // There are three outcomes. A non-empty list fills the adapter and hides the empty layout.
        // An entity with a null or empty list shows the empty layout and a toast. A null entity,
        // as sent on failure, only shows the toast and leaves the layout as it was.
        if (couponActListEntity != null) {
            voucherListId = couponActListEntity.getMessage();
            List<CouponActInfoEntity> couponLists = couponActListEntity.getCouponList();
            if (couponLists != null && couponLists.size() > 0) {
                adapter.setCouponList(couponLists);
                emptyLayout.setVisibility(View.GONE);
                return;
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
        showToast("暂无查询到优惠券！");
    }

    @Override
    public void onCouponClick(CouponActInfoEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity},
                this, patchRedirect38, false, 16521, new Class[]{CouponActInfoEntity.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        if (entity != null) {
            entity.setShopName(voucherListId);
            DLIntent detailIntent = new DLIntent();
            detailIntent.setPluginClass("com.mivaro.mobile.yunxin.groupchat.groupvoucher.GroupCouponDetailActivity");
            detailIntent.putExtra("act_info", entity);
            // Request code 10010 is matched in onActivityResult to pick up the detail screen's
            // outcome.
            startPluginActivityForResult(detailIntent, 10010);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{},
                this, patchRedirect38, false, 16522, new Class[]{}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Detaching before super.onDestroy cancels a running request and makes later callbacks
        // skip this destroyed view.
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data},
                this, patchRedirect38, false,
                16523, new Class[]{int.class, int.class, Intent.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10010:
                if (resultCode == RESULT_OK) {
                    // -1 is the value of RESULT_OK, so the caller receives success along with the
                    // detail screen's data.
                    this.setResultInternal(-1, data);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    public int dpToPx(int dp) {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{dp}, this, patchRedirect38, false, 16524, new Class[]{int.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // applyDimension multiplies by the display density and the cast truncates: 12 dp at
        // density 1.5 gives 18 px, while 5 dp at 1.5 gives 7.5, which is cast to 7.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics());
    }
}
