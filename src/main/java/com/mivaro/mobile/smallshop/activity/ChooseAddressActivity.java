/*
 * Lets the user pick a delivery point: it lists nearby points for one city in four tabbed pages,
 * searches points by typed text, and keeps a short history of picked search results. Start-up
 * reads the city and coordinates from the launching intent or from stored preferences, then
 * requests the list for the selected tab; onNetResult routes each network reply by its task type
 * to the method that fills lists or empty views. Choosing a search result first converts its
 * outside id to an in-shop point and then opens SmallShopActivity with that point. City changes
 * return through onActivityResult, which resets the filter and reloads the first tab. The search
 * history lives in an ACache entry under the key "scan_list_name", with mCacheData as the copy
 * bound to the history adapter.
 */
package com.mivaro.mobile.smallshop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.smallshop.R;
import com.mivaro.mobile.smallshop.adapter.AddressAdapter;
import com.mivaro.mobile.smallshop.adapter.AddressPagerAdapter;
import com.mivaro.mobile.smallshop.adapter.PoiAddressHistoryAdapter;
import com.mivaro.mobile.smallshop.adapter.SearchPoiAdapter;
import com.mivaro.mobile.smallshop.base.ShopBaseActivity;
import com.mivaro.mobile.smallshop.fragment.SmallDeleteDialog;
import com.mivaro.mobile.smallshop.model.AllPoiInfoListBean;
import com.mivaro.mobile.smallshop.model.PoiInfoAddressBean;
import com.mivaro.mobile.smallshop.model.PoiInfoBean;
import com.mivaro.mobile.smallshop.model.PoiInfoBeanList;
import com.mivaro.mobile.smallshop.model.PoiSearchAddressBean;
import com.mivaro.mobile.smallshop.model.SmallSearchPoiListBean;
import com.mivaro.mobile.smallshop.task.ChangePoiByOutPoiTask;
import com.mivaro.mobile.smallshop.task.SearchStorePoiTask;
import com.mivaro.mobile.smallshop.task.ShopGetAddressTask;
import com.mivaro.mobile.smallshop.util.ACache;
import com.mivaro.mobile.smallshop.util.SmallBusyStatisticUtil;
import com.mivaro.mobile.smallshop.util.SmallMapLocation;
import com.mivaro.mobile.smallshop.util.SmallSharePrefUtil;
import com.mivaro.mobile.smallshop.widget.SmallDecoration;
import com.mivaro.mobile.smallshop.widget.smallTblayout.XTabLayout;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each method begins with a PatchProxy.proxy call keyed on changeQuickRedirect and a per-method
 * number; when the returned result isSupported the method returns at once, giving back
 * proxyResult.result where it has a return value, so none of its own body runs.
 */
