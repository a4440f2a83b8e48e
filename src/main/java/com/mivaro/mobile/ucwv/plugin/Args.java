/*
 * Wraps the JSONArray of arguments from a JavaScript call into native code and hands out elements
 * by index. The get methods throw JSONException when the index is out of range or the value cannot
 * be converted; the opt methods return null or a default instead. getArrayBuffer reads a Base64
 * string and returns its decoded bytes. Every accessor first offers the call to PatchProxy and,
 * when it reports the call handled, returns the proxy's result cast to the method's type without
 * touching the array.
 */
package com.mivaro.mobile.ucwv.plugin;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS调用ANDROID方法参数
 */
public final class Args {
    /**
     * Shared by all instances; PatchProxy.proxy reads it on every accessor call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 参数列表
     */
    private JSONArray baseArgs;

    /**
     * 唯一构造，传入参数列表
     *
     * @param baseArgs
     */
    public Args(final JSONArray baseArgs) {
        // The array is kept as given, so later changes to it show through; a null array makes any
        // accessor throw NullPointerException once the proxy leaves the call unhandled.
        this.baseArgs = baseArgs;
    }

    public final Object get(final int index) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 12972, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The raw element comes back, which can be JSONObject.NULL rather than Java null.
        return baseArgs.get(index);
    }

    public final boolean getBoolean(final int index) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 12973, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            // The cast unboxes the proxy result, so a handled call must yield a Boolean, never
            // null.
            return (Boolean) result.result;
        }
        // A Boolean or the string "true" or "false" in any case is accepted; anything else throws
        // JSONException.
        return baseArgs.getBoolean(index);
    }

    public final double getDouble(final int index) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 12974, new Class[]{Integer.TYPE}, Double.TYPE);
        if (result.isSupported) {
            return (Double) result.result;
        }
        return baseArgs.getDouble(index);
    }

    public final int getInt(final int index) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 12975, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Numbers and numeric strings are converted; a double such as 3.9 is truncated to 3.
        return baseArgs.getInt(index);
    }

    public final JSONArray getJSONArray(final int index) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 12976, new Class[]{Integer.TYPE}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        return baseArgs.getJSONArray(index);
    }

    /**
     * 获取JSON对象
     */
    public final JSONObject getJSONObject(final int index) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 12977, new Class[]{Integer.TYPE}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return baseArgs.getJSONObject(index);
    }

    /**
     * 获取Long值
     */
    public final long getLong(final int index) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 12978, new Class[]{Integer.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return baseArgs.getLong(index);
    }

    /**
     * 获取String值
     */
    public final String getString(final int index) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 12979, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Non-string values are converted to text, so an element stored as the number 5 returns
        // "5".
        return baseArgs.getString(index);
    }

    /**
     * 获取指定索引的数据
     */
    public final Object opt(final int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 12980, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // An index past the end gives null instead of an exception.
        return baseArgs.opt(index);
    }

    /**
     * 获取指定索引的布尔型数据
     */
    public final boolean optBoolean(final int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 12981, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Falls back to false when the element is missing or cannot be read as a boolean.
        return baseArgs.optBoolean(index);
    }

    /**
     * 获取double型数据
     */
    public final double optDouble(final int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 12982, new Class[]{Integer.TYPE}, Double.TYPE);
        if (result.isSupported) {
            return (Double) result.result;
        }
        // Falls back to Double.NaN for a missing or non-numeric element, so callers should test
        // with Double.isNaN.
        return baseArgs.optDouble(index);
    }

    /**
     * 获取int型数据
     */
    public final int optInt(final int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 12983, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns 0 both for a missing element and for a stored 0; isNull or opt tells them apart.
        return baseArgs.optInt(index);
    }

    /**
     * 以JSONArray返回指定索引的数据
     */
    public final JSONArray optJSONArray(final int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 12984, new Class[]{Integer.TYPE}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        return baseArgs.optJSONArray(index);
    }

    /**
     * 以JSONObject返回指定索引的数据
     */
    public final JSONObject optJSONObject(final int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 12985, new Class[]{Integer.TYPE}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // Gives null when the element is absent or is not a JSONObject; a JSON string is not
        // parsed into an object.
        return baseArgs.optJSONObject(index);
    }

    /**
     * 以long类型返回指定索引的数据
     */
    public final long optLong(final int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 12986, new Class[]{Integer.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Defaults to 0 for a missing or non-numeric element.
        return baseArgs.optLong(index);
    }

    /**
     * 以String类型返回指定索引的数据
     */
    public final String optString(final int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 12987, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return baseArgs.optString(index);
    }

    public boolean isNull(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 12988, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True both when the index is past the end and when the element is JSONObject.NULL.
        return baseArgs.isNull(index);
    }

    public final byte[] getArrayBuffer(final int index) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 12989, new Class[]{Integer.TYPE}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // The element must hold standard Base64 text; for example "AQID" decodes to the bytes 1,
        // 2, 3. Malformed input makes Base64.decode throw IllegalArgumentException, which is not a
        // JSONException, so callers catching only JSONException will not see it.
        return Base64.decode(baseArgs.getString(index), Base64.DEFAULT);
    }
}
