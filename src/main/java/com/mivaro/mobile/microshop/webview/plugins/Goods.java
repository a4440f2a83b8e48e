/*
 * Lets web pages open native product detail pages and close the current page with a result.
 * execute matches an action name and reads positional arguments with optString, so a missing
 * argument becomes "". It then calls the handler and, once that returns, answers success("").
 * goToProductDetail and goToProductDetailTreaty forward to their Src counterparts with an empty
 * src. Those handlers build a Bundle and pass it to a ProductDetailLauncher bound to the activity
 * stored by pluginInitialize. redirectGoodDetail, together with the clear-top flag, takes a
 * separate route through DefaultPageRouter, driven by a split string array.
 */
package com.mivaro.mobile.microshop.webview.plugins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.pageroute.DefaultPageRouter;
import com.mivaro.mobile.microshop.base.widget.ProductDetailLauncher;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.Plugin;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 商品详情插件
 */
public class Goods extends Plugin {

	/**
	 * Consulted by each PatchProxy.proxy call below, each with its own integer id; when
	 * isSupported is reported, the method body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Set by pluginInitialize; every navigation handler and goBackFreeNessPay use it, so they need
	 * initialization first.
	 */
	Activity activity;

	protected static final String TAG = "SnappApp";

	/**
	 * False until setClearTop changes it; redirectGoodDetail copies it into the bundle as
	 * isNeedClearTop.
	 */
	private  boolean isNeedClearTop;

