/*
 * Performs one HTTP GET to the locator's URL on its own thread and reports the outcome to the
 * locator's Handler as a Message. A parsed location is sent with what=1 and obj
 * "country&province&city"; a failure is sent with what=2 and a string code in obj. The flag
 * records that the success message went out, so neither the trailing failure message nor the Error
 * path sends a second one.
 */
package com.mivaro.sastatistics.tools;

import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class IpLocateThread extends Thread {
    final IpLocator locator;
    public static ChangeQuickRedirect changeQuickRedirect;
    IpLocateThread(IpLocator locator) {
        super();
        this.locator = locator;
    }

    @Override
    public final void run() {
        if(PatchProxy.proxy(new Object[0], this, IpLocateThread.changeQuickRedirect, false, 19585, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        boolean flag = false;
        Message msg;
        int code;
        String result = null;
        HttpClient client = null;
        try {
            client = new DefaultHttpClient();
            // Connect and socket read timeouts are both 20000 ms; when one expires, the timeout
            // branches below report a failure code.
            client.getParams().setParameter("http.connection.timeout", Integer.valueOf(20000));
            client.getParams().setParameter("http.socket.timeout", Integer.valueOf(20000));
            HttpGet request = new HttpGet(this.locator.url);
            HttpResponse response = client.execute(request);
            code = response.getStatusLine().getStatusCode();
            // The status code text is the default failure code, so a 404 response is reported as
            // "404" by the message after the try.
            result = code + "";
            if (code == 200) {
                String contents = EntityUtils.toString(response.getEntity());
                StatisticsLogger.debug("locatePosition=" + contents);
                JSONObject json = new JSONObject(contents);
                // A reply whose ret is not 1 becomes code "197"; a missing country, province or
                // city key throws JSONException and is reported as "198".
                if (json.getInt("ret") != 1) {
                    result = "197";
                } else {
                    // Set before sending, so that if sending fails with an Error the catch below
                    // does not also report a failure.
                    flag = true;
                    String country = json.getString("country");
                    String province = json.getString("province");
                    String city = json.getString("city");
                    msg = new Message();
                    msg.obj = country + "&" + province + "&" + city;
                    msg.what = 1;
                    this.locator.handler.sendMessage(msg);
                }
            }
        } catch (ClientProtocolException e) {
            // ClientProtocolException is a subclass of IOException, so this branch has to stay
            // above the IOException one to report "104".
            msg = new Message();
            msg.obj = "104";
            msg.what = 2;
            this.locator.handler.sendMessage(msg);
            return;
        } catch (IOException e) {
            // Unknown host maps to "101", socket read timeout to "103", connect timeout to "102",
            // and any other I/O error to "199".
            String code1 = "199";
            if (e instanceof UnknownHostException) code1 = "101";
            else if (e instanceof SocketTimeoutException) code1 = "103";
            else if (e instanceof ConnectTimeoutException) code1 = "102";
            msg = new Message();
            msg.obj = code1;
            msg.what = 2;
            this.locator.handler.sendMessage(msg);
            return;
        } catch (JSONException e) {
            msg = new Message();
            msg.obj = "198";
            msg.what = 2;
            this.locator.handler.sendMessage(msg);
            return;
        } catch (Exception e) {
            msg = new Message();
            msg.obj = "198";
            msg.what = 2;
            this.locator.handler.sendMessage(msg);
            return;
        } catch (Error e) {
            // report the last known status before rethrowing, unless the location was already delivered
            if (!flag) {
                msg = new Message();
                msg.obj = result;
                msg.what = 2;
                this.locator.handler.sendMessage(msg);
            }
            throw e;
        } finally {
            if (client != null) {
                // Runs on every path, including the early returns, to release the client's
                // connections.
                client.getConnectionManager().shutdown();
            }
        }

        if (flag) return;

        // Reached without flag only for a non-200 status or a ret other than 1, so result holds
        // the status code or "197".
        msg = new Message();
        msg.obj = result;
        msg.what = 2;
        this.locator.handler.sendMessage(msg);
    }
}