public class ChooseAddressActivity extends ShopBaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The three defaults are used together: they replace the city and both coordinates only when
     * no city name is found in the intent or in stored preferences.
     */
    private static final String DEFAULT_CITY = "南京市";
    private static final String DEFAULT_LOCLAT = "32.084973";
    private static final String DEFAULT_LOCLNG = "118.892763";
    private LinearLayout mLineChooseCity;
    EditText mEditSearch;
    /**
     * Filled only by a successful location fix (error code 0) and otherwise still null; they are
     * passed on to ChooseCityActivity, not used for the list requests.
     */
    String mLocationCityName, mLocationLat, mLocationLng;
    private TextView mTvCityName, mTvQuit;
    ImageView mImgIconDelete;
    private XTabLayout mSmallTabLayout;
    private ViewPager mSmallViewPager;
    private String[] mTabTitle = {"全部", "写字楼", "小区", "学校"};
    private View mAllView, mOfficeView, mCommunityView, mSchoolView;
    private List<View> mViewList = new ArrayList<>();
    private AddressPagerAdapter mFragmentAdapter;
    /**
     * The city and coordinates actually sent with ShopGetAddressTask; mCityName also scopes
     * SearchStorePoiTask and ChangePoiByOutPoiTask.
     */
    private String mCityName, mLocLng, mlocLat;
    /**
     * "" means all types. This value sets the request filter and also decides which tab's list or
     * empty view a ShopGetAddressTask response fills. Only the response to the latest request is
     * shown, so the value when it arrives matches the one it was sent with.
     */
    String mPoiTypeName = "";
    /**
     * The latest list request; setPoiAddressInfo compares each reply's task to this reference by
     * identity and drops any other.
     */
    private SuningJsonTask mAddressTask;
    private RecyclerView mPoiAddressList;
    LinearLayout mLineAllAddress, mLineSearchAddress, mLineHistory;
    private LinearLayout mLineSearchEmpty;
    private RecyclerView mEnterpriseList, mHouseList, mSchoolList;
    private LinearLayout mLineAllEmpty, mLineOfficeEmpty, mLineHouseEmpty, mLineSchoolEmpty;
    private SearchPoiAdapter mSearchPoiAdapter;
    private PoiAddressHistoryAdapter mHistoryAdapter;
    private RecyclerView mSearchPoiList, mHistoryList;
    private ACache mScanHistory;
    /**
     * Upper bound on history entries; putScanToCache trims the oldest entry before inserting so
     * the stored list never grows past it.
     */
    private static final int MAX_CACHE_COUNT = 10;
    /**
     * The history rows shown by mHistoryAdapter; it is cleared and refilled from the cache rather
     * than changed in place, so it mirrors the stored list after each read or delete.
     */
    private List<PoiSearchAddressBean> mCacheData = new ArrayList<>();
    /**
     * Optional poi id from the intent, handed to every AddressAdapter built for the tab lists; it
     * stays null when the intent does not carry it.
     */
    private String mCurrentPoiId;
    private ImageView mImgDeleteHistory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                false, 11874, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The layout must be set before initView looks up its views, and initView must run before
        // initData, which binds adapters and listeners to those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_choose_address);
        initView();
        initData();
        setPageStatistics(getString(R.string.page_point_address));
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 11875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLineChooseCity = findViewById(R.id.small_line_choose_city);
        mTvCityName = findViewById(R.id.small_tv_city_name);
        mTvQuit = findViewById(R.id.small_tv_quit_address);
        mEditSearch = findViewById(R.id.small_search_address_content);
        mImgIconDelete = findViewById(R.id.small_search_address_delete);
        mSmallViewPager = findViewById(R.id.small_address_view_pager);
        mSmallTabLayout = findViewById(R.id.tabLayout_small);
        // All four pages inflate the same layout, so they share view ids; each list and empty view
        // below is found through its own page root to keep the four sets apart.
        mAllView = LayoutInflater.from(this).inflate(R.layout.layout_address_list, null);
        mOfficeView = LayoutInflater.from(this).inflate(R.layout.layout_address_list, null);
        mCommunityView = LayoutInflater.from(this).inflate(R.layout.layout_address_list, null);
        mSchoolView = LayoutInflater.from(this).inflate(R.layout.layout_address_list, null);
        mLineAllAddress = findViewById(R.id.line_small_tab_view);
        mLineSearchAddress = findViewById(R.id.line_small_search_poi_result);
        mLineSearchEmpty = findViewById(R.id.small_search_no_data);
        mPoiAddressList = mAllView.findViewById(R.id.recyclerView_small_address_view);
        mEnterpriseList = mOfficeView.findViewById(R.id.recyclerView_small_address_view);
        mHouseList = mCommunityView.findViewById(R.id.recyclerView_small_address_view);
        mSchoolList = mSchoolView.findViewById(R.id.recyclerView_small_address_view);
        mLineAllEmpty = mAllView.findViewById(R.id.small_search_no_data);
        mLineOfficeEmpty = mOfficeView.findViewById(R.id.small_search_no_data);
        mLineHouseEmpty = mCommunityView.findViewById(R.id.small_search_no_data);
        mLineSchoolEmpty = mSchoolView.findViewById(R.id.small_search_no_data);
        mSearchPoiList = findViewById(R.id.recycle_small_search_poi_result);
        mHistoryList = findViewById(R.id.recycle_small_search_poi_history);
        mImgDeleteHistory = findViewById(R.id.img_small_delete_history);
        mLineHistory = findViewById(R.id.line_small_search_poi_history);
        // The search field's text, focus and editor listeners are attached later in initListener,
        // after the adapters exist.
        mLineChooseCity.setOnClickListener(this);
        mTvQuit.setOnClickListener(this);
        mImgDeleteHistory.setOnClickListener(this);
        mImgIconDelete.setOnClickListener(this);

    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 11876, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Location starts before any list request, so a fix can arrive while the first list is
        // loading; it only updates the mLocation fields.
        initLocation();

        mViewList.add(mAllView);
        mViewList.add(mOfficeView);
        mViewList.add(mCommunityView);
        mViewList.add(mSchoolView);
        mScanHistory = ACache.get(this, "scan_list_name");
        // The tab titles come from the same mTabTitle array that getTabView reads by position,
        // which keeps each custom tab view matched with its page.
        mFragmentAdapter = new AddressPagerAdapter(mViewList, Arrays.asList(mTabTitle));
        mSmallViewPager.setAdapter(mFragmentAdapter);
        // With four pages, a limit of 4 keeps every page attached, so lists and empty states
        // filled for one tab survive switching to another.
        mSmallViewPager.setOffscreenPageLimit(4);
        mSmallTabLayout.setDividerGravity(0);
        // Tabs are created from the pager adapter here, so initListener, which replaces each tab's
        // view, has to run after this call.
        mSmallTabLayout.setupWithViewPager(mSmallViewPager);
        mSearchPoiAdapter = new SearchPoiAdapter(this);
        LinearLayoutManager poiResultManager = new LinearLayoutManager(this);
        poiResultManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSearchPoiList.setLayoutManager(poiResultManager);
        mSearchPoiList.setAdapter(mSearchPoiAdapter);
        Drawable mSearDrawable = getResources().getDrawable(R.drawable.shape_divider_bg);
        // Both search and history lists get one plain divider; the callback returns 0 for every
        // position, giving every row the same divider type.
        mSearchPoiList.addItemDecoration(new SmallDecoration(this, mSearDrawable, new SmallDecoration.DecorationCallback() {
            @Override
            public int getDividerType(int position) {
                return 0;
            }

            @Override
            public int getType(int position) {
                return 0;
            }
        }, false));
        mHistoryAdapter = new PoiAddressHistoryAdapter(this);
        LinearLayoutManager historyManager = new LinearLayoutManager(this);
        historyManager.setOrientation(LinearLayoutManager.VERTICAL);
        mHistoryList.setLayoutManager(historyManager);
        mHistoryList.setAdapter(mHistoryAdapter);
        mHistoryList.addItemDecoration(new SmallDecoration(this, mSearDrawable, new SmallDecoration.DecorationCallback() {
            @Override
            public int getDividerType(int position) {
                return 0;
            }

            @Override
            public int getType(int position) {
                return 0;
            }
        }, false));
        // Listeners are attached before the first request, so the tab-selected handler is in place
        // before any reply arrives.
        initListener();
        // The intent values are used only when all three of city name, latitude and longitude are
        // non-empty; the poi id is read in that case but may still be empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("poi_city_name")) && !TextUtils.isEmpty(getIntent().getStringExtra("poi_city_locLat")) && !TextUtils.isEmpty(getIntent().getStringExtra("poi_city_locLng"))) {
            mCityName = getIntent().getStringExtra("poi_city_name");
            mLocLng = getIntent().getStringExtra("poi_city_locLng");
            mlocLat = getIntent().getStringExtra("poi_city_locLat");
            mCurrentPoiId = getIntent().getStringExtra("poi_city_poi_id");
            mTvCityName.setText(mCityName);
            //默认请求全部平台地址
            requestPoiAllAddress();
        } else {
            // Without intent values the label shows fixed placeholder text while the request uses
            // the stored city; when the stored name is empty all three values fall back to the
            // defaults, even if stored coordinates exist.
            mTvCityName.setText("定位失败");
            mCityName = SmallSharePrefUtil.getString("sn_poiId_name");
            mlocLat = SmallSharePrefUtil.getString("sn_locLat");
            mLocLng = SmallSharePrefUtil.getString("sn_locLng");
            if (TextUtils.isEmpty(mCityName)) {
                mCityName = DEFAULT_CITY;
                mLocLng = DEFAULT_LOCLNG;
                mlocLat = DEFAULT_LOCLAT;
            }
        }
        // Sends the list request with whichever city and coordinates were chosen above; as only
        // the reply to the task held in mAddressTask is applied, of the requests made here just
        // the last one's reply fills the list.
        requestPoiAllAddress();

    }

    private void setPageStatistics(String ckmc) {
        if (PatchProxy.proxy(new Object[]{ckmc}, this, changeQuickRedirect,
                false, 11877, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Page name and layer 4 get the same composed string: the shared statistics prefix
        // followed by the given page label.
        getPageStatisticsData().setPageName(getString(R.string.small_poi_address_statistics) + ckmc);
        getPageStatisticsData().setLayer1("10010");
        getPageStatisticsData().setLayer4(getString(R.string.small_poi_address_statistics) + ckmc);
    }

    private void initLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 11878, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // init is called on the shared instance before a listener is set and start is called, so
        // the listener is in place before location updates begin.
        SmallMapLocation.getInstance(this).init();
        SmallMapLocation smallMapLocation = SmallMapLocation.getInstance(this);
        smallMapLocation.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (PatchProxy.proxy(new Object[]{aMapLocation}, this, changeQuickRedirect,
                        false, 11900, new Class[]{AMapLocation.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (aMapLocation != null) {
                    // Any non-zero error code leaves the last successful values untouched, so a
                    // failed fix never clears a city read earlier.
                    if (aMapLocation.getErrorCode() == 0) {
                        //获取当前城市名称
                        mLocationCityName = aMapLocation.getCity();
                        mLocationLat = String.valueOf(aMapLocation.getLatitude());
                        mLocationLng = String.valueOf(aMapLocation.getLongitude());
                    }
                }

            }
        });
        smallMapLocation.start();

    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect,
                false, 11879, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        if (id == R.id.small_line_choose_city) {
            // The current location fix goes along, so the city screen can offer it; the same
            // request code is checked in onActivityResult.
            Intent chooseIntent = new Intent(this, ChooseCityActivity.class);
            chooseIntent.putExtra("city_name", mLocationCityName);
            chooseIntent.putExtra("city_locLng", mLocationLng);
            chooseIntent.putExtra("city_locLat", mLocationLat);
            startActivityForResult(chooseIntent, 696593);
            StatisticsTools.setClickEvent("130025001");
        } else if (id == R.id.small_search_address_delete) {
            // Clearing the text also runs afterTextChanged, whose blank branch shows the history
            // line; the explicit hides here repeat part of that.
            mEditSearch.setText("");
            mImgIconDelete.setVisibility(View.GONE);
            mLineSearchAddress.setVisibility(View.GONE);
        } else if (id == R.id.small_tv_quit_address) {
            StatisticsTools.setClickEvent("130025003");
            finish();
        } else if (id == R.id.img_small_delete_history) {
            //弹层删除
            Bundle bundle = new Bundle();
            // The dialog receives a mode word in its bundle; only the deleteAll callback is
            // handled here, and deleteItem is left empty for this mode.
            bundle.putString("delete_word", "delete_all");//删除全部
            SmallDeleteDialog dialog = SmallDeleteDialog.showDialog(getFragmentManager(),bundle);
            dialog.setDeleteListener(new SmallDeleteDialog.OnDeleteHistoryListener() {
                @Override
                public void deleteItem(int position) {

                }

                @Override
                public void deleteAll() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11901, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    ChooseAddressActivity.this.clearCacheHistory();
                }
            });

        }
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 11880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replaces each tab's default view with an inflated title view so its typeface can be
        // switched; tab positions line up with mTabTitle indexes 0 to 3.
        for (int i = 0; i < mSmallTabLayout.getTabCount(); i++) {
            XTabLayout.Tab tab = mSmallTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        // The tab selected at start never gets an onTabSelected call for that first selection, so
        // it is bolded here directly.
        updateTabTextView(mSmallTabLayout.getTabAt(mSmallTabLayout.getSelectedTabPosition()), true);
        StatisticsTools.setClickEvent("130025004");
        mSmallTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect,
                        false, 11902, new Class[]{XTabLayout.Tab.class}, Void.TYPE).isSupported) {
                    return;
                }
                updateTabTextView(tab, true);
                // Each position sets the type filter before the request so the reply is routed to
                // the matching page; for example position 2 sets "house", and its reply fills
                // mHouseList or shows mLineHouseEmpty.
                if (tab.getPosition() == 0) {
                    mPoiTypeName = "";
                    requestPoiAllAddress();
                    StatisticsTools.setClickEvent("130025004");
                } else if (tab.getPosition() == 1) {
                    mPoiTypeName = "enterprise";
                    requestPoiAllAddress();
                    StatisticsTools.setClickEvent("130025005");
                } else if (tab.getPosition() == 2) {
                    mPoiTypeName = "house";
                    requestPoiAllAddress();
                    StatisticsTools.setClickEvent("130025006");
                } else if (tab.getPosition() == 3) {
                    mPoiTypeName = "education";
                    requestPoiAllAddress();
                    StatisticsTools.setClickEvent("130025007");

                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect,
                        false, 11903, new Class[]{XTabLayout.Tab.class}, Void.TYPE).isSupported) {
                    return;
                }
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                if (PatchProxy.proxy(new Object[]{charSequence, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect,
                        false, 11904, new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs before every change, including clearing the field, so the tab area is
                // hidden as soon as the user types or deletes anything.
                mLineAllAddress.setVisibility(View.GONE);
                StatisticsTools.setClickEvent("130025002");

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect,
                        false, 11905, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The search text is trimmed for the request; the cursor stays where the user put
                // it. Every non-blank change sends a new search request.
                String searchPoi = editable.toString().trim();
                //当搜索内容不为空时开始搜索
                if (!TextUtils.isEmpty(searchPoi)) {
                    mImgIconDelete.setVisibility(View.VISIBLE);
                    requestSearchPoi(searchPoi);
                } else {
                    // Blank text shows the history block again but does not reread the cache; the
                    // rows are the ones last loaded by queryScanListCache or a delete.
                    mLineHistory.setVisibility(View.VISIBLE);
                    mImgIconDelete.setVisibility(View.GONE);
                    mLineSearchAddress.setVisibility(View.GONE);
                }
            }
        });
        //获取焦点监听
        mEditSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (PatchProxy.proxy(new Object[]{view, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                        false, 11906, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (b) {
                    // History is loaded only on gaining focus with blank text; with text present
                    // the search result area is left as it was.
                    if (TextUtils.isEmpty(mEditSearch.getText().toString().trim())) {
                        mLineSearchAddress.setVisibility(View.GONE);
                        mLineAllAddress.setVisibility(View.GONE);
                        queryScanListCache();
                    }
                }

            }
        });
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent action) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, keyCode, action}, this, changeQuickRedirect,
                        false, 11907, new Class[]{TextView.class, int.class, KeyEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                // The parameter named keyCode holds the editor action id; only the Done action
                // toggles the soft keyboard off.
                if (keyCode == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                // Returning false lets the field's default handling of the action go ahead as
                // well.
                return false;
            }
        });
        mSearchPoiAdapter.setClick(new SearchPoiAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position, PoiSearchAddressBean bean) {
                if (PatchProxy.proxy(new Object[]{position, bean}, this, changeQuickRedirect,
                        false, 11908, new Class[]{int.class, PoiSearchAddressBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                //将高德id转为站内id
                requestPoi(bean.getOutPoiId());
                putScanToCache(bean);
            }
        });
        mHistoryAdapter.setClick(new PoiAddressHistoryAdapter.ItemClickListener() {
            @Override
            public void click(int position, PoiSearchAddressBean bean) {
                if (PatchProxy.proxy(new Object[]{position, bean}, this, changeQuickRedirect,
                        false, 11897, new Class[]{int.class, PoiSearchAddressBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                //点击填充到搜索条
                mEditSearch.setText(bean.getOutPoiName());
                // Puts the cursor after the filled-in text, so the user can keep typing at the
                // end.
                mEditSearch.setSelection(mEditSearch.getText().length());
            }
        });
        //长按弹窗删除
        mHistoryAdapter.setLongClick(new PoiAddressHistoryAdapter.ItemLongClickListener() {
            @Override
            public void longClick(int position, PoiSearchAddressBean bean) {
                if (PatchProxy.proxy(new Object[]{position, bean}, this, changeQuickRedirect,
                        false, 11898, new Class[]{int.class, PoiSearchAddressBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("delete_word", "delete_item");//删除单条
                // The row position goes to the dialog, and the position it hands back to
                // deleteItem is the one removed from the stored list.
                bundle.putInt("delete_position" ,position);
                SmallDeleteDialog dialog = SmallDeleteDialog.showDialog(getFragmentManager(),bundle);
                dialog.setDeleteListener(new SmallDeleteDialog.OnDeleteHistoryListener() {
                    @Override
                    public void deleteItem(int itemPosition) {
                        if (PatchProxy.proxy(new Object[]{itemPosition}, this, changeQuickRedirect,
                                false, 11899, new Class[]{int.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ChooseAddressActivity.this.clearItemHistory(itemPosition);
                    }

                    @Override
                    public void deleteAll() {

                    }
                });

            }
        });
    }

    /**
     * 全部平台地址
     */
    final void requestPoiAllAddress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 11881, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new task is built for every call with the current city, filter and coordinates, and
        // becomes mAddressTask before it runs, so any reply still pending from an earlier call is
        // ignored.
        ShopGetAddressTask addressTask = new ShopGetAddressTask(mCityName, mPoiTypeName, mLocLng, mlocLat);
        mAddressTask = addressTask;
        executeNetTask(addressTask);
    }

    /**
     * 搜索平台地址
     */
    final void requestSearchPoi(String searchKey) {
        if (PatchProxy.proxy(new Object[]{searchKey}, this, changeQuickRedirect,
                false, 11882, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Searches are not tracked like list requests, so replies are applied in the order they
        // arrive; setLoadingType(0) is applied to each search task.
        SearchStorePoiTask task = new SearchStorePoiTask(searchKey, mCityName);
        task.setLoadingType(0);
        executeNetTask(task);
    }

    /**
     * 高德地址转站内地址
     */
    final void requestPoi(String outPoiId) {
        if (PatchProxy.proxy(new Object[]{outPoiId}, this, changeQuickRedirect,
                false, 11883, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The city is sent with the outside id so the server can map it to an in-shop point in
        // that city.
        executeNetTask(new ChangePoiByOutPoiTask(mCityName, outPoiId));
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect,
                false, 11884, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class sees every reply first; after that, nothing touches views once the
        // activity is finishing.
        super.onNetResult(task, result);
        if (isFinishing()) {
            return;
        } else if (task instanceof ShopGetAddressTask) {
            setPoiAddressInfo(task, result);
        } else if (task instanceof SearchStorePoiTask) {
            setSearchPoiData(result);
        } else if (task instanceof ChangePoiByOutPoiTask) {
            setInsidePoiData(task, result);
        }

    }

    private void setPoiAddressInfo(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect,
                false, 11885, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replies to earlier list requests are dropped, so a slow reply cannot overwrite the page
        // for a newer tab or city.
        if (task != mAddressTask) {
            return;
        }
        // Failure, a null body and a successful empty list all end in hideData, so each shows the
        // same empty view for the current tab.
        if (!result.isSuccess() || result.getData() == null) {
            //返回请求失败
            hideData(task);
            return;
        }
        AllPoiInfoListBean infoListBean = (AllPoiInfoListBean) result.getData();
        if (infoListBean.poiInfoAddressBeanList != null && !infoListBean.poiInfoAddressBeanList.isEmpty()) {
            //请求成功
            if (TextUtils.equals(mPoiTypeName, "")) {
                // A fresh adapter is made per reply, carrying mCurrentPoiId, and replaces whatever
                // the page showed before.
                AddressAdapter adapter = new AddressAdapter(ChooseAddressActivity.this, mCurrentPoiId);
                mLineAllEmpty.setVisibility(View.GONE);
                setPoiData(mPoiAddressList, adapter, infoListBean.poiInfoAddressBeanList);
                mPoiAddressList.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(mPoiTypeName, "enterprise")) {
                AddressAdapter adapter = new AddressAdapter(ChooseAddressActivity.this, mCurrentPoiId);
                mLineOfficeEmpty.setVisibility(View.GONE);
                setPoiData(mEnterpriseList, adapter, infoListBean.poiInfoAddressBeanList);
                mEnterpriseList.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(mPoiTypeName, "house")) {
                AddressAdapter adapter = new AddressAdapter(ChooseAddressActivity.this, mCurrentPoiId);
                mLineHouseEmpty.setVisibility(View.GONE);
                setPoiData(mHouseList, adapter, infoListBean.poiInfoAddressBeanList);
                mHouseList.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(mPoiTypeName, "education")) {
                AddressAdapter adapter = new AddressAdapter(ChooseAddressActivity.this, mCurrentPoiId);
                mLineSchoolEmpty.setVisibility(View.GONE);
                setPoiData(mSchoolList, adapter, infoListBean.poiInfoAddressBeanList);
                mSchoolList.setVisibility(View.VISIBLE);
            }

        } else {
            hideData(task);//请求成功数据为空
        }
    }

    private void hideData(SuningJsonTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect,
                false, 11886, new Class[]{SuningJsonTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // The branch follows mPoiTypeName, so the empty view shown and the failure code reported
        // match the tab whose request was sent; for example "education" shows mLineSchoolEmpty and
        // reports code 1005.
        if (TextUtils.equals(mPoiTypeName, "")) {
            mLineAllEmpty.setVisibility(View.VISIBLE);
            mPoiAddressList.setVisibility(View.GONE);
            SmallBusyStatisticUtil.fail(ChooseAddressActivity.class, task.getUrl(), "tuike-getAddress-1002", "选择地址-搜索全部兴趣点失败");
        } else if (TextUtils.equals(mPoiTypeName, "enterprise")) {
            mLineOfficeEmpty.setVisibility(View.VISIBLE);
            mEnterpriseList.setVisibility(View.GONE);
            SmallBusyStatisticUtil.fail(ChooseAddressActivity.class, task.getUrl(), "tuike-getAddress-1003", "选择地址-搜索写字楼兴趣点失败");
        } else if (TextUtils.equals(mPoiTypeName, "house")) {
            mLineHouseEmpty.setVisibility(View.VISIBLE);
            mHouseList.setVisibility(View.GONE);
            SmallBusyStatisticUtil.fail(ChooseAddressActivity.class, task.getUrl(), "tuike-getAddress-1004", "选择地址-搜索小区兴趣点失败");
        } else if (TextUtils.equals(mPoiTypeName, "education")) {
            mLineSchoolEmpty.setVisibility(View.VISIBLE);
            mSchoolList.setVisibility(View.GONE);
            SmallBusyStatisticUtil.fail(ChooseAddressActivity.class, task.getUrl(), "tuike-getAddress-1005", "选择地址-搜索学校兴趣点失败");
        }
    }

    private void setPoiData(RecyclerView poiList, AddressAdapter adapter, List<PoiInfoAddressBean> infoAddressBeanList) {
        if (PatchProxy.proxy(new Object[]{poiList, adapter, infoAddressBeanList}, this, changeQuickRedirect,
                false, 11887, new Class[]{RecyclerView.class, AddressAdapter.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new layout manager and adapter are set on each call, so a page shows only the latest
        // reply.
        LinearLayoutManager manager = new LinearLayoutManager(ChooseAddressActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        poiList.setLayoutManager(manager);
        poiList.setAdapter(adapter);
        Drawable divider = getResources().getDrawable(R.drawable.shape_divider_bg);
        // The list keeps its decorations across calls; without this guard each reply would add one
        // more divider and the gaps would grow.
        if (poiList.getItemDecorationCount() == 0)
        poiList.addItemDecoration(new SmallDecoration(ChooseAddressActivity.this, divider, new SmallDecoration.DecorationCallback() {
            @Override
            public int getDividerType(int position) {
                return 0;
            }

            @Override
            public int getType(int position) {
                return 0;
            }
        }, false));
        adapter.setPoiData(infoAddressBeanList);
    }

    private void setInsidePoiData(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect,
                false, 11888, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any failure reports the same code and leaves the user on this screen with nothing
        // changed.
        if (!result.isSuccess() || result.getData() == null) {
            SmallBusyStatisticUtil.fail(ChooseAddressActivity.class, task.getUrl(), "tuike-getAddress-1006", "选择地址-高德转小店兴趣点失败");
            return;
        }
        PoiInfoBeanList addressBeanList = (PoiInfoBeanList) result.getData();
        // Only a non-null point opens the shop screen; its id, name, city code and coordinates go
        // as extras, and this screen then finishes.
        if (addressBeanList.poiInfoBeanList != null) {
            PoiInfoBean poiInfoBean = addressBeanList.poiInfoBeanList;
            //返回首页
            Intent intent = new Intent(ChooseAddressActivity.this, SmallShopActivity.class);
            intent.putExtra("shop_poiId", poiInfoBean.getPoiId());
            intent.putExtra("shop_poiId_name", poiInfoBean.getPoiName());
            intent.putExtra("shop_cityCode", poiInfoBean.getCityCode());
            intent.putExtra("shop_locLat", poiInfoBean.getLocLat());
            intent.putExtra("shop_locLng", poiInfoBean.getLocLng());
            startActivity(intent);
            finish();
        } else {
            SmallBusyStatisticUtil.fail(ChooseAddressActivity.class, task.getUrl(), "tuike-getAddress-1006", "选择地址-高德转小店兴趣点失败");
        }
    }

    private void setSearchPoiData(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect,
                false, 11889, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A failed search changes nothing, so the previous results or history stay on screen.
        if (!result.isSuccess() || result.getData() == null) {
            return;
        }
        SmallSearchPoiListBean smallSearchPoiListBean = (SmallSearchPoiListBean) result.getData();
        // A non-empty list shows the results and hides both the history and the no-result view; an
        // empty list shows only the no-result view.
        if (smallSearchPoiListBean.poiInfoBeanList != null && !smallSearchPoiListBean.poiInfoBeanList.isEmpty()) {
            mSearchPoiAdapter.setSearchData(smallSearchPoiListBean.poiInfoBeanList);
            mLineSearchEmpty.setVisibility(View.GONE);
            mLineSearchAddress.setVisibility(View.VISIBLE);
            mLineHistory.setVisibility(View.GONE);
        } else {
            mLineSearchEmpty.setVisibility(View.VISIBLE);
            mLineSearchAddress.setVisibility(View.GONE);
            mLineHistory.setVisibility(View.GONE);
        }

    }

    /***
     * 读取缓存数据
     */
    final void queryScanListCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 11890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mCacheData is cleared first, but when the cache is missing or empty the adapter and
        // history line are left untouched, so rows already bound keep showing.
        mCacheData.clear();
        // The history is stored as one serialized list under "scan_list_name", in the cache also
        // named "scan_list_name".
        Object object = mScanHistory.getAsObject("scan_list_name");
        if (object instanceof ArrayList) {
            ArrayList<PoiSearchAddressBean> cacheList = (ArrayList<PoiSearchAddressBean>) object;
            if (cacheList != null && !cacheList.isEmpty()) {
                mCacheData.addAll(cacheList);
                mHistoryAdapter.setData(mCacheData);
                mLineHistory.setVisibility(View.VISIBLE);
                mHistoryAdapter.notifyDataSetChanged();
            }
        }
    }

    /***
     * 缓存数据
     */
    final void putScanToCache(PoiSearchAddressBean poiInfo) {
        if (PatchProxy.proxy(new Object[]{poiInfo}, this, changeQuickRedirect,
                false, 11891, new Class[]{PoiSearchAddressBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Read, change, write back: the whole list is replaced in the cache on every pick, and
        // mCacheData is not updated here.
        Object cacheObject = mScanHistory.getAsObject("scan_list_name");
        ArrayList<PoiSearchAddressBean> storagedList;
        //提取缓存列表
        if (cacheObject instanceof List) {
            storagedList = (ArrayList<PoiSearchAddressBean>) cacheObject;
        } else {
            //创建新缓存列表
            storagedList = new ArrayList<>();
        }
        // 根据outPoiId判断是否重复
        PoiSearchAddressBean repeatBean = null;
        // Entries match by outside poi id; only the first match is removed, so a repeat pick moves
        // that point to the front instead of listing it twice.
        for (PoiSearchAddressBean bean : storagedList) {
            if (poiInfo.getOutPoiId().equals(bean.getOutPoiId())) {
                repeatBean = bean;
                break;
            }
        }
        if (repeatBean != null) {
            storagedList.remove(repeatBean);
        }
        // Trimming comes after removing a repeat. With 10 entries and no repeat, the last one is
        // dropped and the new pick makes 10; with a repeat among 10, removal leaves 9, no trim
        // happens, and the pick again makes 10.
        if (storagedList.size() >= MAX_CACHE_COUNT) {
            storagedList.remove(storagedList.size() - 1);
        }
        // Newest first: index 0 is always the latest pick, and it is the first row the history
        // list shows.
        storagedList.add(0, poiInfo);
        //刷新数据
        mScanHistory.put("scan_list_name", storagedList);
    }

    /***
     * 删除缓存(全部删除)
     */
    final void clearCacheHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 11892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The stored entry is removed, and mCacheData and the history adapter are emptied.
        mScanHistory.remove("scan_list_name");
        mCacheData.clear();
        mHistoryAdapter.setData(mCacheData);
        mHistoryAdapter.notifyDataSetChanged();
    }

    /***
     * 删除item
     */
    final void clearItemHistory(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect,
                false, 11893, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        Object object = mScanHistory.getAsObject("scan_list_name");
        if (object instanceof ArrayList) {
            ArrayList<PoiSearchAddressBean> cacheList = (ArrayList<PoiSearchAddressBean>) object;
            if (cacheList != null && !cacheList.isEmpty()) {
                // The index is a history row position, which matches the stored list because the
                // adapter is bound to a copy of that same list in the same order.
                cacheList.remove(index);
                // The shortened list is written back before the view copy is rebuilt, so cache and
                // rows agree after each single delete.
                mScanHistory.put("scan_list_name", cacheList);
                //刷新数据
                mCacheData.clear();
                mCacheData.addAll(cacheList);
                mHistoryAdapter.setData(mCacheData);
                mHistoryAdapter.notifyDataSetChanged();
            }
        }
    }


    private View getTabView(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect,
                false, 11894, new Class[]{int.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.item_layout_tab_title_text_view, null);
        TextView tv_title = view.findViewById(R.id.tab_item_textview);
        // The position must be 0 to 3 to index mTabTitle; initListener loops over the tab count,
        // which comes from the same four titles.
        tv_title.setText(mTabTitle[position]);
        return view;
    }

    final void updateTabTextView(XTabLayout.Tab tab, boolean isSelect) {
        if (PatchProxy.proxy(new Object[]{tab, new Byte(isSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 11895, new Class[]{XTabLayout.Tab.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the typeface differs between the two states; the text is reset from the tab's own
        // title each time, and a tab without a custom view is left unchanged.
        if (isSelect) {
            if (tab.getCustomView() != null) {
                TextView tv_title = tab.getCustomView().findViewById(R.id.tab_item_textview);
                tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_title.setText(tab.getText());
            }

        } else {
            if (tab.getCustomView() != null) {
                TextView tv_title = tab.getCustomView().findViewById(R.id.tab_item_textview);
                tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_title.setText(tab.getText());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect,
                false, 11896, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the reply to the city picker started in onClick; any other request code is
        // left to the base class.
        if (requestCode == 696593) {
            //数据回调
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("city_name"))) {
                String cityName = data.getStringExtra("city_name");
                // The returned coordinates are taken first and are replaced below only when the
                // placeholder city name comes back.
                mlocLat = data.getStringExtra("city_locLat");
                mLocLng = data.getStringExtra("city_locLng");
                mTvCityName.setText(cityName);
                //赋值切换后的值
                if (TextUtils.equals(cityName, "定位失败")) {
                    mCityName = SmallSharePrefUtil.getString("sn_poiId_name");
                    mlocLat = SmallSharePrefUtil.getString("sn_locLat");
                    mLocLng = SmallSharePrefUtil.getString("sn_locLng");
                    if (TextUtils.isEmpty(mCityName)) {
                        mCityName = DEFAULT_CITY;
                        mLocLng = DEFAULT_LOCLNG;
                        mlocLat = DEFAULT_LOCLAT;
                    }
                } else {
                    mCityName = cityName;
                }
                // The filter goes back to all types before the request, so its reply fills the
                // first page; selecting tab 0 then makes the selected tab match that filter.
                mPoiTypeName = "";
                //更新数据
                requestPoiAllAddress();
                XTabLayout.Tab tab = mSmallTabLayout.getTabAt(0);
                if (tab != null) {
                    tab.select();
                }
                StatisticsTools.setClickEvent("130025004");
            }
        }
    }
}