	@Override
	public void pluginInitialize() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11523, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		activity = mWebviewInterface.getActivity();
	}

	/**
	 * Executes the request.
	 *
	 * @param action          the action to execute.
	 * @param args            the exec() arguments.
	 * @param callbackContext the callback used to return results.
	 * @return always false.
	 */
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{action, args, callbackContext}, this, changeQuickRedirect, false, 11524, new Class[]{String.class, JSONArray.class, CallbackContext.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// success("") is sent only after the handler returns, so a handler that throws skips the
		// callback and the exception leaves execute. An unmatched action, or null args, gets no
		// callback at all.
		if ("goToProductDetail".equals(action) && args != null) {
			goToProductDetail(args.optString(0), args.optString(1), args.optString(2));
			callbackContext.success("");
		} else if ("goBackFreeNessPay".equals(action) && args != null) {
			goBackFreeNessPay(args.optString(0));
			callbackContext.success("");
		} else if ("goToProductDetailTreaty".equals(action) && args != null) {
			goToProductDetailTreaty(args.optString(0), args.optString(1), args.optString(2), args.optString(3), args.optString(4));
			callbackContext.success("");
		}else if ("goToProductDetailSrc".equals(action) && args != null) {
			goToProductDetailSrc(args.optString(0), args.optString(1), args.optString(2),args.optString(3));
			callbackContext.success("");
		}else if ("goToProductDetailTreatySrc".equals(action) && args != null) {
			goToProductDetailTreatySrc(args.optString(0), args.optString(1), args.optString(2), args.optString(3), args.optString(4), args.optString(5));
			callbackContext.success("");
		}
		return false;
	}


	public void goToProductDetail(String commodityCode, String supplierCode, String content) {
		if (PatchProxy.proxy(new Object[]{commodityCode, supplierCode, content}, this, changeQuickRedirect, false, 11525, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// An empty src marks a request made without a source code.
		goToProductDetailSrc( commodityCode,  supplierCode,  content,"");
	}
	/**
	 * 商品详情
	 *
	 * @param commodityCode 商品编码
	 * @param supplierCode  商家编码
	 */
	public void goToProductDetailSrc(String commodityCode, String supplierCode, String content, String srcCode) {
		if (PatchProxy.proxy(new Object[]{commodityCode, supplierCode, content, srcCode}, this, changeQuickRedirect, false, 11526, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		SuningApplication.getInstance().getSaleService();
		// An empty string and a missing value are both stored as null, so the launched page cannot
		// tell them apart.
		if (TextUtils.isEmpty(supplierCode)) {
			supplierCode = null;
		}


		Bundle bundle = new Bundle();
		bundle.putString("commodityCode",commodityCode);
		bundle.putString("supplierCode",supplierCode);

		// A new launcher is built on each call, bound to the stored activity.
		ProductDetailLauncher router = new ProductDetailLauncher(this.activity);

		router.launch(bundle);
	}

	/**
	 * influenceViews 为 "1" 时带回 status 并以结果码 100 关闭页面，否则不处理
	 *
	 * @param influenceViews
	 */
	public void goBackFreeNessPay(String influenceViews) {
		if (PatchProxy.proxy(new Object[]{influenceViews}, this, changeQuickRedirect, false, 11527, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only the exact string "1" acts: it returns result code 100 with status "1" and finishes
		// the activity; "0", "" or null do nothing.
		if ("1".equals(influenceViews)) {
			Intent intent = new Intent();
			intent.putExtra("status", influenceViews);
			activity.setResult(100, intent);
			activity.finish();
		}
	}

	/**
	 * 商品详情
	 * 协议商品跳转到merchat 触达
	 *
	 * @param commodityCode 商品编码
	 * @param supplierCode  商家编码
	 * @param treatyId      前一页面的treatyId
	 * @param skuSellMode   前一页面的 skuSellMode
	 * @param saleMode      前一页面的 saleModel
	 */
	public void goToProductDetailTreaty(String commodityCode, String supplierCode, String treatyId, String skuSellMode, String saleMode) {
		if (PatchProxy.proxy(new Object[]{commodityCode, supplierCode, treatyId, skuSellMode, saleMode}, this, changeQuickRedirect, false, 11528, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// An empty src marks a request made without a source code.
		goToProductDetailTreatySrc( commodityCode,  supplierCode,  treatyId,  skuSellMode,  saleMode,"");
	}

	/**
	 * 商品详情
	 * 协议商品跳转到merchat 触达
	 *
	 * @param commodityCode 商品编码
	 * @param supplierCode  商家编码
	 * @param treatyId      前一页面的treatyId
	 * @param skuSellMode   前一页面的 skuSellMode
	 * @param saleMode      前一页面的 saleModel
	 * @param src      src
	 */
	public void goToProductDetailTreatySrc(String commodityCode, String supplierCode, String treatyId, String skuSellMode, String saleMode,String src) {
		if (PatchProxy.proxy(new Object[]{commodityCode, supplierCode, treatyId, skuSellMode, saleMode, src}, this, changeQuickRedirect, false, 11529, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		SuningApplication.getInstance().getSaleService();
		// As in goToProductDetailSrc, an empty supplier code becomes null in the bundle.
		if (TextUtils.isEmpty(supplierCode)) {
			supplierCode = null;
		}
		Bundle bundle = new Bundle();
		bundle.putString("commodityCode",commodityCode);
		bundle.putString("supplierCode",supplierCode);
		bundle.putString("treatyId",treatyId);
		bundle.putString("skuSellMode",skuSellMode);
		bundle.putString("saleMode",saleMode);
		// This may be "" when the call came through goToProductDetailTreaty.
		bundle.putString("src",src);

		ProductDetailLauncher router = new ProductDetailLauncher(this.activity);
		router.launch(bundle);
	}




	/**
	 * 跳转商品详情页
	 */
	private void redirectGoodDetail(String[] temp) {
		if (PatchProxy.proxy(new Object[]{temp}, this, changeQuickRedirect, false, 11530, new Class[]{String[].class}, Void.TYPE).isSupported) {
			return;
		}
		// Index 0 is not read, and each later index is optional; for example, ["x", "P1", "S1"]
		// gives productId P1 and supplierCode S1, with every other field left null.
		int strLength = temp.length;
		String productId = null;
		if (strLength > 1) {
			productId = temp[1];
		}
		String supplierCode = null;
		if (strLength > 2) {
			supplierCode = temp[2];
		}
		String rushFlag = null;
		if (strLength > 3) {
			rushFlag = temp[3];
		}
		String itemCode = null;
		if (strLength > 4) {
			itemCode = temp[4];
		}
		String dataType = null;
		if (strLength > 5) {
			dataType = temp[5];
		}
		String supplierPart = null;
		if (strLength > 6) {
			supplierPart = temp[6];
		}
		Bundle bundle = new Bundle();
		bundle.putString("productId", productId);
		// rushFlag decides the key for itemCode: "1" stores it as xgrppu_id and also sets isRush,
		// "2" stores it as actId, and any other value adds neither key nor wapViewType.
		if ("1".equals(rushFlag)) {
			bundle.putString("xgrppu_id", itemCode);
			bundle.putString("wapViewType", dataType);
			bundle.putBoolean("isRush", true);
		} else if ("2".equals(rushFlag)) {
			bundle.putString("actId", itemCode);
			bundle.putString("wapViewType", dataType);
		}
		bundle.putBoolean("isNeedClearTop", isNeedClearTop);
		SuningApplication.getInstance().getSaleService();
		// With supplierCode "S1", a supplierPart of "0000000000" (compared case-insensitively)
		// gives "S1_", "ABC" gives "S1_ABC", and an empty or missing part leaves "S1".
		if (!TextUtils.isEmpty(supplierPart)) {
			supplierCode = supplierCode + "_";
			if (!"0000000000".equalsIgnoreCase(supplierPart)) {
				supplierCode = supplierCode + supplierPart;
			}
		}
		// The route numbers and the combined supplier string are passed to the router as they are.
		new DefaultPageRouter(this.activity).route(6, 1013, supplierCode, bundle);
	}

	/**
	 * Exposes the flag that redirectGoodDetail copies into its bundle.
	 */
	public boolean getClearTop() {
		return this.isNeedClearTop;
	}

	/**
	 * Only affects redirectGoodDetail calls made after this one, because the flag is read when the
	 * bundle is built.
	 */
	public void setClearTop(boolean booleanValue) {
		this.isNeedClearTop = booleanValue;
	}


}
