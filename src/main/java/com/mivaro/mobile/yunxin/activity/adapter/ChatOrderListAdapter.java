/*
 * Binds a paged list of orders into rows showing order number, time, formatted total, one view per
 * ordered item and a check box. Ticking a box goes through OrderCheckClickListener and tapping the
 * row goes through OrderItemClickListener. Both update the order's check flag, call uncheckOthers
 * in single-select mode, and then call notifyOrderSelected, which packs the order into a map for
 * the hosting context. Paging posts a load request to the supplied handler and compares the
 * current page with the total set through setPageSize.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.common.bean.OrderDetailEntity;
import com.mivaro.mobile.yunxin.common.bean.OrderItemInfoEntity;
import com.mivaro.mobile.yunxin.ui.chat2.ChatUtils;
import com.mivaro.mobile.yunxin.view.orderview.ChatOrderItemView;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 订单数据获取
 */
public class ChatOrderListAdapter extends PullUploadBaseAdapter<OrderDetailEntity> {
	/**
	 * Every method first offers its call to PatchProxy with this field; when the result is
	 * supported, that result replaces the method body below it.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Total page count from setPageSize; hasMorePages compares the current page against it, and it
	 * stays 0 until set.
	 */
	private int pageSize2 = 0;
	/**
	 * Used to inflate rows and to read the image-size mode; the constructor also requires it to
	 * implement OrderSubmitListener.
	 */
	private Context context;

	/**
	 * Receiver of every map built by notifyOrderSelected; it is the constructor's context, cast.
	 */
	private OrderSubmitListener listener2;
	/**
	 * Set true by the constructor. When true, rows show the pay button and the check box, item
	 * views hide their arrow and supplier, and click listeners are attached.
	 */
	private boolean showCheckBox = false;
	/**
	 * Package-private because both click listener classes read it. When true, checking one order
	 * clears the flag on all others, and the outgoing map gains category and delivery fields.
	 */
	boolean singleSelectMode = false;
	private Handler handler;
	/*用于加载视图的context*/
	private Context itemContext;

	/**
	 * The cast of context to OrderSubmitListener throws ClassCastException unless that context
	 * implements the interface, so a wrong host fails here rather than at the first selection.
	 */
	public ChatOrderListAdapter(Context context, Context itemContext, Handler handler, boolean singleSelectMode) {
		super(context);
		this.context = context;
		this.itemContext = itemContext;
		showCheckBox = true;
		listener2 = (OrderSubmitListener) this.context;
		this.handler = handler;
		this.singleSelectMode = singleSelectMode;
	}

