package com.mivaro.mobile.microshop;


import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.stub.backend.BackendStub;


/** Base of the shop screens' tests: a fragment host, the last request, and lists laid out. */
public abstract class ShopScreensTestBase extends AppTestBase {
    static {
        // Spinners (the banner gallery) report a selection as the platform does, not on every
        // setSelection call: the banner's own listener selects again, which would never end.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /** A plain app screen, as the main tabs' host, for fragments the tab bar would show. */
    public static class Host extends SuningActivity {
        @Override
        public String getStatisticsTitle() {
            return "host";
        }
    }

    /** The body and query of the last request the stand-in got for this path, or null. */
    protected String lastRequest(String path) {
        String seen = null;
        for (BackendStub.Recorded r : backend.requests()) {
            if (r.path().equals(path)) {
                seen = r.body() + "&" + r.query();
            }
        }
        return seen;
    }

    /** Lays out the list so its rows exist, and returns the row at this position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** True when a visible text view under the view shows this text (within its own). */
    protected static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
