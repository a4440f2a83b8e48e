/*
 * Lets the user pick orders to attach to a chat from a list built by ChatOrderListAdapter. The
 * adapter reports each tick or untick through onOrderData as a map with an "updatestate" key. The
 * activity keeps picked orders in selectedOrders, keyed by orderId, and enables confirm only while
 * that list is non-empty. loadChatOrderData fetches order pages through a CrmOrderListProcessor
 * given handler3, the same handler the adapter gets, and showEmptyView swaps the list for an
 * empty-state layout. fromSelectChannel, read from the intent in initViews, decides which order
 * fields a map must carry to be accepted.
 */
package com.mivaro.mobile.yunxin.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.adapter.ChatOrderListAdapter;
import com.mivaro.mobile.yunxin.common.processor.CrmOrderListProcessor;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.view.orderview.PullUploadListViewOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ChatOrderListActivity extends SuningBaseActivity implements
		ChatOrderListAdapter.OrderSubmitListener {

	public static ChangeQuickRedirect changeQuickRedirect;
	private PullUploadListViewOrder listView;
	ChatOrderListAdapter orderAdapter;
	private RelativeLayout listContainer;
	private RelativeLayout selectLayout;
	private TextView cancelButton;
	private TextView confirmButton;
	/**
	 * Read from the "mIsFromSelectChannel" extra; false when the extra is absent.
	 */
	boolean fromSelectChannel = false;

	/**
	 * Orders currently ticked. addOrder never stores a second map with the same non-empty orderId.
	 */
	List<HashMap<String, String>> selectedOrders = new ArrayList<HashMap<String, String>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13422, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		SuningLog.i("ChatOrderListActivity","onCreate");
		super.onCreate(savedInstanceState);

		setLayoutWithLoading(R.layout.activity_order_list, true);
		setBackClickListener((View.OnClickListener) null);
		setTitle("订单选择");

		// initViews must run before the adapter is built, because it reads fromSelectChannel from
		// the intent; building the adapter first would pass it the default false.
		initViews();
		orderAdapter = new ChatOrderListAdapter(this, activity,handler3, fromSelectChannel);
		listView.setAdapter(orderAdapter);
	}

	private void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13423, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		findViewById(R.id.navi_yi).setVisibility(View.GONE);
		findViewById(R.id.btn_right).setVisibility(View.GONE);
		
		listContainer = (RelativeLayout) findViewById(R.id.order_list_layout);
		listView = (PullUploadListViewOrder) findViewById(R.id.order_listview);
		// Over-scroll mode exists from API 9 onward, hence the SDK_INT > 8 check.
		if (Build.VERSION.SDK_INT > 8) { 
			listView.getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		listView.setLoadMoreEnabled(false);

		selectLayout = (RelativeLayout) findViewById(R.id.chat_order_select_layout);
		cancelButton = (TextView) findViewById(R.id.btn_cancle_chat_order);
		confirmButton = (TextView) findViewById(R.id.btn_confirm_chat_order);

		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("mIsFromSelectChannel")) {
				fromSelectChannel = intent.getBooleanExtra("mIsFromSelectChannel", false);
			} else {
				fromSelectChannel = false;
			}
		}

		// Both listeners get this activity. Confirm starts disabled just below because
		// selectedOrders is still empty.
		confirmButton.setOnClickListener(new ChatOrderConfirmListener(this));
		cancelButton.setOnClickListener(new ChatOrderBackListener(this));

		// 确定按钮 控制
		confirmButton.setEnabled(selectedOrders.size() > 0);

		// 设置ListView的分割线高度
		listView.getListView().setDividerHeight((int) getResources().getDimension(R.dimen.ios_public_space_20px));
		listView.setListScrollBarEnabled(true);

		selectLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13424, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		SuningLog.i("ChatOrderListActivity","onDestroy");
		super.onDestroy();
	}

	final void loadChatOrderData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13425, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The inner loading view is shown before the request starts.
		showInnerLoadView();
		 
		int pageNum;
		// The page comes from the adapter, or is 1 before the adapter exists. For example, a
		// current page of 3 sends "3".
		if (orderAdapter == null) {
			pageNum = 1;
		} else {
			pageNum = orderAdapter.getCurrentPage();
		}
		SuningLog.i("ChatOrderListActivity", "_fun#loadChatOrderData:load  pageNum = "+pageNum);
		CrmOrderListProcessor processor = new CrmOrderListProcessor(activity, handler3);
		processor.queryOrderList(String.valueOf(pageNum));
	}

	final void showEmptyView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13426, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Clears listContainer and inserts an empty-state layout with its own cancel/confirm bar.
		// Those are new views, so cancel gets its own ChatOrderCloseListener and confirm stays
		// disabled.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		View empty = LayoutInflater.from(this).inflate(R.layout.activity_empty_order_list_layout, null);
		ImageView emptyImg = (ImageView) empty.findViewById(R.id.empty_image_view);
		emptyImg.setBackgroundResource(R.drawable.shopping_cart_is_null);
		TextView emptyText = (TextView) empty.findViewById(R.id.empty_hint_text);

		emptyText.setGravity(Gravity.CENTER);
		emptyText.setText("您还没有订单，去看看有哪些想买的");
		((LinearLayout) empty.findViewById(R.id.chat_order_select_layout)).setVisibility(View.VISIBLE);

		TextView chatOrdeCloseText = (TextView) empty.findViewById(R.id.btn_cancle_chat_order);
		TextView chatOrderConfirmText = (TextView) empty.findViewById(R.id.btn_confirm_chat_order);

		chatOrdeCloseText.setOnClickListener(new ChatOrderCloseListener(this));
		chatOrderConfirmText.setEnabled(false);

		empty.setLayoutParams(params);

		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Margins are raw pixels, not dp, so their visual size varies with screen density.
		textParams.setMargins(80, 20, 80, 0);
		emptyText.setLayoutParams(textParams);

		listContainer.removeAllViews();
		listContainer.setGravity(Gravity.CENTER);

		listContainer.addView(empty);
	}

	@Override
	public void onOrderData(HashMap map) {
		if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 13427, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
			return;
		}
		SuningLog.i("ChatOrderListActivity","_fun#onOk");
		// The select-channel case also requires commodityCategory and deliveryType. A null map, or
		// one missing any required key, changes no selection, yet the adapter still commits and
		// the confirm state is refreshed.
		if (fromSelectChannel) {
			// Clearing first means at most one order is kept in this mode: each event starts from
			// an empty list, so an untick simply leaves it empty.
			selectedOrders.clear();

			if (map != null && map.containsKey("updatestate")
					&& map.containsKey("orderId")
					&& map.containsKey("orderPrice")
					&& map.containsKey("orderTime")
					&& map.containsKey("orderImg")
					&& map.containsKey("quantity")
					&& map.containsKey("commodityCategory")
					&& map.containsKey("deliveryType")
					&& map.containsKey("vendorCode")
					&& map.containsKey("omsOrderId")) { 
				// updatestate is removed before storing, so the saved map holds only order fields;
				// "yes" adds and any other value removes. For example, updatestate "no" with
				// orderId "A1" drops every stored map whose orderId is "A1".
				String state = map.get("updatestate").toString();
				map.remove("updatestate");
				if ("yes".equals(state)) {
					addOrder(map);
				} else {
					removeOrder(map);
				} 
			}
		} else {
			if (map != null && map.containsKey("updatestate")
					&& map.containsKey("orderId")
					&& map.containsKey("orderPrice")
					&& map.containsKey("orderTime")
					&& map.containsKey("orderImg")
					&& map.containsKey("quantity")
					&& map.containsKey("vendorCode")
					&& map.containsKey("omsOrderId")) { 
				String state = map.get("updatestate").toString();
				map.remove("updatestate");
				if ("yes".equals(state)) {
					addOrder(map);
				} else {
					removeOrder(map);
				} 
			}
		}
		if (orderAdapter != null) {
			orderAdapter.commitPending();
		}
		// Confirm follows the list size after every event, such as enabled with one order and
		// disabled again at zero.
		confirmButton.setEnabled(selectedOrders.size() > 0);
	}

	private void addOrder(HashMap map) {
		if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 13428, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
			return;
		}
		// The add is skipped when an order with the same non-empty orderId is already stored, so
		// ticking twice keeps one entry. Stored maps with an empty orderId never count as a match.
		if (null != selectedOrders) {
			boolean isExist = false;
			for (HashMap<String, String> hashMap : selectedOrders) {
				if (null == hashMap) {
					continue;
				}
				String orderId = hashMap.get("orderId");
				if(!TextUtils.isEmpty(orderId) && orderId.equals(map.get("orderId"))){
					isExist = true;
					break;
				}
			}
			if (!isExist) {
				selectedOrders.add(map);
			}
		}
	}

	private void removeOrder(HashMap map) {
		if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 13429, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
			return;
		}
		if (null != selectedOrders) {
			// The iterator's remove lets every matching entry go in one pass without a
			// ConcurrentModificationException.
			Iterator<HashMap<String, String>> iterator = selectedOrders.iterator();
			if(null != iterator){
				while (iterator.hasNext()){
					HashMap<String, String> hashMap = iterator.next();
					if(null != hashMap){
						String orderId = hashMap.get("orderId");
						if(!TextUtils.isEmpty(orderId) && orderId.equals(map.get("orderId"))){
							iterator.remove();
						}
					}
				}
			}
		}
	}

	@Override
	public boolean isAnimationEnabled() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13430, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		SuningLog.i("ChatOrderListActivity","_fun#backRecycle");
		finish();
		return false;
	}

	/**
	 * Created by the field initializer, so it already exists when onCreate passes it to the
	 * adapter and when loadChatOrderData passes it to the processor.
	 */
	protected Handler handler3 = new ChatOrderHandler(this);

	@Override
	public String getPageName() {
		return "云信消息-订单选择";
	}
}
