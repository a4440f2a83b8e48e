/*
 * Runs a three-tab complaint order screen whose pages and search box feed order queries onto an
 * event bus. initViews builds three list fragments tagged with order_status 0, 1 and 2 and binds
 * them to a ViewPager. It keeps the pager and OrderTabLayout in step, and both of their listeners
 * store the selected index in the shared orderStatus field. A keyboard search action or the clear
 * button calls sendEvent, which posts a ComplaintEvent carrying orderStatus and the trimmed search
 * text.
 */
package com.mivaro.mobile.grouper.complaint.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import de.greenrobot.event.EventBus;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.complaint.event.ComplaintEvent;
import com.mivaro.mobile.grouper.complaint.view.OrderTabLayout;
import com.mivaro.mobile.microshop.base.widget.BaseFragment;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.service.ebuy.utils.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ValetComplaintOrderActivity extends SuningActivity implements View.OnClickListener{
    /**
     * Robust patch hook: each method below first passes its arguments and a fixed method number to
     * PatchProxy, and when an installed patch reports the call as supported, the method returns
     * the patch's result instead of running its own body.
     */
    public static  ChangeQuickRedirect changeQuickRedirect;
    OrderTabLayout tabOrder;
    ViewPager vpOrder;
    private EditText etSearch;
    ImageView mIvCancelSearch;
    /**
     * Index of the selected tab, 0 to 2, and the value sendEvent reports as the order status; it
     * starts at 0 to match the pager's first page, and it works as a status because each page's
     * position equals the order_status its fragment was given.
     */
    int orderStatus;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5164, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valet_complaint_order,true);

        setSatelliteMenuVisible(false);
        // Runs after setContentView because initViews looks every view up by id in that layout.
        initViews();
    }

    private void initViews(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tabOrder = (OrderTabLayout) findViewById(R.id.tab_order);
        vpOrder = (ViewPager) findViewById(R.id.vp_order);
        mIvCancelSearch = (ImageView) findViewById(R.id.cancel_search);
        etSearch=(EditText)findViewById(R.id.et_search);
        mIvCancelSearch.setOnClickListener(this);
        setHeaderBackgroundColor(getResources().getColor(R.color.white));
        setHeaderTitle(getResources().getString(R.string.valet_complaint_title));

        // Page order fixes the mapping: position 0 gets order_status 0, position 1 gets 1 and
        // position 2 gets 2, so a tab or page index can stand in directly for the status; adding
        // or reordering pages would break what sendEvent reports.
        List<BaseFragment> list = new ArrayList<BaseFragment>();
        OrderPendingFragment orderPendingFragment = new OrderPendingFragment();
        OrderPendingFragment orderDealingFragment = new OrderPendingFragment();
        OrderPendingFragment orderFinishedFragment = new OrderPendingFragment();
        Bundle bundle0 = new Bundle();
        bundle0.putInt("order_status", 0);
        orderPendingFragment.setArguments(bundle0);
        list.add(orderPendingFragment);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("order_status", 1);
        orderDealingFragment.setArguments(bundle1);
        list.add(orderDealingFragment);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("order_status", 2);
        orderFinishedFragment.setArguments(bundle2);
        list.add(orderFinishedFragment);
        // Uses the framework FragmentManager, not the support-library one, to match the
        // android.app.Fragment type that ViewPagerAdapter returns.
        ViewPagerAdapter mBaseFragmentPagerAdapter = new ViewPagerAdapter(getFragmentManager(), list);
        vpOrder.setAdapter(mBaseFragmentPagerAdapter);
        // A limit of 3 exceeds the at most two neighbours any of the three pages has, so all pages
        // stay created while the user switches between them.
        vpOrder.setOffscreenPageLimit(3);
        vpOrder.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 5169, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Swipes keep the tab strip and orderStatus in step; for example, swiping from
                // page 0 to page 1 highlights tab 1 and sets orderStatus to 1, so a later search
                // targets status 1.
                tabOrder.setTabShow(position);
                orderStatus=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabOrder.setOnTabChangeLinsten(new OrderTabLayout.OnTabChangeLinsten() {
            @Override
            public void onTabChange(int index) {
                if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 5170, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Tapping a tab moves the pager, and orderStatus is set here directly as well.
                vpOrder.setCurrentItem(index);
                orderStatus=index;
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 5171, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // Only the keyboard's search action posts a query and hides the keyboard;
                // returning false leaves the editor's default handling of the action in place.
                if (actionId ==EditorInfo.IME_ACTION_SEARCH) {
                    sendEvent();
                    hintKeyBoard();
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 5172, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The clear button shows only while there is text; TextUtils.isEmpty treats both
                // null and zero length as empty.
                if (TextUtils.isEmpty(s)) {
                    mIvCancelSearch.setVisibility(View.GONE);
                }else{
                    mIvCancelSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The key is trimmed, so "  abc " is sent as "abc" and whitespace-only input as an empty key;
     * the event goes to EventBus's default instance, so subscribers must be registered there to
     * receive it.
     */
    final void sendEvent(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ComplaintEvent complaintEvent=new ComplaintEvent();
        complaintEvent.setOrderStatus(orderStatus);
        complaintEvent.setSearchKey(etSearch.getText().toString().trim());
        EventBus.getDefault().post(complaintEvent);
    }
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5167, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing also posts an event with an empty key for the current orderStatus, not just
        // blanking the field; setText("") itself fires onTextChanged, which hides the button as
        // well.
        if (v.getId()==R.id.cancel_search){
            etSearch.setText("");
            mIvCancelSearch.setVisibility(View.GONE);
            sendEvent();
        }
    }

    /**
     * Hides the soft keyboard from whichever view holds focus; nothing happens when no view is
     * focused, its window token is null or the input method is inactive.
     */
    public void hintKeyBoard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //拿到InputMethodManager
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            //如果window上view获取焦点 && view不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //拿到view的token 不为空
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
            }

        }
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }


    /**
     * Serves the fixed fragment list by position; the list is held by reference, so its size is
     * what getCount reports to the pager.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        public  ChangeQuickRedirect changeQuickRedirect;
        private List<BaseFragment> list;

        public ViewPagerAdapter(android.app.FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public android.app.Fragment getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5173, new Class[]{Integer.TYPE}, android.app.Fragment.class);
            if (result.isSupported) {
                return (android.app.Fragment) result.result;
            }
            // The pager asks only for positions 0 to getCount() - 1; any other index would make
            // list.get throw IndexOutOfBoundsException.
            return list.get(position);
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5174, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return list.size();
        }

    }
}
