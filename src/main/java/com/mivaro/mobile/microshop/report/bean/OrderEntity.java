/*
 * Turns order-detail JSON responses for the commission report into lists of OrderEntity, and
 * passes each entity between components as a Parcelable. parseOrderEntitys uses reqType to choose
 * which JSON object holds the orders. It then checks that object's head success flag and builds
 * one entity per element of data.orders through parseOrderEntity. When reqType is "1",
 * parseOrderPicList first fills the static picture map from a sibling object, and parseOrderEntity
 * looks up each order's picture URL there, so the map has to be filled before the orders are
 * parsed. writeToParcel and the Parcel constructor must handle the same fields in the same order.
 */
package com.mivaro.mobile.microshop.report.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.report.CurrentTimeOrderActivity;
import com.mivaro.mobile.microshop.utils.ExceptionReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 订单明细entity
public class OrderEntity implements Parcelable {
	/**
	 * Every code is kept as a string because the parser stores each field as the raw text from
	 * optString, so compare these with equals rather than as numbers.
	 */
	public static final String ACTIVE_TYPE_ORDINARY = "0";
	public static final String ACTIVE_TYPE_CHEAT = "8";
	public static final String ACTIVE_TYPE_PROXY = "9"; // 代理
	public static final String ACTIVE_TYPE_WHOLESALE = "101"; // 批发
	public static final String SETTLEMENT_TYPE_DIRECT = "1"; // 直接结算
	public static final String SETTLEMENT_TYPE_INDIRECT = "2"; // 间接结算
	public static final String SETTLEMENT_TYPE_MULTI_SHOP = "3"; // 多店结算
	public static final String IS_TRIPARTITE_YES = "1"; // 是三方销售

	/**
	 * Hook that PatchProxy checks at the start of each method below; when a patch reports
	 * isSupported, its result is used and the method body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private String commodityName; // 商品名称
	private String commodityCode; // 商品编号
	private String imgVersion; // 图片版本
	private String supplierCode; // 店铺编号
	private String supplierName; // 店铺名称
	private String orderStatus; // 订单状态
	private String paymentPrice; // 支付价格
	private String transactionIncome; // 交易预估收入
	private String commissionRate; // 佣金率
	private String createDate; // 创建时间
	private String settlementDate; // 结算时间
	private String settlementPrice; // 预估结算金额
	private String settlementEstimatedIncome; // 结算预估收入
	private String thisMonthTransactionEstimatedIncome; // 本月订单交易预估收入

	private String b2cOrdId; // b2c订单号
	private String settlementType; // 结算形式(间接结算,直接结算)
	private String isTripartite; // 是否三方销售
	private String ratio; // 结算分成比例
	private String activeType; // 活动类型
	private String flag;

	private String promotionType; // 促销类型
	private String pgActionId;
	/**
	 * Not read from the order JSON but looked up in mPicList by commodity code plus supplier code,
	 * so it stays null when no picture entry matches.
	 */
	private String imgEBuyUrl; // 商品图片url(从图片列表中获取)
	private String imgSmallShopUrl; // 小店商品url
	private String smallShopStorecode; // 商家编码

	/**
	 * Shared by every call and never cleared, so entries from earlier responses stay; a later
	 * entry with the same code pair replaces the earlier URL.
	 */
	private static HashMap<String, String> mPicList = new HashMap<>();

