/*
 * Renders one ad-activity cell in the home list. onCreateViewHolder inflates the
 * home_ad_activities layout, and onBindViewHolder fills it from a HomeAdActivitiesItemBean: title,
 * background image, date range and commission rate. Binding also attaches an
 * AdActivityLinkListener to the image and an AdActivityShareListener to the share button. Both
 * view-holder methods first offer the call to the Robust PatchProxy, and an installed patch's
 * result replaces the normal path.
 */
package com.mivaro.mobile.microshop.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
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
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.bean.HomeAdActivitiesItemBean;

/**
 * 广告活动ITEM
 */
public class AdActivitiesItem extends BaseCell<BaseBean> {
	// Robust hot-patch redirect hook
	public static ChangeQuickRedirect quickRedirect;
	/**
	 * Scaled into the item type, so a typeIndex of 3 reports type 3000.
	 */
	private int typeIndex;

	public AdActivitiesItem(Activity mContext, BaseBean baseBean,int typeIndex) {
		super(baseBean);
		// The inherited mContext is used later for image loading and string resources, and by the
		// share listener through owner.mContext.
		this.mContext = mContext;
		this.typeIndex=typeIndex;
	}

	@Override
	public void initResource() {}

	@Override
	public int getItemType() {
		return typeIndex*1000;
	}

	@Override
	public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// When a patch supports this call, its holder is returned and no layout is inflated.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, quickRedirect, false, 9362,
				new Class[]{ViewGroup.class, Integer.TYPE}, CellViewHolder.class);
		if (result.isSupported) {
			return (CellViewHolder) result.result;
		}
		CellViewHolder holder = new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_ad_activities, parent, false));
		return holder;
	}

	@Override
	public void onBindViewHolder(CellViewHolder holder, int position) {
		if (PatchProxy.proxy(new Object[]{holder, position}, this, quickRedirect, false, 9363, new Class[]{CellViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Data of any other bean type returns early and leaves the holder's views with whatever
		// they showed before.
		if (!(mData instanceof HomeAdActivitiesItemBean)) {
			return;
		}

		HomeAdActivitiesItemBean bean = (HomeAdActivitiesItemBean) mData;
		((TextView) holder.itemView.findViewById(R.id.ad_title)).setText(bean.getTopic());
		ImageView image_bg = (ImageView) holder.itemView.findViewById(R.id.ad_activity_bg);
		Meteor.with(mContext).loadImage(bean.getImg(), image_bg);
		// A new listener is made on each bind, holding this cell and the bean just bound.
		image_bg.setOnClickListener(new AdActivityLinkListener(AdActivitiesItem.this, bean));
		((TextView) holder.itemView.findViewById(R.id.ad_time)).setText(String.format(mContext.getResources()
                .getString(R.string.home_ad_activities_time), bean.getStartDate(), bean.getEndDate()));
		TextView comm_value = (TextView) holder.itemView.findViewById(R.id.ad_commission_value);
		TextView comm_title = (TextView) holder.itemView.findViewById(R.id.ad_commission_title);
		// A rate of "5" shows both views with the text "5%". A null or empty rate goes to the else
		// branch.
		if (!TextUtils.isEmpty(bean.getCommissionRate()) || TextUtils.equals("0", bean.getCommissionRate())) {
			comm_title.setVisibility(View.VISIBLE);
			comm_value.setVisibility(View.VISIBLE);
			comm_value.setText(bean.getCommissionRate() + "%");
		} else {
			// INVISIBLE rather than GONE keeps the commission views' space in the layout.
			comm_title.setVisibility(View.INVISIBLE);
			comm_value.setVisibility(View.INVISIBLE);
		}
		holder.itemView.findViewById(R.id.ad_activity_share).setOnClickListener(new AdActivityShareListener(AdActivitiesItem.this, bean));
	}
}
