/*
 * Shows a city picker: a current-location entry, a grid of hot cities and a full city list with a
 * letter side bar and a search box. initData reads the located city from the Intent, builds the
 * header and adapters, attaches listeners and starts GetCityListTask. onNetResult hands the reply
 * to setCityData, which fills the shared mCityList. Typing filters that list through filterData,
 * and clearing the search restores it. Picking any city goes through jumpToAddress, which returns
 * name, longitude and latitude as the result and closes the page.
 */
package com.mivaro.mobile.smallshop.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.smallshop.R;
import com.mivaro.mobile.smallshop.adapter.CitySortAdapter;
import com.mivaro.mobile.smallshop.adapter.HotCityAdapter;
import com.mivaro.mobile.smallshop.base.ShopBaseActivity;
import com.mivaro.mobile.smallshop.model.CityInfoBean;
import com.mivaro.mobile.smallshop.model.SmallAllListBean;
import com.mivaro.mobile.smallshop.task.GetCityListTask;
import com.mivaro.mobile.smallshop.util.CharacterParser;
import com.mivaro.mobile.smallshop.util.PinyinComparator;
import com.mivaro.mobile.smallshop.util.SizeUtil;
import com.mivaro.mobile.smallshop.util.SmallBusyStatisticUtil;
import com.mivaro.mobile.smallshop.util.Utils;
import com.mivaro.mobile.smallshop.widget.SideBar;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择城市
 */
