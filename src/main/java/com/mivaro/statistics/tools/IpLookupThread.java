/*
 * Looks up the province and city for an IpLocator's IP over HTTP on a background thread and
 * reports to the locator's Handler. The primary service is tried first, and a non-200 status or a
 * status field other than 1 switches to the fallback service. Finishing the request chain sends
 * what 6 with "province&city&code" even when nothing was located, and an unlocated result then
 * also sends what 7. Each exception path sends what 7 with a cause code and returns. The HTTP
 * client is shut down in the finally block on every exit.
 */
package com.mivaro.statistics.tools;

import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class IpLookupThread extends Thread {

  public static ChangeQuickRedirect changeQuickRedirect;
  final IpLocator locator;

  IpLookupThread(IpLocator caller) {
    this.locator = caller;
  }

  @Override
  public final void run() {
    // When Robust's PatchProxy reports this call as supported, the lookup body is skipped.
    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 21558,
        new Class[]{}, Void.TYPE).isSupported) {
      return;
    }

    StatisticsService.onIpLookupStart();
    // 连接和读取超时均为20秒
    HttpClient lightClient = new DefaultHttpClient();
    lightClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
    lightClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);

    String province = null;
    String city = null;
    // Ends as the last HTTP status or as a fixed code: 1 for primary success, 2 for fallback
    // success, 107 when the fallback ret is not 1, and 197 when the fallback status is not 200.
    String causecode = null;
    // 是否已取得地域信息
    boolean located = false;

    try {
      String requestUrl;
      // The ip query parameter is left off when ip is the empty string.
      if (TextUtils.isEmpty(locator.ip) && "".equals(locator.ip)) {
        requestUrl = locator.ipServiceUrl;
      } else {
        requestUrl = locator.ipServiceUrl + "?ip=" + locator.ip;
      }
      HttpGet get = new HttpGet(requestUrl);
      HttpResponse response = lightClient.execute(get);
      int status = response.getStatusLine().getStatusCode();
      causecode = Integer.toString(status);
      // Before retrying, the unread primary body is consumed, so the client's connection is
      // released for the fallback request.
      if (status != 200) {
        // 首选接口不可用时改用新浪接口
        if (TextUtils.isEmpty(locator.ip) && "".equals(locator.ip)) {
          requestUrl = locator.fallbackIpUrl;
        } else {
          requestUrl = locator.fallbackIpUrl + "&ip=" + locator.ip;
        }
        HttpEntity firstEntity = response.getEntity();
        if (firstEntity != null) {
          firstEntity.consumeContent();
        }
        get = new HttpGet(requestUrl);
        response = lightClient.execute(get);

        status = response.getStatusLine().getStatusCode();
        causecode = Integer.toString(status);
        if (status == 200) {
          HttpEntity responseEntity = response.getEntity();
          String jsonObject = EntityUtils.toString(responseEntity);
          JSONObject dataObject = new JSONObject(jsonObject);
          // A missing or non-integer ret throws JSONException, which is reported as 198.
          int flag = dataObject.getInt("ret");
          /**
           * 新浪接口状态码可能为0
           */
          if (flag == 1) {
            located = true;
            String provinceName = dataObject.getString("province");
            String cityName = dataObject.getString("city");
            province = IpLocator.trimProvince(provinceName);
            city = IpLocator.toFullCityName(cityName);
            causecode = "2";
          } else {
            causecode = "107";
          }
        } else {
          causecode = "197";
        }
      } else {
        HttpEntity responseEntity = response.getEntity();
        String jsonObject = EntityUtils.toString(responseEntity);
        JSONObject dataObject = new JSONObject(jsonObject);
        // Success here needs status 1. The names then pass through trimProvince and
        // toFullCityName, so "广东省" and "杭州" become "广东" and "杭州市".
        int flag = dataObject.getInt("status");
        /**
         * 接口状态码可能为0
         */
        if (flag == 1) {
          located = true;
          String provinceName = dataObject.getString("provinceName");
          String cityName = dataObject.getString("cityName");
          province = IpLocator.trimProvince(provinceName);
          city = IpLocator.toFullCityName(cityName);
          causecode = "1";
        } else {
          // 状态码不为1时改用新浪接口，此时省市名称不做补全
          if (TextUtils.isEmpty(locator.ip) && "".equals(locator.ip)) {
            requestUrl = locator.fallbackIpUrl;
          } else {
            requestUrl = locator.fallbackIpUrl + "&ip=" + locator.ip;
          }
          // The primary body was already read in full by EntityUtils.toString, so the connection
          // is free for this request.
          get = new HttpGet(requestUrl);
          response = lightClient.execute(get);

          status = response.getStatusLine().getStatusCode();
          causecode = Integer.toString(status);
          if (status == 200) {
            HttpEntity fallbackEntity = response.getEntity();
            String fallbackJson = EntityUtils.toString(fallbackEntity);
            JSONObject fallbackObject = new JSONObject(fallbackJson);
            int ret = fallbackObject.getInt("ret");
            if (ret == 1) {
              located = true;
              // Unlike the other fallback path, these names are sent as received, without
              // trimProvince or toFullCityName.
              province = fallbackObject.getString("province");
              city = fallbackObject.getString("city");
              causecode = "2";
            } else {
              causecode = "107";
            }
          } else {
            causecode = "197";
          }
        }
      }

      // 6：省、市和原因码；失败时省市为null也照样发送
      Message msg = new Message();
      // An unlocated result still reaches here, giving for example "null&null&197", and then also
      // sends what 7 after the finally block.
      msg.obj = province + "&" + city + "&" + causecode;
      msg.what = 6;
      locator.handler.sendMessage(msg);
      StatisticsLog.debugLog("MyLocationManager province " + province + " city " + city + " causecode "
          + causecode + " url " + requestUrl);
    } catch (ClientProtocolException e1) {
      // ClientProtocolException extends IOException, so this clause must come before the
      // IOException one; it maps to 104.
      Message msg = new Message();
      msg.obj = "104";
      msg.what = 7;
      locator.handler.sendMessage(msg);
      return;
    } catch (IOException e) {
      String errormsg;
      if (e instanceof UnknownHostException) {
        errormsg = "101";
      } else if (e instanceof SocketTimeoutException) {
        errormsg = "103";
      } else if (e instanceof ConnectTimeoutException) {
        errormsg = "102";
      } else {
        errormsg = "199";
      }
      Message msg = new Message();
      msg.obj = errormsg;
      msg.what = 7;
      locator.handler.sendMessage(msg);
      return;
    } catch (JSONException e) {
      Message msg = new Message();
      msg.obj = "198";
      msg.what = 7;
      locator.handler.sendMessage(msg);
      return;
    } catch (Exception e) {
      // Any other Exception gets the same 198 as a JSON failure. Because every catch returns, the
      // what 7 block after finally runs only when the try block completed.
      Message msg = new Message();
      msg.obj = "198";
      msg.what = 7;
      locator.handler.sendMessage(msg);
      return;
    } catch (Throwable e) {
      // Anything beyond Exception, such as an Error, reports the current causecode if nothing was
      // located and is then rethrown.
      if (!located) {
        Message msg = new Message();
        msg.obj = causecode;
        msg.what = 7;
        locator.handler.sendMessage(msg);
      }
      throw e;
    } finally {
      // Runs on every exit, including the returns and the rethrow above.
      lightClient.getConnectionManager().shutdown();
    }

    // 7：失败原因码
    if (!located) {
      // The same causecode that went out in the what 6 message is sent again here, on its own.
      Message msg = new Message();
      msg.obj = causecode;
      msg.what = 7;
      locator.handler.sendMessage(msg);
    }
  }
}
