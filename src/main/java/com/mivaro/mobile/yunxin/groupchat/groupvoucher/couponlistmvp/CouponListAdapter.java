/*
 * RecyclerView adapter that shows a list of CouponActInfoEntity rows and reports taps to an
 * OnCouponClickListener. setCouponList stores the list and asks for a full redraw. RecyclerView
 * then calls getItemCount, onCreateViewHolder and onBindViewHolder, which hand off to
 * inflateViewHolder and bindItem. bindItem writes the entity into the row's text views, makes the
 * adapter itself the row's click listener and tags the row view with its entity, so onClick reads
 * the entity back from the tag and does not track positions. Most methods first offer the call to
 * a Robust patch through changeQuickRedirect.
 */
package com.mivaro.mobile.yunxin.groupchat.groupvoucher.couponlistmvp;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.groupchat.groupvoucher.bean.CouponActInfoEntity;

import java.util.List;

public class CouponListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; taps are then ignored.
     */
    private OnCouponClickListener listener;
    /**
     * Stays null until the first non-null setCouponList, so until then getItemCount returns 0 and
     * nothing is bound.
     */
    private List<CouponActInfoEntity> couponList = null;

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders come from inflateViewHolder through onCreateViewHolder, so the cast matches the
        // type that was created.
        bindItem((CouponListViewHolder) holder, position);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public CouponListAdapter(OnCouponClickListener listener) {
        this.listener = listener;
    }

    public CouponListViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 16496, new Class[]{ViewGroup.class, Integer.TYPE}, CouponListViewHolder.class);
        if (result.isSupported) {
            return (CouponListViewHolder) result.result;
        }
        // Passing parent with attachToRoot false lets the item's layout params come from the
        // RecyclerView while leaving the attaching to the RecyclerView.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_list, parent, false);
        return new CouponListViewHolder(rootView);
    }

    public void bindItem(CouponListViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 16497, new Class[]{CouponListViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Guards against a position past the end of the list. With no list or a null entry, the
        // row is left as it was, including text and tag from an earlier binding of a recycled
        // holder.
        if (this.couponList != null && this.couponList.size() > position) {
            CouponActInfoEntity couponActInfoEntity = this.couponList.get(position);
            if (couponActInfoEntity != null) {
                holder.priceView.setText(nullToEmpty(couponActInfoEntity.getAmount()));
                // typeView shows the validity date; the type label goes into promotionLabelView
                // together with the discount.
                holder.typeView.setText(nullToEmpty(couponActInfoEntity.getValidDate()));
                holder.promotionLabelView.setText(formatLabelledText(couponActInfoEntity.resolveTypeLabel(), couponActInfoEntity.getDiscount()));
                // One listener instance serves every row; the tag set on the next line is what
                // tells the rows apart in onClick.
                holder.itemView.setOnClickListener(this);
                holder.itemView.setTag(couponActInfoEntity);
            }
        }
    }

    public Spanned formatLabelledText(String labelText, String detailText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{labelText, detailText}, this, changeQuickRedirect, false, 16498, new Class[]{String.class, String.class}, Spanned.class);
        if (result.isSupported) {
            return (Spanned) result.result;
        }
        StringBuffer buffer = new StringBuffer();
        // For example, label "云券" and detail "8折" build <font color=#FF5500>[云券]</font>8折, which
        // shows the bracketed label in that color followed by the discount. An empty label still
        // leaves the brackets "[]".
        buffer.append("<font color=#FF5500>[").append(nullToEmpty(labelText)).append("]</font>").append(nullToEmpty(detailText));
        return Html.fromHtml(buffer.toString());
    }

    public String nullToEmpty(String targetStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{targetStr}, this, changeQuickRedirect, false, 16499, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null and "" both become "", so setText never receives null.
        return TextUtils.isEmpty(targetStr) ? "" : targetStr;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16500, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (this.couponList != null) {
            return this.couponList.size();
        }
        return 0;
    }

    public void setCouponList(List<CouponActInfoEntity> couponList) {
        if (PatchProxy.proxy(new Object[]{couponList}, this, changeQuickRedirect, false, 16501, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list is ignored and the previous list stays on screen; a non-null list is kept as
        // the same object, not a copy.
        if (couponList != null) {
            this.couponList = couponList;
            notifyDataSetChanged();
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16502, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Object tag = v.getTag();
        // The instanceof check skips views tagged with anything else.
        if (tag != null && (tag instanceof CouponActInfoEntity)) {
            CouponActInfoEntity couponActInfoEntity = (CouponActInfoEntity) tag;
            if (this.listener != null) {
                this.listener.onCouponClick(couponActInfoEntity);
            }
        }
    }
}