	/**
	 * Returns null when the input is missing, reqType is neither "1" nor "2", the head node is
	 * absent or successFlg is not "1"; returns an empty list when the response succeeded but has
	 * no usable orders.
	 */
	public static List<OrderEntity> parseOrderEntitys(JSONObject json,
			String objectName, String picName, String reqType) {
		PatchProxyResult result = PatchProxy.proxy(
				new Object[] { json, objectName, picName, reqType }, null,
				changeQuickRedirect, true, 10845, new Class[] { JSONObject.class,
						String.class, String.class, String.class }, List.class);
		if (result.isSupported) {
			return (List<OrderEntity>) result.result;
		}
		if (json == null) {
			return null;
		}

		JSONObject orderPic = null;
		JSONObject sucsResult = null;

		// With reqType "1" the orders sit under objectName and the pictures under picName of the
		// same json; with "2" the json itself is the order response and the picture map is not
		// refreshed.
		if (!TextUtils.isEmpty(reqType)) {
			if (TextUtils.equals(reqType, "1")) {
				parseOrderPicList(json, picName);
				orderPic = json.optJSONObject(objectName);
			} else if (TextUtils.equals(reqType, "2")) {
				sucsResult = json;
			}
		}

		// Also covers reqType "1" when objectName has no object, so a missing order node gives
		// null rather than an empty list.
		if (orderPic == null && sucsResult == null) {
			return null;
		}

		if (sucsResult == null) {
			sucsResult = orderPic;
		}

		JSONObject head = sucsResult.optJSONObject("head");
		if (head == null) {
			return null;
		}

		// Only the exact string "1" counts as success; a missing flag gives "" and fails. The
		// reported URL joins the environment base with the fixed path, then parsing stops.
		if (!"1".equals(head.optString("successFlg"))) {
			String url = EnvironmentUrls.sucsUrl;
			String msgCode = "/api/tuike/cmmdty/orderCmmdtyPic.json";

			ExceptionReporter.reportBusiException(
					CurrentTimeOrderActivity.class, url + msgCode,
					"tuike-report-1002", "报表-订单明细数据缺失");

			return null;
		}

		// data节点信息 orders节点
		JSONObject data = sucsResult.optJSONObject("data");
		List<OrderEntity> orderList = new ArrayList<>();

		if (data != null && data.has("orders")) {
			JSONArray ordersArray = data.optJSONArray("orders");
			// The null check in the loop condition covers an "orders" key whose value is not an
			// array; elements that are not objects are skipped, so the list can be shorter than
			// the array.
			for (int i = 0; ordersArray != null && i < ordersArray.length(); i++) {
				if (ordersArray.optJSONObject(i) != null) {
					// Passes the shared static map, so pictures parsed in earlier calls can also
					// match these orders.
					OrderEntity order = OrderEntity.parseOrderEntity(
							ordersArray.optJSONObject(i), mPicList);
					orderList.add(order);
				}
			}
		}
		return orderList;
	}

