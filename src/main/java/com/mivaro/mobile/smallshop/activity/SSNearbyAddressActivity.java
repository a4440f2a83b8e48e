/*
 * Shows the nearby residential areas around the device's location and lets the user pick one as
 * the shop's area, then hands that pick to SmallShopActivity. Control runs as a chain: a
 * permission check starts an AMap location request, whose fix becomes the longitude and latitude
 * strings; these drive a city lookup task, whose reply starts a nearby-area task, whose reply
 * fills the current-location label and the list. Replies come back through onNetResult and are
 * told apart by task id. The current area's fields, filled from the second reply, are what the
 * label click, the search row and the "more" link pass on to other screens.
 */
package com.mivaro.mobile.smallshop.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.smallshop.R;
import com.mivaro.mobile.smallshop.adapter.SSNeabyAddressRvAdapter;
import com.mivaro.mobile.smallshop.base.CustomDialog;
import com.mivaro.mobile.smallshop.base.SmallShopBaseActivity;
import com.mivaro.mobile.smallshop.interfaces.ROnItemClickListener;
import com.mivaro.mobile.smallshop.model.CityNameBean;
import com.mivaro.mobile.smallshop.model.PoiBean;
import com.mivaro.mobile.smallshop.model.PoiDataBean;
import com.mivaro.mobile.smallshop.task.ShopCityTask;
import com.mivaro.mobile.smallshop.task.ShopPoiTask;
import com.mivaro.mobile.smallshop.util.SmallMapLocation;
import com.mivaro.mobile.smallshop.util.permission.LocationPermissionUtil;

import java.util.List;

public class SSNearbyAddressActivity extends SmallShopBaseActivity implements View.OnClickListener {

    /**
     * Fallback city name, used when the city lookup fails, returns no data or returns a null city
     * name, so the nearby-area request is still sent.
     */
    private final String DEFAULT_CITYNAME = "南京市";

    /**
     * Put in place of the latitude string when it is empty; the longitude below works the same
     * way.
     */
    private final String DEFAULT_LATITUDE = "32.084973";

    private final String DEFAULT_LONGITUDE = "118.892763";

    private RelativeLayout mRlSearch;//搜索小区

    private TextView mTvCurrentLocation;//当前定位的小区名字

    private TextView mTvReLocation;//重新定位

    RelativeLayout mRlFujin;//附近有这些店

    private TextView mTvFujinMore;//附近有这些店 更多

    private ImageView mIvBack;//返回

    RecyclerView mRvNearbyAddress;//附近小区列表

    /**
     * Both coordinates are set only in the location callback; sendShopCityTask reads them, and the
     * city reply passes them again to the nearby-area request.
     */
    String longitude;//经度

    String latitude;//纬度

    private String cityName;//请求地址的城市名

    private SSNeabyAddressRvAdapter mAdapter;

    //当前的城市名、区域ID、区域名字、
    // 详细地址的纬度、详细地址的经度、详细地址的所在城市code
    private String mCurrentLocLat;
    /**
     * These stay null until a successful nearby-area reply carries poiInfo, so clicking the label
     * or search row before that sends null extras.
     */
    private String mCurrentlocLng;
    private String mCurrentPoiId;
    private String mCurrentCityCode;
    private String mCurrentPoiName;
    private String mCurrentCityName;

