/*
 * Presents one business-college entry as a list cell: an image, a title, and a top divider shown
 * only at the first position. The cell type comes from the count passed in, onCreateViewHolder
 * inflates the item layout, and onBindViewHolder fills it only when the held data is a
 * BusinessCollegeBean.DataBean.TagBean. Tapping the row passes the entry's link to PageRouterUtils
 * for navigation.
 */
package com.mivaro.mobile.grouper.college.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.college.bean.BusinessCollegeBean;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

public class BusinessCollegeAdapter extends BaseCell<BaseBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Count supplied by the creator; its only use is deriving the view type.
     */
    private int mCount;

    public BusinessCollegeAdapter(Activity pContext, BaseBean data, int count) {
        super(data);
        // Assigns the inherited context that onBindViewHolder later uses for image loading.
        mContext = pContext;
        mCount = count;
    }

    @Override
    public int getItemType() {
        // Cells built with different counts report different types; count 3 gives 3000 and count 4
        // gives 4000.
        return mCount * 1000;
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent,viewType}, this, changeQuickRedirect, false, 4977, new Class[]{ViewGroup.class, int.class}, CellViewHolder.class);
        if (proxy.isSupported) {
            return (CellViewHolder) proxy.result;
        }
        return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_college, parent, false));
    }


    @Override
    public void onBindViewHolder(CellViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 4978, new Class[]{CellViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Data of any other type leaves the view exactly as it was last bound.
        if (!(mData instanceof BusinessCollegeBean.DataBean.TagBean)) {
            return;
        }
        // This local shadows the field and is final, so the click listener below can capture it.
        final BusinessCollegeBean.DataBean.TagBean mData = (BusinessCollegeBean.DataBean.TagBean) this.mData;
        TextView adTitle = (TextView) holder.itemView.findViewById(R.id.ad_title);
        adTitle.setText(mData.getElementName());
        View topLine = holder.itemView.findViewById(R.id.v_top_Line);
        ImageView ivAdImg = (ImageView) holder.itemView.findViewById(R.id.ad_activity_bg);
        // The picture path is relative and is prefixed with the environment's library URL; the
        // default image is passed as the placeholder.
        Meteor.with(mContext).loadImage(EnvironmentUrls.libUrl + mData.getPicUrl(), ivAdImg, R.mipmap.icon_default_img);
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4979, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                PageRouterUtils.homeBtnForward(mData.getLinkUrl());
            }
        });
        // Both branches set the visibility because the holder may be reused from another position.
        if (position == 0) {
            topLine.setVisibility(View.VISIBLE);
        }else{
            topLine.setVisibility(View.GONE);
        }

    }


    @Override
    public void initResource() {
    }


}
