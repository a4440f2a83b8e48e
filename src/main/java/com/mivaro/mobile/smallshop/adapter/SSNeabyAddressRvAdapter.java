/*
 * Shows a list of PoiBean entries as rows with a place name and a distance, all inflated from one
 * row layout. The adapter keeps the caller's list and reads it directly for counting and binding.
 * Clicks work through the row tag: every row uses the adapter as its listener, onBindViewHolder
 * stores the position in the tag, and onClick passes that position to the ROnItemClickListener
 * when one is set. Each overridden method first lets PatchProxy take over when the patch redirect
 * reports the call as supported.
 */
package com.mivaro.mobile.smallshop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.smallshop.R;
import com.mivaro.mobile.smallshop.base.SmallShopBaseActivity;
import com.mivaro.mobile.smallshop.interfaces.ROnItemClickListener;
import com.mivaro.mobile.smallshop.model.PoiBean;

import java.util.List;

/**
 * Declared with the raw adapter type, so onBindViewHolder receives a plain ViewHolder and has to
 * cast it.
 */
public class SSNeabyAddressRvAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public, and also settable through setmOnItemClickListener; while it is null, row clicks are
     * ignored.
     */
    public ROnItemClickListener mOnItemClickListener = null;
    private SmallShopBaseActivity mActivity;
    private List<PoiBean> mList;

    public SSNeabyAddressRvAdapter(SmallShopBaseActivity mActivity,List<PoiBean> mList){
        this.mActivity = mActivity;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 12084, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        View view;
        view = LayoutInflater.from(mActivity).inflate(R.layout.ss_nearby_address_fujin,parent,false);
        view.setOnClickListener(this);
        return new SSNearbyAddressFujinHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 12085, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder returns this holder type for every viewType.
        SSNearbyAddressFujinHolder viewHolder = (SSNearbyAddressFujinHolder) holder;
        holder.itemView.setTag(position);
        viewHolder.mTvPoiName.setText(mList.get(position).getPoiName());
        // The distance value is joined to a unit suffix as it is, with no rounding or formatting;
        // for example, 350 becomes "350" followed by the suffix.
        viewHolder.mTvDistance.setText(mList.get(position).getDistance()+ "米");
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12086, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The list must be non-null, because its size is read with no check.
        return mList.size();
    }

    public void setmOnItemClickListener(ROnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12087, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mOnItemClickListener != null){
            // The tag was boxed from the int position in onBindViewHolder, so the Integer cast
            // matches it.
            mOnItemClickListener.onItemClick(view,(Integer)view.getTag());
        }
    }

    /**
     * Looks up the name, distance and divider views once for each inflated row.
     */
    public class SSNearbyAddressFujinHolder extends RecyclerView.ViewHolder{
        private final TextView mTvPoiName;
        private final TextView mTvDistance;
        private final View mLine;

        public SSNearbyAddressFujinHolder(View itemView) {
            super(itemView);
            mTvPoiName = (TextView) itemView.findViewById(R.id.ss_nearby_address_fujin_name_tv);
            mTvDistance = (TextView) itemView.findViewById(R.id.ss_nearby_address_fujin_distance_tv);
            mLine = itemView.findViewById(R.id.ss_nearby_address_fujin_line);
        }
    }
}
