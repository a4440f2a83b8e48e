/*
 * A frame layout that inflates a grid into itself, fixes the grid at four columns and fills it
 * from a page bean's product list. The constructor runs init, which keeps the context as the base
 * activity when it is one and then calls initView to find the grid. setData therefore only works
 * after construction, and it builds a fresh BituiAdapter on every call.
 */
package com.mivaro.mobile.grouper.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.home.adapter.BituiAdapter;
import com.mivaro.mobile.grouper.home.beans.BituiOnePageData;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;

public class BituiVIew extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null when the context is not the base activity class, and is then handed to the
     * adapter as null.
     */
    private SuningActivity mActivity;
    GridView gridview;

    public BituiVIew(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5276, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context instanceof SuningActivity){
            mActivity = (SuningActivity) context;
        }
        // Inflating with this view as root makes the layout's children children of this frame,
        // which is what lets findViewById in initView reach the grid.
        LayoutInflater.from(context).inflate(R.layout.fragment_meiribitui,this);
        initView(context);

    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5277, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        gridview = (GridView) findViewById(R.id.gridview);
        gridview.setNumColumns(4);
    }

    public void setData(BituiOnePageData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5278, new Class[]{BituiOnePageData.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null page is ignored, so any adapter from an earlier call stays in place.
        if (data != null){
            BituiAdapter bituiAdapter = new BituiAdapter(mActivity, data.getProductList());
            gridview.setAdapter(bituiAdapter);

        }
    }
}