public class ChooseCityActivity extends ShopBaseActivity implements View.OnClickListener {
    private EditText mSearchCity;  // 搜索城市
    private TextView mTvCityQuit;  // 退出按钮
    ImageView mImgSearchDelete; // 删除输入框
    LinearLayout mLineEmpty;   // 输入框搜索为空
    private TextView mTvCurrentCityName;  //当前定位城市名称
    private String mCityName;   // 定位城市
    private String mLocLng;    //经度
    private String mlocLat;    //纬度
    TextView mTvCurrentCity; // 当前城市
    LinearLayout mLineHotCity;   // 热门城市布局
    TextView mTvHotCity;  // 热门城市
    RecyclerView mHotCityList;  // 热门城市列表
    ListView mAllCityList;   // 所有城市列表
    private SideBar mBarView; // 右侧字母表条
    private TextView mTvCityDialog; // 字母表视图TextView
    private HotCityAdapter mHotAdapter; //热门城市适配器
    CitySortAdapter mAllAdapter;   //城市适配器
    /**
     * Holds the full, flattened city list from the last successful request. Clearing the search
     * restores the list view from it, so filtered results must never be written back here.
     */
    List<CityInfoBean> mCityList = new ArrayList<>(); // 城市集合，包含所有城市
    private CharacterParser mCharacterParser;//汉字转拼音
    private PinyinComparator mComparator;//设置字母排序
    RelativeLayout mRelativeSmall; // 最外包裹布局
    private View mHeaderView; // ListView头部
    private static int RECYCLE_COLOUM_COUNT = 3; // 热门城市每行列数
    /**
     * Offset added to a hot-city position when building its click event id, so position 0 is
     * reported as index 3.
     */
    private static final int POINT_SRTART_EMUM = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_choose_city);
        mSearchCity = (EditText) findViewById(R.id.small_search_city_content);
        mTvCityQuit = (TextView) findViewById(R.id.tv_small_choose_city_search_quit);
        mImgSearchDelete = (ImageView) findViewById(R.id.small_search_city_delete);
        mLineEmpty = (LinearLayout) findViewById(R.id.small_search_no_data);
        // The header is inflated with no parent because addHeaderView attaches it later as row 0
        // of the city ListView.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_small_hot_city, null);
        mTvCurrentCityName = (TextView) mHeaderView.findViewById(R.id.tv_small_current_city);
        mTvCurrentCity = (TextView) mHeaderView.findViewById(R.id.tv_small_choose_city_current);
        mLineHotCity = (LinearLayout) mHeaderView.findViewById(R.id.line_small_city_hot);
        mTvHotCity = (TextView) mHeaderView.findViewById(R.id.tv_small_city_hot);
        mHotCityList = (RecyclerView) mHeaderView.findViewById(R.id.recycle_small_hot_city_list);
        mAllCityList = (ListView) findViewById(R.id.small_all_city_list);
        mTvCityDialog = (TextView) findViewById(R.id.tv_small_city_dialog);
        mBarView = (SideBar) findViewById(R.id.bar_small_city);
        mRelativeSmall = (RelativeLayout) findViewById(R.id.small_relative_all_city);
        mTvCurrentCityName.setOnClickListener(this);
        mImgSearchDelete.setOnClickListener(this);
        mTvCityQuit.setOnClickListener(this);
        // initData must run after every findViewById above, since it writes to these views and
        // attaches listeners to them.
        initData();
        setPageStatistics(getString(R.string.page_point_city));

    }

    private void setPageStatistics(String pageName) {
        // The page name is the shared statistics prefix followed by pageName, and layer 4 repeats
        // the same string.
        getPageStatisticsData().setPageName(getString(R.string.small_choose_city_statistics) + pageName);
        getPageStatisticsData().setLayer1("10010");
        getPageStatisticsData().setLayer4(getString(R.string.small_choose_city_statistics) + pageName);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The same three extra keys are written back by jumpToAddress, so the current-location
        // entry returns the values it received.
        mCityName = getIntent().getStringExtra("city_name");
        mLocLng = getIntent().getStringExtra("city_locLng");
        mlocLat = getIntent().getStringExtra("city_locLat");
        if (!TextUtils.isEmpty(mCityName)) {
            mTvCurrentCityName.setText(mCityName);
        } else {
            mTvCurrentCityName.setText("定位失败");
        }
        mHotAdapter = new HotCityAdapter();
        // The grid uses RECYCLE_COLOUM_COUNT columns, so hot cities are laid out three per row.
        GridLayoutManager manager = new GridLayoutManager(this, RECYCLE_COLOUM_COUNT);
        mHotCityList.setLayoutManager(manager);
        // Every hot-city cell gets 10dp of top and left spacing, converted to pixels for the
        // current screen.
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                outRect.top = SizeUtil.dp2px(ChooseCityActivity.this, 10);
                outRect.left = SizeUtil.dp2px(ChooseCityActivity.this, 10);
            }
        };
        mHotCityList.addItemDecoration(decoration);
        mHotCityList.setAdapter(mHotAdapter);

        mComparator = new PinyinComparator();// 数据排序初始化
        mCharacterParser = CharacterParser.getInstance();
        //加入adapter
        mAllAdapter = new CitySortAdapter(this);
        mAllCityList.setAdapter(mAllAdapter);
        // The header is not selectable, and it shifts every list position by one; the side bar and
        // item-click code both rely on this.
        mAllCityList.addHeaderView(mHeaderView, null, false);
        initListener();
        requestCityList();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_small_choose_city_search_quit) {
            StatisticsTools.setClickEvent("130026002");
            finish();
        } else if (viewId == R.id.tv_small_current_city) {
            // A label showing the failure text set in initData means there is no located city, so
            // the tap is ignored.
            if (TextUtils.equals(mTvCurrentCityName.getText().toString().trim(), "定位失败")) {
                return;
            }
            jumpToAddress(mCityName, mLocLng, mlocLat);
        } else if (viewId == R.id.small_search_city_delete) {
            // Setting empty text also fires the TextWatcher's empty branch, which shows the
            // hot-city views again; the lines below repeat the list restore.
            mSearchCity.setText("");
            mImgSearchDelete.setVisibility(View.GONE);
            if (mCityList != null && !mCityList.isEmpty()) {
                mAllAdapter.updateListView(mCityList);
                mLineEmpty.setVisibility(View.GONE);
                mRelativeSmall.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initListener() {
        //设置右侧SideBar触摸监听
        mBarView.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mAllAdapter.getPositionForSection(s.charAt(0));
                // A result of -1 means no city falls under that letter, so the list is left where
                // it is. Any other value is a data position, and the header count is added to it
                // because the header takes row 0.
                if (position != -1) {
                    mAllCityList.setSelection(position + mAllCityList.getHeaderViewsCount());
                }

            }
        });
        mBarView.setTextView(mTvCityDialog);
        mSearchCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit to the box, including the programmatic clear, so each
                // change records this click event.
                StatisticsTools.setClickEvent("130026001");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //根据输入框输入值的改变来过滤搜索
                String filterStr = s.toString().trim();
                // The text is trimmed first, so input made only of spaces is treated as empty and
                // restores the full view.
                if (!TextUtils.isEmpty(filterStr)) {
                    filterData(filterStr);
                    mImgSearchDelete.setVisibility(View.VISIBLE);
                } else {
                    // Undoes what filterData hides: the current-city label and the whole hot-city
                    // section.
                    mTvCurrentCity.setVisibility(View.VISIBLE);
                    mLineHotCity.setVisibility(View.VISIBLE);
                    mTvHotCity.setVisibility(View.VISIBLE);
                    mHotCityList.setVisibility(View.VISIBLE);
                    mImgSearchDelete.setVisibility(View.GONE);
                    // If the request has not yet returned any cities, the list and empty views are
                    // left as they are.
                    if (mCityList != null && !mCityList.isEmpty()) {
                        mAllAdapter.updateListView(mCityList);
                        mLineEmpty.setVisibility(View.GONE);
                        mRelativeSmall.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        mHotAdapter.setClick(new HotCityAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, CityInfoBean cityInfoBean) {
                // A hot city returns its own name and coordinates, not the located ones.
                jumpToAddress(cityInfoBean.getArsName(), cityInfoBean.getArsLng(), cityInfoBean.getArsLat());
                // The event id is built from the fixed prefix and position plus POINT_SRTART_EMUM;
                // the third cell, position 2, gives 5.
                StatisticsTools.setClickEvent(Utils.getThreeBitString("130026", position + POINT_SRTART_EMUM));
            }
        });
        mAllCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The parent adapter wraps the header, so getItem takes the raw position and
                // already accounts for the header row.
                CityInfoBean cityInfoBean = (CityInfoBean) parent.getAdapter().getItem(position);
                jumpToAddress(cityInfoBean.getArsName(), cityInfoBean.getArsLng(), cityInfoBean.getArsLat());
            }
        });
    }


    /**
     * 发送获取城市列表请求
     */
    private void requestCityList() {
        // The result arrives asynchronously in onNetResult.
        executeNetTask(new GetCityListTask());
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        // A reply that arrives after the page started closing is dropped, so no view is updated.
        if (isFinishing()) {
            return;
        }
        if (task instanceof GetCityListTask) {
            setCityData(task, result);
        }
    }

    private void setCityData(SuningJsonTask task, SuningNetResult result) {
        // Any failed or empty reply only records a failure statistic, leaving the lists as they
        // were.
        if (result.isSuccess() && result.getData() != null) {
            SmallAllListBean smallAllListBean = (SmallAllListBean) result.getData();
            // Hot cities are replaced only when the reply has some, so an empty hot list keeps the
            // previous grid.
            if (smallAllListBean.hotCityList != null && !smallAllListBean.hotCityList.isEmpty()) {
                mHotAdapter.setHotCityList(smallAllListBean.hotCityList);
            }
            if (smallAllListBean.cityList != null && !smallAllListBean.cityList.isEmpty()) {
                // The reply groups cities, each group carrying its own cityList. The loop joins
                // them in order, so groups of 3 and 5 cities give a flat list of 8.
                int size = smallAllListBean.cityList.size();
                //所有城市
                List<CityInfoBean> allCityList = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    allCityList.addAll(smallAllListBean.cityList.get(i).cityList);
                }
                // The list is cleared and refilled instead of replaced, so mCityList stays the
                // same object.
                mCityList.clear();
                mCityList.addAll(allCityList);
                mAllAdapter.updateListView(mCityList);
            } else {
                // Reports a successful reply that has no city groups, using the same code as a
                // failed request.
                SmallBusyStatisticUtil.fail(ChooseCityActivity.class, task.getUrl(), "tuike-getAddress-1007", "选择地址-获取城市列表失败");
            }

        } else {
            SmallBusyStatisticUtil.fail(ChooseCityActivity.class, task.getUrl(), "tuike-getAddress-1007", "选择地址-获取城市列表失败");
        }
    }

    /**
     * 根据输入框中的值来过滤数据 并更新ListView
     *
     * @param filterStr 输入的过滤内容
     */
    final void filterData(String filterStr) {
        List<CityInfoBean> filterDateList = new ArrayList<>();
        // The search always runs over the full list, never over the previous filter result, so
        // deleting characters widens the matches again.
        for (CityInfoBean sortModel : mCityList) {
            // Null entries and cities without a name are skipped, so they never appear in search
            // results.
            String name = sortModel == null ? "" : sortModel.getArsName();
            if (!TextUtils.isEmpty(name)) {
                // A city matches if its name contains the input as typed, or if its
                // CharacterParser spelling starts with the lower-cased input. A Latin query can
                // therefore match by spelling prefix, while Chinese text matches anywhere in the
                // name.
                if (name.indexOf(filterStr.toString()) != -1 || mCharacterParser.getSelling(name).startsWith(filterStr.toLowerCase().toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // Matches are re-sorted with PinyinComparator.
        Collections.sort(filterDateList, mComparator);
        // With no match the adapter is not updated; the list container is hidden and the empty
        // view is shown instead.
        if (filterDateList.isEmpty()) {
            mLineEmpty.setVisibility(View.VISIBLE);
            mRelativeSmall.setVisibility(View.GONE);
        } else {
            mAllAdapter.updateListView(filterDateList);
            mLineEmpty.setVisibility(View.GONE);
            mRelativeSmall.setVisibility(View.VISIBLE);
        }
        // While a search is active, the current-city and hot-city views stay hidden in both
        // outcomes.
        mTvCurrentCity.setVisibility(View.GONE);
        mLineHotCity.setVisibility(View.GONE);
        mTvHotCity.setVisibility(View.GONE);
        mHotCityList.setVisibility(View.GONE);
    }

    /**
     * 跳转到选择地址页释放地址信息
     *
     * @param cityName  地址名称
     * @param locLng    经度
     * @param locLat    纬度
     */
    final void jumpToAddress(String cityName, String locLng, String locLat) {
        // The Intent is only a carrier for the result extras; the page is not started, and finish
        // returns to the caller.
        Intent intent = new Intent(this, ChooseAddressActivity.class);
        intent.putExtra("city_name", cityName);
        intent.putExtra("city_locLat", locLat);
        intent.putExtra("city_locLng", locLng);
        // The caller receives this fixed result code together with the chosen city's name and its
        // latitude and longitude extras.
        setResult(696593, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the city list once the activity is destroyed.
        if (mCityList != null) {
            mCityList.clear();
            mCityList = null;
        }
    }

}