	/**
	 * Missing keys read through optString become "" rather than null; the fields guarded by isNull
	 * keep null when the key is absent or holds JSON null.
	 */
	private static OrderEntity parseOrderEntity(JSONObject json,
			HashMap<String, String> picList) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { json, picList }, null,
				changeQuickRedirect, true, 10846, new Class[] { JSONObject.class,
						HashMap.class }, OrderEntity.class);
		if (result.isSupported) {
			return (OrderEntity) result.result;
		}

		OrderEntity orderEntity = new OrderEntity();

		orderEntity.setCommodityName(json.optString("commodityName"));
		orderEntity.setCommodityCode(json.optString("commodityCode"));
		orderEntity.setImgVersion(json.optString("imgVersion"));
		orderEntity.setSupplierCode(json.optString("supplierCode"));
		orderEntity.setSupplierName(json.optString("supplierName"));
		orderEntity.setOrderStatus(json.optString("orderStatus"));
		orderEntity.setPaymentPrice(json.optString("paymentPrice"));
		orderEntity.setTransactionIncome(json.optString("transactionIncome"));
		orderEntity.setTransactionIncome(json.optString("transactionIncome"));
		orderEntity.setCommissionRate(json.optString("commissionRate"));
		orderEntity.setCreateDate(json.optString("createDate"));
		orderEntity.setSettlementDate(json.optString("settlementDate"));
		orderEntity.setSettlementPrice(json.optString("settlementPrice"));
		orderEntity.setSettlementEstimatedIncome(json
				.optString("settlementEstimatedIncome"));

		orderEntity.setB2cOrdId(json.optString("b2cOrdId"));
		orderEntity.setSettlementType(json.optString("settlementType"));
		orderEntity.setIsTripartite(json.optString("isTripartite"));
		orderEntity.setRatio(json.optString("ratio"));
		orderEntity.setActiveType(json.optString("activeType"));
		// isNull is true both for an absent key and for an explicit JSON null, so flag stays null
		// in either case instead of taking optString's text.
		if (!json.isNull("flag")) {
			orderEntity.setFlag(json.optString("flag"));
		}
		orderEntity.setThisMonthTransactionEstimatedIncome(json
				.optString("thisMonthTransactionEstimatedIncome"));

		if (!json.isNull("promotionType")) {
			orderEntity.setPromotionType(json.optString("promotionType"));
		}
		if (!json.isNull("pgActionId")) {
			orderEntity.setPgActionId(json.optString("pgActionId"));
		}

		// The JSON key is "url" but it fills the small-shop image field, separate from the e-buy
		// image found through the picture map.
		if (!json.isNull("url")) {
			orderEntity.setImgSmallShopUrl(json.optString("url"));
		}

		// Since optString never returns null, this check passes for parsed orders. For example,
		// commodity "A12" and supplier "S7" look up key "A12S7", which parseOrderPicList stored
		// from the matching cmmdtyCode and supplierCode.
		if (orderEntity.getCommodityCode() != null
				&& orderEntity.getSupplierCode() != null) {
			orderEntity.setImgEBuyUrl(picList.get(orderEntity.getCommodityCode()
					+ orderEntity.getSupplierCode()));
		}

		if (!json.isNull("storecode")) {
			orderEntity.setSmallShopStorecode(json.optString("storecode"));
		}

		return orderEntity;
	}

	/**
	 * Fills mPicList from picName's head/data/orderCmmdtyPic; any missing node or a successFlg
	 * other than "1" returns silently, so pictures are simply left unmatched rather than failing
	 * the order parse.
	 */
	private static void parseOrderPicList(JSONObject json, String picName) {
		if (PatchProxy.proxy(new Object[] { json, picName }, null,
				changeQuickRedirect, true, 10847, new Class[] { JSONObject.class,
						String.class }, void.class).isSupported) {
			return;
		}
		if (json == null) {
			return;
		}

		JSONObject findStorage = json.optJSONObject(picName);
		if (findStorage == null) {
			return;
		}
		JSONObject head = findStorage.optJSONObject("head");
		if (head == null) {
			return;
		}
		if (!"1".equals(head.optString("successFlg"))) {
			return;
		}

		JSONObject data = findStorage.optJSONObject("data");
		if (data == null) {
			return;
		}

		// getJSONArray throws when the value is not an array; the catch drops only the picture
		// list, keeping entries already added.
		if (data.has("orderCmmdtyPic")) {
			try {
				JSONArray array = data.getJSONArray("orderCmmdtyPic");
				if (array == null) {
					return;
				}
				for (int i = 0; i < array.length(); i++) {
					if (array.optJSONObject(i) != null) {
						String cmmdtyCode = array.optJSONObject(i).optString(
								"cmmdtyCode");
						String supplierCode = array.optJSONObject(i).optString(
								"supplierCode");
						String cmmdtyUrl = array.optJSONObject(i).optString(
								"cmmdtyUrl");
						// Key is the plain concatenation of the two codes with no separator, the
						// same form parseOrderEntity builds; missing codes become "" and still
						// form a key.
						mPicList.put(cmmdtyCode + supplierCode, cmmdtyUrl);
					}
				}
			} catch (JSONException ignored) {
			}
		}
	}

	/**
	 * Instances come only from parseOrderEntity or from the Parcel constructor, so setters marked
	 * private are reachable only during parsing.
	 */
	private OrderEntity() {
	}

	public String getCommodityName() {
		return commodityName;
	}

	private void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	public String getCommodityCode() {
		return commodityCode;
	}

	public void setCommodityCode(String commodityCode) {
		this.commodityCode = commodityCode;
	}

	public String getImgVersion() {
		return imgVersion;
	}

	private void setImgVersion(String imgVersion) {
		this.imgVersion = imgVersion;
	}

	public String getSupplierCode() {
		return supplierCode;
	}

	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}

	public String getSupplierName() {
		return supplierName;
	}

	private void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	private void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getPaymentPrice() {
		return paymentPrice;
	}

	private void setPaymentPrice(String paymentPrice) {
		this.paymentPrice = paymentPrice;
	}

	public String getTransactionIncome() {
		return transactionIncome;
	}

	private void setTransactionIncome(String transactionIncome) {
		this.transactionIncome = transactionIncome;
	}

	public String getCommissionRate() {
		return commissionRate;
	}

	private void setCommissionRate(String commissionRate) {
		this.commissionRate = commissionRate;
	}

	public String getCreateDate() {
		return createDate;
	}

	private void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getSettlementDate() {
		return settlementDate;
	}

	private void setSettlementDate(String settlementDate) {
		this.settlementDate = settlementDate;
	}

	public String getSettlementPrice() {
		return settlementPrice;
	}

	private void setSettlementPrice(String settlementPrice) {
		this.settlementPrice = settlementPrice;
	}

	public String getSettlementEstimatedIncome() {
		return settlementEstimatedIncome;
	}

	private void setSettlementEstimatedIncome(String settlementEstimatedIncome) {
		this.settlementEstimatedIncome = settlementEstimatedIncome;
	}

	public String getB2cOrdId() {
		return b2cOrdId;
	}

	public void setB2cOrdId(String b2cOrdId) {
		this.b2cOrdId = b2cOrdId;
	}

	public String getSettlementType() {
		return settlementType;
	}

	public void setSettlementType(String settlementType) {
		this.settlementType = settlementType;
	}

	public String getIsTripartite() {
		return isTripartite;
	}

	public void setIsTripartite(String isTripartite) {
		this.isTripartite = isTripartite;
	}

	public String getRatio() {
		return ratio;
	}

	public void setRatio(String ratio) {
		this.ratio = ratio;
	}

	public String getActiveType() {
		return activeType;
	}

	public void setActiveType(String activeType) {
		this.activeType = activeType;
	}

	public String getFlag() { return flag; }

	public void setFlag(String flag) { this.flag = flag; }

	public String getThisMonthTransactionEstimatedIncome() {
		return thisMonthTransactionEstimatedIncome;
	}

	public void setThisMonthTransactionEstimatedIncome(
			String thisMonthTransactionEstimatedIncome) {
		this.thisMonthTransactionEstimatedIncome = thisMonthTransactionEstimatedIncome;
	}

	public String getPromotionType() {
		return promotionType;
	}

	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}

	public String getPgActionId() {
		return pgActionId;
	}

	public void setPgActionId(String pgActionId) {
		this.pgActionId = pgActionId;
	}

	public String getImgEBuyUrl() {
		return imgEBuyUrl;
	}

	public void setImgEBuyUrl(String imgEBuyUrl) {
		this.imgEBuyUrl = imgEBuyUrl;
	}

	public String getImgSmallShopUrl() {
		return imgSmallShopUrl;
	}

	public void setImgSmallShopUrl(String imgSmallShopUrl) {
		this.imgSmallShopUrl = imgSmallShopUrl;
	}

	public String getSmallShopStorecode() {
		return smallShopStorecode;
	}

	public void setSmallShopStorecode(String smallShopStorecode) {
		this.smallShopStorecode = smallShopStorecode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (PatchProxy.proxy(new Object[] { dest, new Integer(flags) },
				this, changeQuickRedirect, false, 10848, new Class[] {
						Parcel.class, int.class }, void.class).isSupported) {
			return;
		}
		dest.writeString(commodityName);
		dest.writeString(commodityCode);
		dest.writeString(imgVersion);
		dest.writeString(supplierCode);
		dest.writeString(supplierName);
		dest.writeString(orderStatus);
		dest.writeString(paymentPrice);
		dest.writeString(transactionIncome);
		dest.writeString(commissionRate);
		dest.writeString(createDate);
		dest.writeString(settlementDate);
		dest.writeString(settlementPrice);
		dest.writeString(settlementEstimatedIncome);
		dest.writeString(thisMonthTransactionEstimatedIncome);
		dest.writeString(flag);

		dest.writeString(promotionType);
		dest.writeString(pgActionId);
		dest.writeString(imgEBuyUrl);
		dest.writeString(imgSmallShopUrl);
		dest.writeString(smallShopStorecode);
	}

	public static final Parcelable.Creator<OrderEntity> CREATOR = new Parcelable.Creator<OrderEntity>() {

		@Override
		public OrderEntity createFromParcel(Parcel source) {
			PatchProxyResult result = PatchProxy.proxy(new Object[] { source }, this,
					changeQuickRedirect, false, 10849, new Class[] { Parcel.class },
					OrderEntity.class);
			if (result.isSupported) {
				return (OrderEntity) result.result;
			}
			// The patch hook is checked before the Parcel constructor so a patch can replace how
			// the entity is rebuilt.
			return new OrderEntity(source);
		}

		@Override
		public OrderEntity[] newArray(int size) {
			return new OrderEntity[size];
		}
	};

	/**
	 * Reads fields in exactly the order writeToParcel wrote them; any field not written there
	 * stays null after unparcelling.
	 */
	OrderEntity(Parcel source) {
		commodityName = source.readString();
		commodityCode = source.readString();
		imgVersion = source.readString();
		supplierCode = source.readString();
		supplierName = source.readString();
		orderStatus = source.readString();
		paymentPrice = source.readString();
		transactionIncome = source.readString();
		commissionRate = source.readString();
		createDate = source.readString();
		settlementDate = source.readString();
		settlementPrice = source.readString();
		settlementEstimatedIncome = source.readString();
		thisMonthTransactionEstimatedIncome = source.readString();
		flag = source.readString();

		promotionType = source.readString();
		pgActionId = source.readString();
		imgEBuyUrl = source.readString();
		imgSmallShopUrl = source.readString();
		smallShopStorecode = source.readString();
	}
}