    /**
     * Kept so onDestroy can release the location client; it stays null if location was never
     * requested.
     */
    private SmallMapLocation location;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ss_nearby_address);
        // Views are looked up before checkGpsIsOpen because its dialog handlers and the async
        // callbacks write to them.
        initView();
        checkGpsIsOpen();//检测定位是否开启
        initClick();
    }

    /**
     * 根据经纬度获取所在城市
     */
    final void sendShopCityTask() {
        // Id 4353 is what onNetResult matches to handle this reply; the coordinate fields must
        // already be set when this runs.
        ShopCityTask task = new ShopCityTask();
        task.setParams(longitude, latitude);
        task.setId(4353);
        executeNetTask(task);
    }

    /**
     * 根据城市、经、纬度请求附近小区
     */
    private void sendShopPoiTask(String city, String longitude, String latitude) {
        ShopPoiTask task = new ShopPoiTask();
        task.setParams(city, longitude, latitude, "1");
        // Id 4354 sends this reply to the second case in onNetResult.
        task.setId(4354);
        // Each request's reply builds its own adapter and click listener over its own list.
        mAdapter = null;
        executeNetTask(task);
    }

    private void initView() {
        mRlSearch = findViewById(R.id.ss_nearby_address_search_rl);
        mTvCurrentLocation = findViewById(R.id.ss_nearby_address_current_location);
        mTvReLocation = findViewById(R.id.ss_nearby_address_re_location);
        mRlFujin = findViewById(R.id.ss_nearby_address_fujin_rl);
        mTvFujinMore = findViewById(R.id.ss_nearby_address_fujin_more);
        mIvBack = findViewById(R.id.ss_nearby_address_back);
        mRvNearbyAddress = findViewById(R.id.ss_nearby_address_recyclerview);
    }

    private void initClick() {
        // All five views share this activity as listener; onClick tells them apart by view id.
        mRlSearch.setOnClickListener(this);
        mTvReLocation.setOnClickListener(this);
        mTvFujinMore.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvCurrentLocation.setOnClickListener(this);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // A null task or result is dropped after the base class has seen it, so the chain simply
        // stops.
        super.onNetResult(task, result);
        if (task == null || result == null) {
            return;
        }
        switch (task.getId()) {
            // Every outcome of the city lookup, whether failure, no data or a null name, ends with
            // a city name and a nearby-area request, so a failed lookup only swaps in
            // DEFAULT_CITYNAME and never stops the chain.
            case 4353:
                if (result.isSuccess()) {
                    if (result.getData() == null) {
                        cityName = DEFAULT_CITYNAME;
                    } else {
                        CityNameBean bean = (CityNameBean) result.getData();
                        cityName = bean.getCityName() != null ? bean.getCityName() : DEFAULT_CITYNAME;
                    }
                } else {
                    cityName = DEFAULT_CITYNAME;
                }
                sendShopPoiTask(cityName, longitude, latitude);
                break;
            case 4354:
                if (result.isSuccess()) {
                    // A success without a PoiDataBean is shown like a failure: list hidden, label
                    // set to the failure text, and the early return skips the rest.
                    if (result.getData() == null || !(result.getData() instanceof PoiDataBean)) {
                        mRlFujin.setVisibility(View.GONE);
                        mRvNearbyAddress.setVisibility(View.GONE);
                        mTvCurrentLocation.setText("定位失败");
                        return;
                    }
                    PoiDataBean bean = (PoiDataBean) result.getData();
                    // With no poiInfo only the label changes; the current-area fields keep
                    // whatever an earlier reply set, or null.
                    if (bean.getPoiInfo() == null) {
                        mTvCurrentLocation.setText("定位失败");
                    } else {
                        mTvCurrentLocation.setText(!TextUtils.isEmpty(bean.getPoiInfo().getPoiName()) ? bean.getPoiInfo().getPoiName() : "定位失败");
                        //跳转到其他界面时需要传递的参数，城市名，区域ID，区域名字，详细地址的经纬度、城市CODE
                        mCurrentCityName = bean.getPoiInfo().getCityName();
                        mCurrentCityCode = bean.getPoiInfo().getCityCode();
                        mCurrentPoiId = bean.getPoiInfo().getPoiId();
                        mCurrentPoiName = bean.getPoiInfo().getPoiName();
                        mCurrentlocLng = bean.getPoiInfo().getLocLng();
                        mCurrentLocLat = bean.getPoiInfo().getLocLat();
                    }
                    // The list is handled apart from poiInfo, so the nearby areas can show even
                    // when the current area is unknown.
                    List<PoiBean> mPoiInfoList = bean.getPoiInfoList();
                    if (mPoiInfoList == null || mPoiInfoList.isEmpty()) {
                        mRlFujin.setVisibility(View.GONE);
                        mRvNearbyAddress.setVisibility(View.GONE);
                    } else {
                        mRlFujin.setVisibility(View.VISIBLE);
                        mRvNearbyAddress.setVisibility(View.VISIBLE);
                        // A new vertical layout manager is set on every non-empty reply.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        mRvNearbyAddress.setLayoutManager(layoutManager);
                        // The adapter and its click listener are built on a request's first non-empty
                        // list. Later replies to the same request only re-attach the same adapter.
                        if (mAdapter == null) {
                            mAdapter = new SSNeabyAddressRvAdapter(this, mPoiInfoList);
                            mRvNearbyAddress.setAdapter(mAdapter);
                            mAdapter.setmOnItemClickListener(new ROnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // Position indexes the list captured from the reply that built
                                    // this adapter, and the extras use the same keys as the label
                                    // click, so the home screen reads both the same way; finish
                                    // removes this screen from the back stack.
                                    Intent intent = new Intent(SSNearbyAddressActivity.this, SmallShopActivity.class);
                                    intent.putExtra("shop_poiId", mPoiInfoList.get(position).getPoiId());
                                    intent.putExtra("shop_poiId_name", mPoiInfoList.get(position).getPoiName());
                                    intent.putExtra("shop_locLng", mPoiInfoList.get(position).getLocLng());
                                    intent.putExtra("shop_locLat", mPoiInfoList.get(position).getLocLat());
                                    intent.putExtra("shop_cityCode", mPoiInfoList.get(position).getCityCode());
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        } else {
                            mRvNearbyAddress.setAdapter(mAdapter);
                        }
                    }
                } else {
                    mRlFujin.setVisibility(View.GONE);
                    mRvNearbyAddress.setVisibility(View.GONE);
                    mTvCurrentLocation.setText("定位失败");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The search row and the "more" link both open the address chooser with the current area.
        if (id == R.id.ss_nearby_address_search_rl || id == R.id.ss_nearby_address_fujin_more) {
            intent2ChooseAddress();
        } else if (id == R.id.ss_nearby_address_re_location) {
            //重新定位
            checkGpsIsOpen();
        } else if (id == R.id.ss_nearby_address_current_location) {
            //当前详细地址传到首页
            Intent intent = new Intent(this, SmallShopActivity.class);
            // Sends the current area from the last nearby-area reply; the values are null if none
            // has arrived yet.
            intent.putExtra("shop_poiId", mCurrentPoiId);
            intent.putExtra("shop_poiId_name", mCurrentPoiName);
            intent.putExtra("shop_locLng", mCurrentlocLng);
            intent.putExtra("shop_locLat", mCurrentLocLat);
            intent.putExtra("shop_cityCode", mCurrentCityCode);
            startActivity(intent);
            finish();
        } else if (id == R.id.ss_nearby_address_back) {
            // The back icon just closes this screen.
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.i("ASDF", "TODO: 选择地址界面的onRestart,这是应该再次检测定位权限是否打开了");
    }

    private void intent2ChooseAddress() {
        // The chooser gets the city name, area id and coordinates under its own "poi_city_" keys,
        // but no city code.
        Intent intent = new Intent(this, ChooseAddressActivity.class);
        //传递定位的当前城市名称、区域信息传递到选择地址界面
        intent.putExtra("poi_city_name", mCurrentCityName);
        intent.putExtra("poi_city_poi_id", mCurrentPoiId);
        intent.putExtra("poi_city_locLng", mCurrentlocLng);
        intent.putExtra("poi_city_locLat", mCurrentLocLat);
        startActivity(intent);
    }

    private void checkGpsIsOpen() {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        // Request code 0 is passed to the permission helper along with the fine-location
        // permission.
        final LocationPermissionUtil util = new LocationPermissionUtil(permissions, this, 0);
        boolean isPermission = util.checkPermission();
        if (!isPermission) {
            // Without permission no location request is made; cancel shows the "not enabled" text
            // and hides the list, while confirm hands off to util.toNotification, and the request
            // happens only on a later call that finds the permission granted.
            showDialog(new CustomDialog.Builder()
                    .setContext(this)
                    .setTitle("定位服务未开启?")
                    .setMessage("请在【设置】- 【位置】服务中开启定位服务，知道您的位置才能更好的提供服务")
                    .setLeftButton("取消", R.color.color_999999, -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mTvCurrentLocation.setText("定位服务未开启");
                            mRlFujin.setVisibility(View.GONE);
                            mRvNearbyAddress.setVisibility(View.GONE);
                        }
                    })
                    .setRightButton("确认", R.color.color_FF8800, -1, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            util.toNotification();
                        }
                    })
                    .setCancelable(true)
                    .create());
        } else {
            if (true == isPermission) {
                // With the permission granted the location request starts the whole chain.
                setAMapLocationReq();//去请求定位
            }
        }
    }

    /**
     * 去高德地图获取当前所在经纬度
     */
    private void setAMapLocationReq() {
        // The loading view shown here is hidden at the top of the callback, for every callback
        // including a null location.
        showLoadingView(false);
        // The location helper is initialised, then fetched and stored, before the listener is
        // attached and start is called.
        SmallMapLocation.getInstance(SSNearbyAddressActivity.this).init();
        location = SmallMapLocation.getInstance(SSNearbyAddressActivity.this);
        location.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                hideLoadingView();
                if (aMapLocation != null) {
                    // An AMap error code of 0 means a valid fix; any other code takes the failure
                    // branch below.
                    if (aMapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        Log.i("ASDF", "选择地址界面高德地图定位成功");
                        // The double is turned into text, so a fix of 32.084973 is stored as
                        // "32.084973" for the task parameters.
                        latitude = TextUtils.isEmpty(String.valueOf(aMapLocation.getLatitude())) ?
                                DEFAULT_LATITUDE : String.valueOf(aMapLocation.getLatitude());
                        longitude = TextUtils.isEmpty(String.valueOf(aMapLocation.getLongitude())) ?
                                DEFAULT_LONGITUDE : String.valueOf(aMapLocation.getLongitude());
                        // The city lookup, and so the rest of the chain, is sent only when both
                        // coordinate strings are non-empty.
                        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                            sendShopCityTask();
                        }
                    } else {
                        // A failed fix shows the same failure state as a failed nearby-area reply
                        // and writes the error code and info to the log.
                        mTvCurrentLocation.setText("定位失败");
                        mRlFujin.setVisibility(View.GONE);
                        mRvNearbyAddress.setVisibility(View.GONE);
                        //定位失败
                        Log.i("ASDF", "选择地址界面调用高德地图失败: " + aMapLocation.getErrorCode() + " " + aMapLocation.getErrorInfo());
                    }
                }
            }
        });
        // Started only after the listener is set, so the first fix reaches the callback.
        location.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers runs where permission was missing and setAMapLocationReq never
        // ran.
        if (location != null) {
            location.destroyLocation();
        }
    }

    @Override
    public String getStatisticsTitle() {
        // This screen gives no title for statistics.
        return null;
    }
}
