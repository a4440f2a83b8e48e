/*
 * Bridges web page requests to native city and address handling: execute matches an action name to
 * one handler, which reads or updates the app-wide LocationService and answers through a
 * CallbackContext. getCityCode and getCityInfo reply at once with JSON built from the service's
 * current codes. selectCity and changeCityByLes reply later, from a dialog listener or a query
 * callback, so they copy the context into a final local before the asynchronous step.
 * pluginInitialize must run before selectCity, because the dialog is shown through the activity it
 * stores.
 */
package com.mivaro.mobile.microshop.webview.plugins;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.area.SelectAreaDialog;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.Plugin;
import com.mivaro.mobile.ucwv.plugin.PluginResult;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cities extends Plugin{
	/**
	 * Consulted by every PatchProxy.proxy call in this class. Each call passes its own integer id,
	 * and when the returned result reports isSupported the method returns without running its own
	 * body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * This is replaced on every execute call. The dialog and address-query callbacks reply to the
	 * context that was current when they were registered.
	 */
	CallbackContext callbackContext;
	/**
	 * Set in pluginInitialize and used only by showSelectDialog for its fragment manager, so it is
	 * null until initialization has run.
	 */
	Activity activity;

	protected static final String TAG = "SnappApp";

	@Override
	public void pluginInitialize() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11512, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		activity = mWebviewInterface.getActivity();
	}

	/**
	 * Executes the request.
	 *
	 * @param action the action to execute.
	 * @param args the exec() arguments.
	 * @param callbackContext the callback used to return results.
	 * @return false if handling the action threw an exception, true otherwise.
	 */
	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{action, args, callbackContext}, this, changeQuickRedirect, false, 11513, new Class[]{String.class, JSONArray.class, CallbackContext.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Stored before dispatch so that getCityCode and getCityInfo can read it directly, and so
		// the asynchronous handlers can copy it.
		this.callbackContext = callbackContext;
		try {
			if ("selectCity".equals(action)) {
				// selectCity and changeCity run only when there are exactly two arguments; any
				// other count falls through to return true without sending a result.
				if (args.length() == 2) {
					selectCity(args.optString(0), args.optString(1));
				}
			} else if ("getCityInfo".equals(action)) {
				getCityInfo();
			} else if ("changeCity".equals(action)) {
				if (args.length() == 2) {
					changeCity(args.optString(0), args.optString(1));
				}
			} else if ("getCityCode".equals(action)) {
				getCityCode();
			} else if ("changeCityByLes".equals(action)) {
				// There is no length check here: optString(0) on an empty array yields "" rather
				// than throwing.
				changeCityByLesCode(args.optString(0));
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	//获取地理定位信息
	private void getCityCode() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11514, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// All three codes come from the same service instance, so the reply reflects a single
		// current address.
		LocationService asyncGetLocationService = SuningApplication.getInstance().getLocationService();
		String cityB2CCode = asyncGetLocationService.getCityB2CCode();
		String cityMDMCode = asyncGetLocationService.getCityMDMCode();
		String cityPDCode = asyncGetLocationService.getCityPDCode();
		JSONObject jSONObject = new JSONObject();
		try {
			// With org.json, put with a null value removes the key, so a code the service returns
			// as null is simply absent from the reply.
			jSONObject.put("b2cCityCode", cityB2CCode);
			jSONObject.put("mdmCityCode", cityMDMCode);
			jSONObject.put("lesCityCode", cityPDCode);

		} catch (JSONException e) {
			SuningLog.e(this, e);
		} catch (Exception e2) {
			SuningLog.e(this, e2);
		}
		// Sent as a JSON string via toString, whereas getCityInfo and the dialog listener send the
		// JSONObject itself.
		callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, jSONObject.toString()));
	}




	/**
	 * 弹出地区选择控件：
	 * flag 为 "city" 时类型 1，为 "district" 时类型 2；
	 * 否则 isHasDistrict 为 "1" 时类型 4，其余类型 3
	 */
	public void selectCity(String flag, String isHasDistrict) {
		if (PatchProxy.proxy(new Object[]{flag, isHasDistrict}, this, changeQuickRedirect, false, 11515, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("cityCode", SuningSP.getInstance().getPreferencesVal("cityCode", "9173"));
		if ("city".equals(flag)) {
			showSelectDialog(1);
		} else if ("district".equals(flag)) {
			showSelectDialog(2);
		} else if ("1".equals(isHasDistrict)) {
			showSelectDialog(4);
		} else {
			showSelectDialog(3);
		}
	}
	/**
	 * 弹出省市区选择控件
	 *
	 * @param areaLevel 1：选择城市，二级；2：选择区县，三级
	 */
	private void showSelectDialog(int areaLevel) {
			if (PatchProxy.proxy(new Object[]{new Integer(areaLevel)}, this, changeQuickRedirect, false, 11516, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			SelectAreaDialog.Builder builder = new SelectAreaDialog.Builder();
			// Copied into a final local so the anonymous listener can reach it after this method
			// has returned.
			final CallbackContext dialogCallback = callbackContext;
			// The dialog opens on the service's current address.
			builder.setAddress(SuningApplication.getInstance().getLocationService().getAddress());
			builder.setAreaType(areaLevel);
			builder.setOnAreaSelectedListener(new SelectAreaDialog.OnAreaSelectedListener() {
				@Override
				public void onAreaSelected(SNAddress address) {
					if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 11520, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
						return;
					}
					// Each null field is turned into "" so that every key is present in the reply;
					// put would drop a key whose value is null.
					String provinceB2CCode = address.getProvinceB2CCode() == null ? "" : address.getProvinceB2CCode();
					String provinceName = address.getProvinceName() == null ? "" : address.getProvinceName();
					String cityB2CCode = address.getCityB2CCode() == null ? "" : address.getCityB2CCode();
					String cityName = address.getCityName() == null ? "" : address.getCityName();
					String districtB2CCode = address.getDistrictB2CCode() == null ? "" : address.getDistrictB2CCode();
					String districtName = (address.getDistrictName() == null ? "" : address.getDistrictName());
					JSONObject jSONObject = new JSONObject();
					try {
						jSONObject.put("provinceCode", provinceB2CCode);
						jSONObject.put("provinceName", provinceName);
						jSONObject.put("cityCode", cityB2CCode);
						jSONObject.put("cityName", cityName);
						jSONObject.put("districtCode", districtB2CCode);
						jSONObject.put("districtName", districtName);

						// The town level is reported to the page under the streetCode and
						// streetName keys.
						String townB2CCode = address.getTownB2CCode() == null ? "" : address.getTownB2CCode();
						String townName = address.getTownName() == null ? "" : address.getTownName();
						jSONObject.put("streetCode", townB2CCode);
						jSONObject.put("streetName", townName);
					} catch (JSONException e) {
						SuningLog.e(this, e);
					}
					dialogCallback.sendPluginResult(new PluginResult(PluginResult.Status.OK, jSONObject));
				}

			});
			// Needs activity from pluginInitialize; with activity still null, this call throws,
			// and execute then returns false.
			builder.show( activity.getFragmentManager() );
	}

	/**
	 * 获取原生定位信息
	 */
	public void getCityInfo() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11517, new Class[0], Void.TYPE).isSupported) {
			return;
		}
			// If reading from the service fails with a non-JSON exception, the reply is still
			// sent, carrying only the keys added so far, possibly none.
			JSONObject cityInfo = new JSONObject();
			try {
				LocationService asyncGetLocationService = SuningApplication.getInstance().getLocationService();
				String provinceB2CCode = asyncGetLocationService.getProvinceB2CCode();
				// The page's cityCode key carries the PD code here, not the B2C code.
				String cityPDCode = asyncGetLocationService.getCityPDCode();
				cityInfo.put("provinceCode", provinceB2CCode);
				cityInfo.put("cityCode", cityPDCode);
			} catch (JSONException e) {
				SuningLog.e("JSONException", e);
			} catch (Exception e2) {
			}
			callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, cityInfo));
	}


	/**
	 * 设置原生定位信息
	 *
	 * @param cityCode      城市编码
	 * @param addressNameId 未使用
	 */
	public void changeCity(String cityCode, String addressNameId) {
		if (PatchProxy.proxy(new Object[]{cityCode, addressNameId}, this, changeQuickRedirect, false, 11518, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		final LocationService asyncGetLocationService = SuningApplication.getInstance().getLocationService();
		// The lookup answers through the callback; this method only updates the service's address
		// and sends nothing to callbackContext.
		asyncGetLocationService.queryAddressByCityCode(cityCode, new LocationService.QueryAddressCallback() {
			public void onQueryResult(SNAddress address) {
				if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 11521, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
					return;
				}
				asyncGetLocationService.updateAddress(address);
			}
		});
	}

	/**
	 * 按城市编码设置原生定位信息，并回传城市 PD 编码
	 *
	 * @param cityKey 原生城市编码
	 */
	private void changeCityByLesCode(String cityKey) {
		if (PatchProxy.proxy(new Object[]{cityKey}, this, changeQuickRedirect, false, 11519, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		final LocationService asyncGetLocationService = SuningApplication.getInstance().getLocationService();
		// Copied so the reply reaches the caller of this execute, even if a later call replaces
		// the field.
		final CallbackContext queryCallback = callbackContext;
		asyncGetLocationService.queryAddressByCityCode(cityKey, new LocationService.QueryAddressCallback() {
			public void onQueryResult(SNAddress address) {
				if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 11522, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
					return;
				}
				// The service is updated before the reply, so a page that reads codes after the
				// reply arrives sees the new city.
				asyncGetLocationService.updateAddress(address);
				// A null address yields an empty string as the reply.
				String cityPDCode = address == null ? "" : address.getCityPDCode();
				queryCallback.sendPluginResult(new PluginResult(PluginResult.Status.OK, cityPDCode));
			}
		});
	}

}
