/*
 * Runs a tabbed, step-by-step picker for province, city, district and then town or store, using
 * the LocationService taken from the host application. Four radio buttons act as tabs, and each
 * button's tag holds the Area picked at that level; every step reads and clears these tags.
 * Checking a tab runs onCheckedChanged, which checks the parent tag, drops deeper tags on
 * reselection and calls a select method that resets labels, moves the indicator, empties the list
 * and queries the service asynchronously. Tapping a list row stores the area in its tab's tag and
 * checks the next visible tab, or at the deepest visible level reports an SNAddress to the
 * listener. init must run before onCreateView, which needs the activity and service it sets.
 */
package com.mivaro.mobile.components.area;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.Area;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Store;
import com.mivaro.service.ebuy.service.location.model.Town;
import com.mivaro.service.ebuy.service.location.util.LocationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 地址选择控件
 */
public class SelectAreaFragment extends Fragment
        implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    private static final String NAME = "SelectAreaDialog";
    /**
     * 地址类型
     */
    public static final String KEY_AREA_TYPE = "area_type";
    /**
     * 是否从省级地址开始选择（设置false时，会以{@link #KEY_SNADDRESS}的地址作为默认选中数据）
     */
    public static final String KEY_SELECT_FROM_START = "select_from_start";
    /**
     * 已选地址，用于默认选中
     */
    public static final String KEY_SNADDRESS = "sn_address";
    /**
     * 是否支持C店
     */
    public static final String KEY_SUPPORT_CSHOP = "support_cshop";
    /**
     * 自定义标题
     */
    public static final String KEY_DISPLAY_TITLE = "display_title";
    /**
     * Deepest level offered. It decides which tabs are visible, how wide the indicator is and
     * whether the fourth tab loads towns or stores.
     */
    private int mAreaType;
    /**
     * Only TYPE_CITY and TYPE_DISTRICT hide tabs. Any other value, TYPE_TOWN and TYPE_STORE
     * included, shows all four tabs in initArea and onStart.
     */
    public static final int TYPE_CITY = 1;
    public static final int TYPE_DISTRICT = 2;
    public static final int TYPE_TOWN = 3;
    public static final int TYPE_STORE = 4;

    /**
     * Set only by init. hasDetached treats a null value as detached, so async results arriving
     * without it are dropped.
     */
    Activity mActivity;
    /**
     * Read from the arguments in initArea and used there only to prefill the tabs.
     */
    private SNAddress mSelectAddress;
    /**
     * Indicator under the tabs. onStart sets its width, and updateSelectedLine slides it by whole
     * widths.
     */
    private View selectedLine;
    /**
     * Shown only when a store query returns an empty list. Every tab change hides it again.
     */
    View llEmptyStore;
    private Button btnShip;

    /**
     * Each tag holds the Province, City or District picked at that level, and a null tag means
     * nothing is picked. Within this class the fourth tab's tag is only ever set to null.
     */
    RadioButton rbProvince;
    RadioButton rbCity;
    RadioButton rbDistrict;
    RadioButton rbTownOrStore;


    /**
     * One adapter serves every level. Each select method calls notify(null) before querying, so
     * the list and empty view show no rows from the previous level while the query runs.
     */
    ListView lvArea;
    AreaAdapter mAdapter;

    private LocationService locationService;
    /**
     * True when the last city query returned exactly one city and selectCity advanced
     * automatically. selectDistrict reads it to decide whether an empty district result may send
     * the user back to the city tab.
     */
    boolean isDirectLeaded;
    private OnAreaSelectedListener mAreaSelectedListener;
    OnBtnShipClickListener mOnBtnShipClickListener;

    /**
     * 初始化
     *
     * @param activity application必须实现{@link SNApplication}
     * @param args     可以传入一些初始化数据，例如默认选择地址，类型等
     */
    public void init(Activity activity, Bundle args) {
        // Fails here instead of later, because onCreateView builds the adapter from the activity
        // and the first tab check queries the service.
        if (activity == null) {
            throw new IllegalStateException("activity can not be null.");
        }
        mActivity = activity;
        Application application = mActivity.getApplication();
        if (application == null || !(application instanceof SNApplication)) {
            throw new IllegalStateException("the application should implements SNApplication.");
        }
        // The service is cached for every later query. Each one runs asynchronously and answers
        // through a callback.
        locationService = ((SNApplication) application).getLocationService();
        // Fragment.setArguments can throw once the fragment's state is saved, so init belongs
        // before the fragment is added.
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cpt_fragment_select_area, container, false);

        selectedLine = v.findViewById(R.id.view_dialog_sa_selector);

        llEmptyStore = v.findViewById(R.id.ll_store_empty);
        btnShip = (Button) v.findViewById(R.id.btn_ship);
        // A null listener makes the click do nothing. The button sits inside the empty-store
        // panel.
        btnShip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBtnShipClickListener != null) {
                    mOnBtnShipClickListener.onBtnShipClicked();
                }
            }
        });
        RadioGroup radioGroup = (RadioGroup) v.findViewById(R.id.rg_dialog_select_area);
        // The listener is registered before initArea, so the check queued there reaches
        // onCheckedChanged and starts the first query.
        radioGroup.setOnCheckedChangeListener(this);
        rbProvince = (RadioButton) radioGroup.findViewById(R.id.rb_dialog_sa_province);
        rbCity = (RadioButton) radioGroup.findViewById(R.id.rb_dialog_sa_city);
        rbDistrict = (RadioButton) radioGroup.findViewById(R.id.rb_dialog_sa_district);
        rbTownOrStore = (RadioButton) radioGroup.findViewById(R.id.rb_dialog_sa_town_or_store);

        mAdapter = new AreaAdapter(mActivity);

        lvArea = (ListView) v.findViewById(R.id.lv_dialog_select_area);
        lvArea.setOnItemClickListener(this);
        // Android shows this view whenever the adapter is empty, for example while a query is
        // pending after notify(null).
        lvArea.setEmptyView(v.findViewById(R.id.view_dialog_sa_empty));
        lvArea.setAdapter(mAdapter);

        // Runs on every view creation, so tags and labels are rebuilt from the arguments each
        // time.
        initArea();

        return v;
    }


    /**
     * Without arguments the picker stops at city level and starts from the province tab. With a
     * prefill address and selectFromStart false, the tabs above the deepest level get tags rebuilt
     * from the address and the deepest tab is checked. For TYPE_CITY, that means province and city
     * tags are set and the city tab opens. isReselected then sees a city tag and keeps it, so
     * selectCity highlights that city in the list.
     */
    private void initArea() {
        Bundle args = getArguments();
        //默认为城市选择
        mAreaType = TYPE_CITY;
        //是否从头开始选择
        boolean selectFromStart = false;
        //已选地址，用于默认选中
        mSelectAddress = null;

        if (args != null) {
            mAreaType = args.getInt(KEY_AREA_TYPE, TYPE_CITY);
            selectFromStart = args.getBoolean(KEY_SELECT_FROM_START, false);
            mSelectAddress = args.getParcelable(KEY_SNADDRESS);

        }
        //按类型隐藏不用显示的选项卡
        if (mAreaType == TYPE_CITY) {
            rbDistrict.setVisibility(View.GONE);
            rbTownOrStore.setVisibility(View.GONE);
            if (!selectFromStart && mSelectAddress != null) {
                rbProvince.setText(mSelectAddress.getProvinceName());
                Province province = getProvince(mSelectAddress);
                rbProvince.setTag(province);
                rbCity.setTag(getCity(province, mSelectAddress));
                // Goes through check, so the city query starts only after this method and
                // onCreateView have returned.
                check(rbCity, true);
            } else {
                check(rbProvince, true);
            }
        } else if (mAreaType == TYPE_DISTRICT) {
            rbTownOrStore.setVisibility(View.GONE);
            if (!selectFromStart && mSelectAddress != null) {
                rbProvince.setText(mSelectAddress.getProvinceName());
                Province province = getProvince(mSelectAddress);
                rbProvince.setTag(province);

                setCityText(mSelectAddress.getCityName());
                City city = getCity(province, mSelectAddress);
                rbCity.setTag(city);
                rbDistrict.setTag(getDistrict(city, mSelectAddress));
                check(rbDistrict, true);
            } else {
                check(rbProvince, true);
            }
        } else {
            // TYPE_TOWN and any unknown type land here too. Only TYPE_STORE relabels the fourth
            // tab, and that non-empty label also enables it.
            if (mAreaType == TYPE_STORE) {
                setTownOrStoreText(mActivity.getString(R.string.cpt_store));
            }
            if (!selectFromStart && mSelectAddress != null) {
                rbProvince.setText(mSelectAddress.getProvinceName());
                Province province = getProvince(mSelectAddress);
                rbProvince.setTag(province);

                setCityText(mSelectAddress.getCityName());
                City city = getCity(province, mSelectAddress);
                rbCity.setTag(city);

                setDistrictText(mSelectAddress.getDistrictName());
                rbDistrict.setTag(getDistrict(city, mSelectAddress));
                check(rbTownOrStore, true);
            } else {
                check(rbProvince, true);
            }
        }
    }

    /**
     * Posts the change to the button's message queue instead of checking it at once. The query
     * that onCheckedChanged then starts runs outside view creation. A null button is ignored.
     */
    private void check(final RadioButton button, final boolean checked) {
        if (button == null) {
            return;
        }
        button.post(new Runnable() {
            @Override
            public void run() {
                button.setChecked(checked);
            }
        });
    }

    /**
     * Rebuilds a Province from the address fields. Later queries compare its name against each
     * result to highlight the prefilled entry.
     */
    private Province getProvince(SNAddress snAddress) {
        return new Province(snAddress.getProvinceName(), snAddress.getProvinceB2CCode(),
                snAddress.getProvincePDCode(), snAddress.getProvinceMDMCode(),
                System.currentTimeMillis());
    }

    private City getCity(Province province, SNAddress snAddress) {
        return new City(province, snAddress.getCityName(), snAddress.getCityB2CCode(),
                snAddress.getCityPDCode(), snAddress.getCityMDMCode(),
                System.currentTimeMillis());
    }

    private District getDistrict(City city, SNAddress snAddress) {
        return new District(city, snAddress.getDistrictName(),
                snAddress.getDistrictB2CCode(), snAddress.getDistrictPDCode(),
                snAddress.getDistrictMDMCode(), System.currentTimeMillis());
    }

    /**
     * Example: a 1080 px wide screen with TYPE_DISTRICT shows 3 tabs, so the line is 360 px wide.
     * Every other type uses 4 tabs, giving 270 px.
     */
    @Override
    public void onStart() {
        //指示线宽度为屏幕宽度除以显示的选项卡数
        int count = 4;
        switch (mAreaType) {
            case TYPE_CITY:
                count = 2;
                break;
            case TYPE_DISTRICT:
                count = 3;
                break;
            default:
        }

        selectedLine.getLayoutParams().width =
                mActivity.getResources().getDisplayMetrics().widthPixels / count;
    }

    /**
     * 修正指示线的位置，使其对应当前选中的选项卡
     */
    public void correctSelectLine() {
        // Posted so the offset is applied with the line's measured width. If no tab is checked,
        // the offset stays 0.
        selectedLine.post(new Runnable() {

            @Override
            public void run() {
                int offset = 0;
                if (rbProvince.isChecked()) {
                    offset = 0;
                } else if (rbCity.isChecked()) {
                    offset = 1;
                } else if (rbDistrict.isChecked()) {
                    offset = 2;
                } else if (rbTownOrStore.isChecked()) {
                    offset = 3;
                }
                updateSelectedLine(offset);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Dispatches on the type of the tapped row. Province, city and district store the pick and
        // move on, while town and store only report.
        Area area = mAdapter.getItem(position);
        Store store;
        SNAddress address;
        switch (area.getType()) {
            case Area.TYPE_PROVINCE:
                rbProvince.setText(area.getName());
                Province tempProvince = (Province) rbProvince.getTag();
                //重新选择后，需要将相关的地区置为null
                if (tempProvince != null && !LocationUtil.isAddressNameEquals(tempProvince.getName(), area.getName())) {
                    clearSelectedData(2);
                }
                rbProvince.setTag(area);

                // A hidden next tab means this level is the deepest one, so the pick is reported
                // instead of moving on.
                if (isShow(rbCity)) {
                    check(rbCity, true);
                } else if (mAreaSelectedListener != null) {
                    address = new SNAddress((Province) area);
                    mAreaSelectedListener.onAreaSelected(address);
                }
                break;
            case Area.TYPE_CITY:
                setCityText(area.getName());
                City tempCity = (City) rbCity.getTag();
                //重新选择后，需要将相关的地区置为null
                if (tempCity != null && !LocationUtil.isAddressNameEquals(tempCity.getName(), area.getName())) {
                    // Clears district and below when the city name changes. The district tab then
                    // opens with a null tag and shows the choose prompt.
                    clearSelectedData(3);
                }
                rbCity.setTag(area);

                if (isShow(rbDistrict)) {
                    check(rbDistrict, true);
                } else if (mAreaSelectedListener != null) {
                    address = new SNAddress((City) area);
                    mAreaSelectedListener.onAreaSelected(address);
                }

                break;
            case Area.TYPE_DISTRICT:
                setDistrictText(area.getName());
                District tempDistrict = (District) rbDistrict.getTag();
                //重新选择后，需要将相关的地区置为null
                if (tempDistrict != null && !LocationUtil.isAddressNameEquals(tempDistrict.getName(), area.getName())) {
                    clearSelectedData(4);
                }
                rbDistrict.setTag(area);

                if (isShow(rbTownOrStore)) {
                    check(rbTownOrStore, true);
                } else if (mAreaSelectedListener != null) {
                    address = new SNAddress((District) area);
                    mAreaSelectedListener.onAreaSelected(address);
                }

                break;
            // Town and store are terminal, so no tag is set. Without a listener the tap has no
            // effect.
            case Area.TYPE_TOWN:
                if (mAreaSelectedListener != null) {
                    address = new SNAddress((Town) area);
                    mAreaSelectedListener.onAreaSelected(address);
                }
                break;
            case Area.TYPE_STORE:
                if (mAreaSelectedListener != null) {
                    store = (Store) area;
                    address = new SNAddress(store);
                    mAreaSelectedListener.onAreaSelected(address);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Every branch hides the empty-store panel first. A null parent tag logs an error and
        // returns without a query, leaving the list as it was.
        if (checkedId == R.id.rb_dialog_sa_province) {
            llEmptyStore.setVisibility(View.GONE);
            // Code 1 clears every tag, so resetProvinceButton then shows the choose prompt instead
            // of an old province.
            if (isReselected()) {
                clearSelectedData(1);
            }
            selectProvince();
        } else if (checkedId == R.id.rb_dialog_sa_city) {
            llEmptyStore.setVisibility(View.GONE);
            Province province = (Province) rbProvince.getTag();
            if (province == null) {
                SuningLog.e("selectCity", "province is null.");
                return;
            }
            if (isReselected()) {
                clearSelectedData(2);
            }
            selectCity(province);
        } else if (checkedId == R.id.rb_dialog_sa_district) {
            llEmptyStore.setVisibility(View.GONE);
            City city = (City) rbCity.getTag();
            if (city == null) {
                SuningLog.e("selectDistrict", "City is null.");
                return;
            }
            if (isReselected()) {
                clearSelectedData(3);
            }
            selectDistrict(city);
        } else if (checkedId == R.id.rb_dialog_sa_town_or_store) {
            llEmptyStore.setVisibility(View.GONE);
            District district = (District) rbDistrict.getTag();
            if (district == null) {
                SuningLog.e("selectStoreOrTown", "district is null.");
                return;
            }
            if (isReselected()) {
                clearSelectedData(4);
            }
            // Stores are queried only for TYPE_STORE, with the cshop flag from the arguments
            // defaulting to false. Every other type loads towns.
            if (mAreaType == TYPE_STORE) {
                Bundle args = getArguments();
                boolean supportCShop = false;
                if (args != null) {
                    supportCShop = args.getBoolean(KEY_SUPPORT_CSHOP, false);
                }
                selectStore(district, supportCShop);
            } else {
                selectTown(district);
            }
        }
    }

    /**
     * 选择省份，获取并显示所有省份列表
     */
    private void selectProvince() {
        // Steps run in this order: reset labels down the chain, move the line to tab 0, blank the
        // list, then query.
        resetProvinceButton((Province) rbProvince.getTag());
        updateSelectedLine(0);
        mAdapter.notify(null);

        locationService.queryProvinceList(false, new LocationService.QueryProvinceCallback() {
            @Override
            public void onQueryResult(List<Province> provinceList) {
                // The user may have left the province tab before the result arrived. In that case
                // the stale list is discarded.
                if (hasDetached() || !rbProvince.isChecked()) {
                    return;
                }
                if (provinceList != null && !provinceList.isEmpty()) {
                    Province province = (Province) rbProvince.getTag();
                    // The first province whose name matches the current tag per
                    // LocationUtil.isAddressNameEquals is highlighted. With no tag, or no match,
                    // selectIndex stays -1 and nothing is selected.
                    String provinceName = (province == null) ? "" : province.getName();
                    boolean existProvinceName = !TextUtils.isEmpty(provinceName);
                    List<Area> areaList = new ArrayList<Area>();
                    int selectIndex = -1;
                    int index = 0;
                    for (Province p : provinceList) {
                        areaList.add(p);
                        if (existProvinceName) {
                            if (selectIndex == -1
                                    && LocationUtil.isAddressNameEquals(p.getName(), provinceName)) {
                                selectIndex = index;
                            }
                        }
                        index++;
                    }
                    mAdapter.notify(areaList);
                    lvArea.setAdapter(mAdapter);
                    if (selectIndex > -1) {
                        mAdapter.setSelectPosition(selectIndex);
                        final int position = selectIndex;
                        // Scrolling is posted so it runs after the list has taken the new rows.
                        lvArea.post(new Runnable() {
                            @Override
                            public void run() {
                                lvArea.smoothScrollToPosition(position);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 重置省级选项卡
     *
     * @param province 要选中的省，可以为null
     */
    private void resetProvinceButton(Province province) {
        // Resets cascade from province to city, district and then town or store. Each level uses
        // its own current tag, so labels always follow the tags.
        if (!isShow(rbProvince)) {
            return;
        }
        rbProvince.setTag(province);
        if (province == null) {
            rbProvince.setText(R.string.cpt_choose);
        } else {
            rbProvince.setText(province.getName());
        }
        //每次切换到省选项卡时，都需要重置市级按钮，以防不同步
        resetCityButton((City) rbCity.getTag());
    }

    /**
     * 选择市，获取并显示所有市列表
     *
     * @param province 市所属省
     */
    private void selectCity(Province province) {
        resetCityButton((City) rbCity.getTag());
        updateSelectedLine(1);
        mAdapter.notify(null);

        // Captured so the callback can tell whether the province changed while the query was in
        // flight.
        final String b2cCode = province.getB2cCode();
        locationService.queryCityList(province, false, new LocationService.QueryCityCallback() {
            @Override
            public void onQueryResult(List<City> cityList) {
                Province currentProvince = (Province) rbProvince.getTag();
                // Drops a result for a province that is no longer selected. The check is skipped
                // when the province tag is null or the captured code is empty.
                if (currentProvince != null
                        && !TextUtils.isEmpty(b2cCode) && !b2cCode.equals(currentProvince.getB2cCode())) {
                    return;
                }
                if (hasDetached() || !rbCity.isChecked()) {
                    return;
                }
                if (cityList != null && !cityList.isEmpty()) {
                    City city = (City) rbCity.getTag();
                    String cityName = (city == null) ? "" : city.getName();
                    boolean existCityName = !TextUtils.isEmpty(cityName);
                    List<Area> areaList = new ArrayList<Area>();
                    int selectIndex = -1;
                    int index = 0;
                    for (City c : cityList) {
                        areaList.add(c);
                        if (existCityName) {
                            if (selectIndex == -1
                                    && LocationUtil.isAddressNameEquals(c.getName(), cityName)) {
                                selectIndex = index;
                            }
                        }
                        index++;
                    }
                    mAdapter.notify(areaList);
                    lvArea.setAdapter(mAdapter);
                    if (selectIndex > -1) {
                        mAdapter.setSelectPosition(selectIndex);
                        final int position = selectIndex;
                        lvArea.post(new Runnable() {
                            @Override
                            public void run() {
                                lvArea.smoothScrollToPosition(position);
                            }
                        });
                    }
                    // Example: a province with a single city shows that one row, sets
                    // isDirectLeaded and, if the district tab is visible, picks row 0 through
                    // onItemClick, which checks the district tab. With TYPE_CITY the district tab
                    // is hidden, so the user must tap the row.
                    if (cityList.size() == 1) {
                        isDirectLeaded = true;
                        if (isShow(rbDistrict)) {
                            // onItemClick ignores the parent, view and id arguments, so nulls and
                            // -1 are acceptable here.
                            onItemClick(null, null, 0, -1);
                        }
                    } else {
                        isDirectLeaded = false;
                    }
                } else {
                    // A null or empty list sends the user back to the province tab immediately,
                    // without going through check.
                    SuningToast.showMessage(mActivity, mActivity.getString(R.string.cpt_cityChoose_noCity));
                    rbProvince.setChecked(true);
                }

            }
        });

    }

    /**
     * 重置市级选项卡
     *
     * @param city 要选中的市，可以为null
     */
    private void resetCityButton(City city) {
        if (!isShow(rbCity)) {
            return;
        }
        rbCity.setTag(city);
        // With no city picked, the choose prompt appears only on the checked tab. An unchecked tab
        // gets empty text, which setCityText turns into a disabled tab, so the user cannot jump to
        // a level whose parent is unpicked.
        if (city == null) {
            if (rbCity.isChecked()) {
                setCityText(mActivity.getString(R.string.cpt_choose));
            } else {
                setCityText("");
            }
        } else {
            setCityText(city.getName());
        }
        //每次切换到市选项卡时，都需要重置区级按钮，以防不同步
        resetDistrictButton((District) rbDistrict.getTag());
    }

    /**
     * Enabled state follows the text: empty text disables the tab, and any name enables it.
     */
    private void setCityText(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            rbCity.setEnabled(false);
            rbCity.setText("");
        } else {
            rbCity.setEnabled(true);
            rbCity.setText(cityName);
        }
    }

    /**
     * 选择区县，获取并显示所有区县列表
     *
     * @param city 区县所属市
     */
    private void selectDistrict(City city) {
        resetDistrictButton((District) rbDistrict.getTag());
        updateSelectedLine(2);
        mAdapter.notify(null);

        // Captured so the callback can recognise a result for a city that is no longer selected.
        final String b2cCode = city.getB2cCode();
        locationService.queryDistrictList(city, false, new LocationService.QueryDistrictCallback() {
            @Override
            public void onQueryResult(List<District> districtList) {
                City currentCity = (City) rbCity.getTag();
                if (currentCity != null
                        && !TextUtils.isEmpty(b2cCode) && !b2cCode.equals(currentCity.getB2cCode())) {
                    return;
                }
                if (hasDetached() || !rbDistrict.isChecked()) {
                    return;
                }
                if (districtList != null && !districtList.isEmpty()) {
                    District district = (District) rbDistrict.getTag();
                    String districtName = (district == null) ? "" : district.getName();
                    boolean existDistrictName = !TextUtils.isEmpty(districtName);
                    List<Area> areaList = new ArrayList<Area>();
                    int selectIndex = -1;
                    int index = 0;
                    for (District d : districtList) {
                        areaList.add(d);
                        if (existDistrictName) {
                            if (selectIndex == -1
                                    && LocationUtil.isAddressNameEquals(d.getName(), districtName)) {
                                selectIndex = index;
                            }
                        }
                        index++;
                    }
                    mAdapter.notify(areaList);
                    lvArea.setAdapter(mAdapter);
                    if (selectIndex > -1) {
                        mAdapter.setSelectPosition(selectIndex);
                        final int position = selectIndex;
                        lvArea.post(new Runnable() {
                            @Override
                            public void run() {
                                lvArea.smoothScrollToPosition(position);
                            }
                        });
                    }
                } else {
                    SuningToast.showMessage(mActivity, mActivity.getString(R.string.cpt_cityChoose_noDistrict));
                    // After an automatic single-city pick, returning to the city tab would rerun
                    // selectCity. That would pick the same city again and land back here, so the
                    // user stays on the district tab instead.
                    if (!isDirectLeaded) {
                        rbCity.setChecked(true);
                    }
                }
            }
        });

    }

    /**
     * 重置区级选项卡
     *
     * @param district 要选中的区，可以为null
     */
    private void resetDistrictButton(District district) {
        // Same pattern as resetCityButton. Choose appears only on the checked tab, otherwise the
        // tab is blanked and disabled.
        if (!isShow(rbDistrict)) {
            return;
        }
        rbDistrict.setTag(district);
        if (district == null) {
            if (rbDistrict.isChecked()) {
                setDistrictText(mActivity.getString(R.string.cpt_choose));
            } else {
                setDistrictText("");
            }
        } else {
            setDistrictText(district.getName());
        }
        //每次切换到区选项卡时，都需要重置乡镇/店级按钮，以防不同步
        resetTownOrStoreButton();
    }

    private void setDistrictText(String districtName) {
        if (TextUtils.isEmpty(districtName)) {
            rbDistrict.setEnabled(false);
            rbDistrict.setText("");
        } else {
            rbDistrict.setEnabled(true);
            rbDistrict.setText(districtName);
        }
    }

    /**
     * 选择乡镇，获取并显示所有乡镇列表
     *
     * @param district 所属区
     */
    private void selectTown(District district) {
        // No highlight is attempted, because no town is ever stored in a tag.
        resetTownOrStoreButton();
        updateSelectedLine(3);
        mAdapter.notify(null);

        final String b2cCode = district.getB2cCode();
        locationService.queryTownList(district, new LocationService.QueryTownCallback() {

            @Override
            public void onQueryResult(List<Town> townList) {
                District currentDistrict = (District) rbDistrict.getTag();
                if (currentDistrict != null
                        && !TextUtils.isEmpty(b2cCode) && !b2cCode.equals(currentDistrict.getB2cCode())) {
                    return;
                }
                if (hasDetached() || !rbTownOrStore.isChecked()) {
                    return;
                }
                if (townList != null && !townList.isEmpty()) {
                    List<Area> areaList = new ArrayList<Area>();
                    for (Town t : townList) {
                        areaList.add(t);
                    }
                    mAdapter.notify(areaList);
                    lvArea.setAdapter(mAdapter);

                } else {
                    SuningToast.showMessage(mActivity, mActivity.getString(R.string.cpt_cityChoose_noTown));
                    // An empty or null town list sends the user back to the district tab to pick
                    // another district.
                    rbDistrict.setChecked(true);
                }
            }
        });
    }

    /**
     * 选择门店，获取并显示所有门店列表
     *
     * @param district 所属区
     */
    private void selectStore(District district, boolean supportCShop) {
        resetTownOrStoreButton();
        updateSelectedLine(3);
        mAdapter.notify(null);

        final String b2cCode = district.getB2cCode();
        locationService.queryStoreList(district, supportCShop, new LocationService.QueryStoreCallback() {

            @Override
            public void onQueryResult(List<Store> storeList) {
                District currentDistrict = (District) rbDistrict.getTag();
                if (currentDistrict != null
                        && !TextUtils.isEmpty(b2cCode) && !b2cCode.equals(currentDistrict.getB2cCode())) {
                    return;
                }
                if (hasDetached() || !rbTownOrStore.isChecked()) {
                    return;
                }
                // An empty list and a null list are handled differently. An empty list keeps the
                // tab and shows the empty-store panel with its ship button, over the list left
                // empty by notify(null). A null list shows a toast and returns to the district
                // tab.
                if (storeList != null) {
                    if (storeList.isEmpty()) {
                        llEmptyStore.setVisibility(View.VISIBLE);
                    } else {
                        List<Area> areaList = new ArrayList<Area>();
                        for (Store s : storeList) {
                            areaList.add(s);
                        }
                        mAdapter.notify(areaList);
                        lvArea.setAdapter(mAdapter);
                    }
                } else {
                    SuningToast.showMessage(mActivity, mActivity.getString(R.string.cpt_cityChoose_noStore));
                    rbDistrict.setChecked(true);
                }
            }
        });
    }

    /**
     * 重置乡镇/门店选项卡
     */
    private void resetTownOrStoreButton() {
        // Changes only the label and enabled state. The tab's tag is left alone.
        if (!isShow(rbTownOrStore)) {
            return;
        }
        if (rbTownOrStore.isChecked()) {
            setTownOrStoreText(mActivity.getString(R.string.cpt_choose));
        } else {
            setTownOrStoreText("");
        }

    }

    /**
     * Empty text disables the tab. initArea uses this to give the store tab a non-empty label,
     * which also enables it.
     */
    private void setTownOrStoreText(String text) {
        if (TextUtils.isEmpty(text)) {
            rbTownOrStore.setEnabled(false);
            rbTownOrStore.setText("");
        } else {
            rbTownOrStore.setEnabled(true);
            rbTownOrStore.setText(text);
        }
    }

    /**
     * 清除选择足迹，重新选择时可能调用
     *
     * @param areaType 1清除省及以下，2清除市及以下，3清除区及以下，其他只清除乡镇/门店
     */
    private void clearSelectedData(final int areaType) {
        // Deeper tags are always cleared along with a shallower one, so no tab keeps a pick whose
        // parent has changed. Callers pass the level of the tab being entered, or the level below
        // a changed list pick.
        if (areaType == 1) {
            rbProvince.setTag(null);
            rbCity.setTag(null);
            rbDistrict.setTag(null);
            rbTownOrStore.setTag(null);
        } else if (areaType == 2) {
            rbCity.setTag(null);
            rbDistrict.setTag(null);
            rbTownOrStore.setTag(null);
        } else if (areaType == 3) {
            rbDistrict.setTag(null);
            rbTownOrStore.setTag(null);
        } else {
            rbTownOrStore.setTag(null);
        }
    }

    /**
     * 是否重新选择
     *
     * @return true为重新选择
     */
    private boolean isReselected() {
        // Checks the tag of the deepest visible tab. For TYPE_TOWN and TYPE_STORE that tag is
        // never set within this class, so the result is true for those types. Types outside 1 to 4
        // also return true.
        if (mAreaType == TYPE_CITY) {
            return rbCity.getTag() == null;
        } else if (mAreaType == TYPE_DISTRICT) {
            return rbDistrict.getTag() == null;
        } else if (mAreaType == TYPE_TOWN || mAreaType == TYPE_STORE) {
            return rbTownOrStore.getTag() == null;
        }
        return true;
    }

    public interface OnAreaSelectedListener {
        /**
         * 当省市区等地址被选择后，会回调此方法
         *
         * @param address {@link SNAddress} 包含省市区详细信息的{@link SNAddress} 实例
         */
        void onAreaSelected(SNAddress address);
    }

    final void updateSelectedLine(int offset) {
        // The line's current width is used, so before the first layout it is 0 and the line stays
        // at the left. Example: a 270 px width with offset 3 moves it to 810 px over 200 ms.
        selectedLine.animate().translationX(selectedLine.getWidth() * offset).setDuration(200).start();
    }

    final boolean hasDetached() {
        // Async callbacks call this before touching views. A fragment that init never prepared
        // counts as detached.
        return isDetached() || mActivity == null;
    }

    final boolean isShow(View view) {
        // Only VISIBLE counts, so tabs that initArea set to GONE are skipped when advancing and
        // resetting.
        return view.getVisibility() == View.VISIBLE;
    }

    public void setOnAreaSelectedListener(OnAreaSelectedListener l) {
        // Replaces any earlier listener. With null, the deepest-level picks are not reported.
        mAreaSelectedListener = l;
    }

    public void setOnBtnShipClickListener(OnBtnShipClickListener l) {
        // Replaces any earlier listener. With null, the ship button does nothing.
        mOnBtnShipClickListener = l;
    }

    public interface OnBtnShipClickListener {
        void onBtnShipClicked();
    }
}
