/*
 * Shows a full-screen ViewPager of three guide images and decides where the user goes once the
 * guide ends. onCreate reads optional push extras from the launch intent, then attaches
 * GuiderPagerAdapter and a page-change listener that receives this activity and the pager. The
 * adapter builds one ImageView per image and puts a click listener only on the last page.
 * finishGuide stores the "union_is_guided" flag, then either opens the login screen or routes to
 * the pushed URL by pushClickType, and finishes this activity in both cases.
 */
package com.mivaro.mobile.microshop.base.initial;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.TuanzhangLoginActivity;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.category.util.SearchConfigStore;
import com.mivaro.mobile.microshop.weex.WeexRouter;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

/**
 * 盟主端引导界面 guider
 */
public class GuiderActivity extends SuningActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null or empty means there is no push target, so finishGuide falls back to the login screen.
     */
    private String pushClickUrl;
    /**
     * Stays 0 when the extra is absent; only the value 1 sends the URL through WeexRouter.
     */
    private int pushClickType;
    /**
     * The array order is the page order; its length is the page count, and its last index is the
     * page that gets the click listener.
     */
    private int[] guideImages = new int[]{R.mipmap.icon_guide_bg_1, R.mipmap.icon_guide_bg_2, R.mipmap.icon_guide_bg_3};
    boolean guided;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7141, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // requestWindowFeature must run before setContentView, otherwise it throws, so the window
        // setup comes before super.onCreate and the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guider);
        readPushExtras();
        ViewPager guider = (ViewPager) findViewById(R.id.vp_activity_guider);
        guider.setAdapter(new GuiderPagerAdapter());
        guider.addOnPageChangeListener(new GuiderPageChangeListener(this, guider));
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    private void readPushExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        // Extras are read only when the intent carries a bundle; otherwise both fields keep their
        // defaults, null and 0.
        if (intent != null && intent.getExtras() != null) {
            pushClickUrl = intent.getStringExtra("pushClickUrl");
            pushClickType = intent.getIntExtra("pushClickType", 0);
        }
    }

    final void finishGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is written before any navigation, so it is stored whichever branch runs.
        SearchConfigStore.putBoolean2("union_is_guided", Boolean.valueOf(true));
        if (TextUtils.isEmpty(pushClickUrl)) {
            startActivity(new Intent(this, TuanzhangLoginActivity.class));
            finish();
        } else {
            // With pushClickType 1 the URL goes to WeexRouter with an intent carrying
            // isToHome=true; any other value, such as 0 from a missing extra, uses
            // PageRouterUtils.homeBtnForward with the same key.
            if (1 == pushClickType) {
                WeexRouter.route(GuiderActivity.this, new Intent().putExtra("isToHome", true), pushClickUrl);
            } else {
                PageRouterUtils.homeBtnForward("isToHome", pushClickUrl);
            }
            // The push branch finishes too, so the guide leaves the back stack on both paths.
            finish();
        }
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7145, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getClass().getSimpleName();
    }

    final class GuiderPagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holds the outer instance; the adapter's methods still read guideImages and getResources
         * from the outer activity directly.
         */
        final GuiderActivity activity = GuiderActivity.this;

        private GuiderPagerAdapter() {
        }

        @Override
        public int getCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7147, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            // Three pages with the current array.
            return guideImages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 7148, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            ImageView image = null;
            image = new ImageView(view.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // ViewPager asks only for positions below getCount, so the index stays within
            // guideImages.
            image.setImageDrawable(getResources().getDrawable(guideImages[position]));
            if (position == guideImages.length - 1) {
                // Only the final page is clickable, and its listener is given the adapter, not the
                // activity.
                image.setOnClickListener(new GuiderClickListener(this));
            }
            // The page must be added to the container here; the view itself is returned as the
            // page key, which is why isViewFromObject compares by identity and destroyItem can
            // remove it directly.
            view.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(position), object}, this, changeQuickRedirect, false, 7149, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // object is the ImageView returned by instantiateItem, so the cast to View holds.
            view.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