	@Override
	public void loadPage(int loadPageNum) {
		if (PatchProxy.proxy(new Object[]{new Integer(loadPageNum)}, this, changeQuickRedirect, false, 13638, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		SuningLog.i("ChatOrderListAdapter", "_fun#loadPageData： loadPageNum: " + loadPageNum);
		if (isFinished()) {
			// 分页加载完毕，不执行分页加载
			return;
		}
		// Posts message code 50000 with no data; what gets loaded is left to whatever handles that
		// message, and the page number is only logged.
		handler.sendEmptyMessage(50000);
	}

	/**
	 * 是否还有分页
	 * @return
	 */
	@Override
	public boolean hasMorePages() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13639, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// True while the current page is not past the total. For example, with setPageSize(3),
		// pages 1, 2 and 3 report more pages and page 4 does not; with the total still 0, any
		// current page of 1 or above gives false.
		return getCurrentPage() <= pageSize2;
	}

	/**
	 * 设置总页数
	 * @param count2
	 */
	public void setPageSize(int count2) {
		pageSize2 = count2;
	}

	@Override
	public View getContentView(final int position, final View convertView2, ViewGroup parent) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView2, parent}, this, changeQuickRedirect, false, 13640, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		// Row views are recycled. A new view is inflated and its children are cached in a
		// ChatOrderViewHolder stored as the tag, while a recycled view hands back its cached
		// holder, so every field below must be reset on each bind.
		View convertView = convertView2;
		ChatOrderViewHolder orderViewHolder = null;
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_list_adapter_item_layout_chat, null);
			orderViewHolder = new ChatOrderViewHolder();
			orderViewHolder.topLayout = (RelativeLayout) convertView
					.findViewById(R.id.top_order_layout);
			orderViewHolder.orderNumberText = (TextView) convertView
					.findViewById(R.id.order_item_number_text);
			orderViewHolder.orderTimeText = (TextView) convertView
					.findViewById(R.id.order_item_time);
			orderViewHolder.productContainer = (LinearLayout) convertView
					.findViewById(R.id.order_product_container);
			orderViewHolder.priceText = (TextView) convertView
					.findViewById(R.id.order_item_price_text);
			orderViewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.select_order_check_box1);
			orderViewHolder.payButton = (TextView) convertView.findViewById(R.id.order_item_pay_button);


			convertView.setTag(orderViewHolder);
		} else {
			orderViewHolder = (ChatOrderViewHolder) convertView.getTag();
		}

		final OrderDetailEntity rowOrderEntity = items.get(position);
		// Thumbnail URL for the first ordered item, passed to the click listeners; it stays empty
		// when there are no items or the first item has no part number.
		String imgUrl = "";
		if (rowOrderEntity.getOrderItemList() != null && rowOrderEntity.getOrderItemList().size() > 0) {
			String commodityCode = rowOrderEntity.getOrderItemList().get(0).getPartNumber();
			if (commodityCode != null && !"".equals(commodityCode)) {
				String vendor = rowOrderEntity.getOrderItemList().get(0).getVendorCode();
				// Small-image mode requests size 160, otherwise 100; an empty vendor code is
				// replaced by a fixed default before the URL is built.
				if (ChatUtils.isSmallImageMode(context)) {
					imgUrl = ImageUrlBuilder.buildImgMoreURI(
							commodityCode,
							TextUtils.isEmpty(vendor) ? "0000000000" : vendor,
							1, 160);
				} else {
					imgUrl = ImageUrlBuilder.buildImgMoreURI(
							commodityCode,
							TextUtils.isEmpty(vendor) ? "0000000000" : vendor,
							1, 100);
				}
			}
		}

		final String orderId = rowOrderEntity.getOrderId();
		final String orderTime = rowOrderEntity.getOrderTime();
		final String orderPrice = rowOrderEntity
				.getTotalAmount();

		orderViewHolder.orderNumberText.setText(orderId);
		orderViewHolder.orderTimeText.setText(orderTime);
		if (showCheckBox) {
			orderViewHolder.payButton.setVisibility(View.VISIBLE);
		} else {
			orderViewHolder.payButton.setVisibility(View.GONE);
		}

		// The pattern groups thousands and always keeps two decimals: a total of "1234.5" shows as
		// ¥1,234.50 and "0.5" as ¥0.50, with separators following the default locale. The total
		// must be a numeric string, since parseDouble throws on null or non-numeric text.
		DecimalFormat rowDf = new DecimalFormat("###,###,##0.00");
		double price = Double.parseDouble(orderPrice);
		String trialDiffAmount = rowDf.format(price);
		orderViewHolder.priceText.setText("¥" + trialDiffAmount);

		// Quantity counts order lines, not units: three line items give "3" whatever each line's
		// amount, and no items give an empty string.
		String orderProductCount = "";
		List<OrderItemInfoEntity> orderItemList = rowOrderEntity
				.getOrderItemList();
		if (orderItemList != null && orderItemList.size() > 0) {
			orderProductCount = String.valueOf(orderItemList.size());

		}
		final String quantity = orderProductCount;
		fillOrderItems(orderViewHolder.productContainer, orderId, rowOrderEntity);
		// Listeners are created anew on each bind so they capture this row's position, entity and
		// URL, and a recycled view never reports an earlier order. The check state is restored
		// from the entity because the view may last have shown another order.
		if (showCheckBox) {
			orderViewHolder.checkBox.setVisibility(View.VISIBLE);
			final ChatOrderViewHolder holder = orderViewHolder;
			final String finalImgUrl = imgUrl;
			orderViewHolder.checkBox.setOnClickListener(new OrderCheckClickListener(this, holder, position, rowOrderEntity, finalImgUrl, quantity));
			OrderItemClickListener itemListener = new OrderItemClickListener(this, holder, position, rowOrderEntity, finalImgUrl, quantity);
			orderViewHolder.checkBox.setChecked(rowOrderEntity.isCheck());
			orderViewHolder.topLayout.setOnClickListener(itemListener);
			orderViewHolder.productContainer.setOnClickListener(itemListener);
		} else {
			orderViewHolder.checkBox.setVisibility(View.GONE);
		}

		return convertView;
	}


	/**
	 * 填充订单item
	 *
	 * @param container
	 * @param orderId
	 * @param rowOrderEntity
	 */
	private void fillOrderItems(LinearLayout container, String orderId, OrderDetailEntity rowOrderEntity) {
		if (PatchProxy.proxy(new Object[]{container, orderId, rowOrderEntity}, this, changeQuickRedirect, false, 13641, new Class[]{LinearLayout.class, String.class, OrderDetailEntity.class}, Void.TYPE).isSupported) {
			return;
		}
		// Clearing first matters on recycled rows, whose container still holds the previous
		// order's item views; without it, items would pile up.
		container.removeAllViews();
		List<OrderItemInfoEntity> orderItemList = rowOrderEntity
				.getOrderItemList();
		// A null item list is treated as empty and leaves the container empty.
		int productSize = orderItemList == null ? 0 : orderItemList.size();
		for (int i = 0; i < productSize; i++) {
			OrderItemInfoEntity orderItemInfoEntity = orderItemList.get(i);
			// Item views are built with itemContext rather than the adapter's context, and each
			// receives the whole order plus its own line.
			ChatOrderItemView orderItemView2 = new ChatOrderItemView(itemContext, null);
			orderItemView2.setData(rowOrderEntity, orderItemInfoEntity);

			boolean arrow = true;
			if (showCheckBox) {
				arrow = false;
			}

			orderItemView2.setArrowVisible(arrow);

			// Without check boxes, only the first item is told to show its supplier and later
			// items keep the view's default; with check boxes, every item hides it.
			if (!showCheckBox) {
				if (i == 0) {
					orderItemView2.setSupplierVisible(true);
				}

			} else {
				orderItemView2.setSupplierVisible(false);
			}
			orderItemView2.setTopLineVisible(true);
			container.addView(orderItemView2);
		}
	}


	/**
	 * 取消其他条目的选中状态
	 *
	 * @param position
	 */
	final void uncheckOthers(int position) {
		if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13642, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Only the model flags change and no notify is issued here, so other rows' boxes show the
		// cleared state when they are next bound. Example: with four orders and position 2,
		// entries 0, 1 and 3 become unchecked and entry 2 keeps its flag.
		for (int i = 0; i < items.size(); i++) {
			if (i != position)
				items.get(i).setCheck(false);
		}
	}


	/**
	 * 提交监听通知
	 *
	 * @param rowOrderEntity
	 * @param finalImgUrl
	 * @param quantity
	 * @param position
	 * @param isCheck
	 */
	final void notifyOrderSelected(OrderDetailEntity rowOrderEntity, String finalImgUrl, String quantity, int position, boolean isCheck) {
		if (PatchProxy.proxy(new Object[]{rowOrderEntity, finalImgUrl, quantity, new Integer(position), new Byte(isCheck ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13643, new Class[]{OrderDetailEntity.class, String.class, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// A new map is sent on every call, so the listener gets one event per click, including
		// unchecks, marked by updatestate "yes" or "no".
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("orderId", rowOrderEntity.getOrderId());
		data.put("orderPrice", rowOrderEntity.getTotalAmount());
		data.put("orderTime", rowOrderEntity.getOrderTime());
		data.put("orderImg", finalImgUrl);
		data.put("quantity", quantity);
		data.put("omsOrderId", rowOrderEntity.getOmsOrderId());
		data.put("updatestate", isCheck == true ? "yes" : "no");
		List<OrderItemInfoEntity> orderItemList = rowOrderEntity.getOrderItemList();
		// vendorCode comes from the first line item and falls back to an empty string when the
		// list is null or empty, or when its first entry is null.
		if (orderItemList != null && !orderItemList.isEmpty()) {
			OrderItemInfoEntity orderItemBean = orderItemList.get(0);
			if (orderItemBean != null) {
				data.put("vendorCode", orderItemBean.getVendorCode());
			} else {
				data.put("vendorCode", "");
			}
		} else {
			data.put("vendorCode", "");
		}

		// Only single-select mode adds category and delivery type; maps sent in multi-select mode
		// lack those keys.
		if (singleSelectMode) {
			data.put("commodityCategory", rowOrderEntity.getCommodityCategory());
			data.put("deliveryType", rowOrderEntity.getDeliveryType());
		}

		listener2.onOrderData(data);
	}


	/**
	 * 订单数据提交监听器
	 */
	public interface OrderSubmitListener {
		void onOrderData(HashMap orderData);
	}


	/**
	 * Caches a row's child views; checkBox is package-private because the click listener classes
	 * in this package read and set it.
	 */
	static class ChatOrderViewHolder {
		private RelativeLayout topLayout;
		private TextView orderNumberText;
		private TextView orderTimeText;
		private LinearLayout productContainer;
		private TextView priceText;
		CheckBox checkBox;
		private TextView payButton;
	}

}
