/*
 * Backs a list of delivery receivers, one row per receiver showing its full address, with at most
 * one row marked selected. notify rebuilds the list and finds the selected row from a given
 * receiver, setSelectPosition moves the mark later, and getView reads it when binding rows. Except
 * for the constructor and getItemId, methods first let an installed Robust hot patch replace their
 * body.
 */
package com.mivaro.mobile.components.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.R;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择配送地址列表适配器
 */

public class AddressAdapter extends BaseAdapter {
    /**
     * PatchProxy consults this at the top of each patchable method; with no patch loaded, the
     * original body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    List<SNReceiver> mReceiverList;
    /**
     * Index of the highlighted row, or -1 for none; notify resets it on every call.
     */
    private int mSelectPosition = -1;

    public AddressAdapter(Context context) {
        mContext = context;
        mReceiverList = new ArrayList<>();
    }

    /**
     * A null list leaves the adapter empty, and a null receiver leaves nothing marked.
     */
    public void notify(List<SNReceiver> receiverList, SNReceiver receiver) {
        if (PatchProxy.proxy(new Object[]{receiverList, receiver}, this, changeQuickRedirect, false, 1522, new Class[]{List.class, SNReceiver.class}, Void.TYPE).isSupported) {
            return;
        }
        mSelectPosition = -1;
        mReceiverList.clear();
        if (receiverList != null) {
            if (receiver == null) {
                mReceiverList.addAll(receiverList);
            } else {
                int size = receiverList.size();
                // Every element is compared, so with duplicates the last match wins: for [A, B, A]
                // and receiver A the index ends at 2.
                for (int i = 0; i < size; i++) {
                    SNReceiver receiver1 = receiverList.get(i);
                    if (receiver1.equals(receiver)) {
                        mSelectPosition = i;
                    }
                    mReceiverList.add(receiver1);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only stores the index without refreshing, so the caller must redraw the list for the mark to
     * show.
     */
    public void setSelectPosition(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 1523, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mSelectPosition = position;
        // Negative values and values above the list size mean no selection: with three receivers,
        // 5 or -2 both become -1.
        if (mSelectPosition < 0 || mSelectPosition > mReceiverList.size()) {
            mSelectPosition = -1;
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1524, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return mReceiverList.size();
    }

    @Override
    public SNReceiver getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1525, new Class[]{Integer.TYPE}, SNReceiver.class);
        if (result.isSupported) {
            return (SNReceiver) result.result;
        }
        return mReceiverList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 1526, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        TextView addressView;
        // Only new rows inflate the layout; the TextView is cached in the tag so recycled rows
        // skip the lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cpt_list_item_select_address, parent, false);
            addressView = (TextView) convertView.findViewById(R.id.tv_address_content);
            convertView.setTag(addressView);
        } else {
            addressView = (TextView) convertView.getTag();
        }
        addressView.setText(getItem(position).getTotalAddress());
        addressView.setSelected(position == mSelectPosition);
        return convertView;
    }
}
