/*
 * Shows the coupon products from the launching intent as swipeable pages, with a row of dots
 * marking the current page, and lets the user share the shown product or close. onCreate reads the
 * extra into products, binds the views, and then builds one page and one dot per product.
 * bindViews must run before the pages are built, because building adds dots to guideLayout.
 * CouponPageChangeListener updates currentPage on each swipe. The share click reads currentPage to
 * pick the product, then opens the share screen when the user is logged in and the login screen
 * otherwise.
 */
package com.mivaro.mobile.microshop.home.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.home.bean.HomeGradeCouponBean;
import com.mivaro.mobile.microshop.home.screen.ScreenAdapter;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.utils.PriceSpanUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页的优惠券页面
 */
public class HomeNewCouponActivity extends SuningActivity implements View.OnClickListener {
    private TextView titleView;//页面标题
    private ViewPager viewPager;//优惠券
    private Button shareButton;//分享按钮
    private Button cancelButton;//取消
    /**
     * Package-visible so CouponPageChangeListener can toggle its children; child i is the dot for
     * page i.
     */
    LinearLayout guideLayout;//Viewpager页面指示器
    /**
     * Filled once in buildCouponPages and handed to CouponPagerAdapter, which attaches and
     * detaches these same views.
     */
    private List<View> pageViews = new ArrayList<>();//Viewpager页面视图
    private List<FloorItemGoodBean> products = new ArrayList<>();
    /**
     * Index of the selected page, also used as an index into products when sharing.
     * CouponPageChangeListener writes it.
     */
    int currentPage = 0;
    ViewPager.OnPageChangeListener pageChangeListener = new CouponPageChangeListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new_coupon);
        setSatelliteMenuVisible(false);
        // Stretches the window to the full width and height of the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        readCouponExtras();
        bindViews();
        buildCouponPages();
    }

    /**
     * Reads the "couponBean" serializable extra. Without it, products stays the initial empty
     * list, which leaves the pager and the dot row empty.
     */
    private void readCouponExtras() {
        HomeGradeCouponBean mData = (HomeGradeCouponBean) getIntent().getSerializableExtra("couponBean");
        if(mData != null) {
            products = new ArrayList<>();
            // Null entries are dropped here, so the page-building and share code only see non-null
            // beans.
            for (FloorItemGoodBean product : mData.getProductList()) {
                if (product != null) products.add(product);
            }
        }
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.dialog_new_coupon_title);
        viewPager = (ViewPager) findViewById(R.id.viewpager_new_coupon);
        shareButton = (Button) findViewById(R.id.dialog_new_coupon_share);
        cancelButton = (Button) findViewById(R.id.dialog_new_coupon_cancel);
        guideLayout = (LinearLayout) findViewById(R.id.layout_new_coupon_guide);
        CommonUtil.setBoldText(titleView);
        shareButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void buildCouponPages() {
        View couponView;
        LayoutInflater inflater = getLayoutInflater();
        LayoutInflater fromInflater = LayoutInflater.from(this);
        // Each product yields one page and one matching dot. An iteration that hits continue adds
        // neither, so dot indices stay aligned with page indices.
        for (int i = 0; i < products.size(); i++) {
            // Inflated without a parent because the pager adapter attaches the view later.
            couponView = fromInflater.inflate(R.layout.view_new_coupon_item, null);
            if (couponView == null) continue;

            TextView couponValue = (TextView)couponView.findViewById(R.id.tv_new_coupon_value);
            TextView couponLimit = (TextView)couponView.findViewById(R.id.tv_new_coupon_limit);
            ImageView goodImage = (ImageView)couponView.findViewById(R.id.iv_new_coupon_good_img);
            TextView goodName = (TextView)couponView.findViewById(R.id.tv_new_coupon_good_name);
            TextView goodPrice = (TextView)couponView.findViewById(R.id.tv_new_coupon_good_special_price);
            TextView goodEarning = (TextView)couponView.findViewById(R.id.tv_new_coupon_good_earn);
            CommonUtil.setBoldText(goodEarning);
            final FloorItemGoodBean couponData = products.get(i);
            if (couponData == null) continue;

            Meteor.with(this).loadImage(couponData.getImgUrl(), goodImage, R.mipmap.icon_default_img);
            if(!TextUtils.isEmpty(couponData.getCouponLimit())){
                couponLimit.setText(String.format(getString(R.string.new_coupon_limit), couponData.getCouponLimit()));
            }else{
                // Without a limit, the text is cleared explicitly.
                couponLimit.setText("");
            }
            goodName.setText(couponData.getCommodityName());
            // The special price gets the after-coupon label string as a prefix and is formatted by
            // PriceSpanUtils.
            goodPrice.setText(new StringBuilder(getString(R.string.dialog_new_coupon_ticket_after)).append(PriceSpanUtils.buildYuanPrice(this, couponData.getCouponSpecialPrice())));
            if (!TextUtils.isEmpty(couponData.getCommissionPrice())) {
                goodEarning.setVisibility(View.VISIBLE);
                goodEarning.setText(PriceSpanUtils.buildMoneyPrice(this, couponData.getCommissionPrice()));
            } else {
                // INVISIBLE rather than GONE keeps the earning text's space in the layout.
                goodEarning.setVisibility(View.INVISIBLE);
            }
            String strCouponPrice = "";

            if(couponData.getCouponPrice() != null && !"".equals(couponData.getCouponPrice())){
                // Formats to two decimals with at least one integer digit: "5" gives " 5.00" and
                // "0.5" gives " 0.50". The leading space separates the number from the yuan prefix
                // appended before it.
                strCouponPrice = " " + new DecimalFormat("##0.00").format(Double.parseDouble(couponData.getCouponPrice()));
            }else{
                // A missing or empty coupon price shows as zero.
                strCouponPrice = " 0.00";
            }
            if(!TextUtils.isEmpty(strCouponPrice)){
                SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.home_global_yuan)).append(strCouponPrice);
                // Finds where the integer part ends: for " 12.50" the dot is at index 3, so length
                // is 3. Without a dot, the whole string counts.
                int length = strCouponPrice.contains(".") ? strCouponPrice.indexOf(".") : strCouponPrice.length();
                // Enlarges the builder's characters from index 1 up to length+1, end excluded. For
                // " 12.50" that is indices 1 to 4, which covers the space and "12" only when the
                // yuan prefix is one character long.
                builder.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.android_public_textsize_23sp)), 1, length + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                couponValue.setText(builder);
            }
            pageViews.add(couponView);
            View point = new View(HomeNewCouponActivity.this);
            point.setBackgroundResource(R.drawable.new_coupon_guide);
            // Dots start disabled. The code after the loop enables the first one, and the page
            // change listener moves the selection after that.
            point.setEnabled(false);
            // Each dot is 5 by 5 in ScreenAdapter-scaled units, and every dot after the first gets
            // a 7-unit gap on its left.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) ScreenAdapter.getInstance().scaleValue(5.0), (int) ScreenAdapter.getInstance().scaleValue(5.0));
            if (i != 0){
                layoutParams.leftMargin = (int) ScreenAdapter.getInstance().scaleValue(7.0);
            }
            guideLayout.addView(point, layoutParams);
        }
        // A single coupon needs no indicator; INVISIBLE keeps the row's space.
        if (1 == products.size()) guideLayout.setVisibility(View.INVISIBLE);
        viewPager.setAdapter(new CouponPagerAdapter(pageViews));
        // Marks page 0 as selected, matching the initial currentPage of 0. With no dots, there is
        // nothing to enable.
        if (guideLayout.getChildCount() > 0) guideLayout.getChildAt(0).setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_new_coupon_share:
                // currentPage picks the product on the visible page.
                FloorItemGoodBean couponData = products.get(currentPage);
                if(couponData != null) {
                    IntentRouter router = new IntentRouter(HomeNewCouponActivity.this);
                    if(isLogin()){
                        Bundle bundle = new Bundle();
                        bundle.putString("commodityCode", couponData.getCommodityCode());
                        bundle.putString("supplierCode", couponData.getSupplierCode());
                        bundle.putString("commodityName", couponData.getCommodityName());
                        bundle.putString("commodityPrice", couponData.getCommodityPrice());
                        bundle.putString("couponPrice", couponData.getCouponPrice());
                        bundle.putString("couponSpecialPrice", couponData.getCouponSpecialPrice());
                        bundle.putString("isOwnCommodity", couponData.getIsOwnCommodity());
                        bundle.putString("IMG_VERSION", couponData.getImgVersion());
                        bundle.putString("commodityType", couponData.getCommodityType());
                        bundle.putString("priceTypeCode", couponData.getPriceTypeCode());
                        bundle.putString("snPrice", couponData.getSnPrice());
                        // The share screen receives the product image as a one-element picture
                        // list.
                        ArrayList<String> imgList = new ArrayList<String>();
                        imgList.add(couponData.getImgUrl());
                        bundle.putStringArrayList("picList", imgList);

                        bundle.putString("activityId", couponData.getCouponCmmdtyId());
                        bundle.putString("activityType", "2");
                        router.openCreateShare(bundle);
                        // The screen closes only after handing off to sharing. The login branch
                        // leaves it open, so the user can come back and share.
                        finish();
                    }else{
                        router.openLogin();
                    }
                }
                break;
            case R.id.dialog_new_coupon_cancel:
                finish();
                break;
        }
    }

    @Override
    public String getStatisticsTitle() {
        // Fixed name returned to the superclass for statistics.
        return "HomeNewCouponActivity";
    }

    /**
     * Adapter over prebuilt page views, where each view also serves as its page's key object.
     */
    public class CouponPagerAdapter extends PagerAdapter {

        private List<View> pages;

        public CouponPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The identity check works because instantiateItem returns the view itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view but keeps it in pages, so the same instance is added again when
            // the page comes back into range.
            container.removeView(pages.get(position));
        }
    }
}
