/*
 * Header-picture cell that shows only the grade_coupon_head_pic layout. Unlike AdActivitiesItem,
 * it takes no context and no data is bound, so the cell shows exactly what the layout defines. Its
 * item type is typeIndex times 1000, the same scheme AdActivitiesItem uses, so typeIndex 2 gives
 * type 2000 in either class. View creation first offers the call to the Robust PatchProxy, and a
 * supported patch result is returned in place of inflating the layout.
 */
package com.mivaro.mobile.microshop.home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.home.cell.CellViewHolder;
import com.mivaro.mobile.microshop.home.cell.base.BaseCell;
import com.mivaro.mobile.microshop.home.bean.BaseBean;

/**
 * 优惠券、特权课件的图片HeadPic的实现
 */
public class CouponHeadPicItem extends BaseCell<BaseBean> {
	// Robust hot-patch redirect hook
	public static ChangeQuickRedirect quickRedirect;
	private  int typeIndex;

	public CouponHeadPicItem(BaseBean baseBean,int typeIndex) {
		super(baseBean);
		this.typeIndex=typeIndex;
	}

	@Override
	public void initResource() {

	}

	@Override
	public int getItemType() {
		// Two cells built with the same typeIndex report the same type.
		return typeIndex*1000;
	}

	@Override
	public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, quickRedirect, false, 9361, new Class[]{ViewGroup.class, Integer.TYPE}, CellViewHolder.class);
		if (result.isSupported) {
			return (CellViewHolder) result.result;
		}
		CellViewHolder holder = new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grade_coupon_head_pic, parent, false));
		return holder;
	}

	@Override
	public void onBindViewHolder(CellViewHolder holder, int position) {

	}
}
