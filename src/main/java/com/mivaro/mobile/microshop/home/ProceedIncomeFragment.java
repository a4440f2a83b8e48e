/*
 * Shows an income summary taken from the fragment's arguments Bundle. onCreateView inflates the
 * layout. onViewCreated looks up the four text views, makes three of them bold and calls
 * bindArguments to fill them from the Bundle. No network task is started in this class, and the
 * activity-created and show hooks only call the superclass after the patch check.
 */
package com.mivaro.mobile.microshop.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningFragment;
import com.mivaro.mobile.microshop.utils.PriceSpanUtils;

public class ProceedIncomeFragment extends SuningFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These four views are assigned in onViewCreated; bindArguments writes into them without null
     * checks, so it must run after they are set.
     */
    private TextView payEventCounts;
    private TextView clickEventCounts;
    private TextView monthEstimateIncome;
    private TextView settledIncome;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // If the patch proxy handles the call, its result becomes the fragment's view and the
        // layout is not inflated.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 9121,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.home_proceed_income, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 9122,
                new Class[]{View.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // These lookups must come before bindArguments, which sets text on the fields directly.
        clickEventCounts = (TextView) view.findViewById(R.id.tv_fragment_proceed_click_event_counts);
        payEventCounts = (TextView) view.findViewById(R.id.tv_fragment_proceed_pay_event_counts);
        monthEstimateIncome = (TextView) view.findViewById(R.id.act_proceed_month_estimate_income);
        settledIncome = (TextView) view.findViewById(R.id.proceed_order_pay_settled_income);
        // settledIncome is left at its normal weight; only the two counts and the monthly estimate
        // are made bold.
        makeBold(clickEventCounts);
        makeBold(payEventCounts);
        makeBold(monthEstimateIncome);
        bindArguments();
    }

    private void makeBold(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 9123,
                new Class[]{TextView.class}, void.class).isSupported) {
            return;
        }
        // Fake bold makes the Paint thicken the strokes, so the text looks bold without a bold
        // typeface.
        textView.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9124,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9125,
                new Class[0], void.class).isSupported) {
            return;
        }
        super.onShow();
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        // Unlike the other overrides here, this one has no patch check and always returns true.
        return true;
    }


    private void bindArguments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9126,
                new Class[0], void.class).isSupported) {
            return;
        }
        // A fragment created without arguments keeps the layout's own text in all four views.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getString returns null for a missing key. The two counts then show empty text, and
            // the two income strings reach PriceSpanUtils as null.
            String transactionIncome = bundle.getString("transactionIncome");
            String paymentNumber = bundle.getString("paymentNumber");
            String clickNumber = bundle.getString("clickNumber");
            String settlemenEstimatedIncome = bundle.getString("settlemenEstimatedIncome");
            // Both incomes are formatted as yuan prices at a size given by a dimension resource:
            // 11sp for the monthly estimate and 19sp for the settled income. The first uses
            // getActivity() as its context and the second uses getSuningActivity().
            monthEstimateIncome.setText(PriceSpanUtils.buildYuanPriceWithSize(getActivity(),
                    transactionIncome, R.dimen.android_public_textsize_11sp));
            payEventCounts.setText(paymentNumber);
            clickEventCounts.setText(clickNumber);
            settledIncome.setText(PriceSpanUtils.buildYuanPriceWithSize(getSuningActivity(),
                    settlemenEstimatedIncome,
                    R.dimen.android_public_textsize_19sp));
        }
    }

    /**
     * No task is started in this class, so this callback has nothing to handle.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
    }
}
