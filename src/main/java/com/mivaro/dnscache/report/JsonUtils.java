/*
 * Converts between JSON text and plain Java maps. A JSON array of objects becomes a list of
 * HashMaps, with nested arrays flattened to String arrays. A list of objects becomes a JSON array
 * built from each object's public fields. Nested values are classified by the first character of
 * their text and routed through the ValueTypeMap table.
 */
package com.mivaro.dnscache.report;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Integer constants acting as an enum of JSON value kinds; each value minus one indexes
     * ValueTypeMap.typeMap.
     */
    public static final class ValueType {
        public static final int OBJECT = 1;
        public static final int ARRAY = 2;
        public static final int VALUE = 3;
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final int[] allTypes = new int[]{OBJECT, ARRAY, VALUE};

        public static int[] values() {
            PatchProxyResult patch = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 417, new Class[0], int[].class);
            if (patch.isSupported) {
                return (int[]) patch.result;
            }
            // Returns a copy so callers cannot alter the stored array; its length sizes
            // ValueTypeMap.typeMap.
            return allTypes.clone();
        }

        protected ValueType() {
        }
    }

    public static List<Map> jsonArrayToList(String jsonstr) throws JSONException {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{jsonstr}, null, changeQuickRedirect, true, 413, new Class[]{String.class}, List.class);
        if (patch.isSupported) {
            return (List) patch.result;
        }
        // Each element must be a JSON object, otherwise getJSONObject throws JSONException; the
        // object is turned back into text and parsed again by jsonObjectToMap.
        JSONArray jSONArray = new JSONArray(jsonstr);
        List arrayList = new ArrayList();
        for (int i = 0; i < jSONArray.length(); i++) {
            arrayList.add(jsonObjectToMap(jSONArray.getJSONObject(i).toString()));
        }
        return arrayList;
    }

    private static Map jsonObjectToMap(String str) throws JSONException {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 414, new Class[]{String.class}, Map.class);
        if (patch.isSupported) {
            return (Map) patch.result;
        }
        JSONObject jSONObject = new JSONObject(str);
        Iterator keys = jSONObject.keys();
        Map hashMap = new HashMap();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object value = jSONObject.get(key);
            int[] typeMap = ValueTypeMap.typeMap;
            // Classify the value by the first character of its text form.
            String text = value.toString();
            int type;
            if (text != null && !text.equals("")) {
                char first = text.substring(0, 1).toCharArray()[0];
                // {"a":1} is OBJECT, ["x"] is ARRAY, and 60, abc or null are VALUE.
                type = first == '{' ? ValueType.OBJECT : first == '[' ? ValueType.ARRAY : ValueType.VALUE;
            } else {
                type = ValueType.VALUE;
            }
            // typeMap turns ARRAY into 1, so only arrays take case 1. Objects and plain values are
            // stored as they came, and a nested object stays a JSONObject.
            switch (typeMap[type - 1]) {
                case 1:
                    JSONArray jSONArray = jSONObject.getJSONArray(key);
                    int length = jSONArray.length();
                    String[] strArr = new String[length];
                    for (int i = 0; i < length; i++) {
                        strArr[i] = String.valueOf(jSONArray.opt(i));
                    }
                    hashMap.put(key, strArr);
                    break;
                default :
                    hashMap.put(key, value);
                    break;
            }
        }
        return hashMap;
    }

    private static Map objectToMap(Object obj) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 415, new Class[]{Object.class}, Map.class);
        if (patch.isSupported) {
            return (Map) patch.result;
        }
        Map hashMap = new HashMap();
        // getFields returns public fields only, inherited ones included. A null value is stored as
        // an empty string and every other value as its toString text.
        for (Field field : obj.getClass().getFields()) {
            Object value = field.get(obj);
            hashMap.put(field.getName(), value == null ? "" : value.toString());
        }
        return hashMap;
    }

    public static String listToJson(List objlist) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{objlist}, null, changeQuickRedirect, true, 416, new Class[]{List.class}, String.class);
        if (patch.isSupported) {
            return (String) patch.result;
        }
        // Null gives null and an empty list gives "[]". Each element must be non-null. Every field
        // value becomes a JSON string, so a public int ttl of 60 is written as "ttl":"60", and key
        // order follows the HashMap.
        if (objlist == null) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[");
        int size = objlist.size();
        for (int i = 0; i < size; i++) {
            stringBuffer.append(new JSONObject(objectToMap(objlist.get(i))));
            if (i + 1 < size) {
                stringBuffer.append(",");
            }
        }
        stringBuffer.append("]");
        return stringBuffer.toString();
    }
}
